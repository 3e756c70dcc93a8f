package com.iflytek.cloud;

/** Stand-in for iFlytek's cloud speech SDK: the result codes the app compares with. */
public class ErrorCode {

	public static final int SUCCESS = 0;
}
