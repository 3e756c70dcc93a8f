/*
 * Snapshot of the newest value from each device for one member, all set by the single constructor
 * with no setters. Only weight, glucose, both pressures, fat percentage and step count have
 * getters; the other values are stored only.
 */
package com.sylarix.fhcs.stb.bean;

import java.io.Serializable;

/**
 * 说明：家庭成员列表中显示的各设备最新数值
 */
public class HealthRecordForFamilyList implements Serializable {

	private static final long serialVersionUID = 1L;
	private double weight;// 健康秤
	private double bloodGlucose;// 血糖仪
	private double pulse;// 血压计
	private double diastolicPressure;
	private double systolicPressure;
	private double fatPercentage;// 脂肪仪
	private double visceralFatRating;
	private double moistureRate;
	private double muscleVolume;
	private int stepNum;// 手环
	private double distance;
	private double calorie;
	private double temperature;// 耳温枪

	/**
	 * Thirteen positional arguments in device order: scale, glucose meter, blood pressure (three
	 * values), fat monitor (four), band (steps, distance, calorie), ear thermometer. All but
	 * stepNum are doubles, so swapping two of them compiles silently.
	 */
	public HealthRecordForFamilyList(double weight, double bloodGlucose, double pulse, double diastolicPressure,
			double systolicPressure, double fatPercentage, double visceralFatRating, double moistureRate,
			double muscleVolume, int stepNum, double distance, double calorie, double temperature) {
		this.weight = weight;
		this.bloodGlucose = bloodGlucose;
		this.pulse = pulse;
		this.diastolicPressure = diastolicPressure;
		this.systolicPressure = systolicPressure;
		this.fatPercentage = fatPercentage;
		this.visceralFatRating = visceralFatRating;
		this.moistureRate = moistureRate;
		this.muscleVolume = muscleVolume;
		this.stepNum = stepNum;
		this.distance = distance;
		this.calorie = calorie;
		this.temperature = temperature;
	}

	public double getWeight() {
		return weight;
	}

	public double getBloodGlucose() {
		return bloodGlucose;
	}

	public double getDiastolicPressure() {
		return diastolicPressure;
	}

	public double getSystolicPressure() {
		return systolicPressure;
	}

	public double getFatPercentage() {
		return fatPercentage;
	}

	public int getStepNum() {
		return stepNum;
	}
}
