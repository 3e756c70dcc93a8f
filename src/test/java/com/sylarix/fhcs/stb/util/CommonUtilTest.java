/*
 * Checks fixed readings against the verdicts: BMI and body-fat states by age and a 0 or 1 code,
 * and the background icon TestResult picks for blood pressure, glucose and temperature readings.
 * It also checks that IsNetWork sees no network when there is neither Wi-Fi nor mobile info. For
 * each icon check, a member holding the one reading is built, TestResult paints a TextView, and
 * the drawable resource it used is read back.
 */
package com.sylarix.fhcs.stb.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;
import android.net.ConnectivityManager;
import android.widget.TextView;

import com.sylarix.fhcs.stb.R;
import com.sylarix.fhcs.stb.bean.BloodGlucoseDevice;
import com.sylarix.fhcs.stb.bean.BloodPressureDevice;
import com.sylarix.fhcs.stb.bean.FamilyMember;
import com.sylarix.fhcs.stb.bean.HealthArchive;
import com.sylarix.fhcs.stb.bean.TemperatureDevice;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class CommonUtilTest {

	/** The result screens' verdicts: BMI and body fat by age and gender, the other devices' icons. */
	@Test
	public void verdictsFollowTheNormalRanges() {
		// At age 40 these set the adult bands: 18.4 is 消瘦, 23.9 is still 正常, 24 is already 超重 and
		// 28 is 肥胖; the third argument alternates without changing the result.
		assertEquals("消瘦", BMIUtil.fetchBMIState(40, 18.4, 1));
		assertEquals("正常", BMIUtil.fetchBMIState(40, 23.9, 0));
		assertEquals("超重", BMIUtil.fetchBMIState(40, 24, 1));
		assertEquals("肥胖", BMIUtil.fetchBMIState(40, 28, 0));
		// A BMI of 21 would be 正常 at age 40, since it lies between 18.4 and 23.9, so age 10 must
		// select another table.
		assertEquals("超重", BMIUtil.fetchBMIState(10, 21, 1)); // a child's table
		// At age 30 the same 25.3 is 正常 for code 0 and 肥胖 for code 1, so the second argument
		// chooses the limits.
		assertEquals("正常", ZFYUtil.fetchFatState(30, 0, 25.3));
		assertEquals("肥胖", ZFYUtil.fetchFatState(30, 1, 25.3));
		assertEquals("消瘦", ZFYUtil.fetchFatState(65, 1, 12.9));

		// The first value stays 70 throughout; the icon follows the other two, from p_0 for (58,
		// 88) to p_4 for (95, 150).
		assertEquals(R.drawable.p_1, icon("3", new BloodPressureDevice(70, 75, 115), ""));
		assertEquals(R.drawable.p_2, icon("3", new BloodPressureDevice(70, 82, 125), ""));
		assertEquals(R.drawable.p_0, icon("3", new BloodPressureDevice(70, 58, 88), ""));
		assertEquals(R.drawable.p_3, icon("3", new BloodPressureDevice(70, 86, 135), ""));
		// (80, 135) and (87, 125) both give p_3 although (82, 125) gives p_2, so one value above
		// that case is enough.
		assertEquals(R.drawable.p_3, icon("3", new BloodPressureDevice(70, 80, 135), ""));
		assertEquals(R.drawable.p_3, icon("3", new BloodPressureDevice(70, 87, 125), ""));
		assertEquals(R.drawable.p_4, icon("3", new BloodPressureDevice(70, 95, 150), ""));
		assertEquals(R.drawable.g_1, icon("4", new BloodGlucoseDevice(4.3), "餐前"));
		// The same 8.5 is g_3 before a meal and g_2 after it, so the meal text moves the limits.
		assertEquals(R.drawable.g_3, icon("4", new BloodGlucoseDevice(8.5), "餐前"));
		assertEquals(R.drawable.g_2, icon("4", new BloodGlucoseDevice(8.5), "餐后"));
		assertEquals(R.drawable.g_3, icon("4", new BloodGlucoseDevice(10.1), "餐后"));
		assertEquals(R.drawable.t_1, icon("5", new TemperatureDevice(35.9), ""));
		assertEquals(R.drawable.t_2, icon("5", new TemperatureDevice(37), ""));
		assertEquals(R.drawable.t_3, icon("5", new TemperatureDevice(37.5), ""));
		assertEquals(R.drawable.t_4, icon("5", new TemperatureDevice(38.5), ""));
		assertEquals(R.drawable.t_5, icon("5", new TemperatureDevice(39), ""));
	}

	/** A box with neither a Wi-Fi nor a mobile radio: IsNetWork finds neither network. */
	@Test
	public void noWifiOrMobileNetworkIsNoNetwork() {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Null info for both types is how a box without either radio looks, so IsNetWork must take
		// null without throwing.
		Shadows.shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
		Shadows.shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
		assertFalse(CommonUtil.IsNetWork(RuntimeEnvironment.getApplication()));
	}

	/** The icon TestResult gives a member whose last reading is the one given. */
	private static int icon(String deviceType, HealthArchive reading, String meal) {
		FamilyMember member = new FamilyMember();
		List<HealthArchive> archives = new ArrayList<HealthArchive>();
		archives.add(reading);
		member.setHealthArchives(archives);
		TextView view = new TextView(RuntimeEnvironment.getApplication());
		CommonUtil.TestResult(view, deviceType, member, meal);
		// Robolectric records the resource id a drawable was built from, so icons are compared by
		// id rather than by pixels.
		return Shadows.shadowOf(view.getBackground()).getCreatedFromResId();
	}
}
