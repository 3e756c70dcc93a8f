/*
 * Reminder payload built in one go by the ten-argument constructor. Times and options are kept as
 * strings exactly as passed, with no parsing or checks. The serial number and phone number have no
 * getters. The member is held by reference, so changes to that FamilyMember show through
 * getFamilyMember.
 */
package com.sylarix.fhcs.stb.bean;

/**
 * 说明：新增或修改时提交的用药提醒
 */
public class MedicineReminder {

	private String serialNo;// 机顶盒序列号
	private String startTime;
	private String endTime;
	private String reminderTime;
	private FamilyMember familyMember;// 服药人
	private String medicineName;
	private String dosage;
	private String reminderWay;
	private String phoneNumber;
	private String reminderByMeal;

	/**
	 * Ten arguments, nine of them strings. Start, end and reminder time must stay in this order,
	 * because swapped strings compile without complaint.
	 */
	public MedicineReminder(String serialNo, String startTime, String endTime, String reminderTime,
			FamilyMember familyMember, String medicineName, String dosage, String reminderWay, String phoneNumber,
			String reminderByMeal) {
		this.serialNo = serialNo;
		this.startTime = startTime;
		this.endTime = endTime;
		this.reminderTime = reminderTime;
		this.familyMember = familyMember;
		this.medicineName = medicineName;
		this.dosage = dosage;
		this.reminderWay = reminderWay;
		this.phoneNumber = phoneNumber;
		this.reminderByMeal = reminderByMeal;
	}

	public String getStartTime() {
		return startTime;
	}

	public String getEndTime() {
		return endTime;
	}

	public String getReminderTime() {
		return reminderTime;
	}

	public FamilyMember getFamilyMember() {
		return familyMember;
	}

	public String getMedicineName() {
		return medicineName;
	}

	public String getDosage() {
		return dosage;
	}

	public String getReminderWay() {
		return reminderWay;
	}

	public String getReminderByMeal() {
		return reminderByMeal;
	}
}
