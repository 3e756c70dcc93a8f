/*
 * Static helpers for a health app: they reformat the server's "yyyy-MM-ddTHH:mm:ss" timestamps,
 * round numbers, read device identity and network state, and map relationship labels, disease
 * names and meal labels to drawables, ids and slots. The largest method, TestResult, takes a
 * family member's latest health reading and picks a background drawable for a TextView; it relies
 * on divide and divideF to compute BMI. getYzList builds a fixed member roster and uses getAge for
 * the ages. The one piece of shared mutable state is networkState, which IsNetWork writes. Several
 * helpers catch exceptions, print them and return 0, "", false or null instead of throwing.
 */
package com.sylarix.fhcs.stb.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.widget.TextView;

import com.sylarix.fhcs.stb.R;
import com.sylarix.fhcs.stb.bean.BalanceDevice;
import com.sylarix.fhcs.stb.bean.BloodGlucoseDevice;
import com.sylarix.fhcs.stb.bean.BloodPressureDevice;
import com.sylarix.fhcs.stb.bean.FamilyMember;
import com.sylarix.fhcs.stb.bean.FatMonitorDevice;
import com.sylarix.fhcs.stb.bean.TemperatureDevice;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.io.FileUtils;
import org.json.JSONObject;

public class CommonUtil {
	/**
	 * 更新状态
	 */
	public static final String UPDATE_APP_STATES = "updateAppStates";
	/**
	 * 不需要更新
	 */
	public static final int UPDATE_APP_STATES_NO = 0;
	/**
	 * 需要更新
	 */
	public static final int UPDATE_APP_STATES_YES = 1;
	/**
	 * xml错误
	 */
	public static final int XML_ERROR = 1;
	/**
	 * 判断wifi下是否自动下载的标记
	 */
	public static final String IS_WIFI_ONLY_DOWNLOADSWITCH = "isWifiOnlyDownload";
	/**
	 * 判断是否显示通知栏标记
	 */
	public static final String IS_SHOW_NOTIFYSTATE = "isShowNotifyState";
	/**
	 * Holds the last availability result computed by IsNetWork; it is static, so every caller in
	 * the process sees the same value.
	 */
	static boolean networkState = false;

	
	/***
	 * 评测后的统一时间格式
	 * @param strDate
	 * @return
	 */
	public static String getViewDate(String strDate){
		String sub = "T";
		// The input must contain a "T", because with no "T" the index is -1 and the substring call
		// below throws.
		int index=strDate.indexOf(sub);
		// ss1 is the text before the "T" (index + 1 - 1 = index). ss2 skips the "T" and drops the
		// last three characters, which are the ":ss" seconds. So "yyyy-MM-ddTHH:mm:ss" gives ss1
		// "yyyy-MM-dd" and ss2 "HH:mm".
		String ss1=strDate.substring(0, index+sub.length()-1);
		String ss2=strDate.substring(index+sub.length(),strDate.length()-3);
		String[] ss = ss1.split("-");
		// Builds "MM/dd", a line break, then "HH:mm". The date part needs at least two dashes or
		// ss[2] is out of range.
		String datetime= ss[1]+"/"+ss[2]+"\n"+ss2;
		return datetime;
	}
	/**
	 * 通过年龄获取出生年份
	 * @param age
	 * @return 出生年份
	 */
	 public static int getBirthYear(int age){
		 // Only the calendar year is used, so an age of 30 in year Y always gives Y - 30, whatever
		 // the month or birthday.
		 Calendar cal = Calendar.getInstance();
		 int year = cal.get(Calendar.YEAR);
		 return year-age;
	 }
	/**
	 * 精确到小数点后一位
	 * @param d
	 * @return
	 */
	public static double divideOne(double d){
		BigDecimal bd = new BigDecimal(d);
		// new BigDecimal(double) takes the exact binary value, so HALF_UP works on that value:
		// 2.25 is exact and becomes 2.3, but 0.15 is stored slightly below 0.15 and becomes 0.1.
		bd = bd.setScale(1,BigDecimal.ROUND_HALF_UP);
		return bd.doubleValue();
	}
	
