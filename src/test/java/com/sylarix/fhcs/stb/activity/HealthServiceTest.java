/*
 * Robolectric tests of the health-service screens: partner tabs, partner package lists, the
 * portal's paid services, the recommended-app grids and the food guide. setUp starts the stub
 * server and remote, and binds the plugin service action to an in-process MyServiceStandIn, whose
 * static paid flag decides how billing answers. tearDown resets that flag, so each test starts
 * unpaid. The custom shadow lets the implicit bind through.
 */
package com.sylarix.fhcs.stb.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.ott.plugin.service.MyServiceStandIn;
import com.sylarix.fhcs.stb.R;
import com.sylarix.fhcs.stb.util.HttpUtil;
import com.sylarix.fhcs.stb.util.SPUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowContextImpl;
import org.robolectric.shadows.ShadowToast;

import stubhost.StartApp;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = HealthServiceTest.ShadowImplicitBind.class)
public class HealthServiceTest {

	/** Robolectric refuses every implicit service intent; Android only for targets from 21 on (the app targets 19). */
	@Implements(className = ShadowContextImpl.CLASS_NAME)
	public static class ShadowImplicitBind extends ShadowContextImpl {
		@Override
		protected void validateServiceIntent(Intent service) {
			// The app targets 19, so the check is skipped here; a target of 21 or more restores
			// Robolectric's refusal.
			if (RuntimeEnvironment.getApplication().getApplicationInfo().targetSdkVersion >= 21) {
				super.validateServiceIntent(service);
			}
		}
	}

