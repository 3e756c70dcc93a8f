/*
 * Shows one finished constitution questionnaire: nine yes, leaning or no labels and nine score
 * charts. onCreate reads the member id and a serialized QuestionsResult from the intent. It then
 * calls initPD to turn each of the nine judgement codes into a label, init to bind the views and
 * show those labels, and initChart to add one ConfigurationView per score. Back and the restart
 * button both reopen QuestionnaireActivity for the same member and close this screen.
 */
package com.sylarix.fhcs.stb.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylarix.fhcs.stb.R;
import com.sylarix.fhcs.stb.bean.QuestionsResult;
import com.sylarix.fhcs.stb.util.SPUtil;
import com.sylarix.fhcs.stb.view.ConfigurationView;

public class QuestionnaireResultActivity extends Activity implements
		OnClickListener {

	/**
	 * Replaced in onCreate by the "entity" extra; the empty instance is only the initial value.
	 */
	private QuestionsResult resultInfo = new QuestionsResult();// 调查结果
	private Button btnHelp;
	private Button btnRestart;
	private String memberId;
	private LinearLayout layout1;
	private LinearLayout layout2;
	private LinearLayout layout3;
	private LinearLayout layout4;
	private LinearLayout layout5;
	private LinearLayout layout6;
	private LinearLayout layout7;
	private LinearLayout layout8;
	private LinearLayout layout9;
	private TextView tv1;
	private TextView tv2;
	private TextView tv3;
	private TextView tv4;
	private TextView tv5;
	private TextView tv6;
	private TextView tv7;
	private TextView tv8;
	private TextView tv9;
	/**
	 * Default labels; initPD overwrites all nine before init copies them into tv1 to tv9.
	 */
	private String x1 = "(是)";
	private String x2 = "(是)";
	private String x3 = "(是)";
	private String x4 = "(是)";
	private String x5 = "(是)";
	private String x6 = "(是)";
	private String x7 = "(是)";
	private String x8 = "(是)";
	private String x9 = "(是)";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_questionnaire_result);
		memberId = getIntent().getExtras().getString("memberId");
		resultInfo = (QuestionsResult) getIntent().getExtras().getSerializable(
				"entity");
		// Must run before init, because init writes the labels that initPD computes.
		initPD();
		init();
		// Runs after init, because it adds charts into layouts that init looks up.
		initChart();
	}

	private void init() {
		btnHelp = (Button) findViewById(R.id.topview_helpBtn);
		btnHelp.setOnClickListener(this);
		// Not focusable, so remote-control focus skips it; it still has a click listener.
		btnHelp.setFocusable(false);
		btnRestart = (Button) findViewById(R.id.qr_btn_restart);
		btnRestart.setOnClickListener(this);

		layout1 = (LinearLayout) findViewById(R.id.qrLayout1);
		layout2 = (LinearLayout) findViewById(R.id.qrLayout2);
		layout3 = (LinearLayout) findViewById(R.id.qrLayout3);
		layout4 = (LinearLayout) findViewById(R.id.qrLayout4);
		layout5 = (LinearLayout) findViewById(R.id.qrLayout5);
		layout6 = (LinearLayout) findViewById(R.id.qrLayout6);
		layout7 = (LinearLayout) findViewById(R.id.qrLayout7);
		layout8 = (LinearLayout) findViewById(R.id.qrLayout8);
		layout9 = (LinearLayout) findViewById(R.id.qrLayout9);

		tv1 = (TextView) findViewById(R.id.qr_tv1);
		tv2 = (TextView) findViewById(R.id.qr_tv2);
		tv3 = (TextView) findViewById(R.id.qr_tv3);
		tv4 = (TextView) findViewById(R.id.qr_tv4);
		tv5 = (TextView) findViewById(R.id.qr_tv5);
		tv6 = (TextView) findViewById(R.id.qr_tv6);
		tv7 = (TextView) findViewById(R.id.qr_tv7);
		tv8 = (TextView) findViewById(R.id.qr_tv8);
		tv9 = (TextView) findViewById(R.id.qr_tv9);

		tv1.setText(x1);
		tv2.setText(x2);
		tv3.setText(x3);
		tv4.setText(x4);
		tv5.setText(x5);
		tv6.setText(x6);
		tv7.setText(x7);
		tv8.setText(x8);
		tv9.setText(x9);
	}

	/**
	 * Every judgement code maps the same way: 1 gives the "yes" label, 2 the "leaning yes" label,
	 * and any other value the "no" label. For example, getYinxu_pd() returning 0 sets x3 to the
	 * "no" label. Codes 1 to 9 are placed in the same order as tv1 to tv9.
	 */
	private void initPD() {
		if (resultInfo.getQixu_pd() == 1)
			x1 = "(是)";
		else if (resultInfo.getQixu_pd() == 2)
			x1 = "(倾向是)";
		else
			x1 = "(否)";

		if (resultInfo.getYangxu_pd() == 1)
			x2 = "(是)";
		else if (resultInfo.getYangxu_pd() == 2)
			x2 = "(倾向是)";
		else
			x2 = "(否)";

		if (resultInfo.getYinxu_pd() == 1)
			x3 = "(是)";
		else if (resultInfo.getYinxu_pd() == 2)
			x3 = "(倾向是)";
		else
			x3 = "(否)";

		if (resultInfo.getTanshi_pd() == 1)
			x4 = "(是)";
		else if (resultInfo.getTanshi_pd() == 2)
			x4 = "(倾向是)";
		else
			x4 = "(否)";

		if (resultInfo.getShire_pd() == 1)
			x5 = "(是)";
		else if (resultInfo.getShire_pd() == 2)
			x5 = "(倾向是)";
		else
			x5 = "(否)";

		if (resultInfo.getXueyu_pd() == 1)
			x6 = "(是)";
		else if (resultInfo.getXueyu_pd() == 2)
			x6 = "(倾向是)";
		else
			x6 = "(否)";

		if (resultInfo.getQiyu_pd() == 1)
			x7 = "(是)";
		else if (resultInfo.getQiyu_pd() == 2)
			x7 = "(倾向是)";
		else
			x7 = "(否)";

		if (resultInfo.getTebing_pd() == 1)
			x8 = "(是)";
		else if (resultInfo.getTebing_pd() == 2)
			x8 = "(倾向是)";
		else
			x8 = "(否)";

		if (resultInfo.getPinghe_pd() == 1)
			x9 = "(是)";
		else if (resultInfo.getPinghe_pd() == 2)
			x9 = "(倾向是)";
		else
			x9 = "(否)";
	}

	/**
	 * Held only for the lifetime of the screen; they are assigned in initChart and not read
	 * elsewhere in this class.
	 */
	private ConfigurationView view0;
	private ConfigurationView view1;
	private ConfigurationView view2;
	private ConfigurationView view3;
	private ConfigurationView view4;
	private ConfigurationView view5;
	private ConfigurationView view6;
	private ConfigurationView view7;
	private ConfigurationView view8;

	/**
	 * Scores are listed in the same order as the labels, so y[i] is drawn into layout i+1 with
	 * chart colour i+1, and each chart fills its layout.
	 */
	private void initChart() {
		int y[] = { resultInfo.getQixu_sc(), resultInfo.getYangxu_sc(),
				resultInfo.getYinxu_sc(), resultInfo.getTanshi_sc(),
				resultInfo.getShire_sc(), resultInfo.getXueyu_sc(),
				resultInfo.getQiyu_sc(), resultInfo.getTebing_sc(),
				resultInfo.getPinghe_sc() };
		// 气虚质
		view0 = new ConfigurationView(this, y[0], "", false, false, -1,
				getResources().getColor(R.color.chart_value1));
		layout1.addView(view0, new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT));
		// 阳虚质
		view1 = new ConfigurationView(this, y[1], "", false, false, -1,
				getResources().getColor(R.color.chart_value2));
		layout2.addView(view1, new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT));
		// 阴虚质
		view2 = new ConfigurationView(this, y[2], "", false, false, -1,
				getResources().getColor(R.color.chart_value3));
		layout3.addView(view2, new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT));
		// 痰湿质
		view3 = new ConfigurationView(this, y[3], "", false, false, -1,
				getResources().getColor(R.color.chart_value4));
		layout4.addView(view3, new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT));
		// 湿热质
		view4 = new ConfigurationView(this, y[4], "", false, false, -1,
				getResources().getColor(R.color.chart_value5));
		layout5.addView(view4, new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT));
		// 血瘀质
		view5 = new ConfigurationView(this, y[5], "", false, false, -1,
				getResources().getColor(R.color.chart_value6));
		layout6.addView(view5, new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT));
		// 气郁质
		view6 = new ConfigurationView(this, y[6], "", false, false, -1,
				getResources().getColor(R.color.chart_value7));
		layout7.addView(view6, new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT));
		// 特禀质
		view7 = new ConfigurationView(this, y[7], "", false, false, -1,
				getResources().getColor(R.color.chart_value8));
		layout8.addView(view7, new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT));
		// 平和质
		view8 = new ConfigurationView(this, y[8], "", false, false, -1,
				getResources().getColor(R.color.chart_value9));
		layout9.addView(view8, new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT));
	}

	/**
	 * On any back-key action other than key-up, opens the questionnaire again for the same member
	 * and finishes. The event is still passed on to the default handling afterwards.
	 */
	@SuppressWarnings("static-access")
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {

		if (event.getKeyCode() == event.KEYCODE_BACK
				&& event.getAction() != event.ACTION_UP) {
			Intent psIntent = new Intent(this, QuestionnaireActivity.class);
			psIntent.putExtra("memberId", memberId);
			startActivity(psIntent);
			finish();
		}
		return super.dispatchKeyEvent(event);
	}

	/**
	 * Restart behaves like back. Help saves this screen's name under SPUtil.preflag before opening
	 * HelpActivity and leaves this screen open.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.qr_btn_restart:
			Intent psIntent = new Intent(this, QuestionnaireActivity.class);
			psIntent.putExtra("memberId", memberId);
			startActivity(psIntent);
			finish();
			break;
		case R.id.topview_helpBtn:
			SPUtil.getInstance(this).putString(SPUtil.preflag, "QuestionnaireResultActivity");
			startActivity(new Intent(this, HelpActivity.class));
			break;
		default:
			break;
		}
	}
}
