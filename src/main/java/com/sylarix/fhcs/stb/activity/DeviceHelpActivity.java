/*
 * Shows a device help screen where focusing one of six tab buttons reveals its matching panel and
 * hides the other five, through onFocusChange, the change* helpers and setLayout. On creation the
 * activity joins a shared activity registry, so the exit button can close the app through it.
 * Leaving by the back button or the Back key reads a stored preflag value. If that value names
 * ReadyMeasureActivity, that screen is started again with the entity, list and roleName extras
 * passed through. In every case preflag is then overwritten with this screen's marker and the
 * activity finishes.
 */
package com.sylarix.fhcs.stb.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.sylarix.fhcs.stb.R;
import com.sylarix.fhcs.stb.util.CloseActivityClass;
import com.sylarix.fhcs.stb.util.SPUtil;
import com.umeng.analytics.MobclickAgent;

public class DeviceHelpActivity extends Activity implements View.OnClickListener,
		View.OnFocusChangeListener {

	/**
	 * Help panels, one per tab; after any setLayout call with 1 to 6, exactly one is VISIBLE and
	 * the other five are GONE.
	 */
	LinearLayout ln_jkc, ln_xyj, ln_zfy, ln_xty, ln_twj, ln_jbq;
	private Button btnTabJKC, btnTabXYJ, btnTabZFY, btnTabXTY, btnTabEWQ,
			btnTabJBQ;

	Button back, quit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.device_help);
		CloseActivityClass.getInstance().addActivity(this);


		ln_jkc = (LinearLayout) findViewById(R.id.help_layout_jkc);
		// ln_twj holds the ewq panel, so the EWQ button (index 5) is the one that shows it.
		ln_twj = (LinearLayout) findViewById(R.id.help_layout_ewq);
		ln_jbq = (LinearLayout) findViewById(R.id.help_layout_jbq);
		ln_xty = (LinearLayout) findViewById(R.id.help_layout_xty);
		ln_xyj = (LinearLayout) findViewById(R.id.help_layout_xyj);
		ln_zfy = (LinearLayout) findViewById(R.id.help_layout_zfy);

		btnTabEWQ = (Button) findViewById(R.id.help_btn_ewq);
		btnTabJBQ = (Button) findViewById(R.id.help_btn_jbq);
		btnTabJKC = (Button) findViewById(R.id.help_btn_jkc);
		btnTabXTY = (Button) findViewById(R.id.help_btn_xty);
		btnTabXYJ = (Button) findViewById(R.id.help_btn_xyj);
		btnTabZFY = (Button) findViewById(R.id.help_btn_zfy);
		back = (Button) findViewById(R.id.help_btn_fanhui);
		quit = (Button) findViewById(R.id.help_btn_exit);

		btnTabEWQ.setOnFocusChangeListener(this);
		btnTabJBQ.setOnFocusChangeListener(this);
		btnTabJKC.setOnFocusChangeListener(this);
		btnTabXTY.setOnFocusChangeListener(this);
		btnTabXYJ.setOnFocusChangeListener(this);
		btnTabZFY.setOnFocusChangeListener(this);
		// Requested after the focus listeners are attached, so the resulting focus change runs
		// onFocusChange and shows panel 1 when the screen opens.
		btnTabJKC.requestFocus();

		back.setOnClickListener(this);
		quit.setOnClickListener(this);

	}

	/**
	 * hasFoucus is not checked, so the panel switch runs both when a tab gains focus and when it
	 * loses it; other view ids fall through the switch untouched.
	 */
	public void onFocusChange(View v, boolean hasFoucus) {

		switch (v.getId()) {

		case R.id.help_btn_jkc:
			changeJKC();
			break;
		case R.id.help_btn_zfy:
			changeZFY();
			break;
		case R.id.help_btn_xyj:
			changeXYJ();
			break;
		case R.id.help_btn_xty:
			changeXTY();
			break;
		case R.id.help_btn_ewq:
			changeEWQ();
			break;
		case R.id.help_btn_jbq:
			changeJBQ();
			break;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Page start and end calls must use the same page name string so the analytics can pair
		// them; onPause ends the page.
		MobclickAgent.onPageStart("设备帮助界面"); // 统计页面
		MobclickAgent.onResume(this); // 统计时长
	}

	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("设备帮助界面");
		MobclickAgent.onPause(this);
	}
	//返回、退出
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.help_btn_fanhui:
				// preflag defaults to "0" when unset, which never matches the marker, so in that
				// case only the flag update and finish run.
				if (SPUtil.getInstance(this).getString(SPUtil.preflag, "0")
						.equalsIgnoreCase(SPUtil.ReadyMeasureActivity)) {
					Intent intent = new Intent(this, ReadyMeasureActivity.class);
					intent.putExtra("entity",
							getIntent().getSerializableExtra("entity"));
					intent.putExtra("list", getIntent().getSerializableExtra("list"));
					intent.putExtra("roleName",
							getIntent().getSerializableExtra("roleName"));
					startActivity(intent);
				}
				// Written after the check because the check must read the old value; afterwards
				// the next screen sees this activity as the previous one.
				SPUtil.getInstance(this).putString(SPUtil.preflag,
						SPUtil.DeviceHelpActivity);
				finish();
				break;
			case R.id.help_btn_exit:
				CloseActivityClass.getInstance().exit();
				break;
			}
		}
	/**
	 * Repeats the back button's steps for the hardware Back key, so the two blocks must be kept in
	 * sync.
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Handles every Back action except ACTION_UP, that is key down and repeats, and returns
		// true so those events skip the superclass handling.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
				&& event.getAction() != KeyEvent.ACTION_UP) {
			if (SPUtil.getInstance(this).getString(SPUtil.preflag, "0")
					.equalsIgnoreCase(SPUtil.ReadyMeasureActivity)) {
				Intent intent = new Intent(this, ReadyMeasureActivity.class);
				intent.putExtra("entity", getIntent().getSerializableExtra("entity"));
				intent.putExtra("list", getIntent().getSerializableExtra("list"));
				intent.putExtra("roleName",
						getIntent().getSerializableExtra("roleName"));
				startActivity(intent);
			}
			SPUtil.getInstance(this).putString(SPUtil.preflag, SPUtil.DeviceHelpActivity);
			finish();
			return true;
		}
		return super.dispatchKeyEvent(event);
	}
	void changeJBQ() {
		setLayout(6);
	}

	private void changeJKC() {
		setLayout(1);
	}

	private void changeXYJ() {
		setLayout(3);
	}

	private void changeXTY() {
		setLayout(4);
	}

	private void changeEWQ() {
		setLayout(5);
	}

	private void changeZFY() {
		setLayout(2);
	}

	/**
	 * Index map: 1 jkc, 2 zfy, 3 xyj, 4 xty, 5 twj, 6 jbq; any other value leaves all panel
	 * visibilities unchanged.
	 */
	void setLayout(int i) {

		switch (i) {
		case 1:
			ln_jkc.setVisibility(View.VISIBLE);
			ln_zfy.setVisibility(View.GONE);
			ln_xyj.setVisibility(View.GONE);
			ln_xty.setVisibility(View.GONE);
			ln_twj.setVisibility(View.GONE);
			ln_jbq.setVisibility(View.GONE);
			break;
		case 2:
			ln_jkc.setVisibility(View.GONE);
			ln_zfy.setVisibility(View.VISIBLE);
			ln_xyj.setVisibility(View.GONE);
			ln_xty.setVisibility(View.GONE);
			ln_twj.setVisibility(View.GONE);
			ln_jbq.setVisibility(View.GONE);
			break;
		case 3:
			ln_jkc.setVisibility(View.GONE);
			ln_zfy.setVisibility(View.GONE);
			ln_xyj.setVisibility(View.VISIBLE);
			ln_xty.setVisibility(View.GONE);
			ln_twj.setVisibility(View.GONE);
			ln_jbq.setVisibility(View.GONE);
			break;
		case 4:
			ln_jkc.setVisibility(View.GONE);
			ln_zfy.setVisibility(View.GONE);
			ln_xyj.setVisibility(View.GONE);
			ln_xty.setVisibility(View.VISIBLE);
			ln_twj.setVisibility(View.GONE);
			ln_jbq.setVisibility(View.GONE);
			break;
		case 5:
			ln_jkc.setVisibility(View.GONE);
			ln_zfy.setVisibility(View.GONE);
			ln_xyj.setVisibility(View.GONE);
			ln_xty.setVisibility(View.GONE);
			ln_twj.setVisibility(View.VISIBLE);
			ln_jbq.setVisibility(View.GONE);
			break;
		case 6:
			ln_jkc.setVisibility(View.GONE);
			ln_zfy.setVisibility(View.GONE);
			ln_xyj.setVisibility(View.GONE);
			ln_xty.setVisibility(View.GONE);
			ln_twj.setVisibility(View.GONE);
			ln_jbq.setVisibility(View.VISIBLE);
			break;
		}
	}

}
