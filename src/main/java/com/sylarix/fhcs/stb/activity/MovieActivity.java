/*
 * Plays a video on a SurfaceView from the URL passed in the launching intent, with a play/pause
 * button, a seek bar and elapsed/total time labels. Once the surface exists, a PlayMovieThread
 * prepares the player off the UI thread. MyPreParedListener then starts playback, seeks to any
 * saved position and starts UpdateSeekBarThread. That runnable posts a refresh message to mHandler
 * every second while flag is true, and mHandler updates the bar and labels and hides the controls
 * after a few seconds. postSize carries the playback position across a pause or the loss of the
 * surface.
 */
package com.sylarix.fhcs.stb.activity;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.sylarix.fhcs.stb.R;
import com.sylarix.fhcs.stb.constant.Constants;
import com.sylarix.fhcs.stb.view.ProgressWheel;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class MovieActivity extends Activity{
	private ProgressWheel movie_progress;	
	private Button movie_play;
	private TextView movie_current_time,movie_end_time;
	private RelativeLayout rl;
	private SurfaceView surf;
	private SeekBar seekbar;
	/**
	 * 播放的地址
	 */
	private String url;
	/**
	 * 音频播放
	 */
	private MediaPlayer mediaPlayer;
	/**
	 * 暂停或切出时记录的播放位置
	 */
	private int postSize;
	/**
	 * 音频播放错误
	 */
	private static final int MUSIC_PLAY_ERROR = 2;
    /**
     * 刷新进度条
     */
    private static final int FRESH_PROGRESSBAR = 1;
    /**
     * 控制栏是否显示
     */
    private boolean display;
    /**
     * 定时器执行标志
     */
    private boolean flag = true;
    /**
     * 播放进度条线程
     */
    private UpdateSeekBarThread mSeekBarThread;
    /**
     * 起始播放读秒
     */
    private int currentShowStart;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init();
		// Relative paths get Constants.baseURL prepended; any value starting with "http" (https
		// included) is used unchanged.
		url=getIntent().getStringExtra("url");
		if(!url.startsWith("http")){
			url=Constants.baseURL+url;
		}
		System.out.println("url="+url);
		// Must follow init, because the listeners are attached to the mediaPlayer and views that
		// init creates.
		setListener();
	}
	/**
	 * 初始化
	 */
	private void init(){
		// The player and the refresh runnable are created before the surface callback is
		// registered, because surfaceCreated and the prepared listener use both.
		mediaPlayer = new MediaPlayer();
		mSeekBarThread = new UpdateSeekBarThread();
		
		setContentView(R.layout.movie);
		seekbar=(SeekBar)findViewById(R.id.movie_seekbar);
		movie_play=(Button)findViewById(R.id.movie_play);	
		// Stays disabled until MyPreParedListener enables it, so play cannot be pressed before the
		// source is prepared.
		movie_play.setEnabled(false);
		surf = (SurfaceView)findViewById(R.id.mSurfaceView);
		surf.getHolder().setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);  
		surf.getHolder().setKeepScreenOn(true);  
		// Playback is only ever started from surfaceCreated, because setDisplay needs a live
		// holder.
		surf.getHolder().addCallback(new SurfaceViewCallBack());  	
		rl=(RelativeLayout)findViewById(R.id.movie_rel_layout);
		movie_progress=(ProgressWheel)findViewById(R.id.movie_progress);
		movie_current_time=(TextView)findViewById(R.id.movie_current_time);
		movie_end_time=(TextView)findViewById(R.id.movie_end_time);
		movie_current_time.setText("");
		movie_end_time.setText("");
		spin();
	}
	/**
	 * SurfaceView回调事件
	 * */
	private class SurfaceViewCallBack implements SurfaceHolder.Callback{
		@Override
		public void surfaceChanged(SurfaceHolder holder, int format, int width,int height) {
		}
		@Override
		public void surfaceCreated(SurfaceHolder holder) {
			// Re-created surface with a saved position: resume from postSize and preset the bar,
			// e.g. postSize 30000 ms, duration 120000, max 100 gives progress 25.
			if(postSize>0&&url!=null){
				int mMax=mediaPlayer.getDuration();
				PlayMovieThread pmt=new PlayMovieThread(postSize);
				pmt.start();//开始播放
				flag=true;
				int sMax=seekbar.getMax();
				seekbar.setProgress(postSize*sMax/mMax);
				// Clearing is safe here because the thread already received the position through
				// its constructor.
				postSize=0;
				movie_progress.setVisibility(View.GONE);
			}else{
				PlayMovieThread pmt=new PlayMovieThread(0);
				pmt.start();//开始播放
			}

		}
		@Override
		public void surfaceDestroyed(SurfaceHolder holder) {
			if(mediaPlayer!=null){
				if (mediaPlayer.isPlaying()) {
					postSize = mediaPlayer.getCurrentPosition();
					mediaPlayer.stop();
					// Stops UpdateSeekBarThread from rescheduling itself while there is no
					// surface.
					flag=false;
					movie_progress.setVisibility(View.VISIBLE);	
					spin();
				}
			}
		}
	}
	/**
	 * Resets the wheel count and text before spinning; used on first load and whenever the surface
	 * is lost.
	 */
	void spin() {
        movie_progress.resetCount();
        movie_progress.setText("");
        movie_progress.spin();
    }
	/**
	 * 全屏
	 * @param mp
	 */
	void FussScreenFirst(MediaPlayer mp) {
		// This flag switches mHandler to the branch that no longer counts toward auto-hiding.
		isFullScreen = true;
		movie_play.setVisibility(View.INVISIBLE);
		rl.setVisibility(View.INVISIBLE);
	}
	/**
	 * 退出全屏
	 */
	void QuitFullScreen() {
		// Restarts the auto-hide count from the current position, e.g. at 60000 ms the controls
		// hide again once playback passes 65000 ms.
		isFullScreen = false;
		if (mediaPlayer != null) {
			currentShowStart = mediaPlayer.getCurrentPosition();
		}
		movie_play.setVisibility(View.VISIBLE);
		rl.setVisibility(View.VISIBLE);
		movie_play.requestFocus();
	}
	/**
	 * 是否全屏标志
	 */
	boolean isFullScreen;

	private void setListener(){
		mediaPlayer.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {

			@Override
			public void onBufferingUpdate(MediaPlayer mp, int percent) {
			}
		});
		mediaPlayer
		.setOnCompletionListener(new MediaPlayer .OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				// Ends the refresh loop. A later play press restarts it because flag is false.
				flag=false;
				movie_play.setBackgroundResource(R.drawable.btn_widget_large_play_pressed);
			}
		});
		// Replaced by a MyPreParedListener each time PlayMovieThread runs.
		mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			@Override
			public void onPrepared(MediaPlayer mp) {
				
			}
		});
	
		movie_play.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				if(mediaPlayer.isPlaying()){
					movie_play.setBackgroundResource(R.drawable.btn_widget_large_play_pressed);
					mediaPlayer.pause();
					// Saved so that if the surface is destroyed while paused, surfaceCreated
					// resumes from here.
					postSize = mediaPlayer.getCurrentPosition();
				}else{
					// Starts a new refresh loop only if the old one has stopped, so two loops
					// never run at once.
					if(!flag){
						flag=true;
						new Thread(mSeekBarThread).start();
					}
					mediaPlayer.start();
					movie_play.setBackgroundResource(R.drawable.btn_widget_large_pause_pressed);
					
				}
			}
		});
		
		seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener(){
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,boolean fromUser) {
			}
			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				// Maps the bar back to milliseconds, multiplying before dividing to keep integer
				// precision, e.g. progress 25 of 100 with duration 120000 gives 30000.
				int value = seekbar.getProgress()*mediaPlayer.getDuration()/seekbar.getMax();
				mediaPlayer.seekTo(value);
			}
		});
		 surf.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View v) {
					// Each tap on the video toggles the controls; display is reset to false when
					// the source is prepared.
					if(display){
						movie_play.setVisibility(View.GONE);
						rl.setVisibility(View.GONE);
						display=false;
					}else{
						rl.setVisibility(View.VISIBLE);
						movie_play.setVisibility(View.VISIBLE);
						surf.setVisibility(View.VISIBLE);
						ViewGroup.LayoutParams lp = surf.getLayoutParams();
						lp.height =ViewGroup.LayoutParams.FILL_PARENT;
						lp.width =ViewGroup.LayoutParams.FILL_PARENT;
						surf.setLayoutParams(lp);
						display=true;
					}
				}
		});
		
	}
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		boolean result = true;
		// Back on any action other than ACTION_UP releases the player and finishes, and the event
		// is consumed without reaching super.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
				&& event.getAction() != KeyEvent.ACTION_UP) {
			if (mediaPlayer != null) {
				if (mediaPlayer.isPlaying()) {
					mediaPlayer.stop();
				}
				mediaPlayer.release();
			}
			// Nulling the player makes mHandler stop the refresh loop and makes onDestroy skip a
			// second release.
			mediaPlayer = null;
			finish();
		} else {
			// Any D-pad direction or centre brings the hidden controls back. The event still goes
			// to super, so focus moves as usual.
			if(event.getKeyCode()==KeyEvent.KEYCODE_DPAD_LEFT){
				if (isFullScreen) {
					QuitFullScreen();
				}
			}else if(event.getKeyCode()==KeyEvent.KEYCODE_DPAD_RIGHT){
				if (isFullScreen) {
					QuitFullScreen();
				}
			}else if(event.getKeyCode()==KeyEvent.KEYCODE_DPAD_CENTER){
				if (isFullScreen) {
					QuitFullScreen();
				}
			}else if(event.getKeyCode()==KeyEvent.KEYCODE_DPAD_UP){
				if (isFullScreen) {
					QuitFullScreen();
				}
			}else if(event.getKeyCode()==KeyEvent.KEYCODE_DPAD_DOWN){
				if (isFullScreen) {
					QuitFullScreen();
				}
			}
			result = super.dispatchKeyEvent(event);
		}
	
		return result;
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Skipped when the back key has already released the player.
		if (mediaPlayer != null) {
			mediaPlayer.stop();
			mediaPlayer.release();
			mediaPlayer = null;
		}
		System.gc();
	}
	/**
	 * 开线程播放视频
	 */
	class PlayMovieThread extends Thread {
		/**
		 * Start position in milliseconds; 0 means from the beginning.
		 */
		int post=0;
		public PlayMovieThread(int i){
			post=i;
		}
		@Override
		public void run() {
			Message message = Message.obtain();
			try {
				Log.e("Movie", "isRunning  "+url);
			    // Returns the player to the idle state, so setDataSource is allowed even when the
			    // thread runs again after the surface is re-created.
			    mediaPlayer.reset();
				mediaPlayer.setDataSource(url);
				mediaPlayer.setDisplay(surf.getHolder());
				// Registered before prepare, so the listener is in place with this thread's resume
				// position when preparation finishes.
				mediaPlayer.setOnPreparedListener(new MyPreParedListener(post));
				// Blocks until the source is ready, which is why this runs on a worker thread.
				mediaPlayer.prepare();//缓冲
				mediaPlayer.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener(){
					@Override
					public void onBufferingUpdate(MediaPlayer mp, int percent) {
						Log.e("MovieActivity","play percent "+percent);
					}
				});
			} catch (Exception e) {
				// Any failure in setup is sent to mHandler, so the toast is shown on the UI
				// thread.
				message.what = MUSIC_PLAY_ERROR;
				Log.e("hck",e.toString());
				mHandler.sendMessage(message);
			}
			super.run();
		}		
	}
	class MyPreParedListener implements MediaPlayer.OnPreparedListener {
		int postSize=0;
		public MyPreParedListener(int size){
			postSize=size;
		}
		public void onPrepared(MediaPlayer mp) {
			movie_progress.setVisibility(View.GONE);
			movie_play.setEnabled(true);
			movie_play.requestFocus();
			// Controls are visible at this point, but display is false, so the first tap on the
			// video shows them rather than hiding them.
			display = false;
			if (mp != null) {
				mp.start();
				Log.e("Movie", "isRunning  prepared listener");
				// Seeks only for a positive saved position; 0 plays from the start.
				if (postSize > 0) {
					Log.e("hck", "seekTo ");
					mp.seekTo(postSize);
				}
				new Thread(mSeekBarThread).start();
			}
		}
	}	
	/**
	 * 线程调用函数处理音频进度更新
	 */
	Handler mHandler = new Handler() {
		
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case FRESH_PROGRESSBAR:
				// The player was released by the back key, so the loop stops.
				if (mediaPlayer == null) {
					flag = false;
					break;
				}
				// While paused nothing is updated, but flag is untouched, so the loop keeps
				// polling.
				if (mediaPlayer.isPlaying()) {
					flag = true;
					int position = mediaPlayer.getCurrentPosition();
					int mMax = mediaPlayer.getDuration();
					int sMax = seekbar.getMax();
					if (isFullScreen) {
						seekbar.setProgress(position * sMax / mMax);
						//设置时间时区，默认为上海
				    	TimeZone  tz=TimeZone.getTimeZone("ETC/GMT-8");  
				    	// Setting the default zone changes it for the whole process. Dates are
				    	// formatted in that zone, so a zone with a non-zero offset shifts the
				    	// hours shown.
				    	TimeZone.setDefault(tz);  
						SimpleDateFormat formatter = new SimpleDateFormat(
								"yyyy-MM-dd HH:mm:ss");
						Date curDate = new Date();
						curDate.setTime(position);
						Date tolDate = new Date();					
						tolDate.setTime(mMax);
						// Formats the millisecond count as a date and keeps the part after the
						// space, e.g. 90500 ms gives "00:01:30" when the zone offset is zero.
						String curString=formatter.format(curDate).split(" ")[1];
						String tolString=formatter.format(tolDate).split(" ")[1];					
						Log.e("MOVIE", "MOVIE current"+curString);
						Log.e("MOVIE", "MOVIE tol"+tolString);
						movie_current_time.setText(curString+"");
						movie_end_time.setText(tolString+"");
					} else {						
						seekbar.setProgress(position * sMax / mMax);
						//设置时间时区，默认为上海
				    	TimeZone  tz=TimeZone.getTimeZone("ETC/GMT-8");  
				    	TimeZone.setDefault(tz);  
						SimpleDateFormat formatter = new SimpleDateFormat(
								"yyyy-MM-dd HH:mm:ss");
						Date curDate = new Date();
						curDate.setTime(position);
						Date tolDate = new Date();					
						tolDate.setTime(mMax);
						String curString=formatter.format(curDate).split(" ")[1];
						String tolString=formatter.format(tolDate).split(" ")[1];				
						Log.e("MOVIE", "MOVIE current"+curString);
						Log.e("MOVIE", "MOVIE tol"+tolString);
						movie_current_time.setText(curString+"");
						movie_end_time.setText(tolString+"");
						// Hides the controls once playback is more than 5000 ms past
						// currentShowStart; that value starts at 0, so the first hide happens
						// after 5 seconds.
						if(position-currentShowStart>5000){
							FussScreenFirst(mediaPlayer);
						}
					}
				}
				break;
			case MUSIC_PLAY_ERROR:
				Toast.makeText(getApplicationContext(), "不支持播放此格式视频",2000).show();
				break;
		
			}
		}
	};
	// 音频更新进度
	/**
	 * 自定义进度条更新线程
	 */
	class UpdateSeekBarThread implements Runnable {
		/**
		 * The first run may be on a plain thread; every later run is posted to mHandler and so
		 * runs on the UI thread, once per 1000 ms.
		 */
		@Override
		public void run() {
			Message msg = Message.obtain();
			msg.what = FRESH_PROGRESSBAR;
			mHandler.sendMessage(msg);
			if (flag) {
				mHandler.postDelayed(mSeekBarThread, 1000);
			}
		}
	}
}
