/*
 * Help screen with three buttons: go back, quit the whole app through the shared
 * CloseActivityClass registry, or show a dialog with the version name and device number. Going
 * back reads the stored preflag string from SPUtil to choose which screen to relaunch, passes on
 * the extras this screen was started with, sets the flag to Help and finishes.
 */
package com.sylarix.fhcs.stb.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import com.sylarix.fhcs.stb.R;
import com.sylarix.fhcs.stb.util.CloseActivityClass;
import com.sylarix.fhcs.stb.util.CommonUtil;
import com.sylarix.fhcs.stb.util.SPUtil;
import com.umeng.analytics.MobclickAgent;

public class HelpActivity extends Activity implements View.OnClickListener {

	private Button fanhui;
	private Button btnInfo;
	private Button quit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.help);
		fanhui = (Button) findViewById(R.id.help_bt_fanhui);
		quit = (Button) findViewById(R.id.help_quit);
		btnInfo = (Button) findViewById(R.id.help_btn_info);

		quit.setOnClickListener(this);
		fanhui.setOnClickListener(this);
		btnInfo.setOnClickListener(this);
		
		// Registers this screen with the same CloseActivityClass instance whose exit() the quit
		// button calls.
		CloseActivityClass.getInstance().addActivity(this);
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			// Navigation runs on the back key's down event; the matching up event goes to the
			// default handling.
			if (event.getAction() == KeyEvent.ACTION_UP)
				return super.dispatchKeyEvent(event);
			else if (SPUtil.getInstance(this).getString(SPUtil.preflag, "0")
					.equalsIgnoreCase(SPUtil.ReadyMeasureActivity)) {
				// Forwards entity, list and roleName exactly as this screen received them, so any
				// extra that is absent arrives as null.
				Intent intent = new Intent(this, ReadyMeasureActivity.class);
				intent.putExtra("entity", getIntent().getSerializableExtra("entity"));
				intent.putExtra("list", getIntent().getSerializableExtra("list"));
				intent.putExtra("roleName",
						getIntent().getSerializableExtra("roleName"));
				startActivity(intent);

			} else if (SPUtil.getInstance(this).getString(SPUtil.preflag, "0")
					.equalsIgnoreCase(SPUtil.setGoalActivity)) {
				Intent intent = new Intent(this, SetGoalActivity.class);
				intent.putExtra("entity", getIntent().getSerializableExtra("entity"));
				startActivity(intent);
			} else if (SPUtil.getInstance(this).getString(SPUtil.preflag, "0")
					.equalsIgnoreCase(SPUtil.BraceletRecordActivity)) {
				Intent intent = new Intent(this, BraceletRecordActivity.class);
				startActivity(intent);
				finish();
			}
			// Runs whichever branch matched, including none (for example when the flag is still
			// the default "0"). Returning false reports the key as not consumed.
			SPUtil.getInstance(this).putString(SPUtil.preflag, SPUtil.Help);
			finish();
			return false;
		}
		return super.dispatchKeyEvent(event);
	}
	
	@Override
    public void onResume() {
    	super.onResume();    	
		// The page name passed here must match the one given to onPageEnd in onPause.
		MobclickAgent.onPageStart("帮助界面");
		MobclickAgent.onResume(this);
	}
	@Override
	public void onPause() {
	    super.onPause();
	    MobclickAgent.onPageEnd("帮助界面");
	    MobclickAgent.onPause(this);
	  }
	
	void createOPtionDialog() {
		StringBuilder infoSb = new StringBuilder();
		String versionName = CommonUtil.getVersionName(this);
		String deviceNum = CommonUtil.getDeviceNum(this);
		// The dialog message shows the version as "V " plus the version name, followed by the
		// device number.
		infoSb.append("\n版本号：V " + versionName + "\n\n"
				+ "机顶盒编号：" + deviceNum + "\n");

		new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_LIGHT)
				.setTitle("系统信息")
				.setIcon(android.R.drawable.ic_dialog_info)
				.setMessage(infoSb.toString())
				.setNegativeButton("取消",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int i) {
							dialog.dismiss();
						}
					}).show();
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.help_bt_fanhui:
			// Unlike the back key, this button relaunches only ReadyMeasureActivity. Any other
			// flag value just sets the flag to Help and closes this screen.
			if (SPUtil.getInstance(this).getString(SPUtil.preflag, "0")
					.equalsIgnoreCase(SPUtil.ReadyMeasureActivity)) {
				Intent intent = new Intent(this, ReadyMeasureActivity.class);
				intent.putExtra("entity", getIntent().getSerializableExtra("entity"));
				intent.putExtra("list", getIntent().getSerializableExtra("list"));
				intent.putExtra("roleName",
						getIntent().getSerializableExtra("roleName"));
				startActivity(intent);
			}
			SPUtil.getInstance(this).putString(SPUtil.preflag, SPUtil.Help);
			finish();
			break;
		case R.id.help_quit:
			// Ends every activity that was registered through addActivity, not only this one.
			CloseActivityClass.getInstance().exit();
			break;
		case R.id.help_btn_info:
			createOPtionDialog();
			break;
		}
	}
}
