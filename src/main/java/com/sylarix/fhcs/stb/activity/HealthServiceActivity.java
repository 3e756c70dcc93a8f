/*
 * Shows health services fetched from a server one at a time, lets the user page forward through
 * them, and orders the shown one through a bound payment service. onStart sends the list request
 * through TVServer, passing this activity as the callback. Results and image-download events
 * arrive through onHealthResult and callImageBack and are posted to mHandler. mHandler stores the
 * list, starts the logo downloads and shows the current item through refresh. Ordering runs
 * Authentication, then ValueAddedOrder, on IMyService; a RESULT of "0" triggers notifyServer,
 * whose reply comes back through the same handler and is told apart by resultType.
 */
package com.sylarix.fhcs.stb.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.RemoteException;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.ott.plugin.service.IMyService;
import com.sylarix.fhcs.stb.R;
import com.sylarix.fhcs.stb.api.HealthResult;
import com.sylarix.fhcs.stb.api.IHealthResult;
import com.sylarix.fhcs.stb.api.TVServer;
import com.sylarix.fhcs.stb.bean.HealthServiceItem;
import com.sylarix.fhcs.stb.constant.Constants;
import com.sylarix.fhcs.stb.imgTask.ImageCallBack;
import com.sylarix.fhcs.stb.imgTask.ImageThread;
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

