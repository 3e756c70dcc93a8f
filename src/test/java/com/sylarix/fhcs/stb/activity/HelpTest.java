/*
 * Robolectric tests of the help screens. The home screen's help button opens HelpActivity, whose
 * info dialog shows the version and box number. Its return button and Back both finish it without
 * starting another screen and leave the Help flag in preferences. The device help screen shows
 * only the panel of the focused tab. Each report tab's help button opens its own push-time page.
 * Tests that call the server set it up with StartApp before building the first activity.
 */
package com.sylarix.fhcs.stb.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import com.sylarix.fhcs.stb.R;
import com.sylarix.fhcs.stb.util.SPUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;

import stubhost.StartApp;

@RunWith(RobolectricTestRunner.class)
public class HelpTest {

	/**
	 * Clicks the top bar's help button on home and returns the HelpActivity that StartApp.next
	 * builds from the started intent, so each call gives a new help screen from the same home.
	 */
	static HelpActivity help(IndexActivity home) {
		home.findViewById(R.id.topview_helpBtn).performClick();
		return StartApp.next(home, HelpActivity.class);
	}

	/** 系统信息 shows the version and the box number; 返回 and Back return home, the screen preflag names. */
	@Test
	public void helpShowsSystemInfoAndReturns() throws Exception {
		StartApp.server();
		IndexActivity home = Robolectric.buildActivity(IndexActivity.class).setup().get();
		HelpActivity help = help(home);
		help.findViewById(R.id.help_btn_info).performClick();
		// The info button is expected to leave its dialog as the most recent AlertDialog; its
		// message holds both lines checked below.
		String info = Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
		assertTrue(info, info.contains("版本号：V 1.0") && info.contains("机顶盒编号：STB0001"));
		help.findViewById(R.id.help_bt_fanhui).performClick();
		assertTrue(help.isFinishing());
		// No next started activity shows that return works by finishing, not by starting home
		// again.
		assertNull(Shadows.shadowOf(help).getNextStartedActivity());
		assertEquals(SPUtil.Help, SPUtil.getInstance(home).getString(SPUtil.preflag, ""));
		// The first help screen is already finishing, so the Back key is tried on a second one
		// opened from the same home.
		help = help(home);
		help.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(help.isFinishing());
		assertNull(Shadows.shadowOf(help).getNextStartedActivity());
	}

	/** Device help shows the panel of the tab that has the focus, and only that one. */
	@Test
	public void deviceHelpShowsThePanelOfTheFocusedTab() {
		StartApp.remote();
		DeviceHelpActivity help = Robolectric.buildActivity(DeviceHelpActivity.class).setup().get();
		// Each row pairs a tab button with the panel it should reveal; every row is checked on
		// every pass, so the order does not matter.
		int[][] tabs = { { R.id.help_btn_zfy, R.id.help_layout_zfy }, { R.id.help_btn_xyj, R.id.help_layout_xyj },
				{ R.id.help_btn_xty, R.id.help_layout_xty }, { R.id.help_btn_ewq, R.id.help_layout_ewq },
				{ R.id.help_btn_jbq, R.id.help_layout_jbq }, { R.id.help_btn_jkc, R.id.help_layout_jkc } };
		for (int[] tab : tabs) {
			// Focus alone, with no click, must switch the panel; requestFocus returning true also
			// proves the tab can take focus.
			assertTrue(help.findViewById(tab[0]).requestFocus());
			for (int[] other : tabs) {
				// The identity test other == tab picks the row just focused, so each pass expects
				// one VISIBLE panel and five GONE.
				assertEquals(other == tab ? View.VISIBLE : View.GONE, help.findViewById(other[1]).getVisibility());
			}
		}
	}

	/** The reports' help button opens the push time page of its partner. */
	@Test
	public void pushTimePagesOpenFromTheReports() throws Exception {
		StartApp.server();
		// Each row holds the "tab" extra, the page class the help button must open, and a text
		// that page must contain besides its title.
		Object[][] partners = { { "xk", PushTimeHelpActivity.class, "健康报告" }, { "tgj", PushTimeTgjActivity.class, "糖尿病" } };
		for (Object[] p : partners) {
			Intent intent = new Intent(RuntimeEnvironment.getApplication(), PushReportTabActivity2.class).putExtra("tab", (String) p[0]);
			PushReportTabActivity2 reports = Robolectric.buildActivity(PushReportTabActivity2.class, intent).setup().get();
			reports.findViewById(R.id.topview_helpBtn).performClick();
			Activity page = StartApp.next(reports, (Class<? extends Activity>) p[1]);
			// StartApp.texts collects the page's texts into one string that the assertion searches
			// and prints on failure.
			String texts = StartApp.texts(page.getWindow().getDecorView());
			assertTrue(texts, texts.contains("推送时间说明") && texts.contains((String) p[2]));
		}
	}
}
