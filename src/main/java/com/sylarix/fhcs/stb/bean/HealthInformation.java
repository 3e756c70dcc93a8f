/*
 * Holds one health-information item as a serializable value object: its id, title, type, content,
 * publish date, voice and video references, image-text and html fields, and read flag, plus the
 * owning family member and that member's role name. The ten-argument constructor fills only the
 * content fields. Family, role name, gender, url, sync serial number and read state keep their
 * defaults until their setters run. toString prints every field and then every getter again, so
 * each value appears twice in its output.
 */
package com.sylarix.fhcs.stb.bean;

import java.io.Serializable;

public class HealthInformation implements Serializable{

	/**
	 * A fixed serial version lets previously serialized instances still be read after compatible
	 * field changes. Changing this number makes old serialized data fail with
	 * InvalidClassException.
	 */
	private static final long serialVersionUID = 7367776928835665617L;
	private FamilyMember family;//健康资讯所隶属的用户信息
	private String familyMemberRoleName;//隶属用户的角色名称
	/**
	 * Defaults to the string "0" rather than null, so an object always has a gender value even if
	 * setGender is never called.
	 */
	private String gender="0";
	private String url;
	private String title;
	private String imageText;//图文重用字段
	private String html;//图文重用字段
	private String syncInformationSerialNo;
	private String cooperateIdentify;
	
	/**
	 * Boxed Long, so an item without an assigned id holds null rather than 0.
	 */
	private Long id;
	private String informationType;
	private String informationContent;
	private String pubdate;
	private String voice;
	private String video;
	/**
	 * New items start unread, and neither constructor changes this flag.
	 */
	private boolean readState=false;
	

	/**
	 * Leaves every field at its default (gender "0", readState false, the rest null), for code
	 * that fills the object through setters.
	 */
	public HealthInformation() {
	}

	/**
	 * Argument order differs from field order: imageText and html come after video, and
	 * cooperateIdentify comes last. Callers passing several Strings by position must match this
	 * order exactly, because a swap still compiles.
	 */
	public HealthInformation(Long id, String title, String informationType,
			String informationContent, String pubdate, String voice,
			String video, String imageText, String html,
			String cooperateIdentify) {
		this.id = id;
		this.title = title;
		this.informationType = informationType;
		this.informationContent = informationContent;
		this.pubdate = pubdate;
		this.voice = voice;
		this.video = video;
		this.imageText = imageText;
		this.html = html;
		this.cooperateIdentify = cooperateIdentify;
	}

	public String getCooperateIdentify() {
		return cooperateIdentify;
	}

	public void setCooperateIdentify(String cooperateIdentify) {
		this.cooperateIdentify = cooperateIdentify;
	}

	public String getGender() {
		return gender;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	@Override
	public String toString() {
		// Concatenation turns a null field into "null". family is rendered twice through its own
		// toString, and the text also includes getClass, the identity hashCode and
		// Object.toString.
		return "HealthInformation [id=" + id + ", title=" + title
				+ ", informationType=" + informationType
				+ ", informationContent=" + informationContent + ", pubdate="
				+ pubdate + ", voice=" + voice + ", video=" + video
				+ ", imageText=" + imageText + ", url=" + url + ", gender="
				+ gender + ", html=" + html + ", readState=" + readState
				+ ", syncInformationSerialNo=" + syncInformationSerialNo
				+ ", familyMemberRoleName=" + familyMemberRoleName
				+ ", family=" + family + ", getGender()=" + getGender()
				+ ", getUrl()=" + getUrl() + ", getTitle()=" + getTitle()
				+ ", getImageText()=" + getImageText() + ", getHtml()="
				+ getHtml() + ", isReadState()=" + isReadState()
				+ ", getSyncInformationSerialNo()=" + getSyncInformationSerialNo()
				+ ", getFamilyMemberRoleName()=" + getFamilyMemberRoleName()
				+ ", getId()=" + getId() + ", getInformationType()="
				+ getInformationType() + ", getInformationContent()="
				+ getInformationContent() + ", getPubdate()=" + getPubdate()
				+ ", getVoice()=" + getVoice() + ", getVideo()=" + getVideo()
				+ ", getFamily()=" + getFamily() + ", getClass()=" + getClass()
				+ ", hashCode()=" + hashCode() + ", toString()="
				+ super.toString() + "]";
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getImageText() {
		return imageText;
	}
	public void setImageText(String imageText) {
		this.imageText = imageText;
	}
	public String getHtml() {
		return html;
	}
	public void setHtml(String html) {
		this.html = html;
	}
	public boolean isReadState() {
		return readState;
	}

	public void setReadState(boolean readState) {
		this.readState = readState;
	}

	public String getSyncInformationSerialNo() {
		return syncInformationSerialNo;
	}

	public void setSyncInformationSerialNo(String syncInformationSerialNo) {
		this.syncInformationSerialNo = syncInformationSerialNo;
	}
	public String getFamilyMemberRoleName() {
		return familyMemberRoleName;
	}

	public void setFamilyMemberRoleName(String familyMemberRoleName) {
		this.familyMemberRoleName = familyMemberRoleName;
	}

	/**
	 * Static accessor for the serial version constant. It does not depend on any instance state.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getInformationType() {
		return informationType;
	}

	public void setInformationType(String informationType) {
		this.informationType = informationType;
	}

	public String getInformationContent() {
		return informationContent;
	}

	public void setInformationContent(String informationContent) {
		this.informationContent = informationContent;
	}

	public String getPubdate() {
		return pubdate;
	}

	public void setPubdate(String pubdate) {
		this.pubdate = pubdate;
	}

	public String getVoice() {
		return voice;
	}

	public void setVoice(String voice) {
		this.voice = voice;
	}

	public String getVideo() {
		return video;
	}

	public void setVideo(String video) {
		this.video = video;
	}
	public FamilyMember getFamily() {
		return family;
	}
	public void setFamily(FamilyMember family) {
		this.family = family;
	}
}