public class HealthServiceActivity extends Activity implements
		View.OnClickListener, IHealthResult, ImageCallBack {
	/**
	 * Position in itemList of the item being shown. It only ever grows and is clamped to the last
	 * item, so paging stops at the end of the list.
	 */
	int index = 0;
	private Button btn_exit, btn_back, btn_next, btn_dinggou;
	TextView serviceTitle, serviceMoney, service_website, service_des;
	private LinearLayout serviceLogo;
	Button topview_helpBtn;
	public ProgressBar bar;
	ProgressDialog pro;

	TVServer server;
	ThreadPool pool = null;

	List<Object> itemList;
	/**
	 * The item currently displayed, set by refresh and read by the order button. Being static, it
	 * is shared by every instance of this activity.
	 */
	static HealthServiceItem it = null;
	private IMyService myService = null;
	/**
	 * Built in orderService and sent later as subscriberId by notifyServer, so notifyServer
	 * depends on an order call having set it first.
	 */
	String transactionId = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		bar = new ProgressBar(HealthServiceActivity.this);
		setContentView(R.layout.health_services);
		CloseActivityClass.getInstance().addActivity(this);
		// Binds by action string. myService stays null until onServiceConnected runs
		// asynchronously, so orderService relies on the connection having completed.
		Intent i = new Intent("com.ott.plugin.service.IMyService");
		HealthServiceActivity.this.bindService(i, connection,
				Service.BIND_AUTO_CREATE);
		Log.e("HealthServiceActivity", "IMyService bind");
		initView();

	}
	
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Any back-key event other than the release finishes this screen, opens IndexActivity and
		// is reported as handled. All other events, including the back-key release, go to the
		// default dispatch.
		boolean flag = true;
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
				&& event.getAction() != KeyEvent.ACTION_UP) {
			finish();
			startActivity(new Intent(HealthServiceActivity.this, IndexActivity.class));
		}else{
			flag = super.dispatchKeyEvent(event);
		}
		return flag;
	}

	ServiceConnection connection = new ServiceConnection() {

		@Override
		public void onServiceDisconnected(ComponentName name) {

		}

		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			// Wraps the raw binder in the IMyService proxy that orderService calls.
			myService = IMyService.Stub.asInterface(service);
		}
	};

	/**
	 * Two-step purchase. If the Authentication call throws, aidlreturn stays "", and new
	 * JSONObject("") then throws in the second block, so no order is placed.
	 */
	void orderService(HealthServiceItem item) {
		String aidlreturn = "";
		try {
			JSONObject json = new JSONObject();
			json.put("SPID", "YOUR_SP_ID");
			json.put("SN", "");
			json.put("STBID", "");
			String jsonStr = json.toString();
			aidlreturn = myService.Authentication(jsonStr);
			Log.d("payflow", "Client receive authentication result");
			Toast.makeText(HealthServiceActivity.this, aidlreturn, Toast.LENGTH_LONG).show();
		} catch (Exception e) {
			Log.d("payflow", e.toString());
		}
		try {

			JSONObject obj = new JSONObject(aidlreturn);
			String USERTOKEN = obj.getString("USERTOKEN");
			String SPID = obj.getString("SPID");
			String CLIENTID = obj.getString("CLIENTID");
			Log.d("payflow", "从鉴权结果提取数据完成");
			JSONObject vjson = new JSONObject();
			vjson.put("SPID", SPID);
			vjson.put("USERTOKEN", USERTOKEN);
			// Math.random() lies in [0,1), so this gives 1000 to 9999, always four digits. With
			// SPID "S1" and millis 123456 the id becomes "S1" + "123456" + "0000000" + "4821".
			int random4 = (int) (Math.random() * 9000 + 1000);
			transactionId = SPID + System.currentTimeMillis() + "0000000"
					+ random4;
			vjson.put("TRANSACTIONID", transactionId);
			Log.i("Orderservice", "TRANSACTIONID : " + transactionId);
			vjson.put("CLIENTID", CLIENTID);
			vjson.put("PRODUCTID", "99000171");
			vjson.put("PACKAGEID", "");
			// The fee is sent in fen: a price of 30 yuan gives 3000.
			vjson.put("FEE", item.getPrice() * 100);// 单位 分
			vjson.put("PROGRAMID", "");
			vjson.put("PROGRAMNAME", "");
			vjson.put("COLUMNID", "");
			vjson.put("COLUMNNAME", "");
			vjson.put("ISCOUPON", 1);
			vjson.put("ISSCORE", 1);
			vjson.put("NOTIFICATIONURL", "www.baidu.com");
			String jsonStr = vjson.toString();
			String aidlresult = null;
			try {
				// A RemoteException is only printed and leaves aidlresult null. Any parse failure
				// after that ends in the outer catch, so no result toast is shown.
				aidlresult = myService.ValueAddedOrder(jsonStr);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
			Log.d("payflow", "Client receive server return:" + aidlresult);
			JSONObject objresult = new JSONObject(aidlresult);
			Log.i("payflow", "aidlresult的内容：" + aidlresult);
			String result = objresult.get("RESULT").toString();
			String message = "";
			// MESSAGE is optional, while RESULT must be present or get throws into the outer
			// catch.
			if (objresult.has("MESSAGE")) {
				message = objresult.get("MESSAGE").toString();
			}
			String rs = "";
			/**
			 * 当result为0的时候可进行下一步操作
			 */
			if (result.equals("0")) {
				rs = "支付成功";
				notifyServer(item);
			} else {
				rs = "result值为：" + result + "\n" + "message值为：" + message;
			}

			Toast.makeText(HealthServiceActivity.this, rs, 3000).show();

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Page tracking is paired with onPause by using the same page name in onPageStart and
	 * onPageEnd.
	 */
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("健康服务推荐界面");
		MobclickAgent.onResume(this);
	}

	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("健康服务推荐界面");
		MobclickAgent.onPause(this);
	}

	/**
	 * Identifies the request by the stored user id when one exists, and otherwise by the device
	 * serial number with an empty userId. Each call replaces pro and server.
	 */
	void startServer() {
		pro = new ProgressDialog(HealthServiceActivity.this);
		CommonUtil.showProgressDialog(pro);
		Map<String, String> params = new HashMap<String, String>();
		String userId = SPUtil.getInstance(HealthServiceActivity.this)
				.getString(SPUtil.USER_ID, "");
		if (userId != null && !userId.equals("")) {
			params.put("serialNo", "");
			params.put("userId", userId);
		} else {
			params.put("serialNo", CommonUtil.getDeviceNum(this));
			params.put("userId", "");
		}
		server = new TVServer(HealthServiceActivity.this, Constants.URL9,
				Constants.Domain_getHealthService, Constants.Device_Fat,
				params, this);
	}

	/**
	 * Reports a completed purchase. startDate is today and endDate is three months later, both
	 * formatted as yyyy-MM-dd. Calendar.add keeps the day in range, so a start on the 31st ends on
	 * the last day of a shorter target month.
	 */
	void notifyServer(HealthServiceItem item) {
		Date date = new Date();
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
		System.out.println("当前时间 : " + simpleDateFormat.format(date));
		pro = new ProgressDialog(HealthServiceActivity.this);
		CommonUtil.showProgressDialog(pro);
		Map<String, String> params = new HashMap<String, String>();
		String userId = SPUtil.getInstance(HealthServiceActivity.this)
				.getString(SPUtil.USER_ID, "");
		if (userId != null && !userId.equals("")) {
			params.put("serialNo", "");
			params.put("userId", userId);
		} else {
			params.put("serialNo", CommonUtil.getDeviceNum(this));
			params.put("userId", "");
		}
		params.put("serviceID", item.getId());
		params.put("startDate", simpleDateFormat.format(date) + ""); // 起始时间
		// String concatenation turns the id into text, giving "null" if no order has set
		// transactionId.
		params.put("subscriberId", transactionId + ""); // 订单id
		params.put("isPackage", "false");
		Calendar c = Calendar.getInstance();
		c.setTime(date);
		c.add(Calendar.MONTH, 3);
		params.put("endDate", simpleDateFormat.format(c.getTime()));
		// Price goes here in yuan, unlike FEE in orderService, which is in fen.
		params.put("price", item.getPrice() + "");// 价格 单位 元
		server = new TVServer(HealthServiceActivity.this, Constants.URL17,
				Constants.Domain_notifyHealthService, Constants.Device_Fat,
				params, this);
	}

	/**
	 * onStart runs every time the screen becomes visible, so the list is requested again, for
	 * example after returning from HelpActivity.
	 */
	@Override
	protected void onStart() {
		startServer();
		super.onStart();
	}

	void initView() {
		btn_exit = (Button) findViewById(R.id.index_quit);
		btn_back = (Button) findViewById(R.id.index_fanhui);
		btn_next = (Button) findViewById(R.id.next_btn);
		btn_dinggou = (Button) findViewById(R.id.dinggou);
		topview_helpBtn = (Button) findViewById(R.id.topview_helpBtn);
		serviceLogo = (LinearLayout) findViewById(R.id.service_logo);
		serviceTitle = (TextView) findViewById(R.id.service_Title);
		serviceMoney = (TextView) findViewById(R.id.serviceMoney);
		service_website = (TextView) findViewById(R.id.service_website);
		service_des = (TextView) findViewById(R.id.service_des);
		btn_next.setOnClickListener(this);
		btn_exit.setOnClickListener(this);
		btn_back.setOnClickListener(this);
		btn_dinggou.setOnClickListener(this);
		topview_helpBtn.setOnClickListener(this);

	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.index_fanhui:
			finish();
			startActivity(new Intent(HealthServiceActivity.this,
					IndexActivity.class));
			break;
		case R.id.index_quit:
			CloseActivityClass.getInstance().exit();
			break;
		case R.id.dinggou:
			// The checks run in order (valid positive price, not already bought, usable), and only
			// an item that passes all three reaches orderService.
			if (it == null || it.getPrice() <= 0) {
				Toast.makeText(HealthServiceActivity.this, "此服务价格异常", 2000).show();
			} else {
				if (it.isBuy() == true) {
					Toast.makeText(HealthServiceActivity.this, "您已经购买过此服务", 2000)
							.show();
				} else {
					if (it.isUsable() == false) {
						Toast.makeText(HealthServiceActivity.this, "此服务暂时不支持订购",
								2000).show();
					} else {
						orderService(it);
					}
				}
			}
			break;
		case R.id.next_btn:
			// Incremented before clamping, so pressing on the last item shows it again. The logo
			// comes from the downloaded file; when it is missing or cannot be decoded, the bundled
			// drawable is shown instead.
			index++;
			if ((itemList != null) && (itemList.size() != 0)) {
				if (index > itemList.size() - 1) {
					index = itemList.size() - 1;
				}
				HealthServiceItem item = (HealthServiceItem) itemList
						.get(index);
				Bitmap bm = BitmapFactory.decodeFile(item.getFileName());
				if (bm != null) {
					serviceLogo.setBackgroundDrawable(new BitmapDrawable(bm));
				} else {
					serviceLogo
							.setBackgroundResource(R.drawable.index_4);
				}
				refresh();
			}
			break;
		case R.id.topview_helpBtn:
			SPUtil.getInstance(this).putString(SPUtil.preflag, "HealthServiceActivity");
			startActivity(new Intent(HealthServiceActivity.this,
					HelpActivity.class));
			break;
		}
	}

	/**
	 * Requires itemList to be non-empty with index in range. The order button is enabled only for
	 * an item that is not bought and is usable.
	 */
	void refresh() {
		btn_dinggou.setVisibility(View.VISIBLE);
		btn_next.setVisibility(View.VISIBLE);

		it = (HealthServiceItem) itemList.get(index);
		serviceTitle.setText(it.getTitle());
		Log.e("HealthServiceActivity", "HealthServiceActivity: title" + it.getTitle());
		serviceMoney.setText("￥" + String.valueOf(it.getPrice()) + "/月");
		service_website.setText(it.getWebsite());
		service_des.setText(it.getDes());

		if (it.isBuy() == false && it.isUsable() == true) {
			btn_dinggou.setEnabled(true);
		} else {
			btn_dinggou.setEnabled(false);
		}
	}

	@Override
	public void onHealthResult(final int msg, final Object obj) {
		// Called from request threads, so the result is posted to mHandler so that the UI work
		// runs on the main thread.
		mHandler.sendMessage(mHandler.obtainMessage(msg, obj));
	}

	/**
	 * Codes 1 (error) and 4 (success) are shared by the list request and the purchase
	 * notification, and resultType tells them apart. ImageThread.FAIL and ThreadPool.FINISH come
	 * from the logo downloads.
	 */
	private Handler mHandler = new Handler() {

		public void handleMessage(Message msg) {
			Bitmap bm = null;
			HealthServiceItem serviceItem = null;
			switch (msg.what) {
			case 1:
				// Stops the request and dismisses the dialog before looking at the result.
				server.setStop(true);
				CommonUtil.exitProgressDialog(pro);

				HealthResult errorResult = (HealthResult) msg.obj;
				if (errorResult.resultType
						.equalsIgnoreCase(Constants.Domain_notifyHealthService)) {
					Toast.makeText(HealthServiceActivity.this, "订购服务异常", 3000)
							.show();
				}
				break;
			case 4:
				server.setStop(true);
				CommonUtil.exitProgressDialog(pro);

				HealthResult result = (HealthResult) msg.obj;
				if (result.resultType
						.equalsIgnoreCase(Constants.Domain_notifyHealthService)) {
					Toast.makeText(HealthServiceActivity.this, "订购服务成功", 2000)
							.show();
					// A notification reply breaks here so that the stored service list is not
					// replaced.
					break;
				}

				itemList = result.list;
				Log.e("HealthServiceActivity", "HealthServiceActivity: " + itemList.size());
				/** 获取图片并进行显示 **/
				if ((itemList != null) && (itemList.size() != 0)) {
					if ((itemList != null) && (itemList.size() > 0)) {
						List<Runnable> rs = new ArrayList<Runnable>();
						for (int i = 0; i < itemList.size(); i++) {
							serviceItem = (HealthServiceItem) itemList.get(i);
							// Creates one download task per item, carrying its list position and
							// image directory and reporting to mHandler. The tasks run on a
							// two-thread pool whose task count equals the number of items.
							ImageThread img = new ImageThread(i,
									1, serviceItem.getImgDir(),
									Constants.Domain_getHealthService,
									mHandler);
							rs.add(img);
						}
						pool = ThreadPool.getThreadPool(2, HealthServiceActivity.this);
						pool.setTaskCount(itemList.size());
						pool.execute(rs);
						// Shows the current item's text right away, before any logo has
						// downloaded.
						refresh();
					}
				}
				break;
			case ImageThread.FAIL:
				if (pro != null)
					CommonUtil.exitProgressDialog(pro);
				break;
			case ThreadPool.FINISH:
				// Draws the logo for whichever item index points at when the pool reports FINISH,
				// falling back to the bundled drawable.
				serviceItem = (HealthServiceItem) itemList.get(index);
				bm = BitmapFactory.decodeFile(serviceItem.getFileName());
				if (bm != null) {
					serviceLogo.setBackgroundDrawable(new BitmapDrawable(bm));
				} else {
					serviceLogo.setBackgroundResource(R.drawable.index_4);
				}
				CommonUtil.exitProgressDialog(pro);
				break;
			default:
				break;
			}
		}
	};

	@Override
	public void callImageBack(final int msg, final Object obj) {
		// Image events take the same main-thread route as server results.
		mHandler.sendMessage(mHandler.obtainMessage(msg, obj));
	}

	@Override
	protected void onDestroy() {
		// connection is set when the field is initialized, so this check always passes and
		// unbindService always runs.
		if (connection != null) {
			unbindService(connection);
			Log.e("HealthServiceActivity", "IMyService unbind");
		}
		super.onDestroy();
	}
}
