package com.iflytek.cloud;

/** Stand-in for iFlytek's cloud speech SDK: told when a synthesizer is ready. */
public interface InitListener {

	void onInit(int code);
}
