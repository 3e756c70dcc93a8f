/*
 * One device choice for manual entry: display name, image resource id and the device code in
 * number, all fixed at construction.
 */
package com.sylarix.fhcs.stb.bean;

/**
 * 说明：手动录入时可选的设备
 */
public class InputDeviceInfo {

	private String name;
	private int img;
	private int number;// 设备编码

	public InputDeviceInfo(String name, int img, int number) {
		this.name = name;
		this.img = img;
		this.number = number;
	}

	public String getName() {
		return name;
	}

	public int getImg() {
		return img;
	}

	public int getNumber() {
		return number;
	}
}
