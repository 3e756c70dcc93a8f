/*
 * onClick checks that both fields are non-empty before it starts LoginRequest, so no request goes
 * out with a blank phone or password. LoginRequest shows a progress dialog on the UI thread and
 * fetches the URL from Constants.urlLogin off that thread. Back on the UI thread it parses the
 * reply. Only status "0000" stores the ids and finishes the activity; every other reply leaves the
 * screen open with a toast. onPreExecute creates the dialog in the progressDialog field and
 * onPostExecute dismisses it.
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
import android.widget.EditText;
import android.widget.Toast;

import com.sylarix.fhcs.stb.R;
import com.sylarix.fhcs.stb.constant.Constants;
import com.sylarix.fhcs.stb.util.CommonUtil;
import com.sylarix.fhcs.stb.util.HttpUtil;
import com.sylarix.fhcs.stb.util.SPUtil;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Logs a user in on this box by phone number and password (Constants.urlLogin). On success the
 * user's id and family id are kept in SPUtil and the screen closes, back to the one that opened it
 * (IndexActivity or the service list, extra "comefrom"). The register button opens
 * RegisterOneActivity.
 */
public class LoginActivity extends Activity implements OnClickListener {
	private EditText edtPhone, edtPass;
	private Button btnLogin, btnRegister;
	private ProgressDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		edtPhone = (EditText) findViewById(R.id.login_edt_phone);
		edtPass = (EditText) findViewById(R.id.login_edt_pass);
		btnLogin = (Button) findViewById(R.id.btn_login_login);
		btnRegister = (Button) findViewById(R.id.btn_login_register);
		btnLogin.setOnClickListener(this);
		btnRegister.setOnClickListener(this);
		edtPhone.requestFocus();
	}

	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("登录界面");
		MobclickAgent.onResume(this);
	}

	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("登录界面");
		MobclickAgent.onPause(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_login_login) {
			// Because of trimming, input of only spaces counts as empty and gets the prompt
			// instead of a request.
			String phone = edtPhone.getText().toString().trim();
			String pass = edtPass.getText().toString().trim();
			if (phone.equals("")) {
				Toast.makeText(this, "请输入手机号", Toast.LENGTH_SHORT).show();
			} else if (pass.equals("")) {
				Toast.makeText(this, "请输入密码", Toast.LENGTH_SHORT).show();
			} else {
				// The device number from CommonUtil goes into the login URL together with the
				// phone and password.
				new LoginRequest().execute(Constants.urlLogin(phone, pass, CommonUtil.getDeviceNum(this)));
			}
		} else if (v.getId() == R.id.btn_login_register) {
			startActivity(new Intent(this, RegisterOneActivity.class));
		}
	}

	/**
	 * The answer has the shape of the other /rest/stb calls: status "0000" with the user in "data"
	 * (id, familyId), otherwise error.message.
	 */
	private class LoginRequest extends AsyncTask<Object, Void, String> {
		@Override
		protected void onPreExecute() {
			// A new dialog is made for each request and kept in the field, so onPostExecute
			// dismisses the same one.
			progressDialog = new ProgressDialog(LoginActivity.this);
			CommonUtil.showProgressDialog(progressDialog);
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(Object... params) {
			// Runs off the UI thread. Whatever string comes back, including the "ERROR" marker
			// checked below, is handed to onPostExecute.
			return HttpUtil.getStringContent((String) params[0]);
		}

		@Override
		protected void onPostExecute(String result) {
			// The dialog is dismissed first, so every outcome below, including the early return,
			// leaves no dialog showing.
			CommonUtil.exitProgressDialog(progressDialog);
			// A reply of exactly "ERROR", ignoring surrounding whitespace, is shown as a server
			// timeout, and parsing is skipped.
			if (result.trim().equals("ERROR")) {
				Toast.makeText(LoginActivity.this, "服务器响应超时!", Toast.LENGTH_SHORT).show();
				return;
			}
			// Fallback text, used when the reply is not JSON, has no error object, or has an empty
			// error message.
			String message = "登录失败!";
			try {
				JSONObject jo = new JSONObject(result);
				// optString gives "" for a missing status, so such a reply falls through to the
				// error branch.
				if (jo.optString("status").equals("0000")) {
					// getJSONObject throws when "data" is missing; the catch below then leads to
					// the fallback toast.
					JSONObject data = jo.getJSONObject("data");
					SPUtil.getInstance(LoginActivity.this).putString(SPUtil.USER_ID, data.optString("id"));
					SPUtil.getInstance(LoginActivity.this).putString(SPUtil.USER_FAMILYID, data.optString("familyId"));
					Toast.makeText(LoginActivity.this, "登录成功!", Toast.LENGTH_SHORT).show();
					// finish returns to the screen that started this one. The return after it
					// keeps the failure toast at the end from showing too.
					finish();
					return;
				}
				JSONObject error = jo.optJSONObject("error");
				// Only a non-empty server message replaces the fallback text.
				if (error != null && !error.optString("message").equals("")) {
					message = error.optString("message");
				}
			} catch (JSONException e) {
				// Parse errors are only logged; the user still sees the fallback message below.
				e.printStackTrace();
			}
			Toast.makeText(LoginActivity.this, message, Toast.LENGTH_SHORT).show();
		}
	}
}
