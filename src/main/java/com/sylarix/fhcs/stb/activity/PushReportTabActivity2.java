/*
 * Shows pushed content for one cooperateIdentify in three tabs: reports with a family-role list,
 * image-text items, and a video grid. Giving a tab focus resets the shared paging fields, clears
 * both lists, switches which views are visible and starts a ListRequest. The request posts those
 * fields to the server, appends parsed items to notificationList and replaces famsList, then calls
 * initGetInfoResult to rebind the adapters and report the outcome held in PF. Clicking an item
 * opens a web page or the video player, and the next button fetches the following page, whose
 * items are appended to the list.
 */
package com.sylarix.fhcs.stb.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.sylarix.fhcs.stb.R;
import com.sylarix.fhcs.stb.adapter.GridViewXKAdapter;
import com.sylarix.fhcs.stb.adapter.PushReportAdapter;
import com.sylarix.fhcs.stb.adapter.PushRoleAdapter;
import com.sylarix.fhcs.stb.bean.HealthInfoMember;
import com.sylarix.fhcs.stb.bean.HealthInformation;
import com.sylarix.fhcs.stb.constant.Constants;
import com.sylarix.fhcs.stb.util.CommonUtil;
import com.sylarix.fhcs.stb.util.HttpUtil;
import com.sylarix.fhcs.stb.util.SPUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * 推送报告tab
 */
public class PushReportTabActivity2 extends Activity implements AdapterView.OnItemClickListener, View.OnFocusChangeListener, View.OnClickListener {

	/**
	 * Outcome codes written to PF by ListRequest.onPostExecute and read by initGetInfoResult; OK
	 * has no branch of its own there and falls to the success branch.
	 */
	private static final int OK = 1001; 							// 接口调用成功
	private static final int FailServer = 1002; 					// 服务器错误
	private static final int Fail = 1003; 							// 服务器返回失败
	private static final int FailNoData = 1004; 					// 返回数据为空

	private List<HealthInformation> notificationList = new ArrayList<HealthInformation>();
	private List<HealthInfoMember> famsList = new ArrayList<HealthInfoMember>();
	private Button tab1, tab2, tab3, btnNext;
	private ListView reportListView, ImageListView, roleListView;
	private LinearLayout tgjLayoutGone;
	private View pushline;
	private PushReportAdapter adapter;
	private PushRoleAdapter roleAdapter;
	private GridViewXKAdapter gridViewAdapter;
	private GridView gridView;
	private ProgressDialog progressDialog;
	private String tab = "";
	/**
	 * Chooses the tab's views and the JSON key: 3000102 reports, 3000103 image-text, and any other
	 * value the video grid; onFocusChange sets it before each first request.
	 */
	private int informationType = 3000102; 						// 信息类型：当前报告、图文播报、影视导航
	/**
	 * Outcome of the last request, one of the codes above once a response has been handled.
	 */
	private int PF = 1000;
	private int pageNum = 1; 										// 分页号
	/**
	 * Each tab sets this to 5 or 7 before its first request, so the default of 1 is only used
	 * before any tab gets focus.
	 */
	private int pageSize = 1;										// 每页记录数
	/**
	 * Set by ceiling division of totalCount by pageSize, and becomes 0 when the server reports no
	 * records.
	 */
	private int pageTotal = 1; 										// 总页数
	private int pageCount = 1; 										// 总记录数
	private String familyMemberId = ""; 							// 家庭成员ID

