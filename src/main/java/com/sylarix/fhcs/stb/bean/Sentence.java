/*
 * One line of scrolling text; TextUtil creates these with index equal to the line's place in its
 * list.
 */
package com.sylarix.fhcs.stb.bean;

/**
 * 说明：滚动显示的一行文字
 */
public class Sentence {

	private int index;
	private String name;

	public Sentence(int index, String name) {
		this.index = index;
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
