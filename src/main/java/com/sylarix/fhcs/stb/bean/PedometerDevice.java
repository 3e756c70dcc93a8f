/*
 * Holds one pedometer reading, namely steps, calorie, distance and measure time, all fixed by the
 * constructor and read back through getters; the class is a HealthArchive subtype and is
 * serializable.
 */
package com.sylarix.fhcs.stb.bean;

import java.io.Serializable;

/**
 * 说明：计步器
 */
public class PedometerDevice extends HealthArchive implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * Boxed, but the constructor takes an int, so a reading built here never has a null step
	 * count.
	 */
	private Integer stepNum;// 步数
	private double calorie;// 卡路里
	private double distance;// 里程
	private String measureTime;

	public PedometerDevice(int stepNum, double calorie, double distance, String measureTime) {
		this.stepNum = stepNum;
		this.calorie = calorie;
		this.distance = distance;
		this.measureTime = measureTime;
	}

	public Integer getStepNum() {
		return stepNum;
	}

	public double getCalorie() {
		return calorie;
	}

	public double getDistance() {
		return distance;
	}

	public String getMeasureTime() {
		return measureTime;
	}
}
