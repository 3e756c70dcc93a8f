/*
 * End-to-end tests of measuring on the set-top box. Each test first calls box, which points
 * StartApp at a box serial of its own. It then posts members and earlier readings to the platform
 * through HttpUtil, so that the screens load this family only. Device frames are appended as hex
 * lines to the file named by BGUSB_IN. The app's replies are read back from the file named by
 * BGUSB_OUT. Results are checked in the views' texts, in the result icon, in the chart's point
 * list (read by reflection), and in the scrolling advice, which must match the last text given to
 * speech.
 */
package com.sylarix.fhcs.stb.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.iflytek.cloud.SpeechSynthesizer;
import com.sylarix.fhcs.stb.R;
import com.sylarix.fhcs.stb.api.HealthResult;
import com.sylarix.fhcs.stb.api.TVServer;
import com.sylarix.fhcs.stb.bean.FamilyMember;
import com.sylarix.fhcs.stb.bean.PedometerDevice;
import com.sylarix.fhcs.stb.bean.PointItem;
import com.sylarix.fhcs.stb.bean.Sentence;
import com.sylarix.fhcs.stb.constant.Constants;
import com.sylarix.fhcs.stb.util.HttpUtil;
import com.sylarix.fhcs.stb.view.MyChartView;
import com.sylarix.fhcs.stb.view.VerticalScrollTextView;
import com.syroto.hid.HidMsg;

import java.io.File;
import java.io.FileWriter;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicReference;
import java.util.stream.Stream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubhost.StartApp;

@RunWith(RobolectricTestRunner.class)
public class MeasureTest {

	/**
	 * 测试 opens the live screen; right picks the next member; the blood-pressure meter's frames
	 * become a reading uploaded for that member and shown with range, verdict, chart, advice and
	 * speech; every frame is answered through the bridge. Back from help returns there, and its
	 * own back button then opens the member.
	 */
	@Test
	public void liveReadingIsUploadedForTheChosenMemberAndShown() throws Exception {
		// Must run first: form reads serial, which box sets, so member and reading would post for
		// another test's box otherwise.
		box("STB6-LIVE");
		member("爸爸", "1", "175");
		member("妈妈", "0", "162");
		// The one earlier reading for 妈妈 is why the chart later holds two points.
		reading("妈妈", "3", "2024-03-01 07:00:00", "systolicPressure", "131", "diastolicPressure", "86", "pulse", "80");
		// Each HidMsg reader still running is told to finish and waited for, up to five seconds.
		for (Thread t : Thread.getAllStackTraces().keySet()) {
			if (t instanceof HidMsg) { // readers other tests left running would take the frames
				((HidMsg) t).setFinish(true);
				t.join(5000);
			}
		}
		RoleInfoActivity role = roleInfo("爸爸");
		role.findViewById(R.id.roleinfo_test).performClick();
		ReadyMeasureActivity ready = StartApp.next(role, ReadyMeasureActivity.class);
		// The member list loads asynchronously; the first member added, 爸爸, is shown first.
		StartApp.until(() -> text(ready, R.id.readyM_iv_person_name).equals("爸爸"));
		// Right moves to the next member in the order they were added.
		key(ready, KeyEvent.KEYCODE_DPAD_RIGHT);
		assertEquals("妈妈", text(ready, R.id.readyM_iv_person_name));

		// Snapshot of the bridge output, so that only the replies to this test's frames are
		// compared later.
		String before = bridgeOut();
		frames("0000035aa55aa501");
		// After the first frame the result title must name the blood-pressure meter before the
		// reading frames are sent.
		StartApp.until(() -> text(ready, R.id.measure_result_title).startsWith("血压计"));
		frames("000003007600001d", "000003004c00001e", "000003480000001f");
		StartApp.until(() -> text(ready, R.id.measure_result_name2).equals("收缩压：118mmHg"));
		assertEquals("舒张压：76mmHg", text(ready, R.id.measure_result_name3));
		assertEquals("72次/分", text(ready, R.id.measure_result_name1));
		assertEquals(View.VISIBLE, ready.findViewById(R.id.measure_result_normal).getVisibility());
		assertEquals("收缩压：90~130 舒张压：60~85 mmHg", text(ready, R.id.measure_result_normal));
		assertEquals(R.drawable.p_1, icon(ready));
		// Two points: the earlier stored reading and this one, which comes last.
		List<PointItem> points = chart(ready, R.id.measure_chartview);
		assertEquals(2, points.size());
		assertEquals(118, points.get(1).getyValue(), 0);
		assertAdvice(ready, "本次血压118/76 mmHg，脉搏72次/分。血压理想");
		frames("0000030000000006"); // switched off
		// Waits for the reply to the final frame before the whole reply sequence is compared.
		StartApp.until(() -> bridgeOut().endsWith("0000010100000006\n"));
		// One reply line for the first frame, three identical lines for the three reading frames,
		// and one for the last frame.
		assertEquals("000043a55aa55a01\n" + "0000430100000003\n".repeat(3) + "0000010100000006\n",
				bridgeOut().substring(before.length()));

		key(ready, KeyEvent.KEYCODE_DPAD_UP);
		// Up then center is expected to land on the help button, since a HelpActivity must start
		// next.
		key(ready, KeyEvent.KEYCODE_DPAD_CENTER);
		HelpActivity help = StartApp.next(ready, HelpActivity.class);
		key(help, KeyEvent.KEYCODE_BACK);
		// Back from help here starts a new measuring screen instead of only finishing.
		ReadyMeasureActivity again = StartApp.next(help, ReadyMeasureActivity.class);
		// The chosen member, 妈妈, survives the trip through help.
		StartApp.until(() -> text(again, R.id.readyM_iv_person_name).equals("妈妈"));
		key(again, KeyEvent.KEYCODE_DPAD_DOWN);
		key(again, KeyEvent.KEYCODE_DPAD_DOWN);
		// Two downs from the top bar reach the member's back button, whose center press opens the
		// member details.
		key(again, KeyEvent.KEYCODE_DPAD_CENTER);
		assertEquals("妈妈", text(StartApp.next(again, RoleInfoActivity.class), R.id.roleinfo_roleName));
	}

