/*
 * Fetches the banner list as IndexActivity does, through TVServer, then downloads every banner
 * image with ImageThread tasks on ThreadPool and checks that each saved file decodes. The list and
 * the pool each answer through a callback, so the test waits on both with StartApp.until, which
 * polls the main looper that the ImageThreads' handlers post to.
 */
package com.sylarix.fhcs.stb.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import com.sylarix.fhcs.stb.bean.BannerItem;
import com.sylarix.fhcs.stb.constant.Constants;
import com.sylarix.fhcs.stb.imgTask.ImageThread;
import com.sylarix.fhcs.stb.imgTask.ThreadPool;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubhost.StartApp;

@RunWith(RobolectricTestRunner.class)
public class BannerTest {

	/** The banner list as IndexActivity asks for it, with each image downloaded to its file. */
	@Test
	public void bannersAreListedAndTheirImagesDownloaded() throws Exception {
		// Starts the server if it isn't running and sets the box serial, before any request goes
		// out.
		StartApp.server();
		final AtomicReference<HealthResult> answer = new AtomicReference<HealthResult>();
		new TVServer(RuntimeEnvironment.getApplication(), Constants.URL10, Constants.Domain_getBanner,
				Constants.Device_Fat, new HashMap<String, String>(), (code, obj) -> answer.set((HealthResult) obj));
		StartApp.until(() -> answer.get() != null);
		assertEquals(Constants.Domain_getBanner, answer.get().resultType);
		List<Object> banners = answer.get().list;
		assertEquals(4, banners.size());

		final List<Integer> ends = new ArrayList<Integer>();
		List<Runnable> tasks = new ArrayList<Runnable>();
		for (int i = 0; i < banners.size(); i++) {
			tasks.add(new ImageThread(i, 1, ((BannerItem) banners.get(i)).getBannerUrl(), Constants.Domain_getBanner,
					new Handler(Looper.getMainLooper())));
		}
		ThreadPool pool = ThreadPool.getThreadPool(2, (what, obj) -> ends.add(what));
		// The count is set before execute, and the first message the pool sends must be FINISH.
		pool.setTaskCount(tasks.size());
		pool.execute(tasks);
		StartApp.until(() -> !ends.isEmpty());
		assertEquals(ThreadPool.FINISH, (int) ends.get(0));
		for (Object banner : banners) {
			assertNotNull(BitmapFactory.decodeFile(((BannerItem) banner).getFileName()));
		}
	}
}