	public static String getViewDateForRemind(String strDate){
		String sub = "T";
		int index=strDate.indexOf(sub);
		// Keeps only the date before the "T" and swaps dashes for slashes, so
		// "yyyy-MM-ddTHH:mm:ss" becomes "yyyy/MM/dd". It throws when there is no "T", as
		// getViewDate does.
		String ss1=strDate.substring(0, index+sub.length()-1);
		return ss1.replaceAll("-", "/");
	}

	
	
	
	/**
	 * Returns JSON text with "mac" and "device_id". device_id starts as the telephony id, falls
	 * back to the MAC when that is empty, then to ANDROID_ID. Any exception is printed and the
	 * method returns null.
	 */
	public static String getDeviceInfo(Context context) {
		try {
			JSONObject json = new JSONObject();
			TelephonyManager tm = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			String device_id = tm.getDeviceId();
			String mac;
			WifiManager wifi = (WifiManager) context
					.getSystemService(Context.WIFI_SERVICE);
			ConnectivityManager connectMgr = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			// On a device with no Wi-Fi network info this dereference throws; the outer catch
			// turns that into a null result.
			NetworkInfo.State wifiState = connectMgr.getNetworkInfo(
					ConnectivityManager.TYPE_WIFI).getState();
			// When Wi-Fi is connected, the MAC comes from WifiManager. Otherwise getMac scans the
			// network interfaces.
			if (wifiState == NetworkInfo.State.CONNECTED) {
				mac = wifi.getConnectionInfo().getMacAddress();
			} else {
				mac = getMac();
			}
			json.put("mac", mac);
			// The text "null" that getMac returns when it finds nothing is non-empty, so in that
			// case it becomes the device_id and the ANDROID_ID step is skipped.
			if (TextUtils.isEmpty(device_id)) {
				device_id = mac;
			}

			if (TextUtils.isEmpty(device_id)) {
				device_id = Settings.Secure.getString(
						context.getContentResolver(),
						Settings.Secure.ANDROID_ID);
			}
			json.put("device_id", device_id);
			Log.e("deviceInfo ", "deviceInfo : " + json.toString());
			return json.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 返回整数
	 * 
	 * @param dou
	 * @return
	 */
	public static int getIntData(Double dou) {
		// The pattern "0" rounds to a whole number using DecimalFormat's default half-even mode,
		// so 2.5 gives 2 and 3.5 gives 4. A value outside the int range makes parseInt throw.
		DecimalFormat formater = new DecimalFormat("0");
		String string = formater.format(dou);
		int int_data = (Integer.parseInt(string));
		return int_data;
	}

	private static String parseByte(byte b) {
		// toHexString sign-extends a byte, so the code prefixes "00" and keeps the last three
		// characters to get two hex digits plus ":". For example 10 becomes "00a:" and then "0a:",
		// and -85 becomes "00ffffffab:" and then "ab:".
		String s = "00" + Integer.toHexString(b) + ":";
		return s.substring(s.length() - 3);
	}

	@SuppressLint("NewApi")
	public static final String getMac() {
		// Walks every interface and every address on it, skipping wildcard, loopback and non-IPv4
		// addresses. A site-local address records the interface's hardware address and keeps
		// scanning. Any other non-link-local address records it and leaves that interface's
		// address loop. The outer loop still goes on, so a later matching interface overwrites an
		// earlier one.
		byte[] mac = null;
		StringBuffer sb = new StringBuffer();
		try {
			Enumeration<NetworkInterface> netInterfaces = NetworkInterface
					.getNetworkInterfaces();
			while (netInterfaces.hasMoreElements()) {
				NetworkInterface ni = netInterfaces.nextElement();
				Enumeration<InetAddress> address = ni.getInetAddresses();
				while (address.hasMoreElements()) {
					InetAddress ip = address.nextElement();
					if (!ip.isAnyLocalAddress() && ip instanceof Inet4Address
							&& !ip.isLoopbackAddress()) {
						if (ip.isSiteLocalAddress()) {
							mac = ni.getHardwareAddress();
							continue;
						} else if (!ip.isLinkLocalAddress()) {
							mac = ni.getHardwareAddress();
							break;
						}
					}
				}
			}
		} catch (SocketException e) {
			e.printStackTrace();
		}
		// getHardwareAddress itself may return null, which also leads to the "null" text below.
		if (mac != null) {
			for (int i = 0; i < mac.length; i++) {
				sb.append(parseByte(mac[i]));
			}
			// Drops the trailing ":" added after the last byte, giving for example
			// "0a:1b:2c:3d:4e:5f".
			return sb.substring(0, sb.length() - 1);
		} else {
			// Returns the literal text "null", not a null reference, so callers can store it
			// directly.
			return "null";
		}
	}

	/**
	 * 获取2012-02-02T08 之类的String[]分割后的数组
	 * 
	 * @param strDate
	 * @return
	 */
	public static String[] getSplitDate(String strDate) {
		String str[];
		String sub = "T";
		int index = strDate.indexOf(sub);
		// With a "T", only the date before it is split. Without one, the whole string is split on
		// dashes. Either way "yyyy-MM-dd" gives the array {yyyy, MM, dd}.
		if (index >= 0) {
			str = strDate.substring(0, index + sub.length() - 1).split("-");
		} else {
			str = strDate.split("-");
		}
		return str;
	}

	/**
	 * 获取年龄
	 * 
	 * @param dateBirth
	 *            出生日期，以年份开头
	 * @return
	 */
	public static int getAge(String dateBirth) {
		// Reads the first four characters as the year and ignores month and day, so the result is
		// the current year minus the birth year even before the birthday. Input shorter than four
		// characters throws.
		String year = dateBirth.substring(0, 4);
		Calendar cal = Calendar.getInstance();
		int yearInt = cal.get(Calendar.YEAR);
		int age = yearInt - Integer.valueOf(year);
		return age;
	}

	/**
	 * 获取格式化后的系统日期
	 * 
	 * @return
	 */
	public static String getFormatDateYYYY_mm_dd() {
		Calendar ca = Calendar.getInstance();
		// A new formatter is built on each call; it uses the default time zone and locale.
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
		return simpleDateFormat.format(ca.getTime());
	}

	/**
	 * 获取2014-04-08T00:00:00中的 2014-04-08
	 * 
	 * @param str
	 * @return
	 */
	public static String getFormatDateYYYY_mm_dd(String str) {
		// Returns everything before the first "T"; input without a "T" makes substring throw.
		return str.substring(0, str.indexOf("T"));
	}

	/**
	 * 获取 2014/04/08 08:00样式的时间
	 * 
	 * @param strDate
	 * @return
	 */
	public static String getDateFormat(String strDate) {
		String date;
		String sub = "T";
		int index = strDate.indexOf(sub);
		// With a "T", "yyyy-MM-ddTHH:mm:ss" becomes "yyyy/MM/dd HH:mm:ss". Unlike getViewDate,
		// this keeps the seconds and the year.
		if (index >= 0) {
			String ss1 = strDate.substring(0, index + sub.length() - 1);
			String ss2 = strDate.substring(index + sub.length(), strDate.length());
			String[] ss = ss1.split("-");
			date = ss[0] + "/" + ss[1] + "/" + ss[2] + " " + ss2;
		} else {
			// Text without a "T" is returned unchanged, not reformatted.
			date = strDate;
		}
		return date;
	}

	/**
	 * 显示提示框
	 */
	public static void showProgressDialog(ProgressDialog progressDialog) {
		// The caller creates and owns the dialog. Making it cancelable lets the back key dismiss
		// it, and exitProgressDialog tolerates a null reference.
		progressDialog.setMessage("正在加载数据请稍后");
		progressDialog.setCancelable(true);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.show();

	}

	/**
	 * 退出提示框
	 */
	public static void exitProgressDialog(ProgressDialog progressDialog) {
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
	}

	/**
	 * 根据家庭成员关系返回 头像
	 * 
	 * @param strImage
	 * @param gender
	 * @return
	 */
	public static int ImageId(String strImage, String gender) {

		// The male guest image is the default. An exact label match wins first, then gender
		// decides. The roster labels "来宾男一" and the like from getYzList do not match exactly and
		// fall through to the gender check.
		int imageRes = R.drawable.laibinnan;

		if (strImage.equals("爷爷")) {
			imageRes = R.drawable.grandpa;
		} else if (strImage.equals("奶奶")) {
			imageRes = R.drawable.grandma;
		} else if (strImage.equals("外公")) {
			imageRes = R.drawable.waigong;
		} else if (strImage.equals("外婆")) {
			imageRes = R.drawable.waipo;
		} else if (strImage.equals("爸爸")) {
			imageRes = R.drawable.father;
		} else if (strImage.equals("妈妈")) {
			imageRes = R.drawable.mother;
		} else if (strImage.equals("儿子")) {
			imageRes = R.drawable.son;
		} else if (strImage.equals("小儿子")) {
			imageRes = R.drawable.xiaoerzi;
		} else if (strImage.equals("女儿")) {
			imageRes = R.drawable.nver;
		} else if (strImage.equals("小女儿")) {
			imageRes = R.drawable.xiaonver;
		}else if(strImage.equals("来宾男")){
			imageRes = R.drawable.laibinnan;
		} else if(strImage.equals("来宾女")){
			imageRes = R.drawable.laibinnv;
		} else {
			// Gender is compared after trimming: "男" or "1" means male, "女" or "0" means female.
			// Any other value keeps the default. Gender is only read when no label matched.
			if (gender.trim().equals("男") || gender.trim().equals("1")) {
				imageRes = R.drawable.laibinnan;
			} else if (gender.trim().equals("女") || gender.trim().equals("0")) {
				imageRes = R.drawable.laibinnv;
			}
		}
		return imageRes;
	}

	/***
	 * 根据家庭成员返回背景图
	 * 
	 * @param strImage
	 * @param gender
	 * @return
	 */
	public static int ImageBack(String strImage, String gender) {
		// Gives the same result as ImageId for every label, except that "外公" maps to the focused
		// variant waigong_focus.
		int imageRes = R.drawable.laibinnan;
		if (strImage.equals("爷爷")) {
			imageRes = R.drawable.grandpa;
		} else if (strImage.equals("奶奶")) {
			imageRes = R.drawable.grandma;
		} else if (strImage.equals("外公")) {
			imageRes = R.drawable.waigong_focus;
		} else if (strImage.equals("外婆")) {
			imageRes = R.drawable.waipo;
		} else if (strImage.equals("爸爸")) {
			imageRes = R.drawable.father;
		} else if (strImage.equals("妈妈")) {
			imageRes = R.drawable.mother;
		} else if (strImage.equals("儿子")) {
			imageRes = R.drawable.son;
		} else if (strImage.equals("小儿子")) {
			imageRes = R.drawable.xiaoerzi;
		} else if (strImage.equals("女儿")) {
			imageRes = R.drawable.nver;
		} else if (strImage.equals("小女儿")) {
			imageRes = R.drawable.xiaonver;
		}else if(strImage.equals("来宾男")){
			imageRes = R.drawable.laibinnan;
		}else if(strImage.equals("来宾女")){
			imageRes = R.drawable.laibinnv;
		} else {
			if (gender.trim().equals("男") || gender.trim().equals("1")) {
				imageRes = R.drawable.laibinnan;
			} else if (gender.trim().equals("女") || gender.trim().equals("0")) {
				imageRes = R.drawable.laibinnv;
			}
		}
		return imageRes;
	}

	/***
	 * 评测结果判定
	 * 
	 * @param txt
	 * @param deviceType
	 * @param fam
	 * @param time
	 */
	public static void TestResult(TextView txt, String deviceType,
			FamilyMember fam, String time) {
		// Only the last entry of the health archive is judged, and size is its index. An empty
		// archive makes get(-1) throw. The entry must be the device class matching deviceType, or
		// the cast throws.
		int size = fam.getHealthArchives().size() - 1;
		if (deviceType.equalsIgnoreCase("1")) {// 体脂秤
			// BMI is weight divided by the square of height in metres, rounded to three decimals
			// by divide(..., 1). For example, weight 70 and height 175 give 70 / (1.75 * 1.75) =
			// 70 / 3.0625 = 22.857. This branch uses the member's stored weight, not a device
			// reading.
			double bmi = divide(divideF(fam.getWeight(), (divideF(fam.getHeight(), 100)
					* divideF(fam.getHeight(), 100))), 1);
			FatMonitorDevice fat = (FatMonitorDevice) fam.getHealthArchives()
					.get(size);
			Log.e("CommonUtil", "CommonUtil 1 weight: " + fam.getWeight());
			Log.e("CommonUtil", "CommonUtil 1 height: " + fam.getHeight());
			Log.e("CommonUtil", "CommonUtil 1 fatPer: "
					+ fat.getFatPercentage());
			// The fat percentage is a fraction, split at 0.199. With low fat: BMI < 18.5 gives
			// f_1, 18.5 to below 23 gives f_2, and 23 or more gives f_3. With high fat: below 23
			// gives f_4, and 23 or more gives f_5. So BMI 22.857 with fat 0.25 gives f_4.
			if (bmi < 18.5 && fat.getFatPercentage() <= 0.199) {
				
				txt.setBackgroundResource(R.drawable.f_1);
			} else if (bmi >= 18.5 && bmi < 23 && fat.getFatPercentage() <= 0.199) {
				txt.setBackgroundResource(R.drawable.f_2);
			} else if (bmi < 18.5 && fat.getFatPercentage() > 0.199 || bmi >= 18.5
					&& bmi < 23 && fat.getFatPercentage() > 0.199) {
				txt.setBackgroundResource(R.drawable.f_4);
			} else if (bmi >= 23 && bmi < 24 && fat.getFatPercentage() <= 0.199 || bmi >= 24
					&& fat.getFatPercentage() <= 0.199) {
				txt.setBackgroundResource(R.drawable.f_3);
			} else if (bmi >= 23 && bmi < 24 && fat.getFatPercentage() > 0.199 || bmi >= 24
					&& fat.getFatPercentage() > 0.199) {
				txt.setBackgroundResource(R.drawable.f_5);
			}
		} else if (deviceType.equalsIgnoreCase("2")) {// 体重秤
			BalanceDevice balance = (BalanceDevice) fam.getHealthArchives()
					.get(size);
			double weight=balance.getWeight();// 体重
			double height=fam.getHeight();
			// This branch takes weight from the scale reading and keeps ten decimals through
			// divideF. For example, 60 kg at 165 cm gives 60 / 2.7225 = 22.0386 and so w_2.
			double BMI=divideF(divideF(weight, (divideF(height, 100)
					* divideF(height, 100))),1);// BMI,体重(kg)身高(m)的平方
			Log.e("CommonUtil", "CommonUtil 2 weight: " + weight);
			Log.e("CommonUtil", "CommonUtil 2 height: " + height);
			Log.e("CommonUtil", "CommonUtil 2 BMI: " + BMI);
			// The bands are: below 18.5 gives w_1, 18.5 to below 24 gives w_2, 24 to below 28
			// gives w_3, and 28 or more gives f_5, which reuses the fat scale's top drawable.
			if (BMI < 18.5) {// 偏瘦
				txt.setBackgroundResource(R.drawable.w_1);
			} else if( BMI >= 28){//肥胖
				txt.setBackgroundResource(R.drawable.f_5);
			}else if ( (24 <= BMI) && (BMI < 28)) {//超重
				txt.setBackgroundResource(R.drawable.w_3);
			} else if (18.5 <= BMI ) {
				if( BMI < 24){
					txt.setBackgroundResource(R.drawable.w_2);// 正常
				}
			}
		} else if (deviceType.equalsIgnoreCase("3")) {// 血压
			BloodPressureDevice bp = (BloodPressureDevice) fam
					.getHealthArchives().get(size);
			double shousuo = bp.getSystolicPressure();// 收缩
			double shuz = bp.getDiastolicPressure();// 舒张
			Log.e("CommonUtil", "CommonUtil 3 hight: " + shousuo);
			Log.e("CommonUtil", "CommonUtil 3 low: " + shuz);
			// Readings are checked from low to high: both below 130/85 first, then any other pair
			// up to 139/89, then either above 139/89.
			if (shousuo < 130 && shuz < 85) {
				// Inside the lower band, 110/70 lies strictly within 90–120 and 60–80 and gets
				// p_1. 119/80 or 125/82 is above 90 and 60 but outside that window and gets p_2. A
				// reading at or below 90 systolic or 60 diastolic, such as 85/70, gets p_0.
				if (shousuo < 120 && shousuo > 90 && shuz > 60 && shuz < 80) {
					txt.setBackgroundResource(R.drawable.p_1);
				} else if(!(shousuo <= 90) && !(shuz <= 60)){
					txt.setBackgroundResource(R.drawable.p_2);
				}else{
					txt.setBackgroundResource(R.drawable.p_0);
				}
			} else if (shousuo <= 139 && shuz <= 89) {
				txt.setBackgroundResource(R.drawable.p_3);
			} else if (shousuo > 139 || shuz > 89) {
				txt.setBackgroundResource(R.drawable.p_4);
			}
		} else if (deviceType.equalsIgnoreCase("4")) {// 血糖
			BloodGlucoseDevice gl = (BloodGlucoseDevice) fam.getHealthArchives()
					.get(size);
			Log.e("CommonUtil", "CommonUtil 4 glucose: "
					+ gl.getBloodGlucose());
			// Only the exact label "餐前" uses the upper limit of 7. Any other text uses 10, so a
			// reading of 8.0 gets g_3 before a meal and g_2 otherwise. Below 4.4 is always g_1.
			if (time.equals("餐前")) {
				if (gl.getBloodGlucose() < 4.4) {
					txt.setBackgroundResource(R.drawable.g_1);
				} else if (gl.getBloodGlucose() >= 4.4
						&& gl.getBloodGlucose() <= 7) {
					txt.setBackgroundResource(R.drawable.g_2);
				} else if (gl.getBloodGlucose() > 7) {
					txt.setBackgroundResource(R.drawable.g_3);
				}
			} else {
				if (gl.getBloodGlucose() < 4.4) {
					txt.setBackgroundResource(R.drawable.g_1);
				} else if (gl.getBloodGlucose() >= 4.4
						&& gl.getBloodGlucose() <= 10) {
					txt.setBackgroundResource(R.drawable.g_2);
				} else if (gl.getBloodGlucose() > 10) {
					txt.setBackgroundResource(R.drawable.g_3);
				}
			}
		} else if (deviceType.equalsIgnoreCase("5")) {// 体温
			TemperatureDevice tem = (TemperatureDevice) fam.getHealthArchives()
					.get(size);
			double temperature = tem.getTemperature();
			Log.e("CommonUtil", "CommonUtil 5 tem: " + temperature);
			// The bands are: below 36 gives t_1, 36 to 37 inclusive gives t_2, above 37 and below
			// 38 gives t_3, and 38 to below 39 gives t_4. Everything else, including 39 and above,
			// gets t_5. For example, 37.5 gives t_3. A deviceType other than "1" to "5" leaves the
			// background untouched.
			if (temperature < 36.0) {
				txt.setBackgroundResource(R.drawable.t_1);
			} else if (temperature >= 36.0 && temperature <= 37.0) {
				txt.setBackgroundResource(R.drawable.t_2);
			} else if (temperature > 37.0 && temperature < 38.0) {
				txt.setBackgroundResource(R.drawable.t_3);
			} else if (temperature >= 38.0 && temperature < 39.0) {
				txt.setBackgroundResource(R.drawable.t_4);
			} else {
				txt.setBackgroundResource(R.drawable.t_5);
			}
		}
	}
	
	/**
     * 显示百分比
     *
     * @param number
     * @return
     */
    public static String FormatPercent(double number,
                                       int newValue) {

        // number is already a percentage; it is divided by 100 because the percent format
        // multiplies by 100. Raising the minimum fraction digits also raises the maximum, so
        // 12.345 with newValue 1 gives "12.3%" in the default locale.
        NumberFormat nf = NumberFormat.getPercentInstance();
        double d = number / 100;
        nf.setMinimumFractionDigits(newValue);
        return nf.format(d);
    }
	/**
	 * Rounds by formatting with the US number format, whatever the box's language, and parsing the
	 * text back. Because of the grouping separator, a result of 1000 or more, or a zero divisor
	 * makes Double.valueOf throw.
	 */
	public static double divide(double d1, double d2) {
		double d = d1 / d2;
		NumberFormat formatter=NumberFormat.getNumberInstance(Locale.US);
		formatter.setMaximumFractionDigits(3);   
		d = Double.valueOf(formatter.format(d));
		return d;
	}
	/**
	 * Uses the same format-and-parse rounding as divide, with two fraction digits and half-even
	 * rounding. So 10/3 gives 3.33 and 0.125 gives 0.12. The same limits on large results apply.
	 */
	public static double divideOnly(double d1, double d2) {
		double d = d1 / d2;
		NumberFormat formatter=NumberFormat.getNumberInstance(Locale.US);
		formatter.setMaximumFractionDigits(2);   
		d = Double.valueOf(formatter.format(d));
		return d;
	}
	
	/**
	 * Keeps up to ten fraction digits, so 1/3 gives 0.3333333333. TestResult uses it for the metre
	 * and BMI steps.
	 */
	public static double divideF(double d1, double d2) {
		double d = d1 / d2;
		NumberFormat formatter=NumberFormat.getNumberInstance(Locale.US);
		formatter.setMaximumFractionDigits(10);   
		d = Double.valueOf(formatter.format(d));
		return d;
	}
	/**
	 * 获取当前版本号
	 * @param context
	 * @return
	 */
	public static int getVersionCode(Context context){
		int code=0;
		try {
			// Returns 0 when the package lookup fails; getVersionName returns "" in the same case.
			code=context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return code;
	}
	/**
	 * 获取当前版本名称
	 * @param context
	 * @return
	 */
	public static String getVersionName(Context context){
		String versionName="";
		try {
			versionName=context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionName;
	}
	/**
	 * 获得设备号
	 * @param context
	 * @return
	 */
	public static String getDeviceNum(Context context){
	   // ANDROID_ID, the same value getDeviceInfo falls back to last.
	   return Settings.Secure.getString(context.getContentResolver(),
               Settings.Secure.ANDROID_ID);
	}
	
	/**
	 * 获得UUID
	 * @return
	 */
	public static String getUUID(){
		// A random 36-character UUID string, with no link to the device.
		return UUID.randomUUID().toString();
	}
	
	/**
	 * drawable转byte[]
	 * @param drawable
	 * @return
	 */
	public static byte[] drawableToByteArray(Drawable drawable){
		// Renders at the drawable's intrinsic size. Drawables without one report -1, and
		// createBitmap then throws.
		int width=drawable.getIntrinsicWidth();
		int height=drawable.getIntrinsicHeight();
		// Any drawable that is not fully opaque gets an alpha-capable ARGB_8888 bitmap; opaque
		// ones use the smaller RGB_565.
		Bitmap bitmap=Bitmap.createBitmap(width, height, 
				drawable.getOpacity() != PixelFormat.OPAQUE 
				? Bitmap.Config.ARGB_8888 
				: Bitmap.Config.RGB_565);
		Canvas canvas=new Canvas(bitmap);
		drawable.setBounds(0, 0, width, height);
		drawable.draw(canvas);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// PNG is lossless and ignores the quality value of 100.
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		try {
			out.flush();
			// Closing a ByteArrayOutputStream has no effect on its data, so toByteArray below
			// still returns the full image.
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return out.toByteArray();
	}
	
	/**
	 * byte[]转drawable
	 * @param res
	 * @param bytearray
	 * @return
	 */
	public static Drawable byteArrayToDrawable(Resources res,byte[] bytearray){
		Drawable drawable = null;
		if(bytearray != null){
			// A null array returns null. Bytes that do not decode give a null bitmap inside the
			// BitmapDrawable rather than an exception.
			Bitmap bitmap=BitmapFactory.decodeByteArray(bytearray, 0, bytearray.length);
			drawable = new BitmapDrawable(res, bitmap);
		}
		return drawable;
	}
	
	
	/**
	 * copy文件到文件
	 * @param srcFile 原始文件
	 * @param destFile 目标文件
	 */
	public static void copyFile(File srcFile, File destFile) {
		try {
			// commons-io creates missing parent directories and overwrites an existing target.
			// Failures are only printed.
			FileUtils.copyFile(srcFile, destFile);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	
	/**
	 * copy文件到目录
	 * @param srcFile 源文件
	 * @param destDir 目标文件路径
	 */
	public static void copyFileToDirectory(File srcFile, File destDir) {
		// The directory is created first. The copy keeps the source file's name inside destDir.
		if (!destDir.exists())
			destDir.mkdirs();
		try {
			FileUtils.copyFileToDirectory(srcFile, destDir);
		} catch (IOException e) {

			e.printStackTrace();
		}
	}
	
	/**
	 * 将bitmap转成file
	 * @param bitmap
	 * @param file
	 * @return
	 */
	public static boolean convertBitmapToFile(Bitmap bitmap,File file){
		FileOutputStream out;
		try {
			// PNG ignores the quality value of 90. Success means the stream was written and closed
			// without exception; compress's own boolean result is not checked.
			out = new FileOutputStream(file);
			bitmap.compress(Bitmap.CompressFormat.PNG, 90, out);
			out.flush();
			out.close();
			return true;
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return false;
	}
	
	public static boolean isEnabledNetWork(Context ctx){
		 ConnectivityManager manager = (ConnectivityManager)ctx.getSystemService(Context.CONNECTIVITY_SERVICE);  
		 NetworkInfo info = manager.getActiveNetworkInfo();  
		 // Requires the active network to be fully connected. IsNetWork, by contrast, also accepts
		 // a connecting Wi-Fi or mobile link.
		 if(info != null && info.isConnected()){  
			 return true;
		 }else{  
			 return false; 
		 }
	}
	
	
	/**
	 * 以默认时区设置日历
	 * @param time
	 * @return
	 */
	public static Calendar getCalendar(long time) {
		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(time);
		// getInstance already uses the default zone, so this keeps the same instant and only
		// recomputes the fields in that zone.
		cal.setTimeZone(TimeZone.getDefault());
		return cal;
	}
	
	/**
	 * 获得移动设备的imei号码
	 * @param context
	 * @return
	 */
	public static String getDeviceId(Context context){
		// Returns whatever TelephonyManager reports, which can be null on devices without
		// telephony.
		TelephonyManager tm = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
		return tm.getDeviceId();
	}
	
	/**
	 * 获得手机屏幕尺寸参数
	 * @param context
	 */
	public static void getWindowParam(Activity context){
		// Only logs width, height, dpi and density in pixels; nothing is returned or stored.
		DisplayMetrics dm = new DisplayMetrics();
        context.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;
        int dpi = dm.densityDpi;
        float density=dm.density;
        Log.e("screenWidth", screenWidth+"");
        Log.e("screenHeight", screenHeight+"");
        Log.e("dpi", dpi+"");
        Log.e("density", density+"");
	}
	
	/**
	 * dip转px
	 * @param context
	 * @param dpValue
	 * @return
	 */
	public static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the int cast rounds non-negative results to the nearest pixel. For
		// example, 7 dp at density 1.5 gives 10.5 + 0.5 = 11 px.
		return (int) (dpValue * scale + 0.5f);
	}
	
	
	/**
	 * px转dip
	 * @param context
	 * @param pxValue
	 * @return
	 */
	public static int px2dip(Context context, float pxValue) {     
		// This is the inverse of dip2px: 11 px at density 1.5 gives 7.33 + 0.5 = 7.83, which
		// truncates to 7 dp.
		final float scale = context.getResources().getDisplayMetrics().density;     
		return (int) (pxValue / scale + 0.5f);
	}
	
	
	/**取出map中的key并排序
	 * 
	 * @param map
	 * @return
	 */
	public static ArrayList<Double> getintfrommap(HashMap<Double, Double> map){
		// Copies the keys, whose order from HashMap iteration is arbitrary, then sorts them
		// ascending with a selection sort. The values are ignored.
		ArrayList<Double> dlk = new ArrayList<Double>();
		Set<Map.Entry<Double, Double>> set = map.entrySet();
		Iterator<Map.Entry<Double, Double>> iterator = set.iterator();
		while (iterator.hasNext()) {
			Map.Entry<Double, Double> mapentry = iterator.next();
			dlk.add(mapentry.getKey());
		}
		// Each pass finds the smallest remaining key. For example, {3, 1, 2} becomes {1, 3, 2}
		// after i = 0 and {1, 2, 3} after i = 1.
		for (int i = 0; i < dlk.size(); i++) {
			int position = i;
			Double temp = dlk.get(i);
			for (int j = i + 1; j < dlk.size(); j++) {
				if (dlk.get(j) < temp) {
					temp = dlk.get(j);
					position = j;
				}
			}
			// Swaps the minimum into slot i. When position equals i, both writes store the same
			// value.
			dlk.set(position, dlk.get(i));
			dlk.set(i, temp);
		}
		return dlk;
	}
	
	
	  /**
	   * 图片下载到本地
	   * @param bm
	   * @param fileName
	   * @throws IOException
	   */
	   private final static String ALBUM_PATH = Environment.getExternalStorageDirectory() + "/yueqiu/";
	   /**
	    * Writes the bitmap as PNG, ignoring the quality value of 80, into the album directory. It
	    * returns compress's result, lets I/O errors propagate, and overwrites an existing file of
	    * the same name.
	    */
	   public static Boolean saveFile(Bitmap bm, String fileName) throws IOException {
		     File dirFile = new File(ALBUM_PATH);
		     // Slashes become underscores so the name stays one file inside the directory;
		     // "a/b.png" is saved as "a_b.png".
		     String s = fileName.replace("/", "_");
		     if(!dirFile.exists()){
		       // mkdir creates only the last directory level; it fails silently if the external
		       // storage root is missing.
		       dirFile.mkdir();
		     }
		     File myCaptureFile = new File(ALBUM_PATH + s);
		     BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(myCaptureFile));
		     Boolean compressed = bm.compress(Bitmap.CompressFormat.PNG, 80, bos);
		     bos.flush();
		     bos.close();
		     return compressed;
		   }
	   
	   /**
	    * 判断网络可用
	    * @param mcontext
	    * @return
	    */
		public static boolean IsNetWork(Context mcontext) {
			// Only Wi-Fi and mobile are checked, and "connecting" counts as available. The result
			// is also stored in networkState.
			boolean result = true;
			ConnectivityManager con = (ConnectivityManager) mcontext.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo wifiInfo = con.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			boolean wifi = wifiInfo != null && wifiInfo.isConnectedOrConnecting();
			if (wifi) {
				networkState=true;
			}else{
				// Mobile data is checked only when Wi-Fi is neither connected nor connecting.
				NetworkInfo mobileInfo = con.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
				boolean internet=mobileInfo != null && mobileInfo.isConnectedOrConnecting();
				if(internet){
					networkState=true;
				}else{
					result = false;
					networkState=false;
				}
			}
			return result;
		}
		/**
		 * 获取软件app名称
		 * @param context
		 * @return
		 */
		public static String getVerName(Context context) {
			// Returns the app's title string resource, not a version.
			return context.getResources().getString(R.string.app_titile);
		}
		
		/**
		 * 检测SDCard是否存在,存在返回true,不存在返回false
		 */
		public static boolean checkSDCard(){
			// Only MEDIA_MOUNTED counts, so storage mounted read-only reports false.
			return Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED);
		}
		public static String getCurrentDate(String dateStr,int count){
			
			// Parses a "yyyy-MM-dd" date and moves it by count days; a negative count moves back.
			// Calendar carries over month and year, so a month's last day plus 1 gives the 1st of
			// the next month.
			SimpleDateFormat sim = new SimpleDateFormat("yyyy-MM-dd");
			   Date date = null;
			try {
				date = sim.parse(dateStr);
			} catch (ParseException e) {
				e.printStackTrace();
			} // 将日期字符串转换成date类型
			   Calendar cal = Calendar.getInstance();
			   cal.setTime(date);

			   cal.add(Calendar.DATE, count); // 日期加上count天
			   return sim.format(cal.getTime()); // 以yyyy-MM-dd的格式输出
		}
		
		public static String getJWBS(int bsId){
			// Ids 0–12 map to fixed disease names. Any other id, including 13, gives "其他", which
			// getJWBSID maps back to 13.
			String bsName = "";
		    switch (bsId) {
		    case 0:
		    	bsName="暂无病史";
		        break;
		    case 1:bsName="高血压";
		        break;
		    case 2:bsName="糖尿病";
		        break;
		    case 3:bsName="冠心病";
		        break;
		    case 4:bsName="慢性阻塞性肺疾病";
		        break;
		    case 5:bsName="恶性肿瘤";
		        break;
		    case 6:bsName="脑卒中";
		        break;
		    case 7:bsName="重性精神疾病";
		        break;
		    case 8:bsName="结核病";
		        break;
		    case 9:bsName="肝炎";
		        break;
		    case 10:bsName="其他法定传染病";
		        break;
		    case 11:bsName="职业病";
		        break;
		    case 12:bsName="哮喘";
		        break;
		    default :
		        bsName = "其他";
			}
		    return bsName;
		}
		
		@SuppressLint("UseSparseArrays") public static int getJWBSID(String bsName){
			// This is the reverse table of getJWBS, with 13 added for "其他". The map is rebuilt on
			// every call.
			Map<Integer,String> map = new HashMap<Integer,String>();
			map.put(0,"暂无病史");
			map.put(1, "高血压");
			map.put(2, "糖尿病");
			map.put(3, "冠心病");
			map.put(4, "慢性阻塞性肺疾病");
			map.put(5, "恶性肿瘤");
			map.put(6, "脑卒中");
			map.put(7, "重性精神疾病");
			map.put(8, "结核病");
			map.put(9, "肝炎");
			map.put(10,"其他法定传染病");
			map.put(11,"职业病");
			map.put(12,"哮喘");
			map.put(13,"其他");
			int id=0;
			for(Map.Entry<Integer, String> entry : map.entrySet()){
	            Integer key = entry.getKey();

	            String value = entry.getValue();
	            if(value.equalsIgnoreCase(bsName)){
	            	id=key;
	            	break;
	            }
	        }
			// A name not in the table, or null, returns 0, which is the same id as "暂无病史".
			return id;
		}
		
		
		public static void ShowAlerDialog(Context context ,String info, String sMessage){       
			// info becomes the title and sMessage the body. The only button is "OK", which just
			// dismisses the dialog.
			AlertDialog.Builder builder  = new AlertDialog.Builder(context);   
			builder.setMessage(sMessage);            
			builder.setTitle(info);            
			builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {                
				public void onClick(DialogInterface dialog, int which) {                    
					dialog.dismiss();              
				}         
				});            
			builder.create().show();
		}
		
		
		   /**
	     * 获取指定包名应用的版本名称
	     * @return 版本名称，获取失败返回null
	     */
	    public static String getVersion(Context context,String pkName) {
	    	// Every exception is swallowed. An unknown or null package name gives a null
	    	// PackageInfo, whose dereference throws and is caught, so the method returns null.
	    	String versionName = null;
			try {
				PackageInfo  info = getPackageInfoByAppName(context, pkName);
				versionName = info.versionName;
			} catch (Exception e) {
			}
	        return versionName;
	    }
	    
	    public static PackageInfo getPackageInfoByAppName(Context context,String pkName){
	    	PackageInfo info = null;
	    	if(pkName!=null){
				final PackageManager packageManager = context.getPackageManager();
				try {
					// GET_SIGNATURES also fills in the package's signatures. A null name skips the
					// query and returns null.
					info = packageManager.getPackageInfo(pkName, PackageManager.GET_SIGNATURES);
				} catch (PackageManager.NameNotFoundException e) {
					e.printStackTrace();
				}
			}
			return info;	    	
	    }
	    
	    
	    @SuppressLint("ServiceCast")
		public static void getRunningProcessName(Context context){
	    	// Only logs the running process names; nothing is returned.
	    	ActivityManager manager = (ActivityManager) context
	                .getSystemService(Context.ACTIVITY_SERVICE);
	        for (ActivityManager.RunningAppProcessInfo info : manager.getRunningAppProcesses()) {
				Log.e("Running proces", info.processName);
			}
	    }
	    
	    /** 
		 * 获取状态栏高度
		 * @param context
		 * @return
		 */ 
	    public static int getStatusBarHeight(Context context){
	        int statusBarHeight = 0;
	        try {
	            // Reads the resource id of status_bar_height from the platform's internal dimen
	            // class through reflection, then converts it to pixels with this app's resources.
	            // Any failure is printed and gives 0.
	            Class<?> c = Class.forName("com.android.internal.R$dimen");
	            Object o = c.newInstance();
	            int i = Integer.parseInt(c.getField("status_bar_height").get(o).toString());
	            statusBarHeight = context.getResources().getDimensionPixelSize(i);
	        } catch (Exception e) {
	            e.printStackTrace();
	        }    
	        return statusBarHeight;
	    }
	    
	    
	    
	    
	    
	    public static int putXueTangMeal(String meal){
	    	// Maps the seven glucose measurement labels to slots 1–7, comparing trimmed text. An
	    	// unrecognised label also returns 1, the same slot as fasting.
	    	int number = 1;
	    	if(meal.trim().equals("空腹血糖")){
	        	number = 1;
	        }else if(meal.trim().equals("早餐后2小时血糖")){
	        	number = 2;
	        }else if(meal.trim().equals("午餐前血糖")){
	        	number = 3;
	        }else if(meal.trim().equals("午餐后2小时血糖")){
	        	number = 4;
	        }else if(meal.trim().equals("晚餐前血糖")){
	        	number = 5;
	        }else if(meal.trim().equals("晚餐后2小时血糖")){
	        	number = 6;
	        }else if(meal.trim().equals("睡前血糖")){
	        	number = 7;
	        }
	    	return number;
	    }
	    
	    public static boolean isEmailOrPhone(String strname) {
	    	// Matches 11 digits: a 1, then one of 3, 4, 5, 7 or 8, then nine digits. A number
	    	// starting with 19 fails.
	    	Pattern pattern_phone = Pattern.compile("^1[34578]\\d{9}$");
	    	// Matches a local part of allowed characters, "@", then dot-separated labels of up to
	    	// 63 characters that start and end with a letter or digit. No dot is required, so
	    	// "a@b" matches.
	    	Pattern pattern_email = Pattern.compile("^[a-zA-Z0-9.!#$%&'*+\\/=?^_`{|}~-]+@[a-zA-Z0-9](?:[a-zA-Z0-9-]{0,61}[a-zA-Z0-9])?(?:\\.[a-zA-Z0-9](?:[a-zA-Z0-9-]{0,61}[a-zA-Z0-9])?)*$");
  		
	    	Matcher matcher_phone=pattern_phone.matcher(strname);
	    	Matcher matcher_email=pattern_email.matcher(strname);
	        return matcher_phone.matches()||matcher_email.matches();
	    }
	    
	    /** 
		 * 验证手机格式
		 */
		public static boolean checkPhoneNum(String nickName) {
			String telRegex = "^1[34578]\\d{9}$";//"[1]"代表第1位为数字1，"[34578]"代表第二位可以为3、4、5、7、8中的一个，"\\d{9}"代表后面是可以是0～9的数字，有9位。
			Pattern pattern = Pattern.compile(telRegex);
			Matcher matcher = pattern.matcher(nickName);
			// Uses the same phone pattern as isEmailOrPhone; matches() requires the whole string
			// to fit, so surrounding spaces fail.
			return matcher.matches();
		}
	    
	    
	    public static List<FamilyMember> getYzList(){
			// Builds a fixed roster of 15 members with ids 1–7, 11, 12 and 15–20. Ages come from
			// getAge, so they grow by one each calendar year.
			List<FamilyMember> fmList = new ArrayList<FamilyMember>();
			new FamilyMember();
			FamilyMember famil = new FamilyMember(1, "爷爷", CommonUtil.getAge("1950-01-01"), "1", 60, 170, 74, "1950-01-01", 68, R.drawable.grandpa,0);
			fmList.add(famil);
			FamilyMember fambk1 = new FamilyMember(2, "奶奶", CommonUtil.getAge("1950-01-01"), "0", 50, 160, 66, "1950-01-01", 58, R.drawable.grandma,0);
			fmList.add(fambk1);
			FamilyMember fambk2 =  new FamilyMember(3, "外公", CommonUtil.getAge("1950-01-01"), "1", 60, 170, 74, "1950-01-01", 68, R.drawable.waigong,0);
			fmList.add(fambk2);
			FamilyMember fambk3 = new FamilyMember(4, "外婆", CommonUtil.getAge("1950-01-01"), "0", 50, 160, 66, "1950-01-01", 58, R.drawable.waipo,0);
			fmList.add(fambk3);
			FamilyMember fambk4 = new FamilyMember(5, "爸爸", CommonUtil.getAge("1980-01-01"), "1", 60, 175, 76, "1980-01-01", 68, R.drawable.father,0);
			fmList.add(fambk4);
			FamilyMember fambk5 = new FamilyMember(6, "妈妈", CommonUtil.getAge("1980-01-01"), "0", 50, 165, 68, "1980-01-01", 58, R.drawable.mother,0);
			fmList.add(fambk5);
			FamilyMember fambk6 = new FamilyMember(7, "儿子", CommonUtil.getAge("2005-01-01"), "1", 40, 130, 54, "2005-01-01", 68, R.drawable.son,0);
			fmList.add(fambk6);
			new FamilyMember(8, "小儿子", CommonUtil.getAge("2010-01-01"), "1", 30, 120, 49, "2010-01-01", 68, R.drawable.xiaoerzi,0);
			FamilyMember fambk7 = new FamilyMember(11, "女儿", CommonUtil.getAge("2005-01-01"), "0", 20, 110, 41, "2005-01-01", 58, R.drawable.nver,0);
			fmList.add(fambk7);
			FamilyMember fambk8 = new FamilyMember(12, "小女儿", CommonUtil.getAge("2010-01-01"), "0", 20, 100, 36, "2010-01-01", 58, R.drawable.xiaonver,0);
			fmList.add(fambk8);
			// Guest labels end in "一", "二" or "三", so ImageId and ImageBack pick their images
			// through the gender fallback rather than the exact guest labels.
			FamilyMember fambk9 = new FamilyMember(15, "来宾男一", CommonUtil.getAge("1975-01-01"), "1", 60, 175, 74, "1970-01-01", 68, R.drawable.laibinnan,0);
			fmList.add(fambk9);
			FamilyMember fambk10 = new FamilyMember(16, "来宾男二", CommonUtil.getAge("1975-01-01"), "1", 60, 175, 74, "1970-01-01", 68, R.drawable.laibinnan,0);
			fmList.add(fambk10);
			FamilyMember fambk11 = new FamilyMember(17, "来宾男三", CommonUtil.getAge("1975-01-01"), "1", 60, 175, 74, "1970-01-01", 68, R.drawable.laibinnan,0);
			fmList.add(fambk11);
			FamilyMember fambk12 = new FamilyMember(18, "来宾女一", CommonUtil.getAge("1975-01-01"), "0", 50, 160, 66, "1975-01-01", 58, R.drawable.laibinnv,0);
			fmList.add(fambk12);
			FamilyMember fambk13 = new FamilyMember(19, "来宾女二", CommonUtil.getAge("1975-01-01"), "0", 50, 160, 66, "1975-01-01",58, R.drawable.laibinnv,0);
			fmList.add(fambk13);
			FamilyMember fambk14 = new FamilyMember(20, "来宾女三", CommonUtil.getAge("1975-01-01"), "0", 50, 160, 66, "1975-01-01",58, R.drawable.laibinnv,0);
			fmList.add(fambk14);
			
			return fmList;
	    }
	    
	    
}
