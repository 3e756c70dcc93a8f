/*
 * Shows one family member's goals for sleep, steps, weight, systolic pressure, blood glucose and
 * fat percentage on six SeekBars, lets the user move them in fixed steps, and posts them back to
 * the server. onCreate reads the FamilyMember extra, initview binds the views and derives a
 * BMI-based weight range, and calcalute measures bar geometry after layout into fields that every
 * bar shares. onStart fetches stored goals and averages through TVServer, and the callback is
 * passed to mHandler, which fills missing averages with defaults, draws a labelled marker above
 * each bar and sets bars and texts from the saved goals. onProgressChanged snaps drags and updates
 * the texts, and a save click reads those texts in startServer2; a type 4 reply for the save
 * domain shows a toast and finishes the activity.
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
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.sylarix.fhcs.stb.R;
import com.sylarix.fhcs.stb.api.HealthResult;
import com.sylarix.fhcs.stb.api.IHealthResult;
import com.sylarix.fhcs.stb.api.TVServer;
import com.sylarix.fhcs.stb.bean.BraceletRecords;
import com.sylarix.fhcs.stb.bean.FamilyMember;
import com.sylarix.fhcs.stb.constant.Constants;
import com.sylarix.fhcs.stb.util.BMIUtil;
import com.sylarix.fhcs.stb.util.CommonUtil;
import com.sylarix.fhcs.stb.util.SPUtil;
import com.sylarix.fhcs.stb.view.VerticalLineView;
import com.umeng.analytics.MobclickAgent;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * 设定目标界面
 */

