/*
 * A medication reminder as read from the server; the constructor sets every field at once and
 * getters read some of them back, with no setters, so a changed reminder means a new instance.
 */
package com.sylarix.fhcs.stb.bean;

import java.io.Serializable;

/**
 * 说明：用药提醒(从服务器查询到的)
 */
public class RemindInfo implements Serializable {

	private static final long serialVersionUID = 1L;
	private String id;
	private String drugName;// 药名
	private String dose;// 剂量
	private String date;// 显示用的起止日期
	private String reminderTime;
	private boolean expired;// 是否过期
	private String meal;// 餐前/餐中/餐后
	private boolean checked;
	private int pageCount;
	private int dataCount;
	private String phoneNumber;
	private String reminderPeriod;
	private String reminderPeriodType;
	private String reminderWay;
	private String reminderWayName;
	/**
	 * startTime and endTime are kept as the strings given, separately from the display text in
	 * date.
	 */
	private String startTime;
	private String endTime;

	/**
	 * Arguments follow field order; most neighbours share the type String, so swapping two of them
	 * still compiles and silently mislabels the reminder.
	 */
	public RemindInfo(String id, String drugName, String dose, String date, String reminderTime, boolean expired,
			String meal, boolean checked, int pageCount, int dataCount, String phoneNumber, String reminderPeriod,
			String reminderPeriodType, String reminderWay, String reminderWayName, String startTime, String endTime) {
		this.id = id;
		this.drugName = drugName;
		this.dose = dose;
		this.date = date;
		this.reminderTime = reminderTime;
		this.expired = expired;
		this.meal = meal;
		this.checked = checked;
		this.pageCount = pageCount;
		this.dataCount = dataCount;
		this.phoneNumber = phoneNumber;
		this.reminderPeriod = reminderPeriod;
		this.reminderPeriodType = reminderPeriodType;
		this.reminderWay = reminderWay;
		this.reminderWayName = reminderWayName;
		this.startTime = startTime;
		this.endTime = endTime;
	}

	public String getId() {
		return id;
	}

	public String getDrugName() {
		return drugName;
	}

	public String getDose() {
		return dose;
	}

	public String getDate() {
		return date;
	}

	public String getReminderTime() {
		return reminderTime;
	}

	/**
	 * Returns the flag given at construction, not one worked out from startTime or endTime, so it
	 * stays the same as time passes.
	 */
	public boolean isExpired() {
		return expired;
	}

	public String getMeal() {
		return meal;
	}

	public String getReminderWay() {
		return reminderWay;
	}

	public String getReminderPeriod() {
		return reminderPeriod;
	}

	public String getReminderPeriodType() {
		return reminderPeriodType;
	}

	public String getStartTime() {
		return startTime;
	}

	public String getEndTime() {
		return endTime;
	}
}
