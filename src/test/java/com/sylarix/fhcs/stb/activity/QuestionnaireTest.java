/*
 * Drives the questionnaire screens of the set-top box app under Robolectric, against a service
 * that the tests also post to directly over HTTP. Each test takes its own box serial and adds
 * family members through the member-creation URL. It then opens the choice screen from the health
 * services screen and follows each screen that the previous one starts. Answers are clicked on the
 * inflated question rows. The outcome is read either from the next screen or from a result view
 * that turns visible once the service replies. Family lists and scores arrive asynchronously, so
 * every check that depends on them waits with StartApp.until first.
 */
package com.sylarix.fhcs.stb.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylarix.fhcs.stb.R;
import com.sylarix.fhcs.stb.constant.Constants;
import com.sylarix.fhcs.stb.util.HttpUtil;
import com.sylarix.fhcs.stb.view.ConfigurationView;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubhost.StartApp;

@RunWith(RobolectricTestRunner.class)
public class QuestionnaireTest {

	/** The constitution questionnaire for the second member: answers scored by the service, the nine verdicts and bars, restart. */
	@Test
	public void constitutionQuestionnaire() throws Exception {
		// Two members are added so the right key has somewhere to go: the name shows the first
		// member added, then the second after one press.
		QuestionnaireChoiceActivity choice = choice("STBQ1", R.id.servicemain_right_btn3, "爸爸", "妈妈");
		TextView name = (TextView) choice.findViewById(R.id.qchoice_name);
		assertEquals("爸爸", name.getText().toString());
		choice.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
		assertEquals("妈妈", name.getText().toString());
		choice.findViewById(R.id.qchoice_btn).performClick();
		QuestionnaireActivity q = StartApp.next(choice, QuestionnaireActivity.class);
		String memberId = q.getIntent().getStringExtra("memberId");
		// The member id travels as a string extra, so it is compared with the numeric id of list
		// entry 1 turned into text; entry 1 is the member the right key selected.
		assertEquals(choice.list.get(1).getId() + "", memberId);
		LinearLayout items = (LinearLayout) q.findViewById(R.id.questionnaire_layout);
		assertEquals(33, items.getChildCount());
		// 气虚 (2, 3, 4, 14) always: 100, 是; 特禀 (15, 17, 18, 20) 3, 2, 2, 2: 31, 倾向是; the rest 否
		answer(items, 5, 2, 3, 4, 14);
		answer(items, 3, 15);
		answer(items, 2, 17, 18, 20);
		q.findViewById(R.id.questionnaire_btn).performClick();
		// The questionnaire screen finishes only after the service has scored the answers, so the
		// result screen is looked up after that wait.
		StartApp.until(q::isFinishing);
		QuestionnaireResultActivity r = StartApp.next(q, QuestionnaireResultActivity.class);
		int[] tv = { R.id.qr_tv1, R.id.qr_tv2, R.id.qr_tv3, R.id.qr_tv4, R.id.qr_tv5, R.id.qr_tv6, R.id.qr_tv7, R.id.qr_tv8, R.id.qr_tv9 };
		int[] bar = { R.id.qrLayout1, R.id.qrLayout2, R.id.qrLayout3, R.id.qrLayout4, R.id.qrLayout5, R.id.qrLayout6, R.id.qrLayout7,
				R.id.qrLayout8, R.id.qrLayout9 };
		for (int i = 0; i < 9; i++) {
			// The verdict rows keep a fixed order with 气虚 first and 特禀 eighth, so index 0 expects
			// 是, index 7 expects 倾向是 and all others expect 否. Each bar holder must have a
			// ConfigurationView as its first child.
			assertEquals(i == 0 ? "(是)" : i == 7 ? "(倾向是)" : "(否)", ((TextView) r.findViewById(tv[i])).getText().toString());
			assertTrue(((LinearLayout) r.findViewById(bar[i])).getChildAt(0) instanceof ConfigurationView);
		}
		r.findViewById(R.id.qr_btn_restart).performClick();
		assertTrue(r.isFinishing());
		// Restart closes the result screen and reopens the questionnaire for the same member,
		// carried in the same extra.
		assertEquals(memberId, StartApp.next(r, QuestionnaireActivity.class).getIntent().getStringExtra("memberId"));
	}

