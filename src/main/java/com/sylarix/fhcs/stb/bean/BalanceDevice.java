/*
 * One weight reading from the scale, kept as a HealthArchive record. The time is stored here
 * because the parent leaves getMeasureTime to each device type.
 */
package com.sylarix.fhcs.stb.bean;

import java.io.Serializable;

/**
 * 说明：体重秤
 */
public class BalanceDevice extends HealthArchive implements Serializable {

	private static final long serialVersionUID = 1L;
	private String measureTime;
	private double weight;

	public BalanceDevice(String measureTime, double weight) {
		this.measureTime = measureTime;
		this.weight = weight;
	}

	/**
	 * Leaves measureTime null, so getMeasureTime returns null for records built this way.
	 */
	public BalanceDevice(double weight) {
		this.weight = weight;
	}

	public double getWeight() {
		return weight;
	}

	public String getMeasureTime() {
		return measureTime;
	}
}
