/*
 * Shows health service packages as rows with a title, description, price and two buttons, and
 * handles ordering them. getView fills each row from a HealthServiceItem and sets the order
 * button's label and enabled state from the item's flags and from the tab string set by
 * setServiceFactory. MyClickListener then opens a detail page or dialog, or starts an order. An
 * order posts its details through TVServer with this adapter as the callback, and onHealthResult
 * passes the reply on to the parent's Handler. Every access casts list entries to
 * HealthServiceItem, so the list must hold only that type.
 */
package com.sylarix.fhcs.stb.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.RemoteException;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ott.plugin.service.IMyService;
import com.sylarix.fhcs.stb.R;
import com.sylarix.fhcs.stb.activity.LoginActivity;
import com.sylarix.fhcs.stb.api.IHealthResult;
import com.sylarix.fhcs.stb.api.TVServer;
import com.sylarix.fhcs.stb.bean.HealthServiceItem;
import com.sylarix.fhcs.stb.constant.Constants;
import com.sylarix.fhcs.stb.imgTask.ImageThread;
import com.sylarix.fhcs.stb.imgTask.ThreadPool;
import com.sylarix.fhcs.stb.util.CommonUtil;
import com.sylarix.fhcs.stb.util.SPUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class HealthServiceListAdapter extends BaseAdapter implements IHealthResult {

	public String roleName;

	/**
	 * Row item most recently bound by getView; every call overwrites it, so it reflects only the
	 * latest row.
	 */
	HealthServiceItem item;

	Activity context;
	List<Object> healthList;

	/**
	 * Holds the runnables built by the most recent getTask call.
	 */
	List<Runnable> rs;

	ThreadPool pool;

	LayoutInflater layoutInflater;

	/**
	 * Payment plugin service; only the four-argument constructor sets it, so it stays null with
	 * the three-argument one.
	 */
	IMyService myService;
	/**
	 * Assigned by orderService to the last generated transaction id.
	 */
	String transactionId;
	// 父界面的handler对象，使用该对象发送消息更新UI
	Handler mHandler;
	/**
	 * Selects the product line: "lk", "xk", "tgj" or any other value each change the price text,
	 * button state, detail action and notify URL. It starts empty, which matches none of the keys,
	 * so the default branches apply until setServiceFactory is called.
	 */
	String tab = "";

	public HealthServiceListAdapter(Activity context, List<Object> list,
			Handler mHandler) {
		this.context = context;
		this.healthList = list;
		this.mHandler = mHandler;
		layoutInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public HealthServiceListAdapter(Activity context, List<Object> list,
			Handler mHandler, IMyService myService) {
		this.context = context;
		this.healthList = list;
		this.mHandler = mHandler;
		this.myService = myService;
		layoutInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * getView and the click handlers read the tab each time they run, so set it before the list is
	 * shown.
	 */
	public void setServiceFactory(String tab) {
		this.tab = tab;
	}

	/**
	 * Builds one ImageThread per item from its index i, a constant 1, its image directory, the
	 * service domain and the parent handler. The new list replaces rs, and the runnables are only
	 * returned, not run.
	 */
	List<Runnable> getTask(List<Object> healthList) {
		rs = new ArrayList<Runnable>();
		for (int i = 0; i < healthList.size(); i++) {
			HealthServiceItem it = (HealthServiceItem) healthList.get(i);
			ImageThread img = new ImageThread(i, 1, it.getImgDir(),
					Constants.Domain_getHealthService, mHandler);
			rs.add(img);
		}
		return rs;
	}

	@Override
	public int getCount() {
		return healthList.size();
	}

	@Override
	public Object getItem(int position) {
		return healthList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	class ViewHolder {
		public ImageView img;
		public TextView title;
		public TextView price;
		public TextView content;
		public Button des;
		public Button dinggou;

	}

	/**
	 * Single shared holder field, reassigned on every getView call rather than kept per row.
	 */
	ViewHolder viewHolder = null;

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A fresh row is inflated and its child views looked up once. A recycled row carries its
		// holder in the tag, so the lookups are skipped.
		if (convertView == null) {
			convertView = layoutInflater.inflate(R.layout.health_service_item2,
					null);
			viewHolder = new ViewHolder();
			viewHolder.img = (ImageView) convertView.findViewById(R.id.img);
			viewHolder.title = (TextView) convertView.findViewById(R.id.title);
			viewHolder.content = (TextView) convertView
					.findViewById(R.id.content);
			viewHolder.price = (TextView) convertView.findViewById(R.id.price);
			viewHolder.des = (Button) convertView.findViewById(R.id.des);
			viewHolder.dinggou = (Button) convertView
					.findViewById(R.id.dinggou);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		item = (HealthServiceItem) healthList.get(position);

		String tiltleString = item.getTitle();
		// A literal backslash-n pair in the title becomes a real line break. The title must be
		// non-null here, and so must the description below.
		tiltleString = tiltleString.replace("\\n", "\n");
		viewHolder.title.setText(tiltleString);

		String contentString = item.getDes();
		contentString = contentString.replace("\\n", "\n");
		viewHolder.content.setText(contentString);

		// The first row always gets one icon and every later row the other. The item's image
		// directory plays no part here.
		if (position == 0) {
			viewHolder.img.setImageDrawable(context.getResources()
					.getDrawable(R.drawable.service_icon1));
		} else {
			viewHolder.img.setImageDrawable(context.getResources()
					.getDrawable(R.drawable.service_icon2));
		}
		// The lk tab appends a second line to the price text; this check ignores case.
		if (tab.equalsIgnoreCase("lk")) {
			viewHolder.price.setText("推广期间" + item.getPrice()
					+ "元/月\n（系统默认已订购）");
		} else {
			viewHolder.price.setText("推广期间" + item.getPrice() + "元/月");
		}
		// Button state goes by priority: bought disables it first, then an unusable item, then the
		// lk tab, which is shown as subscribed. Only otherwise is it enabled as a free trial. For
		// example, bought=false, usable=true and tab "tgj" give an enabled trial button. The tab
		// checks here are case-sensitive.
		if (item.isBuy()) {
			viewHolder.dinggou.setEnabled(false);
			viewHolder.dinggou.setText("已订购");
		} else {
			if (!item.isUsable()) {
				viewHolder.dinggou.setEnabled(false);
				viewHolder.dinggou.setText("暂停服务");
			} else {
				if (tab.equals("lk")) {
					viewHolder.dinggou.setEnabled(false);
					viewHolder.dinggou.setText("已订购");
				} else {
					viewHolder.dinggou.setEnabled(true);
					if (tab.equals("tgj")) {
						viewHolder.dinggou.setText("免费试用");
					} else {
						viewHolder.dinggou.setText("免费试用");
					}
				}

			}
		}
		// New listeners are attached on every bind, so a recycled view always reports the position
		// it currently shows.
		viewHolder.des.setOnClickListener(new MyClickListener(position));
		viewHolder.dinggou.setOnClickListener(new MyClickListener(position));

		return convertView;
	}

	/**
	 * Handles both row buttons; id is the row position captured at bind time and is used as an
	 * index into healthList.
	 */
	class MyClickListener implements View.OnClickListener {
		private int id;

		public MyClickListener(int id) {
			this.id = id;
		}

		@Override
		public void onClick(View v) {
			// Ordering needs a stored user id; a missing or empty one opens the login prompt
			// instead.
			if (v.getId() == R.id.dinggou) {
				String userId = SPUtil.getInstance(context).getString(
						SPUtil.USER_ID, "");
				if (userId == null || userId.equals("")) {
					showDialogLogin();
				} else {
					HealthServiceItem selectedItem = (HealthServiceItem) healthList
							.get(id);
					orderServiceTest(selectedItem);
				}

			} else if (v.getId() == R.id.des) {

				// The detail action depends on the tab. xk and the default branch open a web page
				// in PushWebActivity for rows 0 and 1 and show a toast for later rows, while lk
				// shows a fixed text dialog. The page hosts come from system properties, with a
				// built-in default.
				if (HealthServiceListAdapter.this.tab
						.equalsIgnoreCase("xk")) {
					Intent intent = new Intent();
					intent.setComponent(new ComponentName(
							"com.sylarix.fhcs.stb",
							"com.sylarix.fhcs.stb.activity.PushWebActivity"));
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					if (id == 0) {
						intent.putExtra("url",
								"http://" + System.getProperty("stb.xk.host", "www.health-portal.example") + "/app/help/gxhjkgajh.html");
						context.startActivity(intent);
					} else if (id == 1) {
						intent.putExtra("url",
								"http://" + System.getProperty("stb.xk.host", "www.health-portal.example") + "/app/help/jkgajctc.html");
						context.startActivity(intent);
					} else {
						Toast.makeText(context, "套餐详情敬请期待！", 2000).show();
					}

				} else if (HealthServiceListAdapter.this.tab
						.equalsIgnoreCase("lk")) {
					showDialog("健安云为您提供日常健康监测服务，通过分析您上传的各种体征数据，为您提供专业的健康指导。");

				} else {
					Intent intent = new Intent();
					intent.setComponent(new ComponentName(
							"com.sylarix.fhcs.stb",
							"com.sylarix.fhcs.stb.activity.PushWebActivity"));
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					if (id == 0) {
						intent.putExtra("url",
								"http://" + System.getProperty("stb.tgj.host", "203.0.113.10") + "/huiyuan.html");
						context.startActivity(intent);
					} else if (id == 1) {
						intent.putExtra("url",
								"http://" + System.getProperty("stb.tgj.host", "203.0.113.10") + "/putong.html");
						context.startActivity(intent);
					} else {
						Toast.makeText(context, "套餐详情敬请期待！", 2000).show();
					}
				}
			}
		}

	}

	// 显示套餐描述
	void showDialog(String msg) {
		// Single-button dialog whose button only dismisses it.
		AlertDialog.Builder build = new AlertDialog.Builder(this.context, AlertDialog.THEME_HOLO_LIGHT);
		build.setTitle("套餐详情");
		build.setMessage(msg);
		build.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		build.create().show();

	}

	// 用户未登入订购服务，提示登入
	void showDialogLogin() {
		AlertDialog.Builder build = new AlertDialog.Builder(this.context, AlertDialog.THEME_HOLO_LIGHT);
		build.setTitle("温馨提示");
		build.setMessage("只有登录成功才可以订购服务哦，是否要去登录？");
		build.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Opens LoginActivity and passes this adapter as the origin in the comefrom extra.
				Intent intent = new Intent(HealthServiceListAdapter.this.context,
						LoginActivity.class);
				intent.putExtra("comefrom", "HealthServiceListAdapter");
				HealthServiceListAdapter.this.context.startActivity(intent);
				dialog.dismiss();
			}
		});
		build.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		build.create().show();

	}

	// 测试上传订购结果
	void orderServiceTest(HealthServiceItem item) {
		// Goes straight to notifyServer; no payment plugin call happens on this path.
		notifyServer(item);
	}

	// 支付订购服务
	void orderService(IMyService myService, HealthServiceItem item) {
		// 申请客户认证token
		String aidlreturn = "";
		// Payment runs in two plugin steps. Authentication takes a JSON request and replies with
		// USERTOKEN, SPID and CLIENTID. ValueAddedOrder then gets those values plus a transaction
		// id and the fee. A failure in the first step, including a null myService, is only logged,
		// and aidlreturn stays empty.
		try {
			/**
			 * 组装鉴权需要的json对象
			 */
			JSONObject tokenObj = new JSONObject();
			tokenObj.put("SPID", "YOUR_SPID");// 固定值
			tokenObj.put("SN", "");// 必选参数 如果无法获取就填空
			tokenObj.put("STBID", "");// 必选参数 如果无法获取就填空

			String jsonStr = tokenObj.toString();
			aidlreturn = myService.Authentication(jsonStr);
			Log.d("PayPlugin", "Client receive server return");
			Toast.makeText(context, aidlreturn, Toast.LENGTH_LONG).show();
		} catch (Exception e) {
			Log.d("PayPlugin", e.toString());
		}
		try {

			// An empty reply from a failed first step passes this check; it then fails in the
			// JSONObject parse below and ends in the outer catch.
			if (aidlreturn == null) {
				Log.e("HealthServiceListAdapter", "AIDL 调用插件返回问题");
				return;
			}
			JSONObject obj = new JSONObject(aidlreturn);
			String userToken = obj.getString("USERTOKEN");
			String SPID = obj.getString("SPID");
			String clientId = obj.getString("CLIENTID");
			Log.d("PayPlugin", "从鉴权结果提取数据完成");

			/**
			 * 组装valueAddedOrder需要的json
			 */
			JSONObject vjson = new JSONObject();
			vjson.put("SPID", SPID);
			vjson.put("USERTOKEN", userToken);
			// random4 falls in 1000..9999; for example, Math.random() 0.5 gives 4500 + 1000 =
			// 5500. The id joins SPID, the millisecond clock, seven zeros and these four digits.
			int random4 = (int) (Math.random() * 9000) + 1000;
			transactionId = SPID + System.currentTimeMillis() + "0000000"
					+ random4;
			vjson.put("TRANSACTIONID", transactionId);
			Log.i("Orderservice", "TRANSACTIONID : " + transactionId);
			vjson.put("CLIENTID", clientId);
			vjson.put("PRODUCTID", "99000171");
			vjson.put("PACKAGEID", "");
			// The fee is the price scaled by 100, so a price of 12 is sent as 1200.0.
			vjson.put("FEE", item.getPrice() * 100.0);
			vjson.put("PROGRAMID", "");
			vjson.put("PROGRAMNAME", "");
			vjson.put("COLUMNID", "");
			vjson.put("COLUMNNAME", "");
			vjson.put("ISCOUPON", 1);
			vjson.put("ISSCORE", 1);
			vjson.put("NOTIFICATIONURL", "www.baidu.com");

			String jsonStr = vjson.toString();

			String aidlresult = null;
			// If this call throws, aidlresult stays null, so parsing it below fails and control
			// ends in the outer catch.
			try {
				aidlresult = myService.ValueAddedOrder(jsonStr);
			} catch (RemoteException e2) {
				e2.printStackTrace();
			}
			Log.d("PayPlugin", "Client receive server return:" + aidlresult);
			JSONObject objresult = new JSONObject(aidlresult);
			Log.i("PayPlugin", "aidlresult的内容：" + aidlresult);
			String result = objresult.get("RESULT").toString();
			String message = "";

			if (objresult.has("MESSAGE")) {
				message = objresult.get("MESSAGE").toString();
			}
			String rs;
			// Only RESULT "0" counts as success and triggers notifyServer. Any other value shows
			// RESULT and MESSAGE in a toast, with MESSAGE empty when it is absent.
			if (result.equals("0")) {
				rs = "支付成功";
				notifyServer(item);
			} else {
				rs = "result值为：" + result + "\n" + "message值为：" + message;
			}
			Toast.makeText(context, rs, 3000).show();
		} catch (Exception e1) {
			e1.printStackTrace();
		}
	}

	// 通知健康服务器订购结果
	void notifyServer(HealthServiceItem item) {
		// Builds a form of order details and posts it with TVServer; this adapter gets the reply
		// in onHealthResult. Only the xk and tgj tabs pick a URL, so nothing is sent for lk or any
		// other tab.
		Date date = new Date();// 系统当前的时间
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");

		System.out.println("当前时间 : " + simpleDateFormat.format(date));

		Map<String, String> params2 = new HashMap<String, String>();
		String userId = SPUtil.getInstance(context).getString(SPUtil.USER_ID,
				"");
		// Without a stored user id, the form carries the device serial number and no family id;
		// with one, it carries the stored family id and an empty serial.
		if (userId == null || userId.equals("")) {
			params2.put("serialNo", CommonUtil.getDeviceNum(context));// 序列号
			params2.put("serviceID", item.getId());// 服务编号
			params2.put("startDate", simpleDateFormat.format(date));// 服务开始时间
			// subscriberID is "1000" followed by a random 0..8999; for example, 0.25 gives 2250
			// and so "10002250", while small draws give shorter ids such as "10005".
			params2.put("subscriberID", "1000" + (int) (Math.random() * 9000));// 用户ID（无）
			params2.put("isPackage", "true");// 是否为套餐（是）
			Calendar c = Calendar.getInstance();
			c.setTime(date);
			c.add(Calendar.MONTH, 3);// 在当前月份上加3个月
			Date endDate = c.getTime();
			params2.put("endDate", "2015-05-31");// 服务结束时间
			params2.put("price", item.getPrice() + "");// 支付价格

			if (tab.equals("xk")) {
				new TVServer(context, Constants.URL17,
						Constants.Domain_notifyHealthService, Constants.Device_Fat,
						params2, this);
			} else if (tab.equals("tgj")) {
				new TVServer(context, Constants.URL23,
						Constants.Domain_notifyHealthService, Constants.Device_Fat,
						params2, this);
			}
		} else {
			String familyId = SPUtil.getInstance(context).getString(
					SPUtil.USER_FAMILYID, "");
			params2.put("serialNo", "");// 序列号
			params2.put("familyId", familyId);// 家庭编号
			params2.put("startDate", simpleDateFormat.format(date));// 服务开始时间
			// In this branch the start and end dates are both today's date in yyyy-MM-dd form.
			params2.put("endDate", simpleDateFormat.format(date));// 服务结束时间
			params2.put("isPackage", "true");// 是否为套餐（是）
			params2.put("serviceID", item.getId());// 服务编号
			params2.put("price", item.getPrice() + "");// 支付价格
			params2.put("subscriberID", "1000" + (int) (Math.random() * 9000));// 用户ID（无）

			if (tab.equals("xk")) {
				new TVServer(context, Constants.URL17_new,
						Constants.Domain_notifyHealthService, Constants.Device_Fat,
						params2, this);
			} else if (tab.equals("tgj")) {
				new TVServer(context, Constants.URL23_new,
						Constants.Domain_notifyHealthService, Constants.Device_Fat,
						params2, this);
			}
		}

	}

	@Override
	public void onHealthResult(int msg, Object obj) {
		// Passes the server result to the parent screen's handler, with msg as the what code and
		// obj as the payload, so the UI update runs on that handler's thread.
		mHandler.sendMessage(mHandler.obtainMessage(msg, obj));
	}
}
