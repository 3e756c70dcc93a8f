/*
 * Builds a risk-questionnaire screen with one radio-button row per question, taken from the
 * WenJuanUtil arrays selected by the "type" extra, and keeps each row's chosen letter in list at
 * that row's index. On submit, onClick joins the letters with commas and wraps them with member
 * id, a hyphen-free UUID record id, a timestamp and the group id into one JSON object. That object
 * goes in requestData, which CommitRequest posts with user and pwd off the UI thread.
 * onPostExecute sets PF to a status code and calls initResult, which shows a toast and, on
 * success, the server's msg.
 */
package com.sylarix.fhcs.stb.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.sylarix.fhcs.stb.R;
import com.sylarix.fhcs.stb.util.CommonUtil;
import com.sylarix.fhcs.stb.util.HttpUtil;
import com.sylarix.fhcs.stb.util.WenJuanUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class QuestionnaireTGjActivity extends Activity implements
		OnClickListener {
	/**
	 * Chooses the question set: 1 uses the strTGJType1 arrays and any other value uses
	 * strTGJType2. It is also sent as groupId.
	 */
	private int type = 1;
	private TextView tvTitle;
	private Button btnCommit;
	private LinearLayout layout;
	/**
	 * Holds one answer letter per question row, in row order. init adds an "A" for every row, so
	 * the size always equals the number of rows and an untouched row is submitted as "A".
	 */
	private List<String> list = new ArrayList<String>();
	private String user = "YOUR_USER";
	private String pwd = "YOUR_PASSWORD";
	/**
	 * Written in onClick before the task starts and read in doInBackground, so it always holds the
	 * most recent submission.
	 */
	private String requestData;
	private ProgressDialog progressDialog;
	private String memberId = "";
	/**
	 * The host comes from the system property stb.tgj.host and falls back to the built-in default
	 * when that property is unset.
	 */
	private String urlRequest = "http://" + System.getProperty("stb.tgj.host", "203.0.113.10") + "/TangManager/riskselftest.do?";
	private ScrollView scrollview;
	private TextView tvResult;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_questionnairetgj);
		// Both extras are read before init() runs, because init builds rows from type.
		type = getIntent().getExtras().getInt("type");
		memberId = getIntent().getExtras().getString("memberId");
		tvTitle = (TextView) findViewById(R.id.questionnaire_title_tgj);
		if (type == 1) {
			tvTitle.setText("2型糖尿病风险评估预测");
		} else {
			tvTitle.setText("糖尿病神经病变风险评估预测");
		}
		scrollview = (ScrollView) findViewById(R.id.questionnaire_scrollview_tgj);
		tvResult = (TextView) findViewById(R.id.questionnaire_tgj_result);
		// Stays hidden until initResult receives an OK response.
		tvResult.setVisibility(View.GONE);
		btnCommit = (Button) findViewById(R.id.questionnaire_btn_tgj);
		btnCommit.setOnClickListener(this);
		init();
	}

	/**
	 * For each question, this inflates a row, seeds list with "A", and binds a listener to the
	 * row's index. It then sets the question text, the option labels and which of options C and D
	 * are visible.
	 */
	private void init() {
		layout = (LinearLayout) findViewById(R.id.questionnaire_layout_tgj);
		if (type == 1) {
			for (int i = 0; i < WenJuanUtil.strTGJType1.length; i++) {
				list.add("A");
				LinearLayout itemView = (LinearLayout) getLayoutInflater()
						.inflate(R.layout.questionnairetgj_listview_item, null);
				RadioButton rbtn1 = (RadioButton) itemView
						.findViewById(R.id.tgj_rbtnA);
				RadioButton rbtn2 = (RadioButton) itemView
						.findViewById(R.id.tgj_rbtnB);
				RadioButton rbtn3 = (RadioButton) itemView
						.findViewById(R.id.tgj_rbtnC);
				RadioButton rbtn4 = (RadioButton) itemView
						.findViewById(R.id.tgj_rbtnD);
				RadioGroup rg = (RadioGroup) itemView.findViewById(R.id.tgj_rg);
				final int position = i;
				rg.setOnCheckedChangeListener(new OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						// Reads the group's checked id rather than the checkedId argument. Any id
						// that matches no case, such as -1 after a clear, leaves the stored letter
						// unchanged.
						switch (group.getCheckedRadioButtonId()) {
						case R.id.tgj_rbtnA:
							list.set(position, "A");
							break;
						case R.id.tgj_rbtnB:
							list.set(position, "B");
							break;
						case R.id.tgj_rbtnC:
							list.set(position, "C");
							break;
						case R.id.tgj_rbtnD:
							list.set(position, "D");
							break;
						}

					}

				});
				TextView content = (TextView) itemView
						.findViewById(R.id.questiontgj_item_title);
				content.setText(WenJuanUtil.strTGJType1[i]);
				// Row i takes its labels from strTGJType1_tag(i+1). Only question 0 shows all four
				// options, and questions 1, 2 and 7 show three. A row index above 7 keeps the
				// layout's default labels and visibility.
				switch (i) {
				case 0:
					rbtn3.setVisibility(View.VISIBLE);
					rbtn4.setVisibility(View.VISIBLE);
					rbtn1.setText(WenJuanUtil.strTGJType1_tag1[0]);
					rbtn2.setText(WenJuanUtil.strTGJType1_tag1[1]);
					rbtn3.setText(WenJuanUtil.strTGJType1_tag1[2]);
					rbtn4.setText(WenJuanUtil.strTGJType1_tag1[3]);
					break;
				case 1:
					rbtn3.setVisibility(View.VISIBLE);
					rbtn4.setVisibility(View.GONE);
					rbtn1.setText(WenJuanUtil.strTGJType1_tag2[0]);
					rbtn2.setText(WenJuanUtil.strTGJType1_tag2[1]);
					rbtn3.setText(WenJuanUtil.strTGJType1_tag2[2]);
					break;
				case 2:
					rbtn3.setVisibility(View.VISIBLE);
					rbtn4.setVisibility(View.GONE);
					rbtn1.setText(WenJuanUtil.strTGJType1_tag3[0]);
					rbtn2.setText(WenJuanUtil.strTGJType1_tag3[1]);
					rbtn3.setText(WenJuanUtil.strTGJType1_tag3[2]);
					break;
				case 3:
					rbtn3.setVisibility(View.GONE);
					rbtn4.setVisibility(View.GONE);
					rbtn1.setText(WenJuanUtil.strTGJType1_tag4[0]);
					rbtn2.setText(WenJuanUtil.strTGJType1_tag4[1]);
					break;
				case 4:
					rbtn3.setVisibility(View.GONE);
					rbtn4.setVisibility(View.GONE);
					rbtn1.setText(WenJuanUtil.strTGJType1_tag5[0]);
					rbtn2.setText(WenJuanUtil.strTGJType1_tag5[1]);
					break;
				case 5:
					rbtn3.setVisibility(View.GONE);
					rbtn4.setVisibility(View.GONE);
					rbtn1.setText(WenJuanUtil.strTGJType1_tag6[0]);
					rbtn2.setText(WenJuanUtil.strTGJType1_tag6[1]);
					break;
				case 6:
					rbtn3.setVisibility(View.GONE);
					rbtn4.setVisibility(View.GONE);
					rbtn1.setText(WenJuanUtil.strTGJType1_tag7[0]);
					rbtn2.setText(WenJuanUtil.strTGJType1_tag7[1]);
					break;
				case 7:
					rbtn3.setVisibility(View.VISIBLE);
					rbtn4.setVisibility(View.GONE);
					rbtn1.setText(WenJuanUtil.strTGJType1_tag8[0]);
					rbtn2.setText(WenJuanUtil.strTGJType1_tag8[1]);
					rbtn3.setText(WenJuanUtil.strTGJType1_tag8[2]);
					break;
				}
				layout.addView(itemView);
			}
		} else {
			for (int i = 0; i < WenJuanUtil.strTGJType2.length; i++) {
				list.add("A");
				LinearLayout itemView = (LinearLayout) getLayoutInflater()
						.inflate(R.layout.questionnairetgj_listview_item, null);
				RadioButton rbtn1 = (RadioButton) itemView
						.findViewById(R.id.tgj_rbtnA);
				RadioButton rbtn2 = (RadioButton) itemView
						.findViewById(R.id.tgj_rbtnB);
				RadioButton rbtn3 = (RadioButton) itemView
						.findViewById(R.id.tgj_rbtnC);
				RadioButton rbtn4 = (RadioButton) itemView
						.findViewById(R.id.tgj_rbtnD);
				RadioGroup rg = (RadioGroup) itemView.findViewById(R.id.tgj_rg);
				final int position = i;
				rg.setOnCheckedChangeListener(new OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						switch (group.getCheckedRadioButtonId()) {
						case R.id.tgj_rbtnA:
							list.set(position, "A");
							break;
						case R.id.tgj_rbtnB:
							list.set(position, "B");
							break;
						case R.id.tgj_rbtnC:
							list.set(position, "C");
							break;
						case R.id.tgj_rbtnD:
							list.set(position, "D");
							break;
						}

					}

				});
				TextView content = (TextView) itemView
						.findViewById(R.id.questiontgj_item_title);
				content.setText(WenJuanUtil.strTGJType2[i]);
				// In the second set only question 3 shows a third option; all other listed rows
				// show two. Rows above index 9 keep the layout defaults.
				switch (i) {
				case 0:
					rbtn3.setVisibility(View.GONE);
					rbtn4.setVisibility(View.GONE);
					rbtn1.setText(WenJuanUtil.strTGJType2_tag1[0]);
					rbtn2.setText(WenJuanUtil.strTGJType2_tag1[1]);
					break;
				case 1:
					rbtn3.setVisibility(View.GONE);
					rbtn4.setVisibility(View.GONE);
					rbtn1.setText(WenJuanUtil.strTGJType2_tag2[0]);
					rbtn2.setText(WenJuanUtil.strTGJType2_tag2[1]);
					break;
				case 2:
					rbtn3.setVisibility(View.GONE);
					rbtn4.setVisibility(View.GONE);
					rbtn1.setText(WenJuanUtil.strTGJType2_tag3[0]);
					rbtn2.setText(WenJuanUtil.strTGJType2_tag3[1]);
					break;
				case 3:
					rbtn3.setVisibility(View.VISIBLE);
					rbtn4.setVisibility(View.GONE);
					rbtn1.setText(WenJuanUtil.strTGJType2_tag4[0]);
					rbtn2.setText(WenJuanUtil.strTGJType2_tag4[1]);
					rbtn3.setText(WenJuanUtil.strTGJType2_tag4[2]);
					break;
				case 4:
					rbtn3.setVisibility(View.GONE);
					rbtn4.setVisibility(View.GONE);
					rbtn1.setText(WenJuanUtil.strTGJType2_tag5[0]);
					rbtn2.setText(WenJuanUtil.strTGJType2_tag5[1]);
					break;
				case 5:
					rbtn3.setVisibility(View.GONE);
					rbtn4.setVisibility(View.GONE);
					rbtn1.setText(WenJuanUtil.strTGJType2_tag6[0]);
					rbtn2.setText(WenJuanUtil.strTGJType2_tag6[1]);
					break;
				case 6:
					rbtn3.setVisibility(View.GONE);
					rbtn4.setVisibility(View.GONE);
					rbtn1.setText(WenJuanUtil.strTGJType2_tag7[0]);
					rbtn2.setText(WenJuanUtil.strTGJType2_tag7[1]);
					break;
				case 7:
					rbtn3.setVisibility(View.GONE);
					rbtn4.setVisibility(View.GONE);
					rbtn1.setText(WenJuanUtil.strTGJType2_tag8[0]);
					rbtn2.setText(WenJuanUtil.strTGJType2_tag8[1]);
					break;
				case 8:
					rbtn3.setVisibility(View.GONE);
					rbtn4.setVisibility(View.GONE);
					rbtn1.setText(WenJuanUtil.strTGJType2_tag9[0]);
					rbtn2.setText(WenJuanUtil.strTGJType2_tag9[1]);
					break;
				case 9:
					rbtn3.setVisibility(View.GONE);
					rbtn4.setVisibility(View.GONE);
					rbtn1.setText(WenJuanUtil.strTGJType2_tag10[0]);
					rbtn2.setText(WenJuanUtil.strTGJType2_tag10[1]);
					break;
				}
				layout.addView(itemView);
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.questionnaire_btn_tgj:
			String answer = "";
			// Example: list ["A","B","C"] builds "A,B,C,", and the substring below removes the
			// trailing comma to give "A,B,C".
			for (int i = 0; i < list.size(); i++) {
				answer = answer + list.get(i) + ",";
			}
			answer = answer.substring(0, answer.length() - 1);
			Calendar calendar = Calendar.getInstance();
			SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			List<Map<String, String>> listData = new ArrayList<Map<String, String>>();
			Map<String, String> map = new HashMap<String, String>();
			map.put("memberID", memberId);
			map.put("recordID", getUUID());
			// The timestamp is the device's local time at submit, formatted as yyyy-MM-dd
			// HH:mm:ss.
			map.put("optTime", sf.format(calendar.getTime()));
			map.put("groupId", type + "");
			map.put("answer", answer);
			listData.add(map);
			// Gson writes the one-element list as "[{...}]". Dropping the last character and then
			// the first leaves the bare object "{...}" as requestData.
			String str = transformPointsToString(listData);
			String data = str.substring(0, str.length() - 1);
			requestData = data.substring(1);
			// With no network a toast is shown and nothing is sent. requestData is still
			// overwritten.
			if (CommonUtil.isEnabledNetWork(this)) {
				CommitRequest re = new CommitRequest();
				re.execute(urlRequest);
			} else {
				Toast.makeText(this, "您的网络没连接好，请检查后重试！",
						Toast.LENGTH_SHORT).show();
			}
			break;
		}
	}

	/**
	 * params[0] is the URL. doInBackground does the POST off the UI thread, and onPostExecute
	 * interprets the reply on the UI thread.
	 */
	private class CommitRequest extends AsyncTask<Object, Void, String> {
		private String url;

		@Override
		protected void onPreExecute() {
			// A new dialog is created for every run and stored in the shared field, so
			// onPostExecute closes the dialog this run opened.
			progressDialog = new ProgressDialog(QuestionnaireTGjActivity.this);
			CommonUtil.showProgressDialog(progressDialog);
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(Object... params) {
			url = (String) params[0];
			Map<String, String> map2 = new HashMap<String, String>();
			map2.put("user", user);
			map2.put("pwd", pwd);
			map2.put("requestData", requestData);
			// The response string goes to onPostExecute, where the literal "ERROR" is treated as a
			// server failure.
			return HttpUtil.getStringContentPost(url, map2);
		}

		protected void onCancelled() {

			super.onCancelled();
		};

		@Override
		protected void onPostExecute(String result) {
			// There are three outcomes. "ERROR" becomes FailServer. JSON whose code is "0000"
			// becomes OK, with its msg shown. Any other code, or text that isn't valid JSON,
			// becomes Fail.
			if (result.toString().trim().equals("ERROR")) {
				PF = FailServer;
				initResult("");
			} else {
				try {
					JSONObject jo = new JSONObject(result);
					if (jo.optString("code").equals("0000")) {
						String msg =  jo.optString("msg");
						PF = OK;
						initResult(msg);
					} else {
						System.out.println("错误=" + result.toString().trim());
						PF = Fail;
						initResult("");
					}
				} catch (JSONException e) {
					System.out.println("解析错误");
					PF = Fail;
					initResult("");
					e.printStackTrace();
				}
			}
			// Runs after every branch, so the dialog is closed whatever the outcome.
			CommonUtil.exitProgressDialog(progressDialog);
			super.onPostExecute(result);
		}

	}

	/**
	 * Acts on the PF value that onPostExecute set just before the call. msg is used only in the OK
	 * case.
	 */
	private void initResult(String msg) {
		if (PF == FailServer) {
			Toast.makeText(this, "服务器响应超时！", Toast.LENGTH_SHORT).show();
		} else if (PF == Fail) {
			Toast.makeText(this, "尚未订购服务，请先订购“基础套餐”",
					Toast.LENGTH_SHORT).show();
		} else if (PF == OK) {
			Toast.makeText(this, "操作成功！", Toast.LENGTH_SHORT).show();
			tvResult.setVisibility(View.VISIBLE);
			tvResult.setText(msg+"");
			// The scroll is posted rather than called directly, so it runs after the newly visible
			// result text has been laid out and can reach the bottom.
			Handler handler = new Handler();
			handler.post(new Runnable() {
				public void run() {
					scrollview.fullScroll(ScrollView.FOCUS_DOWN);
				}
			});
		}
	}

	/**
	 * These are the status values for PF. Its start value, 1000, matches none of them, so
	 * initResult shows nothing until a response has been handled.
	 */
	private static final int OK = 1001;
	private static final int FailServer = 1002;
	private static final int Fail = 1003;
	private int PF = 1000;

	/*
	 * 将数据列表转化为json格式
	 */
	public String transformPointsToString(List<Map<String, String>> list) {
		// Serializes each map as a JSON object inside an array. The caller relies on the outer
		// brackets being the first and last characters.
		Gson gson = new Gson();
		return gson.toJson(list);
	}

	// 去掉UUID中的连字符
	public static String getUUID() {
		// UUID.toString gives 36 characters with hyphens at indexes 8, 13, 18 and 23. The
		// substrings skip exactly those positions, which leaves 32 hex characters.
		UUID uuid = UUID.randomUUID();
		String str = uuid.toString();
		return str.substring(0, 8) + str.substring(9, 13)
				+ str.substring(14, 18) + str.substring(19, 23)
				+ str.substring(24);
	}

}
