/*
 * Screen for creating or editing a medicine reminder for a family member. A shared mode flag in
 * Constants chooses between add and update. initView fills the form either with defaults or from a
 * RemindInfo passed in the intent. onClick routes button presses to date pickers, to list dialogs
 * for member, meal timing and hourly reminder times, or to add and update. Those two check the
 * form, turn labels into codes, build a parameter map and hand it to a TVServer, which reports
 * back through onHealthResult. mHandler then closes the progress dialog and shows a toast, and on
 * success it finishes the activity.
 */
package com.sylarix.fhcs.stb.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.sylarix.fhcs.stb.R;
import com.sylarix.fhcs.stb.api.HealthResult;
import com.sylarix.fhcs.stb.api.IHealthResult;
import com.sylarix.fhcs.stb.api.TVServer;
import com.sylarix.fhcs.stb.bean.FamilyMember;
import com.sylarix.fhcs.stb.bean.MedicineReminder;
import com.sylarix.fhcs.stb.bean.RemindInfo;
import com.sylarix.fhcs.stb.constant.Constants;
import com.sylarix.fhcs.stb.util.CommonUtil;
import com.sylarix.fhcs.stb.util.SPUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 添加服药提醒的activity
 * 
 */
public class AddReminderActivity extends Activity implements IHealthResult,View.OnClickListener{
	// 服药周期
	private EditText eatDateCount;
	// 添加
	Button reminde_bt_add;
	// 提醒时间
	private Button remindeTimeBtn;
	// 请选择（开始日期）
	private Button eatDate;
	/**
	 * Medicine name; it is sent as the medicine-name parameter and, in update mode, compared with
	 * the stored drug name when leaving.
	 */
	private EditText mediName;
	/**
	 * Dose text, sent as the dosage parameter as typed, with no numeric parsing.
	 */
	private EditText mediSum;
	// 请选择（服药人）
	private Button eatPeople;
	// 餐前餐后
	Button reminder_medicine_eat_btn;
	/**
	 * When checked, its code is 60001101; with both boxes checked the way becomes
	 * "60001101,60001102".
	 */
	private CheckBox noticeApp;
	/**
	 * When checked alone, its code is 60001102.
	 */
	private CheckBox noticeSms;
	/**
	 * Day and week radios pick the unit of the period field: days as entered, or weeks multiplied
	 * by 7.
	 */
	private RadioButton eatTypeDay;
	private RadioButton eatTypeWeek;
	/**
	 * These three radios are looked up nowhere; meal timing is read from the text of
	 * reminder_medicine_eat_btn instead.
	 */
	private RadioButton eatByMeal_bef;
	private RadioButton eatByMeal_in;
	private RadioButton eatByMeal_aft;
	/**
	 * Shown only in add mode; update mode edits an explicit end date instead of a period.
	 */
	private RadioGroup reminde_radiogroup_dateSet;
	/**
	 * Created anew by add or update for each request and closed in mHandler when the result
	 * arrives.
	 */
	private ProgressDialog progressDialog;
	/**
	 * In update mode its text becomes "到", so the row reads as start date to end date.
	 */
	private TextView txt_reminde;
	// 结束日期
	private Button btntime;
	// 日期选择器
	static final int DATE_DIALOG = 0;
	/**
	 * Dialog id for the end-date picker; DATE_DIALOG opens the start-date picker.
	 */
	static final int DATE_DIALOG2 = 1;
	// 输入框
	private EditText reminder_type_name_sms_edt;
	private Button dataStr;
	/**
	 * Only ever holds 0.
	 */
	long remindeId = 0;
	/**
	 * Reminder being edited, read from the "remindeItem" extra; update needs it for its id, and
	 * goBack needs it to detect changes.
	 */
	RemindInfo reminde = null;
	/**
	 * The m_ fields hold the latest form values read by add or update.
	 */
	private String m_dateStr;
	private String m_eatCount;
	private String m_eatTimeType;
	private String m_meName;
	private String m_people;
	private String m_meCount;
	private String m_byMeal;
	private String m_noticeType;
	/**
	 * Selected family member; its id is sent as the member parameter, and the people dialog
	 * replaces it.
	 */
	FamilyMember fm;
	List<FamilyMember> list;
	TVServer server;
	/**
	 * Committed reminder times joined with commas, such as "07:00,20:00". "请选择" or "" means none
	 * chosen, and add and update both refuse to submit then.
	 */
	private String strTime = "";
	/**
	 * Labels for the hourly choices, "01:00" through "24:00"; arraySelected keeps the checked
	 * state of the same index.
	 */
	private String[] strTimes = new String[24];
	private boolean[] arraySelected = new boolean[24];
	/**
	 * Today as yyyy-MM-dd, taken once in initView; add and update compare the start date against
	 * it.
	 */
	private String currentTime = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.reminder_add);
		// The "entity" extra must be present, because initView calls getFamilyRoleName on it
		// straight away.
		fm = (FamilyMember) this.getIntent().getSerializableExtra("entity");
		// The "list" extra may be absent; the member picker is then never opened.
		list = (List<FamilyMember>) this.getIntent().getSerializableExtra(
				"list");
		initView();
	}

	void initView() {
		btntime = (Button) findViewById(R.id.btntime);
		reminde_radiogroup_dateSet = (RadioGroup) findViewById(R.id.reminde_radiogroup_dateSet);
		txt_reminde = (TextView) findViewById(R.id.reminder_text2);
		eatDate = (Button) findViewById(R.id.reminder_date_picker);
		// Gives the start-date button focus first, which suits remote-control navigation.
		eatDate.requestFocus();
		eatDateCount = (EditText) findViewById(R.id.reminder_edit_date_count);
		mediName = (EditText) findViewById(R.id.reminder_edit_medicine_name_value);
		mediSum = (EditText) findViewById(R.id.reminder_edit_medicine_count_value);
		eatPeople = (Button) findViewById(R.id.reminder_medicine_people_name_value);
		reminder_medicine_eat_btn = (Button) findViewById(R.id.reminder_medicine_eat_btn);
		eatTypeDay = (RadioButton) findViewById(R.id.reminde_radiogroup_dateSetb1);
		eatTypeWeek = (RadioButton) findViewById(R.id.reminde_radiogroup_dateSetb2);
		remindeTimeBtn = (Button) findViewById(R.id.reminder_time_picker);
		noticeApp = (CheckBox) findViewById(R.id.reminder_type_name_app);
		noticeSms = (CheckBox) findViewById(R.id.reminder_type_name_sms);
		reminder_type_name_sms_edt = (EditText) findViewById(R.id.reminder_type_name_sms_edt);
		reminde_bt_add = (Button) findViewById(R.id.reminde_bt_add);
		reminde_bt_add.setOnClickListener(this);
		eatDate.setOnClickListener(this);
		eatPeople.setOnClickListener(this);
		remindeTimeBtn.setOnClickListener(this);
		this.reminder_medicine_eat_btn.setOnClickListener(this);
		eatPeople.setText(fm.getFamilyRoleName());
		eatDate.setText(CommonUtil.getFormatDateYYYY_mm_dd());
		// Stored in the same format the date pickers write, so plain string comparison orders
		// dates correctly.
		currentTime = CommonUtil.getFormatDateYYYY_mm_dd();
		btntime.setOnClickListener(this);

		// Constants.Reminde_mode is static shared state and must be set to "update" or "add"
		// before this screen starts; any other value leaves both branches skipped.
		if (Constants.Reminde_mode.equalsIgnoreCase("update")) {
			reminde = (RemindInfo) this.getIntent().getSerializableExtra(
					"remindeItem");
			btntime.setVisibility(View.VISIBLE);
			txt_reminde.setText("到");
			eatDateCount.setVisibility(View.GONE);
			reminde_radiogroup_dateSet.setVisibility(View.GONE);

			String byMeal = "";
			// Turns the stored meal code back into the label that createEatDialog offers, so the
			// button text can later be mapped to a code again.
			if (reminde.getMeal().equalsIgnoreCase("60002101")) {// 餐前
				byMeal = "餐前";
			} else if (reminde.getMeal().equalsIgnoreCase("60002102")) {
				byMeal = "餐中";
			} else if (reminde.getMeal().equalsIgnoreCase("60002103")) {
				byMeal = "餐后";
			}
			reminder_medicine_eat_btn.setText(byMeal);
			btntime.setText(CommonUtil.getFormatDateYYYY_mm_dd(reminde
					.getEndTime()));
			eatDate.setText(CommonUtil.getFormatDateYYYY_mm_dd(reminde
					.getStartTime()));
			eatPeople.setText(fm.getFamilyRoleName());
			strTime = reminde.getReminderTime();
			remindeTimeBtn.setText(strTime);

			// A comma means both channels were stored, so both boxes are checked. A single value
			// equal to 60001101 checks the app box, and any other single value checks SMS.
			String[] ways = reminde.getReminderWay().trim().split(",");
			if (ways.length > 1) {
				noticeSms.setChecked(true);
				noticeApp.setChecked(true);
			} else {
				if (reminde.getReminderWay().equalsIgnoreCase("60001101")) {
					noticeApp.setChecked(true);
				} else {
					noticeSms.setChecked(true);
				}
			}
			mediName.setText(reminde.getDrugName());
			mediSum.setText(reminde.getDose());
			// Must run after strTime is set from the reminder, since it marks the saved hours as
			// selected.
			initTimesEdit();
		} else if (Constants.Reminde_mode.equalsIgnoreCase("add")) {
			remindeTimeBtn.setText("请选择");
			// Placeholder kept in strTime as well as on the button, so add can tell that no time
			// was picked.
			strTime = "请选择";
			eatDateCount.setVisibility(View.VISIBLE);
			btntime.setVisibility(View.GONE);
			reminde_radiogroup_dateSet.setVisibility(View.VISIBLE);
			// Builds the hour labels with nothing selected.
			initTimesAdd();
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("服药提醒添加界面");
		MobclickAgent.onResume(this);
	}

	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("服药提醒添加界面");
		MobclickAgent.onPause(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back event is taken over; repeats from a held key fall through to the
		// default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			this.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * In update mode it leaves at once only if every field still matches the saved reminder;
	 * otherwise it asks for confirmation first. Add mode always leaves at once.
	 */
	private void goBack() {
		// 询问是否放弃修改
		if (Constants.Reminde_mode.equalsIgnoreCase("update")) {
			reminde = (RemindInfo) this.getIntent().getSerializableExtra(
					"remindeItem");
			// Rebuilds the reminder-way code from the checkboxes with the same rules as add and
			// update, so it can be compared with the stored string.
			String reminderWay = "";
			boolean ying = noticeApp.isChecked();
			if ((!noticeSms.isChecked()) & ying) {
				reminderWay = "60001101";
			}
			if (noticeSms.isChecked() && (!noticeApp.isChecked())) {
				reminderWay = "60001102";
			}
			if (noticeSms.isChecked() && noticeApp.isChecked()) {
				reminderWay = "60001101,60001102";
			}
			String byMeal = "";
			if (reminde.getMeal().equalsIgnoreCase("60002101")) {// 餐前
				byMeal = "餐前";
			} else if (reminde.getMeal().equalsIgnoreCase("60002102")) {
				byMeal = "餐中";
			} else if (reminde.getMeal().equalsIgnoreCase("60002103")) {
				byMeal = "餐后";
			}

			// All fields are compared as displayed text. Dates are run through the same formatter
			// used when filling the form, so an untouched form compares equal.
			if ((reminder_medicine_eat_btn.getText().toString().trim()
					.equals(byMeal))
					&& (btntime
							.getText()
							.toString()
							.trim()
							.equals(CommonUtil.getFormatDateYYYY_mm_dd(reminde
									.getEndTime().trim())))
					&& (eatDate
							.getText()
							.toString()
							.trim()
							.equals(CommonUtil
									.getFormatDateYYYY_mm_dd(reminde
											.getStartTime()).trim()))
					&& (eatPeople.getText().toString().trim()
							.equals(fm.getFamilyRoleName()))
					&& (remindeTimeBtn.getText().toString().trim()
							.equals(reminde.getReminderTime()))
					&& (mediName.getText().toString().trim()
							.equals(reminde.getDrugName()))
					&& (mediSum.getText().toString().trim().equals(reminde
							.getDose()))
					&& (reminderWay.equals("") || reminderWay.equals(reminde
							.getReminderWay()))) {// 判断没有更改
				this.finish();
			} else {
				new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_DARK)
						.setCancelable(false)
						.setTitle("温馨提示")
						.setMessage("是否放弃修改？")
						.setPositiveButton(
								"确定",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int which) {
										dialog.cancel();
										AddReminderActivity.this.finish();
									}
								})
						.setNegativeButton("取消",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int which) {
										dialog.cancel();
									}
								}).show();
			}
		} else if (Constants.Reminde_mode.equalsIgnoreCase("add")) {
			this.finish();
		}
	}

	/**
	 * The shared click handler for every button wired in initView; it dispatches on the view id.
	 */
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.reminder_date_picker:
			// showDialog makes the platform call onCreateDialog the first time each id is shown
			// and reuse that dialog afterwards.
			showDialog(DATE_DIALOG);
			break;
		case R.id.btntime:
			showDialog(DATE_DIALOG2);
			break;
		case R.id.reminder_medicine_people_name_value:// 服药人
			if (list != null) {
				createPeopleDialog(list);
			}
			break;
		case R.id.reminder_medicine_eat_btn:// 餐前餐后
			createEatDialog();
			break;
		case R.id.reminder_time_picker:// 提醒时间
			createTimeDialog();
			break;
		case R.id.reminde_bt_add:// 添加
			if (Constants.Reminde_mode.equalsIgnoreCase("update")) {
				update();
			} else if (Constants.Reminde_mode.equalsIgnoreCase("add")) {
				add();
			}
			break;
		}
	}
	
	/**
	 * The chosen label goes straight onto the button; add and update later map the button text to
	 * a meal code, and any text other than the first two labels becomes 60002103.
	 */
	void createEatDialog(){
		final String[] strs ={"餐前","餐中","餐后"};
		new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_DARK)
		.setTitle("餐前餐后服用")
		.setIcon(android.R.drawable.ic_dialog_info)
		.setItems(strs, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				reminder_medicine_eat_btn.setText(strs[which]);
				dialog.dismiss();
			}
		}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.cancel();
			}
		})
		.create().show();
	}

	/**
	 * Fills the dialog with role names and keeps the matching member object, so which indexes both
	 * strs and mes.
	 */
	void createPeopleDialog(List<FamilyMember> mes) {
		// The array holds one entry fewer than the list, so the loop fills names from the first
		// size()-1 members.
		final String[] strs = new String[mes.size() - 1];
		for (int i = 0; i < strs.length; i++) {
			strs[i] = mes.get(i).getFamilyRoleName();
		}
		new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_DARK)
				.setTitle("选择成员")
				.setIcon(android.R.drawable.ic_dialog_info)
				.setItems(strs, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						eatPeople.setText(strs[which]);
						fm = mes.get(which);
						dialog.dismiss();
					}
				}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();
					}
				}).create().show();
	}

	/**
	 * 提醒时间多选按钮
	 * 添加状态
	 */
	private void initTimesAdd(){
		// Index i-1 gets the hour i zero-padded to two digits; for example, i=7 gives "07:00" at
		// index 6, and i=24 gives "24:00" at index 23.
		for (int i = 1; i < 25; i++) {
			String temp;
			if (i < 10) {
				temp = "0" + i;
			} else {
				temp = i + "";
			}
			strTimes[i - 1] = temp + ":00";
		}

		for (int i = 0; i < strTimes.length; i++) {
			arraySelected[i] = false;
		}
	}
	
	/**
	 * 初始化时间时间多选按钮
	 */
	private void initTime2() { 
		// Rebuilds arraySelected from the time button text, which holds the last confirmed choice.
		// This is needed because the dialog writes toggles into arraySelected as they happen.
		if (remindeTimeBtn.getText().toString().trim().equals("")) {
			for (int i = 0; i < strTimes.length; i++) {
				arraySelected[i] = false;
			}
		} else {
			for (int i = 0; i < strTimes.length; i++) {
				arraySelected[i] = false;
			}
			// Split pieces that match no label, such as the placeholder "请选择", select nothing.
			String[] ary = remindeTimeBtn.getText().toString().trim().split(",");
			for (int i = 0; i < ary.length; i++) {
				for (int j = 0; j < strTimes.length; j++) {
					if (ary[i].equals(strTimes[j])) {
						arraySelected[j] = true;
					}
				}
			}
		}
	}

	/**
	 * 提醒时间多选按钮
	 */
	private void initTimesEdit() {
		// Same label build as initTimesAdd, then the saved times in strTime are matched back to
		// their indexes.
		for (int i = 1; i < 25; i++) {
			String temp;
			if (i < 10) {
				temp = "0" + i;
			} else {
				temp = i + "";
			}
			strTimes[i - 1] = temp + ":00";
		}
		for (int i = 0; i < strTimes.length; i++) {
			arraySelected[i] = false;
		}
		// For example, a saved "07:00,20:00" splits into two pieces, which set arraySelected[6]
		// and arraySelected[19].
		String[] ary = strTime.split(",");
		for (int i = 0; i < ary.length; i++) {
			for (int j = 0; j < strTimes.length; j++) {
				if (ary[i].equals(strTimes[j])) {
					arraySelected[j] = true;
				}
			}
		}
	}

	/**
	 * The dialog works directly on arraySelected, so its checked state carries over between
	 * openings.
	 */
	void createTimeDialog() {
		new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_DARK)
				.setTitle("请选择")
				.setMultiChoiceItems(strTimes, arraySelected,
						new DialogInterface.OnMultiChoiceClickListener() {
							public void onClick(DialogInterface dialog,
									int which, boolean isChecked) {
								arraySelected[which] = isChecked;
							}
						})
				.setPositiveButton("确定",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								// Joins the checked labels in hour order with a trailing comma,
								// then cuts the last character: indexes 6 and 19 give
								// "07:00,20:00".
								strTime = "";
								for (int i = 0; i < arraySelected.length; i++) {
									if (arraySelected[i]) {
										strTime += strTimes[i] + ",";
									}
								}
								// With nothing checked, strTime stays "", while the button shows
								// the placeholder; add and update treat both values as no time
								// chosen.
								if (strTime.equals("")) {
									remindeTimeBtn.setText("请选择");
								} else {
									strTime = strTime.substring(0,
											strTime.length() - 1);
									remindeTimeBtn.setText(strTime);
								}
								dialog.dismiss();
							}
						})
				.setNegativeButton("取消",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								// Undoes toggles made during this opening by reloading the
								// selection from the button text, which still shows the last
								// confirmed times.
								initTime2();
								dialog.cancel();
							}
						}).create().show();
	}

	
	/**
	 * Builds a date picker seeded from the button's yyyy-MM-dd text, or from today if the text is
	 * empty. The listener writes the picked date back with zero-padded month and day.
	 */
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;

		switch (id) {
		case DATE_DIALOG: {
			Calendar c = Calendar.getInstance();
			if (!eatDate.getText().toString().trim().equals("")) {
				String[] start = eatDate.getText().toString().trim().split("-");
				c.set(Calendar.YEAR, Integer.valueOf(start[0]));
				// Calendar months count from 0, so the text month is lowered by one; the listener
				// adds it back.
				c.set(Calendar.MONTH, Integer.valueOf(start[1]) - 1);
				c.set(Calendar.DAY_OF_MONTH, Integer.valueOf(start[2]));
			}
			dialog = new DatePickerDialog(this,new DatePickerDialog.OnDateSetListener() {
										public void onDateSet(
												DatePicker dp,
												int year,
												int month,
												int dayOfMonth) {
											int monthInt = month + 1;
											String Month = monthInt + "";
											// Padding makes month 3 read "03", so the string sorts
											// before "11" as a date should; unpadded, "3" would
											// sort after "11".
											if(Month.length() ==1){
												Month = "0"+monthInt;
											}
											String DayOfMonth = dayOfMonth + "";
											if(DayOfMonth.length()==1){
												DayOfMonth = "0"+dayOfMonth;
											}
											eatDate.setText(year + "-"
													+ Month + "-"
													+ DayOfMonth);
										}
									}, c.get(Calendar.YEAR),
									c.get(Calendar.MONTH),
									c.get(Calendar.DAY_OF_MONTH));
			break;
		}
		// Same as DATE_DIALOG, but it reads and writes the end-date button.
		case DATE_DIALOG2: {
			Calendar cc = Calendar.getInstance();
			if (!btntime.getText().toString().trim().equals("")) {
				String[] end = btntime.getText().toString().trim().split("-");
				cc.set(Calendar.YEAR, Integer.valueOf(end[0]));
				cc.set(Calendar.MONTH, Integer.valueOf(end[1]) - 1);
				cc.set(Calendar.DAY_OF_MONTH, Integer.valueOf(end[2]));
			}
			dialog = new DatePickerDialog(this,
					new DatePickerDialog.OnDateSetListener() {
						public void onDateSet(DatePicker dp, int year,
								int month, int dayOfMonth) {
							int monthInt = month + 1;
							String Month = monthInt + "";
							if(Month.length() ==1){
								Month = "0"+monthInt;
							}
							String DayOfMonth = dayOfMonth + "";
							if(DayOfMonth.length()==1){
								DayOfMonth = "0"+dayOfMonth;
							}
							btntime.setText(year + "-"
									+ Month + "-"
									+ DayOfMonth);
						}
					}, cc.get(Calendar.YEAR), cc.get(Calendar.MONTH),
					cc.get(Calendar.DAY_OF_MONTH));
			break;
		}
		}
		// Ids other than the two date dialogs return null.
		return dialog;
	}



	/**
	 * Reads the form, checks required fields in order and stops at the first empty one. Only some
	 * of those stops show a toast.
	 */
	void add() {
		m_dateStr = eatDate.getText().toString();
		String endTime = "";
		m_eatCount = eatDateCount.getText().toString();
		m_meName = mediName.getText().toString();
		m_people = eatPeople.getText().toString();
		m_meCount = mediSum.getText().toString();
		if (m_dateStr == null || m_dateStr.equals("")) {
		} else if (m_eatCount == null || m_eatCount.equals("")) {
			Toast.makeText(this, "请输入服药周期", 1000).show();
		} else if (m_meName == null || m_meName.equals("")) {
			Toast.makeText(this, "请输入药品名称", 1000).show();
		} else if (m_people == null || m_people.equals("")) {
		} else if (m_meCount == null || m_meCount.equals("")) {
			Toast.makeText(this, "请输入药品剂量", 1000).show();
		} else {

			// Works as a date comparison only because both strings are zero-padded yyyy-MM-dd; a
			// positive result means the start is before today.
			int result1 = currentTime.compareTo(m_dateStr);

			if (result1 > 0) {
				Toast.makeText(this, "服药时间不能小于当前时间！", Toast.LENGTH_SHORT).show();
			} else {

				// The period is a count of days. With week selected, an entry of 2 gives 14; if
				// neither radio is checked, count stays 0.
				int count = 0;
				if (eatTypeDay.isChecked()) {
					// Integer.parseInt throws on text that is not a whole number.
					count = Integer.parseInt(m_eatCount);
				}

				if (eatTypeWeek.isChecked()) {
					count = Integer.parseInt(m_eatCount) * 7;
				}

				String reminderByMeal = "";
				if (reminder_medicine_eat_btn.getText().toString()
						.equalsIgnoreCase("餐前")) {
					reminderByMeal = "60002101";
				} else if (reminder_medicine_eat_btn.getText().toString()
						.equalsIgnoreCase("餐中")) {
					reminderByMeal = "60002102";
				} else {
					reminderByMeal = "60002103";
				}

				// At least one channel must be checked; this check comes before the reminder-time
				// check.
				if ((!noticeSms.isChecked()) && !noticeApp.isChecked()) {
					Toast.makeText(this, "请选择提醒方式", 1000).show();
					return;
				} else {
					String reminderWay = null;
					boolean ying = noticeApp.isChecked();
					if ((!noticeSms.isChecked()) & ying) {
						reminderWay = "60001101";
					}
					if (noticeSms.isChecked() && (!noticeApp.isChecked())) {
						reminderWay = "60001102";
					}
					if (noticeSms.isChecked() && noticeApp.isChecked()) {
						reminderWay = "60001101,60001102";
					}

					if (strTime.equals("请选择") || strTime.equals("")) {
						Toast.makeText(this, "提醒时间不为空", 1000).show();

						return;
					}
					// 存储数据
					endTime = CommonUtil.getCurrentDate(m_dateStr, count);
					MedicineReminder m = new MedicineReminder(
							CommonUtil.getDeviceNum(this), m_dateStr, endTime,
							strTime, fm, m_meName, m_meCount, reminderWay, "",
							reminderByMeal);

					// The progress dialog stays up until mHandler receives a result.
					progressDialog = new ProgressDialog(this);
					CommonUtil.showProgressDialog(progressDialog);
					Map<String, String> params = new HashMap<String, String>();
					String userId = SPUtil.getInstance(this).getString(
							SPUtil.USER_ID, "");
					// A stored user id is sent with an empty serialNo; without one, the device
					// number goes in serialNo and userId is empty.
					if (userId != null && !userId.equals("")) {
						params.put("serialNo", "");
						params.put("userId", userId);
					} else {
						params.put("serialNo", CommonUtil.getDeviceNum(this));
						params.put("userId", "");
					}
					params.put(Constants.Key_Reminer_medicine_familyMemberId,
							m.getFamilyMember().getId() + "");
					params.put(Constants.Key_Reminer_medicine_startTime,
							m.getStartTime());
					params.put(Constants.Key_Reminer_medicine_endTime,
							m.getEndTime() + "");
					params.put(Constants.Key_Reminer_medicine_reminderTime,
							(m.getReminderTime() + ""));
					params.put(Constants.Key_Reminer_medicine_medicineName,
							(m.getMedicineName() + ""));
					params.put(Constants.Key_Reminer_medicine_dosage, (m
							.getDosage() + ""));
					params.put(Constants.Key_Reminer_medicine_reminderWay,
							(m.getReminderWay() + ""));
					params.put(Constants.Key_Reminer_medicine_reminderByMeal,
							(m.getReminderByMeal() + ""));
					// The request goes to URL6 with the add-reminder domain, and this activity is
					// passed as the result callback.
					server = new TVServer(this, Constants.URL6,
							Constants.Domain_addReminde, null, params, this);
				}
			}
		}
	}

	/**
	 * Validates like add, but it takes the end date from its own button and requires the start to
	 * be strictly before the end. It also sends the edited reminder's id.
	 */
	void update() {
		m_dateStr = eatDate.getText().toString();
		String endTime = btntime.getText().toString();
		m_meName = mediName.getText().toString();
		m_people = eatPeople.getText().toString();
		m_meCount = mediSum.getText().toString();
		if (m_dateStr == null || m_dateStr.equals("")) {
		} else if (endTime == null || endTime.equals("")) {
			Toast.makeText(this, "请选择结束日期", 1000).show();
		} else if (m_meName == null || m_meName.equals("")) {
			Toast.makeText(this, "请输入药品名称", 1000).show();
		} else if (m_people == null || m_people.equals("")) {
		} else if (m_meCount == null || m_meCount.equals("")) {
			Toast.makeText(this, "请输入药品剂量", 1000).show();
		} else {
			int result1 = currentTime.compareTo(m_dateStr);

			System.out.println("currentTime=" + currentTime);
			System.out.println("m_dateStr=" + m_dateStr);
			System.out.println("endTime=" + endTime);

			if (result1 > 0) {
				Toast.makeText(this, "服药时间不能小于当前时间！", Toast.LENGTH_SHORT).show();
			} else {
				// Both dates are zero-padded strings, so a result of 0 or more means the end is on
				// or before the start, and the update is refused.
				int result2 = m_dateStr.compareTo(endTime);
				if (result2 >= 0) {
					Toast.makeText(this, "结束时间必须大于开始时间！", Toast.LENGTH_SHORT).show();
				} else {

					String reminderByMeal = "";
					if (reminder_medicine_eat_btn.getText().toString()
							.equalsIgnoreCase("餐前")) {
						reminderByMeal = "60002101";
					} else if (reminder_medicine_eat_btn.getText().toString()
							.equalsIgnoreCase("餐中")) {
						reminderByMeal = "60002102";
					} else {
						reminderByMeal = "60002103";
					}

					String reminderWay = null;
					boolean ying = noticeApp.isChecked();
					if ((!noticeSms.isChecked()) & ying) {
						reminderWay = "60001101";
					}
					if (noticeSms.isChecked() && (!noticeApp.isChecked())) {
						reminderWay = "60001102";
					}
					if (noticeSms.isChecked() && noticeApp.isChecked()) {
						reminderWay = "60001101,60001102";
					}
					// Unlike add, the reminder way is worked out before the check that at least
					// one channel is chosen; nothing is sent if neither is checked.
					if (!noticeSms.isChecked() && !noticeApp.isChecked()) {
						Toast.makeText(this, "请选择提醒方式", 1000).show();
						return;
					}
					if (strTime.equals("请选择") || strTime.equals("")) {
						Toast.makeText(this, "提醒时间不为空", 1000).show();
						return;
					}
					// 存储数据
					MedicineReminder m = new MedicineReminder(
							CommonUtil.getDeviceNum(this), m_dateStr, endTime,
							strTime, fm, m_meName, m_meCount, reminderWay, "",
							reminderByMeal);

					progressDialog = new ProgressDialog(this);
					CommonUtil.showProgressDialog(progressDialog);
					Map<String, String> params = new HashMap<String, String>();
					String userId = SPUtil.getInstance(this).getString(SPUtil.USER_ID, "");
					if (userId != null && !userId.equals("")) {
						params.put("serialNo", "");
						params.put("userId", userId);
					} else {
						params.put("serialNo", CommonUtil.getDeviceNum(this));
						params.put("userId", "");
					}
					params.put(Constants.Key_Reminer_medicine_familyMemberId,
							m.getFamilyMember().getId() + "");
					params.put(Constants.Key_Reminer_medicine_startTime,
							m.getStartTime());
					params.put(Constants.Key_Reminer_medicine_endTime,
							m.getEndTime() + "");
					params.put(Constants.Key_Reminer_medicine_reminderTime,
							(m.getReminderTime() + ""));
					params.put(Constants.Key_Reminer_medicine_medicineName,
							(m.getMedicineName() + ""));
					params.put(Constants.Key_Reminer_medicine_dosage,
							(m.getDosage() + ""));
					params.put(Constants.Key_Reminer_medicine_reminderWay, (m
							.getReminderWay() + ""));
					params.put(Constants.Key_Reminer_medicine_reminderByMeal,
							(m.getReminderByMeal() + ""));
					// The reminder id from the "remindeItem" extra tells the server which record
					// to change.
					params.put(Constants.Reminer_medicine_id,
							(reminde.getId() + ""));
					// The request goes to URL12 with the update-reminder domain.
					server = new TVServer(this, Constants.URL12,
							Constants.Domain_updateReminde, null, params, this);
				}
			}
		}
	}
	
	/**
	 * Created on the main thread with the activity, so toasts and finish() run on that thread
	 * whichever thread delivers the result.
	 */
	public Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Code 1 shows the server's ErrorMsg and keeps the screen open, so the user can
			// correct the form and send again.
			case 1: {
				// Relies on server having been assigned by add or update before any result
				// arrives.
				server.setStop(true);
				CommonUtil.exitProgressDialog(progressDialog);
				HealthResult result = (HealthResult) msg.obj;
				Toast.makeText(AddReminderActivity.this,
						"" + result.ErrorMsg, Toast.LENGTH_LONG).show();
				break;
			}
			// Code 4 is treated as success: it shows a toast and closes the screen.
			case 4: {
				server.setStop(true);
				CommonUtil.exitProgressDialog(progressDialog);
				Toast.makeText(AddReminderActivity.this, "操作成功！", Toast.LENGTH_SHORT).show();
				AddReminderActivity.this.finish();
				break;
			}
			}
		}

	};

	/**
	 * Posts the TVServer result to mHandler, with the code as what and the payload as obj; codes
	 * other than 1 and 4 are ignored.
	 */
	public void onHealthResult(int msg, Object obj) {
		mHandler.sendMessage(mHandler.obtainMessage(msg, obj));

	}
}
