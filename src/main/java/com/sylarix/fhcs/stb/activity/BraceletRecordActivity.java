/*
 * Shows bracelet records, switching between a step view and a sleep view and paging through
 * records with left and right buttons. onStart calls startServer, which builds request parameters
 * and constructs a TVServer with this activity as its callback. Results arrive through
 * onHealthResult and are posted to mHandler: code 4 stores the record list and draws the first
 * record's step view, and code 1 shows a retry dialog. Every redraw goes through switchInit, which
 * reads the shared records list at an index and fills the title, the three detail rows and the
 * progress circle.
 */
package com.sylarix.fhcs.stb.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylarix.fhcs.stb.R;
import com.sylarix.fhcs.stb.api.HealthResult;
import com.sylarix.fhcs.stb.api.IHealthResult;
import com.sylarix.fhcs.stb.api.TVServer;
import com.sylarix.fhcs.stb.bean.BraceletRecords;
import com.sylarix.fhcs.stb.constant.Constants;
import com.sylarix.fhcs.stb.util.CommonUtil;
import com.sylarix.fhcs.stb.util.SPUtil;
import com.sylarix.fhcs.stb.view.CircleView;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BraceletRecordActivity extends Activity implements
		IHealthResult, View.OnClickListener, View.OnFocusChangeListener {
	private TextView br_title, br_sleep_step_title1, br_sleep_step_title2, br_sleep_step_title3;
	private TextView br_sleep_step_content1, br_sleep_step_content2, br_sleep_step_content3, br_sleep_step_cal, br_sleep_step_cal_vale;
	private ImageView br_sleep_step_img1, br_sleep_step_img2, br_sleep_step_img3;
	private Button br_left, br_right, topview_helpBtn;
	CircleView br_circle;
	Button switchStep, switchSleep;
	ProgressDialog progressDialog;
	TVServer server;
	/**
	 * Holds the list from the last successful result; its items are cast to BraceletRecords in
	 * switchInit, and it stays null until the first code 4 message arrives.
	 */
	List<Object> records;
	/**
	 * Paging position shared by the arrow buttons and the tab focus handlers; the success handler
	 * and the tab clicks draw index 0 without changing it.
	 */
	int currentIndex;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.braceleterecords);
		initview();
	}
	void initview() {
		switchStep = (Button) findViewById(R.id.switchBtn_step);
		switchSleep = (Button) findViewById(R.id.switchBtn_sleep);
		switchStep.setOnClickListener(this);
		switchSleep.setOnClickListener(this);
		switchSleep.setOnFocusChangeListener(this);
		switchStep.setOnFocusChangeListener(this);
		br_left = (Button) findViewById(R.id.br_left);
		br_left.setOnClickListener(this);
		br_right = (Button) findViewById(R.id.br_right);
		br_right.setOnClickListener(this);
		
		topview_helpBtn = (Button) findViewById(R.id.topview_helpBtn);
		topview_helpBtn.setOnClickListener(this);
		
		br_sleep_step_img1 = (ImageView) findViewById(R.id.br_sleep_step_img1);
		br_sleep_step_img2 = (ImageView) findViewById(R.id.br_sleep_step_img2);
		br_sleep_step_img3 = (ImageView) findViewById(R.id.br_sleep_step_img3);
		
		br_sleep_step_title1 = (TextView) findViewById(R.id.br_sleep_step_title1);
		br_sleep_step_title2 = (TextView) findViewById(R.id.br_sleep_step_title2);
		br_sleep_step_title3 = (TextView) findViewById(R.id.br_sleep_step_title3);
		
		br_sleep_step_content1 = (TextView) findViewById(R.id.br_sleep_step_content1);
		br_sleep_step_content2 = (TextView) findViewById(R.id.br_sleep_step_content2);
		br_sleep_step_content3 = (TextView) findViewById(R.id.br_sleep_step_content3);
		br_sleep_step_cal = (TextView) findViewById(R.id.br_sleep_step_cal);
		br_sleep_step_cal_vale = (TextView) findViewById(R.id.br_sleep_step_cal_vale);
		
		br_title = (TextView) findViewById(R.id.br_title);
		br_circle = (CircleView) findViewById(R.id.br_circle);
		// Fixed values shown until the server result arrives and switchInit replaces them.
		br_circle.setProgress(20, "步数", "2667", "目标 6000步");
	}

	@Override
	protected void onStart() {
		// Runs on every start, so coming back to this screen, for example from the help screen,
		// sends a new request and shows a new progress dialog.
		startServer();
		super.onStart();
	}
	/**
	 * With records still null the index does not move, and switchInit then draws nothing.
	 */
	void br_rightClick(){
		// currentIndex stops at the last record.
		if(records!=null&&currentIndex<records.size()-1)
			++currentIndex;
		switchInit(false, records, currentIndex);
	}
	/**
	 * No null check is needed here because switchInit returns without drawing when records is null
	 * or empty.
	 */
	void br_leftClick(){
		// Same as the right button: currentIndex stops at the first record.
		if(currentIndex>0)
			--currentIndex;
		switchInit(false, records, currentIndex);
	}
	/**
	 * The comparison line and its percentage are fixed texts, not values taken from the record.
	 */
	void sleep(BraceletRecords record){
		br_sleep_step_cal.setText("您的睡眠时长已击败全国");
		br_sleep_step_cal_vale.setText("63%");
		br_sleep_step_img1.setImageResource(R.drawable.br_sleep_one);
		br_sleep_step_img2.setImageResource(R.drawable.br_sleep_two);
		br_sleep_step_img3.setImageResource(R.drawable.br_sleep_three);
		
		br_sleep_step_title1.setText("睡眠时长");
		br_sleep_step_title2.setText("深睡时长");
		br_sleep_step_title3.setText("浅睡时长");
		br_sleep_step_title1.setTextColor(BraceletRecordActivity.this.getResources().getColor(R.color.br_sleep_title1));
		br_sleep_step_title2.setTextColor(BraceletRecordActivity.this.getResources().getColor(R.color.br_sleep_title2));
		br_sleep_step_title3.setTextColor(BraceletRecordActivity.this.getResources().getColor(R.color.br_sleep_title3));
		
		/* 睡眠时长按小时显示 */
		br_sleep_step_content1.setText(CommonUtil.divideOnly(CommonUtil.divideF(record.getSleepTotalTime(), 60.0), 1.0)+"");
		br_sleep_step_content2.setText(CommonUtil.divideOnly(CommonUtil.divideF(record.getDeepSleep(), 60.0), 1.0)+"");
		br_sleep_step_content3.setText(CommonUtil.divideOnly(CommonUtil.divideF(record.getSleepSlight(), 60.0), 1.0)+"");
		br_sleep_step_content1.setTextColor(BraceletRecordActivity.this.getResources().getColor(R.color.br_sleep_title1));
		br_sleep_step_content2.setTextColor(BraceletRecordActivity.this.getResources().getColor(R.color.br_sleep_title2));
		br_sleep_step_content3.setTextColor(BraceletRecordActivity.this.getResources().getColor(R.color.br_sleep_title3));
	}
	/**
	 * Uses the same first image as the sleep view; only the second and third images differ. Step
	 * count and calories are shown as they come from the record, without conversion.
	 */
	void step(BraceletRecords record){
		br_sleep_step_cal.setText("您的运动量已击败全国");
		br_sleep_step_cal_vale.setText("67%");
		br_sleep_step_img1.setImageResource(R.drawable.br_sleep_one);
		br_sleep_step_img2.setImageResource(R.drawable.br_step_two);
		br_sleep_step_img3.setImageResource(R.drawable.br_step_three);
		
		br_sleep_step_title1.setText("运动时长");
		br_sleep_step_title2.setText("步数");
		br_sleep_step_title3.setText("卡路里");
		br_sleep_step_title1.setTextColor(BraceletRecordActivity.this.getResources().getColor(R.color.br_step_title1));
		br_sleep_step_title2.setTextColor(BraceletRecordActivity.this.getResources().getColor(R.color.br_step_title2));
		br_sleep_step_title3.setTextColor(BraceletRecordActivity.this.getResources().getColor(R.color.br_step_title3));
		
		/* 运动时长按小时显示 */
		br_sleep_step_content1.setText(CommonUtil.divideOnly(CommonUtil.divideF(record.getStepTime(), 60.0), 1.0)+"");
		br_sleep_step_content2.setText(record.getStepCount()+"");
		br_sleep_step_content3.setText(record.getCalories()+"");
		br_sleep_step_content1.setTextColor(BraceletRecordActivity.this.getResources().getColor(R.color.br_step_title1));
		br_sleep_step_content2.setTextColor(BraceletRecordActivity.this.getResources().getColor(R.color.br_step_title2));
		br_sleep_step_content3.setTextColor(BraceletRecordActivity.this.getResources().getColor(R.color.br_step_title3));
	}
	void braceletName(BraceletRecords record){
		br_title.setText(record.getRoleNameString()+"的"+record.getBraceletName());
	}
	void drawStepCircle(BraceletRecords record){
		float curStep= record.getStepCount();
		float goalStep= record.getGoalSteps();
		// A zero goal falls back to 2000 steps so the division cannot yield infinity or NaN.
		if(goalStep==0)goalStep= 2000f;
		// Truncated percentage, for example 2667 steps against a 6000 goal gives 44.45, cast to
		// 44; it is not capped, so 8000 against 6000 gives 133. The label below still prints the
		// record's own goal, so a zero goal shows 0 while the percentage is taken against 2000.
		int pro= (int)(curStep/goalStep*100);
		
		br_circle.setProgress(pro, "步数",record.getStepCount()+"", "目标"+record.getGoalSteps()+"步");
	}	
	void drawSleepCircle(BraceletRecords record){
		float curSleep= record.getSleepTotalTime();
		float goalSleep= record.getGoalDeepMinutes();
		// 480 minutes, eight hours, is used when the record has no goal.
		if(goalSleep==0)goalSleep=480f;
		// Total sleep is measured against the deep-sleep goal, for example 420 minutes against 480
		// gives 87.5, cast to 87.
		int pro= (int)(curSleep/goalSleep*100);
		
		br_circle.setProgress(pro, "睡眠",CommonUtil.divideOnly(CommonUtil.divideF(record.getSleepTotalTime(), 60.0), 1.0)+"", "目标"+CommonUtil.divideOnly(CommonUtil.divideF(record.getGoalDeepMinutes(),60.0),1.0)+"小时");
	}
	/**
	 * switchOn false draws the step view and true draws the sleep view; both also set the title
	 * from the same record.
	 */
	void switchInit(boolean switchOn,List<Object> records,int i){
		if(records!=null&&!records.isEmpty()){
			if(i<0)i=0;
			// Clamps the index to the last record, for example a list of 3 with i = 5 reads index
			// 2.
			BraceletRecords record=(BraceletRecords) records.get(i>records.size()-1?records.size()-1:i);
			if(!switchOn){
				braceletName(record);
				step(record);					
				drawStepCircle(record);
			}else{
				braceletName(record);
				sleep(record);
				drawSleepCircle(record);
			}
		}
	}

	
	/**
	 * A fresh ProgressDialog and TVServer are created on every call, including each retry from the
	 * dialogs; the dialog is closed in mHandler.
	 */
	private void startServer() {
		progressDialog = new ProgressDialog(this);
		CommonUtil.showProgressDialog(progressDialog);
		
		Map<String, String> params = new HashMap<String, String>();
		// Sends either the stored user id or the device number, never both: with no stored id the
		// serial goes out with an empty userId, otherwise the serial is empty.
		String userId = SPUtil.getInstance(BraceletRecordActivity.this).getString(SPUtil.USER_ID, "");
		if(userId == null || userId.equals("")){
			params.put("serialNo", CommonUtil.getDeviceNum(this));
			params.put("userId", "");
		}else{
			params.put("serialNo", "");
			params.put("userId", userId);
		}
		server = new TVServer(this, Constants.URL15,
				Constants.Domain_getBRACELET_RECORDS, null, params, this);
	}
	/**
	 * onPageStart here and onPageEnd in onPause must use the same page name so the analytics pair
	 * up.
	 */
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("手环数据展示界面"); //统计页面
		MobclickAgent.onResume(this);          //统计时长
	}
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("手环数据展示界面");
		MobclickAgent.onPause(this);
	}
	
	/**
	 * Runs its messages on the thread that constructed the activity, so view and dialog calls from
	 * server results happen there rather than on the caller's thread.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				server.setStop(true);
				CommonUtil.exitProgressDialog(progressDialog);
				
				HealthResult result = (HealthResult) msg.obj;
				if(isFinishing())break;// a screen already left shows no dialog
				// A resultType equal to the records domain is treated as an empty result, any
				// other type as a network error.
				if(result.resultType.equalsIgnoreCase(Constants.Domain_getBRACELET_RECORDS)){
					showDialogNoResult();
				}else{
					showDialog();
				}
				break;
			case 4:
				server.setStop(true);
				HealthResult result2 = (HealthResult) msg.obj;
				records = result2.list;
				// Always starts with the step view of the first record, whatever tab or index was
				// showing before.
				switchInit(false, records, 0);
				CommonUtil.exitProgressDialog(progressDialog);
				break;
			default:
				break;
			}
		}
	};
	
	/**
	 * Retry dismisses the dialog and sends the request again through startServer; cancel only
	 * closes the dialog.
	 */
	void showDialog(){
		AlertDialog.Builder build = new AlertDialog.Builder(this,
				AlertDialog.THEME_HOLO_LIGHT);
		build.setTitle("提示信息");
		build.setMessage("网络连接错误！");
		build.setPositiveButton("重试", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				startServer();
			}
		});
		build.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.cancel();
			}
		});
		build.create().show();
	}
	void showDialogNoResult(){
		AlertDialog.Builder build = new AlertDialog.Builder(this,
				AlertDialog.THEME_HOLO_LIGHT);
		build.setTitle("提示信息");
		build.setMessage("没有查到手环数据！");
		build.setPositiveButton("重试", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				startServer();
			}
		});
		build.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.cancel();
			}
		});
		build.create().show();
	}

	/**
	 * msg becomes the message code, 1 for failure and 4 for success in mHandler; other codes are
	 * ignored.
	 */
	@Override
	public void onHealthResult(int msg, Object obj) {
		mHandler.sendMessage(mHandler.obtainMessage(msg, obj));
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.switchBtn_step:
			// Tab clicks redraw record 0, while tab focus redraws the record at currentIndex.
			switchInit(false, records, 0);
			break;
		case R.id.switchBtn_sleep:
			switchInit(true, records, 0);
			break;
		case R.id.br_left:
			br_leftClick();
			break;
		case R.id.br_right:
			br_rightClick();
			break;
		case R.id.topview_helpBtn:
			Intent intenGoal = new Intent(this, HelpActivity.class);
			// Stores in SPUtil under preflag which screen opened the help, before the help
			// activity starts.
			SPUtil.getInstance(this).putString(SPUtil.preflag,SPUtil.BraceletRecordActivity);
			startActivity(intenGoal);
			break;
			default:break;
		}
	}
	
	/**
	 * The two tab buttons swap backgrounds by focus; losing focus only changes a background when
	 * the other tab has not already taken focus, so a move between tabs does not undo the new
	 * tab's backgrounds.
	 */
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		switch(v.getId()){
		case R.id.switchBtn_step:
			if(hasFocus){
				switchStep.setBackgroundResource(R.drawable.br_tab_step_selector);
				switchSleep.setBackgroundResource(R.drawable.br_tab_sleep_selector);
				switchInit(false, records, currentIndex);
			}else{
				if(!switchSleep.isFocused()){
					switchStep.setBackgroundResource(R.drawable.br_tab_step_selector);
					switchSleep.setBackgroundResource(R.drawable.br_tab_sleep_selector);
				}
			}
			break;
		case R.id.switchBtn_sleep:
			// Gaining sleep focus changes only the step tab's background and redraws the current
			// record as sleep data.
			if(hasFocus){
				switchStep.setBackgroundResource(R.drawable.br_tab_no_step);
				switchInit(true, records, currentIndex);
			}else{
				if(!switchStep.isFocused()){
					switchSleep.setBackgroundResource(R.drawable.br_tab_sleep_no_step_selector);
				}
			}
			break;
			default:break;
		}
	}
}
