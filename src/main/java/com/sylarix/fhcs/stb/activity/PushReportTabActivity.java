/*
 * Shows pushed health content in three tabs: reports per family member, image-and-text items, and
 * videos. onCreate builds the views, then startServer sends a TVServer request whose callback,
 * onHealthResult, hands the reply to mHandler. On success initData stores the lists and
 * selectDefult fills the member list and focuses the first tab. Focus on the tab buttons sets the
 * shared location field (0, 1 or 2). onItemClick reads location to choose which list a clicked
 * position indexes and which activity opens. sublocation holds the chosen member, and -1 means the
 * flat report list.
 */
package com.sylarix.fhcs.stb.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;
import android.widget.Toast;

import com.sylarix.fhcs.stb.R;
import com.sylarix.fhcs.stb.adapter.NotificationListAdapter;
import com.sylarix.fhcs.stb.adapter.SubAdapter;
import com.sylarix.fhcs.stb.api.HealthResult;
import com.sylarix.fhcs.stb.api.IHealthResult;
import com.sylarix.fhcs.stb.api.TVServer;
import com.sylarix.fhcs.stb.bean.HealthInformation;
import com.sylarix.fhcs.stb.bean.ReportResult;
import com.sylarix.fhcs.stb.constant.Constants;
import com.sylarix.fhcs.stb.db.DatabaseManager;
import com.sylarix.fhcs.stb.thumbnail.ThumbnailUtil;
import com.sylarix.fhcs.stb.util.CommonUtil;
import com.sylarix.fhcs.stb.util.SPUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PushReportTabActivity extends Activity implements AdapterView.OnItemClickListener, IHealthResult, View.OnFocusChangeListener, View.OnClickListener {

	public static final int Refresh = 100;
	/** 角色 */
	List<HealthInformation> famsList = null;
	/** 健康资讯 */
	List<HealthInformation> notificationList,notificationList2,notificationList3;
	/**
	 * Reports grouped by family member; onItemClick looks them up by the member's role name.
	 */
	Map<String, List<HealthInformation>> notifications;
	List<HealthInformation> imgTextList = null;
	List<HealthInformation> VideosList = null;
	String[] categorys = null;
	/** 三个按钮 */
	private Button tab1, tab2, tab3;
	/** 栏 */
	private ListView roleListView, reportListView;
	private NotificationListAdapter notificationAdapter;
	/** 角色Adapter */
	private SubAdapter subAdapter;
	/** images */
	int[] images = null;
	/**
	 * Kept so mHandler can call setStop on it once a reply arrives.
	 */
	TVServer server;
	private ProgressDialog progressDialog;
	/** 缩略图 */
	ThumbnailUtil thumb;
	/** 位置 */
	int location = 0;
	/** 子位置 */
	int sublocation = -1;
	/** 报告列表选中位置 */
	int lastlocation = -1;
	SimpleCursorAdapter gridAdapter;
	GridView gridView;
	View pushline;
	/**帮助按钮*/
	private Button topview_helpBtn;
	private LinearLayout tgjLayoutGone;
	/**
	 * The "tab" extra; it is compared against "tgj" to hide a layout and against "xk" for the help
	 * button and video links.
	 */
	String tab = "";
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pushreporttab);
		// 初始化界面
		initView();
		// 初始化数据
		startServer();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	/**
	 * Identifies the caller by the saved user id when there is one, else by the device serial
	 * number, sending the other key as an empty string.
	 */
	private void startServer() {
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
		params.put("informationType", "3000102");
		// Local variable that shadows the field; if the extra is absent, tab + "" sends the text
		// "null".
		String tab = this.getIntent().getStringExtra("tab");
		params.put("cooperateIdentify", tab + "");
		// The activity is passed as the IHealthResult listener, so the reply comes back through
		// onHealthResult.
		server = new TVServer(this, Constants.URL16, Constants.Domain_getReports, null, params, this);
	}

	/**
	 * Retry calls startServer again, which makes a new progress dialog and a new TVServer; cancel
	 * just closes the dialog and leaves the screen empty.
	 */
	void showDialog(){
		AlertDialog.Builder build = new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_LIGHT);
		build.setTitle("提示信息");
		build.setMessage("网络连接错误！");
		build.setPositiveButton("重试", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				startServer();
			}
		});
		build.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.cancel();
			}
		});
		build.create().show();
	}
	
	/**
	 * Must run before selectDefult, which reads these lists; thumb is rebuilt on every call from
	 * the current video list.
	 */
	void initData(ReportResult result) {
		famsList = result.getFams();
		notificationList = result.getHealthReports();
		notifications = result.getHealthReport();
		imgTextList = result.getHeatInfoImages();
		VideosList = result.getHeatInfoVideos();
		Intent intent = new Intent();
		intent.putExtra("animated", R.anim.fade_in);
		thumb = new ThumbnailUtil(this, intent, VideosList);
	}

	/**
	 * 初始化界面
	 */
	private void initView() {
		tgjLayoutGone = (LinearLayout)findViewById(R.id.ll_tgj_gone);
		topview_helpBtn = (Button)findViewById(R.id.topview_helpBtn);
		topview_helpBtn.setOnClickListener(this);
		tab1 = (Button) findViewById(R.id.tab11);
		tab2 = (Button) findViewById(R.id.tab22);
		tab3 = (Button) findViewById(R.id.tab33);
		pushline = findViewById(R.id.pushline);
		roleListView = (ListView) findViewById(R.id.list1);
		reportListView = (ListView) findViewById(R.id.list2);
		tab1.setOnFocusChangeListener(this);
		tab2.setOnFocusChangeListener(this);
		tab3.setOnFocusChangeListener(this);
		gridView = (GridView) findViewById(R.id.grid_thumbnail);
		gridView.setOnItemClickListener(this);
		roleListView.setOnItemClickListener(this);
		reportListView.setOnItemClickListener(this);
		subAdapter = new SubAdapter(this);
		notificationAdapter = new NotificationListAdapter(getApplicationContext());
		roleListView.setAdapter(subAdapter);
		reportListView.setAdapter(notificationAdapter);
		//控制ll_tgj_gone布局显示与否
		tab = getIntent().getExtras().getString("tab");
		// The layout is hidden only for the "tgj" tab and shown for every other value.
		if(tab.equals("tgj")){
			tgjLayoutGone.setVisibility(View.GONE);
		}else{
			tgjLayoutGone.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Picks the first member, so the report adapter gets that member's map entry; the role name is
	 * set only when the member list is not empty.
	 */
	private void selectDefult() {
		sublocation = 0;
		subAdapter.setListData(famsList);
		subAdapter.notifyDataSetChanged();
		notificationAdapter.setMapData(notifications, sublocation);
		if (famsList != null && famsList.size() != 0) {
			notificationAdapter.setRoleName(famsList.get(sublocation).getFamilyMemberRoleName());
		}
		// A toast appears when all three lists are null, or when all three are non-null and empty.
		// Otherwise tab1 gets focus, and onFocusChange resets sublocation to -1 and shows the flat
		// notificationList.
		if (notificationList == null && imgTextList == null && VideosList == null) {
			Toast.makeText(getApplicationContext(), "暂无内容，请查看  “推送时间说明”", 2000).show();
		} else if (notificationList != null && notificationList.size() == 0 && imgTextList != null
				&& imgTextList.size() == 0 && VideosList != null && VideosList.size() == 0) {
			Toast.makeText(getApplicationContext(), "暂无内容，请查看  “推送时间说明”", 2000).show();
		} else {
			tab1.requestFocus();
		}
	}

	@Override
	public void onHealthResult(int flag, Object data) {
		// Sends the flag as the message code and the data as its object, so the work runs on the
		// thread that owns mHandler.
		mHandler.sendMessage(mHandler.obtainMessage(flag, data));
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		switch (parent.getId()) {
		case R.id.grid_thumbnail:
			Intent viewIntent = new Intent();
			String mp4 = "";
			// Only the video tab starts playback; in other tabs mp4 stays empty and nothing opens.
			if (location == 2) {
				mp4 = VideosList.get(position).getVideo();
				viewIntent.setClass(getApplicationContext(), MovieActivity.class);
			}
			if (mp4 != null && !mp4.equalsIgnoreCase("")) {
				viewIntent.putExtra("url", mp4+ "");
				startActivity(viewIntent);
			}
			break;
		// A member click changes the report content only in tab 0; in tabs 1 and 2 it reloads the
		// same list and clears the selection.
		case R.id.list1:
			sublocation = position;
			subAdapter.setSelectedPosition(position);
			subAdapter.notifyDataSetChanged();
			if (location == 0) {
				notificationAdapter.setMapData(notifications, sublocation);
				if (famsList != null && famsList.size() != 0) {
					notificationAdapter.setRoleName(famsList.get(sublocation)
							.getFamilyMemberRoleName());
					notificationAdapter.setSelectedPosition(-1);
					notificationAdapter.notifyDataSetChanged();
				}
			} else if (location == 1) {
				notificationAdapter.setListData(imgTextList, -1);// 设置图文资讯
				notificationAdapter.setSelectedPosition(-1);
				notificationAdapter.notifyDataSetChanged();
			} else if (location == 2) {
				notificationAdapter.setListData(VideosList, -1);// 设置视频资讯
				notificationAdapter.setSelectedPosition(-1);
				notificationAdapter.notifyDataSetChanged();
			}
			break;
		case R.id.list2:
			lastlocation = position;
			notificationAdapter.setSelectedPosition(lastlocation);
			notificationAdapter.notifyDataSetChanged();
			Intent webIntent = new Intent();
			String url = "";
			if (location == 0) {
				// With a member chosen, position indexes that member's list, found by role name;
				// with -1 it indexes the flat list. For example, html "a.html" gives baseURL +
				// "/a.html".
				if (sublocation != -1) {
					if (famsList != null && famsList.size() != 0) {
						url = notifications.get(
								famsList.get(sublocation)
										.getFamilyMemberRoleName()).get(
								position).getHtml();
						url = Constants.baseURL + "/" + url;
					}
				} else {
					url = Constants.baseURL + "/"
							+ notificationList.get(position).getHtml() + "";
				}
				webIntent.setClass(getApplicationContext(),
						PushWebActivity.class);
			} else if (location == 1) {
				url = Constants.baseURL + "/"
						+ imgTextList.get(position).getHtml();
				webIntent.setClass(getApplicationContext(),
						PushWebActivity.class);
			} else if (location == 2) {
				url = VideosList.get(position).getVideo();
				// Videos open in PushWebActivity for the "xk" tab, matched case-insensitively, and
				// in MovieActivity for any other tab.
				if(tab.equalsIgnoreCase("xk")){
					webIntent.setClass(getApplicationContext(),
							PushWebActivity.class);
				}else{
					webIntent.setClass(getApplicationContext(),
							MovieActivity.class);
				}
			}
			// url stays empty when a member is chosen but famsList is empty, so no activity
			// starts.
			if (url != null && !url.equalsIgnoreCase("")) {
				webIntent.putExtra("url", url + "");
				startActivity(webIntent);
			}
			break;
		}
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// On BACK key-down the activity finishes at once and returns false without passing the
		// event on; the key-up gets the default handling.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			if (event.getAction() == KeyEvent.ACTION_UP) {
				return super.dispatchKeyEvent(event);
			} else {
				finish();
				return false;
			}
		}
		return super.dispatchKeyEvent(event);
	}

	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Code 4 is a successful reply whose HealthResult carries a ReportResult.
			case 4:
				server.setStop(true);
				HealthResult result = (HealthResult) msg.obj;
				initData((ReportResult) result.obj);
				// Clears the progress dialog only after selectDefult has filled the lists and
				// moved focus.
				selectDefult();
				CommonUtil.exitProgressDialog(progressDialog);
				break;
			// Code 1 is a failure; the retry dialog is shown for every ErrorCode except -8.
			case 1:
				server.setStop(true);
				CommonUtil.exitProgressDialog(progressDialog);
				HealthResult result2 = (HealthResult) msg.obj;
				if(result2.ErrorCode != -8){
					showDialog();	
				}
				break;
			}
		}
	};

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		switch (v.getId()) {
		case R.id.tab11:
			if (hasFocus) {
				// Resetting to -1 makes report clicks index the flat notificationList until a
				// member is clicked again.
				sublocation = -1;
				location = 0;
				notificationAdapter.setListData(notificationList, -1);
				notificationAdapter.notifyDataSetChanged();
				gridView.setVisibility(View.GONE);
				reportListView.setVisibility(View.VISIBLE);
				roleListView.setVisibility(View.VISIBLE);
				pushline.setVisibility(View.VISIBLE);
				Log.e("NotificationAdapter2", "Count : "+ notificationAdapter.getCount());
			}
			break;
		case R.id.tab22:
			if (hasFocus) {
				location = 1;
				notificationAdapter.setListData(imgTextList, -1);
				notificationAdapter.setSelectedPosition(-1);
				notificationAdapter.notifyDataSetChanged();
				gridView.setVisibility(View.GONE);
				reportListView.setVisibility(View.VISIBLE);
				// The member list and divider are hidden because these items are not grouped by
				// member.
				roleListView.setVisibility(View.GONE);
				pushline.setVisibility(View.GONE);
			}
			break;
		case R.id.tab33:
			if (hasFocus) {
				location = 2;
				gridView.setVisibility(View.VISIBLE);
				reportListView.setVisibility(View.GONE);
				roleListView.setVisibility(View.GONE);
				pushline.setVisibility(View.GONE);
				// thumb is null until the first successful reply, so the grid stays without an
				// adapter before then; afterwards a new adapter and cursor are made on each focus.
				if (thumb != null) {
					gridView.setAdapter(thumb.createAdapter(getCursor()));
				}
			}
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.topview_helpBtn:
			// endsWith is used here, while onItemClick compares the whole value.
			if(tab.endsWith("xk")){
				startActivity(new Intent(this, PushTimeHelpActivity.class));
			}else{
				Toast.makeText(getApplicationContext(), "暂无帮助说明！",2000).show();
			}
			break;
		}
	}

	private Cursor getCursor() {
		// Reopens the database if it is closed, then queries the provider URI whose path is
		// ThumbnailUtil.tabNameString; managedQuery ties the cursor to the activity's lifecycle.
		SQLiteDatabase db = DatabaseManager.getInstance(this)
				.getWritableDatabase();
		if (!db.isOpen()) {
			DatabaseManager.getInstance(this).onOpen(db);
		}
		return managedQuery(
				Uri.parse("content://com.sylarix.fhcs.stb/"
						+ ThumbnailUtil.tabNameString), null, null, null,
				null);
	}
}
