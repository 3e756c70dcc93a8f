/*
 * Checks the health-report and health-information screens: the family's roles and their reports
 * from the platform, paging, the web page a report opens, the notice page and the empty case. box
 * gives each test a fresh serial in remote mode and adds its members. services opens the health
 * services screen with a partner tab focused. page takes the PushWebActivity just started, checks
 * its URL and downloads the same page so its heading can be compared. Lists fill asynchronously,
 * so each step waits on a list count or a toast.
 */
package com.sylarix.fhcs.stb.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import com.sylarix.fhcs.stb.R;
import com.sylarix.fhcs.stb.bean.HealthInformation;
import com.sylarix.fhcs.stb.constant.Constants;
import com.sylarix.fhcs.stb.util.HttpUtil;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import stubhost.StartApp;

@RunWith(RobolectricTestRunner.class)
public class ReportTest {

	static final String NO_CONTENT = "暂无内容，请查看  “推送时间说明”";

	/**
	 * A box of its own (a new serial), driven by a remote (not in touch mode), with the given
	 * members added through the platform as CreateRoleActivity adds them.
	 */
	static void box(String... roles) throws Exception {
		// nanoTime makes every call's serial new, so members and reports from other tests never
		// appear.
		String box = "STB10-" + System.nanoTime();
		StartApp.box(box);
		StartApp.remote();
		for (String role : roles) {
			// Pairs of key and value are used here; gender is "0" only for 妈妈.
			String[] kv = { "serialNo", box, "userId", "", "familyMemberRoleName", role, "gender", role.equals("妈妈") ? "0" : "1",
					"birthday", "1970-1-1", "weight", "70.0", "height", "170.0", "stepSize", "70", "waist", "80", "mobile", "", "medicalHistory", "0" };
			Map<String, String> f = new HashMap<String, String>();
			for (int i = 0; i < kv.length; i += 2) {
				f.put(kv[i], kv[i + 1]);
			}
			assertTrue(HttpUtil.getStringContentPost(Constants.URL4, f).contains("\"resultCode\":1"));
		}
	}

	/** The health services screen with the partner tab focused. */
	static HealthServiceMainActivity services(int partner) {
		HealthServiceMainActivity main = Robolectric.buildActivity(HealthServiceMainActivity.class).setup().get();
		// Which partner tab has focus decides which right-hand buttons are shown for the test to
		// click.
		main.findViewById(partner).requestFocus();
		return main;
	}

	/** The page of the PushWebActivity that from opened last, as the server serves it. */
	static String page(Activity from) {
		PushWebActivity web = StartApp.next(from, PushWebActivity.class);
		String url = Shadows.shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl();
		// The assertion message carries the URL. The page is then fetched over HTTP so the caller
		// can check its HTML heading.
		assertTrue(url, url.startsWith(Constants.baseURL + "/healthinfo/"));
		return HttpUtil.getStringContent(url);
	}

	private static String title(ListView list, int position) {
		return ((HealthInformation) list.getAdapter().getItem(position)).getTitle();
	}

	/** 健康报告: the family's roles and reports five a page, the next page, one role's reports, a report's page; then 图文报道. */
	@Test
	public void pushedReportsByRoleAndPage() throws Exception {
		box("爸爸", "妈妈");
		HealthServiceMainActivity main = services(R.id.servicemain_left_btn1);
		main.findViewById(R.id.servicemain_right_btn2).performClick();
		PushReportTabActivity2 push = StartApp.next(main, PushReportTabActivity2.class);
		final ListView roles = (ListView) push.findViewById(R.id.list1), reports = (ListView) push.findViewById(R.id.list2);
		View next = push.findViewById(R.id.btn_pt_next);
		push.findViewById(R.id.tab11).requestFocus(); // the box's first focus
		// The first page shows five reports.
		StartApp.until(() -> reports.getCount() == 5);
		assertEquals(2, roles.getCount());
		assertEquals(View.VISIBLE, next.getVisibility());
		next.performClick();
		// After next, the list holds six reports and next is hidden, so there is no further page.
		StartApp.until(() -> reports.getCount() == 6);
		assertEquals(2, roles.getCount()); // the family once, whatever the page
		assertEquals(View.INVISIBLE, next.getVisibility());

		// Role 1 is 妈妈, added second. Her list holds three reports, the last being the 亚健康关爱计划
		// one, and item 1 opens her 健康风险评估 report.
		roles.performItemClick(null, 1, 1);
		StartApp.until(() -> reports.getCount() == 3 && title(reports, 2).equals("妈妈的亚健康关爱计划报告"));
		reports.performItemClick(null, 1, 1);
		assertTrue(page(push).contains("<h1>妈妈的健康风险评估报告</h1>"));

		push.findViewById(R.id.tab22).requestFocus();
		final ListView images = (ListView) push.findViewById(R.id.list3);
		StartApp.until(() -> images.getCount() == 7);
		assertEquals(View.VISIBLE, next.getVisibility());
		images.performItemClick(null, 2, 2);
		// The opened page's heading must equal the title of the item that was clicked.
		assertTrue(page(push).contains("<h1>" + title(images, 2) + "</h1>"));
		push.findViewById(R.id.topview_helpBtn).performClick();
		StartApp.next(push, PushTimeHelpActivity.class);
	}