	/**
	 * A pedometer's first day is its reading; days it sends after that don't count into the next
	 * reading, which the live screen asks for at the next handshake (setResultCount(0)).
	 */
	@Test
	public void pedometerReadingHasOnlyItsOwnSteps() throws Exception {
		for (Thread t : Thread.getAllStackTraces().keySet()) {
			if (t instanceof HidMsg) {
				((HidMsg) t).setFinish(true);
				t.join(5000);
			}
		}
		// The reader calls back on its own thread while the test thread polls the size, hence the
		// concurrent list.
		List<PedometerDevice> readings = new CopyOnWriteArrayList<PedometerDevice>();
		HidMsg reader = new HidMsg((msg, obj) -> {
			// Only callbacks with message code 33 are collected, and they carry a PedometerDevice.
			if (msg == 33) {
				readings.add((PedometerDevice) obj);
			}
		});
		// Started before any frame is written so that it reads them all.
		reader.start();
		frames("0000045aa55aa501", "0000040000460020", "0000040013880126"); // 5000 steps
		StartApp.until(() -> readings.size() == 1);
		String seen = bridgeOut();
		frames("0000040007d00127", "0000045aa55aa501"); // 2000 steps of another day, then the next handshake
		// Waits until the reply to the second handshake appears after the snapshot, before the
		// count is reset.
		StartApp.until(() -> bridgeOut().substring(seen.length()).contains("0000c4a55aa55a01"));
		// Resetting the count after that handshake is what the next reading depends on.
		reader.setResultCount(0);
		frames("0000040000460020", "0000040003e80126"); // 1000 steps
		StartApp.until(() -> readings.size() == 2);
		// Stops the reader so that it takes no frames meant for later tests.
		reader.setFinish(true);
		assertEquals(5000, readings.get(0).getStepNum().intValue());
		// 1000 and not 3000 shows the 2000 steps of the other day were not added in.
		assertEquals(1000, readings.get(1).getStepNum().intValue());
	}

