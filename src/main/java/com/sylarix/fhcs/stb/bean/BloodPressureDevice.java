/*
 * One blood pressure reading of pulse, diastolic and systolic values as a HealthArchive record.
 * The values are fixed at construction and read through getters.
 */
package com.sylarix.fhcs.stb.bean;

import java.io.Serializable;

/**
 * 说明：血压计
 */
public class BloodPressureDevice extends HealthArchive implements Serializable {

	private static final long serialVersionUID = 1L;
	private String measureTime;
	private double pulse;// 脉搏
	private double diastolicPressure;// 舒张压
	private double systolicPressure;// 收缩压

	/**
	 * The order is pulse, diastolic, then systolic. All are doubles, so swapping two of them still
	 * compiles and silently stores wrong values.
	 */
	public BloodPressureDevice(String measureTime, double pulse, double diastolicPressure, double systolicPressure) {
		this.measureTime = measureTime;
		this.pulse = pulse;
		this.diastolicPressure = diastolicPressure;
		this.systolicPressure = systolicPressure;
	}

	/**
	 * Leaves measureTime null, so getMeasureTime returns null for readings built this way.
	 */
	public BloodPressureDevice(double pulse, double diastolicPressure, double systolicPressure) {
		this.pulse = pulse;
		this.diastolicPressure = diastolicPressure;
		this.systolicPressure = systolicPressure;
	}

	public double getPulse() {
		return pulse;
	}

	public double getDiastolicPressure() {
		return diastolicPressure;
	}

	public double getSystolicPressure() {
		return systolicPressure;
	}

	public String getMeasureTime() {
		return measureTime;
	}
}
