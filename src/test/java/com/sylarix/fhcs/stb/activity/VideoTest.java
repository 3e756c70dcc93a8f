/*
 * Drives the app's video screens under Robolectric: a pushed health video in VideodPlayerActivity,
 * a video library by category, and the report screen's video in MovieActivity, with remote keys,
 * labels, playback state and stream volume checked. Each step clicks or focuses, and then
 * StartApp.next picks up the activity that the click started, so it must come after that click.
 * StartApp.until polls the main looper while data from the server arrives. advance moves the
 * looper clock so that the players' repeating timers run.
 */
package com.sylarix.fhcs.stb.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import com.novoda.imageloader.core.model.ViewTag;
import com.sylarix.fhcs.stb.R;
import com.sylarix.fhcs.stb.bean.TgjVideoInfo;
import com.sylarix.fhcs.stb.constant.Constants;
import com.sylarix.fhcs.stb.util.HttpUtil;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import stubhost.StartApp;

@RunWith(RobolectricTestRunner.class)
public class VideoTest {

	/** A press of a remote key. */
	private static void key(Activity a, int code) {
		// Both halves go out, so the screen sees a whole press whether it acts on key down or key
		// up.
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
	}

	/** The player that from opened last, on a video the server serves, prepared as 60 s long. */
	private static VideodPlayerActivity player(Activity from, String file) {
		// Fails unless the intent last started from this screen names VideodPlayerActivity; the
		// player is then created, started and resumed from that intent.
		VideodPlayerActivity player = StartApp.next(from, VideodPlayerActivity.class);
		// The url is the failure message, so a wrong address shows itself; it must lie under
		// /healthinfo/ and end with file, such as -stb.mp4.
		assertTrue(player.url, player.url.startsWith(Constants.baseURL + "/healthinfo/") && player.url.endsWith(file));
		assertFalse(HttpUtil.getStringContent(player.url).equals("ERROR"));
		ShadowVideoView video = Shadows.shadowOf((VideoView) player.findViewById(R.id.videoView));
		// Robolectric's VideoView loads no media, so the length is set by hand; 60000 ms later
		// shows as 01:00.
		video.setDuration(60000);
		// The prepared callback gets a null player, so this works only while the activity's
		// listener ignores its argument; afterwards the video is playing.
		video.getOnPreparedListener().onPrepared(null);
		return player;
	}

