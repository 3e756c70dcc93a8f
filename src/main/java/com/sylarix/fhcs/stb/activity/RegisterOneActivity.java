/*
 * Registers a new account from a phone number, a verification code and one chosen family-member
 * profile. The profiles come from CommonUtil.getYzList(), and the top and low buttons move `index`
 * through them. getVerifyCodeReq() and registerReq() check the inputs first and then start an
 * AsyncTask that fetches the built URL through HttpUtil off the UI thread. Back on the UI thread,
 * each task stores a result code in the shared `PF` field and calls initResult(), which shows a
 * toast and closes the screen after a successful registration. Both tasks write to the same
 * `progressDialog` field, so each one dismisses whichever dialog that field holds when it
 * finishes.
 */
package com.sylarix.fhcs.stb.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.sylarix.fhcs.stb.R;
import com.sylarix.fhcs.stb.bean.FamilyMember;
import com.sylarix.fhcs.stb.constant.Constants;
import com.sylarix.fhcs.stb.util.CommonUtil;
import com.sylarix.fhcs.stb.util.HttpUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterOneActivity extends Activity implements OnClickListener{
	private Button btnSure,btnCancle,btnHelp,btnGetCode;
	private EditText edtPhone,edtCode;
	/**
	 * Result codes stored in PF by the request tasks; PF starts at 1000, which matches none of
	 * them, so initResult() shows nothing until a task has set a code.
	 */
	private final static int OKGetYZM = 1002;
	private final static int FailServer = 1001;
	private final static int FailGetYZM = 1003;
	private final static int FailRegister = 1005;
	private final static int OKRegister = 1004;
	private int PF = 1000;
	private String  strPhone,code;
	private ProgressDialog progressDialog;
	InputMethodManager inputManager ;
	
	private ImageView icon;
	private TextView roletxt;
	private Button top,low;
	/**
	 * Position in getFamilyMemberList of the profile on screen; its fields are the ones sent by
	 * registerReq().
	 */
	int index;
	/**
	 * Static, so the list is shared by every instance of this activity; onStart() replaces it each
	 * time.
	 */
	private static List<FamilyMember> getFamilyMemberList = new ArrayList<FamilyMember>();
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_registerone);
		top =(Button) findViewById(R.id.btn_top) ;
		low =(Button) findViewById(R.id.btn_low) ;
		icon =(ImageView) findViewById(R.id.re_img) ;
		roletxt = (TextView) findViewById(R.id.re_txt);
		top.setOnClickListener(this);
		low.setOnClickListener(this);
		
		btnHelp=(Button)findViewById(R.id.topview_helpBtn);
		btnHelp.setVisibility(View.GONE);
		btnSure=(Button)findViewById(R.id.registerone_btn_sure);
		btnCancle=(Button)findViewById(R.id.registerone_btn_cancle);
		btnGetCode=(Button)findViewById(R.id.registerone_btn_getcode);
		edtCode=(EditText)findViewById(R.id.registerone_code);
		edtPhone=(EditText)findViewById(R.id.registerone_phone);
		edtPhone.setOnClickListener(this);
		edtCode.setOnClickListener(this);

		inputManager=(InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);

		btnSure.setOnClickListener(this);
		btnCancle.setOnClickListener(this);
		edtPhone.setOnClickListener(this);
		btnGetCode.setOnClickListener(this);
		edtPhone.requestFocus();
	}
	
	@Override
	protected void onStart() {
		// Each start reloads the profiles and returns to the first one; get(0) expects the list to
		// have at least one entry.
		getFamilyMemberList = CommonUtil.getYzList();
		index = 0;
		icon.setImageResource(getFamilyMemberList.get(0).getImageId());
		roletxt.setText(getFamilyMemberList.get(0).getFamilyRoleName());
		super.onStart();
	}


	@Override
	public void onClick(View v) {
		if(v.getId()==R.id.registerone_btn_sure){
			registerReq();
		}else if (v.getId()==R.id.registerone_btn_cancle) {
			finish();
		}
		else if (v.getId()==R.id.registerone_btn_getcode) {
			getVerifyCodeReq();
		}
		else if (v.getId()==R.id.registerone_phone) {
			// Tapping either text field toggles the soft keyboard rather than only showing it.
			inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
		}
		else if (v.getId()==R.id.registerone_code) {
			inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
		}
		else if (v.getId()==R.id.btn_top) {
			// Steps back one profile and clamps at 0, e.g. index 0 becomes -1 and then 0 again.
			if(getFamilyMemberList.size()>0){
				index=index-1;
				index =index>=0?index:0;
				icon.setImageResource(getFamilyMemberList.get(index).getImageId());
				roletxt.setText(getFamilyMemberList.get(index).getFamilyRoleName());
			}
		}
		else if (v.getId()==R.id.btn_low) {
			// Steps forward and clamps at the last position, e.g. with 3 profiles index 2 becomes
			// 3 and then 2.
			index=index+1;
			index =index>(getFamilyMemberList.size()-1)?(getFamilyMemberList.size()-1):(index);
			icon.setImageResource(getFamilyMemberList.get(index).getImageId());
			roletxt.setText(getFamilyMemberList.get(index).getFamilyRoleName());
		}
	}
	
	
