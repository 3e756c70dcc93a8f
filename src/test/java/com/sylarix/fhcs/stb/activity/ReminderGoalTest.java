/*
 * Covers a family member's medication reminders, health goals and bracelet records, plus the
 * drawing of a filled ring view. member builds a fresh box, adds members through the platform,
 * fetches the family with TVServer and opens RoleInfoActivity with the extras the family list
 * would pass. reminders and goals open their screens from buttons on that member screen.
 * Reminders, records and goals are seeded with direct posts, and list contents are read through
 * the adapter. When a child screen finishes, back replays restart and start on the screen below,
 * because that screen reloads in onStart.
 */
package com.sylarix.fhcs.stb.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Instrumentation;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.sylarix.fhcs.stb.R;
import com.sylarix.fhcs.stb.adapter.RemindListViewAdapter;
import com.sylarix.fhcs.stb.api.HealthResult;
import com.sylarix.fhcs.stb.api.TVServer;
import com.sylarix.fhcs.stb.bean.FamilyMember;
import com.sylarix.fhcs.stb.bean.RemindInfo;
import com.sylarix.fhcs.stb.constant.Constants;
import com.sylarix.fhcs.stb.util.HttpUtil;
import com.sylarix.fhcs.stb.view.CircleView;

import java.io.Serializable;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import stubhost.StartApp;

@RunWith(RobolectricTestRunner.class)
public class ReminderGoalTest {

	/** Posts a form to the stand-in platform as the app would. */
	private static void post(String url, Object... kv) {
		Map<String, String> f = new HashMap<String, String>();
		// kv alternates key and value, and keys must be Strings. Values go through String.valueOf,
		// so a LocalDate posts as yyyy-MM-dd and an int posts in decimal. An odd count throws
		// ArrayIndexOutOfBoundsException on the last key.
		for (int i = 0; i < kv.length; i += 2) {
			f.put((String) kv[i], String.valueOf(kv[i + 1]));
		}
		// The reply is discarded, so a refused post only shows up in later assertions.
		HttpUtil.getStringContentPost(url, f);
	}