	@Before
	public void setUp() throws Exception {
		StartApp.server();
		StartApp.remote();
		Shadows.shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
				new Intent("com.ott.plugin.service.IMyService"),
				new ComponentName("com.ott.plugin", "com.ott.plugin.service.MyServiceStandIn"), new MyServiceStandIn());
	}

	@After
	public void tearDown() {
		// The paid flag is static and outlives a test, so it is cleared after each one.
		MyServiceStandIn.setPaid(false);
	}

	/** Clicks a view of a screen and builds the screen it opens. */
	private static <T extends Activity> T open(Activity from, int id, Class<T> type) {
		from.findViewById(id).performClick();
		return StartApp.next(from, type);
	}

	/** Presses a button of the dialog shown last. */
	private static void press(int button) throws Exception {
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		StartApp.until(() -> true);
	}

	private static String texts(Activity a) {
		return StartApp.texts(a.getWindow().getDecorView());
	}

	private static HealthServiceMainActivity main() {
		// The home screen's index_introduce opens the health-service main screen.
		return open(Robolectric.buildActivity(IndexActivity.class).setup().get(), R.id.index_introduce,
				HealthServiceMainActivity.class);
	}

	/** Focusing a partner tab shows its buttons; each opens its screen for that partner; xk's 详情 opens its page. */
	@Test
	public void mainTabsShowTheirPartnersButtons() throws Exception {
		HealthServiceMainActivity main = main();
		// Focus alone switches the right panel; no click is needed.
		main.findViewById(R.id.servicemain_left_btn2).requestFocus();
		assertEquals(View.VISIBLE, main.findViewById(R.id.servicemain_right_tgj).getVisibility());
		assertEquals(View.GONE, main.findViewById(R.id.servicemain_right_xk).getVisibility());
		main.findViewById(R.id.servicemain_tgj_fw).performClick();
		// servicemain_tgj_fw starts a screen whose tab extra is tgj.
		assertEquals("tgj", Shadows.shadowOf(main).getNextStartedActivity().getStringExtra("tab"));
		main.findViewById(R.id.servicemain_left_btn3).requestFocus();
		assertEquals(View.VISIBLE, main.findViewById(R.id.servicemain_right_xk).getVisibility());
		assertEquals(View.GONE, main.findViewById(R.id.servicemain_right_btn2).getVisibility());
		HealthServiceListActivity list = open(main, R.id.servicemain_right_btn1, HealthServiceListActivity.class);
		// The list fills after opening, so the test waits for 已订购 before checking the row's text.
		StartApp.until(() -> texts(list).contains("已订购"));
		assertTrue(texts(list).contains("健安云\n日常监测"));
		main.findViewById(R.id.servicemain_left_btn1).requestFocus();
		assertEquals(View.VISIBLE, main.findViewById(R.id.servicemain_right_btn3).getVisibility());
		main.findViewById(R.id.servicemain_right_btn3).performClick();
		// Focusing left_btn1 shows right_btn3, which starts the questionnaire choice with tab xk.
		Intent choice = Shadows.shadowOf(main).getNextStartedActivity();
		assertEquals(QuestionnaireChoiceActivity.class.getName(), choice.getComponent().getClassName());
		assertEquals("xk", choice.getStringExtra("tab"));
		HealthServiceListActivity xk = open(main, R.id.servicemain_right_btn1, HealthServiceListActivity.class);
		ListView rows = (ListView) xk.findViewById(R.id.listView);
		StartApp.until(() -> rows.getChildAt(0) != null);
		rows.getChildAt(0).findViewById(R.id.des).performClick();
		// The row's 详情 opens PushWebActivity; the page at its url is fetched directly to check its
		// content.
		String page = StartApp.next(xk, PushWebActivity.class).getIntent().getStringExtra("url");
		assertTrue(HttpUtil.getStringContent(page).contains("个性化健康关爱计划"));
	}

	/** The partner's packages with price; 详情 opens the page; 免费试用 asks to log in, then orders. */
	@Test
	public void packagesShowDetailsAndAreOrderedAfterLogin() throws Exception {
		HealthServiceMainActivity main = main();
		main.findViewById(R.id.servicemain_left_btn2).requestFocus();
		main.findViewById(R.id.servicemain_tgj_fw).performClick();
		ActivityController<HealthServiceListActivity> shown = Robolectric.buildActivity(HealthServiceListActivity.class,
				Shadows.shadowOf(main).getNextStartedActivity()).setup();
		HealthServiceListActivity list = shown.get();
		ListView rows = (ListView) list.findViewById(R.id.listView);
		StartApp.until(() -> texts(list).contains("糖管家\n普通套餐"));
		assertTrue(texts(list).contains("推广期间5.0元/月"));
		// Nothing has been ordered yet for this partner.
		assertFalse(texts(list).contains("已订购"));

		rows.getChildAt(0).findViewById(R.id.des).performClick();
		PushWebActivity page = StartApp.next(list, PushWebActivity.class);
		assertTrue(HttpUtil.getStringContent(page.getIntent().getStringExtra("url")).contains("糖管家会员套餐"));

		// Ordering row 1 without a kept user asks first, and confirming leads to the login screen.
		rows.getChildAt(1).findViewById(R.id.dinggou).performClick();
		press(AlertDialog.BUTTON_POSITIVE);
		StartApp.next(list, LoginActivity.class);

		SPUtil.getInstance(list).putString(SPUtil.USER_ID, "U-HST");
		SPUtil.getInstance(list).putString(SPUtil.USER_FAMILYID, "F-HST");
		// With the ids stored, cycling through restart makes the list reload for that user.
		shown.pause().stop().restart().start().resume();
		// Waits for row 1 to exist again after the reload.
		StartApp.until(() -> rows.getChildAt(1) != null);
		rows.getChildAt(1).findViewById(R.id.dinggou).performClick();
		StartApp.until(() -> "已订购".equals(((TextView) rows.getChildAt(1).findViewById(R.id.dinggou)).getText().toString()));
		// Only the ordered row changes; row 0 still offers 免费试用.
		assertEquals("免费试用", ((TextView) rows.getChildAt(0).findViewById(R.id.dinggou)).getText().toString());
	}

	/** The portal's paid-service screen with its services loaded and the logo of the one shown downloaded. */
	private static HealthServiceActivity paidServices() throws Exception {
		HealthServiceActivity a = Robolectric.buildActivity(HealthServiceActivity.class).setup().get();
		// The type check guards the cast, so any other background keeps the wait going instead of
		// throwing; only a bitmap 120 pixels wide ends it.
		StartApp.until(() -> a.findViewById(R.id.service_logo).getBackground() instanceof BitmapDrawable
				&& ((BitmapDrawable) a.findViewById(R.id.service_logo).getBackground()).getBitmap().getWidth() == 120);
		return a;
	}

	/** OrderServiceActivity: orders its first product through the billing plugin; the result dialog's text. */
	private static String orderFirstProduct() throws Exception {
		OrderServiceActivity order = Robolectric.buildActivity(OrderServiceActivity.class).setup().get();
		StartApp.until(() -> true);
		order.findViewById(R.id.csButton).performClick();
		// Picks the first product in the list dialog; the neutral button then places the order.
		Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		press(AlertDialog.BUTTON_NEUTRAL);
		// String.valueOf turns a missing title into "null", so the wait continues until the result
		// dialog is the latest one.
		StartApp.until(() -> String.valueOf(Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle()).equals("订购结果"));
		return String.valueOf(Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
	}

	/** The services with logo, price and provider, next; a paid order is recorded and comes back bought. */
	@Test
	public void paidServiceIsOrderedThroughBilling() throws Exception {
		HealthServiceActivity services = paidServices();
		// Each service shows its name, monthly price and provider on consecutive lines, and the
		// first service is shown on opening.
		assertTrue(texts(services).contains("在线健康咨询\n￥10.0/月\n心康医生在线"));
		services.findViewById(R.id.next_btn).performClick();
		// next_btn moves to the second service, the one ordered below.
		assertTrue(texts(services).contains("营养膳食指导\n￥5.0/月\n膳食营养中心"));
		assertTrue(services.findViewById(R.id.dinggou).isEnabled());
		MyServiceStandIn.setPaid(true);
		services.findViewById(R.id.dinggou).performClick();
		StartApp.until(() -> "订购服务成功".equals(ShadowToast.getTextOfLatestToast()));

		HealthServiceActivity again = paidServices();
		again.findViewById(R.id.next_btn).performClick();
		assertTrue(texts(again).contains("营养膳食指导"));
		// The bought service comes back with its order button disabled.
		assertFalse(again.findViewById(R.id.dinggou).isEnabled());
		assertEquals("订购健康监测包月（4元/月）成功", orderFirstProduct());
	}

	/** The billing plugin's unpaid answer is shown and the service stays unordered. */
	@Test
	public void unpaidOrderLeavesServiceUnordered() throws Exception {
		HealthServiceActivity services = paidServices();
		// The flag is unpaid, as tearDown left it.
		services.findViewById(R.id.dinggou).performClick();
		// The plugin's result code and message appear in the toast as they arrive.
		assertEquals("result值为：1\nmessage值为：用户未支付", ShadowToast.getTextOfLatestToast());
		HealthServiceActivity again = paidServices();
		assertTrue(texts(again).contains("在线健康咨询"));
		// The service stays orderable after the refused payment.
		assertTrue(again.findViewById(R.id.dinggou).isEnabled());
		assertEquals("result值为：1\nmessage值为：用户未支付", orderFirstProduct());
	}

	/** Each of 养, 食, 健 shows its grid of apps; choosing one shows its description. */
	@Test
	public void recommendedAppsShowTheirDescriptions() throws Exception {
		IndexActivity index = Robolectric.buildActivity(IndexActivity.class).setup().get();
		// The 养, 食 and 健 tiles each open a HealthItemActivity grid of five apps, with first[i]
		// among its texts.
		int[] tiles = { R.id.index_right1, R.id.index_right3, R.id.index_right5 };
		String[] first = { "中粮掌握健康", "过日子", "春雨医生" };
		HealthItemActivity apps = null;
		for (int i = 0; i < tiles.length; i++) {
			apps = open(index, tiles[i], HealthItemActivity.class);
			GridView grid = (GridView) apps.findViewById(R.id.gridview);
			assertEquals(5, grid.getAdapter().getCount());
			assertTrue(texts(apps).contains(first[i]));
		}
		// After the loop, apps is the 健 grid, the last one opened.
		GridView grid = (GridView) apps.findViewById(R.id.gridview);
		// Clicking the fourth app shows its description in a dialog.
		grid.performItemClick(grid.getChildAt(3), 3, 3);
		assertTrue(String.valueOf(Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()).startsWith("【全国首款GPS运动激励软件】"));
	}

	/** The food categories; moving down the list shows the foods of the chosen one with their lights. */
	@Test
	public void foodGuideShowsTheChosenCategorysFoods() throws Exception {
		HealthServiceMainActivity main = main();
		main.findViewById(R.id.servicemain_left_btn2).requestFocus();
		FoodHLDActivity food = open(main, R.id.servicemain_tgj_gj, FoodHLDActivity.class);
		ListView kinds = (ListView) food.findViewById(R.id.foodlist1), foods = (ListView) food.findViewById(R.id.foodlist2);
		// Nine categories, with the first category's foods shown on opening.
		assertEquals(9, kinds.getAdapter().getCount());
		assertTrue(texts(food).contains("豆乳类\n谷薯类"));
		assertTrue(texts(food).contains("豆腐    绿灯"));
		for (int i = 0; i < 3; i++) {
			food.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_DOWN));
			food.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_DOWN));
			StartApp.until(() -> true);
		}
		// Three DOWN presses select category 3, whose list holds eight foods.
		assertEquals(3, kinds.getSelectedItemPosition());
		assertEquals(8, foods.getAdapter().getCount());
		assertTrue(texts(food).contains("鸡胸肉    绿灯"));
		TextView fat = (TextView) foods.getChildAt(5).findViewById(R.id.food_twoitem_tv);
		// Each food row reads the name, four spaces and its light, and 红灯 rows are drawn in red.
		assertEquals("肥猪肉    红灯", fat.getText().toString());
		assertEquals(Color.RED, fat.getCurrentTextColor());
	}
}