	/**
	 * 开始测评 on the home screen: pick the member and the glucose meter, the time and the meal; an
	 * out-of-range value is refused; 确定 uploads it and the result screen shows it.
	 */
	@Test
	public void manualEntryIsCheckedUploadedAndShownAsResult() throws Exception {
		box("STB6-MANUAL");
		member("爷爷", "1", "170");
		member("奶奶", "0", "158");
		IndexActivity index = Robolectric.buildActivity(IndexActivity.class).setup().get();
		index.findViewById(R.id.index_test).performClick();
		AddTestRecordActivity add = StartApp.next(index, AddTestRecordActivity.class);
		// The first member is shown once the family list has loaded.
		StartApp.until(() -> text(add, R.id.icon_txt).equals("爷爷"));
		add.findViewById(R.id.btnRight_icon).performClick();
		assertEquals("奶奶", text(add, R.id.icon_txt));
		// Three clicks on the device arrow move from the first device to the glucose meter.
		for (int i = 0; i < 3; i++) {
			add.findViewById(R.id.btnRight).performClick();
		}
		assertEquals("血糖", text(add, R.id.device_name));
		add.findViewById(R.id.right_ln_12).performClick();
		// Both pickers are among the shown dialogs; the date picker is the latest one.
		List<Dialog> shown = ShadowDialog.getShownDialogs();
		DatePickerDialog date = (DatePickerDialog) shown.get(shown.size() - 1);
		// DatePicker months count from 0, so 0 is January, which later shows as 01/15 on the
		// chart.
		date.updateDate(2024, 0, 15);
		date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		StartApp.until(() -> true); // the date is set before the time dialog is answered
		// The time picker was shown before the date picker, so it sits second to last.
		TimePickerDialog time = (TimePickerDialog) shown.get(shown.size() - 2);
		time.updateTime(12, 30);
		time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertEquals("12:30", text(add, R.id.right_ln_12));
		add.findViewById(R.id.right_ln_72).performClick();
		// Item 5 is the sixth entry of the meal list.
		Shadows.shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(5);
		assertEquals("午餐后2小时血糖", text(add, R.id.right_ln_72));

		((TextView) add.findViewById(R.id.right_ln_32)).setText("35");
		// 35 is above the 30 limit: a toast refuses it and no screen is started.
		add.findViewById(R.id.confirm).performClick();
		assertEquals("血糖范围：1-30mmol/L！", ShadowToast.getTextOfLatestToast());
		assertNull(Shadows.shadowOf(add).peekNextStartedActivity());
		((TextView) add.findViewById(R.id.right_ln_32)).setText("35."); // no digit after the point
		add.findViewById(R.id.confirm).performClick();
		assertEquals("血糖范围：1-30mmol/L！", ShadowToast.getTextOfLatestToast());
		((TextView) add.findViewById(R.id.right_ln_32)).setText("8.5");
		add.findViewById(R.id.confirm).performClick();
		StartApp.until(() -> add.isFinishing());
		MeasureResultActivity result = StartApp.next(add, MeasureResultActivity.class);
		assertEquals("奶奶", text(result, R.id.readyM_iv_person_name));
		assertEquals("血糖：8.5mmol/L", text(result, R.id.measure_result_name5));
		assertTrue(text(result, R.id.measure_result_normal).contains("餐后血糖:4.4~10.0mmol/L"));
		assertEquals(R.drawable.g_2, icon(result)); // after a meal 8.5 is normal
		List<PointItem> points = chart(result, R.id.measure_chartview);
		// A single point: this box holds no earlier glucose readings.
		assertEquals(1, points.size());
		// The point's label is built from the chosen date and time.
		assertEquals("01/15\n12:30", points.get(0).getXtimeValue());
		assertAdvice(result, "本次血糖8.5 mmol/L（餐后正常范围4.4-10）。血糖正常");
	}

