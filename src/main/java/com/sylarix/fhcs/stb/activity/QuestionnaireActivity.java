/*
 * Builds one row of five radio choices for each entry in WenJuanUtil.strZYTZ and keeps each row's
 * choice as "1" to "5" in list. On submit, onClick joins the answers, wraps them with the member
 * ID, a record ID and a timestamp into one JSON object, and stores it in requestData.
 * CommitRequest then posts it on a background thread, with user and pwd as form fields. The reply
 * is parsed on the UI thread into a QuestionsResult. initResult picks a toast from the PF status
 * and, on success, opens QuestionnaireResultActivity and finishes. requestData, resultInfo, PF and
 * progressDialog are shared by the click handler, the task and initResult.
 */
package com.sylarix.fhcs.stb.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.sylarix.fhcs.stb.R;
import com.sylarix.fhcs.stb.bean.QuestionsResult;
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

public class QuestionnaireActivity extends Activity implements OnClickListener {

	private ProgressDialog progressDialog;
	private TextView tvTitle;
	private LinearLayout layout;
	private Button btn;
	/**
	 * One answer per question, at the same index as strZYTZ. init fills every slot with "1", so
	 * untouched questions still send a value.
	 */
	private List<String> list = new ArrayList<String>();
	
	/**
	 * JSON object text written in onClick just before the task starts, and read in doInBackground.
	 */
	private String requestData; // 部分请求参数
	
	private QuestionsResult resultInfo = new QuestionsResult();// 存放接口返回的部分参数  
	