	private static void advance(int seconds) {
		// Moves the main looper's clock forward and runs every message due by then, which is what
		// makes the players' timers tick.
		Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** 影视导航 of 健康小课: a video plays in the player; OK pauses and resumes, left/right seek, up/down set the volume; an error closes it. */
	@Test
	public void pushedVideoPlaysWithRemoteKeys() throws Exception {
		ReportTest.box("爸爸");
		HealthServiceMainActivity main = ReportTest.services(R.id.servicemain_left_btn1);
		main.findViewById(R.id.servicemain_right_btn2).performClick();
		PushReportTabActivity2 push = StartApp.next(main, PushReportTabActivity2.class);
		push.findViewById(R.id.tab33).requestFocus();
		final GridView grid = (GridView) push.findViewById(R.id.grid_thumbnail);
		StartApp.until(() -> grid.getCount() == 3);
		grid.performItemClick(null, 0, 0);
		VideodPlayerActivity player = player(push, "-stb.mp4");
		VideoView video = (VideoView) player.findViewById(R.id.videoView);
		assertTrue(video.isPlaying());

		key(player, KeyEvent.KEYCODE_DPAD_CENTER);
		assertFalse(video.isPlaying());
		assertEquals(View.VISIBLE, player.findViewById(R.id.fl_player_status).getVisibility());
		key(player, KeyEvent.KEYCODE_DPAD_CENTER);
		assertTrue(video.isPlaying());
		key(player, KeyEvent.KEYCODE_DPAD_RIGHT);
		key(player, KeyEvent.KEYCODE_DPAD_RIGHT);
		key(player, KeyEvent.KEYCODE_DPAD_LEFT);
		// Starting from 0, two steps right and one left must end at 3000 ms, as 0, 3000, 6000,
		// 3000 would with 3 s steps.
		assertEquals(3000, video.getCurrentPosition());
		// A second later the labels read 00:03 of 01:00; the Robolectric VideoView keeps the
		// position the seek left, so it does not reach 4 s.
		advance(1);
		assertEquals("00:03 01:00", text(player, R.id.tv_video_time_info_cur) + " " + text(player, R.id.tv_video_time_info));

		AudioManager audio = (AudioManager) player.getSystemService(Context.AUDIO_SERVICE);
		// The volume starts at 5; one press up makes 6, and two presses down then make 4, so each
		// press moves the music stream by one step.
		audio.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
		key(player, KeyEvent.KEYCODE_DPAD_UP);
		assertEquals(6, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
		key(player, KeyEvent.KEYCODE_DPAD_DOWN);
		key(player, KeyEvent.KEYCODE_DPAD_DOWN);
		assertEquals(4, audio.getStreamVolume(AudioManager.STREAM_MUSIC));

		// handled here: the player shows no error dialog of its own that would play again
		assertTrue(Shadows.shadowOf(video).getOnErrorListener().onError(null, 1, 0));
		assertTrue(player.isFinishing());
		// once destroyed, neither timer touches its views again
		player.onDestroy();
		// A seek to 9 s followed by two seconds would show 00:09 if the time updater still ran, so
		// the label must stay at 00:03.
		video.seekTo(9000);
		advance(2);
		assertEquals("00:03", text(player, R.id.tv_video_time_info_cur));
		assertFalse(player.cacheDectHandler.hasCallbacks(player.runnable));
	}

	private static String title(GridView grid, int position) {
		// Gives an empty title until the adapter holds all three videos, so until can poll it
		// without an index error on a partial list.
		return grid.getAdapter().getCount() == 3 ? ((TgjVideoInfo) grid.getAdapter().getItem(position)).getTitle() : "";
	}

	/** 糖管家's video library: each category tab loads its videos; one plays in the player. */
	@Test
	public void videoLibraryByCategory() throws Exception {
		ReportTest.box();
		HealthServiceMainActivity main = ReportTest.services(R.id.servicemain_left_btn2);
		main.findViewById(R.id.servicemain_tgj_ds).performClick();
		TGJVideoActivity library = StartApp.next(main, TGJVideoActivity.class);
		final GridView grid = (GridView) library.findViewById(R.id.grid_tgj_ds);
		library.findViewById(R.id.btn_tgj_my).requestFocus(); // the box's first focus
		// The first tab is known by its first title; the second tab then refills the same grid,
		// which is awaited by its second title.
		StartApp.until(() -> title(grid, 0).equals("认识2型糖尿病"));
		library.findViewById(R.id.btn_tgj_rw).requestFocus();
		StartApp.until(() -> title(grid, 1).equals("跑完半马的糖友"));
		grid.performItemClick(null, 1, 1);
		assertTrue(((VideoView) player(library, ".mp4").findViewById(R.id.videoView)).isPlaying());
		library.findViewById(R.id.topview_helpBtn).performClick();
		StartApp.next(library, PushTimeTgjActivity.class);
	}

	/** The portal's report screen: the video thumbnails with their titles; a video plays in MovieActivity with its bar, time and play button. */
	@Test
	public void firstScreenVideoPlaysInMovie() throws Exception {
		ReportTest.box("爸爸");
		PushReportTabActivity push = Robolectric.buildActivity(PushReportTabActivity.class, new Intent().putExtra("tab", "xk")).setup().get();
		final GridView grid = (GridView) push.findViewById(R.id.grid_thumbnail);
		StartApp.until(() -> ((ListView) push.findViewById(R.id.list2)).getCount() == 3);
		push.findViewById(R.id.tab33).requestFocus();
		assertEquals(3, grid.getCount());
		// The adapter builds the cell itself, so the check doesn't depend on the grid laying out
		// its children.
		View cell = grid.getAdapter().getView(1, null, grid);
		assertEquals("健康小课：科学减重", ((TextView) cell.findViewById(R.id.thumb_title)).getText().toString());
		ImageView image = (ImageView) cell.findViewById(R.id.thumb_img);
		assertTrue(((ViewTag) image.getTag()).getUrl().startsWith(Constants.baseURL + "/healthinfo/"));

		grid.performItemClick(null, 1, 1);
		MovieActivity movie = StartApp.next(push, MovieActivity.class);
		String url = Constants.baseURL + movie.getIntent().getStringExtra("url");
		assertFalse(HttpUtil.getStringContent(url).equals("ERROR"));
		// Robolectric's MediaPlayer plays only sources registered this way; this one is 60000 ms
		// long and prepared with no delay.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(60000, 0));
		ShadowSurfaceView.FakeSurfaceHolder holder = Shadows.shadowOf((SurfaceView) movie.findViewById(R.id.mSurfaceView)).getFakeSurfaceHolder();
		// Robolectric creates no surface, so every registered surfaceCreated callback is called by
		// hand before playback is awaited.
		for (SurfaceHolder.Callback c : holder.getCallbacks()) {
			c.surfaceCreated(holder);
		}
		final View play = movie.findViewById(R.id.movie_play), bar = movie.findViewById(R.id.movie_rel_layout);
		// The end time includes hours, so 60000 ms shows as 00:01:00.
		StartApp.until(() -> text(movie, R.id.movie_end_time).equals("00:01:00"));
		advance(3);
		assertEquals("00:00:03", text(movie, R.id.movie_current_time));
		// While paused for 3 s the time stays at 00:00:03; once resumed, three more seconds take
		// it to 00:00:06.
		play.performClick();
		advance(3);
		assertEquals("00:00:03", text(movie, R.id.movie_current_time));
		play.performClick();
		advance(3);
		assertEquals("00:00:06", text(movie, R.id.movie_current_time));
		assertEquals(View.INVISIBLE, bar.getVisibility());
		key(movie, KeyEvent.KEYCODE_DPAD_CENTER);
		assertEquals(View.VISIBLE, bar.getVisibility());

		// back held while paused: the player is released once, the repeat finds none
		play.performClick();
		// Read before back, so its state can still be checked after the activity has let it go.
		MediaPlayer player = ReflectionHelpers.getField(movie, "mediaPlayer");
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		movie.dispatchKeyEvent(back);
		// Repeat count 1 turns the same down event into a held-key repeat.
		movie.dispatchKeyEvent(KeyEvent.changeTimeRepeat(back, back.getEventTime(), 1));
		assertTrue(movie.isFinishing());
		assertEquals(ShadowMediaPlayer.State.END, Shadows.shadowOf(player).getState());
	}
}
