/*
 * Lets a user type in a health measurement (weight, temperature, blood pressure, blood glucose or
 * body fat) for a family member, checks it and submits it. onCreate builds the fixed device list,
 * binds the views and shows the first device. The device arrows then cycle devices, and freshRight
 * relabels the shared input rows for each one. Where the member is picked on this screen, onStart
 * asks the server for the family list, and the role arrows step through the answer. Confirm
 * validates the fields and startCommitServer sends them; both requests answer through
 * onHealthResult into mHandler, which fills the picker or opens MeasureResultActivity. The SPUtil
 * preflag value and main_test choose which of these modes applies.
 */
package com.sylarix.fhcs.stb.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.sylarix.fhcs.stb.R;
import com.sylarix.fhcs.stb.api.HealthResult;
import com.sylarix.fhcs.stb.api.IHealthResult;
import com.sylarix.fhcs.stb.api.TVServer;
import com.sylarix.fhcs.stb.bean.BalanceDevice;
import com.sylarix.fhcs.stb.bean.BloodGlucoseDevice;
import com.sylarix.fhcs.stb.bean.BloodPressureDevice;
import com.sylarix.fhcs.stb.bean.FamilyMember;
import com.sylarix.fhcs.stb.bean.FatMonitorDevice;
import com.sylarix.fhcs.stb.bean.HealthArchive;
import com.sylarix.fhcs.stb.bean.InputDeviceInfo;
import com.sylarix.fhcs.stb.bean.PedometerDevice;
import com.sylarix.fhcs.stb.bean.TemperatureDevice;
import com.sylarix.fhcs.stb.constant.Constants;
import com.sylarix.fhcs.stb.util.CloseActivityClass;
import com.sylarix.fhcs.stb.util.CommonUtil;
import com.sylarix.fhcs.stb.util.SPUtil;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 手动录入健康测量数据的页面
 */
