/*
 * Covers how the app starts. The launcher screen's update check leads to the home screen, a newer
 * market version brings up the update prompt, and the boot broadcast starts the background
 * service. The market version is controlled by a system property. The update test sets it and
 * clears it in finally, so later tests see the default.
 */
package com.sylarix.fhcs.stb.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;

import com.sylarix.fhcs.stb.R;
import com.sylarix.fhcs.stb.constant.Constants;
import com.sylarix.fhcs.stb.service.HealthService;
import com.sylarix.fhcs.stb.view.MyScrollLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;

import stubhost.StartApp;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	/** The launcher screen passes the update check and opens the home screen with the banners. */
	@Test
	public void startReachesHomeWithBanners() throws Exception {
		StartApp.server();
		final LogoAcvtivity2 logo = Robolectric.buildActivity(LogoAcvtivity2.class).setup().get();
		// The launcher finishes once the check passes, and the home screen is the activity it
		// started.
		StartApp.until(() -> logo.isFinishing());
		IndexActivity index = StartApp.next(logo, IndexActivity.class);
		final MyScrollLayout pages = (MyScrollLayout) index.findViewById(R.id.ScrollLayout);
		// Banners load asynchronously. The test waits until the last page has a bitmap background,
		// then checks that every page has one.
		StartApp.until(() -> pages.getChildAt(pages.getChildCount() - 1).getBackground() instanceof BitmapDrawable);
		for (int i = 0; i < pages.getChildCount(); i++) {
			assertTrue(pages.getChildAt(i).getBackground() instanceof BitmapDrawable);
		}
		assertTrue(StartApp.texts(index.getWindow().getDecorView()).contains("家庭档案"));
		assertTrue(index.findViewById(R.id.topview_userBtn).getVisibility() == View.VISIBLE);
	}

	/** A newer version in the market brings up the 软件更新 prompt; 更新 updates and opens the home screen. */
	@Test
	public void newerVersionIsOfferedAndUpdateReachesHome() throws Exception {
		StartApp.server();
		// Setting this property makes the market report a version that brings up the prompt.
		System.setProperty("stb.market.version", "2");
		try {
			final LogoAcvtivity2 logo = Robolectric.buildActivity(LogoAcvtivity2.class).setup().get();
			StartApp.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
			AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
			assertEquals("软件更新", Shadows.shadowOf(offer).getTitle());
			// The positive button is 更新.
			offer.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
			StartApp.until(() -> logo.isFinishing());
			StartApp.next(logo, IndexActivity.class);
		} finally {
			System.clearProperty("stb.market.version");
		}
	}

	/** The box's boot broadcast, through the manifest's receiver, starts HealthService as a remote start. */
	@Test
	public void bootStartsTheHealthService() {
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		// Idling the main looper delivers the broadcast to the manifest receiver before the
		// started service is read.
		Shadows.shadowOf(Looper.getMainLooper()).idle();
		Intent started = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		assertEquals(HealthService.class.getName(), started.getComponent().getClassName());
		// The flags must equal INTENT_FLAG_INIT_APP exactly, so any extra flag fails the test.
		assertEquals(Constants.INTENT_FLAG_INIT_APP, started.getFlags());
	}
}
