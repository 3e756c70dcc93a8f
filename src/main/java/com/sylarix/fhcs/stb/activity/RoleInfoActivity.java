/*
 * Shows one family member's profile, taken from the launching Intent's serializable "entity"
 * extra, and opens the measurement, record, reminder, goal, edit and phone screens, passing that
 * member along. The preflag string in SPUtil decides which button gets focus first, and most
 * outgoing paths rewrite preflag to mark this page as the caller. Deleting a member builds a
 * request for TVServer with this activity as its IHealthResult callback. onHealthResult forwards
 * each result to mHandler, whose codes 1 and 4 close the progress dialog and report failure or
 * success. Pressing back opens FamilyListActivity instead of the previous screen.
 */
package com.sylarix.fhcs.stb.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.sylarix.fhcs.stb.R;
import com.sylarix.fhcs.stb.api.HealthResult;
import com.sylarix.fhcs.stb.api.IHealthResult;
import com.sylarix.fhcs.stb.api.TVServer;
import com.sylarix.fhcs.stb.bean.FamilyMember;
import com.sylarix.fhcs.stb.constant.Constants;
import com.sylarix.fhcs.stb.util.CloseActivityClass;
import com.sylarix.fhcs.stb.util.CommonUtil;
import com.sylarix.fhcs.stb.util.SPUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * 个人信息
 */
