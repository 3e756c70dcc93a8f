/*
 * Plays a network video, whose address arrives as the "url" intent extra, in a full-screen
 * TvVideoView. It restarts the video when it completes and closes the screen on a player error.
 * From onCreate until onDestroy two handler loops run once a second. One refreshes the elapsed and
 * total time labels and the seek bar; the other hides the control bar three seconds after the last
 * key press and shows a loading dialog while playback stalls. The view's tag holds the last
 * key-press time as a millisecond string, and isDraging decides whether seek bar changes seek the
 * video or just follow the player.
 */
package com.sylarix.fhcs.stb.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnErrorListener;
import android.media.MediaPlayer.OnInfoListener;
import android.media.MediaPlayer.OnPreparedListener;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;
import android.widget.Toast;

import com.sylarix.fhcs.stb.R;
import com.sylarix.fhcs.stb.view.TvVideoView;

public class VideodPlayerActivity extends Activity {

    private TextView tvVideoTimeInfoSum;
    private TextView tvVideoTimeInfoCur;
    private SeekBar seekBar;
    private TvVideoView videoView;
    private FrameLayout flPlayerStatus;
    private RelativeLayout rlOperation;
    private AudioManager mAudioManager;
    private ProgressDialog loadDialog;
    int maxVolume, currentVolume;
    /**
     * True between a left/right key down and its key up; while set, seek bar changes seek the
     * video and the once-a-second refresh stops overwriting the bar.
     */
    private boolean isDraging = false;
    public String url = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_player);
        initView();
        // Starts the refresh loop: message 1 re-posts itself every second until onDestroy removes
        // it.
        handler.sendEmptyMessage(1);
        url = getIntent().getStringExtra("url");
        System.out.println("播放链接=" + url);
        playVideo();
        mAudioManager = (AudioManager) this.getSystemService(Context.AUDIO_SERVICE);
        // 检测最大音量
        maxVolume = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // 检测当前音量
        currentVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);

        // Seeds the last-activity time so the control bar hides about three seconds after launch
        // if no key is pressed.
        videoView.setTag(System.currentTimeMillis() + "");
        // Runs the stall and auto-hide check at once; it then re-posts itself every second.
        cacheDectHandler.postDelayed(runnable, 0);

    }

    private void initView() {
        seekBar = (SeekBar) findViewById(R.id.seekBar);
        videoView = (TvVideoView) findViewById(R.id.videoView);
        tvVideoTimeInfoSum = (TextView) findViewById(R.id.tv_video_time_info);
        tvVideoTimeInfoCur = (TextView) findViewById(R.id.tv_video_time_info_cur);
        flPlayerStatus = (FrameLayout) findViewById(R.id.fl_player_status);
        rlOperation = (RelativeLayout) findViewById(R.id.rl_operation);
        seekBar.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress changes come both from the refresh handler and from keys forwarded to
                // the bar; only the key-driven ones happen while isDraging, so only they seek.
                if (isDraging) {
                    videoView.seekTo(progress);
                    Log.i("onProgressChanged", "seeek to ....");
                } else {
                    Log.i("onProgressChanged", "no thing to do");
                }
            }
        });
    }

    /**
     * 播放网络视频
     */
    @SuppressLint("NewApi")
    public void playVideo() {
        try {
            Uri videoPathUri = Uri.parse(url);
            videoView.setVideoURI(videoPathUri);
            videoView.setOnPreparedListener(new OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    hidenDialog();
                    videoView.start();
                    // Because the maximum is the duration in milliseconds, a progress value is
                    // directly a position that seekTo accepts.
                    seekBar.setMax(videoView.getDuration());// 设置SeekBar的最大值为视频长度
                    seekBar.setProgress(videoView.getCurrentPosition());
                }
            });
            videoView.setOnCompletionListener(new OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // Sets the same URI and listeners again, and the prepared listener then starts
                    // playback, so the video loops.
                    playVideo();//循环播放
                }
            });
            try {
                // Only looks the method up by reflection; no info listener is registered here.
                videoView.getClass().getMethod("setOnInfoListener", OnInfoListener.class);

            } catch (NoSuchMethodException e1) {
                e1.printStackTrace();
            }

            videoView.setOnErrorListener(new OnErrorListener() {

                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {

                    // Any playback error closes the screen; returning true marks the error as
                    // handled, so MediaPlayer does not go on to call the completion listener.
                    finish();
                    return true;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            // Catches failures while parsing or setting the address, for example when the url
            // extra was absent.
            Toast.makeText(getApplicationContext(), "播放异常...", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Log.i("onKeyDown", "onKeyDown......");
        boolean flag = true;
        // Every key press records the time and shows the control bar; the detection runnable hides
        // it again after three idle seconds.
        videoView.setTag(System.currentTimeMillis() + "");
        rlOperation.setVisibility(View.VISIBLE);
        switch (keyCode) {
            case KeyEvent.KEYCODE_ENTER:
            case KeyEvent.KEYCODE_DPAD_CENTER:
                // Enter and D-pad centre toggle pause, and the pause overlay is shown only while
                // paused.
                if (videoView.isPlaying()) {
                    videoView.pause();
                    flPlayerStatus.setVisibility(View.VISIBLE);
                } else {
                    videoView.start();
                    flPlayerStatus.setVisibility(View.GONE);
                }
                break;
            case KeyEvent.KEYCODE_DPAD_LEFT:
                // Set before forwarding, so the progress change that the bar's own key handling
                // causes reaches onProgressChanged as a seek.
                isDraging = true;
                seekBar.onKeyDown(keyCode, event);
                Log.i("onKeyDown", "isDraging:true");
                break;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                isDraging = true;
                seekBar.onKeyDown(keyCode, event);
                Log.i("onKeyDown", "isDraging:true");
                break;
            case KeyEvent.KEYCODE_DPAD_UP:
                // Up and down change the music stream volume by one step and show the system
                // volume UI.
                mAudioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI);
                break;
            case KeyEvent.KEYCODE_DPAD_DOWN:
                mAudioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);
                break;

            default:
                // Other keys, Back among them, get default handling, and its result says whether
                // the key was consumed.
                flag = super.onKeyDown(keyCode, event);
                break;
        }
        return flag;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean flag = true;
        videoView.setTag(System.currentTimeMillis() + "");
        rlOperation.setVisibility(View.VISIBLE);
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_LEFT:
                Log.i("onKeyUp", "isDraging:false");
                seekBar.onKeyUp(keyCode, event);
                // Clearing the flag hands the bar back to the refresh loop.
                isDraging = false;
                break;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                isDraging = false;
                Log.i("onKeyUp", "isDraging:false");
                seekBar.onKeyUp(keyCode, event);
                break;

            default:
                flag = super.onKeyUp(keyCode, event);
                break;
        }
        return flag;

    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected void onDestroy() {
        // Stops both loops; otherwise they would keep re-posting themselves after the screen is
        // gone.
        handler.removeMessages(1);
        cacheDectHandler.removeCallbacks(runnable);
        super.onDestroy();
    }

    /**
     * Formats milliseconds as mm:ss, or as hh:mm:ss from one hour up. For example, 3725000 ms is
     * 3725 s: 1 hour, 125 % 60... traced as 3725 % 3600 / 60 = 2 minutes and 3725 % 60 = 5
     * seconds, giving "01:02:05", while 65000 ms gives "01:05".
     */
    public static String generateTime(long time) {
        int totalSeconds = (int) (time / 1000);
        int minute = totalSeconds % 3600 / 60;
        int second = totalSeconds % 60;
        int hourSecond = totalSeconds / 3600;
        return hourSecond > 0 ? String.format("%02d:%02d:%02d", hourSecond, minute, second) : String.format("%02d:%02d", minute, second);
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // Re-posts itself first to keep the one-second cadence.
                    handler.sendEmptyMessageDelayed(1, 1000);
                    tvVideoTimeInfoSum.setText("" + generateTime(videoView.getDuration()));
                    tvVideoTimeInfoCur.setText("" + generateTime(videoView.getCurrentPosition()));
                    // Skipped while dragging, so the key-driven progress is not pulled back to the
                    // playing position.
                    if (!isDraging) {
                        seekBar.setMax(videoView.getDuration());
                        seekBar.setProgress(videoView.getCurrentPosition());
                    }
                    break;

                default:
                    break;
            }
        }
    };
    /**
     * Playback position seen on the previous tick, used to detect a stall.
     */
    int lastPosition = 0;
    final Handler cacheDectHandler = new Handler();
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            try {
                // The tag is the last key-press time as a string; a parse failure is swallowed so
                // the stall check below still runs.
                if (videoView != null && videoView.getTag() != null) {
                    long tag = Long.parseLong((String) videoView.getTag());
                    if ((System.currentTimeMillis() - tag) >= 3 * 1000) {
                        rlOperation.setVisibility(View.GONE);
                    }
                }
            } catch (Exception e) {

            }


            int position = videoView.getCurrentPosition();

            // A position unchanged over one second while the player says it is playing is treated
            // as buffering. For example, 5000 then 5000 shows the dialog, while 5000 then 6000
            // hides it; a paused video hides it.
            if ((lastPosition == position) && videoView.isPlaying()) {
                showLoadingDialog();

            } else {
                hidenDialog();
            }
            lastPosition = position;
            cacheDectHandler.postDelayed(runnable, 1000);
        }
    };

    /**
     * Creates the dialog once and reuses it afterwards; it is cancelable, so Back can dismiss it.
     * Exceptions from showing it are printed and ignored.
     */
    public void showLoadingDialog() {
        try {
            if (loadDialog != null) {
                loadDialog.show();
            } else {
                loadDialog = ProgressDialog.show(this, null, "视频数据加载中..... ",
                        true);
                loadDialog.setCancelable(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void hidenDialog() {
        try {

            // Dismisses only a showing dialog and only while the screen is not finishing.
            if (!isFinishing() && loadDialog != null
                    && loadDialog.isShowing()) {
                loadDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
