/*
 * Single-method callback that the HID reader invokes once per event, with its code and payload.
 */
package com.syroto.hid;

/**
 * Receives what HidMsg reads from the USB devices: msg is the event code (68 init failed, 100 device
 * plugged in, 34 device type, 33 a finished reading) and obj its text, type or device bean.
 */
public interface callBackHid {
	public void callBackMsg(int msg, Object obj);
}