	/** The portal's report screen: roles and all reports, one role's reports, a report's page, the image-text list. */
	@Test
	public void firstReportScreen() throws Exception {
		box("爸爸", "妈妈");
		// The tab extra "xk" selects the partner. All six reports show at once, with no paging.
		PushReportTabActivity push = Robolectric.buildActivity(PushReportTabActivity.class, new Intent().putExtra("tab", "xk")).setup().get();
		final ListView roles = (ListView) push.findViewById(R.id.list1), reports = (ListView) push.findViewById(R.id.list2);
		StartApp.until(() -> reports.getCount() == 6);
		assertEquals(2, roles.getCount());
		roles.performItemClick(null, 0, 0);
		// Role 0 is 爸爸. His three reports are in the list straight after the click, with no wait,
		// and item 0 is his 健康周报.
		assertEquals(3, reports.getCount());
		reports.performItemClick(null, 0, 0);
		assertTrue(page(push).contains("<h1>爸爸的健康周报</h1>"));

		push.findViewById(R.id.tab22).requestFocus();
		// On the image-text tab the same list view holds eight items.
		assertEquals(8, reports.getCount());
		reports.performItemClick(null, 7, 7);
		assertTrue(page(push).contains("<h1>" + title(reports, 7) + "</h1>"));
	}

	/** The portal's notice page, from the notice host. */
	@Test
	public void notice() throws Exception {
		StartApp.server();
		NotificationActivity notice = Robolectric.buildActivity(NotificationActivity.class).setup().get();
		String url = Shadows.shadowOf((WebView) notice.findViewById(R.id.notifi_webview)).getLastLoadedUrl();
		// The host comes from the stb.notice.host system property, so the expected URL follows
		// whatever that property holds.
		assertEquals("http://" + System.getProperty("stb.notice.host") + "/portal/notice.html", url);
		String page = HttpUtil.getStringContent(url);
		assertTrue(page, page.contains("<h1>服务公告</h1>") && page.contains("社区健康服务中心：慢病随访管理，8.0元/月，暂停服务"));
	}

	/** Nothing to show: a box without members on 糖管家's reports, and a partner without information on the portal's screen. */
	@Test
	public void emptyAnswersShowNoContent() throws Exception {
		// This box has no members at all.
		box();
		HealthServiceMainActivity main = services(R.id.servicemain_left_btn2);
		main.findViewById(R.id.servicemain_tgj_zx).performClick();
		PushReportTabActivity2 push = StartApp.next(main, PushReportTabActivity2.class);
		push.findViewById(R.id.tab11).requestFocus();
		StartApp.until(() -> NO_CONTENT.equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(0, ((ListView) push.findViewById(R.id.list2)).getCount());
		assertEquals(View.INVISIBLE, push.findViewById(R.id.btn_pt_next).getVisibility());
		push.findViewById(R.id.topview_helpBtn).performClick();
		// On the 糖管家 screen, help opens PushTimeTgjActivity rather than PushTimeHelpActivity.
		StartApp.next(push, PushTimeTgjActivity.class);

		// Resetting the toasts means the next wait can only pass on a new toast from the portal
		// screen.
		ShadowToast.reset();
		// The tab extra "lk" selects a partner that has no information.
		Robolectric.buildActivity(PushReportTabActivity.class, new Intent().putExtra("tab", "lk")).setup();
		StartApp.until(() -> NO_CONTENT.equals(ShadowToast.getTextOfLatestToast()));
	}
}