	/**
	 * 档案 on a member: each device tab loads that member's readings into the rows and the chart,
	 * four a page; the page keys and the sub-series tabs switch what is shown.
	 */
	@Test
	public void historyShowsTheReadingsOfEachDeviceByPageAndSeries() throws Exception {
		box("STB6-HISTORY");
		member("外公", "1", "168");
		// The only reading of device type 1, so the first tab has one page.
		reading("外公", "1", "2024-02-01 07:00:00", "fatPercentage", "22.5", "visceralFatRating", "6",
				"moistureRate", "55.1", "muscleVolume", "48.2");
		// Five blood-pressure readings on February 1 to 5. Reading i has systolic 120+i, diastolic
		// 70+i and pulse 60+i, so the fifth one is 125/75.
		for (int i = 1; i <= 5; i++) {
			reading("外公", "3", "2024-02-0" + i + " 07:00:00", "systolicPressure", "12" + i, "diastolicPressure",
					"7" + i, "pulse", "6" + i);
		}
		RoleInfoActivity role = roleInfo("外公");
		role.findViewById(R.id.roleinfo_records).performClick();
		HealthRecordsActivity records = StartApp.next(role, HealthRecordsActivity.class);
		StartApp.until(() -> text(records, R.id.record_btn_total).equals("共1/1页"));
		assertEquals("脂肪率：22.5%", text(records, R.id.record_tv_result1));
		// The chart's first point holds the 55.1 moisture value of the one reading.
		assertEquals(55.1, chart(records, R.id.record_chartview).get(0).getyValue(), 0);

		records.findViewById(R.id.record_btn_xueyaji).performClick();
		// Five readings at four a page make two pages, and the tab opens on the last page, where
		// the fifth reading stands.
		StartApp.until(() -> text(records, R.id.record_btn_total).equals("共2/2页"));
		assertEquals("收缩压：125mmHg", text(records, R.id.record_tv_result1));
		// The first chart point is 75, the diastolic value of the 125 reading.
		assertEquals(75, chart(records, R.id.record_chartview).get(0).getyValue(), 0);
		records.findViewById(R.id.record_btn_first1).performClick();
		assertEquals("共1/2页", text(records, R.id.record_btn_total));
		assertEquals("收缩压：121mmHg", text(records, R.id.record_tv_result1));
		// Page one holds the first four readings, 121 to 124, as four points.
		assertEquals(4, chart(records, R.id.record_chartview).size());
		records.findViewById(R.id.record_btn_littletab2).performClick();
		// The second sub-series tab returns to the last page and charts the systolic 125.
		assertEquals("共2/2页", text(records, R.id.record_btn_total));
		assertEquals(125, chart(records, R.id.record_chartview).get(0).getyValue(), 0);
	}

	/**
	 * Set by box and read by every form; shared by all tests in this class, so each test calls box
	 * before posting.
	 */
	private static String serial;

	/** The stand-in server, with this test's own box so that its family is its own. */
	private static void box(String box) throws Exception {
		StartApp.box(serial = box);
	}

	/**
	 * Adds the key-value pairs after serialNo and an empty userId. A repeated key overwrites the
	 * earlier value. An odd number of arguments throws when the last key has no value.
	 */
	private static Map<String, String> form(String... kv) {
		Map<String, String> form = new HashMap<String, String>();
		form.put("serialNo", serial);
		form.put("userId", "");
		for (int i = 0; i < kv.length; i += 2) {
			form.put(kv[i], kv[i + 1]);
		}
		return form;
	}

	private static void post(String url, String... kv) {
		String answer = HttpUtil.getStringContentPost(url, form(kv));
		// The platform's JSON answer must report resultCode 1; the whole answer is the failure
		// message.
		assertTrue(answer, answer.contains("\"resultCode\":1"));
	}

