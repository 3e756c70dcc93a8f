/*
 * Robolectric tests of the family screens, driven with remote keys: the member list, member
 * details, and creating, editing, re-phoning and deleting members. Each test starts a fresh box
 * serial and seeds members and readings through the same TVServer requests the app sends. It then
 * opens screens from the home activity and reads back their text. key() idles the main looper for
 * a second after each press, so posted work and gallery moves settle between steps.
 */
package com.sylarix.fhcs.stb.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylarix.fhcs.stb.R;
import com.sylarix.fhcs.stb.adapter.FamilyListAdapter;
import com.sylarix.fhcs.stb.api.TVServer;
import com.sylarix.fhcs.stb.bean.FamilyMember;
import com.sylarix.fhcs.stb.constant.Constants;
import com.sylarix.fhcs.stb.util.CommonUtil;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubhost.StartApp;
import stubserver.PlatformData;

@RunWith(RobolectricTestRunner.class)
public class FamilyTest {

	/**
	 * Serial of the current test's box; newBox replaces it and post sends it as serialNo, so
	 * seeded data stays within one test.
	 */
	private String box;

	/** 家庭档案: the members with their avatars, the add tile last; the selected one's latest readings. */
	@Test
	public void listShowsMembersAndTheSelectedOnesLatestReadings() throws Exception {
		newBox();
		FamilyListActivity list = list();
		assertEquals("添加\n", StartApp.texts(list.gallery));
		seed("爸爸", "1", 40);
		seed("妈妈", "0", 38);
		reading("妈妈", "2", "weight", "55.5");
		reading("妈妈", "3", "systolicPressure", "118", "diastolicPressure", "76", "pulse", "70");
		reading("妈妈", "4", "bloodGlucose", "5.2");
		reading("妈妈", "6", "stepNum", "8000", "distance", "5600", "calorie", "320");
		reading("妈妈", "1", "fatPercentage", "25.3", "visceralFatRating", "5", "moistureRate", "50", "muscleVolume", "30");
		// The list is reopened so a new screen loads the seeded members; the one opened before was
		// built while the box was empty.
		list = list();
		assertEquals("爸爸\n妈妈\n添加\n", StartApp.texts(list.gallery));
		int[] avatars = { R.drawable.father, R.drawable.mother, R.drawable.add };
		for (int i = 0; i < avatars.length; i++) {
			ImageView avatar = (ImageView) list.gallery.getChildAt(i).findViewById(R.id.selectuser_item);
			assertEquals(avatars[i], shadowOf(avatar.getDrawable()).getCreatedFromResId());
		}
		// The list opens with position 1 selected, here 妈妈, so her readings fill the five fields.
		assertEquals(1, list.gallery.getSelectedItemPosition());
		// The fourth field reads diastolic over systolic: 76 and 118 give 76/118.
		assertEquals("55.5 8000 5.2 76/118 25.3", readings(list));
		key(list, KeyEvent.KEYCODE_DPAD_LEFT);
		assertEquals(0, list.gallery.getSelectedItemPosition());
		// A member without readings shows zeros in each field's own format.
		assertEquals("0.0 0 0.0 0/0 0.0", readings(list));
	}

	/** 添加 -> a role the family lacks with its values -> a verified phone -> the list shows the new member. */
	@Test
	public void addMemberWithAVerifiedPhone() throws Exception {
		newBox();
		seed("爷爷", "1", 80);
		FamilyListActivity list = list();
		// With one member, position 1 is the add tile, so OK opens the role creator.
		key(list, KeyEvent.KEYCODE_DPAD_CENTER);
		CreateRoleActivity create = StartApp.next(list, CreateRoleActivity.class);
		// 爷爷 is taken, so the creator first offers 奶奶, and DOWN moves to 外公.
		assertEquals("奶奶", text(create, R.id.create_iv_person_name));
		key(create, KeyEvent.KEYCODE_DPAD_DOWN);
		assertEquals("外公", text(create, R.id.create_iv_person_name));
		// Two DOWN presses on the birth wheel are expected to add two years to the age for
		// 1950-01-01.
		int age = CommonUtil.getAge("1950-01-01") + 2;
		wheel(create, R.id.create_btn_birth, KeyEvent.KEYCODE_DPAD_DOWN, 2);
		// Three UP presses must leave 57.0 kg, so each UP lowers the weight by one; in the edit
		// test, DOWN raises it.
		wheel(create, R.id.create_btn_weight, KeyEvent.KEYCODE_DPAD_UP, 3);
		wheel(create, R.id.create_btn_jwbs, KeyEvent.KEYCODE_DPAD_DOWN, 1);
		create.findViewById(R.id.create_btn_finish).performClick();
		DialogActivity dialog = StartApp.next(create, DialogActivity.class);
		verifyPhone(dialog, "13800000001", false);
		// The creator finishes only after the dialog's result has been handed back to it.
		back(create, dialog);
		StartApp.until(() -> create.isFinishing());
		list = shown(create);
		assertEquals("爷爷\n外公\n添加\n", StartApp.texts(list.gallery));
		RoleInfoActivity info = open(list);
		shows(info, "外公", "：" + age + " 岁", "：57.0 公斤", "：13800000001");
		// The jwbs wheel moved down once, so the saved member carries 1.
		assertEquals(1, ((FamilyMember) info.getIntent().getSerializableExtra("entity")).getJwbs());
	}

