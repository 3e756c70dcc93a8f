/*
 * Holds the figures from one bracelet record query: member and bracelet names, height, steps,
 * calories, sleep minutes, their averages and goals, and weight. It also holds blood glucose,
 * systolic pressure and fat percentage with goal values. It is a serializable holder with a getter
 * and setter per field. The full constructor covers the activity, sleep and weight fields, while
 * the glucose, pressure and fat fields and their goals keep 0.0 until their setters are called.
 */
package com.sylarix.fhcs.stb.bean;

import java.io.Serializable;

/**
 * 说明： 手环记录时单个手环查询记录时保存
 */
public class BraceletRecords implements Serializable {

	/**
	 * Fixed at 1; changing it makes instances serialized earlier fail to deserialize.
	 */
	private static final long serialVersionUID = 1L;
	private int height; // 身高

	private String  roleNameString;	// 获取到的成员名字
	private String braceletName; // 手环名字
	private int stepTime; // 时间(最后一次记步时间)
	private int stepCount; // 步数
	private int calories; // 卡路里
	private int deepSleep; // 深睡分钟
	private int sleepTotalTime; // 睡眠总分钟
	private int sleepSlight; // 浅睡分钟
	private int goalDeepMinutes; // 目标深睡分钟
	
	private int avgSteps;	//平均步数
	private int goalSteps;	//目标步数
	private int avgSleepMinutes;	//平均睡眠
	private int goalWeight;		//目标体重
	/**
	 * A double, while the constructor's newWeight and the goalWeight field are ints.
	 */
	private double newWeight;	//体重

	public BraceletRecords() {

	}

	/**
	 * Parameter order differs from field order: goalWeight and newWeight come right after
	 * braceletName, and avgSleepMinutes sits between sleepSlight and goalDeepMinutes, so
	 * positional callers must follow this order.
	 */
	public BraceletRecords(int height, String roleNameString, String braceletName,
			int goalWeight, int newWeight, int avgSteps, int goalSteps, int stepTime, int stepCount, int calories, int deepSleep,
			int sleepTotalTime, int sleepSlight, int avgSleepMinutes,
			int goalDeepMinutes) {
		super();
		this.height = height;
		this.roleNameString = roleNameString;
		this.braceletName = braceletName;
		this.goalWeight = goalWeight;
		// The int newWeight widens to double here, so a weight set through the constructor has no
		// fractional part; setNewWeight takes a double.
		this.newWeight = newWeight;
		this.avgSteps = avgSteps;
		this.goalSteps = goalSteps;
		this.stepTime = stepTime;
		this.stepCount = stepCount;
		this.calories = calories;
		this.deepSleep = deepSleep;
		this.sleepTotalTime = sleepTotalTime;
		this.sleepSlight = sleepSlight;
		this.avgSleepMinutes = avgSleepMinutes;
		this.goalDeepMinutes = goalDeepMinutes;
	}