	/** Adds a member of this box through the platform, as CreateRoleActivity does. */
	private static void member(String role, String gender, String height) {
		// Every member gets the same birthday, weight, step size and waist; only the role, gender
		// and height vary.
		post(Constants.URL4, "familyMemberRoleName", role, "gender", gender, "birthday", "1980-01-01", "weight",
				"60", "height", height, "stepSize", "70", "waist", "80", "mobile", "", "medicalHistory", "0");
	}

	/** Stores an earlier reading of the member, as the measuring screens upload one. */
	private static void reading(String role, String type, String time, String... values) {
		// The fixed fields come first, then the measured pairs; flag is always 1.
		post(Constants.URL, Stream.concat(Stream.of("familyMemberRoleName", role, "deviceType", type, "measureTime",
				time, "flag", "1"), Stream.of(values)).toArray(String[]::new));
	}

	/** The member's details screen, opened with the member as the family list fetches it. */
	private static RoleInfoActivity roleInfo(String role) throws Exception {
		// The answer arrives on the request's callback, so it is held in an AtomicReference and
		// polled.
		AtomicReference<HealthResult> answer = new AtomicReference<HealthResult>();
		// Constructing the TVServer issues the family request; the test then waits for its
		// callback.
		new TVServer(RuntimeEnvironment.getApplication(), Constants.URL, Constants.Domain_getFamily, Constants.Device_Fat,
				form(), (code, obj) -> answer.set((HealthResult) obj));
		StartApp.until(() -> answer.get() != null);
		for (Object m : answer.get().list) {
			if (((FamilyMember) m).getFamilyRoleName().equals(role)) {
				Intent in = new Intent(RuntimeEnvironment.getApplication(), RoleInfoActivity.class);
				return Robolectric.buildActivity(RoleInfoActivity.class, in.putExtra("entity", (FamilyMember) m)).setup().get();
			}
		}
		// No member with that role name was returned for this box.
		throw new AssertionError(role);
	}

	/** Appends frames for the device bridge stand-in to hand out. */
	private static void frames(String... hex) throws Exception {
		// Opened in append mode, so frames not yet read are not overwritten; BGUSB_IN must be set
		// in the environment.
		FileWriter in = new FileWriter(System.getenv("BGUSB_IN"), true);
		for (String frame : hex) {
			in.write(frame + "\n");
		}
		// Closing flushes the frames so the reader can see them.
		in.close();
	}

	/** What the app has sent back through the bridge so far. */
	private static String bridgeOut() {
		File out = new File(System.getenv("BGUSB_OUT"));
		try {
			// A missing file counts as no output yet.
			return out.exists() ? new String(Files.readAllBytes(out.toPath()), "UTF-8") : "";
		} catch (java.io.IOException e) {
			throw new AssertionError(e);
		}
	}

	private static void key(Activity a, int code) {
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static int icon(Activity a) {
		// The result icon is checked by the drawable resource it was created from.
		return Shadows.shadowOf(a.findViewById(R.id.measure_iv_jieguo).getBackground()).getCreatedFromResId();
	}

	@SuppressWarnings("unchecked")
	private static List<PointItem> chart(Activity a, int id) throws Exception {
		// The chart's private items field is read by reflection to get its point list.
		Field items = MyChartView.class.getDeclaredField("items");
		items.setAccessible(true);
		return (List<PointItem>) items.get(a.findViewById(id));
	}

	/** The platform's advice: scrolled line by line on the screen and handed to speech whole. */
	private static void assertAdvice(Activity a, String start) {
		StringBuilder lines = new StringBuilder();
		for (Sentence s : ((VerticalScrollTextView) a.findViewById(R.id.measure_tv_infoContent)).getList()) {
			// Sentence names are joined with no separator, so the result equals the single text
			// given to speech.
			lines.append(s.getName());
		}
		assertTrue(lines.toString(), lines.toString().startsWith(start));
		assertEquals(SpeechSynthesizer.getLastText(), lines.toString());
	}
}