	/** A member's details, and its buttons open the member's screens for that member. */
	@Test
	public void detailsOpenTheMembersScreens() throws Exception {
		RoleInfoActivity info = father();
		// seed() sent 175, 70 and an empty mobile, which the details show as 175 厘米, 70.0 公斤 and
		// 暂无.
		shows(info, "爸爸", "：40 岁", "：175 厘米", "：70.0 公斤", "：暂无");
		int[] buttons = { R.id.roleinfo_test, R.id.roleinfo_addrecord, R.id.roleinfo_records, R.id.roleinfo_notice,
				R.id.roleinfo_set_goal, R.id.roleinfo_edit };
		Class<?>[] screens = { null, AddTestRecordActivity.class, HealthRecordsActivity.class,
				MedicationReminderActivity.class, SetGoalActivity.class, CreateRoleActivity.class };
		for (int i = 0; i < buttons.length; i++) {
			info.findViewById(buttons[i]).performClick();
			Intent in = shadowOf(info).getNextStartedActivity();
			// The target class of roleinfo_test is not checked, only that its intent carries 爸爸 as
			// the entity.
			if (screens[i] != null) {
				assertEquals(screens[i].getName(), in.getComponent().getClassName());
			}
			assertEquals("爸爸", ((FamilyMember) in.getSerializableExtra("entity")).getFamilyRoleName());
		}
	}

	/** 编辑 saves and shows the changes; the master stays undeletable and the age does not drift. */
	@Test
	public void editSavesTheChangedValues() throws Exception {
		RoleInfoActivity info = father();
		info.findViewById(R.id.roleinfo_edit).performClick();
		CreateRoleActivity edit = StartApp.next(info, CreateRoleActivity.class);
		// Weight DOWN twice from 70 gives 72.0; birth DOWN once turns 40 into 41.
		wheel(edit, R.id.create_btn_weight, KeyEvent.KEYCODE_DPAD_DOWN, 2);
		wheel(edit, R.id.create_btn_birth, KeyEvent.KEYCODE_DPAD_DOWN, 1);
		edit.findViewById(R.id.create_btn_finish).performClick();
		StartApp.until(() -> edit.isFinishing());
		// After saving, the editor starts a fresh details screen for the member.
		info = StartApp.next(edit, RoleInfoActivity.class);
		shows(info, "：41 岁", "：72.0 公斤");
		info.findViewById(R.id.roleinfo_del).performClick();
		assertEquals("主家庭成员不能删除", ShadowToast.getTextOfLatestToast());
		key(info, KeyEvent.KEYCODE_BACK);
		// Reopening from a new list must still show 41, not an age shifted a second time by the
		// saved birthday.
		info = open(shown(info));
		shows(info, "爸爸", "：41 岁", "：72.0 公斤");
	}

	/** 编辑手机: a wrong SMS code is refused; a verified number is saved and shown. */
	@Test
	public void phoneIsSavedOnceVerified() throws Exception {
		RoleInfoActivity info = father();
		info.findViewById(R.id.roleinfo_editphone).performClick();
		DialogActivity dialog = StartApp.next(info, DialogActivity.class);
		verifyPhone(dialog, "13900000002", true);
		back(info, dialog);
		// The details update from the dialog's result alone, before any reopening.
		assertEquals("：13900000002", text(info, R.id.roleinfo_rolephone_value));
		key(info, KeyEvent.KEYCODE_BACK);
		info = open(shown(info));
		assertEquals("：13900000002", text(info, R.id.roleinfo_rolephone_value));
	}

