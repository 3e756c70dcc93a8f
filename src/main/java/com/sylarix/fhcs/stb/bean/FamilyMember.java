/*
 * Mutable record of one family member. The basic profile is filled by a constructor or by setters.
 * The latest device values, the health archive and the health tips are attached later through
 * their setters. ImageAdapter reads the role name and imageId of each member for the family
 * gallery. The class is Serializable, so a member can be passed in serialized form, for example as
 * an Intent extra.
 */
package com.sylarix.fhcs.stb.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 说明：家庭成员
 */
public class FamilyMember implements Serializable {

	/**
	 * With a fixed serialVersionUID, serialized members stay readable after compatible field
	 * changes.
	 */
	private static final long serialVersionUID = 1L;
	private long id;
	private String familyRoleName;// 角色名称
	private int age;
	/**
	 * Gender is held as a string, so comparisons must use equals against "1" or "0", not numbers.
	 */
	private String gender;// 1 男 0 女
	private double weight;// 体重
	private double height;// 身高
	private double waist;// 腰围
	private String birthday;
	private double stepSize;// 步长
	/**
	 * Drawable resource id that ImageAdapter shows as the avatar. It is 0 when the no-argument
	 * constructor is used and setImageId is never called.
	 */
	private int imageId;// 头像
	/**
	 * Set only by the longer constructor and has no setter, so it is 0 for every other member.
	 */
	private int resId;
	private int jwbs;// 既往病史
	private String mobile;
	private String addTime;
	private int system;
	private boolean masterFamilyMember;
	/**
	 * These three stay null until their setters are called. Their getters return them as stored,
	 * so callers must handle null.
	 */
	private HealthRecordForFamilyList healthRecordForFamilyList;// 各设备最新数值
	private List<HealthArchive> healthArchives;// 健康档案
	private List<HealthInformation> healthInformations;// 健康提示

	/**
	 * Leaves numbers at zero and strings, lists and the device record null; fill them through the
	 * setters.
	 */
	public FamilyMember() {
	}

	/**
	 * 基础信息(id,名字,年龄,性别,体重,身高,腰围,生日,步长,头像id,既往病史)
	 */
	public FamilyMember(long id, String familyRoleName, int age, String gender, double weight, double height,
			double waist, String birthday, double stepSize, int imageId, int jwbs) {
		this.id = id;
		this.familyRoleName = familyRoleName;
		this.age = age;
		this.gender = gender;
		this.weight = weight;
		this.height = height;
		this.waist = waist;
		this.birthday = birthday;
		this.stepSize = stepSize;
		this.imageId = imageId;
		this.jwbs = jwbs;
	}

	public FamilyMember(long id, String familyRoleName, int age, String gender, double weight, double height,
			double waist, String birthday, double stepSize, int imageId, int resId, int jwbs, String mobile) {
		// Delegates the shared fields to the basic constructor, so both constructors assign them
		// the same way. Here resId sits between imageId and jwbs in the argument order.
		this(id, familyRoleName, age, gender, weight, height, waist, birthday, stepSize, imageId, jwbs);
		this.resId = resId;
		this.mobile = mobile;
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getFamilyRoleName() {
		return familyRoleName;
	}

	public void setFamilyRoleName(String familyRoleName) {
		this.familyRoleName = familyRoleName;
	}

	public int getAge() {
		return age;
	}

	public void setAge(int age) {
		this.age = age;
	}

	public String getGender() {
		return gender;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public double getWeight() {
		return weight;
	}

	public void setWeight(double weight) {
		this.weight = weight;
	}

	public double getHeight() {
		return height;
	}

	public void setHeight(double height) {
		this.height = height;
	}

	public double getWaist() {
		return waist;
	}

	public void setWaist(double waist) {
		this.waist = waist;
	}

	public String getBirthday() {
		return birthday;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public double getStepSize() {
		return stepSize;
	}

	public void setStepSize(double stepSize) {
		this.stepSize = stepSize;
	}

	public int getImageId() {
		return imageId;
	}

	public void setImageId(int imageId) {
		this.imageId = imageId;
	}

	public int getResId() {
		return resId;
	}

	public int getJwbs() {
		return jwbs;
	}

	public void setJwbs(int jwbs) {
		this.jwbs = jwbs;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public void setAddTime(String addTime) {
		this.addTime = addTime;
	}

	public void setSystem(int system) {
		this.system = system;
	}

	public boolean isMasterFamilyMember() {
		return masterFamilyMember;
	}

	public void setMasterFamilyMember(boolean masterFamilyMember) {
		this.masterFamilyMember = masterFamilyMember;
	}

	public HealthRecordForFamilyList getHealthRecordForFamilyList() {
		return healthRecordForFamilyList;
	}

	public void setHealthRecordForFamilyList(HealthRecordForFamilyList healthRecordForFamilyList) {
		this.healthRecordForFamilyList = healthRecordForFamilyList;
	}

	public List<HealthArchive> getHealthArchives() {
		return healthArchives;
	}

	/**
	 * Stores the given list itself, so later changes by the caller show through this member.
	 */
	public void setHealthArchives(List<HealthArchive> healthArchives) {
		this.healthArchives = healthArchives;
	}

	public List<HealthInformation> getHealthInformations() {
		return healthInformations;
	}

	public void setHealthInformations(List<HealthInformation> healthInformations) {
		this.healthInformations = healthInformations;
	}
}