public class SetGoalActivity extends Activity implements
		SeekBar.OnSeekBarChangeListener, IHealthResult, View.OnClickListener {
	/**
	 * 睡眠SeekBar
	 */
	private SeekBar mSeekBar;
	/**
	 * As with mSeekBar, initview sets each bar's max to its metric's max minus min, so a bar's
	 * progress is the offset from the minimum, never the goal value itself.
	 */
	private SeekBar stepBar;
	private SeekBar weightBar;

	private SeekBar gaoyaBar;

	private SeekBar zflBar;

	private SeekBar xueTangBar;

	/**
	 * 文本框显示设定数值
	 */
	private TextView sleeptxt;
	private TextView sleeptxt2;
	private TextView steptxt;
	private TextView weighttxt;
	private TextView zfltxt;
	private TextView gaoyatxt;
	private TextView xuetangtxt;

	/**
	 * Marker views drawn above the bars: lineView for sleep, lineView2 for steps, lineView3 for
	 * weight, plus one each for the gaoya, xuetang and zfl bars.
	 */
	VerticalLineView lineView, lineView2, lineView3, lineView_gaoya,
			lineView_xuetang, lineView_zfl;
	TextView tView;

	/**
	 * Of these, halfWidth is the one the draw methods read; it is added to every marker x and
	 * equals half the gap between viewWidth and a bar's width.
	 */
	float halfWidth, halfWidth2, halfWidth3, halfWidth_gaoya,
			halfWidth_xuetang, halfWidth_zfl;

	/**
	 * Filled by the Runnables in calcalute once layout has measured the views; they stay 0 until
	 * then.
	 */
	int sleepBarWidth, viewWidth, viewWidth2, viewWidth3, stepBarWith,
			viewWidth_gaoya, viewWidth_xuetang, viewWidth_zfl,gaoyaBarWidth,zflBarWidth,weightBarWidth,xuetangBarWidth;
	float Xstart;
	/**
	 * Assumed thumb width in pixels; half of it (18) is added to each marker x so that a value at
	 * the minimum sits under the thumb's centre, not the bar's left edge.
	 */
	float thumbWidth = 36;
	/**
	 * Track length, bar width minus thumbWidth, shared by all six bars; each Runnable in calcalute
	 * overwrites it, so the draw methods use whichever bar was measured last.
	 */
	float seedBarlineWidth = 0;
	float seekBarX = 0;
	float seekBarY = 0;
	double biaozhun = 0;
	

	/**
	 * With seekBarMarginTop, places each marker line from seekBarY - 30 to seekBarY - 10, just
	 * above the bar.
	 */
	float drawLineHeight = 20;
	float seekBarMarginTop = 10;
	float seekBarMaginLeft = 150;

	float seekbgLineXStart = 0;
	float seekbgLineXEnd = 0;
	private ProgressDialog progressDialog;
	private Button saveBtn;
	FamilyMember fam;
	/**
	 * Goal values last chosen by dragging the gaoya, xuetang and zfl bars, minimum already added
	 * back.
	 */
	int current_gaoya, current_xuetang, current_zfl;

	/**
	 * Sleep is in minutes: the bar covers 300 to 600, and 480 (8 h) is the default when the server
	 * reports no average.
	 */
	private float sleepTimeCurrent = 480.0f;
	private float sleepTimeMax = 600f;// end
	private float sleepTimeMin = 300f;// start

	/** 步数 */
	private float stepCurrent = 10000f;
	private float stepMax = 20000f;// end
	private float stepMin = 2000f;// start

	/** 体重 */
	private float weightCurrent = 0f;
	private float weightMax = 100f;// end
	private float weightMin = 0f;// start

	/** 高压 */
	private float gaoyaCurrent = 125f;
	private float gaoyaMax = 160f;// end
	private float gaoyaMin = 80f;// start

	/** 血糖 */
	private float xuetangCurrent = 50f;
	private float xuetangMax = 130f;// end
	private float xuetangMin = 30f;// start

	/** 脂肪量 */
	private float zflCurrent = 20f;
	private float zflMax = 40f;// end
	private float zflMin = 10f;// start

	float currentLineX = 0;
	float currentLineStartY = 0;
	float currentLineEndY = 0;

	float currentTextStartX, currentTextStartY;

	/**
	 * Each mini* value is added back to a bar's progress to get the goal, and each everyNum* is
	 * the snap step: 30 minutes for sleep, 500 for steps, 1 for the rest.
	 */
	int minisleep = 300;
	int everyNumsleep = 30;

	int ministep = 2000;
	int everyNumstep = 500;

	int miniweight = 0;
	int everyNumweight = 1;

	int miniGaoya = 80;
	int everyNumGaoya = 1;

	int miniXueTang = 30;
	int everyNumXueTang = 1;

	int miniZfl = 10;
	int everyNumZfl = 1;

	private static final int FLAG_DRAW_MSG = 100;
	/**
	 * Label of the marker drawn last; autoFresh also treats it as a gate and draws only while it
	 * is still null.
	 */
	String drawText;
	int currentV, currentV2, currentV3;
	/**
	 * The pro* fields hold progress / everyNum*, the step index each bar was last snapped to;
	 * onProgressChanged compares the raw progress with it to decide the direction. min and max are
	 * the integer weight bounds from the BMI range.
	 */
	int min, prosleep, prostep, max, proweight, proGaoya, proXueTang, proZfl;
	TVServer server;
	/**
	 * Goals and averages from the last fetch answered with message 4; message 1 keeps its record
	 * in a local instead.
	 */
	BraceletRecords braceletRecords;

	/**
	 * One decimal and a dot separator whatever the device locale, so Float.valueOf can parse what
	 * it formats.
	 */
	DecimalFormat df = new DecimalFormat("######0.0", new DecimalFormatSymbols(Locale.US));

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setgoal);

		// The screen needs a FamilyMember under "entity"; initview reads its age, gender and
		// height straight away, so this must come first.
		fam = (FamilyMember) getIntent().getExtras().get("entity");
		initview();
		calcalute();
	}

	/**
	 * 数值计算获得正确的定位
	 */
	void calcalute() {

		// post defers the read until the view has been laid out, when getWidth returns a real
		// size; viewWidth is the width of lineView2, read from a Runnable posted to lineView.
		lineView.post(new Runnable() {
			public void run() {
				viewWidth = lineView2.getWidth();

			}
		});

		// Reads this bar's size and position into the shared geometry fields; the five Runnables
		// below do the same for the other bars and overwrite these values.
		mSeekBar.post(new Runnable() {
			public void run() {
				sleepBarWidth = mSeekBar.getWidth();
				seedBarlineWidth = sleepBarWidth - thumbWidth;
				seekBarX = mSeekBar.getX();
				seekBarY = mSeekBar.getY();

				// For example, with x = 150 and a 436 px bar, track start is 150 + 18 = 168, track
				// length 400 and track end 568.
				seekbgLineXStart = seekBarX + divideF(thumbWidth, 2);
				seekbgLineXEnd = seekbgLineXStart + seedBarlineWidth;
				// Needs viewWidth from the first Runnable; with lineView2 600 px wide and this bar
				// 436 px, halfWidth is 82.
				halfWidth = divideF(viewWidth - sleepBarWidth, 2f);

			}
		});
		// Same measurement for the step bar; every write lands in the same fields as the sleep
		// bar's.
		stepBar.post(new Runnable() {
			public void run() {
				stepBarWith = stepBar.getWidth();
				seedBarlineWidth = stepBarWith - thumbWidth;
				seekBarX = stepBar.getX();
				seekBarY = stepBar.getY();
				seekbgLineXStart = seekBarX + divideF(thumbWidth, 2);
				seekbgLineXEnd = seekbgLineXStart + seedBarlineWidth;
				halfWidth = divideF(viewWidth - stepBarWith, 2f);

			}
		});
		weightBar.post(new Runnable() {
			public void run() {
				weightBarWidth = weightBar.getWidth();
				seedBarlineWidth = weightBarWidth - thumbWidth;
				seekBarX = weightBar.getX();
				seekBarY = weightBar.getY();
				seekbgLineXStart = seekBarX + divideF(thumbWidth, 2);
				seekbgLineXEnd = seekbgLineXStart + seedBarlineWidth;
				halfWidth = divideF(viewWidth - weightBarWidth, 2f);

			}
		});
		gaoyaBar.post(new Runnable() {
			public void run() {
				gaoyaBarWidth = gaoyaBar.getWidth();
				seedBarlineWidth = gaoyaBarWidth - thumbWidth;
				seekBarX = gaoyaBar.getX();
				seekBarY = gaoyaBar.getY();
				seekbgLineXStart = seekBarX + divideF(thumbWidth, 2);
				seekbgLineXEnd = seekbgLineXStart + seedBarlineWidth;
				halfWidth = divideF(viewWidth - gaoyaBarWidth, 2f);

			}
		});
		xueTangBar.post(new Runnable() {
			public void run() {
				xuetangBarWidth = xueTangBar.getWidth();
				seedBarlineWidth = xuetangBarWidth - thumbWidth;
				seekBarX = xueTangBar.getX();
				seekBarY = xueTangBar.getY();
				seekbgLineXStart = seekBarX + divideF(thumbWidth, 2);
				seekbgLineXEnd = seekbgLineXStart + seedBarlineWidth;
				halfWidth = divideF(viewWidth - xuetangBarWidth, 2f);

			}
		});
		zflBar.post(new Runnable() {
			public void run() {
				zflBarWidth = zflBar.getWidth();
				seedBarlineWidth = zflBarWidth - thumbWidth;
				seekBarX = zflBar.getX();
				seekBarY = zflBar.getY();
				seekbgLineXStart = seekBarX + divideF(thumbWidth, 2);
				seekbgLineXEnd = seekbgLineXStart + seedBarlineWidth;
				halfWidth = divideF(viewWidth - zflBarWidth, 2f);

			}
		});
	}

	/**
	 * 界面初始化
	 */
	void initview() {
		mSeekBar = (SeekBar) findViewById(R.id.timeline);
		stepBar = (SeekBar) findViewById(R.id.stepbar);
		weightBar = (SeekBar) findViewById(R.id.weightbar);
		gaoyaBar = (SeekBar) findViewById(R.id.setgoal_gaoya_bar);
		xueTangBar = (SeekBar) findViewById(R.id.setgoal_xuetang_bar);
		zflBar = (SeekBar) findViewById(R.id.setgoal_zfl_bar);

		sleeptxt = (TextView) findViewById(R.id.sleeptxt);
		sleeptxt2 = (TextView) findViewById(R.id.sleeptxt2);
		steptxt = (TextView) findViewById(R.id.steptxt);
		weighttxt = (TextView) findViewById(R.id.weighttxt);
		gaoyatxt = (TextView) findViewById(R.id.setgoal_tv_gaoya);
		xuetangtxt = (TextView) findViewById(R.id.setgoal_tv_xuetang);
		zfltxt = (TextView) findViewById(R.id.setgoal_tv_zfl);

		mSeekBar.setOnSeekBarChangeListener(this);
		stepBar.setOnSeekBarChangeListener(this);
		weightBar.setOnSeekBarChangeListener(this);
		gaoyaBar.setOnSeekBarChangeListener(this);
		xueTangBar.setOnSeekBarChangeListener(this);
		zflBar.setOnSeekBarChangeListener(this);

		// Bar ranges as progress units: gaoya 80, zfl 30, xuetang 100, weight 100, steps 18000,
		// sleep 300.
		gaoyaBar.setMax((int) (gaoyaMax - gaoyaMin));
		zflBar.setMax((int) (zflMax - zflMin));
		xueTangBar.setMax((int) (xuetangMax - xuetangMin));
		weightBar.setMax((int) (weightMax - weightMin));
		stepBar.setMax((int) (stepMax - stepMin));
		mSeekBar.setMax((int) (sleepTimeMax - sleepTimeMin));

		lineView = (VerticalLineView) findViewById(R.id.lineview);
		lineView2 = (VerticalLineView) findViewById(R.id.lineview2);
		lineView3 = (VerticalLineView) findViewById(R.id.lineview3);

		lineView_gaoya = (VerticalLineView) findViewById(R.id.setgoal_gaoya_lineview);
		lineView_xuetang = (VerticalLineView) findViewById(R.id.setgoal_xuetang_lineview);
		lineView_zfl = (VerticalLineView) findViewById(R.id.setgoal_zfl_lineview);

		weightmintxt = (TextView) findViewById(R.id.weightmin);
		weightmaxtxt = (TextView) findViewById(R.id.weightmax);

		 // Ages of 7 or less use the entry for 7 and ages of 18 or more use the entry for 18, so
		 // only ages 7 to 18 are looked up.
		 int age = fam.getAge() ;
		if(fam.getAge()<=7){
			 age = 7;
		}
		if(fam.getAge() >= 18){
			age = 18;
		}
		 String[] temp;
		 double minBmi;
		 double maxBmi;
		// Gender "0" selects the female table and any other value the male one; each entry is a
		// "min#max" BMI pair, so the split must yield at least two numbers.
		if(fam.getGender().equals("0")){//女
			temp =BMIUtil. FEMALE_NORMAL_STANDARD.get(age).split("#");
		}else{
			temp =BMIUtil.MALE_NORMAL_STANDARD.get(age).split("#");
		}
		 minBmi =Double. parseDouble(temp[0]);
		 maxBmi = Double.parseDouble(temp[1]);
		 // Midpoint of the BMI range: with a hypothetical entry 18.5#23.9 it is 2.7 + 18.5 = 21.2.
		 biaozhun = divideF( (float)(maxBmi - minBmi),2) +minBmi;
		 // Weight bounds are BMI times (height / 100) squared, truncated: for height 170 and the
		 // entry above, min = 18.5 × 2.89 = 53 and max = 23.9 × 2.89 = 69.
		 min = (int) (minBmi * divideF((float)fam.getHeight(), 100)*divideF((float)fam.getHeight(), 100));
		 max = (int) (maxBmi * divideF((float)fam.getHeight(), 100)*divideF( (float)fam.getHeight(), 100));
		weightmintxt.setText(min + "");
		weightmaxtxt.setText(max + "");
		// Midpoint weight with one decimal, e.g. 21.2 × 2.89 = 61.268, stored as 61.3; used as the
		// weight shown when no newer weight arrives.
		weightCurrent = Float.valueOf(df .format((biaozhun*divideF((float)fam.getHeight(), 100)*divideF((float)fam.getHeight(), 100))));
		saveBtn = (Button) findViewById(R.id.saveBtn);
		saveBtn.setOnClickListener(this);
	}

	TextView weightmaxtxt;
	TextView weightmintxt;

	@Override
	protected void onStart() {
		// Runs on every start, so coming back to the screen fetches the goals again.
		startServer();
		super.onStart();
	}

	private void startServer() {
		// The progress dialog is closed by mHandler when the reply arrives, in both message
		// branches.
		progressDialog = new ProgressDialog(this);
		CommonUtil.showProgressDialog(progressDialog);
		Map<String, String> params = new HashMap<String, String>();
		params.put("familyMemberId", fam.getId() + "");
		// Hands the member id to a new TVServer, passing this activity as the IHealthResult
		// callback that receives the reply.
		server = new TVServer(this, Constants.URL13,
				Constants.Domain_getBRACELET_GOAL, null, params, this);
	}

	/**
	 * 自动刷新
	 */
	void autoFresh(final int flagSleep, final int flagSport,
			final int flagWeight, final int flagGaoYa, final int flagXueTang,
			final int flagZfl) {
		// Draws the six markers 100 ms after the call. Each draw method sets drawText, so after
		// the first pass the check below fails and the run reposted 50 ms later does nothing; a
		// later call while drawText is set draws nothing.
		mHandler.postDelayed(new Runnable() {

			@Override
			public void run() {
				// A flag of 1 labels the marker as a measured value, any other value as a
				// recommended one.
				if (drawText == null) {
					drawSleep(flagSleep);
					drawStep(flagSport);
					drawWeight(flagWeight);
					drawGaoYa(flagGaoYa);
					drawXueTang(flagXueTang);
					drawZfl(flagZfl);
					try {
						Thread.sleep(50);
					} catch (Exception e) {
					}
					mHandler.postDelayed(this, 50);

				}
			}
		}, 100);

	}

	void refreshSeekBar(BraceletRecords braceletRecords) {
		// A saved goal of 0 counts as no goal. For 450 minutes the progress is 150, prosleep 5,
		// and the texts read "7" and "30".
		if(braceletRecords != null && braceletRecords.getGoalDeepMinutes() != 0){
			int sleepPro = braceletRecords.getGoalDeepMinutes() - minisleep;
			prosleep = sleepPro / everyNumsleep;
			int sleepshow1 = braceletRecords.getGoalDeepMinutes()/60;
			int sleepshow2 = braceletRecords.getGoalDeepMinutes()%60;
			Log.e("SetGoalActivity", "step show : " + sleepshow1);
			Log.e("SetGoalActivity", "step show : " + sleepshow2);
			sleeptxt.setText(sleepshow1 + "");
			sleeptxt2.setText(sleepshow2+ "");
			mSeekBar.setProgress(sleepPro);	
		}
		else{
			// Default progress 180 is 480 minutes, matching the "8" and "0" texts.
			int sleepPro = 180;
			prosleep = sleepPro / everyNumsleep;
			int sleepshow1 = 8;
			int sleepshow2 = 0;
			Log.e("SetGoalActivity", "step show : " + sleepshow1);
			Log.e("SetGoalActivity", "step show : " + sleepshow2);
			mSeekBar.setProgress(sleepPro);
			sleeptxt.setText(sleepshow1 + "");
			sleeptxt2.setText(sleepshow2+ "");
		}
		if(braceletRecords != null && braceletRecords.getGoalSteps() != 0){
			// For a saved goal of 12000 the progress is 10000 and prostep 20.
			int stepPro = braceletRecords.getGoalSteps() - ministep;
			prostep = stepPro / everyNumstep;
			int stepshow = braceletRecords.getGoalSteps();
			steptxt.setText(stepshow + "");
			stepBar.setProgress(stepPro);	
		}
		else{
			
			// 8000 plus the 2000 minimum gives the 10000 shown.
			int stepPro = 8000;
			prostep = stepPro / everyNumstep;
			stepBar.setProgress(stepPro);
			steptxt.setText("10000" + "");
		}
		if(braceletRecords != null && braceletRecords.getGoalWeight() != 0){
			// With miniweight 0 and a step of 1, progress, step index and shown weight are all the
			// saved goal.
			int weightPro = braceletRecords.getGoalWeight() - miniweight;
			proweight = weightPro / everyNumweight;

			weightBar.setProgress(weightPro);
			weighttxt.setText(weightPro + "");
		}
		else{
			
			// No saved weight goal: the BMI midpoint weight, truncated to an integer for the bar
			// and the text.
			double weightPro =  Float.valueOf(df .format((biaozhun*divideF((float)fam.getHeight(), 100)*divideF((float)fam.getHeight(), 100)))) ;

			proweight = (int) weightPro / everyNumweight;
			weightBar.setProgress((int)weightPro);
			weighttxt.setText((int)weightPro + "");
		}
		if(braceletRecords != null && braceletRecords.getGoalSystolicPressure() != 0){
			// A saved 130 gives progress 50; the default 125 gives 45.
			int gaoyaPro  = (int)braceletRecords.getGoalSystolicPressure() - miniGaoya;
			proGaoya = gaoyaPro/ everyNumGaoya;
			int gaoyashow = (int) braceletRecords.getGoalSystolicPressure();
			gaoyaBar.setProgress(gaoyaPro);	
			gaoyatxt.setText(gaoyashow + "");
		}else{
			proGaoya = (125- miniGaoya) /everyNumGaoya;
			gaoyaBar.setProgress(125-miniGaoya);
			gaoyatxt.setText(125+ "");
		}
		// This local format shadows the field df and also prints one decimal with a dot.
		DecimalFormat df = new DecimalFormat("#####0.0", new DecimalFormatSymbols(Locale.US));
		if(braceletRecords != null && braceletRecords.getGoalBloodGlucose() != 0){
			// The glucose goal is scaled by 10 and truncated: 6.5 becomes 65, progress 35, text
			// "6.5".
			int xuetangPro = (int) (braceletRecords.getGoalBloodGlucose() * 10) - miniXueTang;
			proXueTang = xuetangPro / everyNumXueTang;
			int xueTangShow = (int) (braceletRecords.getGoalBloodGlucose() * 10);
			xueTangBar.setProgress(xuetangPro);
			xuetangtxt.setText(df.format(Double.valueOf(xueTangShow) / 10)
					+ "");
		}else{
			// Default 50 gives progress 20 and text "5.0".
			proXueTang = (50 - miniXueTang) / everyNumXueTang;
			xueTangBar.setProgress(50-miniXueTang);
			xuetangtxt.setText(df.format(Double.valueOf(50) / 10)+ "");
		}
		if(braceletRecords != null && braceletRecords.getGoalFatPercentage() != 0){
			// A saved 25 gives progress 15; the default 20 gives 10.
			int zflPro =(int)  braceletRecords.getGoalFatPercentage() - miniZfl;
			proZfl = zflPro / everyNumZfl;
			int zflShow = (int)braceletRecords.getGoalFatPercentage();
			zflBar.setProgress(zflPro);
			zfltxt.setText(zflShow + "");
		}else{
			proZfl = (20 - miniZfl)/everyNumZfl;
			zflBar.setProgress(20-miniZfl);
			zfltxt.setText(20+ "");
		}
		// These setProgress calls come from code, so onProgressChanged sees fromUser false and
		// leaves the pro* fields set above untouched.
		Log.e("SetGoalActivity", "progress weight "+weightBar.getProgress());
		Log.e("SetGoalActivity", "progress sleep "+mSeekBar.getProgress());
		Log.e("SetGoalActivity", "progress step "+stepBar.getProgress());
		Log.e("SetGoalActivity", "progress gaoya "+gaoyaBar.getProgress());
		Log.e("SetGoalActivity", "progress xuetang "+xueTangBar.getProgress());
		Log.e("SetGoalActivity", "progress zfl "+zflBar.getProgress());

	}

	void drawSleep(int flagSleep) {
		// Flag 1 prefixes the label with "平均", any other flag with "推荐"; 510 minutes gives hours 8
		// and minutes 30 in the text.
		if (flagSleep == 1) {
			currentLinePosition(sleepTimeCurrent, 0, (sleepTimeMax
					- sleepTimeMin), seedBarlineWidth);
			Xstart = currentLineX + halfWidth;
			drawText = "平均" + (int) sleepTimeCurrent / 60 + "时"
					+ (int) sleepTimeCurrent % 60 + "分";

			lineView.setLineAndPoint(Xstart, currentLineStartY, currentLineX
					+ halfWidth, currentLineEndY, currentTextStartX + halfWidth,
					currentTextStartY, drawText);
			lineView.invalidate();
		} else {
			currentLinePosition(sleepTimeCurrent, 0, (sleepTimeMax
					- sleepTimeMin), seedBarlineWidth);
			Xstart = currentLineX + halfWidth;
			drawText = "推荐"+ (int) sleepTimeCurrent / 60 + "时"+ (int) sleepTimeCurrent % 60 + "分";
			lineView.setLineAndPoint(Xstart, currentLineStartY, currentLineX
					+ halfWidth, currentLineEndY, currentTextStartX + halfWidth,
					currentTextStartY, drawText);
			lineView.invalidate();
		}
	}

	void drawStep(int flagSport) {
		if (flagSport == 1) {
			// Type 1 makes currentLinePosition shift the step marker 2 px left.
			currentLinePosition(stepCurrent, 1,
					(stepMax - stepMin), seedBarlineWidth);
			Xstart = currentLineX + halfWidth;
			drawText = "平均"+ (int) stepCurrent + "步";
			lineView2.setLineAndPoint(Xstart, currentLineStartY, currentLineX
					+ halfWidth, currentLineEndY, currentTextStartX + halfWidth,
					currentTextStartY, drawText);
			lineView2.invalidate();
		} else {
			currentLinePosition(stepCurrent, 1,
					(stepMax - stepMin), seedBarlineWidth);
			Xstart = currentLineX + halfWidth;
			drawText = "推荐"+ (int) stepCurrent + "步";
			lineView2.setLineAndPoint(Xstart, currentLineStartY, currentLineX
					+ halfWidth, currentLineEndY, currentTextStartX + halfWidth,
					currentTextStartY, drawText);
			lineView2.invalidate();
		}
	}

	void drawWeight(int flagWeight) {
		if (flagWeight == 1) {
			// The weight marker is placed on a 0 to 100 scale whatever the member's BMI range.
			currentLinePosition(weightCurrent, 2,
					(weightMax - weightMin), seedBarlineWidth);

			Xstart = currentLineX + halfWidth;
			// The float is printed as is, so 61.3 appears with its decimal.
			drawText = "最近" + weightCurrent + "公斤";
			lineView3.setLineAndPoint(Xstart, currentLineStartY, currentLineX
					+ halfWidth, currentLineEndY, currentTextStartX + halfWidth,
					currentTextStartY, drawText);
			lineView3.invalidate();
		} else {
			currentLinePosition(weightCurrent, 2,
					(weightMax - weightMin), seedBarlineWidth);

			Xstart = currentLineX + halfWidth;
			drawText = "推荐"+ weightCurrent + "公斤";
			lineView3.setLineAndPoint(Xstart, currentLineStartY, currentLineX
					+ halfWidth, currentLineEndY, currentTextStartX + halfWidth,
					currentTextStartY, drawText);
			lineView3.invalidate();
		}

	}

	void drawGaoYa(int flagGaoYa) {
		if (flagGaoYa == 1) {
			currentLinePosition(gaoyaCurrent, 3, (gaoyaMax - gaoyaMin),
					seedBarlineWidth);

			Xstart = currentLineX + halfWidth;
			// Systolic pressure is truncated to an integer for the label.
			drawText = "最近" + (int) gaoyaCurrent + "mmHg";
			lineView_gaoya.setLineAndPoint(Xstart, currentLineStartY,
					currentLineX + halfWidth, currentLineEndY, currentTextStartX
							+ halfWidth, currentTextStartY, drawText);
			lineView_gaoya.invalidate();
		} else {
			currentLinePosition(gaoyaCurrent, 3, (gaoyaMax - gaoyaMin),
					seedBarlineWidth);

			Xstart = currentLineX + halfWidth;
			drawText = "推荐"+ (int) gaoyaCurrent + "mmHg";
			lineView_gaoya.setLineAndPoint(Xstart, currentLineStartY,
					currentLineX + halfWidth, currentLineEndY, currentTextStartX
							+ halfWidth, currentTextStartY, drawText);
			lineView_gaoya.invalidate();
		}

	}

	void drawXueTang(int flagXueTang) {
		if (flagXueTang == 1) {
			// Type 4 shifts the glucose marker 10 px right of the thumb centre.
			currentLinePosition(xuetangCurrent, 4, (xuetangMax - xuetangMin),
					seedBarlineWidth);

			Xstart = currentLineX + halfWidth;
			// The tenfold value is divided back, so 65 is labelled 6.5.
			drawText = "最近" + xuetangCurrent / 10 + "mmol/L";
			lineView_xuetang.setLineAndPoint(Xstart, currentLineStartY,
					currentLineX + halfWidth, currentLineEndY, currentTextStartX
							+ halfWidth, currentTextStartY, drawText);
			lineView_xuetang.invalidate();
		} else {
			currentLinePosition(xuetangCurrent, 4, (xuetangMax - xuetangMin),
					seedBarlineWidth);

			Xstart = currentLineX + halfWidth;
			drawText = "推荐"+ xuetangCurrent / 10 + "mmol/L";
			lineView_xuetang.setLineAndPoint(Xstart, currentLineStartY,
					currentLineX + halfWidth, currentLineEndY, currentTextStartX
							+ halfWidth, currentTextStartY, drawText);
			lineView_xuetang.invalidate();
		}

	}

	void drawZfl(int flagZfl) {
		if (flagZfl == 1) {
			// Placed on the 10 to 40 scale of the zfl bar.
			currentLinePosition(zflCurrent, 5, (zflMax - zflMin),
					seedBarlineWidth);

			Xstart = currentLineX + halfWidth;
			drawText = "最近" + zflCurrent + "%";
			lineView_zfl.setLineAndPoint(Xstart, currentLineStartY,
					currentLineX + halfWidth, currentLineEndY, currentTextStartX
							+ halfWidth, currentTextStartY, drawText);
			lineView_zfl.invalidate();
		} else {
			currentLinePosition(zflCurrent, 5, (zflMax - zflMin),
					seedBarlineWidth);

			Xstart = currentLineX + halfWidth;
			drawText = "推荐"+ zflCurrent + "%";
			lineView_zfl.setLineAndPoint(Xstart, currentLineStartY,
					currentLineX + halfWidth, currentLineEndY, currentTextStartX
							+ halfWidth, currentTextStartY, drawText);
			lineView_zfl.invalidate();
		}

	}

	private void startServer2() {
		progressDialog = new ProgressDialog(this);
		CommonUtil.showProgressDialog(progressDialog);
		Map<String, String> params = new HashMap<String, String>();
		// The texts are the only source of the goals sent: hours "8" and minutes "30" give 510.
		// Every text except glucose must parse as an integer, or parseInt throws
		// NumberFormatException.
		int upsleep1 = Integer.parseInt(sleeptxt.getText().toString()) * 60
				+ Integer.parseInt(sleeptxt2.getText().toString());

		int upweight = Integer.parseInt(weighttxt.getText().toString());

		int upStep = Integer.parseInt(steptxt.getText().toString());

		int upZfl = Integer.parseInt(zfltxt.getText().toString());

		int upGaoYa = Integer.parseInt(gaoyatxt.getText().toString());

		// Glucose is parsed as a decimal, e.g. "6.5".
		double upXuaTang = Double
				.parseDouble(xuetangtxt.getText().toString());
		params.put("goalSteps", String.valueOf(upStep));
		params.put("goalWeight", String.valueOf(upweight));
		params.put("goalDeepMinutes", String.valueOf(upsleep1));
		params.put("familyMemberId", String.valueOf(fam.getId()));
		params.put("goalFatPercentage", String.valueOf(upZfl));
		params.put("goalSystolicPressure", String.valueOf(upGaoYa));
		params.put("goalBloodGlucose", String.valueOf(upXuaTang));
		// Marks the request as a goal update; the same member id as the fetch ties it to this
		// member.
		params.put("flag", "1");

		// The reply comes back as message 4 with resultType equal to this domain.
		server = new TVServer(this, Constants.URL14,
				Constants.Domain_SET_BRACELET_GOAL, null, params, this);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Page start and end use the same name so the analytics agent can pair them.
		MobclickAgent.onPageStart("设定健康目标界面");
		MobclickAgent.onResume(this);

	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("设定健康目标界面");
		MobclickAgent.onPause(this);
	}

	public void currentLinePosition(float currentValue,
			int currentValueType, float seekBarlineWidthMaxDelta,
			float seekbarWidth) {
		// Pixels per value unit: a 400 px track over the 300-minute sleep range gives about
		// 1.3333334.
		float biliX = divideF(seekbarWidth, seekBarlineWidthMaxDelta);
		
		Log.e("delta", biliX + "px");

		// The type number picks the minimum and a small pixel adjustment; a type outside 0 to 5
		// leaves currentLineX at its previous value. Example: sleep 480 gives (480 - 300) ×
		// 1.3333334 + 18, about 258.
		if (currentValueType == 0) {// sleep
			currentLineX = (currentValue - sleepTimeMin) * biliX
					+ (divideF(thumbWidth, 2) - 0f);

		} else if (currentValueType == 1) {
			currentLineX = (currentValue - stepMin) * biliX
					+ (divideF(thumbWidth, 2) - 2f);
		} else if (currentValueType == 2) {
			currentLineX = (currentValue - weightMin) * biliX
					+ (divideF(thumbWidth, 2) - 0f);
		} else if (currentValueType == 3) {
			currentLineX = (currentValue - gaoyaMin) * biliX
					+ (divideF(thumbWidth, 2) - 0f);
		}else if (currentValueType == 4) {
			currentLineX = (currentValue - xuetangMin) * biliX
					+ (divideF(thumbWidth, 2) + 10f);
		}else if (currentValueType == 5) {
			currentLineX = (currentValue - zflMin) * biliX
					+ (divideF(thumbWidth, 2) - 0f);
		}
		Log.e("crrentLine X", currentLineX + "");

		// With seekBarY 200 the line runs from y 170 to y 190 and its label starts at y 160, 20 px
		// left of the line.
		currentLineStartY = seekBarY - seekBarMarginTop - drawLineHeight;
		Log.e("crrentStartLine Y", currentLineStartY + "");
		currentLineEndY = seekBarY - seekBarMarginTop;
		Log.e("crrentEndLine Y", currentLineEndY + "");
		currentTextStartX = currentLineX - 20f;
		currentTextStartY = currentLineStartY - 10f;

	}

	/**
	 * divide Float
	 */

	public static float divideF(float dividend, float divisor) {

		// Divides, formats the quotient with at most 10 decimals in US format and parses it back,
		// so results carry no more than 10 decimals. Formatting uses grouping, so a quotient of
		// 1000 or more becomes text like "1,234.5" and Float.valueOf throws NumberFormatException.
		float quotient = dividend / divisor;
		NumberFormat nf = NumberFormat.getNumberInstance(Locale.US);
		nf.setMaximumFractionDigits(10);
		System.out.println(nf.format(quotient));

		float result = Float.valueOf(nf.format(quotient));
		Log.e("CommonUtil", "CommonUtil" + result);
		return result;

	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		// The setProgress calls below report fromUser false, so this check also stops the handler
		// from re-entering itself.
		if (fromUser) {//用户是否真的在进行操作
			progress = seekBar.getProgress();// 获取seekbar数据值
			switch (seekBar.getId()) {
			
			case R.id.timeline:
				// Each callback moves the bar exactly one step from the stored index, whatever
				// distance the raw progress jumped, and a progress equal to the stored step counts
				// as a move left. Example: prosleep 6 (180) dragged to 200 snaps to 210.
				if (prosleep * everyNumsleep < progress) {
					progress = (prosleep + 1) * everyNumsleep;
					seekBar.setProgress(progress);
					Log.e("add", "PRO : " + prosleep);
					// Re-reading the bar matters because setProgress clamps to 0 and max: moving
					// left from index 0 asks for -30 but the bar stays at 0, so prosleep stays 0.
					prosleep = mSeekBar.getProgress() / everyNumsleep;
					Log.e("add", "PRO : " + prosleep);

				} else {
					progress = (prosleep - 1) * everyNumsleep;
					seekBar.setProgress(progress);
					Log.e("minus", "PRO : " + prosleep);
					prosleep = mSeekBar.getProgress() / everyNumsleep;
					Log.e("minus", "PRO : " + prosleep);
				}
				// 300 + 210 = 510 minutes, shown as hours 8.
				currentV = minisleep + mSeekBar.getProgress();
				Log.e("MainActivity", "currentV" + currentV);
				sleeptxt
						.setText(String.valueOf(currentV / 60));
				// 300 is a multiple of 60, so progress % 60 equals the minutes of currentV
				// whenever the snapped progress lies within the bar's range: 210 gives 30.
				sleeptxt2.setText(String.valueOf(progress % 60));

				break;

			case R.id.weightbar:
				// Weight snaps by 1: index 61 dragged to 65 snaps to 62, shown as "62".
				if (proweight * everyNumweight < progress) {
					progress = (proweight + 1) * everyNumweight;
					seekBar.setProgress(progress);
					Log.e("add", "PRO weight: " + proweight);
					proweight = weightBar.getProgress() / everyNumweight;
					Log.e("add", "PRO weight: " + proweight);
				} else {
					progress = (proweight - 1) * everyNumweight;
					seekBar.setProgress(progress);
					Log.e("minus", "PRO : " + proweight);
					proweight = weightBar.getProgress() / everyNumweight;
					Log.e("minus", "PRO : " + proweight);
				}
				currentV3 = miniweight + weightBar.getProgress();
				Log.e("MainActivity", "currentV3 " + (currentV3));
				weighttxt.setText(String.valueOf(currentV3));

				break;
			case R.id.setgoal_gaoya_bar:
				// Gaoya snaps by 1 and shows the minimum 80 plus progress, e.g. progress 45 shows
				// 125.
				if (proGaoya * everyNumGaoya < progress) {
					progress = (proGaoya + 1) * everyNumGaoya;
					seekBar.setProgress(progress);
					Log.e("add", "PRO Gaoya: " + proGaoya);
					proGaoya = gaoyaBar.getProgress() / everyNumGaoya;
					Log.e("add", "PRO Gaoya: " + proGaoya);
				} else {
					progress = (proGaoya - 1) * everyNumGaoya;
					seekBar.setProgress(progress);
					Log.e("minus", "PRO : " + proGaoya);
					proGaoya = gaoyaBar.getProgress() / everyNumGaoya;
					Log.e("minus", "PRO : " + proGaoya);
				}
				
				current_gaoya = miniGaoya + gaoyaBar.getProgress();
				Log.e("MainActivity", "current_gaoya " + (current_gaoya));
				gaoyatxt.setText(String.valueOf(current_gaoya));

				break;
			case R.id.setgoal_xuetang_bar:
				if (proXueTang * everyNumXueTang < progress) {
					progress = (proXueTang + 1) * everyNumXueTang;
					seekBar.setProgress(progress);
					Log.e("add", "PRO XueTang: " + proXueTang);
					proXueTang = xueTangBar.getProgress() / everyNumXueTang;
					Log.e("add", "PRO XueTang: " + proXueTang);
				} else {
					progress = (proXueTang - 1) * everyNumXueTang;
					seekBar.setProgress(progress);
					Log.e("minus", "PRO : " + proXueTang);
					proXueTang = xueTangBar.getProgress() / everyNumXueTang;
					Log.e("minus", "PRO : " + proXueTang);
				}
				
				// Progress 35 gives 65, shown as "6.5", the text startServer2 later parses.
				current_xuetang = miniXueTang + xueTangBar.getProgress();
				DecimalFormat df = new DecimalFormat("#####0.0", new DecimalFormatSymbols(Locale.US));
				Log.e("MainActivity", "current_xuetang " + df.format(Double.valueOf(current_xuetang)/10));
				xuetangtxt.setText(df.format(Double.valueOf(current_xuetang)/10));

				break;
			case R.id.setgoal_zfl_bar:
				// Shows the minimum 10 plus progress, e.g. progress 15 shows 25.
				if (proZfl * everyNumZfl < progress) {
					progress = (proZfl + 1) * everyNumZfl;
					seekBar.setProgress(progress);
					Log.e("add", "PRO Zfl: " + proZfl);
					proZfl = zflBar.getProgress() / everyNumZfl;
					Log.e("add", "PRO Zfl: " + proZfl);
				} else {
					progress = (proZfl - 1) * everyNumZfl;
					seekBar.setProgress(progress);
					Log.e("minus", "PRO : " + proZfl);
					proZfl = zflBar.getProgress() / everyNumZfl;
					Log.e("minus", "PRO : " + proZfl);
				}

				current_zfl = miniZfl + zflBar.getProgress();

				Log.e("MainActivity", "current_zfl " + (current_zfl));
				zfltxt.setText(String.valueOf(current_zfl));

				break;
			case R.id.stepbar:

				// Index 16 (progress 8000, 10000 steps) dragged to 8100 snaps to 8500, and
				// currentV2 shows 10500.
				if (prostep * everyNumstep < progress) {
					progress = (prostep + 1) * everyNumstep;
					seekBar.setProgress(progress);
					Log.e("add", "PRO step: " + prostep);
					prostep = stepBar.getProgress() / everyNumstep;
					Log.e("add", "PRO step: " + prostep);
				} else {
					progress = (prostep - 1) * everyNumstep;
					seekBar.setProgress(progress);
					Log.e("minus", "PRO : " + prostep);
					prostep = stepBar.getProgress() / everyNumstep;
					Log.e("minus", "PRO : " + prostep);
				}

				currentV2 = ministep + stepBar.getProgress();
				Log.e("MainActivity", "currentV2 " + (currentV2));
				steptxt.setText(String.valueOf(currentV2));

				break;

			}

		}

	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		// Logs each touch the activity itself receives and keeps the default handling.
		Log.e("MainActivity", " touch exute ");

		return super.onTouchEvent(event);
	}

	void showDialog() {
		// Offered after a failed fetch; Retry runs the fetch again, Cancel closes the dialog and
		// leaves the screen as it is.
		AlertDialog.Builder build = new AlertDialog.Builder(this,
				AlertDialog.THEME_HOLO_LIGHT);
		build.setTitle("提示信息");
		build.setMessage("网络连接错误！");
		build.setPositiveButton("重试",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						startServer();
					}
				});
		build.setNegativeButton("取消",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();
					}
				});

		build.create().show();
	}

	@Override
	public void onHealthResult(int msg, Object obj) {
		// The callback may not arrive on the UI thread, so it is queued on mHandler, whose handler
		// touches the views; msg and obj travel as what and obj.
		mHandler.sendMessage(mHandler.obtainMessage(msg, obj));
	}

	/**
	 * Created with the looper of the thread that builds the activity, the main thread, so
	 * handleMessage can update views.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			int flagSleep;
			int flagSport;
			int flagWeight;
			int flagGaoYa;
			int flagXueTang;
			int flagZfl;

			switch (msg.what) {
			
			// Message 1 counts as a successful fetch only when ErrorCode is -6; any other code
			// offers the retry dialog, unless the screen was already left.
			case 1:

				// Stops the TVServer that made this request before the reply is used.
				server.setStop(true);

				CommonUtil.exitProgressDialog(progressDialog);

				HealthResult result2 = (HealthResult) msg.obj;
				if (result2.ErrorCode == -6) {
					// The record carries both averages, read here, and saved goals, read by
					// refreshSeekBar.
					BraceletRecords braceletrecords = (BraceletRecords) result2.obj;

					sleepTimeCurrent = (float) braceletrecords
							.getAvgSleepMinutes(); // 日睡眠
					stepCurrent = (float) braceletrecords.getAvgSteps(); // 日步数
					weightCurrent = (float) braceletrecords.getNewWeight();
					gaoyaCurrent = (float) braceletrecords
							.getSystolicPressure();
					xuetangCurrent = (float) (braceletrecords
							.getBloodGlucose() * 10);
					zflCurrent = (float) braceletrecords.getFatPercentage();

					flagSleep = 1;
					flagSport = 1;
					flagWeight = 1;
					flagGaoYa = 1;
					flagXueTang = 1;
					flagZfl = 1;
					// A zero average counts as missing: the default is drawn with flag 0 so its
					// label is marked as recommended.
					if (sleepTimeCurrent == 0f) {
						sleepTimeCurrent = 480f;
						flagSleep = 0;
					}
					if (stepCurrent == 0f) {
						stepCurrent = 10000f;
						flagSport = 0;
					}
					if (gaoyaCurrent == 0f) {
						gaoyaCurrent = 125f;
						flagGaoYa = 0;
					}
					if (xuetangCurrent == 0f) {
						xuetangCurrent = 50f;
						flagXueTang = 0;
					}
					if (zflCurrent == 0f) {
						zflCurrent = 20f;
						flagZfl = 0;
					}
					// No recent weight: the BMI midpoint weight from initview's formula is used
					// instead.
					if (weightCurrent == 0f) {
						weightCurrent = Float.valueOf(df .format((biaozhun*divideF((float)fam.getHeight(), 100)*divideF((float)fam.getHeight(), 100)))) ;
						flagWeight = 0;
					}

					// Markers are scheduled first, 100 ms ahead; the bars and texts are set now
					// from the saved goals.
					autoFresh(flagSleep, flagSport, flagWeight, flagGaoYa,
							flagXueTang, flagZfl);
					refreshSeekBar(braceletrecords);
				}else if (!isFinishing()) {
					showDialog();
				}
				break;
			// Message 4 carries a result whose resultType says which request it answers.
			case 4:

				server.setStop(true);
				HealthResult result = (HealthResult) msg.obj;
				// A save reply ends the screen; the fields below are not touched.
				if (result.resultType.equalsIgnoreCase(
						Constants.Domain_SET_BRACELET_GOAL)) {
					Toast.makeText(SetGoalActivity.this, "设定目标成功", 1000).show();
					finish();
				}else if(result.resultType.equalsIgnoreCase(Constants.Domain_getBRACELET_GOAL)){//获取历史纪录
					braceletRecords = (BraceletRecords) result.obj;
					sleepTimeCurrent = (float) braceletRecords
							.getAvgSleepMinutes(); // 日睡眠
					stepCurrent = (float) braceletRecords.getAvgSteps(); // 日步数
					gaoyaCurrent = (float) braceletRecords
							.getSystolicPressure();
					xuetangCurrent = (float) (braceletRecords
							.getBloodGlucose() * 10);
					zflCurrent = (float) braceletRecords.getFatPercentage();
					weightCurrent = (float) braceletRecords.getNewWeight();

					flagSleep = 1;
					flagSport = 1;
					flagWeight = 1;
					flagGaoYa = 1;
					flagXueTang = 1;
					flagZfl = 1;
					if (sleepTimeCurrent == 0f) {
						sleepTimeCurrent = 480f;
						flagSleep = 0;
					}
					if (stepCurrent == 0f) {
						stepCurrent = 10000f;
						flagSport = 0;
					}
					if (gaoyaCurrent == 0f) {
						gaoyaCurrent = 125f;
						flagGaoYa = 0;
					}
					if (xuetangCurrent == 0f) {
						xuetangCurrent = 50f;
						flagXueTang = 0;
					}
					if (zflCurrent == 0f) {
						zflCurrent = 20f;
						flagZfl = 0;
					}
					if (weightCurrent == 0f) {
						weightCurrent = Float.valueOf(df .format((biaozhun*divideF((float)fam.getHeight(), 100)*divideF((float)fam.getHeight(), 100)))) ;
						flagWeight = 0;
					}

					autoFresh(flagSleep, flagSport, flagWeight, flagGaoYa,
							flagXueTang, flagZfl);
					refreshSeekBar(braceletRecords);
					
				}
				// Closes the progress dialog in every message 4 branch, including after finish.
				CommonUtil.exitProgressDialog(progressDialog);

				break;
			default:
				break;
			}
		}
	};

	@Override
	public void onClick(View v) {
		// The help button stores this screen's tag under SPUtil.preflag, opens HelpActivity with
		// the same member and closes this screen.
		if(v.getId() == R.id.topview_helpBtn){
			Intent intenGoal = new Intent(SetGoalActivity.this,HelpActivity.class);
			SPUtil.getInstance(this).putString(SPUtil.preflag, SPUtil.setGoalActivity);
			intenGoal.putExtra("entity", fam);
			startActivity(intenGoal);
			finish();
		}else{
		// Any other clicked view, such as saveBtn, submits the goals currently shown in the texts.
		startServer2();
		}
	}

}