	/** 删除 removes a member after the question; the master member can't be deleted. */
	@Test
	public void deleteRemovesTheMemberButNotTheMaster() throws Exception {
		RoleInfoActivity info = father("妈妈");
		// The latest dialog before the click; finding the same object afterwards proves no
		// confirmation was shown for the master.
		AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
		info.findViewById(R.id.roleinfo_del).performClick();
		assertEquals("主家庭成员不能删除", ShadowToast.getTextOfLatestToast());
		assertEquals(before, ShadowAlertDialog.getLatestAlertDialog());
		key(info, KeyEvent.KEYCODE_BACK);
		FamilyListActivity list = shown(info);
		// The list rebuilt after BACK opens with 爸爸 at position 0 selected, so RIGHT moves to 妈妈.
		key(list, KeyEvent.KEYCODE_DPAD_RIGHT);
		final RoleInfoActivity mother = open(list);
		assertEquals("妈妈", text(mother, R.id.roleinfo_roleName));
		mother.findViewById(R.id.roleinfo_del).performClick();
		// Confirming the question deletes 妈妈 and closes her details.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		StartApp.until(() -> mother.isFinishing());
		list = shown(mother);
		assertEquals("爸爸\n添加\n", StartApp.texts(list.gallery));
	}

	/** The endless member row repeats the members, whatever its page size. */
	@Test
	public void memberRowRepeatsTheMembers() {
		List<FamilyMember> members = new ArrayList<FamilyMember>();
		for (String role : new String[] { "爸爸", "妈妈", "儿子" }) {
			FamilyMember m = new FamilyMember();
			m.setFamilyRoleName(role);
			members.add(m);
		}
		FamilyListAdapter row = new FamilyListAdapter(RuntimeEnvironment.getApplication(), members, 0, 4);
		String shown = "";
		// Positions 3 to 5 lie past the three members, and the expected text maps them to members
		// 0, 1 and 2, that is, position modulo the member count.
		for (int position = 3; position < 6; position++) {
			shown += ((TextView) row.getView(position, null, null).findViewById(R.id.img_list_item)).getText() + " ";
		}
		assertEquals("爸爸 妈妈 儿子 ", shown);
	}

	/** A new box of its own (no members). */
	private void newBox() throws Exception {
		// nanoTime gives each call a serial that no earlier test has used.
		box = "FAMILY" + System.nanoTime();
		StartApp.box(box);
		StartApp.remote();
	}

	/** Posts as the app does, through TVServer, and waits for the answer. */
	private void post(String url, String domain, Map<String, String> params) throws Exception {
		final AtomicBoolean done = new AtomicBoolean();
		// The box serial and an empty user id are put into every request, overwriting any such
		// keys already in params.
		params.put("serialNo", box);
		params.put("userId", "");
		// The callback only flags that an answer came; its code and object are ignored.
		new TVServer(RuntimeEnvironment.getApplication(), url, domain, Constants.Device_Fat, params, (code, obj) -> done.set(true));
		StartApp.until(() -> done.get());
	}

	/** Adds a member with the fields CreateRoleActivity sends (URL4). */
	private void seed(String role, String gender, int age) throws Exception {
		// The birthday is January 1st of getBirthYear(age), and every seeded member gets weight
		// 70, height 175 and no mobile.
		post(Constants.URL4, Constants.Domain_addFamily, form("familyMemberRoleName", role, "gender", gender, "birthday",
				CommonUtil.getBirthYear(age) + "-1-1", "weight", "70", "height", "175", "stepSize", "70", "waist", "80",
				"mobile", "", "medicalHistory", "0"));
	}

	/** Uploads a reading for a member as the measuring screens do (getComments). */
	private void reading(String role, String deviceType, String... values) throws Exception {
		Map<String, String> p = form(values);
		// The fixed keys go in last, so they win over a key of the same name in values.
		p.putAll(form("familyMemberRoleName", role, "deviceType", deviceType, "flag", "1"));
		post(Constants.URL, Constants.Domain_getComments, p);
	}

	private static Map<String, String> form(String... kv) {
		Map<String, String> p = new HashMap<String, String>();
		// Keys and values alternate; an odd count throws ArrayIndexOutOfBoundsException on the
		// last key, and a repeated key keeps its last value.
		for (int i = 0; i < kv.length; i += 2) {
			p.put(kv[i], kv[i + 1]);
		}
		return p;
	}