public class AddTestRecordActivity extends Activity implements View.OnClickListener,
		IHealthResult {

	/**
	 * 设备名称
	 */
	private TextView deviceName;
	/**
	 * As routed in onClick: btnLeft and btnRight cycle devices, btnLeftRole and btnRightRole cycle
	 * family members, and btnConfirm validates and submits.
	 */
	private Button btnConfirm, btnLeft, btnRight, btnLeftRole, btnRightRole;
	/**
	 * 家庭成员角色图标
	 */
	private ImageView roleIcon;
	/**
	 * 家庭成员名称
	 */
	private TextView roleName;
	/**
	 * 界面右边显示的数值
	 */
	private EditText r22, r32, r42, r52;
	/**
	 * These views form the input rows: for row X, shown or hidden through lnX, freshRight writes a
	 * label into rX1, a value into rX2 and a unit into rX3. Rows 1, 6 and 7 hold buttons that open
	 * time or meal pickers; rows 2 to 5 hold typed numbers.
	 */
	private Button r12, r72, r62;
	private TextView r23, r33, r43, r53, r63, r73, r71, r61, r11, r13,
			r21, r31, r41, r51;
	/**
	 * 设备LinearLayout
	 */
	private LinearLayout ln1, ln2, ln3, ln4, ln5, ln6, ln7;
	/**
	 * 设备上传的字符串
	 */
	String deviceType = "2";
	/**
	 * 设备默认初始值
	 */
	private int currentIndexDevice = 0;
	/**
	 * 设备图片
	 */
	private ImageView deviceIcon;
	/**
	 * 测量时间，醒来时间
	 */
	private Calendar calendarTime1, calendarTime2;
	/**
	 * 显示到界面的时间和上传值
	 */
	private String strTime1, strTime2;

	/**
	 * Static, so the chosen member index is shared by every instance of this activity and kept
	 * after one finishes. keyLeftRole and keyRightRole wrap it, and initDataRole clamps it into
	 * the range of list.
	 */
	private static int m_icon_indexFam = 0;
	/**
	 * Members the role arrows step through. It is filled only from a family-list answer, and stays
	 * empty in modes where the member comes from the intent.
	 */
	List<FamilyMember> list = new ArrayList<FamilyMember>();
	/**
	 * Raw items of the last family-list answer; each is cast to FamilyMember when copied into
	 * list.
	 */
	List<Object> fams = new ArrayList<Object>();
	/**
	 * Devices the device arrows cycle through, in the order set by initDeviceData.
	 * currentIndexDevice indexes it, and the entry's number picks the case in freshRight, in the
	 * confirm checks and in startCommitServer.
	 */
	List<InputDeviceInfo> listDevice = new ArrayList<InputDeviceInfo>();
	/**
	 * Only a scratch reference while initDeviceData builds listDevice.
	 */
	InputDeviceInfo info;
	/**
	 * Mode handed to updateDate: "初始时间" refreshes both times, "测量时间" only the measure time, and
	 * any other value only the wake time.
	 */
	private String flag = "初始时间";
	/**
	 * Member whose data is submitted. It is set from the intent in initView or in
	 * startCommitServer, and handed to MeasureResultActivity.
	 */
	FamilyMember fam;
	public ProgressBar bar;
	/**
	 * Recreated for each request and closed by mHandler when either a success or a failure message
	 * arrives.
	 */
	ProgressDialog pro;
	/**
	 * Latest request; mHandler calls setStop(true) on it as soon as an answer arrives.
	 */
	TVServer server;
	HealthResult result;
	/**
	 * Meal-period code for glucose entries. Confirm sets it from the picked label; it is sent with
	 * the submission and passed on to the results screen.
	 */
	private int beforOrAfter = 1;

	/**
	 * Labels offered by createMealDialog. The picked label is copied into r72 and converted by
	 * CommonUtil.putXueTangMeal on confirm.
	 */
	public static String[] InputByMeal = { "空腹血糖", "午餐前血糖", "晚餐前血糖", "睡前血糖",
			"早餐后2小时血糖", "午餐后2小时血糖", "晚餐后2小时血糖" };

	/**
	 * Role name sent as familyMemberRoleName with every submission.
	 */
	String FMroleName = "";

	/**
	 * Built without a Looper argument, so it runs on the thread that constructs the activity, the
	 * main thread. onHealthResult funnels every server answer through it, so the view changes
	 * below happen on that thread.
	 */
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// 请求失败
			case 1:
				// Both branches stop the request and close the progress dialog before acting on
				// the result.
				server.setStop(true);
				CommonUtil.exitProgressDialog(pro);
				result = (HealthResult) msg.obj;

				// ErrorCode -10 only shows a toast and -5 opens family management. Any other code
				// offers a retry, and the retry re-runs the family-list request, not the
				// submission; a screen already left offers none.
				if (result.ErrorCode == -10) {
					Toast.makeText(AddTestRecordActivity.this, "提交失败", 3000)
							.show();
				} else if (result.ErrorCode == -5) {
					Toast.makeText(AddTestRecordActivity.this, "请先到家庭管理界面添加家庭成员", 5000).show();
					startActivity(new Intent(getApplicationContext(), 
							FamilyListActivity.class));
				} else if (!isFinishing())
					showRetryDialog();
				break;
			// 请求成功
			case 4:
				server.setStop(true);
				CommonUtil.exitProgressDialog(pro);
				result = (HealthResult) msg.obj;
				// Domain_getComments marks the answer to a submission and Domain_getFamily the
				// answer to startServer; any other result type is ignored.
				if (result.resultType
						.equalsIgnoreCase(Constants.Domain_getComments)) {
					Intent readyIntent = new Intent(AddTestRecordActivity.this,
							MeasureResultActivity.class);
					SPUtil.getInstance(getApplicationContext()).putString(
							SPUtil.preflag, SPUtil.AddTestRecordActivity);
					// For weight entries the typed weight is copied into the member so the results
					// screen receives it; it already passed the confirm checks.
					if (deviceType.equals("2"))
						fam.setWeight(Double.valueOf(r22.getText().toString()));

					readyIntent.putExtra("entity", fam);// 家庭成员实体类
					readyIntent.putExtra("result", result);
					readyIntent.putExtra("deviceType", deviceType);
					readyIntent.putExtra("beforOrAfter", beforOrAfter);// 血糖专用参数
					startActivity(readyIntent);
					// Closing this screen lets the results screen take its place.
					finish();
				} else if (result.resultType
						.equalsIgnoreCase(Constants.Domain_getFamily)) {
					fams = result.list;
					// A null list changes nothing. An empty one only shows a toast, and the return
					// leaves list and the picker as they were.
					if (fams == null) {
					} else {
						if (fams.size() == 0) {
							Toast.makeText(
									getApplicationContext(),
									"没有家庭成员，请到家庭管理添加成员",
									2000).show();
							return;
						}
						// Cleared before refilling so that repeated onStart requests do not
						// duplicate members.
						list.clear();
						// In RoleInfoActivity mode nothing is copied: the member is fixed from the
						// intent and the role arrows are hidden, so list stays empty.
						if (SPUtil.getInstance(getApplicationContext())
								.getString(SPUtil.preflag, "0").equalsIgnoreCase(
										SPUtil.RoleInfoActivity)) {
						} else if (SPUtil
								.getInstance(getApplicationContext())
								.getString(SPUtil.preflag, "0")
								.equalsIgnoreCase(SPUtil.IndexActivity)) {
							// Index mode: each member gets a picture id from its role name and
							// gender, and the selection restarts at the first member.
							for (int i = 0; i < fams.size(); i++) {
								FamilyMember ff = (FamilyMember) fams.get(i);
								ff.setImageId(CommonUtil.ImageId(
										ff.getFamilyRoleName(), ff.getGender()));
								list.add(ff);
							}
							m_icon_indexFam = 0;
							initDataRole();
						} else if (SPUtil
								.getInstance(getApplicationContext())
								.getString(SPUtil.preflag, "0")
								.equalsIgnoreCase(SPUtil.MeasureResultActivity)) {
							// Main-test mode moves the selection to the member whose role name
							// equals the intent entity's. Example: with members [A, B, C] and
							// entity role B, the index becomes 1. With several matches the last
							// one wins; with none, the earlier static index stays and initDataRole
							// clamps it. When main_test is not "true", nothing is copied.
							if (SPUtil.getInstance(getApplicationContext())
									.getString(SPUtil.main_test, "false")
									.equalsIgnoreCase("true")) {
								for (int i = 0; i < fams.size(); i++) {
									FamilyMember ff = (FamilyMember) fams
											.get(i);
									ff.setImageId(CommonUtil.ImageId(
											ff.getFamilyRoleName(),
											ff.getGender()));
									if (ff.getFamilyRoleName()
											.equalsIgnoreCase(
													(((FamilyMember) getIntent()
															.getSerializableExtra("entity"))
															.getFamilyRoleName())))
										m_icon_indexFam = i;
									list.add(ff);
								}
								initDataRole();
							}
						}
					}
				}
				break;
			default:
				break;
			}
		};
	};

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Order matters here: the calendars, listDevice and the bound views must all exist before
		// showDevice, which indexes listDevice, relabels views and formats both calendars.
		super.onCreate(savedInstanceState);
		bar = new ProgressBar(this);
		setContentView(R.layout.add_record);
		CloseActivityClass.getInstance().addActivity(this);
		// Both times start at the current moment and only change through the pickers.
		calendarTime1 = Calendar.getInstance();
		calendarTime2 = Calendar.getInstance();
		initDeviceData();
		initView();
		// Starts on the first entry of listDevice, the weight entry.
		currentIndexDevice = 0;
		showDevice();
	}

	/**
	 * Keeps each time in two forms: HH:mm on its button, and yyyy-MM-dd HH:mm:ss in strTime1 or
	 * strTime2, which startCommitServer sends as measureTime. Example: a calendar at 14:05 shows
	 * "14:05" on r12, while strTime1 also carries the date and seconds. In the picker modes a
	 * toast shows the full string.
	 */
	@SuppressLint("SimpleDateFormat")
	private void updateDate(String flag) {
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm");
		SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		// The initial branch refreshes both buttons. showDevice uses it after every device switch
		// because freshRight clears r12 and r62.
		if (flag.equals("初始时间")) {
			strTime1 = sf.format(calendarTime1.getTime());
			r12.setText(simpleDateFormat.format(calendarTime1.getTime()));
			strTime2 = sf.format(calendarTime2.getTime());
			r62.setText(simpleDateFormat.format(calendarTime2.getTime()));
		} else if (flag.equals("测量时间")) {
			strTime1 = sf.format(calendarTime1.getTime());
			Toast.makeText(this, strTime1, Toast.LENGTH_SHORT).show();
			r12.setText(simpleDateFormat.format(calendarTime1.getTime()));
		} else {
			strTime2 = sf.format(calendarTime2.getTime());
			Toast.makeText(this, strTime2, Toast.LENGTH_SHORT).show();
			r62.setText(simpleDateFormat.format(calendarTime2.getTime()));
		}
	}

	/**
	 * Builds five entries of name, picture and number. Their order fixes the arrow cycle, and
	 * their numbers are the ones matched by freshRight, the confirm checks and startCommitServer.
	 */
	private void initDeviceData() {
		info = new InputDeviceInfo("体重", R.drawable.input_device_weight,
				4000101);
		listDevice.add(info);
		info = new InputDeviceInfo("体温", R.drawable.input_device_temperature,
				4000105);
		listDevice.add(info);
		info = new InputDeviceInfo("血压", R.drawable.input_device_xueya,
				4000103);
		listDevice.add(info);
		info = new InputDeviceInfo("血糖", R.drawable.input_device_xuetang,
				4000104);
		listDevice.add(info);
		info = new InputDeviceInfo("体脂", R.drawable.input_device_tizhi,
				4000102);
		listDevice.add(info);
	}

	/**
	 * Handles back and d-pad presses here for any action other than ACTION_UP. Their up events and
	 * every other key go to super. Left, up and down presses return false without reaching super.
	 */
	public boolean dispatchKeyEvent(KeyEvent event) {
		boolean ret = false;
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
				&& event.getAction() != KeyEvent.ACTION_UP) {
			// Back after coming from the results screen outside main-test mode reopens
			// RoleInfoActivity with the intent member and sets preflag to the literal
			// "AddTestRecordActivity". In every case the screen then finishes.
			if (SPUtil.getInstance(this)
					.getString(SPUtil.preflag, "0")
					.equalsIgnoreCase(SPUtil.MeasureResultActivity)
					) {
				if (!SPUtil.getInstance(this)
						.getString(SPUtil.main_test, "false")
						.equalsIgnoreCase("true")) {
					Intent intent = new Intent(this, RoleInfoActivity.class);
					fam = (FamilyMember) getIntent().getSerializableExtra(
							"entity");
					intent.putExtra("entity", fam);
					SPUtil.getInstance(this).putString(SPUtil.preflag,
							"AddTestRecordActivity");
					startActivity(intent);
				}
				AddTestRecordActivity.this.finish();
			} else
				AddTestRecordActivity.this.finish();
		} else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT
				&& event.getAction() != KeyEvent.ACTION_UP) {
			// For each device number in listDevice, a right press while the device-right button
			// has focus points its next-right focus at the time button right_ln_12.
			switch (listDevice.get(currentIndexDevice).getNumber()) {
			case 4000102:
				if (btnRight.isFocused()) {
					btnRight.setNextFocusRightId(R.id.right_ln_12);
				}
				break;
			case 4000105:
				if (btnRight.isFocused()) {
					btnRight.setNextFocusRightId(R.id.right_ln_12);
				}
				break;
			case 4000104:
				if (btnRight.isFocused()) {
					btnRight.setNextFocusRightId(R.id.right_ln_12);
				}
				break;
			case 4000103:
				if (btnRight.isFocused()) {
					btnRight.setNextFocusRightId(R.id.right_ln_12);
				}
				break;
			case 4000101:
				if (btnRight.isFocused()) {
					btnRight.setNextFocusRightId(R.id.right_ln_12);
				}
				break;
			default:
				break;
			}

		} else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT
				&& event.getAction() != KeyEvent.ACTION_UP) {
		} else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP
				&& event.getAction() != KeyEvent.ACTION_UP) {
		} else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN
				&& event.getAction() != KeyEvent.ACTION_UP) {
		} else {
			ret = super.dispatchKeyEvent(event);
		}
		return ret;
	}

	/**
	 * onResume and onPause call MobclickAgent with the same page name, so each page start has a
	 * matching end.
	 */
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("录入健康信息界面");
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("录入健康信息界面");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onStart() {
		// The family list is fetched only in modes where the member is picked here: Index, or
		// MeasureResult with main_test "true". onStart runs each time the screen becomes visible,
		// so the list is reloaded on every return.
		if (SPUtil.getInstance(this).getString(SPUtil.preflag, "0")
				.equalsIgnoreCase(SPUtil.IndexActivity)) {
			startServer();
		} else if (SPUtil.getInstance(this).getString(SPUtil.preflag, "0")
				.equalsIgnoreCase(SPUtil.MeasureResultActivity)) {
			if (SPUtil.getInstance(this).getString(SPUtil.main_test, "false")
					.equalsIgnoreCase("true")) {
				startServer();
			}
		}
		super.onStart();
	}

	/**
	 * Identity rule: a non-empty stored userId is sent with an empty serialNo; otherwise userId is
	 * empty and serialNo is the device number from CommonUtil.getDeviceNum. The retry dialog calls
	 * this again.
	 */
	void startServer() {
		pro = new ProgressDialog(this);
		CommonUtil.showProgressDialog(pro);
		Map<String, String> params2;
		params2 = new HashMap<String, String>();
		String userId = SPUtil.getInstance(this).getString(SPUtil.USER_ID, "");
		if (userId != null && !userId.equals("")) {
			params2.put("serialNo", "");
			params2.put("userId", userId);
		} else {
			params2.put("serialNo", CommonUtil.getDeviceNum(this));
			params2.put("userId", "");
		}
		// This activity is passed as the IHealthResult, so the answer comes back through
		// onHealthResult; keeping the reference lets mHandler stop it.
		server = new TVServer(this, Constants.URL,
				Constants.Domain_getFamily, Constants.Device_Fat, params2,
				this);
	}

	/**
	 * 初始化界面控件及家庭成员信息
	 */
	@SuppressWarnings("deprecation")
	@SuppressLint("NewApi")
	void initView() {
		// Binds every view and click listener, then fixes the member display for modes that take
		// the member from the intent.
		roleName = (TextView) findViewById(R.id.icon_txt);
		deviceName = (TextView) findViewById(R.id.device_name);
		btnConfirm = (Button) findViewById(R.id.confirm);
		btnLeft = (Button) findViewById(R.id.btnLeft);
		btnRight = (Button) findViewById(R.id.btnRight);
		roleIcon = (ImageView) findViewById(R.id.roleicon);
		btnLeftRole = (Button) findViewById(R.id.btnLeft_icon);
		btnRightRole = (Button) findViewById(R.id.btnRight_icon);
		deviceIcon = (ImageView) findViewById(R.id.deviceicon);
		ln1 = (LinearLayout) findViewById(R.id.right_ln1);
		ln2 = (LinearLayout) findViewById(R.id.right_ln2);
		ln3 = (LinearLayout) findViewById(R.id.right_ln3);
		ln4 = (LinearLayout) findViewById(R.id.right_ln4);
		ln5 = (LinearLayout) findViewById(R.id.right_ln5);
		ln6 = (LinearLayout) findViewById(R.id.right_ln6);
		ln7 = (LinearLayout) findViewById(R.id.right_ln7);
		r11 = (TextView) findViewById(R.id.right_ln_11);
		r12 = (Button) findViewById(R.id.right_ln_12);
		r13 = (TextView) findViewById(R.id.right_ln_13);
		r21 = (TextView) findViewById(R.id.right_ln_21);
		r22 = (EditText) findViewById(R.id.right_ln_22);
		r23 = (TextView) findViewById(R.id.right_ln_23);
		r31 = (TextView) findViewById(R.id.right_ln_31);
		r32 = (EditText) findViewById(R.id.right_ln_32);
		r33 = (TextView) findViewById(R.id.right_ln_33);
		r41 = (TextView) findViewById(R.id.right_ln_41);
		r42 = (EditText) findViewById(R.id.right_ln_42);
		r43 = (TextView) findViewById(R.id.right_ln_43);
		r51 = (TextView) findViewById(R.id.right_ln_51);
		r52 = (EditText) findViewById(R.id.right_ln_52);
		r53 = (TextView) findViewById(R.id.right_ln_53);
		r61 = (TextView) findViewById(R.id.right_ln_61);
		r62 = (Button) findViewById(R.id.right_ln_62);
		r63 = (TextView) findViewById(R.id.right_ln_63);
		r71 = (TextView) findViewById(R.id.right_ln_71);
		r72 = (Button) findViewById(R.id.right_ln_72);
		r73 = (TextView) findViewById(R.id.right_ln_73);
		btnConfirm.setOnClickListener(this);
		btnRight.setOnClickListener(this);
		btnLeft.setOnClickListener(this);
		btnLeftRole.setOnClickListener(this);
		btnRightRole.setOnClickListener(this);
		r12.setOnClickListener(this);
		r62.setOnClickListener(this);
		r72.setOnClickListener(this);
		// RoleInfoActivity mode: the role arrows are hidden and the intent member's picture and
		// name are shown; btnRight's up focus goes to right_ln_11.
		if (SPUtil.getInstance(this).getString(SPUtil.preflag, "0")
				.equalsIgnoreCase(SPUtil.RoleInfoActivity)) {
			btnLeftRole.setVisibility(View.GONE);
			btnRightRole.setVisibility(View.GONE);
			fam = (FamilyMember) getIntent().getSerializableExtra("entity");
			roleIcon.setImageResource(CommonUtil.ImageId(
					fam.getFamilyRoleName(), fam.getGender()));
			roleName.setText(fam.getFamilyRoleName() + "");
			FMroleName = fam.getFamilyRoleName();
			btnRight.setNextFocusUpId(R.id.right_ln_11);
		} else if (!SPUtil.getInstance(this).getString(SPUtil.preflag, "0")
				.equalsIgnoreCase(SPUtil.IndexActivity)) {
			if (SPUtil.getInstance(this).getString(SPUtil.preflag, "0")
					.equalsIgnoreCase(SPUtil.MeasureResultActivity)) {
				if (!SPUtil.getInstance(this)
						.getString(SPUtil.main_test, "false")
						.equalsIgnoreCase("true")) {
					btnLeftRole.setVisibility(View.GONE);
					btnRightRole.setVisibility(View.GONE);
					fam = (FamilyMember) getIntent().getSerializableExtra(
							"entity");
					roleIcon.setImageResource(CommonUtil.ImageId(
							fam.getFamilyRoleName(), fam.getGender()));
					roleName.setText(fam.getFamilyRoleName() + "");
					FMroleName = fam.getFamilyRoleName();
				}
			}
		}
	}

	/**
	 * 根据设备编号刷新右侧输入项
	 */
	void freshRight(int index) {
		// Each case sets deviceType, shows its rows, hides the rest, writes labels and units and
		// clears values, so nothing typed for one device carries over. Example: 4000103 shows rows
		// 1 to 4 as time, high, low and pulse, in mmHg, mmHg and bpm, with deviceType "3". A
		// number without a case leaves everything as it was.
		switch (index) {
		case 4000102:
			deviceType = "1";
			ln1.setVisibility(View.VISIBLE);
			ln2.setVisibility(View.VISIBLE);
			ln3.setVisibility(View.VISIBLE);
			ln4.setVisibility(View.VISIBLE);
			ln5.setVisibility(View.VISIBLE);
			ln6.setVisibility(View.GONE);
			ln7.setVisibility(View.GONE);
			r21.setText("脂肪率");
			r22.setText("");
			r23.setText("%");
			r31.setText("内脏脂肪等级");
			r32.setText("");
			r33.setText("");
			r41.setText("水分率");
			r42.setText("");
			r43.setText("%");
			r51.setText("肌肉量");
			r52.setText("");
			r53.setText("公斤");
			break;
		case 4000101:
			deviceType = "2";
			ln1.setVisibility(View.VISIBLE);
			ln2.setVisibility(View.VISIBLE);
			ln3.setVisibility(View.GONE);
			ln4.setVisibility(View.GONE);
			ln5.setVisibility(View.GONE);
			ln6.setVisibility(View.GONE);
			ln7.setVisibility(View.GONE);
			r11.setText("测量时间");
			r12.setText("");
			r13.setText("");
			r21.setText("体重");
			r22.setText("");
			r23.setText("公斤");
			break;
		case 4000103:
			deviceType = "3";
			ln1.setVisibility(View.VISIBLE);
			ln2.setVisibility(View.VISIBLE);
			ln3.setVisibility(View.VISIBLE);
			ln4.setVisibility(View.VISIBLE);
			ln5.setVisibility(View.GONE);
			ln6.setVisibility(View.GONE);
			ln7.setVisibility(View.GONE);
			r11.setText("测量时间");
			r12.setText("");
			r13.setText("");
			r21.setText("高压");
			r22.setText("");
			r23.setText("mmHg");
			r31.setText("低压");
			r32.setText("");
			r33.setText("mmHg");
			r41.setText("脉搏");
			r42.setText("");
			r43.setText("bpm");
			break;
		// Glucose skips row 2: the value goes in r32, and row 7 holds the meal-period button,
		// preset to the first label.
		case 4000104:
			deviceType = "4";
			ln1.setVisibility(View.VISIBLE);
			ln2.setVisibility(View.GONE);
			ln3.setVisibility(View.VISIBLE);
			ln4.setVisibility(View.GONE);
			ln5.setVisibility(View.GONE);
			ln6.setVisibility(View.GONE);
			ln7.setVisibility(View.VISIBLE);
			r11.setText("测量时间");
			r12.setText("");
			r13.setText("");
			r71.setText("时段");
			r72.setText("空腹血糖");
			r73.setText("");
			r31.setText("血糖");
			r32.setText("");
			r33.setText("mmol/L");
			break;
		case 4000105:
			deviceType = "5";
			ln1.setVisibility(View.VISIBLE);
			ln2.setVisibility(View.VISIBLE);
			ln3.setVisibility(View.GONE);
			ln4.setVisibility(View.GONE);
			ln5.setVisibility(View.GONE);
			ln6.setVisibility(View.GONE);
			ln7.setVisibility(View.GONE);
			r11.setText("测量时间");
			r12.setText("");
			r13.setText("");
			r21.setText("体温");
			r22.setText("");
			r23.setText("度");
			break;
		// Rows 1 and 6 become sleep and wake buttons, which take their text from calendarTime1 and
		// calendarTime2 through updateDate.
		case 4000107:
			deviceType = "7";
			ln1.setVisibility(View.VISIBLE);
			ln2.setVisibility(View.GONE);
			ln3.setVisibility(View.GONE);
			ln4.setVisibility(View.GONE);
			ln5.setVisibility(View.GONE);
			ln6.setVisibility(View.VISIBLE);
			ln7.setVisibility(View.GONE);
			r11.setText("入睡时间");
			r12.setText("");
			r13.setText("");
			r61.setText("醒来时间");
			r62.setText("");
			r63.setText("");
			break;
		default:
			break;
		}
	}

	/**
	 * 提交失败弹出提示
	 */
	public void showRetryDialog() {
		// Retry closes the dialog before calling startServer, which opens a new progress dialog.
		// Cancel only closes the dialog.
		AlertDialog.Builder build = new AlertDialog.Builder(this,
				AlertDialog.THEME_HOLO_LIGHT);
		build.setTitle("提示信息");
		build.setMessage("网络连接错误！");
		build.setPositiveButton("重试", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				startServer();
			}
		});
		build.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.cancel();
			}
		});
		AlertDialog ad = build.create();
		ad.show();
	}

	@Override
	public void onClick(View v) {
		// Routes each click by view id; device and role arrows step their index, and the row
		// buttons open pickers.
		switch (v.getId()) {
		case R.id.btnLeft_icon:
			keyLeftRole();
			break;
		case R.id.btnRight_icon:
			keyRightRole();
			break;
		case R.id.btnRight:
			keyRightDevice();
			break;
		case R.id.btnLeft:
			keyLeftDevice();
			break;
		// Both a time picker and a date picker open. The date listener only changes the calendar;
		// the time listener formats and displays it through updateDate, so a picked date shows
		// once a time is set.
		case R.id.right_ln_12:
			flag = "测量时间";
			setTime(flag);
			setDateTime();
			break;
		case R.id.right_ln_72:
			createMealDialog();
			break;
		case R.id.right_ln_62:
			flag = "醒来时间";
			setTime2(flag);
			setDateTime2();
			break;
		// Confirm checks the fields of the current device in this order: empty, decimal places,
		// range. Any failure shows a toast and returns, so startCommitServer runs only when every
		// check passes.
		case R.id.confirm:
			switch (listDevice.get(currentIndexDevice).getNumber()) {
			case 4000101:
				if (r22.getText().toString().trim().equals("")) {
					Toast.makeText(this, "体重不能为空！", Toast.LENGTH_SHORT).show();
					return;
				}
				// Decimal places are counted after the first dot. "65.25" gives "25", length 2,
				// and is rejected; "65.2" passes. The -1 limit keeps a trailing empty part, so
				// "65." yields a fraction of length 0 and passes.
				if (r22.getText().toString().trim().contains(".")) {
					int digits = r22.getText().toString().trim()
							.split("\\.", -1)[1].length();
					if (digits > 1) {
						Toast.makeText(this, "填写数值请保留一位小数！", Toast.LENGTH_SHORT)
								.show();
						return;
					}
				}

				// Bounds are inclusive: 5 and 150 pass, 150.1 is rejected.
				if (Double.valueOf(r22.getText().toString().trim()) > 150
						|| Double.valueOf(r22.getText().toString().trim()) < 5) {
					Toast.makeText(this, "称重范围：5KG-150KG！", Toast.LENGTH_SHORT)
							.show();
					return;
				}
				break;
			case 4000102:
				// Body fat needs all four fields. Fat rate, water rate and muscle allow at most
				// one decimal, and the visceral level must be a whole number.
				if (r42.getText().toString().trim().equals("")
						|| r22.getText().toString().trim().equals("")
						|| r32.getText().toString().trim().equals("")
						|| r52.getText().toString().trim().equals("")) {
					Toast.makeText(this, "体脂数据不能为空！", Toast.LENGTH_SHORT).show();
					return;
				}
				if (r22.getText().toString().trim().contains(".")) {
					int digits = r22.getText().toString().trim()
							.split("\\.", -1)[1].length();
					if (digits > 1) {
						Toast.makeText(this, "填写数值请保留一位小数！", Toast.LENGTH_SHORT)
								.show();
						return;
					}
				}
				if (r32.getText().toString().trim().contains(".")) {
					Toast.makeText(this, "内脏脂肪等级只能填写整数！", Toast.LENGTH_SHORT)
							.show();
					return;
				}
				if (r42.getText().toString().trim().contains(".")) {
					int digits = r42.getText().toString().trim()
							.split("\\.", -1)[1].length();
					if (digits > 1) {
						Toast.makeText(this, "填写数值请保留一位小数！", Toast.LENGTH_SHORT)
								.show();
						return;
					}
				}
				if (r52.getText().toString().trim().contains(".")) {
					int digits = r52.getText().toString().trim()
							.split("\\.", -1)[1].length();
					if (digits > 1) {
						Toast.makeText(this, "填写数值请保留一位小数！", Toast.LENGTH_SHORT)
								.show();
						return;
					}
				}
				// Inclusive ranges: fat and water rate 1 to 100, visceral level 1 to 10, muscle 1
				// to 200.
				if (Double.valueOf(r22.getText().toString().trim()) > 100
						|| Double.valueOf(r22.getText().toString().trim()) < 1) {
					Toast.makeText(this, "脂肪率范围：1%-100%！", Toast.LENGTH_SHORT)
							.show();
					return;
				}
				if (Double.valueOf(r32.getText().toString().trim()) > 10
						|| Double.valueOf(r32.getText().toString().trim()) < 1) {
					Toast.makeText(this, "内脏脂肪等级范围：1-10级！", Toast.LENGTH_SHORT)
							.show();
					return;
				}
				if (Double.valueOf(r42.getText().toString().trim()) > 100
						|| Double.valueOf(r42.getText().toString().trim()) < 1) {
					Toast.makeText(this, "水分率范围：1%-100%！", Toast.LENGTH_SHORT)
							.show();
					return;
				}
				if (Double.valueOf(r52.getText().toString().trim()) > 200
						|| Double.valueOf(r52.getText().toString().trim()) < 1) {
					Toast.makeText(this, "肌肉量范围：1-200公斤！", Toast.LENGTH_SHORT)
							.show();
					return;
				}
				break;
			case 4000105:
				if (r22.getText().toString().trim().equals("")) {
					Toast.makeText(this, "体温不能为空！", Toast.LENGTH_SHORT).show();
					return;
				}
				if (r22.getText().toString().trim().contains(".")) {
					int digits = r22.getText().toString().trim()
							.split("\\.", -1)[1].length();
					if (digits > 1) {
						Toast.makeText(this, "填写数值请保留一位小数！", Toast.LENGTH_SHORT)
								.show();
						return;
					}
				}
				// Inclusive from 30 to 49.9, so 49.9 passes and 50.0 is rejected.
				if (Double.valueOf(r22.getText().toString().trim()) > 49.9
						|| Double.valueOf(r22.getText().toString().trim()) < 30) {
					Toast.makeText(this, "体温范围：30度-49.9度！", Toast.LENGTH_SHORT)
							.show();
					return;
				}
				break;
			case 4000103:
				if (r32.getText().toString().trim().equals("")
						|| r22.getText().toString().trim().equals("")
						|| r42.getText().toString().trim().equals("")) {
					Toast.makeText(this, "设备参数不能为空！", Toast.LENGTH_SHORT).show();
					return;
				}
				// Any dot in the three fields is rejected, so 120/80/72 passes and 120.5 does not.
				if (r32.getText().toString().trim().contains(".")
						|| r22.getText().toString().trim().contains(".")
						|| r42.getText().toString().trim().contains(".")) {
					Toast.makeText(this, "血压或脉搏只能填写整数！", Toast.LENGTH_SHORT)
							.show();
					return;
				}
				// Both pressures must lie in 30 to 280 and the pulse in 40 to 199, bounds
				// included.
				if (Double.valueOf(r32.getText().toString().trim()) > 280
						|| Double.valueOf(r32.getText().toString().trim()) < 30
						|| Double.valueOf(r22.getText().toString().trim()) > 280
						|| Double.valueOf(r22.getText().toString().trim()) < 30) {
					Toast.makeText(this, "血压范围：30-280mmHg！", Toast.LENGTH_SHORT)
							.show();
					return;
				}
				if (Double.valueOf(r42.getText().toString().trim()) > 199
						|| Double.valueOf(r42.getText().toString().trim()) < 40) {
					Toast.makeText(this, "脉搏范围：40-199pulse/min！",
							Toast.LENGTH_SHORT).show();
					return;
				}
				break;
			case 4000104:
				if (r32.getText().toString().trim().equals("")) {
					Toast.makeText(this, "血糖值不能为空！", Toast.LENGTH_SHORT).show();
					return;
				}
				// Rejects the button while it still reads the "请选择" label.
				if (r72.getText().toString().trim().equals("请选择")) {
					Toast.makeText(this, "请选择餐前餐后！", Toast.LENGTH_SHORT).show();
					return;
				}
				if (r32.getText().toString().trim().contains(".")) {
					int digits = r32.getText().toString().trim()
							.split("\\.", -1)[1].length();
					if (digits > 1) {
						Toast.makeText(this, "填写数值请保留一位小数！", Toast.LENGTH_SHORT)
								.show();
						return;
					}
				}

				if (Double.valueOf(r32.getText().toString().trim()) > 30
						|| Double.valueOf(r32.getText().toString().trim()) < 1) {
					Toast.makeText(this, "血糖范围：1-30mmol/L！", Toast.LENGTH_SHORT)
							.show();
					return;
				}
				// Turns the picked label into the code sent as beforOrAfter and passed to the
				// results screen.
				beforOrAfter = CommonUtil.putXueTangMeal(r72
						.getText().toString().trim());
				break;
			// Device numbers without a case go to submission unchecked.
			default:
				break;
			}

			// strTime1 holds the measure time in the full format set by updateDate.
			startCommitServer(strTime1);
			break;
		default:
			break;
		}
	}

	/**
	 * 血糖识别餐前餐后
	 */
	private void createMealDialog() {
		// which is the position of the tapped item in InputByMeal, so that label is shown on r72.
		new AlertDialog.Builder(AddTestRecordActivity.this,
				AlertDialog.THEME_HOLO_LIGHT).setTitle("请选择")
				.setIcon(android.R.drawable.ic_dialog_info)
				.setItems(InputByMeal, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						r72.setText(InputByMeal[which]);
						dialog.dismiss();
					}
				}).create().show();
	}

	/**
	 * 编辑数值点击设置日期
	 */
	private void setDateTime() {
		// Sets only year, month and day, keeping the time of day. Calendar and DatePicker both
		// count months from 0, so the month passes through as is.
		new DatePickerDialog(this,
				new DatePickerDialog.OnDateSetListener() {
					@Override
					public void onDateSet(DatePicker dp, int year,
							int month, int dayOfMonth) {
						calendarTime1.set(Calendar.YEAR, year);
						calendarTime1.set(Calendar.MONTH, month);
						calendarTime1.set(Calendar.DAY_OF_MONTH,
								dayOfMonth);
					}
				}, calendarTime1.get(Calendar.YEAR),
				calendarTime1.get(Calendar.MONTH),
				calendarTime1.get(Calendar.DAY_OF_MONTH)).show();
	}

	/**
	 * 编辑页面设置时间
	 */
	private void setTime(final String flag) {
		// Opens in 24-hour view, and sets only hour and minute, so the seconds and date stay as
		// they were.
		new TimePickerDialog(this,
				new TimePickerDialog.OnTimeSetListener() {
					@Override
					public void onTimeSet(TimePicker tp, int hourOfDay,
							int minute) {
						calendarTime1.set(Calendar.HOUR_OF_DAY, hourOfDay);
						calendarTime1.set(Calendar.MINUTE, minute);
						updateDate(flag);
					}
				}, calendarTime1.get(Calendar.HOUR_OF_DAY),
				calendarTime1.get(Calendar.MINUTE), true).show();
	}

	/**
	 * 编辑数值点击设置日期
	 */
	private void setDateTime2() {
		// Same as setDateTime, but for the wake time in calendarTime2.
		new DatePickerDialog(this,
				new DatePickerDialog.OnDateSetListener() {
					@Override
					public void onDateSet(DatePicker dp, int year,
							int month, int dayOfMonth) {
						calendarTime2.set(Calendar.YEAR, year);
						calendarTime2.set(Calendar.MONTH, month);
						calendarTime2.set(Calendar.DAY_OF_MONTH,
								dayOfMonth);
					}
				}, calendarTime2.get(Calendar.YEAR),
				calendarTime2.get(Calendar.MONTH),
				calendarTime2.get(Calendar.DAY_OF_MONTH)).show();
	}

	/**
	 * 编辑页面设置时间
	 */
	private void setTime2(final String flag) {
		// Same as setTime, but for calendarTime2; updateDate then refreshes only the wake time.
		new TimePickerDialog(this,
				new TimePickerDialog.OnTimeSetListener() {
					@Override
					public void onTimeSet(TimePicker tp, int hourOfDay,
							int minute) {
						calendarTime2.set(Calendar.HOUR_OF_DAY, hourOfDay);
						calendarTime2.set(Calendar.MINUTE, minute);
						updateDate(flag);
					}
				}, calendarTime2.get(Calendar.HOUR_OF_DAY),
				calendarTime2.get(Calendar.MINUTE), true).show();
	}

	/**
	 * Wraps around: with five devices, stepping left from index 0 gives -1, which becomes 4.
	 */
	private void keyLeftDevice() {
		--currentIndexDevice;
		if (listDevice.size() == 0)
			return;
		if (currentIndexDevice >= 0) {
			showDevice();
		} else {
			currentIndexDevice = listDevice.size() - 1;
			showDevice();
		}
	}

	private void showDevice() {
		// freshRight runs before updateDate because it clears r12 and r62, which the initial mode
		// then refills with both calendar times.
		if (currentIndexDevice < 0)
			currentIndexDevice = 0;
		if (listDevice.size() != 0) {
			deviceIcon.setBackgroundResource(listDevice.get(
					currentIndexDevice).getImg());
			deviceName.setText(listDevice.get(currentIndexDevice).getName());
		}
		freshRight(listDevice.get(currentIndexDevice).getNumber());
		flag = "初始时间";
		updateDate(flag);
	}

	/**
	 * Wraps around: with five devices, stepping right from index 4 gives 5, which becomes 0.
	 */
	private void keyRightDevice() {
		++currentIndexDevice;
		if (listDevice.size() == 0)
			return;
		if (currentIndexDevice <= (listDevice.size() - 1)) {
			showDevice();
		} else {
			currentIndexDevice = 0;
			showDevice();
		}
	}

	/**
	 * Same wrap as keyLeftDevice, applied to the member index and list.
	 */
	private void keyLeftRole() {
		--m_icon_indexFam;
		if (list.size() == 0)
			return;
		if (m_icon_indexFam >= 0) {
			initDataRole();
		} else {
			m_icon_indexFam = list.size() - 1;
			initDataRole();
		}
	}

	/**
	 * Clamps the shared index into 0 to size minus 1 before showing that member. Example: an index
	 * of 5 with three members becomes 2.
	 */
	private void initDataRole() {
		if (list == null || list.size() == 0)
			return;
		if (m_icon_indexFam < 0)
			m_icon_indexFam = 0;
		if (m_icon_indexFam > list.size() - 1)
			m_icon_indexFam = list.size() - 1;
		if (list.size() != 0) {
			roleIcon.setImageResource(CommonUtil.ImageId(
					list.get(m_icon_indexFam).getFamilyRoleName(),
					list.get(m_icon_indexFam).getGender()));
			roleName.setText(list.get(m_icon_indexFam).getFamilyRoleName());
		}
	}

	/**
	 * With three members, stepping right from index 2 gives 3, which wraps to 0.
	 */
	private void keyRightRole() {
		++m_icon_indexFam;
		if (list.size() == 0)
			return;
		if (m_icon_indexFam <= list.size() - 1) {
			initDataRole();
		} else {
			m_icon_indexFam = 0;
			initDataRole();
		}
	}

	/**
	 * Picks the case by list position currentIndexDevice, not by device number, and returns null
	 * for position 0 or any position above 6. Every field it reads must hold text that
	 * Double.valueOf or Integer.parseInt can parse, otherwise a NumberFormatException is thrown.
	 */
	HealthArchive buildResult() {
		HealthArchive ar = null;
		switch (currentIndexDevice) {
		case 1:
			FatMonitorDevice fat = new FatMonitorDevice(
					Double.valueOf(r12.getText().toString()),
					Double.valueOf(r22.getText().toString()), Double
							.valueOf(r32.getText().toString()), Double
							.valueOf(r42.getText().toString()));
			ar = fat;
			ar.setDeviceType("1");
			break;
		case 2:
			BalanceDevice balance = new BalanceDevice(Double.valueOf(r22
					.getText().toString()));
			ar = balance;
			ar.setDeviceType("2");
			break;
		case 3:
			BloodPressureDevice bp = new BloodPressureDevice(Double
					.valueOf(r42.getText().toString()), Double.valueOf(r32
					.getText().toString()), Double.valueOf(r22.getText()
					.toString()));
			ar = bp;
			ar.setDeviceType("3");
			break;
		case 4:
			BloodGlucoseDevice bl = new BloodGlucoseDevice(Double.valueOf(r32
					.getText().toString()));
			ar = bl;
			ar.setDeviceType("4");
			break;
		case 5:
			TemperatureDevice tem = new TemperatureDevice(Double.valueOf(r22
					.getText().toString()));
			ar = tem;
			ar.setDeviceType("5");
			break;
		case 6:
			PedometerDevice p = new PedometerDevice(Integer.parseInt(r22
					.getText().toString()), Double.valueOf(r32.getText()
					.toString()),
					Double.valueOf(r42.getText().toString()),
					r12.getText().toString());
			ar = p;
			ar.setDeviceType("6");
			break;
		default:
			break;
		}
		return ar;
	}

	/**
	 * 提交数据
	 */
	@SuppressLint("NewApi")
	void startCommitServer(String time) {
		// Picks the member first, then sends the fields of the current device.
		Map<String, String> params;
		if (SPUtil.getInstance(this).getString(SPUtil.preflag, "0")
				.equalsIgnoreCase(SPUtil.MeasureResultActivity)) {
			if (SPUtil.getInstance(this).getString(SPUtil.main_test, "false")
					.equalsIgnoreCase("true")) {
				// Main-test mode takes the member at the current index of list. An empty list
				// shows a toast and returns before any request is made.
				if (list == null)
					return;
				if (list.size() == 0) {
					Toast.makeText(
							getApplicationContext(),
							"没有家庭成员，请到家庭管理添加成员",
							2000).show();
					return;
				}
				FMroleName = list.get(m_icon_indexFam).getFamilyRoleName();
				fam = list.get(m_icon_indexFam);
			}
		} else if (SPUtil.getInstance(this).getString(SPUtil.preflag, "0")
				.equalsIgnoreCase(SPUtil.IndexActivity)) {
			if (list == null)
				return;
			if (list.size() == 0) {
				Toast.makeText(
						getApplicationContext(),
						"没有家庭成员，请到家庭管理添加成员",
						2000).show();
				return;
			}
			FMroleName = list.get(m_icon_indexFam).getFamilyRoleName();
			fam = list.get(m_icon_indexFam);
		} else {
			// Other modes, including RoleInfoActivity, take the member from the intent's "entity"
			// extra.
			FMroleName = ((FamilyMember) getIntent().getSerializableExtra(
					"entity")).getFamilyRoleName();
			fam = (FamilyMember) getIntent().getSerializableExtra("entity");
		}
		String userId = SPUtil.getInstance(this).getString(SPUtil.USER_ID, "");
		// Each listed device opens a progress dialog, fills the identity fields with the same rule
		// as startServer, then adds its own values. Example: 4000101 sends deviceType "2" and
		// weight from r22. A number without a case sends nothing and opens no dialog.
		switch (listDevice.get(currentIndexDevice).getNumber()) {
		case 4000102:
			pro = new ProgressDialog(this);
			CommonUtil.showProgressDialog(pro);
			params = new HashMap<String, String>();
			if (userId != null && !userId.equals("")) {
				params.put("serialNo", "");
				params.put("userId", userId);
			} else {
				params.put("serialNo", CommonUtil.getDeviceNum(this));
				params.put("userId", "");
			}
			params.put("familyMemberRoleName", FMroleName);
			params.put("deviceType", "1");
			params.put("healthArchiveSize", "4");
			params.put("measureTime", time);
			params.put("fatPercentage", r22.getText().toString());
			params.put("visceralFatRating", r32.getText().toString());
			params.put("moistureRate", r42.getText().toString());
			params.put("muscleVolume", r52.getText().toString());
			params.put("flag", "1");
			params.put("origin", "1");
			server = new TVServer(this, Constants.URL,
					Constants.Domain_getComments, Constants.Device_Fat,
					params, this);
			break;
		case 4000101:
			pro = new ProgressDialog(this);
			CommonUtil.showProgressDialog(pro);
			// 体重
			params = new HashMap<String, String>();
			if (userId != null && !userId.equals("")) {
				params.put("serialNo", "");
				params.put("userId", userId);
			} else {
				params.put("serialNo", CommonUtil.getDeviceNum(this));
				params.put("userId", "");
			}
			params.put("familyMemberRoleName", FMroleName);
			params.put("deviceType", "2");
			params.put("healthArchiveSize", "4");
			params.put("measureTime", time);
			params.put("weight", r22.getText().toString());
			params.put("flag", "1");
			params.put("origin", "1");
			server = new TVServer(this, Constants.URL,
					Constants.Domain_getComments,
					Constants.Device_BalanceDevice, params, this);
			break;
		case 4000103:
			pro = new ProgressDialog(this);
			CommonUtil.showProgressDialog(pro);
			params = new HashMap<String, String>();
			if (userId != null && !userId.equals("")) {
				params.put("serialNo", "");
				params.put("userId", userId);
			} else {
				params.put("serialNo", CommonUtil.getDeviceNum(this));
				params.put("userId", "");
			}
			params.put("familyMemberRoleName", FMroleName);
			params.put("deviceType", "3");
			params.put("healthArchiveSize", "4");
			params.put("measureTime", time);
			params.put("systolicPressure", r22.getText().toString());
			params.put("diastolicPressure", r32.getText().toString());
			params.put("pulse", r42.getText().toString());
			params.put("flag", "1");
			params.put("origin", "1");
			// 血压
			server = new TVServer(this, Constants.URL,
					Constants.Domain_getComments,
					Constants.Device_BloodPressure, params, this);
			break;
		case 4000104:
			pro = new ProgressDialog(this);
			CommonUtil.showProgressDialog(pro);
			params = new HashMap<String, String>();
			if (userId != null && !userId.equals("")) {
				params.put("serialNo", "");
				params.put("userId", userId);
			} else {
				params.put("serialNo", CommonUtil.getDeviceNum(this));
				params.put("userId", "");
			}
			params.put("familyMemberRoleName", FMroleName);
			params.put("deviceType", "4");
			params.put("healthArchiveSize", "4");
			params.put("measureTime", time);
			params.put("bloodGlucose", r32.getText().toString());
			// The meal-period code is sent as its decimal string.
			params.put("beforOrAfter", beforOrAfter + "");
			params.put("flag", "1");
			params.put("origin", "1");
			// 血糖
			server = new TVServer(this, Constants.URL,
					Constants.Domain_getComments,
					Constants.Device_BloodGlucose, params, this);
			break;
		case 4000105:
			pro = new ProgressDialog(this);
			CommonUtil.showProgressDialog(pro);
			params = new HashMap<String, String>();
			if (userId != null && !userId.equals("")) {
				params.put("serialNo", "");
				params.put("userId", userId);
			} else {
				params.put("serialNo", CommonUtil.getDeviceNum(this));
				params.put("userId", "");
			}
			params.put("familyMemberRoleName", FMroleName);
			params.put("deviceType", "5");
			params.put("healthArchiveSize", "4");
			params.put("measureTime", time);
			params.put("temperature", r22.getText().toString());
			params.put("flag", "1");
			params.put("origin", "1");
			// 体温
			server = new TVServer(this, Constants.URL,
					Constants.Domain_getComments,
					Constants.Device_Temperature, params, this);
			break;
		default:
			break;
		}
	}

	@Override
	public void onHealthResult(int msg, Object obj) {
		// The result code becomes the message's what, 1 for failure and 4 for success in mHandler,
		// and the payload becomes its obj.
		mHandler.sendMessage(mHandler.obtainMessage(msg, obj));
	}

	@Override
	protected void onDestroy() {
		// Adds nothing beyond the platform's own teardown.
		super.onDestroy();
	}
}
