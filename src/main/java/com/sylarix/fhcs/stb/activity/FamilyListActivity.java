/*
 * Shows the family members tied to this box's user or device in a gallery, with a five-value
 * health panel for the selected one. Each onStart shows a progress dialog, starts a TVServer
 * request, and rebuilds the views. TVServer reports back through onHealthResult, which reposts
 * onto mHandler. Code 4 loads the members, code 1 reports a failure, and code 6 refreshes the
 * panel. Every load ends the list with a zeroed "add" entry: choosing it opens role creation, and
 * choosing a member opens its details.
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
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.sylarix.fhcs.stb.R;
import com.sylarix.fhcs.stb.adapter.ImageAdapter;
import com.sylarix.fhcs.stb.api.HealthResult;
import com.sylarix.fhcs.stb.api.IHealthResult;
import com.sylarix.fhcs.stb.api.TVServer;
import com.sylarix.fhcs.stb.bean.FamilyMember;
import com.sylarix.fhcs.stb.bean.HealthRecordForFamilyList;
import com.sylarix.fhcs.stb.constant.Constants;
import com.sylarix.fhcs.stb.util.CloseActivityClass;
import com.sylarix.fhcs.stb.util.CommonUtil;
import com.sylarix.fhcs.stb.util.SPUtil;
import com.sylarix.fhcs.stb.view.MyGallery;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 从TV机获取家庭列表
 */