	private static void shows(Activity a, String... parts) {
		// The screen's texts are searched as one string, which is also the failure message, so a
		// miss shows what was on screen.
		String texts = StartApp.texts(a.getWindow().getDecorView());
		for (String part : parts) {
			assertTrue(texts, texts.contains(part));
		}
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** A new box with 爸爸 (the master member) and the others given: 爸爸's details from the list. */
	private RoleInfoActivity father(String... others) throws Exception {
		newBox();
		seed("爸爸", "1", 40);
		for (String role : others) {
			// Other members get gender 0 and age 38, after 爸爸.
			seed(role, "0", 38);
		}
		FamilyListActivity list = list();
		// LEFT moves the opening selection at position 1 to 爸爸 at position 0.
		key(list, KeyEvent.KEYCODE_DPAD_LEFT);
		return open(list);
	}

	/** The family list, opened from the home screen's 家庭档案. */
	private FamilyListActivity list() throws Exception {
		// A fresh home screen each time, so the list is built anew and loads the current box's
		// members.
		IndexActivity index = Robolectric.buildActivity(IndexActivity.class).setup().get();
		index.findViewById(R.id.index_family).performClick();
		return shown(index);
	}

	/** The family list that from started last, with its members. */
	private static FamilyListActivity shown(Activity from) throws Exception {
		final FamilyListActivity list = StartApp.next(from, FamilyListActivity.class);
		// Waits until the list has an adapter before callers read its members.
		StartApp.until(() -> list.adapter != null);
		list.gallery.setAnimationDuration(0); // the clock stands still while the looper idles: no scroll animation
		return list;
	}

	/** OK on the selected member: its details. */
	private RoleInfoActivity open(FamilyListActivity list) throws Exception {
		key(list, KeyEvent.KEYCODE_DPAD_CENTER);
		return StartApp.next(list, RoleInfoActivity.class);
	}

	private static String readings(FamilyListActivity l) {
		// tx1 to tx5 in order; the first test expects the weight, step, glucose, pressure and fat
		// values in these places.
		return l.tx1.getText() + " " + l.tx2.getText() + " " + l.tx3.getText() + " " + l.tx4.getText() + " " + l.tx5.getText();
	}

	/** A key of the remote, down and up, and what it sets going. */
	private static void key(Activity a, int code) throws Exception {
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
		// Idling for a second runs what the key posted, including delayed work due within that
		// second.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	/** Focus on a wheel and turn it. */
	private static void wheel(Activity a, int id, int code, int times) throws Exception {
		// The wheel must hold focus, because the activity dispatches the key to its focused view.
		a.findViewById(id).requestFocus();
		for (int i = 0; i < times; i++) {
			key(a, code);
		}
	}

	/** Number, 获取验证码, a wrong code refused when asked, then the code the server sent. */
	private static void verifyPhone(DialogActivity dialog, String phone, boolean tryWrong) throws Exception {
		((TextView) dialog.findViewById(R.id.nick_edit)).setText(phone);
		dialog.findViewById(R.id.input_btn).performClick();
		StartApp.until(() -> "验证码已发送到您的手机，请注意查收".equals(ShadowToast.getTextOfLatestToast()));
		// The code comes from the stub server's record of sent codes, not from a printed SMS.
		String code = PlatformData.smsCodes.get(phone);
		// Prefixing 1 gives a code that differs from the one sent.
		if (tryWrong) {
			((TextView) dialog.findViewById(R.id.input_edt)).setText("1" + code);
			dialog.findViewById(R.id.b2).performClick();
			StartApp.until(() -> "验证码无效！".equals(ShadowToast.getTextOfLatestToast()));
			// A refused code leaves the dialog open for another try.
			assertFalse(dialog.isFinishing());
		}
		((TextView) dialog.findViewById(R.id.input_edt)).setText(code);
		dialog.findViewById(R.id.b2).performClick();
		StartApp.until(() -> dialog.isFinishing());
	}

	/** Hands the result a finished screen set back to the screen that started it, as Android does. */
	private static void back(Activity to, Activity from) throws Exception {
		// The result goes out with the intent that started from, which is what receiveResult
		// matches the request against.
		shadowOf(to).receiveResult(from.getIntent(), shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
		StartApp.until(() -> true);
	}
}