@SuppressLint("HandlerLeak")
public class RoleInfoActivity extends Activity implements View.OnClickListener,
		IHealthResult {
	/** 提示灯 */
	private ProgressDialog progressDialog;
	/**
	 * Log tag used by mHandler for delete failure and success.
	 */
	private final String Tag = "RoleInfoActivity";

	private TextView height, weight, stepSize, waist, age;
	private Button edit, set, del, records, test, notice;
	/**
	 * Member shown on this page, read again from the Intent's "entity" extra on each onStart;
	 * every click path reads from it.
	 */
	FamilyMember fm;
	/**
	 * Created in the delete confirmation; mHandler calls setStop(true) on it once a result
	 * arrives.
	 */
	private TVServer server;
	private Button roleinfo_addrecord;
	ImageView img;
	private TextView roleName;
	private Button btnPhone;
	private TextView tvPhone;
	/**
	 * Value of SPUtil.preflag at creation, used only to pick the button that starts with focus.
	 */
	private String preFlag;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.roleinfo);
		init();
		CloseActivityClass.getInstance().addActivity(this);
	}

	private void init() {
		tvPhone=(TextView) findViewById(R.id.roleinfo_rolephone_value);
		btnPhone=(Button) findViewById(R.id.roleinfo_editphone);
		btnPhone.setOnClickListener(this);
		img = (ImageView) findViewById(R.id.roleinfo_img);
		roleName = (TextView) findViewById(R.id.roleinfo_roleName);
		height = (TextView) findViewById(R.id.roleinfo_roleheight_value);
		weight = (TextView) findViewById(R.id.roleinfo_roleweight_value);
		stepSize = (TextView) findViewById(R.id.roleinfo_rolestepsize_value);
		waist = (TextView) findViewById(R.id.roleinfo_rolewaist_value);
		age = (TextView) findViewById(R.id.roleinfo_roleage_value);
		edit = (Button) findViewById(R.id.roleinfo_edit);
		set = (Button) findViewById(R.id.roleinfo_set_goal);
		records = (Button) findViewById(R.id.roleinfo_records);
		test = (Button) findViewById(R.id.roleinfo_test);
		del = (Button) findViewById(R.id.roleinfo_del);
		roleinfo_addrecord = (Button) findViewById(R.id.roleinfo_addrecord);
		roleinfo_addrecord.setOnClickListener(this);
		del.setOnClickListener(this);
		notice = (Button) findViewById(R.id.roleinfo_notice);
		edit.setOnClickListener(this);
		set.setOnClickListener(this);
		records.setOnClickListener(this);
		test.setOnClickListener(this);
		notice.setOnClickListener(this);

		// Falls back to "0" when nothing is stored, which reaches the final else and focuses test.
		preFlag = SPUtil.getInstance(this).getString(SPUtil.preflag, "0");
		// For example, returning from CreateRoleActivity focuses edit, while ReadyMeasureActivity,
		// FamilyListActivity, AddTestRecordActivity and any unknown value all focus test.
		if (preFlag.equalsIgnoreCase("CreateRoleActivity")) {
			edit.requestFocus();
		} else if (preFlag.equalsIgnoreCase("ReadyMeasureActivity")
				|| preFlag.equalsIgnoreCase("FamilyListActivity")) {
			test.requestFocus();
		} else if (preFlag.equalsIgnoreCase("MedicationRemiderActivity")) {
			notice.requestFocus();
		} else if (preFlag.equalsIgnoreCase("HealthRecordsActivity")) {
			records.requestFocus();
		} else if (preFlag.equalsIgnoreCase("AddTestRecordActivity")) {
			test.requestFocus();
		} else {
			test.requestFocus();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// The page name must match the one in onPause so the analytics library can pair page start
		// and end.
		MobclickAgent.onPageStart("个人信息页"); // 统计页面
		MobclickAgent.onResume(this); // 统计时长
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("个人信息页");
		MobclickAgent.onPause(this);
	}

	/**
	 * Height, waist and step size are cast to int, so any fractional part is dropped from the
	 * label, while weight is shown as returned.
	 */
	private void initData() {
		fm = (FamilyMember) getIntent().getSerializableExtra("entity");

		if (fm != null) {
			img.setImageResource(CommonUtil.ImageId(fm.getFamilyRoleName()
					.trim(), fm.getGender().trim()));
		}
		age.setText("：" + fm.getAge() + " 岁");
		roleName.setText(fm.getFamilyRoleName());
		height.setText("：" + (int) fm.getHeight() + " 厘米");
		weight.setText("：" + fm.getWeight() + " 公斤");
		waist.setText("：" + (int) fm.getWaist() + " 厘米");
		stepSize.setText("：" + (int) fm.getStepSize() + " 厘米");
		// A null or empty mobile shows the placeholder 暂无 instead of a blank value.
		if(fm.getMobile()==null||fm.getMobile().equals("")){
			tvPhone.setText("：暂无");
		}else{
			tvPhone.setText("："+fm.getMobile());
		}
	}

	@Override
	protected void onStart() {
		// Runs initData before super.onStart on every start, including returns from screens opened
		// here, so the labels are refilled each time.
		initData();
		super.onStart();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Started for a result with request code 0; onActivityResult reads the new number from the
		// "mobile" extra.
		case R.id.roleinfo_editphone:
			Intent in=new Intent(this, DialogActivity.class);
			in.putExtra("flag", "modify");
			in.putExtra("entity", fm);
			startActivityForResult(in, 0);
			break;
		case R.id.roleinfo_test:
			Intent intent3 = new Intent(this, ReadyMeasureActivity.class);
			intent3.putExtra("roleName", fm.getFamilyRoleName());
			intent3.putExtra("entity", fm);
			// Marks this page as the caller for ReadyMeasureActivity and stores "false" under
			// main_test before starting it.
			SPUtil.getInstance(this).putString(SPUtil.preflag,
					SPUtil.RoleInfoActivity);
			SPUtil.getInstance(this).putString(SPUtil.main_test, "false");
			startActivity(intent3);
			break;
		case R.id.roleinfo_addrecord: // 测试补录
			Intent addIntent = new Intent(this, AddTestRecordActivity.class);
			addIntent.putExtra("entity", fm);
			// Marks this page as the caller in the same way as the test button before opening the
			// add-record screen.
			SPUtil.getInstance(this).putString(SPUtil.preflag,
					SPUtil.RoleInfoActivity);
			SPUtil.getInstance(this).putString(SPUtil.main_test, "false");
			startActivity(addIntent);
			break;
		case R.id.roleinfo_records:
			Intent intent2 = new Intent(this, HealthRecordsActivity.class);
			intent2.putExtra("roleName", fm.getFamilyRoleName());
			intent2.putExtra("gender", fm.getGender());
			intent2.putExtra("entity", fm);
			SPUtil.getInstance(this).putString(SPUtil.preflag,
					"RoleInfoActivity");
			startActivity(intent2);
			// The records and edit paths finish this page after starting the next one, while test,
			// add-record, notice, goal and phone leave it on the back stack.
			finish();
			break;
		case R.id.roleinfo_notice:
			// The member's id, gender and role name are also stored under the reminder keys in
			// SPUtil, in addition to the Intent extras.
			SPUtil.getInstance(this).putString(
					SPUtil.RoleInfoActivity_Mereminder_famId,
					String.valueOf(fm.getId()));
			SPUtil.getInstance(this).putString(
					SPUtil.RoleInfoActivity_Mereminder_famGender,
					fm.getGender());
			SPUtil.getInstance(this).putString(
					SPUtil.RoleInfoActivity_Mereminder_famRoleName,
					fm.getFamilyRoleName());
			Intent intents = new Intent(this, MedicationReminderActivity.class);
			intents.putExtra("entity", fm);
			// Passes on whatever "list" extra this page was started with.
			intents.putExtra("list", getIntent().getSerializableExtra("list"));
			SPUtil.getInstance(this).putString(SPUtil.preflag,
					"RoleInfoActivity");
			startActivity(intents);
			break;
		case R.id.roleinfo_set_goal:
			SPUtil.getInstance(this).putString(SPUtil.preflag,
					"RoleInfoActivity");
			Intent intenGoal = new Intent(this, SetGoalActivity.class);
			intenGoal.putExtra("flag", "setGoal");
			intenGoal.putExtra("entity", fm);
			startActivity(intenGoal);
			break;
		case R.id.roleinfo_edit:
			Intent intentt = new Intent(this, CreateRoleActivity.class);
			intentt.putExtra("flag", "modify");
			intentt.putExtra("entity", fm);
			startActivity(intentt);
			finish();
			break;
		case R.id.roleinfo_del:

			// The master member cannot be deleted; only other members get the confirmation dialog.
			if (fm.isMasterFamilyMember()) {
				Toast.makeText(this, "主家庭成员不能删除", 2000).show();

			} else {
				new AlertDialog.Builder(RoleInfoActivity.this, AlertDialog.THEME_HOLO_LIGHT)
						.setTitle("温馨提示")
						.setMessage("您确定要删除该角色吗？")
						.setPositiveButton("删除",
								new DialogInterface.OnClickListener() {

									public void onClick(DialogInterface dialog,
											int which) {
										// On confirm, shows the progress dialog, builds the
										// request parameters and creates TVServer with this
										// activity as the result callback.
										long fmId = fm.getId();

										// 提示灯
										progressDialog = new ProgressDialog(
												RoleInfoActivity.this);
										CommonUtil
												.showProgressDialog(progressDialog);
										Map<String, String> params = new HashMap<String, String>();

										String userId = SPUtil.getInstance(
												RoleInfoActivity.this)
												.getString(SPUtil.USER_ID, "");
										// A logged-in user is identified by userId with an empty
										// serialNo; otherwise the device number goes in serialNo
										// and userId is empty.
										if (userId != null
												&& !userId.equals("")) {
											params.put("serialNo", "");
											params.put("userId", userId);
										} else {
											params.put("serialNo",
													CommonUtil
															.getDeviceNum(RoleInfoActivity.this));
											params.put("userId", "");
										}

										// The member id is sent as a decimal string, for example
										// 42 becomes "42".
										params.put("id", fmId + "");

										server = new TVServer(
												RoleInfoActivity.this,
												Constants.URL2,
												Constants.Domain_deleteFamily,
												Constants.Device_Fat, params,
												RoleInfoActivity.this);
										dialog.dismiss();
									}
								})
						.setNegativeButton("取消",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int which) {
										dialog.dismiss();
									}
								}).show();
			}
			break;
		default:
			break;
		}
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {

		// Back is handled on every action except ACTION_UP, and super is not called for it, so the
		// default back behaviour never runs.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
				&& event.getAction() != KeyEvent.ACTION_UP) {
			
			// Coming from ReadyMeasureActivity copies its stored int to the RoleInfoActivity key;
			// any other caller copies the FamilyListActivity value instead, each defaulting to 0.
			// Both branches reset preflag to this page.
			if(SPUtil.getInstance(this).getString(SPUtil.preflag, "0").equalsIgnoreCase(SPUtil.ReadyMeasureActivity)){
				SPUtil.getInstance(this).putInt(SPUtil.RoleInfoActivity,
						SPUtil.getInstance(this).getInt(SPUtil.ReadyMeasureActivity, 0));
				SPUtil.getInstance(this).putString(SPUtil.preflag,
						"RoleInfoActivity");
			}else{
				SPUtil.getInstance(this).putInt(SPUtil.RoleInfoActivity,
						SPUtil.getInstance(this).getInt(SPUtil.FamilyListActivity, 0));
				SPUtil.getInstance(this).putString(SPUtil.preflag,
						"RoleInfoActivity");
			}
			Intent intent = new Intent(this, FamilyListActivity.class);
			startActivity(intent);
			finish();
			return false;
		}

		return super.dispatchKeyEvent(event);

	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK with non-null data updates the phone number; the request code is not
		// checked.
		if (resultCode == RESULT_OK) {
			if (data != null) {
				final String mobile = data.getStringExtra("mobile");
				// Updates both the label and fm, so screens opened from here afterwards receive
				// the new number.
				tvPhone.post(new Runnable() {

					@Override
					public void run() {
						tvPhone.setText("："+mobile);
						fm.setMobile(mobile);
					}
				});

			}
		}
	}
	/**
	 * 处理请求的结果的Handler
	 */
	public Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// msg.what is the code reported to onHealthResult: 1 carries a HealthResult describing
			// the failure, 4 means the delete succeeded, and other codes are ignored.
			int code = msg.what;

			switch (code) {
			case 1:
				// Both handled codes stop the server and close the progress dialog before showing
				// the outcome.
				server.setStop(true);
				CommonUtil.exitProgressDialog(progressDialog);
				HealthResult errResult = (HealthResult) msg.obj;
				Log.e(Tag, "error :" + errResult.ErrorMsg + " errorCode :"
						+ errResult.ErrorCode);
				Toast.makeText(RoleInfoActivity.this, "删除失败！", Toast.LENGTH_SHORT).show();
				break;
			case 4:
				server.setStop(true);
				CommonUtil.exitProgressDialog(progressDialog);
				Log.e(Tag, "success");
				Toast.makeText(RoleInfoActivity.this, "删除成功！", Toast.LENGTH_SHORT).show();
				// After a successful delete the family list opens, without the member, and this
				// page closes.
				Intent intentDel = new Intent(
						RoleInfoActivity.this,
						FamilyListActivity.class);
				startActivity(intentDel);
				finish();
				break;
			}

		}

	};

	@Override
	public void onHealthResult(int msg, Object obj) {
		// The Handler is created with the activity as a field, so it is tied to the main thread's
		// looper, and results are always handled there whatever thread calls this method.
		mHandler.sendMessage(mHandler.obtainMessage(msg, obj));

	}
}