	/** 帮助 start */
	private Button topview_helpBtn;
	/** 帮助 end */

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pushreporttab);
		// Sent as cooperateIdentify, and it also picks the help screen and whether the tgj layout
		// is hidden.
		tab = this.getIntent().getStringExtra("tab");
		initView();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	/** 获取信息,启服务 */
	private void startServer() {
		// With no network, no request is made; the dialog's retry button calls this method again.
		if (CommonUtil.isEnabledNetWork(this)) {
			ListRequest re = new ListRequest();
			re.execute();
		} else {
			showDialog();
		}
	}

	/** 下一页按钮隐藏 */
	private void visible() {
		System.out.println("pageNum=" + pageNum);
		System.out.println("pageTotal=" + pageTotal);
		// Hides the button on the last page or beyond. For example, with totalCount 0, pageTotal
		// is 0 and pageNum 1 is greater, so the button is hidden.
		if (pageNum == pageTotal || pageNum > pageTotal) {
			btnNext.setVisibility(View.INVISIBLE);
		} else {
			btnNext.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 提示信息
	 */
	void showDialog() {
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
	 * Rebuilds the adapters over the same notificationList. Because pages accumulate, the
	 * selection jumps to size-1-pageSize. For example, after page 2 at size 5, the list holds 10
	 * items and the selection becomes 4. A result below 0 is clamped to 0.
	 */
	void initGetInfoResult() {
		if (informationType == 3000102) {
			roleAdapter = new PushRoleAdapter(PushReportTabActivity2.this, famsList);
			roleListView.setAdapter(roleAdapter);
			adapter = new PushReportAdapter(PushReportTabActivity2.this, notificationList);
			reportListView.setAdapter(adapter);
			int temp = notificationList.size() - 1 - pageSize;
			if (temp < 0) {
				temp = 0;
			}
			reportListView.setSelection(temp);
			visible();
		} else if (informationType == 3000103) {
			adapter = new PushReportAdapter(PushReportTabActivity2.this, notificationList);
			ImageListView.setAdapter(adapter);
			int temp = notificationList.size() - 1 - pageSize;
			if (temp < 0) {
				temp = 0;
			}
			ImageListView.setSelection(temp);
			visible();
		} else { // 影视导航
			gridViewAdapter = new GridViewXKAdapter(PushReportTabActivity2.this, notificationList);
			gridView.setAdapter(gridViewAdapter);
		}
		// The starting value of 1000 matches none of these.
		if (PF == FailServer) {
			showDialog();
		} else if (PF == Fail) {
			Toast.makeText(PushReportTabActivity2.this, "请求失败！", Toast.LENGTH_SHORT).show();
		} else if (PF == FailNoData) {
			Toast.makeText(getApplicationContext(), "暂无内容，请查看  “推送时间说明”", Toast.LENGTH_SHORT).show();
		} else {
			System.out.println("成功！");
		}
	}

	/**
	 * 初始化控件
	 */
	private void initView() {
		// The report and image lists and the grid all read notificationList through their
		// adapters; the role list reads famsList.
		tgjLayoutGone = (LinearLayout) findViewById(R.id.ll_tgj_gone);
		/** 帮助 */
		topview_helpBtn = (Button) findViewById(R.id.topview_helpBtn);
		topview_helpBtn.setOnClickListener(PushReportTabActivity2.this);

		tab1 = (Button) findViewById(R.id.tab11);
		tab2 = (Button) findViewById(R.id.tab22);
		tab3 = (Button) findViewById(R.id.tab33);
		pushline = findViewById(R.id.pushline);

		roleListView = (ListView) findViewById(R.id.list1);
		reportListView = (ListView) findViewById(R.id.list2);
		ImageListView = (ListView) findViewById(R.id.list3);

		tab1.setOnFocusChangeListener(this);
		tab2.setOnFocusChangeListener(this);
		tab3.setOnFocusChangeListener(this);

		gridView = (GridView) findViewById(R.id.grid_thumbnail);
		gridView.setOnItemClickListener(PushReportTabActivity2.this);

		roleListView.setOnItemClickListener(PushReportTabActivity2.this);

		reportListView.setOnItemClickListener(PushReportTabActivity2.this);
		ImageListView.setOnItemClickListener(PushReportTabActivity2.this);

		// Placeholder adapters so the views are bound before any response arrives;
		// initGetInfoResult replaces them.
		adapter = new PushReportAdapter(PushReportTabActivity2.this, notificationList);
		reportListView.setAdapter(adapter);
		ImageListView.setAdapter(adapter);

		gridViewAdapter = new GridViewXKAdapter(PushReportTabActivity2.this, notificationList);
		gridView.setAdapter(gridViewAdapter);

		roleAdapter = new PushRoleAdapter(PushReportTabActivity2.this, famsList);
		roleListView.setAdapter(roleAdapter);

		btnNext = (Button) findViewById(R.id.btn_pt_next);
		btnNext.setOnClickListener(PushReportTabActivity2.this);
		if (tab.equals("tgj")) {
			tgjLayoutGone.setVisibility(View.GONE);
		} else {
			tgjLayoutGone.setVisibility(View.VISIBLE);
		}

		// The first request starts here, because this focus triggers onFocusChange for tab11.
		tab1.requestFocus();// 第一个tab获得焦点(调用OnFocusChange事件)

	}

	@Override
	public void onItemClick(AdapterView<?> v, View child, int position, long arg3) {
		// Dispatches on which AdapterView was clicked, not on the child view.
		switch (v.getId()) {
		case R.id.list2:
			/** 阅读html */
			Intent webIntent = new Intent();
			String html = "";
			webIntent.setClass(getApplicationContext(), PushWebActivity.class);
			// If the type is neither 3000102 nor 3000103, html stays empty, and the prefix step
			// below turns it into the base URL alone.
			if (informationType == 3000102) {
				html = notificationList.get(position).getHtml();
				webIntent.setClass(getApplicationContext(), PushWebActivity.class);
			} else if (informationType == 3000103) {
				html = notificationList.get(position).getHtml();
				webIntent.setClass(getApplicationContext(), PushWebActivity.class);
			}
			// Relative paths get Constants.baseURL prepended; full http(s) addresses pass through
			// unchanged.
			if (!html.startsWith("http")) {
				html = Constants.baseURL + html;
			}
			webIntent.putExtra("url", html + "");
			startActivity(webIntent);

			break;
		case R.id.list1:

			// A role click reloads the reports for that member from page 1. famsList is also
			// cleared because the response refills it from familyMembers.
			if (famsList == null || famsList.size() == 0) {
				return;
			}
			familyMemberId = famsList.get(position).getMemberId() + "";
			informationType = 3000102;
			pageNum = 1;
			pageSize = 5;
			notificationList.clear();
			famsList.clear();
			startServer();
			break;
		case R.id.list3:
			/** 阅读html */
			Intent webIntent2 = new Intent();
			String html2 = "";
			webIntent2.setClass(getApplicationContext(), PushWebActivity.class);
			if (informationType == 3000102) {
				html2 = notificationList.get(position).getHtml();
				webIntent2.setClass(getApplicationContext(), PushWebActivity.class);
			} else if (informationType == 3000103) {
				html2 = notificationList.get(position).getHtml();
				webIntent2.setClass(getApplicationContext(), PushWebActivity.class);
			}
			if (!html2.startsWith("http")) {
				html2 = Constants.baseURL + html2;
			}
			webIntent2.putExtra("url", html2 + "");
			startActivity(webIntent2);
			break;
		case R.id.grid_thumbnail:
			/** 播放视频 */
			Intent viewIntent = new Intent();
			String videoHtml = notificationList.get(position).getVideo();

			viewIntent.setClass(getApplicationContext(), VideodPlayerActivity.class);
			if (null == videoHtml || videoHtml.equalsIgnoreCase("")) {
				Toast.makeText(this, "无法观看该视频！", Toast.LENGTH_SHORT).show();
				return;
			}
			// For xk items, "-stb" is inserted before the last dot. For example, "v/a.mp4" splits
			// into "v/a" and "mp4" and becomes "v/a-stb.mp4". A path with no dot gives one part
			// and shows the toast.
			if (notificationList.get(position).getCooperateIdentify().trim().equals("xk")) {
				/** 健康小课 */
				String[] s1 = videoHtml.split("\\.(?=[^.]*$)");

				if (s1.length == 2) {
					String strVideo2 = s1[0] + "-stb." + s1[1];
					if (!strVideo2.startsWith("http")) {
						strVideo2 = Constants.baseURL + strVideo2;
					}
					viewIntent.putExtra("url", strVideo2 + "");
					startActivity(viewIntent);
				} else {
					Toast.makeText(this, "无法观看该视频！", Toast.LENGTH_SHORT).show();
					return;
				}
			} else {
				/** 影视导航 */
				if (!videoHtml.startsWith("http")) {
					videoHtml = Constants.baseURL + videoHtml;
				}
				viewIntent.putExtra("url", videoHtml + "");
				startActivity(viewIntent);
			}
			break;
		}

	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		boolean return_value = true;
		// Back finishes on any action except release, so the activity closes on the press. Every
		// other key goes to the default dispatch.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() != KeyEvent.ACTION_UP) {
			finish();
			return_value = false;
		} else {
			return_value = super.dispatchKeyEvent(event);
		}
		return return_value;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// Each tab, on gaining focus, drops the member filter, restarts at page 1 with its own
		// page size, empties both lists, shows its own views and requests page 1. Losing focus
		// does nothing.
		switch (v.getId()) {
		case R.id.tab11: {
			if (hasFocus) {
				// 当前报告
				informationType = 3000102;
				familyMemberId = "";
				pageNum = 1;
				pageSize = 5;
				notificationList.clear();
				famsList.clear();
				gridView.setVisibility(View.GONE);
				reportListView.setVisibility(View.VISIBLE);
				btnNext.setVisibility(View.VISIBLE);
				roleListView.setVisibility(View.VISIBLE);
				ImageListView.setVisibility(View.GONE);
				pushline.setVisibility(View.VISIBLE);
				startServer();
			}
			break;
		}
		case R.id.tab22: {
			if (hasFocus) {
				// 图文报道
				informationType = 3000103;
				familyMemberId = "";
				pageNum = 1;
				pageSize = 7;
				notificationList.clear();
				famsList.clear();
				gridView.setVisibility(View.GONE);
				reportListView.setVisibility(View.GONE);
				ImageListView.setVisibility(View.VISIBLE);
				roleListView.setVisibility(View.GONE);
				pushline.setVisibility(View.GONE);
				btnNext.setVisibility(View.VISIBLE);
				startServer();
			}

			break;
		}
		case R.id.tab33: {
			if (hasFocus) {
				// 影视导航
				informationType = 3000104;
				familyMemberId = "";
				pageNum = 1;
				pageSize = 5;
				notificationList.clear();
				famsList.clear();
				gridView.setVisibility(View.VISIBLE);
				ImageListView.setVisibility(View.GONE);
				reportListView.setVisibility(View.GONE);
				roleListView.setVisibility(View.GONE);
				pushline.setVisibility(View.GONE);
				btnNext.setVisibility(View.GONE);
				startServer();
			}
			break;
		}
		}
	}

	/** 点击下一页、帮助 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_pt_next:
			// The list is not cleared here, so the next page's items are appended after the
			// current ones. Stepping past pageTotal is undone and sends no request.
			pageNum = pageNum + 1;
			if (pageNum > pageTotal) {
				pageNum = pageTotal;
			} else {
				startServer();
			}
			System.out.println("pageNum=" + pageNum);
			System.out.println("pageTotal=" + pageTotal);
			break;
		/** 帮助 */
		case R.id.topview_helpBtn:
			// Matched by suffix on tab, so any value ending in xk or tgj selects that help screen.
			if (tab.endsWith("xk")) {
				startActivity(new Intent(this, PushTimeHelpActivity.class));
			} else if (tab.endsWith("tgj")) {
				startActivity(new Intent(this, PushTimeTgjActivity.class));
			} else {
				Toast.makeText(getApplicationContext(), "暂无帮助说明！", Toast.LENGTH_SHORT).show();
			}
			break;
		}
	}

	/** 获取推送信息列表 */
	private class ListRequest extends AsyncTask<Object, Void, String> {
		@Override
		protected void onPreExecute() {
			// A new dialog is created for each run and kept in the field so onPostExecute can
			// dismiss it.
			progressDialog = new ProgressDialog(PushReportTabActivity2.this);
			CommonUtil.showProgressDialog(progressDialog);
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(Object... params) {
			Map<String, String> map2 = new HashMap<String, String>();
			// A stored user id identifies the caller; without one, the device number is sent as
			// serialNo and userId is left empty.
			String userId = SPUtil.getInstance(PushReportTabActivity2.this).getString(SPUtil.USER_ID, "");
			if (userId != null && !userId.equals("")) {
				map2.put("serialNo", "");
				map2.put("userId", userId);
			} else {
				map2.put("serialNo", CommonUtil.getDeviceNum(PushReportTabActivity2.this) + "");
				map2.put("userId", "");
			}
			map2.put("informationType", informationType + "");
			map2.put("cooperateIdentify", tab + "");
			// Present only after a role click has set it; tab focus changes reset it to empty.
			if (familyMemberId != null && !familyMemberId.equals("")) {
				map2.put("familyMemberId", familyMemberId);
			}
			map2.put("pageNum", pageNum + "");
			map2.put("pageSize", pageSize + "");
			return HttpUtil.getStringContentPost(Constants.URL16, map2);
		}

		@Override
		protected void onPostExecute(String result) {
			// The literal reply ERROR is treated as a server failure and leads to the retry
			// dialog.
			if (result.toString().trim().equals("ERROR")) {
				PF = FailServer;
				initGetInfoResult();
			} else {
				try {
					JSONObject jo = new JSONObject(result);
					String resultCode = jo.optString("resultCode");
					// Only resultCode "1" is parsed; any other code, including a missing one, sets
					// Fail.
					if (resultCode.equals("1")) {
						String entity = jo.optString("data");
						JSONObject jo2 = new JSONObject(entity);
						pageCount = jo2.optInt("totalCount");
						// Ceiling division: totalCount 12 with pageSize 5 gives 2 remainder 2, so
						// pageTotal is 3.
						if (pageCount % pageSize == 0) {
							pageTotal = pageCount / pageSize;
						} else {
							pageTotal = pageCount / pageSize + 1;
						}
						if (!jo2.isNull("familyMembers")) {
							// Members are replaced, not appended, whenever the response includes
							// familyMembers.
							famsList.clear();
							JSONArray ja = jo2.getJSONArray("familyMembers");
							if (ja.length() != 0) {
								for (int i = 0; i < ja.length(); i++) {
									JSONObject jo3 = ja.getJSONObject(i);
									String familyMemberRoleName = jo3.optString("familyMemberRoleName");// 家庭角色名称
									String gender = jo3.optString("gender");
									String id = jo3.optString("id");
									HealthInfoMember mm = new HealthInfoMember(id, familyMemberRoleName, gender);
									famsList.add(mm);
								}
							} else {
								System.out.println("没有家庭成员");
							}
						} else {
							System.out.println("没有家庭成员");
						}
						// The array key follows the tab's type; an unknown type keeps the reports
						// key.
						String key = "heatInfoReports";
						if (informationType == 3000102) {
							key = "heatInfoReports";// 消息列表1
						} else if (informationType == 3000103) {
							key = "heatInfoImages";// 消息列表2
						} else if (informationType == 3000104) {
							key = "heatInfoVideos";// 消息列表3
						}
						if (!jo2.isNull(key)) {
							JSONArray ja = jo2.getJSONArray(key);
							if (ja.length() != 0) {
								for (int i = 0; i < ja.length(); i++) {
									JSONObject jo3 = ja.getJSONObject(i);
									String id = jo3.optString("id"); // 消息主键/推送记录主键
									String title = "";
									if (!jo3.isNull("title")) {
										title = jo3.optString("title"); // 标题
									}
									// This local String shadows the int field for the rest of the
									// loop; the field still drives the request.
									String informationType = jo3.optString("informationType");// 信息类型
									String informationContent = "";
									if (!jo3.isNull("informationContent")) {
										informationContent = jo3.optString("informationContent");// 信息内容
									}
									String pubdate = "";
									if (!jo3.isNull("pubdate")) {
										pubdate = jo3.optString("pubdate");// 发布时间
									}
									String voice = "";
									if (!jo3.isNull("voice")) {
										voice = jo3.optString("voice");// 音频
									}
									String video = "";
									if (!jo3.isNull("video")) {
										video = jo3.optString("video");// 视频
									}
									String imageText = "";
									if (!jo3.isNull("imageText")) {
										imageText = jo3.optString("imageText");// 图片
									}
									String html = "";
									if (!jo3.isNull("html")) {
										html = jo3.optString("html");// 页面地址
									}
									String cooperateIdentify = "";
									if (!jo3.isNull("cooperateIdentify")) {
										cooperateIdentify = jo3.optString("cooperateIdentify");// 合作方标识
									}
									HealthInformation info = new HealthInformation(Long.valueOf(id), title, informationType, informationContent, pubdate, voice, video,
											imageText, html, cooperateIdentify);
									// Appended after items from earlier pages, which is why
									// initGetInfoResult scrolls near the end.
									notificationList.add(info);
								}
								PF = OK;
								initGetInfoResult();
							} else {
								// An empty array and a missing key both end as FailNoData, which
								// shows the push-time hint toast.
								PF = FailNoData;
								initGetInfoResult();
							}
						} else {
							PF = FailNoData;
							initGetInfoResult();
						}
					} else {
						PF = Fail;
						initGetInfoResult();
					}
				} catch (JSONException e) {
					Log.e("PushReportTabActivity2", "解析失败！");
					// A malformed body is reported the same way as a non-success resultCode.
					PF = Fail;
					initGetInfoResult();
				}
			}
			// Runs on every path through this method, after the outcome is shown.
			CommonUtil.exitProgressDialog(progressDialog);
			super.onPostExecute(result);
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
		}
	}
}
