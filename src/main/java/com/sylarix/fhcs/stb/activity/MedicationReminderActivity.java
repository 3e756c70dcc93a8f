/*
 * Shows one family member's medication reminders as pages, and lets the user page through them,
 * add, edit or delete them. Each onStart calls startServer, which sends a TVServer query; the
 * callback onHealthResult posts the reply to mHandler, which either replaces the whole list or,
 * after a delete, removes the chosen reminder locally. Paging state is the 1-based page index plus
 * VIEW_COUNT items per page. initAdapter, checkButton and initPage all read this state to build
 * the adapter, set Prev/Next visibility and write the "page/total" label. The back key returns to
 * RoleInfoActivity with the same member and list extras.
 */
package com.sylarix.fhcs.stb.activity;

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
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.sylarix.fhcs.stb.R;
import com.sylarix.fhcs.stb.adapter.RemindListViewAdapter;
import com.sylarix.fhcs.stb.api.HealthResult;
import com.sylarix.fhcs.stb.api.IHealthResult;
import com.sylarix.fhcs.stb.api.TVServer;
import com.sylarix.fhcs.stb.bean.FamilyMember;
import com.sylarix.fhcs.stb.bean.RemindInfo;
import com.sylarix.fhcs.stb.constant.Constants;
import com.sylarix.fhcs.stb.util.CloseActivityClass;
import com.sylarix.fhcs.stb.util.CommonUtil;
import com.sylarix.fhcs.stb.util.SPUtil;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 类描述：服药提醒列表
 */