private void getVerifyCodeReq() {
		// Checks in order: non-empty after trimming, a valid phone format, then network access,
		// and stops at the first failure with a toast.
		strPhone=edtPhone.getText().toString().trim();
		if (strPhone!=null&&!(strPhone.equalsIgnoreCase(""))) {
			if (!CommonUtil.checkPhoneNum(strPhone)) {
				Toast.makeText(this, "请输入合法联系方式", Toast.LENGTH_SHORT).show();
				return;
			}	
			else {
					if (!CommonUtil.isEnabledNetWork(this)) {
					Toast.makeText(this, "您的网络没连接好，请检查后重试！", Toast.LENGTH_SHORT).show();
					return;
				}
				else {
					GetYZMRequest re=new GetYZMRequest();
					re.execute(Constants.urlYZMRegister(strPhone));	
				}
			}	
		}else {
			Toast.makeText(this, "请输入联系方式", Toast.LENGTH_SHORT).show();
			return;
		}		
	}
	
		
private void registerReq() {
		// Same checks as getVerifyCodeReq(), but an empty code is reported before the phone format
		// is checked.
		strPhone=edtPhone.getText().toString().trim();
		code=edtCode.getText().toString().trim();
		if (strPhone!=null&&!(strPhone.equalsIgnoreCase(""))) {
			if (code==null||code.equalsIgnoreCase("")) {
				Toast.makeText(this, "请输入验证码", Toast.LENGTH_SHORT).show();
				return;
			}else {
				if (!CommonUtil.checkPhoneNum(strPhone)) {
					Toast.makeText(this, "请输入合法联系方式", Toast.LENGTH_SHORT).show();
					return;
				}
				else {
						if (!CommonUtil.isEnabledNetWork(this)) {
						Toast.makeText(this, "您的网络没连接好，请检查后重试！", Toast.LENGTH_SHORT).show();
						return;
					}
					else {
						RegisterRequest re=new RegisterRequest();
						// Sends the selected profile's fields with the phone and code; numeric
						// fields become strings by appending "", and the second argument is an
						// empty string.
						re.execute(Constants.urlRegisterNew
									(strPhone,"", getFamilyMemberList.get(index).getGender(), 
									 getFamilyMemberList.get(index).getBirthday(),
									 getFamilyMemberList.get(index).getFamilyRoleName(), 
									 getFamilyMemberList.get(index).getWeight()+"", 
									 getFamilyMemberList.get(index).getHeight()+"", 
									 getFamilyMemberList.get(index).getStepSize()+"", 
									 getFamilyMemberList.get(index).getWaist()+"", code));	
					}
				}
			}	
		}else {
			Toast.makeText(this, "请输入联系方式", Toast.LENGTH_SHORT).show();
			return;
		}		
	}
	


	/**
	 * Requests a verification code for the URL passed as the only execute() argument.
	 */
	private class GetYZMRequest extends AsyncTask<Object, Void, String> {
		private String url ;
		@Override
		protected void onPreExecute() {
			progressDialog =new ProgressDialog(RegisterOneActivity.this) ;
			CommonUtil.showProgressDialog(progressDialog);
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(Object... params) {
			url =(String)params[0];
			Log.e("GetCodeUrl",url+"");
			return HttpUtil.getStringContent(url);
		}

		@Override
		protected void onPostExecute(String result) {
			// HttpUtil's "ERROR" reply is treated as no server response; otherwise status "0000"
			// means success, and any other status uses error.message as the toast text.
			if (result.toString().trim().equals("ERROR")) {
				PF=FailServer;
				initResult("");
			} else {
				try {
					JSONObject jo=new JSONObject(result);
					if (jo.optString("status").equals("0000")) {
						PF=OKGetYZM;
						initResult("");
					}else {
						String message=jo.optJSONObject("error").optString("message");
						PF=FailGetYZM;
						initResult(message);
					}
					
				} catch (JSONException e) {
					PF=FailGetYZM;
					initResult("");
					System.out.println("解析错误");
					e.printStackTrace();
				}
			}
			// Runs after every branch, so the dialog is closed whatever the outcome.
			CommonUtil.exitProgressDialog(progressDialog);
			super.onPostExecute(result);
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
		}
		
	}
	
	/**
	 * Same flow as GetYZMRequest, but it sets the registration result codes.
	 */
	private class RegisterRequest extends AsyncTask<Object, Void, String> {
		private String urlReg ;
		@Override
		protected void onPreExecute() {
			progressDialog =new ProgressDialog(RegisterOneActivity.this) ;
			CommonUtil.showProgressDialog(progressDialog);
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(Object... params) {
			urlReg =(String)params[0];
			Log.e("urlReg",urlReg+"");
			String result=HttpUtil.getStringContent(urlReg);
			System.out.println("result="+result);
			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			if (result.toString().trim().equals("ERROR")) {
				PF=FailServer;
				initResult("");
			} else {
				try {
					JSONObject jo=new JSONObject(result);
					if (jo.optString("status").equals("0000")) {
						PF=OKRegister;
						initResult("");
					}else {
						String message=jo.optJSONObject("error").optString("message");
						PF=FailRegister;
						initResult(message);
					}
					
				} catch (JSONException e) {
					PF=FailRegister;
					initResult("");
					System.out.println("解析错误");
					e.printStackTrace();
				}
			}
			CommonUtil.exitProgressDialog(progressDialog);
			super.onPostExecute(result);
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
		}
		
	}
	

	/**
	 * Turns PF into user feedback; for the failure codes an empty errormsg falls back to a fixed
	 * text, and OKRegister also finishes the activity.
	 */
	private void initResult(String errormsg) {
		if (PF == FailServer) {
			Toast.makeText(this, "服务器响应超时!", Toast.LENGTH_SHORT).show();
		} else if (PF == OKGetYZM) {
			Toast.makeText(this, "验证码已发送，请注意查收!", Toast.LENGTH_SHORT).show();
		}
		else if (PF == FailGetYZM) {
			if (errormsg.equals("")) {
				Toast.makeText(this, "验证码发送失败!", Toast.LENGTH_SHORT).show();
			}else {
				Toast.makeText(this, errormsg, Toast.LENGTH_SHORT).show();
			}
		}
		else if (PF == FailRegister) {
			if (errormsg.equals("")) {
				Toast.makeText(this, "注册失败!", Toast.LENGTH_SHORT).show();
			}else {
				Toast.makeText(this, errormsg, Toast.LENGTH_SHORT).show();
			}
		}
		else if (PF == OKRegister) {
			Toast.makeText(this, "注册成功!", Toast.LENGTH_SHORT).show();
			finish();
			//結束界面
		}
	}
}
