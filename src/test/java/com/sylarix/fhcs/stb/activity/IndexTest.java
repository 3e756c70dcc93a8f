/*
 * Robolectric tests of the home screen. The banner carousel gets bitmap backgrounds on its pages
 * and turns by itself. The row of dots marks the current page, also after the screen is stopped
 * and restarted. Each tile and the top buttons start their screens, and Back needs two presses to
 * leave. The helpers home, banners and marked are package-level so other tests can get a home
 * screen with its banners loaded and check its dots.
 */
package com.sylarix.fhcs.stb.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.sylarix.fhcs.stb.R;
import com.sylarix.fhcs.stb.view.MyScrollLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import stubhost.StartApp;

@RunWith(RobolectricTestRunner.class)
public class IndexTest {

	/** The home screen with the platform's banners in place. */
	static IndexActivity home() throws Exception {
		// The server must be set up before the activity is built, since banners is then waited
		// for.
		StartApp.server();
		return banners(Robolectric.buildActivity(IndexActivity.class).setup().get(), null);
	}

	/** Waits until every page has a banner image other than old as its background. */
	static IndexActivity banners(IndexActivity index, Drawable old) throws Exception {
		final MyScrollLayout pages = (MyScrollLayout) index.findViewById(R.id.ScrollLayout);
		// Uses identity: after a restart the test passes the old drawable object, so only a new
		// object on page 0 counts. With null, any background on page 0 passes. The last page must
		// also hold a BitmapDrawable.
		StartApp.until(() -> pages.getChildAt(0).getBackground() != old
				&& pages.getChildAt(pages.getChildCount() - 1).getBackground() instanceof BitmapDrawable);
		return index;
	}

	/** Only the dot of the page shown is marked (disabled). */
	static void marked(IndexActivity index) {
		LinearLayout dots = (LinearLayout) index.findViewById(R.id.llayout);
		int page = ((MyScrollLayout) index.findViewById(R.id.ScrollLayout)).getCurScreen();
		for (int i = 0; i < dots.getChildCount(); i++) {
			// A dot is enabled exactly when it is not the current page. For example, on page 1
			// with three dots the expected states are true, false, true.
			assertEquals("dot " + i + " of page " + page, i != page, dots.getChildAt(i).isEnabled());
		}
	}

	/** The carousel turns the banner pages and the dots follow, also when the banners come again on return. */
	@Test
	public void bannersTurnWithTheirDots() throws Exception {
		StartApp.server();
		// The controller is kept so that the lifecycle can be driven again after the first checks.
		ActivityController<IndexActivity> screen = Robolectric.buildActivity(IndexActivity.class).setup();
		final IndexActivity index = banners(screen.get(), null);
		final MyScrollLayout pages = (MyScrollLayout) index.findViewById(R.id.ScrollLayout);
		marked(index);
		// Waits for the carousel to move off page 0 on its own, so the second dot check covers a
		// turn.
		StartApp.until(() -> pages.getCurScreen() > 0);
		marked(index);
		// A full stop and restart cycle, after which the banners are expected to load again as new
		// drawables.
		screen.pause().stop().restart().start().resume();
		// The current page 0 background is passed as old, so the wait ends only once a reload has
		// replaced it.
		banners(index, pages.getChildAt(0).getBackground());
		marked(index);
		ViewGroup main = (ViewGroup) index.findViewById(R.id.rela);
		// The last child of the main layout must still be the start button, so the reloaded pages
		// have not been added after it.
		assertEquals("开始测评", ((Button) main.getChildAt(main.getChildCount() - 1)).getText().toString());
	}

	/** Each tile and the user button open their screens; Back asks, a second Back leaves. */
	@Test
	public void tilesOpenTheirScreensAndBackLeaves() throws Exception {
		IndexActivity index = home();
		// Each row pairs a clickable view id with the activity class its click must start.
		Object[][] tiles = { { R.id.index_test, AddTestRecordActivity.class },
				{ R.id.index_introduce, HealthServiceMainActivity.class }, { R.id.index_right1, HealthItemActivity.class },
				{ R.id.index_right3, HealthItemActivity.class }, { R.id.index_right5, HealthItemActivity.class },
				{ R.id.topview_userBtn, LoginActivity.class }, { R.id.topview_helpBtn, HelpActivity.class },
				{ R.id.index_family, FamilyListActivity.class } };
		for (Object[] tile : tiles) {
			index.findViewById((Integer) tile[0]).performClick();
			// getNextStartedActivity consumes the intent, so each pass sees only the intent of its
			// own click.
			assertEquals(((Class<?>) tile[1]).getName(),
					Shadows.shadowOf(index).getNextStartedActivity().getComponent().getClassName());
		}
		// A new home is built, since the clicks above queued starts on the old one.
		index = home();
		index.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals("确定退出应用？", Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		// The first Back only asks; the screen stays.
		assertFalse(index.isFinishing());
		// The second Back finishes the screen without the dialog being answered.
		index.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(index.isFinishing());
	}
}