public class MedicationReminderActivity extends Activity implements View.OnClickListener, IHealthResult,
		AdapterView.OnItemClickListener {

	private TextView tvUserId;

	private ListView listview;

	private RemindListViewAdapter adapter;

	private Button btnBack, btnExit, btnAdd, btnPre, btnNext;

	private TextView tvPage;

	private RemindInfo info;

	/**
	 * Member passed in the "entity" extra; it is handed back to RoleInfoActivity when the back key
	 * is pressed.
	 */
	FamilyMember fmm;

	private String gender;

	private ProgressDialog progressDialog;

	TVServer server;

	/**
	 * The reminder picked for deletion; it is kept here until the delete reply arrives, so the
	 * handler can remove it from list.
	 */
	RemindInfo item = null;

	String checkMode = "byItem";

	/**
	 * Every reminder across all pages, cast to RemindInfo when read; a successful query replaces
	 * the whole list.
	 */
	private List<Object> list = new ArrayList<Object>();

	private String roleName;

	/**
	 * Current page, starting at 1; it is not reset when the list reloads.
	 */
	private int index = 1;

	/**
	 * Items per page. The list index of a row is (index - 1) * VIEW_COUNT + position; for example,
	 * page 2, row 1 gives 3 + 1 = 4.
	 */
	private int VIEW_COUNT = 3;

	String ids = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_medication_reminder);
		init();
		CloseActivityClass.getInstance().addActivity(this);
		// Gender and role name come from SPUtil with "0" as the default; they are only used when
		// an adapter is built, which happens after the server reply.
		gender = SPUtil.getInstance(MedicationReminderActivity.this).getString(
				SPUtil.RoleInfoActivity_Mereminder_famGender, "0");
		roleName = SPUtil.getInstance(MedicationReminderActivity.this).getString(
				SPUtil.RoleInfoActivity_Mereminder_famRoleName, "0");
		fmm = (FamilyMember) getIntent().getSerializableExtra("entity");
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		boolean b = true;
		// Handles the back key on every action other than ACTION_UP and returns true, so the
		// default back handling never runs. Both branches reopen RoleInfoActivity with the same
		// member.
		// A repeat of the held key finds this screen finishing and reopens nothing.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() != KeyEvent.ACTION_UP) {
			if (isFinishing()) {
				return true;
			}

			String preflag = SPUtil.getInstance(this).getString(SPUtil.preflag, "0");
			Intent intent;
			if (preflag.equalsIgnoreCase("RoleInfoActivity")) {
				intent = new Intent(this, RoleInfoActivity.class);
				intent.putExtra("entity", fmm);
			} else {
				intent = new Intent(MedicationReminderActivity.this, RoleInfoActivity.class);
				intent.putExtra("entity", fmm);
			}

			// Forwards the "list" extra this screen received, so RoleInfoActivity gets the same
			// data back.
			intent.putExtra("list", getIntent().getSerializableExtra("list"));
			// Stores this screen's tag under preflag for the next screen to read.
			SPUtil.getInstance(this).putString(SPUtil.preflag, "MedicationRemiderActivity");
			startActivity(intent);
			finish();

		} else {
			b = super.dispatchKeyEvent(event);
		}
		return b;
	}

	/**
	 * Network-error dialog; Retry runs the query again through startServer, and Cancel only closes
	 * the dialog.
	 */
	void showDialog() {

		AlertDialog.Builder build = new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_LIGHT);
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

	void startServer() {

		// A new progress dialog is stored in the field on each call, so the handler closes the one
		// that belongs to the latest request.
		progressDialog = new ProgressDialog(this);
		CommonUtil.showProgressDialog(progressDialog);
		String url = Constants.URL8;// URL地址
		String domain = Constants.Domain_queryRemind_byId;
		String deviceType = null;
		Map<String, String> param = new HashMap<String, String>(); // 封装要向服务器传递的参数
		// Family member id comes from SPUtil and defaults to "0".
		param.put("familyMemberId", SPUtil.getInstance(this).getString(SPUtil.RoleInfoActivity_Mereminder_famId, "0"));
		// No further call is made on the server object here; the reply arrives through
		// onHealthResult on this activity.
		server = new TVServer(this, url, domain, deviceType, param, this);

	}

	@Override
	protected void onStart() {
		// Runs on every start, so coming back from AddReminderActivity reloads the list with any
		// changes.
		startServer();
		super.onStart();
	}

	@Override
	public void onHealthResult(int resultFlag, Object result) {
		// Passes the flag as what and the result as obj, so the reply is handled in mHandler's
		// handleMessage on the thread that created the handler.
		mHandler.sendMessage(mHandler.obtainMessage(resultFlag, result));
	}

	/**
	 * Built as a field while the activity is constructed, so it is bound to that thread's looper.
	 * 4 means success and 1 means error; any other flag is ignored.
	 */
	public Handler mHandler = new Handler() {

		public void handleMessage(Message msg) {

			HealthResult hResult;
			switch (msg.what) {
			case 4:
				/** 返回成功结果处理 ... **/
				server.setStop(true);
				hResult = (HealthResult) msg.obj;
				// A delete response removes the stored item locally and breaks early, so the list
				// is not replaced by hResult.list.
				// A page left empty by the delete turns back to the page before it.
				if (hResult.resultType.equalsIgnoreCase(Constants.Domain_deleteRemide)) {
					list.remove(item);
					// Example: 4 items on page 2; deleting one leaves 3, and (2 - 1) * 3 >= 3, so
					// the page drops to 1.
					if (index > 1 && (index - 1) * VIEW_COUNT >= list.size()) {
						index--;
					}
					initAdapter();
					initPage();
					checkButton();
					CommonUtil.exitProgressDialog(progressDialog);

					Toast.makeText(MedicationReminderActivity.this, "成功删除！", Toast.LENGTH_SHORT).show();
					break;
				}
				// A query reply replaces list. A null list is only logged, and the existing
				// adapter stays.
				list = hResult.list;
				if (list == null) {
					Log.e("MedicationR", "result size null");
				} else {
					initAdapter();
					CommonUtil.exitProgressDialog(progressDialog);
				}
				break;
			case 1:
				/** 返回错误结果处理 ...  **/
				server.setStop(true);
				CommonUtil.exitProgressDialog(progressDialog);
				// On error, the server's message is shown as a toast and the list stays as it was.
				hResult = (HealthResult) msg.obj;
				Toast.makeText(MedicationReminderActivity.this, hResult.ErrorMsg, Toast.LENGTH_SHORT).show();

				break;

			}
		}

	};

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("服药提醒列表");
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("服药提醒列表");

		MobclickAgent.onPause(this);

	}

	private void init() {
		initTopView();
		initBottomView();
		initContent();

	}

	private void initTopView() {

	}

	private void initBottomView() {

		btnBack = (Button) findViewById(R.id.remind_btn_fanhui);
		btnExit = (Button) findViewById(R.id.remind_btn_exit);

		btnBack.setOnClickListener(this);
		btnExit.setOnClickListener(this);

	}

	private void initContent() {

		tvPage = (TextView) findViewById(R.id.remind_tv_page);

		btnAdd = (Button) findViewById(R.id.remind_btn_add);
		btnAdd.requestFocus();
		btnAdd.setOnClickListener(this);

		btnPre = (Button) findViewById(R.id.remind_btn_pre);
		btnPre.setOnClickListener(this);

		btnNext = (Button) findViewById(R.id.remind_btn_next);
		btnNext.setOnClickListener(this);

		listview = (ListView) findViewById(R.id.remind_Listview);
		listview.setOnItemClickListener(this);
	}

	private void initAdapter() {

		// The adapter gets the whole list together with the page size and page index; checkButton
		// then updates the buttons and the label.
		adapter = new RemindListViewAdapter(this, list, VIEW_COUNT, index, roleName, gender);
		listview.setAdapter(adapter);
		checkButton();

	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.remind_btn_add:
			Intent it = getIntent();
			// Sets the shared mode to "add" before opening AddReminderActivity, forwarding the
			// entity and list extras from this screen's own intent.
			Constants.Reminde_mode = "add";
			Intent intent = new Intent(MedicationReminderActivity.this, AddReminderActivity.class);
			intent.putExtra("entity", (FamilyMember) it.getExtras().get("entity"));
			intent.putExtra("list", (Serializable) it.getExtras().get("list"));
			startActivity(intent);
			break;
		case R.id.remind_btn_pre:
			// Only reachable while Prev is visible, and checkButton hides it on page 1, so index
			// stays at 1 or above.
			index--;
			adapter = new RemindListViewAdapter(MedicationReminderActivity.this, list, VIEW_COUNT, index, roleName,
					gender);
			listview.setAdapter(adapter);
			adapter.notifyDataSetChanged();
			initPage();
			checkButton();
			break;
		case R.id.remind_btn_next:
			// Next is hidden on the last page by checkButton, so index stays within the page
			// count.
			index++;
			adapter = new RemindListViewAdapter(MedicationReminderActivity.this, list, VIEW_COUNT, index, roleName,
					gender);
			listview.setAdapter(adapter);
			adapter.notifyDataSetChanged();
			initPage();
			checkButton();
			break;
		case R.id.remind_btn_fanhui:
			finish();
			break;
		case R.id.remind_btn_exit:
			// Closes the activities registered with CloseActivityClass, including this one, which
			// was added in onCreate.
			CloseActivityClass.getInstance().exit();
			break;
		}
	}

	/**
	 * Menu for a reminder that has not expired: choice 0 edits it and choice 1 deletes it. The
	 * page-relative position is turned into a list index.
	 */
	void createOPtionDialog(final int position) {

		final String[] strs = new String[] { "修改", "删除" };
		new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_LIGHT).setTitle("请选择操作")
				.setIcon(android.R.drawable.ic_dialog_info).setItems(strs, new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog, int which) {
						if (which == 1) {
							Constants.Reminde_mode = "delete";
							// Delete writes the field item, so the handler can remove that
							// reminder once the server confirms.
							item = (RemindInfo) list.get((position + (index - 1) * VIEW_COUNT));
							delete(item.getId());
						} else if (which == 0) {
							Constants.Reminde_mode = "update";
							// This local variable shadows the field, so editing leaves the
							// pending-delete item untouched.
							RemindInfo item = (RemindInfo) list.get((position + (index - 1) * VIEW_COUNT));
							Intent intent = new Intent(MedicationReminderActivity.this, AddReminderActivity.class);
							intent.putExtra("remindeItem", item);
							intent.putExtra("entity", (FamilyMember) getIntent().getExtras().get("entity"));
							intent.putExtra("list", (Serializable) getIntent().getExtras().get("list"));
							startActivity(intent);

						}
						dialog.dismiss();

					}

				}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();
					}
				}).create().show();

	}

	/**
	 * Menu for an expired reminder, which offers delete only.
	 */
	void createDeleteOptionDialog(final int position) {

		final String[] strs = new String[] { "删除" };
		new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_LIGHT).setTitle("请选择操作")
				.setIcon(android.R.drawable.ic_dialog_info).setItems(strs, new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog, int which) {

						Constants.Reminde_mode = "delete";
						item = (RemindInfo) list.get((position + (index - 1) * VIEW_COUNT));
						delete(item.getId());
						dialog.dismiss();

					}

				}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();
					}
				}).create().show();

	}

	/**
	 * Asks for confirmation first; the delete request is sent only if the user taps Delete.
	 */
	void delete(final String ids) {
		new AlertDialog.Builder(MedicationReminderActivity.this, AlertDialog.THEME_HOLO_LIGHT).setTitle("温馨提示")
				.setMessage("您确定要删除服药提醒吗？")
				.setPositiveButton("删除", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						progressDialog = new ProgressDialog(MedicationReminderActivity.this);
						CommonUtil.showProgressDialog(progressDialog);
						String url = Constants.URL11;// URL地址
						String domain = Constants.Domain_deleteRemide;
						String deviceType = Constants.Device_Fat;
						Map<String, String> param = new HashMap<String, String>(); // 封装要向服务器传递的参数
						param.put("ids", ids);

						String userId = SPUtil.getInstance(MedicationReminderActivity.this).getString(SPUtil.USER_ID, "");
						// The request identifies the user by the saved user id if there is one,
						// otherwise by the device serial number; the other field is sent as an
						// empty string.
						if (userId == null || userId.equals("")) {
							param.put("serialNo", CommonUtil.getDeviceNum(MedicationReminderActivity.this));
							param.put("userId", "");
						} else {

							param.put("serialNo", "");
							param.put("userId", userId);
						}
						server = new TVServer(MedicationReminderActivity.this, url, domain, deviceType, param,
								MedicationReminderActivity.this);
						dialog.dismiss();

					}
				}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();
					}
				}).show();
	}

	public void checkButton() {
		if (index <= 1) {
			// On the first page, Next is shown only when there is more than one page of items.
			if (list.size() > VIEW_COUNT) {
				btnPre.setVisibility(View.INVISIBLE);
				btnNext.setVisibility(View.VISIBLE);
				btnNext.requestFocus();
			} else {
				btnPre.setVisibility(View.INVISIBLE);
				btnNext.setVisibility(View.INVISIBLE);
			}

		} else {
			// Counts the items from this page onward. Example: 7 items on page 3 gives 7 - 6 = 1,
			// which is at most 3, so this is the last page and Next is hidden.
			if ((list.size() - (index - 1) * VIEW_COUNT) <= VIEW_COUNT) {
				btnPre.setVisibility(View.VISIBLE);
				btnNext.setVisibility(View.INVISIBLE);
				btnPre.requestFocus();
			} else {
				btnPre.setVisibility(View.VISIBLE);
				btnNext.setVisibility(View.VISIBLE);

			}
		}

		// Refreshes the label here as well, so every caller of checkButton leaves the page label
		// in step with the buttons.
		initPage();
	}

	private void initPage() {
		if (list.size() == 0) {
			tvPage.setVisibility(View.GONE);
		} else {
			tvPage.setVisibility(View.VISIBLE);
		}

		// Total pages is the item count divided by VIEW_COUNT, rounded up: 6 items give 2 pages
		// and 7 give 7 / 3 + 1 = 3.
		if ((list.size() % VIEW_COUNT) == 0) {

			tvPage.setText(index + "/" + list.size() / VIEW_COUNT);
		} else {
			tvPage.setText(index + "/" + (list.size() / VIEW_COUNT + 1));
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		// position counts rows on the visible page only, so the page offset is added to find the
		// reminder in list.
		item = (RemindInfo) list.get(((index - 1) * VIEW_COUNT) + position);
		if (item.isExpired()) {
			createDeleteOptionDialog(position);
		} else {
			createOPtionDialog(position);
		}

	}

}
