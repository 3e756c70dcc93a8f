/*
 * Robolectric tests of login, registration and the account screen against the stub platform that
 * StartApp wires up. Platform answers such as SMS codes and generated passwords are captured from
 * what the stub prints to System.out, so sms() must wrap the step that triggers the message. Each
 * test uses its own phone numbers, so users registered in one test never collide with another's.
 */
package com.sylarix.fhcs.stb.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import com.sylarix.fhcs.stb.R;
import com.sylarix.fhcs.stb.constant.Constants;
import com.sylarix.fhcs.stb.util.HttpUtil;
import com.sylarix.fhcs.stb.util.SPUtil;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Collections;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import stubhost.StartApp;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {

	interface Step {
		void run() throws Exception;
	}

	/** The last SMS the platform's stand-in sent to phone (it prints them) while step ran. */
	static String sms(String phone, Step step) throws Exception {
		// The real System.out is restored in finally, so a failing step still leaves later output
		// visible.
		PrintStream out = System.out;
		ByteArrayOutputStream seen = new ByteArrayOutputStream();
		System.setOut(new PrintStream(seen, true, "UTF-8"));
		try {
			step.run();
		} finally {
			System.setOut(out);
		}
		// Only six-digit messages to this phone match; the loop keeps the last one, and null comes
		// back when none was printed.
		Matcher m = Pattern.compile("SMS to " + phone + ": (\\d{6})").matcher(seen.toString("UTF-8"));
		String text = null;
		while (m.find()) {
			text = m.group(1);
		}
		return text;
	}

	/** Registers phone with the platform; answers the password it sends by SMS. */
	static String newUser(String phone) throws Exception {
		String code = sms(phone, () -> HttpUtil.getStringContent(Constants.urlYZMRegister(phone)));
		// The empty string in the slot that carries a&b#1 further down leaves the password to the
		// platform, which texts it; the second sms() call picks that up.
		return sms(phone, () -> HttpUtil.getStringContent(
				Constants.urlRegisterNew(phone, "", "1", "1950-01-01", "爷爷", "60", "170", "68", "74", code)));
	}

	static JSONObject login(String phone, String password) throws Exception {
		return new JSONObject(HttpUtil.getStringContent(Constants.urlLogin(phone, password, "STB0001"))).getJSONObject("data");
	}

	static void click(Activity a, int id, String toast) throws Exception {
		a.findViewById(id).performClick();
		// Waits until the latest toast equals the expected text, so each step sees the outcome of
		// the previous click.
		StartApp.until(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
	}

	static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	static <T extends Activity> T userButton(IndexActivity home, Class<T> opens) {
		home.findViewById(R.id.topview_userBtn).performClick();
		// The user button's target depends on whether a user id is kept: the login screen when
		// none is, RegisterResultActivity when one is.
		return StartApp.next(home, opens);
	}

	/**
	 * Login refuses an empty field and a wrong password, keeps the user's ids, and the user button then
	 * opens the account. A password with & and # reaches the platform whole, at registration and login.
	 */
	@Test
	public void loginKeepsTheUserAndRefusesWrongOnes() throws Exception {
		IndexActivity home = IndexTest.home();
		String password = newUser("13900004001");
		LoginActivity login = userButton(home, LoginActivity.class);
		click(login, R.id.btn_login_login, "请输入手机号");
		type(login, R.id.login_edt_phone, "13900004001");
		// Appending 0 gives a password one character off the real one, which must be refused
		// without storing any id.
		type(login, R.id.login_edt_pass, password + "0");
		click(login, R.id.btn_login_login, "用户名或密码错误");
		assertEquals("", SPUtil.getInstance(login).getString(SPUtil.USER_ID, ""));
		type(login, R.id.login_edt_pass, password);
		click(login, R.id.btn_login_login, "登录成功!");
		assertTrue(login.isFinishing());
		JSONObject user = login("13900004001", password);
		assertEquals(user.getString("id"), SPUtil.getInstance(login).getString(SPUtil.USER_ID, ""));
		assertEquals(user.getString("familyId"), SPUtil.getInstance(login).getString(SPUtil.USER_FAMILYID, ""));
		// With the ids kept, the same button now opens the account screen instead of the login.
		userButton(home, RegisterResultActivity.class);

		String code = sms("13900004004", () -> HttpUtil.getStringContent(Constants.urlYZMRegister("13900004004")));
		HttpUtil.getStringContent(Constants.urlRegisterNew("13900004004", "a&b#1", "1", "1950-01-01", "爷爷", "60", "170",
				"68", "74", code));
		assertTrue(login("13900004004", "a&b#1").has("id"));
	}

	/** Registration for the role shown, with the SMS code (a wrong one is refused); the password comes by SMS. */
	@Test
	public void registrationNeedsTheSmsCode() throws Exception {
		LoginActivity login = userButton(IndexTest.home(), LoginActivity.class);
		login.findViewById(R.id.btn_login_register).performClick();
		ActivityController<RegisterOneActivity> screen = Robolectric.buildActivity(RegisterOneActivity.class,
				Shadows.shadowOf(login).getNextStartedActivity()).setup();
		RegisterOneActivity reg = screen.get();
		reg.findViewById(R.id.btn_low).performClick();
		assertEquals("奶奶", text(reg, R.id.re_txt));
		// Cycling the lifecycle through restart resets the role shown from 奶奶 back to 爷爷, and the
		// registration below uses that role.
		screen.pause().stop().restart().start().resume();
		assertEquals("爷爷", text(reg, R.id.re_txt));
		type(reg, R.id.registerone_phone, "13900004002");
		String code = sms("13900004002", () -> click(reg, R.id.registerone_btn_getcode, "验证码已发送，请注意查收!"));
		// Prefixing 0 gives a seven-digit code, which the screen must reject.
		type(reg, R.id.registerone_code, "0" + code);
		click(reg, R.id.registerone_btn_sure, "验证码错误");
		type(reg, R.id.registerone_code, code);
		String password = sms("13900004002", () -> click(reg, R.id.registerone_btn_sure, "注册成功!"));
		assertTrue(reg.isFinishing());
		String userId = login("13900004002", password).getString("id");
		// The family query by the new user id must list 爷爷, the role shown when registering.
		String family = HttpUtil.getStringContentPost(Constants.URL, Collections.singletonMap("userId", userId));
		assertTrue(family, family.contains("\"familyMemberRoleName\":\"爷爷\""));
	}

	/** The account screen shows the kept user; 切换账号 forgets it, and the user button then opens the login. */
	@Test
	public void accountShowsTheUserAndForgetsIt() throws Exception {
		IndexActivity home = IndexTest.home();
		JSONObject user = login("13900004003", newUser("13900004003"));
		// The id is stored directly rather than through the login screen, so only the account
		// screen's reading of it is under test.
		SPUtil.getInstance(home).putString(SPUtil.USER_ID, user.getString("id"));
		RegisterResultActivity account = userButton(home, RegisterResultActivity.class);
		StartApp.until(() -> text(account, R.id.register_phone).length() > 0);
		// The account screen masks the middle four digits of the phone number.
		assertEquals("139****4003", text(account, R.id.register_phone));
		assertEquals("暂无昵称", text(account, R.id.register_nickname));
		assertEquals("暂无邮箱", text(account, R.id.register_email));
		assertEquals(user.getString("createTime"), text(account, R.id.register_date));
		account.findViewById(R.id.btn_changeNum).performClick();
		assertTrue(account.isFinishing());
		// 切换账号 clears the kept user id as well as closing the screen.
		assertEquals("", SPUtil.getInstance(home).getString(SPUtil.USER_ID, ""));
		userButton(home, LoginActivity.class);
	}
}
