/*
 * Shows one family member's latest home-measurement result for a device type passed in the Intent,
 * alongside a history chart, a scrolling health tip that is also read aloud, and help/back
 * navigation driven by remote-control keys. onCreate calls init, which binds the views, turns the
 * serialized "result" extra into a FamilyMember list and then calls refresh. refresh finds the
 * member matching the "entity" extra and chains rightBottom (tip and speech), the status icon,
 * leftBottom (values and normal ranges) and rightTop (chart). The device-type code is a string:
 * "1" fat monitor, "2" scale, "3" blood pressure, "4" glucose, "5" thermometer and "6" pedometer,
 * as the casts in leftBottom show. Views and deviceType are static, so the most recently created
 * instance's bindings and device type are the ones every method sees.
 */
package com.sylarix.fhcs.stb.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechUtility;
import com.iflytek.cloud.SynthesizerListener;
import com.sylarix.fhcs.stb.R;
import com.sylarix.fhcs.stb.adapter.ResultLineAdapter;
import com.sylarix.fhcs.stb.api.HealthResult;
import com.sylarix.fhcs.stb.api.TVServer;
import com.sylarix.fhcs.stb.bean.BalanceDevice;
import com.sylarix.fhcs.stb.bean.BloodGlucoseDevice;
import com.sylarix.fhcs.stb.bean.BloodPressureDevice;
import com.sylarix.fhcs.stb.bean.FamilyMember;
import com.sylarix.fhcs.stb.bean.FatMonitorDevice;
import com.sylarix.fhcs.stb.bean.HealthArchive;
import com.sylarix.fhcs.stb.bean.PedometerDevice;
import com.sylarix.fhcs.stb.bean.PointItem;
import com.sylarix.fhcs.stb.bean.Sentence;
import com.sylarix.fhcs.stb.bean.TemperatureDevice;
import com.sylarix.fhcs.stb.constant.Constants;
import com.sylarix.fhcs.stb.speech.TTSEngine;
import com.sylarix.fhcs.stb.util.BMIUtil;
import com.sylarix.fhcs.stb.util.CommonUtil;
import com.sylarix.fhcs.stb.util.SPUtil;
import com.sylarix.fhcs.stb.util.TextUtil;
import com.sylarix.fhcs.stb.util.ZFYUtil;
import com.sylarix.fhcs.stb.view.MyChartView;
import com.sylarix.fhcs.stb.view.VerticalScrollTextView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("HandlerLeak")
public class MeasureResultActivity extends Activity implements SynthesizerListener{

	/**
	 * Static view references are rebound on each onCreate; they stay valid only for the latest
	 * instance.
	 */
	private static LinearLayout layoutReadyIcon;
	private static LinearLayout layoutZFY_Left;
	private static LinearLayout layoutZFY_Right;
	private static LinearLayout layoutJKZ;
	private static LinearLayout layoutBZicon;
	private static LinearLayout layout_ZFY;

	private static MyChartView recordChartView;
	private static TextView tvInfoTitle;
	private static VerticalScrollTextView tvInfoContent;
	
	private static Button btnHelpIntro;
	private Button icon;
	private static Button readyM_iv_person_name;
	private static TextView readyM_tv_role;
	private LinearLayout readyM_iv_person_layout;
	
	private static TextView measure_iv_jieguo;
	private static TextView measure_result_title;
	private static TextView measure_result_state; 
	private static TextView measure_result_percent;
	private static TextView measure_result_normal;
	private static TextView measure_result_name1; 
	private static TextView measure_result_name2; 
	private static TextView measure_result_name3; 
	private static TextView measure_result_name4; 
	private static TextView measure_result_name5; 
	private static TextView measure_result_ready_txt;
	
	private TextView tvUserId;
	private Long userId;
	private ProgressDialog progressDialog;
	
	private ImageView ivAd;
	
	private TVServer server;
	/**
	 * Moved up and down by keyRight and keyLeft only when the person panel has focus; it is
	 * static, so its value carries over to later instances.
	 */
	private static int m_icon_index = 0;
	List<FamilyMember> afterList;
	/**
	 * Static device-type code. It is overwritten from the "deviceType" extra only when the result
	 * list is non-null, so otherwise it keeps the previous instance's value or "0".
	 */
	private static String deviceType = "0";
	
	/**
	 * Index into afterList of the member being shown; refresh sets it from the "entity" extra.
	 */
	int current = 0;
	
	String modeStr = null;

	TTSEngine tts ;
	AlertDialog usbDialog = null;
	
	private String strRoleName = "";

