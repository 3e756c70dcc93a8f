/*
 * Wraps one private preferences file, stb_health, with string and int getters and putters, and
 * names the keys, plus the screen names stored as values, that the screens share through it.
 */
package com.sylarix.fhcs.stb.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings kept in one SharedPreferences file.
 */
public class SPUtil {

	/** 登录用户的id，空为未登录 */
	public static final String USER_ID = "user_id";
	/** 登录用户的家庭id */
	public static final String USER_FAMILYID = "user_familyid";
	/** 打开下一个界面的界面名 */
	public static final String preflag = "preflag";
	/** "true": 从首页进入测试，"false": 从成员信息进入 */
	public static final String main_test = "main_test";
	/** 用药提醒的成员 */
	public static final String RoleInfoActivity_Mereminder_famId = "RoleInfoActivity_Mereminder_famId";
	public static final String RoleInfoActivity_Mereminder_famGender = "RoleInfoActivity_Mereminder_famGender";
	public static final String RoleInfoActivity_Mereminder_famRoleName = "RoleInfoActivity_Mereminder_famRoleName";

	/**
	 * Screen names: the values of preflag, and (for ReadyMeasureActivity, RoleInfoActivity and
	 * FamilyListActivity) also the keys of the member index each screen keeps.
	 */
	public static final String IndexActivity = "IndexActivity";
	public static final String RoleInfoActivity = "RoleInfoActivity";
	public static final String FamilyListActivity = "FamilyListActivity";
	public static final String CreateRoleActivity = "CreateRoleActivity";
	public static final String ReadyMeasureActivity = "ReadyMeasureActivity";
	public static final String MeasureResultActivity = "MeasureResultActivity";
	public static final String AddTestRecordActivity = "AddTestRecordActivity";
	public static final String DeviceHelpActivity = "DeviceHelpActivity";
	public static final String BraceletRecordActivity = "BraceletRecordActivity";
	/**
	 * The stored value begins with a capital S while the constant name does not; only the value is
	 * written to and compared in preferences.
	 */
	public static final String setGoalActivity = "SetGoalActivity";
	public static final String Help = "HelpActivity";

	private SharedPreferences sp;

	private SPUtil(Context context) {
		// Taking the application context keeps the wrapper from holding on to an activity.
		sp = context.getApplicationContext().getSharedPreferences("stb_health", Context.MODE_PRIVATE);
	}

	/**
	 * The framework keeps one SharedPreferences per file name, so each wrapper reads and writes
	 * the same settings; it follows the Application of the context it is given.
	 */
	public static SPUtil getInstance(Context context) {
		return new SPUtil(context);
	}

	public String getString(String key, String defValue) {
		return sp.getString(key, defValue);
	}

	public void putString(String key, String value) {
		// commit writes synchronously and returns only after the write, so a value put here is on
		// disk when the call returns; on the main thread it blocks for that time.
		sp.edit().putString(key, value).commit();
	}

	public int getInt(String key, int defValue) {
		// SharedPreferences throws ClassCastException when the key was stored with another type,
		// so each key must always be written with the same type, here an int via putInt.
		return sp.getInt(key, defValue);
	}

	public void putInt(String key, int value) {
		// Uses commit like putString, so the int is stored before the call returns.
		sp.edit().putInt(key, value).commit();
	}
}