	public int getHeight() {
		return height;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	@Override
	public String toString() {
		// Lists each activity field twice, once directly and once through its getter, then
		// getClass, hashCode and Object's toString; bloodGlucose, systolicPressure, fatPercentage
		// and their goal fields are left out.
		return "BraceletRecords [height=" + height + ", roleNameString="
				+ roleNameString + ", braceletName=" + braceletName
				+ ", goalWeight=" + goalWeight + ", newWeight=" + newWeight
				+ ", avgSteps=" + avgSteps + ", goalSteps=" + goalSteps
				+ ", stepTime=" + stepTime + ", stepCount=" + stepCount
				+ ", calories=" + calories + ", deepSleep=" + deepSleep
				+ ", sleepTotalTime=" + sleepTotalTime + ", sleepSlight="
				+ sleepSlight + ", avgSleepMinutes=" + avgSleepMinutes
				+ ", goalDeepMinutes=" + goalDeepMinutes + ", getHeight()="
				+ getHeight() + ", getRoleNameString()=" + getRoleNameString()
				+ ", getBraceletName()=" + getBraceletName()
				+ ", getStepTime()=" + getStepTime() + ", getStepCount()="
				+ getStepCount() + ", getCalories()=" + getCalories()
				+ ", getDeepSleep()=" + getDeepSleep()
				+ ", getSleepTotalTime()=" + getSleepTotalTime()
				+ ", getSleepSlight()=" + getSleepSlight()
				+ ", getGoalDeepMinutes()=" + getGoalDeepMinutes()
				+ ", getAvgSteps()=" + getAvgSteps() + ", getGoalSteps()="
				+ getGoalSteps() + ", getAvgSleepMinutes()="
				+ getAvgSleepMinutes() + ", getGoalWeight()=" + getGoalWeight()
				+ ", getNewWeight()=" + getNewWeight() + ", getClass()="
				+ getClass() + ", hashCode()=" + hashCode() + ", toString()="
				+ super.toString() + "]";
	}

	public String getRoleNameString() {
		return roleNameString;
	}

	public void setRoleNameString(String roleNameString) {
		this.roleNameString = roleNameString;
	}

	public String getBraceletName() {
		return braceletName;
	}

	public void setBraceletName(String braceletName) {
		this.braceletName = braceletName;
	}

	public int getStepTime() {
		return stepTime;
	}

	public void setStepTime(int stepTime) {
		this.stepTime = stepTime;
	}

	public int getStepCount() {
		return stepCount;
	}

	public void setStepCount(int stepCount) {
		this.stepCount = stepCount;
	}

	public int getCalories() {
		return calories;
	}

	public void setCalories(int calories) {
		this.calories = calories;
	}

	public int getDeepSleep() {
		return deepSleep;
	}

	public void setDeepSleep(int deepSleep) {
		this.deepSleep = deepSleep;
	}

	public int getSleepTotalTime() {
		return sleepTotalTime;
	}

	public void setSleepTotalTime(int sleepTotalTime) {
		this.sleepTotalTime = sleepTotalTime;
	}

	public int getSleepSlight() {
		return sleepSlight;
	}

	public void setSleepSlight(int sleepSlight) {
		this.sleepSlight = sleepSlight;
	}

	/**
	 * Static, so it returns the same constant for every instance.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	public int getGoalDeepMinutes() {
		return goalDeepMinutes;
	}

	public void setGoalDeepMinutes(int goalDeepMinutes) {
		this.goalDeepMinutes = goalDeepMinutes;
	}
	
	public int getAvgSteps() {
		return avgSteps;
	}

	public void setAvgSteps(int avgSteps) {
		this.avgSteps = avgSteps;
	}

	public int getGoalSteps() {
		return goalSteps;
	}

	public void setGoalSteps(int goalSteps) {
		this.goalSteps = goalSteps;
	}
	
	public int getAvgSleepMinutes() {
		return avgSleepMinutes;
	}

	public void setAvgSleepMinutes(int avgSleepMinutes) {
		this.avgSleepMinutes = avgSleepMinutes;
	}
	
	public int getGoalWeight() {
		return goalWeight;
	}

	public void setGoalWeight(int goalWeight) {
		this.goalWeight = goalWeight;
	}
	
	public double getNewWeight() {
		return newWeight;
	}

	public void setNewWeight(double newWeight) {
		this.newWeight = newWeight;
	}
	/**
	 * Neither constructor sets these three, so they read 0.0 until their setters run.
	 */
	private double bloodGlucose;
	private double systolicPressure;
	private double fatPercentage;
	
	public double getBloodGlucose() {
		return bloodGlucose;
	}

	public void setBloodGlucose(double bloodGlucose) {
		this.bloodGlucose = bloodGlucose;
	}
	public double getSystolicPressure() {
		return systolicPressure;
	}

	public void setSystolicPressure(double systolicPressure) {
		this.systolicPressure = systolicPressure;
	}
	public double getFatPercentage() {
		return fatPercentage;
	}

	public void setFatPercentage(double fatPercentage) {
		this.fatPercentage = fatPercentage;
	}
	
	/**
	 * Goal values for the three readings above; they also stay 0.0 unless set.
	 */
	private double goalBloodGlucose;
	private double goalSystolicPressure;
	private double goalFatPercentage;
	
	public double getGoalBloodGlucose() {
		return goalBloodGlucose;
	}

	public void setGoalBloodGlucose(double goalBloodGlucose) {
		this.goalBloodGlucose = goalBloodGlucose;
	}
	
	public double getGoalSystolicPressure() {
		return goalSystolicPressure;
	}

	public void setGoalSystolicPressure(double goalSystolicPressure) {
		this.goalSystolicPressure = goalSystolicPressure;
	}
	
	public double getGoalFatPercentage() {
		return goalFatPercentage;
	}

	public void setGoalFatPercentage(double goalFatPercentage) {
		this.goalFatPercentage = goalFatPercentage;
	}

}