	private int healthArchiveSize = 4;
	ProgressDialog pro;
	/**
	 * Sentences produced by TextUtil for the scrolling tip view; replaced by one placeholder
	 * sentence when TextUtil returns null.
	 */
	List<Sentence> lst = null;
	HealthArchive ar = null;

	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.measuresulte);
		// All view lookups and data loading happen here, so the layout must be set first or
		// findViewById returns null.
		init();
	}
	

	
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("手动测量结页");
		MobclickAgent.onPause(this);
	}


	private void init() {
		// The activity is both the owner and the SynthesizerListener, so speech progress comes
		// back to the onSpeak* callbacks below.
		tts =new TTSEngine(this,this);
		initUserInfo();
		initHelp();
		// initRight calls initChartView and initInformation again, so the chart is reset twice
		// before any data arrives.
		initRight();
		initChartView();
		initInformation();
		initResult();
		// The "result" extra must be present; each list element is cast to FamilyMember, so any
		// other element type throws ClassCastException.
		HealthResult result = (HealthResult)getIntent().getSerializableExtra("result");
		List<Object> fams = result.list;

		if (fams != null) {
			afterList = new ArrayList<FamilyMember>();
			for (int i = 0; i < fams.size(); i++) {

				FamilyMember ff = (FamilyMember) fams.get(i);
				// The avatar resource is derived from role name and gender and stored on the
				// member for later use by the views.
				ff.setImageId(CommonUtil.ImageId(ff.getFamilyRoleName(),
						ff.getGender()));
				afterList.add(ff);
			}

			deviceType = getIntent().getStringExtra("deviceType");
			// refresh runs only when a list was supplied; with a null list the screen keeps the
			// initial ready layout.
			refresh();

		}
	}
	private void initInformation() {
		tvInfoTitle = (TextView) findViewById(R.id.measure_tv_infoTitle);
		tvInfoContent =  (VerticalScrollTextView) findViewById(R.id.measure_tv_infoContent);

	}

	

	private void initChartView() {
		// Draws an empty chart (null points) so the view has axes before refresh supplies data.
		recordChartView = (MyChartView) findViewById(R.id.measure_chartview);
		recordChartView.SetTuView(null, 100, 20, "", "", true,
				Constants.CharView_X_Value_Type_TIMESTR);
		recordChartView.setMargint(20);
		recordChartView.setMarginb(50);
		recordChartView.setMstyle(MyChartView.Mstyle.Line);
		recordChartView.invalidate();
	}

	private void initResult() {
		measure_iv_jieguo = (TextView) findViewById(R.id.measure_iv_jieguo);
		measure_result_title = (TextView) findViewById(R.id.measure_result_title);
		measure_result_state = (TextView) findViewById(R.id.measure_result_state);
		readyM_tv_role = (TextView) findViewById(R.id.readyM_tv_role);
		measure_result_percent = (TextView) findViewById(R.id.measure_result_percent);
		measure_result_normal = (TextView) findViewById(R.id.measure_result_normal);
		measure_result_name1 = (TextView) findViewById(R.id.measure_result_name1);
		measure_result_name2 = (TextView) findViewById(R.id.measure_result_name2);
		measure_result_name3 = (TextView) findViewById(R.id.measure_result_name3);
		measure_result_name4 = (TextView) findViewById(R.id.measure_result_name4);
		measure_result_name5 = (TextView) findViewById(R.id.measure_result_name5);
		measure_result_ready_txt = (TextView) findViewById(R.id.measure_result_ready_txt);
		// layout_ZFY and layoutZFY_Left are bound to the same view id, so hiding or showing either
		// changes the same panel.
		layout_ZFY = (LinearLayout) findViewById(R.id.measure_layout3);
		layoutReadyIcon = (LinearLayout) findViewById(R.id.measure_layout_ready);
		layoutZFY_Left = (LinearLayout) findViewById(R.id.measure_layout3);
		layoutZFY_Right = (LinearLayout) findViewById(R.id.measure_layout4);
		layoutJKZ = (LinearLayout) findViewById(R.id.measure_layout2);
		layoutBZicon = (LinearLayout) findViewById(R.id.measure_iv_jieguo_ln);
		// Starts in the "ready" state with the normal-range line invisible until a refresh variant
		// shows it.
		layoutReadyIcon.setVisibility(View.VISIBLE);
		measure_result_normal.setVisibility(View.INVISIBLE);
	}
	/**
	 * Sets only the title text; codes "0" and any unknown code also hide the state view. It is not
	 * called from the methods shown here.
	 */
	void setDeviceTitle(String deviceType){
		if (deviceType.equalsIgnoreCase("2")) {
			measure_result_title.setText("健康秤  ");
		} else if (deviceType.equalsIgnoreCase("1")) {
			measure_result_title.setText("脂肪仪  ");
		} else if (deviceType.equalsIgnoreCase("3")) {
			measure_result_title.setText("血压计  ");
		} else if (deviceType.equalsIgnoreCase("6")) {
			measure_result_title.setText("计步器  ");
		} else if (deviceType.equalsIgnoreCase("4")) {
			measure_result_title.setText("血糖仪  ");
		} else if (deviceType.equalsIgnoreCase("5")) {
			measure_result_title.setText("耳温枪  ");
		} else if (deviceType.equalsIgnoreCase("0")) {
			measure_result_title.setText("请连接设备");
			measure_result_state .setVisibility(View.GONE);
		}else{
			measure_result_title.setText("暂不支持此设备");
			measure_result_state .setVisibility(View.GONE);
	}
		measure_result_title.invalidate();
		measure_result_state.invalidate();
	}
	@Override
	protected void onStart() {
		Log.e("Ready", "onStart()");
		super.onStart();
	}

	@Override
	protected void onResume() {
		MobclickAgent.onPageStart("手动测量结页"); 
		MobclickAgent.onResume(this);
		SpeechUtility.getUtility().checkServiceInstalled();
		super.onResume();
	}
	
	@Override
	protected void onRestart() {
		Log.e("Ready", "onRestart()");
		super.onRestart();
	}

	/**
	 * Maps a device code to one of three panel sets: two-column values ("1", "3", "4", "6"), a
	 * single value ("2", "5"), or the ready prompt for anything else, including "0". The
	 * normal-range line stays hidden in every case.
	 */
	void refreshLayout(String deviceType) {
		if (deviceType.equalsIgnoreCase("6")
				|| deviceType.equalsIgnoreCase("3")
				|| deviceType.equalsIgnoreCase("4")
				|| deviceType.equalsIgnoreCase("1")) {
			layoutZFY_Left.setVisibility(View.VISIBLE);
			layoutZFY_Right.setVisibility(View.VISIBLE);
			layoutJKZ.setVisibility(View.GONE);
			layoutReadyIcon.setVisibility(View.GONE);
			layoutBZicon.setVisibility(View.VISIBLE);
			measure_result_state.setVisibility(View.VISIBLE);
			measure_result_normal.setVisibility(View.INVISIBLE);
		} else if (deviceType.equalsIgnoreCase("2")
				|| deviceType.equalsIgnoreCase("5")) {
			Log.e("RM","layout 1");
			layoutZFY_Left.setVisibility(View.GONE);
			layoutZFY_Right.setVisibility(View.GONE);
			layoutReadyIcon.setVisibility(View.GONE);
			layoutJKZ.setVisibility(View.VISIBLE);
			layoutBZicon.setVisibility(View.VISIBLE);
			measure_result_state.setVisibility(View.VISIBLE);
			measure_result_normal.setVisibility(View.INVISIBLE);
		} else {
			layoutZFY_Left.setVisibility(View.GONE);
			layoutZFY_Right.setVisibility(View.GONE);
			layoutJKZ.setVisibility(View.GONE);
			layoutReadyIcon.setVisibility(View.VISIBLE);
			// Only this reset path shows the ready text; keyRight and keyLeft use it with "0" to
			// clear the screen.
			measure_result_ready_txt.setVisibility(View.VISIBLE);
			layoutBZicon.setVisibility(View.GONE);
			measure_result_title.setText("请连接设备");
			measure_result_state.setVisibility(View.GONE);
			measure_result_normal.setVisibility(View.INVISIBLE);
		}

		// Clears the health tip so old text does not remain beside a changed layout.
		tvInfoContent.setText("");

	}
	/**
	 * Used by refresh. It differs from refreshLayout in two ways: "4" is grouped with the
	 * single-value types, matching leftBottom writing glucose only into name5, and the
	 * normal-range line is made visible for every known type.
	 */
	void refreshLayoutForFresh(String deviceType) {
		if (deviceType.equalsIgnoreCase("6")
				|| deviceType.equalsIgnoreCase("3")
				|| deviceType.equalsIgnoreCase("1")) {
			layoutZFY_Left.setVisibility(View.VISIBLE);
			layoutZFY_Right.setVisibility(View.VISIBLE);
			layoutJKZ.setVisibility(View.GONE);
			layoutReadyIcon.setVisibility(View.GONE);
			layoutBZicon.setVisibility(View.VISIBLE);
			measure_result_state.setVisibility(View.VISIBLE);
			measure_result_normal.setVisibility(View.VISIBLE);
		} else if (deviceType.equalsIgnoreCase("2")
				|| deviceType.equalsIgnoreCase("5")
				||deviceType.equalsIgnoreCase("4")) {
			Log.e("RM","layout 1");
			layoutZFY_Left.setVisibility(View.GONE);
			layoutZFY_Right.setVisibility(View.GONE);
			layoutReadyIcon.setVisibility(View.GONE);
			layoutJKZ.setVisibility(View.VISIBLE);
			layoutBZicon.setVisibility(View.VISIBLE);
			measure_result_state.setVisibility(View.VISIBLE);
			measure_result_normal.setVisibility(View.VISIBLE);
		} else {
			layoutZFY_Left.setVisibility(View.GONE);
			layoutZFY_Right.setVisibility(View.GONE);
			layoutJKZ.setVisibility(View.GONE);
			layoutReadyIcon.setVisibility(View.VISIBLE);
			layoutBZicon.setVisibility(View.GONE);
			measure_result_title.setText("请连接设备");
			measure_result_state.setVisibility(View.GONE);
			measure_result_normal.setVisibility(View.INVISIBLE);
		}

		tvInfoContent.setText("");

	}
	/**
	 * Hides every value panel for the known codes and leaves only the state view, so only the
	 * title and state remain; unknown codes fall back to the ready prompt.
	 */
	void refreshLayoutForDeviceType(String deviceType) {
		if (deviceType.equalsIgnoreCase("6")
				|| deviceType.equalsIgnoreCase("3")
				|| deviceType.equalsIgnoreCase("4")
				|| deviceType.equalsIgnoreCase("1")) {
			layout_ZFY.setVisibility(View.GONE);
			measure_result_ready_txt.setVisibility(View.GONE);
			layoutZFY_Left.setVisibility(View.GONE);
			layoutZFY_Right.setVisibility(View.GONE);
			layoutJKZ.setVisibility(View.GONE);
			layoutReadyIcon.setVisibility(View.GONE);
			layoutBZicon.setVisibility(View.GONE);
			measure_result_state.setVisibility(View.VISIBLE);
			measure_result_normal.setVisibility(View.INVISIBLE);
		} else if (deviceType.equalsIgnoreCase("2")
				|| deviceType.equalsIgnoreCase("5")) {
			Log.e("RM","layout 1");
			layout_ZFY.setVisibility(View.GONE);
			layoutZFY_Left.setVisibility(View.GONE);
			layoutZFY_Right.setVisibility(View.GONE);
			layoutReadyIcon.setVisibility(View.GONE);
			layoutJKZ.setVisibility(View.GONE);
			measure_result_ready_txt.setVisibility(View.GONE);
			layoutBZicon.setVisibility(View.GONE);
			measure_result_state.setVisibility(View.VISIBLE);
			measure_result_normal.setVisibility(View.INVISIBLE);
		} else {
			layout_ZFY.setVisibility(View.GONE);

			layoutZFY_Left.setVisibility(View.GONE);
			layoutZFY_Right.setVisibility(View.GONE);
			layoutJKZ.setVisibility(View.GONE);
			layoutReadyIcon.setVisibility(View.VISIBLE);
			layoutBZicon.setVisibility(View.GONE);
			measure_result_title.setText("请连接设备");
			measure_result_state.setVisibility(View.GONE);
			measure_result_normal.setVisibility(View.INVISIBLE);
		}

		tvInfoContent.setText("");

		Log.e("refresh ReadyMeasure detect device", "type :"
				+ deviceType);

	}

	private void initHelp() {
		readyM_tv_role = (TextView) findViewById(R.id.readyM_tv_role);
		btnHelpIntro = (Button) findViewById(R.id.readyM_btn_help);
		btnHelpIntro.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Hands the same "entity" member to the help screen, so the help content refers to
				// the person being shown.
				Intent intent3 = new Intent(MeasureResultActivity.this,
						DeviceHelpActivity.class);

				intent3.putExtra("entity", getIntent().getSerializableExtra(
						"entity"));

				MeasureResultActivity.this.startActivity(intent3);
				// Records this screen under preflag; keyBack reads the same key to decide whether
				// to reopen AddTestRecordActivity.
				SPUtil.getInstance(MeasureResultActivity.this).putString(
						SPUtil.preflag, SPUtil.MeasureResultActivity);
			}
		});

	}

	private void initUserInfo() {

		icon = (Button) findViewById(R.id.readyM_iv_person);
		readyM_iv_person_name = (Button) findViewById(R.id.readyM_iv_person_name);
		readyM_iv_person_layout = (LinearLayout) findViewById(R.id.readyM_iv_person_layout);

	}

	void initRight() {	
		initChartView();
		initInformation();
	}
	
	/**
	 * Fills the lower-left value labels from the last entry in the current member's health
	 * archives, cast to the device class for the code. An empty archive shows an alert and leaves
	 * the labels blank. Any code other than "1" to "6" changes nothing.
	 */
	void leftBottom(){
		if (deviceType.equalsIgnoreCase("1")) {
			measure_result_title.setText("脂肪仪  ");
			readyM_tv_role.setText("现在由：   "
					+ afterList.get(current).getFamilyRoleName()
					+ "    进行测量");
			// Makes name4 visible again, since the blood-pressure and pedometer branches hide it
			// and the view is shared.
			measure_result_name4.setVisibility(View.VISIBLE);
			if(afterList.get(current).getHealthArchives().size()!=0){
				// The last archive element is the one displayed; it must be a FatMonitorDevice
				// here or the cast throws.
				measure_result_percent.setText(String.valueOf(((FatMonitorDevice) afterList.get(current)
						.getHealthArchives().get(
								afterList.get(current)
										.getHealthArchives().size() - 1)).getFatPercentage())+ "%");
				measure_result_name1.setText("脂肪率");
				// Visceral fat rating is truncated to int, so a rating of 9.8 shows as 9.
				measure_result_name2.setText("内脏脂肪等级："
						+ (int)((FatMonitorDevice) afterList.get(current)
								.getHealthArchives().get(
										afterList.get(current)
												.getHealthArchives().size() - 1))
								.getVisceralFatRating());
				measure_result_name3.setText("水分率："
						+ ((FatMonitorDevice) afterList.get(current)
								.getHealthArchives().get(
										afterList.get(current)
												.getHealthArchives().size() - 1))
								.getMoistureRate() + "%");
				measure_result_name4.setText("肌肉量："
						+ ((FatMonitorDevice) afterList.get(current)
								.getHealthArchives().get(
										afterList.get(current)
												.getHealthArchives().size() - 1))
								.getMuscleVolume() + "公斤");
				// The normal fat range is written even when there is no measurement, because it
				// depends only on age and gender.
				getFatNormal(measure_result_normal, afterList
						.get(current));
			}else{
				CommonUtil.ShowAlerDialog(this, "温馨提示", "该用户没有进行过该项测量！");
				measure_result_percent.setText("0%");
				measure_result_name1.setText("脂肪率");
				measure_result_name2.setText("内脏脂肪等级：");
				measure_result_name3.setText("水分率：");
				measure_result_name4.setText("肌肉量：");
				getFatNormal(measure_result_normal, afterList
						.get(current));
			}
			

		} else if (deviceType.equalsIgnoreCase("2")) {
			measure_result_title.setText("健康秤  ");
			readyM_tv_role.setText("现在由：  "
					+ afterList.get(current).getFamilyRoleName()
					+ "    进行测量");
			if(afterList.get(current).getHealthArchives().size()!=0){
			measure_result_name5.setText("体重："
					+ ((BalanceDevice) afterList.get(current)
							.getHealthArchives().get(
									afterList.get(current)
											.getHealthArchives().size() - 1))
							.getWeight() + "公斤");
			}else{
				CommonUtil.ShowAlerDialog(this, "温馨提示", "该用户没有进行过该项测量！");

				measure_result_name5.setText("体重：");
			}
			// Runs in both branches, so the weight range appears even without a stored weight.
			getWeightNormal(measure_result_normal, afterList
					.get(current));
		} else if (deviceType.equalsIgnoreCase("4")) {
			measure_result_title.setText("血糖仪  ");
			readyM_tv_role.setText("现在由：  "
					+ afterList.get(current).getFamilyRoleName()
					+ "    进行测量");
			if(afterList.get(current).getHealthArchives().size()!=0){
			measure_result_name5.setText("血糖："
					+ ((BloodGlucoseDevice) afterList.get(current)
							.getHealthArchives().get(
									afterList.get(current)
											.getHealthArchives().size() - 1))
							.getBloodGlucose() + "mmol/L");
			}else{
				CommonUtil.ShowAlerDialog(this, "温馨提示", "该用户没有进行过该项测量！");
				measure_result_name5.setText("血糖：");
			}
			// Glucose shows fixed fasting and post-meal reference ranges instead of values
			// computed from the member.
			measure_result_normal
					.setText("标准空腹血糖:4.4~7.0mmol/L\n餐后血糖:4.4~10.0mmol/L");
		} else if (deviceType.equalsIgnoreCase("3")) {
			measure_result_title.setText("血压计  ");
			readyM_tv_role.setText("现在由：  "
					+ afterList.get(current).getFamilyRoleName()
					+ "    进行测量");
			measure_result_name4.setVisibility(View.GONE);

			if(afterList.get(current).getHealthArchives().size()!=0){
			measure_result_percent.setText("脉  搏");
			// Pulse, systolic and diastolic values are cast to int, so fractional readings are
			// truncated toward zero.
			measure_result_name1
					.setText(((int)((BloodPressureDevice) afterList.get(current)
							.getHealthArchives().get(
									afterList.get(current)
											.getHealthArchives().size() - 1))
							.getPulse()) + "次/分");
			measure_result_name2
					.setText("收缩压："
							+ (int)((BloodPressureDevice) afterList.get(current)
									.getHealthArchives().get(
											afterList.get(
													current)
													.getHealthArchives().size() - 1))
									.getSystolicPressure() + "mmHg");
			measure_result_name3
					.setText("舒张压："
							+ (int)((BloodPressureDevice) afterList.get(current)
									.getHealthArchives().get(
											afterList.get(
													current)
													.getHealthArchives().size() - 1))
									.getDiastolicPressure() + "mmHg");
			}else{
				CommonUtil.ShowAlerDialog(this, "温馨提示", "该用户没有进行过该项测量！");
				measure_result_percent.setText("脉  搏");
				measure_result_name1
						.setText("");
				measure_result_name2
						.setText("收缩压：");
				measure_result_name3
						.setText("舒张压：");
			}
			measure_result_normal.setText("收缩压：90~130 " + "舒张压：60~85 mmHg");
		} else if (deviceType.equalsIgnoreCase("5")) {
			measure_result_title.setText("耳温枪  ");
			readyM_tv_role.setText("现在由：  "
					+ afterList.get(current).getFamilyRoleName()
					+ "    进行测量");
			if(afterList.get(current).getHealthArchives().size()!=0){
			measure_result_name5.setText("体温："
					+ ((TemperatureDevice) afterList.get(current)
							.getHealthArchives().get(
									afterList.get(current)
											.getHealthArchives().size() - 1))
							.getTemperature() + "℃");
			}else{
				CommonUtil.ShowAlerDialog(this, "温馨提示", "该用户没有进行过该项测量！");

				measure_result_name5.setText("体温：");
			}
			measure_result_normal.setText("正常体温：36~37℃");
		} else if (deviceType.equalsIgnoreCase("6")) {
			measure_result_title.setText("计步器  ");
			readyM_tv_role.setText("现在由：  "
					+ afterList.get(current).getFamilyRoleName()
					+ "    进行测量");
			measure_result_name4.setVisibility(View.GONE);
			if(afterList.get(current).getHealthArchives().size()!=0){
			measure_result_percent.setText(((PedometerDevice) afterList.get(
					current).getHealthArchives().get(
							afterList.get(current)
							.getHealthArchives().size() - 1)).getStepNum() + "步");
			// Text sizes set here persist on the shared views; no other branch resets them.
			measure_result_percent.setTextSize(50);
			measure_result_name1.setText("步　数");
			measure_result_name1.setTextSize(35);
			measure_result_name2
					.setText("里　程："
							+ ((PedometerDevice) afterList.get(current)
									.getHealthArchives().get(
											afterList.get(
													current)
													.getHealthArchives().size() - 1))
									.getDistance() + "千米");
			measure_result_name3
					.setText("热　量："
							+ ((PedometerDevice) afterList.get(current)
									.getHealthArchives().get(
											afterList.get(
													current)
													.getHealthArchives().size() - 1))
									.getCalorie() + "卡");
			}else{
				CommonUtil.ShowAlerDialog(this, "温馨提示", "该用户没有进行过该项测量！");
				measure_result_percent.setText("步　数");
				measure_result_name1.setText("");
				measure_result_name2.setText("里　程：");
				measure_result_name3.setText("热　量：");
			}
		}
	}
	 @Override
	public void finish() {
		Log.e("ReadyMeasure", "ReadyMeasure finish");
		super.finish();
	}

	 /**
	  * Shows and speaks the first health-information entry for the current member, or a fixed "no
	  * information" text when the list is empty.
	  */
	 void rightBottom(){
		 if(afterList.get(current).getHealthInformations().size()!=0){
			// Appending "" turns a null content into the text "null", so speech and layout always
			// get a non-null string.
			String txt = afterList.get(current).getHealthInformations().get(0).getInformationContent() + "";
				Log.e("Ready comment", "comment : "
						+ txt);
				
				tvInfoContent.setText("");
				
				Log.e("LEFT",tvInfoContent.getX()+"");
				Log.e("RIGHT",tvInfoContent.getY()+"");
				DisplayMetrics mDisplayMetrics = new DisplayMetrics();

				getWindowManager().getDefaultDisplay().getMetrics(mDisplayMetrics);
				// Exactly 1080 selects the 1080-row
				// text layout; any other height falls back to the 720 one.
				int screenHeight = mDisplayMetrics.heightPixels;
				System.out.println(screenHeight+"aa");
				if (screenHeight == 1080){
					// The TextUtil constructor is called for its side effect; its result is read
					// back through the static getSen, so the two calls must stay in this order.
					new TextUtil(txt,1080,445,777,120,0,4095,1,26);
				}else{
					new TextUtil(txt,720,445,518,120,0,4095,1,26);
				}
				lst = TextUtil.getSen();
				if(lst == null){
					lst = new ArrayList<Sentence>();
					Sentence sen = new Sentence(0,"暂时没有健康咨询");
					lst.add(0, sen);
				}
				// The view scrolls the sentence list while speech runs independently on the full
				// text; stopping one does not stop the other.
				tvInfoContent.setList(lst);
				tvInfoContent.scrollText();
				tts.start(txt);
		 }else{
				tvInfoContent.setText("暂时没有健康资讯");
		 }
	 }
	 /**
	  * Main data path: it picks the member, lays out the panels, fills tip, icon, values and
	  * chart. If afterList is empty, only the layout is reset.
	  */
	 void refresh(){
		 current = 0;
		 refreshLayoutForFresh(deviceType);
		 for (int i = 0; i < afterList.size(); i++) {
				// Matches members by role name, ignoring case; the first match wins, and with no
				// match current stays 0. The "entity" extra must be present or this throws.
				if (((FamilyMember) getIntent()
						.getSerializableExtra("entity"))
						.getFamilyRoleName().equalsIgnoreCase(
								afterList.get(i).getFamilyRoleName())) {
					current = i;
					break;
				}
			}
			if (afterList.size() != 0) {
				rightBottom();
				if(afterList.get(current).getHealthArchives().size()!=0){
					// The meal-timing label is "before meal" for 1, 3, 5 and 7 and "after meal"
					// for every other value, including 0 when the extra is absent. It is passed
					// only to CommonUtil.TestResult.
					int beforOrAfter = getIntent().getExtras().getInt("beforOrAfter");
					String temp = "";
					if(beforOrAfter == 1||beforOrAfter == 3||beforOrAfter == 5||beforOrAfter == 7){
						temp = "餐前";
					}else{
						temp = "餐后";
					}
					if (deviceType.equalsIgnoreCase("2")) {
						
						FamilyMember fm  = afterList.get(current);
						int size = fm.getHealthArchives().size() - 1;
						
						BalanceDevice balance = (BalanceDevice) fm.getHealthArchives().get(size);
						double weight = balance.getWeight();
						double height = fm.getHeight();
						// BMI is weight in kg divided by the square of height in metres. For
						// example, 70 kg at 175 cm gives 70 / (1.75 × 1.75) ≈ 22.86 before the
						// outer divideF call.
						double bmi = CommonUtil.divideF(
								CommonUtil.divideF(weight,CommonUtil.divideF(height, 100) * CommonUtil.divideF(height, 100)),1);
						String bmiState = BMIUtil.fetchBMIState(fm.getAge(), bmi,
								Integer.valueOf(fm.getGender()));
						// Only the four listed states change the icon; any other state keeps the
						// previous background.
						if (bmiState.equals("消瘦")) {
							measure_iv_jieguo
									.setBackgroundResource(R.drawable.w_1);
						} else if (bmiState.equals("肥胖")) {
							measure_iv_jieguo
									.setBackgroundResource(R.drawable.f_5);
						} else if (bmiState.equals("超重")) {
							measure_iv_jieguo
									.setBackgroundResource(R.drawable.w_3);
						} else if (bmiState.equals("正常")) {
							measure_iv_jieguo
									.setBackgroundResource(R.drawable.w_2);
						}
					}
					else if (deviceType.equalsIgnoreCase("1")){
						FamilyMember fm  = afterList.get(current);
						int size = fm.getHealthArchives().size() - 1;
						FatMonitorDevice fat = (FatMonitorDevice)fm.getHealthArchives().get(size);
						// Fat state uses age, gender and the latest fat percentage. Only three
						// states are mapped to icons; others leave the icon unchanged.
						String fatState = ZFYUtil.fetchFatState(fm.getAge(),Integer.valueOf(fm.getGender()), fat.getFatPercentage());
						if (fatState.equals("消瘦")) {
							measure_iv_jieguo
									.setBackgroundResource(R.drawable.tzpd);
						} else if (fatState.equals("肥胖")) {
							measure_iv_jieguo
									.setBackgroundResource(R.drawable.tzpg);
						} else if (fatState.equals("正常")) {
							measure_iv_jieguo
									.setBackgroundResource(R.drawable.f_2);
						}
						
					}
					else {
						CommonUtil.TestResult(measure_iv_jieguo, deviceType,
								afterList.get(current), temp);
					}
					// leftBottom runs only when the member has archives, but it also handles the
					// empty case itself; with no archives the value labels keep whatever was there
					// before.
					leftBottom();
					}
				FamilyMember iconm = (FamilyMember) getIntent().getSerializableExtra(
						"entity");
				icon.setBackgroundResource(iconm.getImageId()); // 左顶
				readyM_iv_person_name.setText(iconm.getFamilyRoleName());

				ResultLineAdapter adapte = new ResultLineAdapter();
				// Overwrites the role line that leftBottom just set, using the "entity" member's
				// name instead of the matched list entry.
				readyM_tv_role.setText("现在由：  "
						+ iconm.getFamilyRoleName()
						+ "    进行测量");
				// 更新陈图
				List<PointItem> itemsList = adapte.getCurrentList(1,
						afterList, current, deviceType);
				rightTop(itemsList);

				
			}
	 }


	
	 /**
	  * Writes the normal weight range as BMI bounds times height in metres squared, truncated to
	  * int. Age is clamped to 7 to 18 to choose the table key, gender "0" picks the female table
	  * and any other value the male one. Each table entry is "min#max".
	  */
	 void getWeightNormal(TextView txt,FamilyMember fam){
		 double height = fam.getHeight();
			int age = fam.getAge();
		     	if (age <= 7)
		     	{	
		     		age = 7;
		     	}
				if (age >= 18)
				{
					age = 18;
				}
			
			String temp[];
			if (fam.getGender().equals("0"))	{
				
				temp = BMIUtil.FEMALE_NORMAL_STANDARD.get(age).split("#");
	
			}else{
				temp = BMIUtil.MALE_NORMAL_STANDARD.get(age).split("#");
			}
			double minBmi = Double.parseDouble(temp[0]);
			double maxBmi= Double.parseDouble(temp[1]);
			// For example, at 160 cm and a table entry of 18.5#24, the bounds are 1.6 × 1.6 × 18.5
			// = 47.36 and 1.6 × 1.6 × 24 = 61.44, which display as 47~61.
			int weightMin = (int)(CommonUtil.divideF((float)height, 100) * minBmi * CommonUtil.divideF((float)height, 100));
			int weightMax = (int)(CommonUtil.divideF((float)height, 100) * maxBmi * CommonUtil.divideF((float)height, 100));
			txt.setText("正常体重 :"+weightMin+"~"+weightMax);
	 }
	 /**
	  * Maps age to a table key before looking up the "min#max" normal fat range: at most 5 becomes
	  * 5, 18–39 becomes 18, 40–59 becomes 40 and 60 or more becomes 60. Ages 6–17 are used as they
	  * are, so the tables need an entry for each of those years; for example, age 45 looks up key
	  * 40.
	  */
	 private void getFatNormal(TextView txt, FamilyMember fam) {
			int age = fam.getAge();
			// 设置年龄范围--标准
			if (age <= 5) {
				age = 5;
			}
			if (18 <= age && age <= 39) {
				age = 18;
			}
			if (40 <= age && age <= 59) {
				age = 40;
			}
			if (age >= 60) {
				age = 60;
			}

			// 获取标准值
			String temp[];
			if (fam.getGender().equals("0")) {

				temp = ZFYUtil.FEMALE_NORMAL_STANDARD
						.get(age).split("#");
			} else {
				temp = ZFYUtil.MALE_NORMAL_STANDARD
						.get(age).split("#");
			}
			double minFat = Double
					.parseDouble(temp[0]);
			double maxFat = Double
					.parseDouble(temp[1]);
			txt.setText("标准脂肪率 :" + minFat
					+ "%~" + maxFat + "%");

		}
	 /**
	  * Sets per-device chart numbers and then highlights the last point. An unknown code keeps the
	  * previous chart settings but still updates points and style.
	  */
	 void rightTop(List<PointItem> itemsList){
		 if (deviceType.equalsIgnoreCase("1")) {// Min，Max
				recordChartView.SetTuView(itemsList, 80, 10, "", "", true,
						Constants.CharView_X_Value_Type_TIMESTR);
			} else if (deviceType.equalsIgnoreCase("2")) {// weight

				recordChartView.SetTuView(itemsList, 160, 20, "", "", true,
						Constants.CharView_X_Value_Type_TIMESTR);
			} else if (deviceType.equalsIgnoreCase("4")) {

				recordChartView.SetTuView(itemsList, 10, 1, "", "", true,
						Constants.CharView_X_Value_Type_TIMESTR);
			} else if (deviceType.equalsIgnoreCase("3")) {//Min，Max
				recordChartView.SetTuView(itemsList, 240, 30, "", "", true,
						Constants.CharView_X_Value_Type_TIMESTR);
			} else if (deviceType.equalsIgnoreCase("5")) {
				recordChartView.SetTuView(itemsList, 45, 5, "", "", true,
						Constants.CharView_X_Value_Type_TIMESTR);
			} else if (deviceType.equalsIgnoreCase("6")) {//步
				recordChartView.SetTuView(itemsList, 10000, 2000,
						"", "", true,
						Constants.CharView_X_Value_Type_TIMESTR);
			}
			recordChartView.setMstyle(MyChartView.Mstyle.Line);
			recordChartView
					.setInvokeActivity(SPUtil.MeasureResultActivity);
			// An empty point list gives index -1 here.
			int size = itemsList.size() - 1;
			recordChartView.updateCurrentPoint(size);
			recordChartView.invalidate();
	 }

	/**
	 * Acts only while the person panel holds the focusable flag. It resets the screen to the ready
	 * state and stops speech and scrolling before moving the index, so old audio does not continue
	 * over the cleared layout.
	 */
	void keyRight() {
		Log.e("MSG", "====RIGHT====");

		if (readyM_iv_person_layout.isFocusable()) {
			refreshLayout("0");
			if(tts!=null)tts.stop();
			if(tvInfoContent!=null)tvInfoContent.stopscrollText();
			m_icon_index++;
			Log.e("HID", "HID index" + m_icon_index);
		}
		
	}

	void keyLeft() {
		Log.e("MSG", "====LEFT====");

		if (readyM_iv_person_layout.isFocusable()) {
			m_icon_index = m_icon_index - 1;
			refreshLayout("0");
			if(tts!=null)tts.stop();
			if(tvInfoContent!=null)tvInfoContent.stopscrollText();
			// Unlike keyRight, this also repaints the person panel with the yellow focus frame.
			readyM_iv_person_layout.setBackgroundDrawable(getResources()
					.getDrawable(
							R.drawable.fam_rect_yellow));
		}

	}

	/**
	 * The focusable flag on the help button stands for "selected"; opening help does the same as a
	 * click, including setting preflag.
	 */
	void keyCenter() {
		
		if (btnHelpIntro.isFocusable()) {
			btnHelpIntro.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.help_info_press));
			
			Intent intent3 = new Intent(this, DeviceHelpActivity.class);
			intent3.putExtra("entity", getIntent().getSerializableExtra(
					"entity"));
			startActivity(intent3);
			SPUtil.getInstance(MeasureResultActivity.this).putString(
					SPUtil.preflag, SPUtil.MeasureResultActivity);
		}
		
	}
	
	/**
	 * If preflag says the user came from AddTestRecordActivity, that screen is started again with
	 * the same member and preflag switches to this screen. The activity finishes in every case.
	 */
	void keyBack(){
		if(tvInfoContent!=null)tvInfoContent.stopscrollText();
		if((SPUtil.getInstance(this).getString(SPUtil.preflag, "0").equalsIgnoreCase(SPUtil.AddTestRecordActivity))){
			SPUtil.getInstance(this).putString(SPUtil.preflag, SPUtil.MeasureResultActivity);	
			Intent addIntent = new Intent(this, AddTestRecordActivity.class);
			addIntent.putExtra("entity", getIntent().getSerializableExtra("entity"));
			startActivity(addIntent);
		}
		finish();
		
	}


	/**
	 * Focus is tracked by toggling setFocusable between the person panel and the help button;
	 * exactly one is expected to be focusable. Moving up hands the yellow frame back to the person
	 * panel.
	 */
	void keyUp() {
		Log.e("MSG", "====UP====");


		if (readyM_iv_person_layout.isFocusable()) {
			readyM_iv_person_layout.setBackgroundDrawable(getResources()
					.getDrawable(R.drawable.fam_rect_yellow));

			readyM_iv_person_layout.setFocusable(true);
		} else if (btnHelpIntro.isFocusable()) {
			btnHelpIntro.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.help_info_normal));
			readyM_iv_person_layout.requestFocus();
			readyM_iv_person_layout.setFocusable(true);
			readyM_iv_person_layout.setBackgroundDrawable(getResources()
					.getDrawable(R.drawable.fam_rect_yellow));
			btnHelpIntro.setFocusable(false);
		}

	}

	/**
	 * Moving down gives the help button focus, paints the person panel blue and clears its
	 * focusable flag, so key handlers then take the help-button branch.
	 */
	void keyDown() {
		Log.e("MSG", "====DOWN====");
		if (readyM_iv_person_layout.isFocusable()) {
			btnHelpIntro.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.help_info_focus));

			btnHelpIntro.requestFocus();
			btnHelpIntro.setFocusable(true);
			readyM_iv_person_layout.setBackgroundDrawable(getResources()
					.getDrawable(R.drawable.fam_rect_blue));

			readyM_iv_person_layout.setFocusable(false);
		} else if (btnHelpIntro.isFocusable()) {
			btnHelpIntro.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.help_info_focus));

			btnHelpIntro.setFocusable(true);
		}

	}

	/*
	 * 按键触发
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		

		// Back is handled on every action except key-up, and false is returned without calling
		// super, so the platform's default back behaviour is skipped and keyBack alone decides
		// navigation.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
				&& event.getAction() != KeyEvent.ACTION_UP) {
			keyBack();
			return false;
		} else {
			return super.dispatchKeyEvent(event);
		}
	}

	@Override
	protected void onDestroy() {
		// Releases the speech engine and stops the scroller; tvInfoContent is static and was bound
		// in onCreate, so it is non-null here.
		if(tts!=null) tts.destory();
		tvInfoContent.stopscrollText();
		super.onDestroy();
	}

	@Override
	protected void onStop() {
		Log.e("ReadyMeasure", "ReadyMeasure onStop");
		
		super.onStop();
	}






	/**
	 * Buffering progress from the synthesizer is ignored; only the speaking events below are
	 * logged.
	 */
	@Override
	public void onBufferProgress(int percent, int beginPos, int endPos, String info) {
		
		
	}






	@Override
	public void onCompleted(SpeechError error) {
		Log.e("TTS ", "TTS :onCompleted");
	}






	@Override
	public void onSpeakBegin() {
		Log.e("TTS ", "TTS :onSpeakBegin");
	}






	@Override
	public void onSpeakPaused() {
		Log.e("TTS ", "TTS :onSpeakPaused");
	}






	@Override
	public void onSpeakProgress(int percent, int beginPos, int endPos) {
		// Logs the spoken percentage; the text positions are not used to sync with the scrolling
		// view.
		Log.e("TTS ", "TTS :onSpeakProgress"+percent);
	}






	@Override
	public void onSpeakResumed() {
		// Resume events are logged only; nothing in the shown code pauses speech.
		Log.e("TTS ", "TTS :onSpeakResumed");
	}






}
