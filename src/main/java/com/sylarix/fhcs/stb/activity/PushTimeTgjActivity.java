/*
 * Shows a second push-time help layout, registers itself with CloseActivityClass, and reports to
 * MobclickAgent under the same page name as the other help screen. It keeps the default back
 * handling.
 */
package com.sylarix.fhcs.stb.activity;

import android.app.Activity;
import android.os.Bundle;

import com.sylarix.fhcs.stb.R;
import com.sylarix.fhcs.stb.util.CloseActivityClass;
import com.umeng.analytics.MobclickAgent;

/**
 * 
 * 推荐家推送时间
 */
public class PushTimeTgjActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pushtimetgj);
		CloseActivityClass.getInstance().addActivity(this);// 进行退出
	}

	/**
	 * 对统计的操作
	 */
	@Override
	public void onResume() {
		super.onResume();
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
