package com.sylarix.fhcs.stb.bean;

/**
 * 说明：机顶盒，暂时没有字段
 */
public class SetTopBox {
}
