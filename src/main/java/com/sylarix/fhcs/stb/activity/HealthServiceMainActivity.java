/*
 * A two-column menu. Focusing a left button selects a category ("xk", "tgj" or "lk") and switches
 * the right panel to match. The right-hand buttons open the list, report, questionnaire, food or
 * video screens and pass the current category as the "tab" extra. Focus changes drive both the
 * category and the left button highlight: a left button that gains focus resets all three
 * backgrounds, and focus on the right side highlights the left button for the current category.
 */
package com.sylarix.fhcs.stb.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.sylarix.fhcs.stb.R;

public class HealthServiceMainActivity extends Activity implements
		View.OnClickListener, View.OnFocusChangeListener {
	private LinearLayout layoutXK, layoutTgj;
	private Button left_btn1, left_btn2, left_btn3, right_btn1, right_btn2,
			right_btn3;
	private Button btnTgj_fw, btnTgj_zx, btnTgj_ds, btnTgj_gj, btnTgj_yd;

	/**
	 * Starts as "xk" to match the first left button, which receives focus at setup.
	 */
	private String tab = "xk";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.servicemain);
		initView();
	}

	void initView() {
		layoutXK = (LinearLayout) this.findViewById(R.id.servicemain_right_xk);
		layoutTgj = (LinearLayout) this
				.findViewById(R.id.servicemain_right_tgj);

		left_btn1 = (Button) this.findViewById(R.id.servicemain_left_btn1);
		left_btn2 = (Button) this.findViewById(R.id.servicemain_left_btn2);
		left_btn3 = (Button) this.findViewById(R.id.servicemain_left_btn3);

		right_btn1 = (Button) this.findViewById(R.id.servicemain_right_btn1);
		right_btn2 = (Button) this.findViewById(R.id.servicemain_right_btn2);
		right_btn3 = (Button) this.findViewById(R.id.servicemain_right_btn3);

		btnTgj_ds = (Button) this.findViewById(R.id.servicemain_tgj_ds);
		btnTgj_fw = (Button) this.findViewById(R.id.servicemain_tgj_fw);
		btnTgj_gj = (Button) this.findViewById(R.id.servicemain_tgj_gj);
		btnTgj_yd = (Button) this.findViewById(R.id.servicemain_tgj_yd);
		btnTgj_zx = (Button) this.findViewById(R.id.servicemain_tgj_zx);

		left_btn1.setOnClickListener(this);
		left_btn2.setOnClickListener(this);
		left_btn3.setOnClickListener(this);

		right_btn1.setOnClickListener(this);
		right_btn2.setOnClickListener(this);
		right_btn3.setOnClickListener(this);

		left_btn1.setOnFocusChangeListener(this);
		left_btn2.setOnFocusChangeListener(this);
		left_btn3.setOnFocusChangeListener(this);

		right_btn1.setOnFocusChangeListener(this);
		right_btn2.setOnFocusChangeListener(this);
		right_btn3.setOnFocusChangeListener(this);

		btnTgj_ds.setOnClickListener(this);
		btnTgj_ds.setOnFocusChangeListener(this);

		btnTgj_fw.setOnClickListener(this);
		btnTgj_fw.setOnFocusChangeListener(this);

		btnTgj_gj.setOnClickListener(this);
		btnTgj_gj.setOnFocusChangeListener(this);

		btnTgj_yd.setOnClickListener(this);
		btnTgj_yd.setOnFocusChangeListener(this);

		btnTgj_zx.setOnClickListener(this);
		btnTgj_zx.setOnFocusChangeListener(this);
		// Giving focus here fires onFocusChange, which sets the category and shows the "xk" panel
		// before any key is pressed.
		left_btn1.requestFocus();
	}

	@Override
	public void onClick(View v) {
		// Left buttons only set the category, which focus has normally set already; the other
		// buttons start a screen with the current category. The video screen is started without
		// the extra.
		switch (v.getId()) {
		case R.id.servicemain_left_btn1:
			tab = "xk";
			break;
		case R.id.servicemain_left_btn2:
			tab = "tgj";
			break;
		case R.id.servicemain_left_btn3:
			tab = "lk";
			break;

		// The list screen is reachable both from right_btn1 and from the "tgj" panel's tgj_fw
		// button.
		case R.id.servicemain_right_btn1:
			Intent serviceIntent = new Intent(this,
					HealthServiceListActivity.class);
			serviceIntent.putExtra("tab", tab);
			startActivity(serviceIntent);
			break;
		case R.id.servicemain_right_btn2:
			Intent tabIntent = new Intent(this, PushReportTabActivity2.class);
			tabIntent.putExtra("tab", tab);
			startActivity(tabIntent);
			break;
		case R.id.servicemain_right_btn3:
			Intent psIntent = new Intent(this,
					QuestionnaireChoiceActivity.class);
			psIntent.putExtra("tab", tab);
			startActivity(psIntent);
			break;

		case R.id.servicemain_tgj_zx:
			Intent tabIntent2 = new Intent(this, PushReportTabActivity2.class);
			tabIntent2.putExtra("tab", tab);
			startActivity(tabIntent2);
			break;
		case R.id.servicemain_tgj_fw:
			Intent serviceIntent2 = new Intent(this,
					HealthServiceListActivity.class);
			serviceIntent2.putExtra("tab", tab);
			startActivity(serviceIntent2);
			break;
		case R.id.servicemain_tgj_gj:
			Intent hldIntent = new Intent(this,
					FoodHLDActivity.class);
			hldIntent.putExtra("tab", tab);
			startActivity(hldIntent);
			break;
		case R.id.servicemain_tgj_yd:
			Intent psIntent2 = new Intent(this,
					QuestionnaireChoiceActivity.class);
			psIntent2.putExtra("tab", tab);
			startActivity(psIntent2);
			break;
		case R.id.servicemain_tgj_ds:
			Intent videoIntent = new Intent(this,
					TGJVideoActivity.class);
			startActivity(videoIntent);
			break;
		default:
			break;
		}
	}
	
	/**
	 * The "xk" branch makes all three right buttons visible again, which undoes the "lk" branch
	 * that hides the last two. The "tgj" branch changes only the two layouts. An unknown value
	 * changes nothing.
	 */
	void initLittleTab(String tab){
		if (tab.equalsIgnoreCase("xk")) {
			layoutXK.setVisibility(View.VISIBLE);
			layoutTgj.setVisibility(View.GONE);
			right_btn1.setVisibility(View.VISIBLE);
			right_btn2.setVisibility(View.VISIBLE);
			right_btn3.setVisibility(View.VISIBLE);
		} else if (tab.equalsIgnoreCase("tgj")) {
			layoutXK.setVisibility(View.GONE);
			layoutTgj.setVisibility(View.VISIBLE);
		} else if (tab.equalsIgnoreCase("lk")) {
			layoutXK.setVisibility(View.VISIBLE);
			layoutTgj.setVisibility(View.GONE);
			right_btn1.setVisibility(View.VISIBLE);
			right_btn2.setVisibility(View.GONE);
			right_btn3.setVisibility(View.GONE);
		}
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// Only gaining focus does anything; losing it is ignored, so the last highlight stays
		// until another button takes focus.
		switch (v.getId()) {
		case R.id.servicemain_left_btn1:
			if (hasFocus) {
				tab = "xk";
				this.initLeftShowNormal();
				initLittleTab(tab);
			}
			break;
		case R.id.servicemain_left_btn2:
			if (hasFocus) {
				tab = "tgj";
				this.initLeftShowNormal();
				initLittleTab(tab);
			}
			break;
		case R.id.servicemain_left_btn3:
			if (hasFocus) {
				tab = "lk";
				this.initLeftShowNormal();
				initLittleTab(tab);
			}
			break;
		case R.id.servicemain_right_btn1:
			if (hasFocus) {
				this.initLeftShowFocus();
			}
			break;
		case R.id.servicemain_right_btn2:
			if (hasFocus) {
				this.initLeftShowFocus();
			}
			break;
		case R.id.servicemain_right_btn3:
			if (hasFocus) {
				this.initLeftShowFocus();
			}
			break;
		case R.id.servicemain_tgj_zx:
			if (hasFocus) {
				this.initLeftShowFocus();
			}
			break;
		case R.id.servicemain_tgj_fw:
			if (hasFocus) {
				this.initLeftShowFocus();
			}
			break;
		case R.id.servicemain_tgj_gj:
			if (hasFocus) {
				this.initLeftShowFocus();
			}
			break;
		case R.id.servicemain_tgj_yd:
			if (hasFocus) {
				this.initLeftShowFocus();
			}
			break;
		case R.id.servicemain_tgj_ds:
			if (hasFocus) {
				this.initLeftShowFocus();
			}
			break;

		default:
			break;
		}
	}

	/**
	 * Restores all three left backgrounds so that no highlight left over from another category
	 * remains.
	 */
	private void initLeftShowNormal() {

		left_btn1.setBackgroundResource(R.drawable.btn_servicemain_left1);
		left_btn2.setBackgroundResource(R.drawable.btn_servicemain_left2);
		left_btn3.setBackgroundResource(R.drawable.btn_servicemain_left3);
	}

	/**
	 * Keeps the category the user left visible while focus is in the right column; only the button
	 * matching the current tab changes.
	 */
	private void initLeftShowFocus() {
		if (tab.equalsIgnoreCase("xk")) {
			left_btn1.setBackgroundResource(R.drawable.service_main_item1_focus);
		} else if (tab.equalsIgnoreCase("tgj")) {
			left_btn2.setBackgroundResource(R.drawable.service_main_item2_focus);
		} else if (tab.equalsIgnoreCase("lk")) {
			left_btn3.setBackgroundResource(R.drawable.service_main_item3_focus);
		}
	}
}
