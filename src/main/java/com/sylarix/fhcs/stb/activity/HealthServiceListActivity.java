/*
 * Lists the health services offered for the category passed in the "tab" extra and places orders
 * for them. onCreate binds to IMyService, and every onStart asks the server for the list through a
 * TVServer that reports back to onHealthResult. onHealthResult forwards each result to mHandler:
 * code 4 carries either a list, which is turned into an adapter, or an order-notification reply,
 * which triggers a reload; code 1 means an error. orderService uses the bound service in two
 * steps, authenticating and then ordering; when the order succeeds, notifyServer sends the order
 * record through another TVServer, whose reply comes back through the same handler.
 */
package com.sylarix.fhcs.stb.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.RemoteException;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import com.ott.plugin.service.IMyService;
import com.sylarix.fhcs.stb.R;
import com.sylarix.fhcs.stb.adapter.HealthServiceListAdapter;
import com.sylarix.fhcs.stb.api.HealthResult;
import com.sylarix.fhcs.stb.api.IHealthResult;
import com.sylarix.fhcs.stb.api.TVServer;
import com.sylarix.fhcs.stb.bean.HealthServiceItem;
import com.sylarix.fhcs.stb.constant.Constants;
import com.sylarix.fhcs.stb.imgTask.ThreadPool;
import com.sylarix.fhcs.stb.util.CloseActivityClass;
import com.sylarix.fhcs.stb.util.CommonUtil;
import com.sylarix.fhcs.stb.util.SPUtil;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class HealthServiceListActivity extends Activity implements
		IHealthResult, AdapterView.OnItemClickListener {
	/**
	 * Created only when a non-empty list arrives; a non-null value is what lets a successful order
	 * notification reload the list.
	 */
	HealthServiceListAdapter adapter;
	ProgressDialog pro;
	ThreadPool pool = null;
	List<Object> itemList;
	Button topview_helpBtn;
	TVServer server;
	/**
	 * Null until onServiceConnected runs; the adapter receives whatever reference this holds at
	 * the moment the adapter is built.
	 */
	private IMyService myService = null;
	/**
	 * Set by orderService just before ordering and read by notifyServer as the subscriber id for
	 * device-based orders.
	 */
	String transactionId = null;
	String tab = null;
	private ListView listView;
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Error path: stops the request and closes the dialog, then shows "service order
			// failed" for a failed notification and "network request error" for anything else.
			case 1:
				if (server != null) {
					server.setStop(true);
				}
				if (pro != null) {
					CommonUtil.exitProgressDialog(pro);
				}
				HealthResult errorResult = (HealthResult) msg.obj;
				if (errorResult.resultType
						.equalsIgnoreCase(Constants.Domain_notifyHealthService)) {
					Toast.makeText(getApplicationContext(), "订购服务异常", 3000)
							.show();
				} else {
					Toast.makeText(getApplicationContext(), "网络请求错误", 3000)
							.show();
				}
				break;
			case 4:
				if (server != null) {
					server.setStop(true);
				}
				CommonUtil.exitProgressDialog(pro);
				final HealthResult result = (HealthResult) msg.obj;
				// A reply to notifyServer rather than a list; the list is fetched again only if
				// one was already shown.
				if (result.resultType
						.equalsIgnoreCase(Constants.Domain_notifyHealthService)) {
					Toast.makeText(getApplicationContext(), "订购服务成功", 2000)
							.show();
					if (adapter != null) {
						startServer();
					}
				} else {
					// List reply; a null or empty list leaves the previous adapter and list view
					// unchanged.
					itemList = result.list;
					Log.e("HealthServiceActivity",
							"HealthServiceActivity: " + (itemList == null ? 0 : itemList.size()));
					if (itemList != null && itemList.size() != 0) {
						// The adapter gets this handler and the current service reference so that
						// it can use both.
						adapter = new HealthServiceListAdapter(
								HealthServiceListActivity.this, itemList,
								mHandler, myService);
						adapter.setServiceFactory(getIntent().getStringExtra(
								"tab"));
						listView.setAdapter(adapter);
					}

				}
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Stores the AIDL proxy on connect; a disconnect leaves the old reference in place.
	 */
	ServiceConnection connection = new ServiceConnection() {
		public void onServiceConnected(ComponentName className, IBinder service) {
			myService = IMyService.Stub.asInterface(service);
		}

		public void onServiceDisconnected(ComponentName className) {

		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.health_list_services);
		CloseActivityClass.getInstance().addActivity(this);
		// Binds by action string, with BIND_AUTO_CREATE so the service is created if it is not
		// running.
		bindService(new Intent("com.ott.plugin.service.IMyService"),
				connection, Service.BIND_AUTO_CREATE);
		Log.e("HealthServiceActivity", "IMyService bind");
		tab = getIntent().getStringExtra("tab");
		initView();
	}

	void initView() {
		listView = (ListView) findViewById(R.id.listView);
		listView.setOnItemClickListener(this);
		listView.setItemsCanFocus(true);
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		int keyCode = event.getKeyCode();
		boolean handled = true;
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() != KeyEvent.ACTION_UP) {
			finish();
		} else {
			handled = super.dispatchKeyEvent(event);
		}
		return handled;
	}

	public void onResume() {
		super.onResume();
		// Page timing is paired with onPause so that each visible period is recorded once.
		MobclickAgent.onPageStart("健康服务推荐界面");
		MobclickAgent.onResume(this);
	}

	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("健康服务推荐界面");
		MobclickAgent.onPause(this);
	}

	/**
	 * Uses a new progress dialog on each call. A non-empty USER_ID means a family account, so the
	 * query sends familyId with a blank serialNo to URL9_new; otherwise the device serial goes to
	 * URL9. The TVServer is kept in server so that the handler can stop it once the reply has
	 * arrived.
	 */
	void startServer() {
		pro = new ProgressDialog(this);
		CommonUtil.showProgressDialog(pro);
		Map<String, String> params2 = new HashMap<String, String>();
		String userId = SPUtil.getInstance(this).getString(SPUtil.USER_ID, "");
		String familyId = SPUtil.getInstance(this).getString(
				SPUtil.USER_FAMILYID, "");
		String url;
		if ((userId == null) || (userId.equals(""))) {
			params2.put("serialNo", CommonUtil.getDeviceNum(this));
			url = Constants.URL9;
		} else {
			params2.put("familyId", familyId);
			params2.put("serialNo", "");
			url = Constants.URL9_new;
		}
		params2.put("cooperateIdentify", tab);
		server = new TVServer(this, url, Constants.Domain_getHealthService,
				Constants.Device_Fat, params2, this);
	}

	/**
	 * Builds two fixed offers and posts them as code 4, so they follow the same path as a list
	 * from the server.
	 */
	void startLocalServer() {
		HealthResult result = new HealthResult();
		result.list = new ArrayList<>();
		HealthServiceItem item1 = new HealthServiceItem();
		item1.setBuy(false);
		item1.setDes("日常监测信息推送\n健康风险评估\n健康知识图文\n图说健康\n健康教育视频");
		item1.setPrice(1.0);
		item1.setServiceID("0001");
		item1.setTitle("健康关爱\n基础套餐");
		item1.setIcon(getResources().getDrawable(R.drawable.service_icon1));

		HealthServiceItem item2 = new HealthServiceItem();
		item2.setBuy(false);
		item2.setDes("亚健康关爱计划-简讯\n亚健康关爱计划-报告\n高血压关爱计划-简讯\n高血压关爱计划-报告\n青少年成长计划-简讯\n青少年成长计划-报告");
		item2.setPrice(1.0);
		item2.setServiceID("0002");
		item2.setTitle("个性化健康\n关爱计划");
		item2.setIcon(getResources().getDrawable(R.drawable.service_icon2));
		result.list.add(item1);
		result.list.add(item2);
		mHandler.sendMessage(mHandler.obtainMessage(4, result));
	}

	@Override
	protected void onStart() {
		startServer();
		super.onStart();
	}

	@Override
	public void onHealthResult(int msg, Object obj) {
		mHandler.sendMessage(mHandler.obtainMessage(msg, obj));
	}

	@Override
	protected void onDestroy() {
		if (connection != null) {
			unbindService(connection);
			Log.e("HealthServiceActivity", "IMyService unbind");
		}
		super.onDestroy();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

	}

	/**
	 * First step: Authentication with a fixed SPID must return JSON with USERTOKEN, SPID and
	 * CLIENTID. If the call throws, aidlreturn stays "", which fails to parse below and is caught
	 * by the outer catch, so nothing is ordered.
	 */
	void orderService(HealthServiceItem item) {
		String aidlreturn = "";
		// 1.调用插件所提供的AIDL接口进行鉴权
		try {
			// 调用AIDL接口进行鉴权
			JSONObject tokenObj = new JSONObject();
			tokenObj.put("SPID", "990026");
			tokenObj.put("SN", "");
			tokenObj.put("STBID", "");
			String jsonStr = tokenObj.toString();
			aidlreturn = myService.Authentication(jsonStr);
			Log.d("sunny", "Client receive server return");
			Toast.makeText(getApplicationContext(), aidlreturn, Toast.LENGTH_LONG).show();
		} catch (Exception e) {
			Log.d("sunny", e.toString());
		}
		try {
			if (aidlreturn == null) {
				Log.e("HealthServiceListAdapter", "AIDL 调用插件返回问题");
			} else {
				// 2.进行业务调用时从鉴权结果中获取相关参数;
				JSONObject obj = new JSONObject(aidlreturn);
				// 从鉴权结果提取数据
				String userToken = obj.getString("USERTOKEN");
				String SPID = obj.getString("SPID");
				String clientId = obj.getString("CLIENTID");
				Log.d("sunny", "从鉴权结果提取数据完成");
				// 3.调用业务接口
				// 组织参数
				JSONObject vjson = new JSONObject();
				vjson.put("SPID", SPID);
				vjson.put("USERTOKEN", userToken);
				// Math.random()*9000 gives 0 to 8999.99, which becomes 1000 to 9999 after the cast
				// and the added 1000, so it is always four digits; the id is SPID, the millisecond
				// time, seven zeros, then these digits.
				int random4 = (int) (Math.random() * (9999 - 1000 + 1)) + 1000;
				transactionId = SPID + System.currentTimeMillis() + "0000000"
						+ random4;
				vjson.put("TRANSACTIONID", transactionId);
				Log.i("Orderservice", "TRANSACTIONID : "+transactionId);
				vjson.put("CLIENTID", clientId);
				vjson.put("PRODUCTID", "99000171");
				vjson.put("PACKAGEID", "");
				// The price is scaled by 100, so an item priced 1.0 sends 100.0.
				vjson.put("FEE", item.getPrice() * 100);
				vjson.put("PROGRAMID", "");
				vjson.put("PROGRAMNAME", "");
				vjson.put("COLUMNID", "");
				vjson.put("COLUMNNAME", "");
				vjson.put("ISCOUPON", 1);
				vjson.put("ISSCORE", 1);
				vjson.put("NOTIFICATIONURL", "www.baidu.com");
				// 获取参数结束
				String jsonStr = vjson.toString();

				String aidlresult = null;
				try {
					aidlresult = myService.ValueAddedOrder(jsonStr);
				} catch (RemoteException e) {
					e.printStackTrace();
				}
				Log.d("sunny", "Client receive server return:" + aidlresult);
				JSONObject objresult = new JSONObject(aidlresult);
				Log.i("sunny", "aidlresult的内容：" + aidlresult);
				String result = objresult.get("RESULT").toString();
				String message = "";
				if (objresult.has("MESSAGE"))
					message = objresult.get("MESSAGE").toString();
				String rs = "";
				// A RESULT of "0" counts as paid and triggers notifyServer; any other value is
				// shown to the user together with MESSAGE, or with an empty string if MESSAGE is
				// absent.
				if (result.equals("0")) {
					rs = "支付成功";
					// 定购成功后通知服务器
					notifyServer(item);
				} else {
					rs = "result值为：" + result + "\n" + "message值为：" + message;
				}
				Toast.makeText(getApplicationContext(), rs, 3000).show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Records the order for the current tab; only "xk" and "tgj" have endpoints, so any other tab
	 * sends nothing. Device orders run from today to three calendar months ahead. Family orders
	 * send today as both dates, with isPackage set to true.
	 */
	void notifyServer(HealthServiceItem item) {
		// 调用业务接口
		Date date = new Date(); // 得到当前时间
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd"); // 设置要获取到什么样的时间
		String strTime = simpleDateFormat.format(date); // 获取String类型的时间
		System.out.println("当前时间 : " + strTime);
		Map<String, String> params2 = new HashMap<String, String>();

		// 判断是家庭订购还是非家庭订购
		String userId = SPUtil.getInstance(this).getString(SPUtil.USER_ID, "");
		if ((userId == null) || (userId.equals(""))) {
			params2.put("serialNo", CommonUtil.getDeviceNum(this));
			params2.put("serviceID", item.getId());
			params2.put("startDate", "" + simpleDateFormat.format(date));
			params2.put("subscriberId", transactionId + "");
			params2.put("isPackage", "" + false + "");
			Calendar c = Calendar.getInstance(); // 获取Calendar实例
			c.setTime(date); // 设置时间为需要进行计算的时间
			// Calendar.add clamps the day to the length of the target month, so a start on the
			// 31st can end on the 30th.
			c.add(Calendar.MONTH, 3);
			date = c.getTime();
			params2.put("endDate", "" + simpleDateFormat.format(date));
			params2.put("price", item.getPrice() + "");

			if (tab.equals("xk")) {
				new TVServer(this, Constants.URL17,
						Constants.Domain_notifyHealthService,
						Constants.Device_Fat, params2, this);
			} else if (tab.equals("tgj")) {
				new TVServer(this, Constants.URL23,
						Constants.Domain_notifyHealthService,
						Constants.Device_Fat, params2, this);
			}
		} else {
			String familyId = SPUtil.getInstance(this).getString(
					SPUtil.USER_FAMILYID, "");

			params2.put("serialNo", "");
			params2.put("familyId", familyId);
			params2.put("startDate", "" + simpleDateFormat.format(date));
			params2.put("endDate", "" + simpleDateFormat.format(date));
			params2.put("isPackage", "" + true + "");
			params2.put("serviceID", item.getId());
			params2.put("price", item.getPrice() + "");
			// The random part is 0 to 8999, so a draw of 0.5 gives 4500 and the id "10004500".
			params2.put("subscriberID", "1000" + (int) (Math.random() * 9000));

			if (tab.equals("xk")) {
				new TVServer(this, Constants.URL17_new,
						Constants.Domain_notifyHealthService,
						Constants.Device_Fat, params2, this);
			} else if (tab.equals("tgj")) {
				new TVServer(this, Constants.URL23_new,
						Constants.Domain_notifyHealthService,
						Constants.Device_Fat, params2, this);
			}
		}
	}

}