	/**
	 * Default value that onCreate overwrites with the "memberId" extra.
	 */
	private String  memberId = "1007600";
	private String user = "USER_PLACEHOLDER";
	private String pwd = "PASSWORD_PLACEHOLDER";
	/**
	 * The host comes from the system property stb.hss.host, with a fallback when the property is
	 * unset.
	 */
	private String urlRequest = "http://" + System.getProperty("stb.hss.host", "health-service.example") + "/hssDI/physiqueAssess.do?";
	/**
	 * Status values stored in PF and read by initResult. PF starts at 1000, which matches none of
	 * them, so initResult shows nothing until a reply has been handled.
	 */
	private static final int OK=1001;
	private static final int FailServer=1002;
	private static final int Fail=1003;
	private int PF=1000;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_questionnaire);
		// The launching intent must carry extras; if getExtras() returns null, this line throws.
		memberId = getIntent().getExtras().getString("memberId");
		init();
	}

	private void init() {
		tvTitle = (TextView) findViewById(R.id.questionnaire_title);
		layout = (LinearLayout) findViewById(R.id.questionnaire_layout);
		btn = (Button) findViewById(R.id.questionnaire_btn);
		btn.setOnClickListener(this);
		
		// Inflates one row per question and appends them in order, so row i and list index i
		// always refer to the same question.
		for (int i = 0; i < WenJuanUtil.strZYTZ.length; i++) {
			list.add("1");
			LinearLayout itemView = (LinearLayout) getLayoutInflater()
					.inflate(R.layout.questionnaire_listview_item, null);
			RadioButton button = (RadioButton) itemView
					.findViewById(R.id.question_item_rbtn1);
			RadioButton button1 = (RadioButton) itemView
					.findViewById(R.id.question_item_rbtn2);
			RadioButton button2 = (RadioButton) itemView
					.findViewById(R.id.question_item_rbtn3);
			RadioButton button3 = (RadioButton) itemView
					.findViewById(R.id.question_item_rbtn4);
			RadioButton button4 = (RadioButton) itemView
					.findViewById(R.id.question_item_rbtn5);
			// A final copy of i, so each listener writes into its own row's slot.
			final int position = i;
			RadioGroup rg = (RadioGroup) itemView
					.findViewById(R.id.question_item_rg);
			rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
				public void onCheckedChanged(RadioGroup group, int checkedId) {
					// Maps the checked button to its answer value. A cleared group (id -1) falls
					// to default and keeps the previous value.
					switch (group.getCheckedRadioButtonId()) {
					case R.id.question_item_rbtn1:
						list.set(position, "1");
						break;
					case R.id.question_item_rbtn2:
						list.set(position, "2");
						break;
					case R.id.question_item_rbtn3:
						list.set(position, "3");
						break;
					case R.id.question_item_rbtn4:
						list.set(position, "4");
						break;
					case R.id.question_item_rbtn5:
						list.set(position, "5");
						break;

					default:
						break;
					}
				}
			});

			TextView content = (TextView) itemView
					.findViewById(R.id.question_item_title);
			content.setText(WenJuanUtil.strZYTZ[i]);

			LinearLayout tvView = (LinearLayout) itemView.findViewById(R.id.question_item_tvlayout);
			TextView tv1= (TextView) itemView.findViewById(R.id.question_item_tv1);
			TextView tv2= (TextView) itemView.findViewById(R.id.question_item_tv2);
			TextView tv3= (TextView) itemView.findViewById(R.id.question_item_tv3);
			TextView tv4= (TextView) itemView.findViewById(R.id.question_item_tv4);
			TextView tv5= (TextView) itemView.findViewById(R.id.question_item_tv5);
			// Only these four rows show the extra strip of five labels, each filled from its own
			// Tag array. Every other row hides the strip.
			if(i==8){
				tvView.setVisibility(View.VISIBLE);
				tv1.setText(WenJuanUtil.strZYTZ_Tag1[0]);
				tv2.setText(WenJuanUtil.strZYTZ_Tag1[1]);
				tv3.setText(WenJuanUtil.strZYTZ_Tag1[2]);
				tv4.setText(WenJuanUtil.strZYTZ_Tag1[3]);				
				tv5.setText(WenJuanUtil.strZYTZ_Tag1[4]);			
			}else if(i==13){
				tvView.setVisibility(View.VISIBLE);
				tv1.setText(WenJuanUtil.strZYTZ_Tag2[0]);
				tv2.setText(WenJuanUtil.strZYTZ_Tag2[1]);
				tv3.setText(WenJuanUtil.strZYTZ_Tag2[2]);
				tv4.setText(WenJuanUtil.strZYTZ_Tag2[3]);				
				tv5.setText(WenJuanUtil.strZYTZ_Tag2[4]);			
			}else if(i==16){
				tvView.setVisibility(View.VISIBLE);
				tv1.setText(WenJuanUtil.strZYTZ_Tag3[0]);
				tv2.setText(WenJuanUtil.strZYTZ_Tag3[1]);
				tv3.setText(WenJuanUtil.strZYTZ_Tag3[2]);
				tv4.setText(WenJuanUtil.strZYTZ_Tag3[3]);				
				tv5.setText(WenJuanUtil.strZYTZ_Tag3[4]);			
			}else if(i==27){
				tvView.setVisibility(View.VISIBLE);
				tv1.setText(WenJuanUtil.strZYTZ_Tag4[0]);
				tv2.setText(WenJuanUtil.strZYTZ_Tag4[1]);
				tv3.setText(WenJuanUtil.strZYTZ_Tag4[2]);
				tv4.setText(WenJuanUtil.strZYTZ_Tag4[3]);				
				tv5.setText(WenJuanUtil.strZYTZ_Tag4[4]);			
			}else{
				tvView.setVisibility(View.GONE);
			}
			layout.addView(itemView);
		}
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.questionnaire_btn:
			// Joins the answers with commas, then drops the trailing comma: ["1","3","5"] gives
			// "1,3,5". If strZYTZ is empty, the string is empty and substring(0, -1) throws.
			String answer = "";
			for (int i = 0; i < list.size(); i++) {
				answer = answer+list.get(i) + ",";
			}
			answer = answer.substring(0, answer.length() - 1);

			Calendar calendar = Calendar.getInstance();
			SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

			// Gson writes the one-element list as a JSON array. Cutting off the first and last
			// characters strips the brackets and leaves the single object, so [{"answer":"1,3"}]
			// becomes {"answer":"1,3"}. Key order follows the HashMap and is not fixed.
			List<Map<String, String>> listData = new ArrayList<Map<String, String>>();
			Map<String, String> map = new HashMap<String, String>();
			map.put("memberID", memberId);
			map.put("recordID", getUUID());
			map.put("optTime", sf.format(calendar.getTime()));
			map.put("answer", answer);

			listData.add(map);
			String json = transformPointsToString(listData);
			String data = json.substring(0, json.length() - 1);
			requestData = data.substring(1);
			// With no network, only a toast is shown and no request is sent.
			if (CommonUtil.isEnabledNetWork(QuestionnaireActivity.this)) {
				CommitRequest re = new CommitRequest();
				re.execute(urlRequest);
			} else {
				Toast.makeText(QuestionnaireActivity.this,
						"您的网络没连接好，请检查后重试！", Toast.LENGTH_SHORT).show();
			}
			break;

		default:
			break;
		}
	}
	/**
	 * Runs the POST off the UI thread. onPreExecute and onPostExecute run on the UI thread, which
	 * lets initResult show toasts and start an activity from there.
	 */
	private class CommitRequest extends AsyncTask<Object, Void, String> {
		private String urlWenJuanZYTZ;

		@Override
		protected void onPreExecute() {
			// A new dialog is made for each submission. The same field is closed in onPostExecute.
			progressDialog = new ProgressDialog(QuestionnaireActivity.this);
			CommonUtil.showProgressDialog(progressDialog);
			super.onPreExecute();
		}

		protected String doInBackground(Object... params) {
			// The URL comes from execute(urlRequest). user, pwd and requestData are read from the
			// enclosing activity when the task runs.
			urlWenJuanZYTZ = (String) params[0];

			Map<String, String> map2 = new HashMap<String, String>();
			map2.put("user", user);
			map2.put("pwd", pwd);
			map2.put("requestData", requestData);

			return HttpUtil.getStringContentPost(urlWenJuanZYTZ, map2);
		}

		protected void onPostExecute(String result) {
			// A reply that trims to the literal "ERROR" selects the server-failure status.
			if(result.toString().trim().equals("ERROR")){
				PF=FailServer;
				initResult();
			}else {
				try {
					

					JSONObject jo = new JSONObject(result);
					String code = jo.optString("code");
					// Only this code value leads to reading scores. Any other code, or text that
					// fails to parse as JSON, sets Fail.
					if (code.equals("0000")) {

						// optInt returns 0 for a missing or non-numeric key, so an absent score
						// becomes 0 instead of raising an error.
						int qixu_sc = jo.optInt("qixu_sc");
						int qixu_pd = jo.optInt("qixu_pd");
						int yangxu_sc = jo.optInt("yangxu_sc");
						int yangxu_pd = jo.optInt("yangxu_pd");
						int yinxu_sc = jo.optInt("yinxu_sc");
						int yinxu_pd = jo.optInt("yinxu_pd");
						
						int tanshi_sc = jo.optInt("tanshi_sc");
						int tanshi_pd = jo.optInt("tanshi_pd");
						int shire_sc = jo.optInt("shire_sc");
						int shire_pd = jo.optInt("shire_pd");
						int xueyu_sc = jo.optInt("xueyu_sc");
						int xueyu_pd = jo.optInt("xueyu_pd");
						int qiyu_sc = jo.optInt("qiyu_sc");
						int qiyu_pd = jo.optInt("qiyu_pd");
						int tebing_sc = jo.optInt("tebing_sc");
						int tebing_pd = jo.optInt("tebing_pd");
						int pinghe_sc = jo.optInt("pinghe_sc");
						int pinghe_pd = jo.optInt("pinghe_pd");
						
						resultInfo = new  QuestionsResult(qixu_sc, qixu_pd, yangxu_sc, 
								yangxu_pd, yinxu_sc, yinxu_pd,tanshi_sc, tanshi_pd, shire_sc,
								shire_pd, xueyu_sc, xueyu_pd, qiyu_sc, qiyu_pd,
								tebing_sc, tebing_pd, pinghe_sc, pinghe_pd);
						PF=OK;
						initResult();
					} else {
						System.out.println("错误="+result.toString().trim());
						PF=Fail;
						initResult();
					}
				} catch (JSONException e) {
					System.out.println("解析错误");
					PF=Fail;
					initResult();
					e.printStackTrace();
				}
			}
			
			// Reached after every branch, including success, where initResult has already called
			// finish.
			CommonUtil.exitProgressDialog(progressDialog);
			

			super.onPostExecute(result);
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
		}
	}
	
	/**
	 * Acts on the PF value set just before each call. FailServer and Fail only show a toast. OK
	 * also passes resultInfo as the "entity" extra and memberId to the result screen, then closes
	 * this one.
	 */
	private void initResult() {
		if (PF==FailServer) {
			Toast.makeText(QuestionnaireActivity.this, "服务器响应超时！", Toast.LENGTH_SHORT).show();
		}else if (PF==Fail) {
			Toast.makeText(QuestionnaireActivity.this, "尚未订购服务，请先订购“健康关爱基础套餐”", Toast.LENGTH_SHORT).show();
		}else if (PF==OK) {
			Toast.makeText(QuestionnaireActivity.this, "操作成功！", Toast.LENGTH_SHORT).show();
			System.out.println("info=" + resultInfo.toString());
			Intent intent = new Intent(QuestionnaireActivity.this, QuestionnaireResultActivity.class);
			intent.putExtra("entity", resultInfo);
			intent.putExtra("memberId", memberId);
			startActivity(intent);
			finish();
		}
	}

	/**
	 * Turns the list built in onClick into JSON text.
	 */
	public String transformPointsToString(List<Map<String, String>> list) {
		Gson gson = new Gson();
		return gson.toJson(list);
	}

	// 获取 请求记录 序列号 recordID
	public static String getUUID() {
		// Rebuilds the 36-character UUID text without its four hyphens, giving 32 hex characters:
		// the slices skip positions 8, 13, 18 and 23.
		UUID uuid = UUID.randomUUID();
		String uuidText = uuid.toString();
		return uuidText.substring(0, 8)
				+ uuidText.substring(9, 13) + uuidText.substring(14, 18)
				+ uuidText.substring(19, 23) + uuidText.substring(24);
	}
}
