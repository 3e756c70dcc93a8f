/*
 * Member entry of the push reports, fixed at construction. PushRoleAdapter shows the role name and
 * picks the avatar from role name and gender; memberId is only read back through its getter.
 */
package com.sylarix.fhcs.stb.bean;

/**
 * 说明：推送报告里的家庭成员
 */
public class HealthInfoMember {

	private String memberId;
	private String familyMemberRoleName;
	private String gender;

	public HealthInfoMember(String memberId, String familyMemberRoleName, String gender) {
		this.memberId = memberId;
		this.familyMemberRoleName = familyMemberRoleName;
		this.gender = gender;
	}

	public String getMemberId() {
		return memberId;
	}

	public String getFamilyMemberRoleName() {
		return familyMemberRoleName;
	}

	public String getGender() {
		return gender;
	}
}
