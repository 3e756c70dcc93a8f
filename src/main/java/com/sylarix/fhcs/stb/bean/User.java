/*
 * The logged-in user, built either all at once by the six-argument constructor or empty and then
 * filled field by field through the setters; it is serializable.
 */
package com.sylarix.fhcs.stb.bean;

import java.io.Serializable;

/**
 * 说明：登录用户
 */
public class User implements Serializable {

	private static final long serialVersionUID = 1L;
	private String id;
	private String nickName;
	private String phoneNumber;
	private String email;
	private String createTime;
	private String imgPath;// 头像

	/**
	 * Every field stays null until its setter runs, so a getter returns null for anything not yet
	 * set.
	 */
	public User() {
	}

	public User(String id, String nickName, String phoneNumber, String email, String createTime, String imgPath) {
		this.id = id;
		this.nickName = nickName;
		this.phoneNumber = phoneNumber;
		this.email = email;
		this.createTime = createTime;
		this.imgPath = imgPath;
	}

	/**
	 * id can be set here but is never read back through this class.
	 */
	public void setId(String id) {
		this.id = id;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public void setImgPath(String imgPath) {
		this.imgPath = imgPath;
	}

	public String getNickName() {
		return nickName;
	}

	public String getPhoneNumber() {
		return phoneNumber;
	}

	public String getEmail() {
		return email;
	}

	public String getCreateTime() {
		return createTime;
	}

	public String getImgPath() {
		return imgPath;
	}
}
