/*
 * Shows a static push-time help screen. It registers itself with CloseActivityClass when created,
 * finishes on the press of back, and reports page start and end and resume and pause to
 * MobclickAgent analytics.
 */
package com.sylarix.fhcs.stb.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;

import com.sylarix.fhcs.stb.R;
import com.sylarix.fhcs.stb.util.CloseActivityClass;
import com.umeng.analytics.MobclickAgent;

/***
 * 推送时间说明
 */
public class PushTimeHelpActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pushtimehelp);

		CloseActivityClass.getInstance().addActivity(this);// 进行退出
	}

	/**
	 * 键盘的监听事件,监听返回键事件
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		boolean return_value = true;
		// The screen finishes on the back press itself, not its release; other keys use default
		// handling.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() != KeyEvent.ACTION_UP) {
			finish();
			return_value = false;
		} else {
			return_value = super.dispatchKeyEvent(event);
		}
		return return_value;
	}
	
	// 进行统计
	@Override
	public void onResume() {
		super.onResume();
		// The page name and the session calls are paired with those in onPause.
		MobclickAgent.onPageStart("推送时间说明界面");
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("推送时间说明界面");
		MobclickAgent.onPause(this);
	}

}
