/*
 * Shows the profile of the user whose id is stored in SPUtil. onCreate() builds the image options,
 * wires the change-number button and starts GetInfoRequest, which fetches the user and parses the
 * "data" object into a User. initResult() then either shows an error toast or calls initShow(),
 * which fills the text views and loads the avatar. The change-number button clears the stored user
 * and family ids and closes the screen, and the static `instance` lets other code reach the live
 * activity.
 */
package com.sylarix.fhcs.stb.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sylarix.fhcs.stb.R;
import com.sylarix.fhcs.stb.bean.User;
import com.sylarix.fhcs.stb.constant.Constants;
import com.sylarix.fhcs.stb.util.CommonUtil;
import com.sylarix.fhcs.stb.util.HttpUtil;
import com.sylarix.fhcs.stb.util.SPUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterResultActivity extends Activity {
	private TextView tvNickName,tvDate,tvEmail,tvPhone;
	private ImageView img;
	private Button btnChangeNum,btnHelp;
	/**
	 * Built by initOptions() in onCreate(), before initShow() can use it.
	 */
	private DisplayImageOptions options;
	private User user;
	/**
	 * Result codes the request task stores in PF for initResult(); the starting value 1000 matches
	 * none of them.
	 */
	private final static int OK = 1002;
	private final static int FailServer = 1001;
	private final static int Fail = 1003;
	private int PF = 1000;
	private  ProgressDialog progressDialog;
	/**
	 * Holds the most recently created instance. It is set in onCreate and cleared when that
	 * instance is destroyed.
	 */
	public static RegisterResultActivity instance = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register_result);
		// Set before the request starts, so getInstance() returns this activity for its whole
		// life.
		instance = this;
		initOptions();
		btnHelp = (Button) findViewById(R.id.topview_helpBtn);
		btnHelp.setVisibility(View.GONE);
		img=(ImageView) findViewById(R.id.register_img);
		tvNickName=(TextView) findViewById(R.id.register_nickname);
		tvPhone=(TextView) findViewById(R.id.register_phone);
		tvEmail=(TextView) findViewById(R.id.register_email);
		tvDate=(TextView) findViewById(R.id.register_date);
		btnChangeNum=(Button) findViewById(R.id.btn_changeNum);
		btnChangeNum.requestFocus();
		btnChangeNum.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Clears the stored user and family ids before finishing, so the next lookup
				// through SPUtil finds no user.
				SPUtil.getInstance(RegisterResultActivity.this).putString(SPUtil.USER_ID, "");
				SPUtil.getInstance(RegisterResultActivity.this).putString(SPUtil.USER_FAMILYID, "");
				finish();			
			}
		});
		
		// Without network only a toast is shown, and the views keep their layout defaults.
		if (!CommonUtil.isEnabledNetWork(this)) {
			Toast.makeText(this, "您的网络没连接好，请检查后重试！", Toast.LENGTH_SHORT).show();
			return;
		}else{
			GetInfoRequest req=new GetInfoRequest();
			// The user id comes from SPUtil, with "" when none is stored.
			req.execute(Constants.urlShowStbUser(SPUtil.getInstance(this).getString(SPUtil.USER_ID, "")));
		}
	}
	
	public static RegisterResultActivity getInstance() {
	        return instance;
	    }

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears the reference only if it still points at this instance, so a newer instance
		// created earlier stays reachable.
		if (instance == this) {
			instance = null;
		}
	}
	
	private void initOptions() {
		// The "nopeople" drawable covers loading, an empty URI and failure; RGB_565 uses 2 bytes
		// per pixel instead of 4.
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.nopeople)
				.showImageForEmptyUri(R.drawable.nopeople)
				.showImageOnFail(R.drawable.nopeople)
				.cacheInMemory(true).cacheOnDisk(true)
				.considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();// 构建完成
	}

	private class GetInfoRequest extends AsyncTask<Object, Void, String> {
		private String url ;
		@Override
		protected void onPreExecute() {
			progressDialog =new ProgressDialog(RegisterResultActivity.this) ;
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
			if (result.toString().trim().equals("ERROR")) {
				PF=FailServer;
				initResult("");
			} else {
				try {
					JSONObject jo=new JSONObject(result);
					if (jo.optString("status").equals("0000")) {
						JSONObject joUser=jo.optJSONObject("data");
						String id = "";
						// isNull() is true for both a missing key and a JSON null, so in either
						// case the field stays an empty string.
						if (!joUser.isNull("id")) {
							id=joUser.optString("id");
						}
						String nickName = "";
						if (!joUser.isNull("nickName")) {
							nickName=joUser.optString("nickName");
						}
						String imgPath = "";
						if (!joUser.isNull("avatarPath")) {
							imgPath=joUser.optString("avatarPath");
						}
						String phoneNumber = "";
						if (!joUser.isNull("phoneNumber")) {
							phoneNumber=joUser.optString("phoneNumber");
						}
						String email = "";
						if (!joUser.isNull("email")) {
							email=joUser.optString("email");
						}
						String createTime = "";
						if (!joUser.isNull("createTime")) {
							createTime=joUser.optString("createTime");
						}
						
						// The constructor order differs from the parse order: phone, email and
						// time come before the image path.
						user=new User(id, nickName, phoneNumber, email, createTime, imgPath);
						
						// Setting OK before initResult() is what makes it call initShow() with the
						// user just built.
						PF=OK;
						initResult("");
					}else {
						String message=jo.optJSONObject("error").optString("message");
						PF=Fail;
						initResult(message);
					}
					
				} catch (JSONException e) {
					PF=Fail;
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
	
private void initShow() {
	if (user.getNickName()!=null&&!user.getNickName().equals("")) {
		tvNickName.setText(user.getNickName()+"");
	}else {
		tvNickName.setText("暂无昵称");
	}
	
	if (user.getPhoneNumber()!=null&&!user.getPhoneNumber().equals("")) {
		// Hides the middle four digits, e.g. "13812345678" becomes "138****5678"; substring(7, 11)
		// needs at least 11 characters.
		String showTxt = user.getPhoneNumber().substring(0, 3)+"****"+user.getPhoneNumber().substring(7, 11);
		tvPhone.setText(showTxt);
	}else {
		tvPhone.setText("暂无联系方式");
	}
	
	if (user.getEmail()!=null&&!user.getEmail().equals("")) {
		tvEmail.setText(user.getEmail()+"");
	}else {
		tvEmail.setText("暂无邮箱");
	}

	if (user.getCreateTime()!=null&&!user.getCreateTime().equals("")) {
		tvDate.setText(user.getCreateTime()+"");
	}else {
		tvDate.setText("暂无注册时间");
	}
	
	// The avatar URL is Constants.baseURL followed by the stored path; when loading fails, the
	// options show the placeholder image.
	ImageLoader.getInstance().displayImage(Constants.baseURL+user.getImgPath(), img, options);
}

/**
 * Only OK fills the screen; FailServer and Fail show toasts, and Fail uses errormsg unless it is
 * empty.
 */
private void initResult(String errormsg) {
	if (PF == FailServer) {
		Toast.makeText(this, "服务器响应超时!", Toast.LENGTH_SHORT).show();
	} else if (PF == Fail) {
		if (errormsg.equals("")) {
			Toast.makeText(this, "获取失败!", Toast.LENGTH_SHORT).show();
		}else {
			Toast.makeText(this, errormsg, Toast.LENGTH_SHORT).show();
		}
	} 
	else if (PF == OK) {
		initShow();
	}
}
}