	/** A box of its own with the given members; the first is opened as FamilyListActivity opens it. */
	private RoleInfoActivity member(String box, String... roles) throws Exception {
		StartApp.box(box);
		for (String role : roles) {
			// Every member gets the same gender, birthday and body values, so members differ only
			// by role name.
			post(Constants.URL4, "serialNo", box, "userId", "", "familyMemberRoleName", role, "gender", "1", "birthday",
					"1970", "weight", "70.0", "height", "175.0", "stepSize", "70", "waist", "80");
		}
		Map<String, String> f = new HashMap<String, String>();
		f.put("serialNo", box);
		final AtomicReference<HealthResult> answer = new AtomicReference<HealthResult>();
		// The family is fetched the way the app fetches it. The callback's object is stored as a
		// HealthResult, and the wait ends once any answer has been stored.
		new TVServer(RuntimeEnvironment.getApplication(), Constants.URL, Constants.Domain_getFamily, Constants.Device_Fat, f,
				(code, obj) -> answer.set((HealthResult) obj));
		StartApp.until(() -> answer.get() != null);
		List<Object> list = new ArrayList<Object>(answer.get().list);
		// The extra 添加 entry stands for the add tile at the end of the family list, so the list
		// extra holds the members plus one.
		list.add(new FamilyMember(5, "添加", 0, "0", 0, 0, 0.0, "0", 0, R.drawable.add, 0));
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), RoleInfoActivity.class);
		// The first member in the family answer is the one whose screen is opened.
		intent.putExtra("entity", (FamilyMember) list.get(0));
		intent.putExtra("isModify", false);
		intent.putExtra("list", (Serializable) list);
		return Robolectric.buildActivity(RoleInfoActivity.class, intent).setup().get();
	}

	/** A reminder stored on the platform, from start for the given days. */
	private static void remind(FamilyMember m, String medicine, LocalDate start, int days) {
		// The end date is start plus days. For example, remind(m, x, today - 30, 9) ends 21 days
		// ago and is therefore already expired.
		post(Constants.URL6, "familyMemberId", m.getId(), "startTime", start, "endTime", start.plusDays(days),
				"reminderTime", "08:00", "medicineName", medicine, "dosage", "1片", "reminderWay", "60001101",
				"reminderByMeal", "60002103");
	}

	/** 用药提醒 on the member's screen, with its list loaded. */
	private static MedicationReminderActivity reminders(RoleInfoActivity role) throws Exception {
		role.findViewById(R.id.roleinfo_notice).performClick();
		MedicationReminderActivity list = StartApp.next(role, MedicationReminderActivity.class);
		// The wait ends once the screen has set its list adapter, which happens after the
		// reminders have loaded.
		StartApp.until(() -> rows(list).getAdapter() != null);
		return list;
	}

	private static ListView rows(Activity list) {
		return (ListView) list.findViewById(R.id.remind_Listview);
	}

	private static View row(Activity list, int i) {
		// A fresh row is built with no convertView, so assertions read what the adapter produces
		// for position i, whether or not that row is laid out on screen.
		return rows(list).getAdapter().getView(i, null, rows(list));
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** The screen comes back to the front after the one it opened finished: its onStart reloads. */
	private static void back(Activity a, Activity closed) throws Exception {
		StartApp.until(() -> closed.isFinishing());
		// Restart followed by start mirrors the screen returning to the front, which triggers its
		// reload.
		new Instrumentation().callActivityOnRestart(a);
		new Instrumentation().callActivityOnStart(a);
	}

	/** Opens a row's option dialog and picks an option by its text. */
	private static void option(MedicationReminderActivity list, int i, String name) {
		// The row's own view is passed as the clicked view, with i as both position and id.
		rows(list).performItemClick(row(list, i), i, i);
		ShadowAlertDialog dialog = Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog());
		// The item is found by its text, so the test does not depend on the order of the options.
		dialog.clickOnItem(Arrays.asList(dialog.getItems()).indexOf(name));
	}

	@Test
	public void reminderListPagesThreeAtATimeAndGreysExpired() throws Exception {
		RoleInfoActivity role = member("STB7-LIST", "爸爸");
		// The old reminder ran from 30 days ago for 9 days, so it ended 21 days ago. The three
		// current ones run from today to today + 7.
		remind(role.fm, "旧药", LocalDate.now().minusDays(30), 9);
		for (int i = 1; i <= 3; i++) {
			remind(role.fm, "药" + i, LocalDate.now(), 7);
		}
		MedicationReminderActivity list = reminders(role);
		// Four reminders at three a page give two pages: 旧药, 药1 and 药2 on the first, and 药3 alone
		// on the second.
		assertEquals(3, rows(list).getAdapter().getCount());
		assertEquals("1/2", text(list, R.id.remind_tv_page));
		// The expired row's name is drawn in 0xff888888, while the running second row uses another
		// colour.
		assertEquals(0xff888888, ((TextView) row(list, 0).findViewById(R.id.remind_item_tv_name)).getCurrentTextColor());
		assertTrue(((TextView) row(list, 1).findViewById(R.id.remind_item_tv_name)).getCurrentTextColor() != 0xff888888);
		RemindInfo old = ((RemindListViewAdapter) rows(list).getAdapter()).getItem(0);
		// The stored span of 9 days is reported as the count "9" with the type "day".
		assertEquals(Arrays.asList("旧药", "9", "day"), Arrays.asList(old.getDrugName(), old.getReminderPeriod(), old.getReminderPeriodType()));

		list.findViewById(R.id.remind_btn_next).performClick();
		assertEquals("2/2", text(list, R.id.remind_tv_page));
		assertEquals(1, rows(list).getAdapter().getCount());
		assertTrue(StartApp.texts(row(list, 0)).startsWith("药3\n1片\n"));
		// On the last page, next is hidden.
		assertEquals(View.INVISIBLE, list.findViewById(R.id.remind_btn_next).getVisibility());

		option(list, 0, "删除"); // the last page's only reminder: the page before is shown
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		StartApp.until(() -> "成功删除！".equals(ShadowToast.getTextOfLatestToast()));
		// Deleting the second page's only reminder leaves three, which fit on one page, so the
		// screen falls back to page 1 with all three rows.
		assertEquals("1/1", text(list, R.id.remind_tv_page));
		assertEquals(3, rows(list).getAdapter().getCount());
	}

	@Test
	public void addReminderRefusesAMissingMedicineThenSavesIt() throws Exception {
		RoleInfoActivity role = member("STB7-ADD", "爸爸", "妈妈");
		MedicationReminderActivity list = reminders(role);
		list.findViewById(R.id.remind_btn_add).performClick();
		AddReminderActivity add = StartApp.next(list, AddReminderActivity.class);
		add.findViewById(R.id.reminder_medicine_people_name_value).performClick();
		ShadowAlertDialog people = Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog());
		// The people dialog lists the box's members in the order they were added.
		assertEquals("[爸爸, 妈妈]", Arrays.toString(people.getItems()));
		people.clickOnItem(0);
		((EditText) add.findViewById(R.id.reminder_edit_date_count)).setText("1");
		add.findViewById(R.id.reminde_radiogroup_dateSetb2).performClick();
		((EditText) add.findViewById(R.id.reminder_edit_medicine_count_value)).setText("2片");
		add.findViewById(R.id.reminde_bt_add).performClick();
		// Every other field is filled but the medicine name is empty, so saving is refused with
		// this toast.
		assertEquals("请输入药品名称", ShadowToast.getTextOfLatestToast());

		((EditText) add.findViewById(R.id.reminder_edit_medicine_name_value)).setText("二甲双胍");
		add.findViewById(R.id.reminder_medicine_eat_btn).performClick();
		// Item 0 of the meal dialog gives the 餐前 shown in the final row.
		Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		add.findViewById(R.id.reminder_time_picker).performClick();
		AlertDialog hours = ShadowAlertDialog.getLatestAlertDialog();
		// Hour positions 7 and 19 come out as 08:00 and 20:00, so position p stands for hour p +
		// 1. Both are selected before confirming.
		hours.getListView().performItemClick(null, 7, 7);
		hours.getListView().performItemClick(null, 19, 19);
		hours.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		StartApp.until(() -> text(add, R.id.reminder_time_picker).equals("08:00,20:00"));
		add.findViewById(R.id.reminder_type_name_app).performClick();
		add.findViewById(R.id.reminde_bt_add).performClick();
		back(list, add);
		StartApp.until(() -> rows(list).getAdapter().getCount() == 1);
		String days = LocalDate.now() + "~" + LocalDate.now().plusDays(7);
		// A count of "1" with the second date option spans today to today + 7. The row shows the
		// dates with / where ISO form has -.
		assertEquals("二甲双胍\n2片\n" + days.replace('-', '/') + "\n08:00,20:00\n餐前\n", StartApp.texts(row(list, 0)));
	}

	@Test
	public void editReminderSavesTheChangedDose() throws Exception {
		RoleInfoActivity role = member("STB7-EDIT", "爸爸");
		remind(role.fm, "阿司匹林", LocalDate.now(), 7);
		MedicationReminderActivity list = reminders(role);
		option(list, 0, "修改");
		AddReminderActivity edit = StartApp.next(list, AddReminderActivity.class);
		assertEquals("阿司匹林", text(edit, R.id.reminder_edit_medicine_name_value));
		// The end-date button shows the stored end, today + 7, in ISO form with dashes, unlike the
		// list row.
		assertEquals(LocalDate.now().plusDays(7).toString(), text(edit, R.id.btntime));
		((EditText) edit.findViewById(R.id.reminder_edit_medicine_count_value)).setText("半片");
		edit.findViewById(R.id.reminde_bt_add).performClick();
		back(list, edit);
		StartApp.until(() -> StartApp.texts(row(list, 0)).startsWith("阿司匹林\n半片\n"));
		// Editing replaces the reminder in place, so the list still has exactly one row.
		assertEquals(1, rows(list).getAdapter().getCount());
	}

	@Test
	public void deleteReminderRemovesItOnThePlatform() throws Exception {
		RoleInfoActivity role = member("STB7-DEL", "爸爸");
		remind(role.fm, "甲药", LocalDate.now(), 7);
		remind(role.fm, "乙药", LocalDate.now(), 7);
		MedicationReminderActivity list = reminders(role);
		option(list, 0, "删除");
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		StartApp.until(() -> "成功删除！".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(1, rows(list).getAdapter().getCount());
		// Reopening the list fetches the reminders again, so a single remaining row there shows
		// the delete reached the platform and not just the adapter.
		MedicationReminderActivity again = reminders(role);
		assertEquals(1, rows(again).getAdapter().getCount());
		assertTrue(StartApp.texts(row(again, 0)).startsWith("乙药\n"));
	}

	/** 设定目标 on the member's screen, with the goals loaded and the markers drawn. */
	private static SetGoalActivity goals(RoleInfoActivity role) throws Exception {
		role.findViewById(R.id.roleinfo_set_goal).performClick();
		SetGoalActivity goal = StartApp.next(role, SetGoalActivity.class);
		StartApp.until(() -> {
			// Each check advances the main looper by 50 ms so posted and delayed drawing can run.
			// The wait ends once drawText has been set.
			ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
			return goal.drawText != null;
		});
		return goal;
	}

	/** One press of the remote's right key on a bar. */
	private static void right(Activity a, int bar) {
		// Focus is moved first so the key reaches the bar the way a remote press would.
		a.findViewById(bar).requestFocusFromTouch();
		a.findViewById(bar).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
	}

	/** Also on a box whose language writes decimals with a comma. */
	@Test
	@Config(qualifiers = "de-rDE")
	public void goalsLoadWithRecentValuesAndSavedOnesComeBack() throws Exception {
		RoleInfoActivity role = member("STB7-GOAL", "爸爸");
		// A body-fat record of 25.3 is posted for 爸爸 so the goal screen has a recent value to
		// mark.
		post(Constants.URL, "serialNo", "STB7-GOAL", "familyMemberRoleName", "爸爸", "deviceType", "1", "flag", "1",
				"fatPercentage", "25.3", "visceralFatRating", "8", "moistureRate", "55.0", "muscleVolume", "50.0");
		SetGoalActivity goal = goals(role);
		// The label keeps a dot, 25.3, even under the German locale.
		assertEquals("最近25.3%", goal.drawText);
		// Before any change, the step goal reads 10000 and the 血糖 goal reads 5.0.
		assertEquals("[10000, 5.0]", Arrays.toString(new String[] { text(goal, R.id.steptxt), text(goal, R.id.setgoal_tv_xuetang) }));
		right(goal, R.id.stepbar);
		right(goal, R.id.setgoal_xuetang_bar);
		goal.findViewById(R.id.saveBtn).performClick();
		StartApp.until(() -> goal.isFinishing());

		SetGoalActivity again = goals(role);
		// One right press raised the steps by 500 and 血糖 by 0.1. The reopened screen shows the
		// saved values 10500 and 5.1, again written with dots.
		assertEquals("[10500, 5.1]", Arrays.toString(new String[] { text(again, R.id.steptxt), text(again, R.id.setgoal_tv_xuetang) }));
	}

	/** Also on a box whose language writes decimals with a comma. */
	@Test
	@Config(qualifiers = "de-rDE")
	public void braceletRecordsShowStepsAndSleepAgainstTheGoals() throws Exception {
		RoleInfoActivity role = member("STB7-BAND", "爸爸", "妈妈");
		// 爸爸's goals are 20000 steps and 600 deep-sleep minutes.
		post(Constants.URL14, "familyMemberId", role.fm.getId(), "goalSteps", 20000, "goalDeepMinutes", 600);
		post(Constants.URL, "serialNo", "STB7-BAND", "familyMemberRoleName", "爸爸", "deviceType", "6", "flag", "1",
				"stepNum", "8800", "distance", "6.2", "calorie", "352");
		post(Constants.baseURL + "/stub/handRing/sleep", "familyMemberId", role.fm.getId(), "deepSleepMinutes", 150,
				"lightSleepMinutes", 330);
		BraceletRecordActivity band = Robolectric.buildActivity(BraceletRecordActivity.class).setup().get();
		StartApp.until(() -> text(band, R.id.br_title).equals("爸爸的手环"));
		CircleView ring = (CircleView) band.findViewById(R.id.br_circle);
		// The step view shows 8800 steps and 352 as the calorie value, both as posted.
		assertEquals("[1.47, 8800, 352]", Arrays.toString(new String[] { text(band, R.id.br_sleep_step_content1),
				text(band, R.id.br_sleep_step_content2), text(band, R.id.br_sleep_step_content3) }));
		// 8800 of the 20000-step goal is 44 percent. The progress is compared with a tolerance of
		// 1.
		assertEquals(44, ring.getProgress(), 1);
		band.findViewById(R.id.switchBtn_sleep).requestFocusFromTouch();
		assertEquals("[8.0, 2.5, 5.5]", Arrays.toString(new String[] { text(band, R.id.br_sleep_step_content1),
				text(band, R.id.br_sleep_step_content2), text(band, R.id.br_sleep_step_content3) }));
		// In the sleep view, 150 deep + 330 light = 480 minutes = 8.0 hours, shown with 2.5 deep
		// and 5.5 light. 480 of the 600-minute goal is 80 percent.
		assertEquals(80, ring.getProgress(), 1);

		band.findViewById(R.id.br_right).requestFocusFromTouch();
		// The right arrow, focused and then clicked, moves to the second member.
		band.findViewById(R.id.br_right).performClick();
		assertEquals("妈妈的手环", text(band, R.id.br_title));
		band.findViewById(R.id.switchBtn_sleep).requestFocusFromTouch();
		// Nothing was posted for 妈妈's sleep, so her total is 0.0.
		assertEquals("0.0", text(band, R.id.br_sleep_step_content1));
		band.findViewById(R.id.br_left).performClick();
		assertEquals("爸爸的手环", text(band, R.id.br_title));
	}

	/** A filled ring: where the progress doesn't reach, the ring keeps its own colour at every redraw. */
	@Test
	public void filledRingKeepsItsColourWhenRedrawn() {
		CircleView ring = new CircleView(RuntimeEnvironment.getApplication(),
				Robolectric.buildAttributeSet().addAttribute(R.attr.style, "FILL").build());
		ring.layout(0, 0, 200, 200);
		Bitmap picture = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
		ring.draw(new Canvas(picture));
		// Drawing twice on the same bitmap checks that the second pass leaves the unreached part
		// of the ring in its colour.
		ring.draw(new Canvas(picture));
		assertEquals(Color.BLUE, picture.getPixel(100, 182)); // the ring's bottom; the progress is 20 of 100 from the top
	}
}
