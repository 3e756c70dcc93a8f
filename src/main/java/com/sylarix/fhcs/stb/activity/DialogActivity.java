/*
 * Collects a mobile number, checks its format, asks the server to send a verification code, and
 * then checks the code the user enters. Each request goes out through a new TVServer with this
 * activity as the IHealthResult callback. onHealthResult forwards each reply to mHandler, which
 * dismisses the progress dialog and branches on the message kind and the resultType. With flag
 * "add", a verified number is handed back through setResult. With "modify", verification instead
 * triggers modify(), which sends the family member's fields with the number, after which a success
 * reply with any other resultType returns the number.
 */
package com.sylarix.fhcs.stb.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.sylarix.fhcs.stb.R;
import com.sylarix.fhcs.stb.api.HealthResult;
import com.sylarix.fhcs.stb.api.IHealthResult;
import com.sylarix.fhcs.stb.api.TVServer;
import com.sylarix.fhcs.stb.bean.FamilyMember;
import com.sylarix.fhcs.stb.constant.Constants;
import com.sylarix.fhcs.stb.util.CommonUtil;
import com.sylarix.fhcs.stb.util.SPUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DialogActivity extends Activity implements View.OnClickListener,
		IHealthResult {

	private TextView confirmBtn, cancelBtn,input_btn;
	private EditText neirong, input_edit;
	String mobile,code;
	/**
	 * Replaced in onCreate by the "flag" extra; the code below only tests for "modify" and treats
	 * any other value as add.
	 */
	private String flag = "add";
	ProgressDialog progressDialog;
	Intent intent;
	InputMethodManager inputManager;
	FamilyMember fm;
	HealthResult result2;
	TVServer server;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.nickdialog);
		// Callers must pass a "flag" extra; Bundle.getString returns null for a missing key, and
		// flag.equals would then throw.
		flag = getIntent().getExtras().getString("flag"); // 区分修改与新增
		intent = getIntent();
		confirmBtn = (TextView) findViewById(R.id.b2);
		cancelBtn = (TextView) findViewById(R.id.b1);
		input_btn =(TextView)findViewById(R.id.input_btn);
		input_edit =(EditText)findViewById(R.id.input_edt);
		neirong = (EditText) findViewById(R.id.nick_edit);

		input_edit.setOnClickListener(this);
		neirong.setOnClickListener(this);
		inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// 设置修改设置默认的内容
		if (flag.equals("modify")) {
			// Modify mode requires an "entity" extra holding the FamilyMember, because modify()
			// later reads its fields.
			fm = (FamilyMember) getIntent().getExtras().get("entity");
			if (fm.getMobile() != null) {
				neirong.setText(fm.getMobile());
			}
			cancelBtn.setText("取消");
		} else
			cancelBtn.setText("暂不填写");
		confirmBtn.setOnClickListener(this);
		cancelBtn.setOnClickListener(this);
		neirong.setOnClickListener(this);
		input_btn.setOnClickListener(this);
		neirong.requestFocus();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.b2) {
			mobile = neirong.getText().toString();
			code = input_edit.getText().toString();
			// Confirm requires both a number and a code but does not rerun checkPhoneNum; the
			// format check happens only before a code is requested.
			if (mobile!=null&&!mobile.equalsIgnoreCase("")) {
				if (code!=null&&!code.equalsIgnoreCase("")) {
					checkVerifyCode();
				} else {
					Toast.makeText(this,"请输入验证码", 1000).show();
				}
			} else {
				Toast.makeText(this,"请输入联系方式", 1000).show();
			}
		} else if (v.getId() == R.id.b1) {
			// Modify mode finishes without setResult, so the caller gets RESULT_CANCELED; add mode
			// returns RESULT_OK with an empty mobile.
			if (flag.equals("modify")) {
				finish();
			} else {
				intent.putExtra("mobile", "");
				setResult(RESULT_OK, intent);
				finish();
			}
		} else if (v.getId() == R.id.input_btn){
			mobile = neirong.getText().toString();
			if (mobile!=null&&!mobile.equalsIgnoreCase("")) {
				if (checkPhoneNum(mobile)) getVerifyCode();
				else Toast.makeText(this,"请输入合法联系方式", 1000).show();
			} else {
				Toast.makeText(this,"请输入联系方式", 1000).show();
			}
		}else if (v.getId()==R.id.nick_edit) {
			inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
		}else if (v.getId()==R.id.input_edt) {
			inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	/**
	 * Accepts exactly 11 digits, starting with 1, with a second digit of 3, 4, 5, 7 or 8:
	 * "13912345678" passes, "12912345678" fails on its second digit, and "1391234567" fails with
	 * only 10 digits.
	 */
	boolean checkPhoneNum(String mobile){
		String regx = "^1[34578]\\d{9}$";
		Pattern p =Pattern.compile(regx);
		Matcher m = p.matcher(mobile);
		return m.matches();
	}

	void modify() {
		progressDialog = new ProgressDialog(DialogActivity.this);
		CommonUtil.showProgressDialog(progressDialog);
		Map<String, String> params = new HashMap<String, String>();
		// A stored user id is sent with an empty serialNo; without one, the device number goes in
		// serialNo and userId is left empty.
		String userId = SPUtil.getInstance(this).getString(SPUtil.USER_ID, "");
		if (userId != null && !userId.equals("")) {
			params.put("serialNo", "");
			params.put("userId", userId);
		} else {
			params.put("serialNo", CommonUtil.getDeviceNum(this));
			params.put("userId", "");
		}
		// String concatenation turns a null field into the text "null" rather than leaving it out.
		params.put(Constants.Key_familyMember_id, "" + fm.getId());
		params.put(Constants.Key_familyMember_birthday, "" + fm.getBirthday());
		params.put(Constants.Key_familyMember_weight, "" + fm.getWeight());
		params.put(Constants.Key_familyMember_height, "" + fm.getHeight());
		params.put(Constants.Key_familyMember_stepSize, "" + fm.getStepSize());
		params.put(Constants.Key_familyMember_waist, "" + fm.getWaist());
		params.put("medicalHistory", "" + fm.getJwbs());
		// Reads the edit box again rather than the mobile field that was set during verification.
		params.put("mobile", neirong.getText().toString());
		server = new TVServer(this, Constants.URL3,
				Constants.Domain_updateFamily, Constants.Device_Fat, params,
				this);
	}
	
	void getVerifyCode(){

		// Each request replaces progressDialog, and the handler dismisses only the dialog
		// currently stored there.
		progressDialog = new ProgressDialog(DialogActivity.this);
		CommonUtil.showProgressDialog(progressDialog);

		Map<String, String> params = new HashMap<String, String>();
		params.put("mobile", mobile);
		
		server = new TVServer(this, Constants.URL20,
				Constants.Domain_getVeryCode, Constants.Device_Fat, params,
				this);
	}
	
	void checkVerifyCode(){
		
		progressDialog = new ProgressDialog(DialogActivity.this);
		CommonUtil.showProgressDialog(progressDialog);
		
		Map<String, String> params = new HashMap<String, String>();
		params.put("mobile", mobile);
		params.put("verifyCode", code);
		
		server = new TVServer(this, Constants.URL21,
				Constants.Domain_verify, Constants.Device_Fat, params,
				this);
	}

	@Override
	public void onHealthResult(int msg, Object obj) {
		// Wraps the result in a Message so handleMessage runs on the thread that created mHandler,
		// the activity's main thread, where toasts and finish are allowed.
		mHandler.sendMessage(mHandler.obtainMessage(msg, obj));
	}

	public Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Only what values 1 (failure reply) and 4 (success reply) are handled; any other
			// value leaves the progress dialog showing.
			switch (msg.what) {
			case 1:
				server.setStop(true);
				CommonUtil.exitProgressDialog(progressDialog);
				result2 = (HealthResult) msg.obj;
				// Error codes -11, -12 and -14 each get their own message, and every other code is
				// reported as a network failure.
				if (result2.ErrorCode == -11) {
					Toast.makeText(DialogActivity.this,
							"获取验证码失败，请在一分钟后重试！", Toast.LENGTH_SHORT).show();

				} else if (result2.ErrorCode == -12) {
					Toast.makeText(DialogActivity.this, "验证码无效！",
							Toast.LENGTH_SHORT).show();
				} else if (result2.ErrorCode == -14) {
					Toast.makeText(DialogActivity.this, "用户资料更新失败",
							Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(DialogActivity.this, "网络连接失败！",
							Toast.LENGTH_SHORT).show();
				}
				break;
			case 4:
				server.setStop(true);
				CommonUtil.exitProgressDialog(progressDialog);
				HealthResult hr = (HealthResult) msg.obj;
				// A sent code only shows a toast, and the dialog stays open so the user can type
				// the code.
				if(hr.resultType.equalsIgnoreCase(Constants.Domain_getVeryCode)){
					
					Toast.makeText(DialogActivity.this, "验证码已发送到您的手机，请注意查收", Toast.LENGTH_SHORT)
					.show();
				}else if (hr.resultType.equalsIgnoreCase(Constants.Domain_verify)) {
					// A verified code either starts the profile update or returns the number
					// straight away.
					if (flag.equals("modify")) {
						modify();
					} else {
						intent.putExtra("mobile", mobile);
						setResult(RESULT_OK, intent);
						finish();
					}
				}else{
					Toast.makeText(DialogActivity.this, "操作成功", Toast.LENGTH_SHORT)
					.show();
					intent.putExtra("mobile", mobile);
					setResult(RESULT_OK, intent);
					finish();
				}
				break;
			}
		}
	};

}