	/** The neuropathy risk questionnaire chosen in the dialog: its ten questions, the service's assessment shown. */
	@Test
	public void diabetesRiskQuestionnaire() throws Exception {
		QuestionnaireChoiceActivity choice = choice("STBQ2", R.id.servicemain_tgj_yd, "爷爷");
		TextView title = (TextView) choice.findViewById(R.id.qchoicetitle);
		assertEquals("2型糖尿病风险评估预测", title.getText().toString());
		// Clicking the title opens a dialog of assessments. Item 0 is the default 2型糖尿病 one shown
		// first, and item 1 switches to neuropathy.
		title.performClick();
		Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		assertEquals("糖尿病神经病变风险评估预测", title.getText().toString());
		choice.findViewById(R.id.qchoice_btn).performClick();
		QuestionnaireTGjActivity q = StartApp.next(choice, QuestionnaireTGjActivity.class);
		LinearLayout items = (LinearLayout) q.findViewById(R.id.questionnaire_layout_tgj);
		assertEquals(10, items.getChildCount());
		// (1) 是 1 point, (4) 10年以上 2 points, every other question 否: 3 points, 中等
		for (int i = 1; i < 10; i++) {
			items.getChildAt(i).findViewById(i == 3 ? R.id.tgj_rbtnC : R.id.tgj_rbtnB).performClick();
		}
		q.findViewById(R.id.questionnaire_btn_tgj).performClick();
		final TextView result = (TextView) q.findViewById(R.id.questionnaire_tgj_result);
		// The result view becomes visible when the assessment comes back. The assertion message
		// carries the actual text, so a mismatch shows what was received.
		StartApp.until(() -> result.getVisibility() == View.VISIBLE);
		assertTrue(result.getText().toString(), result.getText().toString().startsWith("您的评估得分为3分，糖尿病神经病变风险：中等。"));
	}

