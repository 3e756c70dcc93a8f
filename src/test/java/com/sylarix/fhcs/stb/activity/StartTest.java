package com.sylarix.fhcs.stb.activity;

import static org.junit.Assert.assertTrue;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.sylarix.fhcs.stb.R;
import com.sylarix.fhcs.stb.view.MyScrollLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubhost.StartApp;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	/** The launcher screen passes the update check and opens the home screen with the banners. */
	@Test
	public void startReachesHomeWithBanners() throws Exception {
		StartApp.server();
		final LogoAcvtivity2 logo = Robolectric.buildActivity(LogoAcvtivity2.class).setup().get();
		StartApp.until(() -> logo.isFinishing());
		IndexActivity index = StartApp.next(logo, IndexActivity.class);
		final MyScrollLayout pages = (MyScrollLayout) index.findViewById(R.id.ScrollLayout);
		StartApp.until(() -> pages.getChildAt(pages.getChildCount() - 1).getBackground() instanceof BitmapDrawable);
		for (int i = 0; i < pages.getChildCount(); i++) {
			assertTrue(pages.getChildAt(i).getBackground() instanceof BitmapDrawable);
		}
		assertTrue(StartApp.texts(index.getWindow().getDecorView()).contains("家庭档案"));
		assertTrue(index.findViewById(R.id.topview_userBtn).getVisibility() == View.VISIBLE);
	}
}
