/*
 * The start: stands in for the set-top box that hosts the app (Android is Robolectric here). It
 * starts the stand-in server, runs LogoAcvtivity2 through the update check (pressing 更新 when
 * an update is offered) to IndexActivity, prints that screen's texts and writes a PNG of it to
 * target/start.png.
 * Run: mvn -q test -Dtest=StartApp (see README.md).
 */
package stubhost;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sylarix.fhcs.stb.activity.IndexActivity;
import com.sylarix.fhcs.stb.activity.LogoAcvtivity2;

import java.io.FileOutputStream;
import java.util.function.BooleanSupplier;

import org.junit.Assert;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.Shadows;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class StartApp {

	private static StubServer server;

	/**
	 * The stand-in server on the port the build names, started once for the whole run; and the
	 * box's serial number (ANDROID_ID), set anew for every run.
	 */
	public static StubServer server() throws Exception {
		return box("STB0001");
	}

	/** The stand-in server, as server() gives it, for a box with the given serial number. */
	public static synchronized StubServer box(String serial) throws Exception {
		Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, serial);
		if (server == null) {
			server = new StubServer(Integer.getInteger("stub.port"));
			server.start();
		}
		return server;
	}

	/**
	 * The box's remote control: no touch mode, so focus moves with the keys. Robolectric still
	 * answers touch mode for a screen that isn't attached yet, so focus asked for in onCreate
	 * doesn't take.
	 */
	public static void remote() {
		ShadowInstrumentation.getInstrumentation().setInTouchMode(false);
	}

	/** Runs the main looper until done holds, for 20 seconds at most. */
	public static void until(BooleanSupplier done) throws InterruptedException {
		long end = System.currentTimeMillis() + 20000;
		while (!done.getAsBoolean()) {
			Assert.assertTrue("timed out", System.currentTimeMillis() < end);
			Shadows.shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		Shadows.shadowOf(Looper.getMainLooper()).idle();
	}

	/** The screen that from started last, built and shown as the app would. */
	public static <T extends Activity> T next(Activity from, Class<T> type) {
		Intent intent = Shadows.shadowOf(from).getNextStartedActivity();
		Assert.assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** Every visible text of a screen, in layout order. */
	public static String texts(View v) {
		StringBuilder out = new StringBuilder();
		if (v.getVisibility() == View.VISIBLE) {
			if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
				out.append(((TextView) v).getText()).append('\n');
			}
			if (v instanceof ViewGroup) {
				for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
					out.append(texts(((ViewGroup) v).getChildAt(i)));
				}
			}
		}
		return out.toString();
	}

	/** Draws a screen into a PNG file. */
	public static void png(Activity activity, String file) throws Exception {
		View root = activity.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		FileOutputStream out = new FileOutputStream(file);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
	}

	@Test
	public void start() throws Exception {
		server();
		final LogoAcvtivity2 logo = Robolectric.buildActivity(LogoAcvtivity2.class).setup().get();
		until(() -> logo.isFinishing() || ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
		if (offer != null) { // the market offers a newer version: 更新
			System.out.println(Shadows.shadowOf(offer).getTitle() + ": " + Shadows.shadowOf(offer).getMessage());
			offer.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
			until(() -> logo.isFinishing());
		}
		IndexActivity index = next(logo, IndexActivity.class);
		until(() -> !texts(index.getWindow().getDecorView()).isEmpty());
		Thread.sleep(2000);
		until(() -> true);
		System.out.println(texts(index.getWindow().getDecorView()));
		png(index, "target/start.png");
		System.out.println("screen: target/start.png");
	}
}