	/** With no family member the choice screen says so and opens the family list. */
	@Test
	public void noMemberOpensFamilyList() throws Exception {
		HealthServiceMainActivity main = main("STBQ3");
		main.findViewById(R.id.servicemain_right_btn3).performClick();
		QuestionnaireChoiceActivity choice = StartApp.next(main, QuestionnaireChoiceActivity.class);
		// With no members, the screen starts the family list by itself after loading, so the test
		// waits for a started intent rather than clicking anything.
		StartApp.until(() -> Shadows.shadowOf(choice).peekNextStartedActivity() != null);
		Intent next = Shadows.shadowOf(choice).getNextStartedActivity();
		assertEquals(FamilyListActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("没有家庭成员，先到家庭管理界面添加成员", ShadowToast.getTextOfLatestToast());
	}

	/** Without network the family request fails after the user has left the choice screen: no error dialog on the closed screen. */
	@Test
	public void failureAfterLeavingShowsNoDialog() throws Exception {
		HealthServiceMainActivity main = main("STBQ5");
		main.findViewById(R.id.servicemain_right_btn3).performClick();
		// The network is removed after the click but before the choice screen is created, so that
		// screen's family request runs without a connection and fails.
		Shadows.shadowOf((ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		// The controller is only created and started, never resumed. It is then finished and
		// destroyed before the failure is delivered.
		ActivityController<QuestionnaireChoiceActivity> shown = Robolectric.buildActivity(QuestionnaireChoiceActivity.class,
				Shadows.shadowOf(main).getNextStartedActivity()).create().start();
		shown.get().finish();
		shown.stop().destroy();
		// Joining the screen's request thread makes sure the failure has been posted. Idling the
		// main looper then runs what was posted after the screen was destroyed.
		shown.get().server.join();
		Shadows.shadowOf(Looper.getMainLooper()).idle();
		// A dialog must exist at this point, because getLatestDialog is dereferenced; it only has
		// to be not showing.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	/** A member removed meanwhile: the service refuses the answers, the screen says so and stays. */
	@Test
	public void refusedSubmission() throws Exception {
		QuestionnaireChoiceActivity choice = choice("STBQ4", R.id.servicemain_right_btn3, "外公", "外婆");
		choice.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_LEFT));
		choice.findViewById(R.id.qchoice_btn).performClick();
		QuestionnaireActivity q = StartApp.next(choice, QuestionnaireActivity.class);
		// The chosen member is sent to URL2 under its id while the questionnaire is open. The
		// later submission therefore names a member the service refuses.
		Map<String, String> p = params("STBQ4");
		p.put("id", q.getIntent().getStringExtra("memberId"));
		assertTrue(HttpUtil.getStringContentPost(Constants.URL2, p).contains("\"resultCode\":1"));
		q.findViewById(R.id.questionnaire_btn).performClick();
		StartApp.until(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("尚未订购服务，请先订购“健康关爱基础套餐”", ShadowToast.getTextOfLatestToast());
		// The screen stays open and starts nothing else, so the answers remain on screen.
		assertFalse(q.isFinishing());
		assertNull(Shadows.shadowOf(q).getNextStartedActivity());
	}

	/** The box's form fields, as the family screens post them. */
	private static Map<String, String> params(String box) {
		Map<String, String> p = new HashMap<String, String>();
		p.put("serialNo", box);
		p.put("userId", "");
		return p;
	}

	/** The services screen of a box with its own serial number. */
	private static HealthServiceMainActivity main(String box) throws Exception {
		StartApp.box(box);
		return Robolectric.buildActivity(HealthServiceMainActivity.class).setup().get();
	}

	/** Adds the members to the box (as CreateRoleActivity does), opens the choice screen through the button and waits for the family. */
	private static QuestionnaireChoiceActivity choice(String box, int button, String... roles) throws Exception {
		HealthServiceMainActivity main = main(box);
		for (String role : roles) {
			Map<String, String> p = params(box);
			p.put("familyMemberRoleName", role);
			// Gender is "0" for the two female roles used in these tests and "1" for every other
			// role.
			p.put("gender", role.equals("妈妈") || role.equals("外婆") ? "0" : "1");
			p.put("birthday", "1960-1-1");
			p.put("weight", "65");
			p.put("height", "170");
			p.put("stepSize", "70");
			p.put("waist", "80");
			p.put("mobile", "");
			p.put("medicalHistory", "0");
			// Each add must report resultCode 1; the check is a plain substring test on the JSON
			// reply.
			assertTrue(HttpUtil.getStringContentPost(Constants.URL4, p).contains("\"resultCode\":1"));
		}
		if (button == R.id.servicemain_tgj_yd) {
			// The 糖管家 panel shows only while its left tab has focus. The following assertion
			// proves the panel is visible before its button is clicked.
			main.findViewById(R.id.servicemain_left_btn2).requestFocusFromTouch(); // the box has no touch screen
			assertEquals(View.VISIBLE, main.findViewById(R.id.servicemain_right_tgj).getVisibility());
		}
		main.findViewById(button).performClick();
		final QuestionnaireChoiceActivity choice = StartApp.next(main, QuestionnaireChoiceActivity.class);
		// Waiting until the list size equals the number of roles added means the returned screen
		// already holds every member.
		StartApp.until(() -> choice.list.size() == roles.length);
		return choice;
	}

	/** Chooses answer value (1-5) for the questions numbered. */
	private static void answer(LinearLayout items, int value, int... questions) {
		int[] ids = { R.id.question_item_rbtn1, R.id.question_item_rbtn2, R.id.question_item_rbtn3, R.id.question_item_rbtn4,
				R.id.question_item_rbtn5 };
		for (int n : questions) {
			// Question n is row n-1 and value v is button v-1, so answer(items, 3, 15) clicks the
			// third button of row 14. A value outside 1-5 throws ArrayIndexOutOfBoundsException.
			items.getChildAt(n - 1).findViewById(ids[value - 1]).performClick();
		}
	}
}
