/*
 * Each factory call builds a fresh HidServer around the given callback; all reading behaviour is
 * inherited from HidMsg.
 */
package com.syroto.hid;

/**
 * The app's handle on the HID reading thread. A Thread starts only once, so every call hands out a
 * new reader; the caller stops the previous one with setFinish(true).
 */
public class HidServer extends HidMsg {

	public HidServer(callBackHid call) {
		super(call);
	}

	public static HidServer getInstanse(callBackHid call) {
		return new HidServer(call);
	}
}
