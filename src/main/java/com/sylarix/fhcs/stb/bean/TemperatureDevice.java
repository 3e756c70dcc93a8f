/*
 * An ear thermometer reading held as a HealthArchive subtype, with or without the time it was
 * measured.
 */
package com.sylarix.fhcs.stb.bean;

import java.io.Serializable;

/**
 * 说明：耳温枪
 */
public class TemperatureDevice extends HealthArchive implements Serializable {

	private static final long serialVersionUID = 1L;
	private String measureTime;
	private double temperature;

	public TemperatureDevice(String measureTime, double temperature) {
		this.measureTime = measureTime;
		this.temperature = temperature;
	}

	/**
	 * Leaves measureTime null, so callers of getMeasureTime must allow for null on readings built
	 * this way.
	 */
	public TemperatureDevice(double temperature) {
		this.temperature = temperature;
	}

	public double getTemperature() {
		return temperature;
	}

	public String getMeasureTime() {
		return measureTime;
	}
}
