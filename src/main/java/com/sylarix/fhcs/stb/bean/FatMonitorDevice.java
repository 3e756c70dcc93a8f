/*
 * One fat monitor reading as a HealthArchive record, with four body values fixed at construction
 * and read through getters. The time is kept here because the parent leaves getMeasureTime to each
 * device type.
 */
package com.sylarix.fhcs.stb.bean;

import java.io.Serializable;

/**
 * 说明：脂肪仪
 */
public class FatMonitorDevice extends HealthArchive implements Serializable {

	private static final long serialVersionUID = 1L;
	private String measureTime;
	private double fatPercentage;// 脂肪率
	private double visceralFatRating;// 内脏脂肪等级
	private double moistureRate;// 水分率
	private double muscleVolume;// 肌肉量

	/**
	 * The order is fat percentage, visceral fat rating, moisture rate, muscle volume. All are
	 * doubles, so a mixed-up order compiles and stores wrong values.
	 */
	public FatMonitorDevice(String measureTime, double fatPercentage, double visceralFatRating, double moistureRate,
			double muscleVolume) {
		this.measureTime = measureTime;
		this.fatPercentage = fatPercentage;
		this.visceralFatRating = visceralFatRating;
		this.moistureRate = moistureRate;
		this.muscleVolume = muscleVolume;
	}

	/**
	 * Leaves measureTime null, so getMeasureTime returns null for readings built this way.
	 */
	public FatMonitorDevice(double fatPercentage, double visceralFatRating, double moistureRate, double muscleVolume) {
		this.fatPercentage = fatPercentage;
		this.visceralFatRating = visceralFatRating;
		this.moistureRate = moistureRate;
		this.muscleVolume = muscleVolume;
	}

	public double getFatPercentage() {
		return fatPercentage;
	}

	public double getVisceralFatRating() {
		return visceralFatRating;
	}

	public double getMoistureRate() {
		return moistureRate;
	}

	public double getMuscleVolume() {
		return muscleVolume;
	}

	public String getMeasureTime() {
		return measureTime;
	}
}