public class FamilyListActivity extends Activity implements
		AdapterView.OnItemSelectedListener, View.OnClickListener,
		AdapterView.OnItemClickListener,IHealthResult {
	ImageAdapter adapter = null;
	MyGallery gallery = null;
	/**
	 * Raw member list from the last successful result; the old list object is cleared before it is
	 * replaced.
	 */
	List<Object> fams = null;
	int systemSize = 5;
	/**
	 * fa and index hold the member and list position last resolved by onItemSelected or
	 * onItemClick.
	 */
	FamilyMember fa;
	TVServer server;
	int index;
	/**
	 * msg.what is the code given to onHealthResult; msg.obj is a HealthResult for codes 1 and 4
	 * and a FamilyMember for code 6.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			FamilyMember f;
			switch (msg.what) {
			case 1:

				// Stops the failed request; a retry from the dialog builds a new TVServer in
				// startServer.
				if (server!=null) {
					server.setStop(true);
				}
				if (list.size() != 0) {
					list.clear();
				}
				// After a failure the gallery holds only the add entry with an all-zero record, so
				// a member can still be created.
				FamilyMember faa = new FamilyMember(5, "添加", 0, "0", 0, 0, 0.0,
						"0", 0, R.drawable.add, 0);
				faa.setHealthRecordForFamilyList(new HealthRecordForFamilyList(
						0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0.0, 0, 0));
				list.add(faa);
				adapter = new ImageAdapter(FamilyListActivity.this, list);
				gallery.setAdapter(adapter);
				String preflag = SPUtil.getInstance(FamilyListActivity.this)
						.getString("preflag","0");
				if (preflag.equalsIgnoreCase("CreateRoleActivity")) {
					// With only one item this selects the add entry at index 0.
					gallery.setSelection(list.size() - 1);
				}

				CommonUtil.exitProgressDialog(pro);
				HealthResult result3 = (HealthResult) msg.obj;
				// The retry dialog is shown for every error code except -5.
				// A screen already left (back, or a member opened) shows none.
				if (result3.ErrorCode != -5 && !isFinishing()) {
					showDialog();
				}

				break;

			case 4:
				HealthResult result2 = (HealthResult) msg.obj;

				if (fams != null) {
					fams.clear();
				}
				fams = result2.list;

				if (list.size() != 0) {
					list.clear();
				}
				// Each member gets a picture chosen from its role name and gender before it is
				// shown.
				for (Object obj : fams) {
					FamilyMember ff = (FamilyMember) obj;
					Log.e("HealthResult",
							"HealthResult : " + ff.getFamilyRoleName());
					ff.setImageId(CommonUtil.ImageId(ff.getFamilyRoleName(),
							ff.getGender()));
					list.add(ff);
				}
				FamilyMember faaa = new FamilyMember(5, "添加", 0, "0", 0, 0, 0.0,
						"0", 0, R.drawable.add, 0);
				faaa.setHealthRecordForFamilyList(new HealthRecordForFamilyList(
						0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0.0, 0, 0));
				// Appended last, so index list.size() - 1 always means the add entry in the item
				// handlers.
				list.add(faaa);
				adapter = new ImageAdapter(FamilyListActivity.this, list);
				gallery.setAdapter(adapter);
				if (SPUtil.getInstance(FamilyListActivity.this).getString(
						SPUtil.preflag, "0").equalsIgnoreCase(
						SPUtil.CreateRoleActivity)) {
					// Back from role creation, the item just before the add entry is chosen; with
					// 2 members plus add (size 3) that is index 1.
					if (list.size() > 1) {
						gallery.setSelection(list.size() - 2);
					} else {
						gallery.setSelection(list.size() - 1);
					}
				} else if (SPUtil.getInstance(FamilyListActivity.this)
						.getString(SPUtil.preflag, "0")
						.equalsIgnoreCase("RoleInfoActivity")) {
					// Restores a stored position, default 0.
					gallery.setSelection(SPUtil.getInstance(
							FamilyListActivity.this).getInt(
							SPUtil.RoleInfoActivity, 0));
				} else {
					// Otherwise the middle item is chosen; size 5 gives index 2.
					gallery.setSelection(list.size() / 2);
				}

				CommonUtil.exitProgressDialog(pro);
				break;
			case 6:
				f = (FamilyMember) msg.obj;
				refresh(f);
				break;

			default:

				break;
			}
		};
	};
	List<FamilyMember> list;
	ProgressDialog pro;
	int selection;
	int comeIn = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.selectuser);
		CloseActivityClass.getInstance().addActivity(this);
	}

	void initView() {
		tx1 = (TextView) findViewById(R.id.middle_first_text1);
		tx2 = (TextView) findViewById(R.id.middle_first_text2);
		tx3 = (TextView) findViewById(R.id.middle_first_text3);
		tx4 = (TextView) findViewById(R.id.middle_first_text4);
		tx5 = (TextView) findViewById(R.id.middle_first_text5);
		btn1 = (Button) findViewById(R.id.midddle_second_img1);
		btn2 = (Button) findViewById(R.id.midddle_second_img2);
		btn3 = (Button) findViewById(R.id.midddle_second_img3);
		btn4 = (Button) findViewById(R.id.midddle_second_img4);
		btn5 = (Button) findViewById(R.id.midddle_second_img5);
		gallery = (MyGallery) findViewById(R.id.selectuser_list);
		gallery.setGravity(Gravity.CENTER_HORIZONTAL);
		gallery.setSpacing(40);

		gallery.setOnItemClickListener(this);
		gallery.setOnItemSelectedListener(this);
		// A fresh list on every onStart; the server result fills it later through mHandler.
		list = new ArrayList<FamilyMember>();

		leftBtn = (Button) findViewById(R.id.left);
		rightBtn = (Button) findViewById(R.id.right);
		btn1.setOnClickListener(this);
		btn2.setOnClickListener(this);
		btn3.setOnClickListener(this);
		btn4.setOnClickListener(this);
		btn5.setOnClickListener(this);
		if (list.size() == 0) {
		}
	}

	/**
	 * Sends the stored user id when there is one, with an empty serial; otherwise sends the device
	 * number as serial with an empty user id.
	 */
	void startServer() {
		pro = new ProgressDialog(this);
		CommonUtil.showProgressDialog(pro);
		Map<String, String> params2 = new HashMap<String, String>();
		String userId = SPUtil.getInstance(this).getString(SPUtil.USER_ID, "");
		if (userId != null && !userId.equals("")) {
			params2.put("serialNo", "");
			params2.put("userId", userId);
		} else {
			params2.put("serialNo", CommonUtil.getDeviceNum(this));
			params2.put("userId", "");
		}
		// This activity is the IHealthResult callback, so the result arrives in onHealthResult.
		server = new TVServer(this, Constants.URL, Constants.Domain_getFamily,
				Constants.Device_Fat, params2, this);
	}

	@Override
	protected void onStart() {
		Log.e("FamilActivity", "onStart");
		super.onStart();
		// Calling startServer before initView works because results are queued on mHandler and
		// handled only after onStart returns, when list and gallery are set.
		startServer();
		initView();
	}

	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("家庭列表界面"); // 统计页面
		MobclickAgent.onResume(this); 		  // 统计时长
	}

	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("家庭列表界面");
		MobclickAgent.onPause(this);
	}

	TextView tx1, tx2, tx3, tx4, tx5;
	Button btn1, btn2, btn3, btn4, btn5;
	Button leftBtn, rightBtn;

	public void onClick(View v) {
		switch (v.getId()) {
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		index = 0;
		if (list.size() != 0) {
			// The gallery position is reduced modulo the list size; with 3 items, position 7 gives
			// index 1.
			index = position % list.size();
			fa = list.get(index);
		} else {
			fa = new FamilyMember(5, "添加", 0, "0", 0, 0, 0.0, "0", 0, R.drawable.add,
					0);
			list.add(fa);
		}

		// the last item is the "add" entry
		if (index == list.size() - 1) {
			// Creating a member needs the network; offline, only a toast is shown and the screen
			// stays.
			boolean isConnected=CommonUtil.isEnabledNetWork(this);
			if (isConnected) {
				Intent in = new Intent(FamilyListActivity.this,
						CreateRoleActivity.class);
				SPUtil.getInstance(FamilyListActivity.this).putInt(
						SPUtil.FamilyListActivity, 0);
				in.putExtra("flag", "createnew");
				// The whole current list, add entry included, is passed to the next screen.
				in.putExtra("list", (Serializable) list);
				startActivity(in);
				finish();
			} else {
				Toast.makeText(FamilyListActivity.this, "请检查您的网络！", 2000).show();
			}
		} else {
			Intent intent = new Intent(FamilyListActivity.this,
					RoleInfoActivity.class);
			intent.putExtra("entity", list.get(index));
			intent.putExtra("isModify", false);
			intent.putExtra("list", (Serializable) list);
			// Records the chosen position and marks this screen as the caller in shared
			// preferences before leaving.
			SPUtil.getInstance(FamilyListActivity.this).putInt(
					SPUtil.FamilyListActivity, index);
			SPUtil.getInstance(FamilyListActivity.this).putString(
					SPUtil.preflag, "FamilyListActivity");
			startActivity(intent);
			finish();
		}
	}

	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		ImageView view1 = (ImageView) view.findViewById(R.id.selectuser_item);
		// Keeps focus on the selected gallery item so key navigation follows it.
		view.requestFocus();

		index = 0;
		if (list.size() != 0) {
			index = position % list.size();
			fa = list.get(index);
		} else {
			fa = new FamilyMember(5, "添加", 0, "0", 0, 0, 0.0, "0", 0, R.drawable.add,
					0);
			list.add(fa);
		}
		// Selecting the add entry shows an all-zero health panel.
		if (index == list.size() - 1) {
			HealthRecordForFamilyList info = new HealthRecordForFamilyList(0,
					0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0);
			fa.setHealthRecordForFamilyList(info);
		}
		// The panel update goes through message 6, so it runs from the handler's queue rather than
		// inside the selection callback.
		Message msg = mHandler.obtainMessage(6, fa);
		mHandler.sendMessage(msg);

	}

	public void onNothingSelected(AdapterView<?> parent) {

	}

	void refresh(FamilyMember f) {
		tx1.setText(String.valueOf(f.getHealthRecordForFamilyList()
				.getWeight()));
		tx2.setText(String.valueOf(f.getHealthRecordForFamilyList()
				.getStepNum()));
		tx3.setText(String.valueOf(f.getHealthRecordForFamilyList()
				.getBloodGlucose()));
		// Both pressures are cast to int, so the fraction is dropped: diastolic 79.9 and systolic
		// 120.0 show as "79/120".
		int low = (int) f.getHealthRecordForFamilyList()
				.getDiastolicPressure();
		int high = (int) f.getHealthRecordForFamilyList().getSystolicPressure();
		tx4.setText(low + "/" + high);
		tx5.setText(String.valueOf(f.getHealthRecordForFamilyList()
				.getFatPercentage()));

	}
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {

		// Acts on the key-down event and consumes it, so the default back handling does not run;
		// the screen is replaced by IndexActivity.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
				&& event.getAction() != KeyEvent.ACTION_UP) {

			Intent in = new Intent(FamilyListActivity.this, IndexActivity.class);

			startActivity(in);
			finish();
			return true;
		}
		return super.dispatchKeyEvent(event);
	}

	void showDialog() {
		AlertDialog.Builder build = new AlertDialog.Builder(this,
				AlertDialog.THEME_HOLO_LIGHT);
		build.setTitle("提示信息");
		build.setMessage("网络连接错误！");

		build.setPositiveButton("重试", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				// Retry shows a new progress dialog and sends a new request.
				startServer();
			}
		});
		build.setNegativeButton("取消", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Cancel only closes the dialog; the gallery keeps the add entry.
				dialog.cancel();

			}
		});
		build.create().show();
	}
	@Override
	public void onHealthResult(int msg, Object obj) {
		// Reposts the server's code and object so all result handling happens in mHandler,
		// whichever thread the callback uses.
		mHandler.sendMessage(mHandler.obtainMessage(msg, obj));
	}
}
