/*
 * Runs a TV measurement screen that pairs a selected family member with readings from USB HID
 * health devices and shows the server's feedback for them. Each resume asks the server for the
 * family list and restarts the HID server. Both report back through onHealthResult and
 * callBackMsg, which post into mHandler, so all UI work runs on the main thread. A device-type
 * message switches the title and layouts, and a reading message posts the measurement under the
 * selected member's role name. The reply fills the result panel, line chart, scrolling advice and
 * speech, while D-pad keys move a focus marker and change the member.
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
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.syroto.hid.HidServer;
import com.syroto.hid.callBackHid;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechUtility;
import com.iflytek.cloud.SynthesizerListener;
import com.sylarix.fhcs.stb.R;
import com.sylarix.fhcs.stb.adapter.ResultLineAdapter;
import com.sylarix.fhcs.stb.api.HealthResult;
import com.sylarix.fhcs.stb.api.IHealthResult;
import com.sylarix.fhcs.stb.api.TVServer;
import com.sylarix.fhcs.stb.bean.BalanceDevice;
import com.sylarix.fhcs.stb.bean.BloodGlucoseDevice;
import com.sylarix.fhcs.stb.bean.BloodPressureDevice;
import com.sylarix.fhcs.stb.bean.FamilyMember;
import com.sylarix.fhcs.stb.bean.FatMonitorDevice;
import com.sylarix.fhcs.stb.bean.HealthArchive;
import com.sylarix.fhcs.stb.bean.PedometerDevice;
import com.sylarix.fhcs.stb.bean.PointItem;
import com.sylarix.fhcs.stb.bean.Sentence;
import com.sylarix.fhcs.stb.bean.TemperatureDevice;
import com.sylarix.fhcs.stb.constant.Constants;
import com.sylarix.fhcs.stb.speech.TTSEngine;
import com.sylarix.fhcs.stb.util.BMIUtil;
import com.sylarix.fhcs.stb.util.CloseActivityClass;
import com.sylarix.fhcs.stb.util.CommonUtil;
import com.sylarix.fhcs.stb.util.SPUtil;
import com.sylarix.fhcs.stb.util.TextUtil;
import com.sylarix.fhcs.stb.util.ZFYUtil;
import com.sylarix.fhcs.stb.view.MyChartView;
import com.sylarix.fhcs.stb.view.VerticalScrollTextView;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The activity is at once the server result listener, the HID callback and the speech listener, so
 * it is handed to TVServer, HidServer and TTSEngine as their callback target.
 */
@SuppressLint("HandlerLeak")
public class ReadyMeasureActivity extends Activity implements IHealthResult,
		callBackHid,SynthesizerListener{

	private final String Tag = "ReadyMeasureActivity";
	// 全局布局
	private Button btnBack, btnHelp, btnExit, readyM_btn_detail;
	/**
	 * The view fields marked static hold the views of the instance that ran init most recently;
	 * each init pass overwrites them with the current layout's views, and static helpers in other
	 * instances would see these.
	 */
	private static Button btnHelpIntro;
	private static MyChartView recordChartView;// 折线统计图
	private ImageView ivAd;
	private static TextView measure_iv_jieguo,measure_result_title,measure_result_state,
							readyM_tv_role,measure_result_percent,
							measure_result_normal,measure_result_name1,
							measure_result_name2,measure_result_name3,measure_result_name4,measure_result_name5,measure_result_ready_txt;
	private static Button readyM_iv_person_name;
	private static LinearLayout layout_ZFY,layoutReadyIcon,layoutZFY_Left,layoutZFY_Right,layoutJKZ,layoutBZicon;
	
	private static LinearLayout Right_Bottom,Right_top,left_Bottom;
	private Button icon;
	private LinearLayout readyM_iv_person_layout;
	/**
	 * Position of the selected member in listFamilyMember and fams. It is static and survives
	 * recreation, but startServer in "fromStart" mode sets it back to 0 on every resume before the
	 * family list arrives.
	 */
	private static int m_icon_index = 0;
	/**
	 * Raw member list from the last family reply. fams holds the same members typed and with image
	 * ids set. initData reads fams while refresh and the key handlers read listFamilyMember, so
	 * the two must stay in the same order.
	 */
	private static List<Object> listFamilyMember = null;
	/**
	 * Members returned with a comment reply, each carrying health archives and health
	 * informations; current is an index into this list.
	 */
	List<FamilyMember> afterList;
	private static List<FamilyMember> fams = null;
	/**
	 * Device type code as text, where "0" means no device has reported. It picks the layouts and
	 * also decides how message 4 is read: "0" treats the reply as the family list, any other value
	 * as a measurement reply.
	 */
	private static String deviceType = "0";
	private Long userId;
	private TVServer server;
	private ProgressDialog progressDialog;
	private TextView tvUserId;
	HidServer hidserver;
	TTSEngine tts;
	private static VerticalScrollTextView tvInfoContent;
	private static TextView tvInfoTitle;
	int current = 0;
	/**
	 * "fromStart" requests the family list; any other value resends the stored reading ar for the
	 * selected member. It is kept so the retry dialog repeats the same kind of request.
	 */
	String modeStr = null;
	/**
	 * Held so a plug-in message can dismiss the USB init error dialog after it was shown.
	 */
	AlertDialog usbDialog = null;
	private int flag = 0;
	private String strRoleName = "";
	/**
	 * Sent with every reading upload under the key healthArchiveSize.
	 */
	private int healthArchiveSize = 4;
	/**
	 * Sentences produced by TextUtil for the scrolling advice view.
	 */
	List<Sentence> lst = null;
	/**
	 * Latest reading received from the HID server; startServer in "other" mode sends it.
	 */
	HealthArchive ar = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before init, because every init step looks its views up in
		// activity_readymeasure.
		setContentView(R.layout.activity_readymeasure);
		// The engine receives this activity as its SynthesizerListener before any text is spoken.
		tts = new TTSEngine(this,this);
		init();
	}

	@Override
	public void onPause() {
		super.onPause();
		// Closes the analytics page opened under the same name in onResume.
		MobclickAgent.onPageEnd("准备测量界面");
		MobclickAgent.onPause(this);
	}

	private void init() {
		initTopView();
		initBottomView();
		initUserInfo();
		initHelp();
		initChartView();
		initInformation();
		initResult();
		
		// Only the member card stays focusable. The key handlers treat the focusable control as
		// the current selection, so this sets the starting selection on the card.
		btnBack.setFocusable(false);
		btnHelp.setFocusable(false);
		btnExit.setFocusable(false);
		btnHelpIntro.setFocusable(false);
	}

	private void initInformation() {
		tvInfoTitle = (TextView) findViewById(R.id.measure_tv_infoTitle);
		tvInfoContent = (VerticalScrollTextView) findViewById(R.id.measure_tv_infoContent);
	}

	// 初始化折线图
	private void initChartView() {
		// The chart starts with a null series and fixed arguments. initData and initRight call
		// this method again to wipe the previous member's or device's curve.
		recordChartView = (MyChartView) this.findViewById(R.id.measure_chartview);
		recordChartView.SetTuView(null, 100, 20, "", "", true,
				Constants.CharView_X_Value_Type_TIMESTR);
		recordChartView.setMargint(20);
		recordChartView.setMarginb(50);
		recordChartView.setMstyle(MyChartView.Mstyle.Line);
		recordChartView.invalidate();
	}
	/**
	 * result 方法
	 */
	private void initResult() {
		measure_iv_jieguo = (TextView) findViewById(R.id.measure_iv_jieguo);
		measure_result_title = (TextView) findViewById(R.id.measure_result_title);
		measure_result_state = (TextView) findViewById(R.id.measure_result_state);
		readyM_tv_role = (TextView) findViewById(R.id.readyM_tv_role);
		measure_result_percent = (TextView) findViewById(R.id.measure_result_percent);
		measure_result_normal = (TextView) findViewById(R.id.measure_result_normal);
		measure_result_name1 = (TextView) findViewById(R.id.measure_result_name1);
		measure_result_name2 = (TextView) findViewById(R.id.measure_result_name2);
		measure_result_name3 = (TextView) findViewById(R.id.measure_result_name3);
		measure_result_name4 = (TextView) findViewById(R.id.measure_result_name4);
		measure_result_name5 = (TextView) findViewById(R.id.measure_result_name5);
		measure_result_ready_txt = (TextView) findViewById(R.id.measure_result_ready_txt);
		// layout_ZFY and layoutZFY_Left are found by the same id, so they refer to one view and a
		// visibility change through either field affects both.
		layout_ZFY = (LinearLayout) findViewById(R.id.measure_layout3);
		layoutReadyIcon = (LinearLayout) findViewById(R.id.measure_layout_ready);
		layoutZFY_Left = (LinearLayout) findViewById(R.id.measure_layout3);
		layoutZFY_Right = (LinearLayout) findViewById(R.id.measure_layout4);
		layoutJKZ = (LinearLayout) findViewById(R.id.measure_layout2);
		layoutBZicon = (LinearLayout) findViewById(R.id.measure_iv_jieguo_ln);
		// Until a result arrives the ready icon shows and the normal-range text is hidden but
		// keeps its space.
		layoutReadyIcon.setVisibility(View.VISIBLE);
		measure_result_normal.setVisibility(View.INVISIBLE);
	}
	
	/**
	 * Maps the device type code to a title. Types 1 to 6 leave the state line's visibility as it
	 * was, while "0" and any unknown code hide it.
	 */
	void setDeviceTitle(String deviceType){
		if(deviceType.equalsIgnoreCase("2")){
	    	measure_result_title.setText("健康秤  ");
	    }else if(deviceType.equalsIgnoreCase("1")){
	    	measure_result_title.setText("脂肪仪  ");
	    }else if(deviceType.equalsIgnoreCase("3")){
	    	measure_result_title.setText("血压计  ");
	    }else if(deviceType.equalsIgnoreCase("6")){
	    	measure_result_title.setText("计步器  ");
	    }else if(deviceType.equalsIgnoreCase("4")){
	    	measure_result_title.setText("血糖仪  ");
	    }else if(deviceType.equalsIgnoreCase("5")){
	    	measure_result_title.setText("耳温枪  ");
	    }else if(deviceType.equalsIgnoreCase("0")){
		    measure_result_title.setText("请连接设备");
		    measure_result_state.setVisibility(View.GONE);
		}else{
			measure_result_title.setText("暂不支持此设备");
			measure_result_state.setVisibility(View.GONE);
		}
		measure_result_title.invalidate();
		measure_result_state.invalidate();
	}

	@Override
	protected void onStart() {
		Log.e("Ready","onStart()");
		super.onStart();
	}

	@Override
	protected void onResume() {
		MobclickAgent.onPageStart("准备测量界面");
		MobclickAgent.onResume(this);
		Log.e("Ready","onResume()");
		// Every resume starts over: the family list is requested again and the HID server
		// restarted, so device state from before leaving the screen is dropped.
		modeStr = "fromStart";
		startServer(modeStr);//启动网络
		startHidServer();//开启USB
		
		SpeechUtility.getUtility().checkServiceInstalled();
		super.onResume();
	}

	void sendHidMessage(HealthArchive arc) {
		mHandler.sendMessage(mHandler.obtainMessage(33,
						arc));
	}

	// 请求服务器数据
	void startServer(String mode) {
		if(mode.equalsIgnoreCase("fromStart")){
			// 找到该用户下的家庭角色集合
			if(SPUtil.getInstance(this).getString(SPUtil.preflag, "0").equalsIgnoreCase(SPUtil.RoleInfoActivity))
			{
				strRoleName = getIntent().getStringExtra("roleName");
				Log.e("ReadyMeasure : ", ""+strRoleName);
			}
			else if(SPUtil.getInstance(this).getString(SPUtil.preflag, "0").equalsIgnoreCase(SPUtil.DeviceHelpActivity))
			{
				strRoleName = getIntent().getStringExtra("roleName");
				Log.e("ReadyMeasure : ", ""+strRoleName);
			}
			else if(SPUtil.getInstance(this).getString(SPUtil.preflag, "0").equalsIgnoreCase(SPUtil.Help))
			{
				strRoleName = getIntent().getStringExtra("roleName");
				Log.e("ReadyMeasure : ", ""+strRoleName);
			}
			
			// Reset before the request so the reply in message 4 is read as the family list and
			// the selection starts at the first member.
			deviceType = "0";
			m_icon_index = 0;
			Map<String, String> params = new HashMap<String, String>();
			// Identity sent to the server: with no stored user id the device number goes in
			// serialNo and userId is empty; otherwise serialNo is empty and userId carries the
			// stored id. setParam builds the same pair for every reading.
			String userId = SPUtil
					.getInstance(this).getString(SPUtil.USER_ID, "");
			if (userId==null||userId.equals("")) {
				params.put("serialNo", CommonUtil.getDeviceNum(this));
				params.put("userId", "");
			} else {
				params.put("serialNo", "");
				params.put("userId", userId);
			}
			// The dialog is closed by the handler, in the family branch of message 4 or in message
			// 1.
			progressDialog = new ProgressDialog(this);
			CommonUtil.showProgressDialog(progressDialog);
			// The new TVServer replaces the field, so the handler's setStop calls reach this
			// request.
			server = new TVServer(this, Constants.URL,
					Constants.Domain_getFamily, Constants.Device_Fat, params,
					this);
		}else{
			
			 // Sends the stored reading ar for the member at m_icon_index. With no family list
			 // loaded nothing is sent, and with an empty list only a toast appears.
			 if(listFamilyMember!=null){
	    		 if(listFamilyMember.size()==0){
	    			 Toast.makeText(this, "没有数据", Toast.LENGTH_SHORT).show();
	    		 }else{
	    			FamilyMember mm = (FamilyMember) listFamilyMember.get(m_icon_index);
	    			Log.e("RM", "RM before: "+m_icon_index+": roleName: "+mm.getFamilyRoleName());
	    			// The reading's own getDeviceType picks the branch in setParam, not the static
	    			// deviceType.
	    			setParam(ar.getDeviceType(), mm.getFamilyRoleName(), ar,mm);
	    		 }
	    	 }
		}
	}

	@Override
	protected void onRestart() {
		Log.e("Ready","onRestart()");
		super.onRestart();
	}

	/**
	 * Created as a field while the activity is constructed on the main thread, so it uses the main
	 * looper and every message posted by onHealthResult and callBackMsg is handled on the UI
	 * thread.
	 */
	public Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Server success. Both requests answer with this same code, so the branch is chosen by
			// deviceType at the time of delivery, not by which request was made.
			case 4:
				Log.e("RM", "RM  obj : device "+deviceType);
				if(!deviceType.equalsIgnoreCase("0")){
					server.setStop(true);
					HealthResult famResult = (HealthResult) msg.obj;
					// This local fams shadows the static field, so the static typed list is left
					// untouched in this branch.
					List<Object> fams = famResult.list;
					afterList = new ArrayList<FamilyMember>();
					if (afterList != null) {
						afterList.clear();
					}
					
					// An empty member list skips refresh, and the result panel keeps whatever it
					// showed before.
					if ((fams.size() != 0 && fams != null)) {
						for (int i = 0; i < fams.size(); i++) {
							FamilyMember ff = (FamilyMember) fams.get(i);
							ff.setImageId(CommonUtil.ImageId(
									ff.getFamilyRoleName(), ff.getGender()));
							afterList.add(ff);
						}
						refresh();
						Log.e("ReadyMeasureActivity","Exute From A");
					}
				}else{
					Log.e("ReadyMeasureActivity","Exute From AAAA");
					server.setStop(true);
					HealthResult listResult = (HealthResult) msg.obj;
					
					// The previous result list is emptied, and the list object from the new result
					// then becomes listFamilyMember itself.
					if (listFamilyMember != null)
						listFamilyMember.clear();
					fams = new ArrayList<FamilyMember>();
					if (fams != null)
						fams.clear();
					listFamilyMember = listResult.list;
					for (int j = 0; j < listFamilyMember.size(); j++) {
						FamilyMember fam = (FamilyMember) listFamilyMember
								.get(j);
						fam.setImageId(CommonUtil.ImageId(
								fam.getFamilyRoleName(), fam.getGender()));
						fams.add(fam);
					}
					CommonUtil.exitProgressDialog(progressDialog);
					if(listFamilyMember.size()==0)
					{
						Toast.makeText(ReadyMeasureActivity.this, "没有家庭人员", Toast.LENGTH_SHORT).show();
					}
					else{
						// Picks the member whose trimmed role name equals the intent's role name.
						// For example, members A, B and C with role name B give index 1. With no
						// match the index stays at the 0 set in startServer.
						if(strRoleName!=null)
						{
							Log.e("ReadyMeasure resultList ", ""+listFamilyMember.size());
							for(int i= 0; i < listFamilyMember.size(); i++)
							{
								FamilyMember mm = (FamilyMember) listFamilyMember.get(i);
								if(strRoleName.equals(mm.getFamilyRoleName().trim()))
								{
									m_icon_index = i;
									Log.e("ReadyMeasure resultList ", ""+m_icon_index+" icon index");
									break;
								}
							}
						}
						initData();
					}
				}
				
				break;
			// Message 1: the request failed. Error code -5 shows the dialog asking to add family
			// members first. Any other code offers a retry, which reruns the last mode. A screen
			// already left shows neither.
			case 1:
				// The request is stopped and the progress dialog closed before the finishing
				// check, so a screen already left still stops its request.
				server.setStop(true);
				CommonUtil.exitProgressDialog(progressDialog);
				HealthResult errResult = (HealthResult) msg.obj;
				if (isFinishing())
					break;
				if (errResult.ErrorCode == -5) {
					showAelrtNoF();
				} else {
					Log.e(Tag,"error :"+errResult.ErrorMsg+" errorCode :"+errResult.ErrorCode);
					showDialog();
				}
				break;
			case Constants.Hid_msg_def:
				Log.e("RM", "RM  hid msg obj receive!");
				// Stores the reading and re-enters startServer in "other" mode, which uploads it
				// under the selected member's role name.
				ar = (HealthArchive) msg.obj;
				modeStr = "other";
				startServer(modeStr);
				break;
			case Constants.Hid_msg_deviceType:
				// Stops the running request, resets the HID result count and halts scrolling and
				// speech, so output for the previous device does not continue under the new title.
				if(server!=null) server.setStop(true);
				if(hidserver!=null) hidserver.setResultCount(0);
				if(tvInfoContent!=null) tvInfoContent.stopscrollText();
				if(tts!=null) tts.stop();
				
				// String.valueOf keeps the code as text for the equalsIgnoreCase comparisons used
				// everywhere else.
				deviceType = String.valueOf(msg.obj);
				Log.e("RM", "RM  hid : device "+deviceType);
				setDeviceTitle(deviceType);
				Log.e("ready", "set title :"+measure_result_title.getText()+" visible "+measure_result_title.getVisibility());
				refreshLayoutForDeviceType(deviceType);
				// Clears the chart and looks up the advice views again, so the previous curve does
				// not show under the new device.
				initRight();
				break;
			case Constants.Hid_msg_plugindevice_ok:
				// Only a dialog that was actually shown is dismissed, and the HID init counts are
				// reset together with it.
				if (usbDialog != null) {
					usbDialog.dismiss();
					hidserver.setInitCount(0, 0);
				}
				break;
			case Constants.Hid_msg_init_error:
				// Any exception while building or showing the dialog is printed, and the message
				// is then dropped.
				try {
					showAelrtInit();
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			default:
				break;
			}
		}
	};

	/**
	 * In "other" mode, Retry resends the stored archive ar for whichever member m_icon_index
	 * points at when the button is pressed. Cancel only closes the dialog.
	 */
	void showDialog() {
		AlertDialog.Builder build = new AlertDialog.Builder(this,AlertDialog.THEME_HOLO_LIGHT);
		build.setTitle("提示信息");
		build.setMessage("网络连接错误！");
		build.setPositiveButton("重试", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				startServer(modeStr);
			}
		});
		build.setNegativeButton("取消", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.cancel();
			}
		});
		AlertDialog dialog = build.create();
		dialog.show();
	}

	// 此用户下无家庭成员
	void showAelrtNoF() {
		new AlertDialog.Builder(this,AlertDialog.THEME_HOLO_LIGHT)
				.setTitle("提示信息")
				.setMessage("没有家庭成员，请先到家庭列表界面添加成员！")
				.setPositiveButton("确定",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
							}
						}).show();
	}

	// 绑定错误
	void showAelrt(String deviceNumber) {
		// Puts the given device number inside the binding error message; OK only closes the
		// dialog.
		new AlertDialog.Builder(this,AlertDialog.THEME_HOLO_LIGHT)
				.setTitle("绑定错误")
				.setMessage("该机顶盒【" + deviceNumber + "】未绑定，请先到网站上去注册")
				.setPositiveButton("确定",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
							}
						}).show();
	}

	// 设备初始化失败
	void showAelrtInit() {
		// The dialog is kept in usbDialog so a later plug-in message can close it. Its OK button
		// closes it and resets the HID init counts with setInitCount(0, 0).
		AlertDialog.Builder builder = new AlertDialog.Builder(this,AlertDialog.THEME_HOLO_LIGHT).setTitle(
				"设备初始化错误!").setMessage("请检查USB接收设备是否已连接").setPositiveButton(
				"确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						if (hidserver != null) {
							hidserver.setInitCount(0, 0);
						}
					}
				});
		usbDialog = builder.create();
		usbDialog.show();
	}
	
	/**
	 * Stops any HID server this instance started, then takes the instance from
	 * HidServer.getInstanse with this activity and starts it. onResume calls this on every resume.
	 */
	void startHidServer() {
		// 开启HID
		Log.e("RM", "HID Server start!");
		/***************** 拨阳HID 设置回调 ********************************/
		if (hidserver != null) {
			hidserver.setFinish(true);
		}
		hidserver = HidServer.getInstanse(this);
		hidserver.start();
	}
	
	/**
	 * Types 6, 3, 4 and 1 show the left and right panels and the standard icon. Types 2 and 5 show
	 * the single-value panel. keyLeft and keyRight pass "0", which takes the last branch: only the
	 * ready icon and text remain, the title returns to 请连接设备 and the advice text is emptied.
	 */
	void refreshLayout(String deviceType) {
		if (deviceType.equalsIgnoreCase("6")
				|| deviceType.equalsIgnoreCase("3")
				|| deviceType.equalsIgnoreCase("4")
				|| deviceType.equalsIgnoreCase("1")) {
			layoutZFY_Left.setVisibility(View.VISIBLE);
			layoutZFY_Right.setVisibility(View.VISIBLE);
			layoutJKZ.setVisibility(View.GONE);
			layoutReadyIcon.setVisibility(View.GONE);
			layoutBZicon.setVisibility(View.VISIBLE);
			measure_result_state.setVisibility(View.VISIBLE);
			measure_result_normal.setVisibility(View.INVISIBLE);
		} else if (deviceType.equalsIgnoreCase("2")
				|| deviceType.equalsIgnoreCase("5")) {
			Log.e("RM", "layout 1");
			layoutZFY_Left.setVisibility(View.GONE);
			layoutZFY_Right.setVisibility(View.GONE);
			layoutReadyIcon.setVisibility(View.GONE);
			layoutJKZ.setVisibility(View.VISIBLE);
			layoutBZicon.setVisibility(View.VISIBLE);
			measure_result_state.setVisibility(View.VISIBLE);
			measure_result_normal.setVisibility(View.INVISIBLE);
		} else {
			layoutZFY_Left.setVisibility(View.GONE);
			layoutZFY_Right.setVisibility(View.GONE);
			layoutJKZ.setVisibility(View.GONE);
			layoutReadyIcon.setVisibility(View.VISIBLE);
			measure_result_ready_txt.setVisibility(View.VISIBLE);
			layoutBZicon.setVisibility(View.GONE);
			measure_result_title.setText("请连接设备");
			measure_result_state.setVisibility(View.GONE);
			measure_result_normal.setVisibility(View.INVISIBLE);
		}
		tvInfoContent.setText("");
	}
	
	/**
	 * Layout for a finished result, called from refresh. Unlike refreshLayout, type "4" joins 2
	 * and 5 on the single-value panel, and the normal-range line is made visible for all six known
	 * types.
	 */
	void refreshLayoutForFresh(String deviceType) {
		if (deviceType.equalsIgnoreCase("6")
				|| deviceType.equalsIgnoreCase("3")
				|| deviceType.equalsIgnoreCase("1")) {
			layoutZFY_Left.setVisibility(View.VISIBLE);
			layoutZFY_Right.setVisibility(View.VISIBLE);
			layoutJKZ.setVisibility(View.GONE);
			layoutReadyIcon.setVisibility(View.GONE);
			layoutBZicon.setVisibility(View.VISIBLE);
			measure_result_state.setVisibility(View.VISIBLE);
			measure_result_normal.setVisibility(View.VISIBLE);
		} else if (deviceType.equalsIgnoreCase("2")
				|| deviceType.equalsIgnoreCase("5")
				|| deviceType.equalsIgnoreCase("4")) {
			Log.e("RM", "layout 1");
			layoutZFY_Left.setVisibility(View.GONE);
			layoutZFY_Right.setVisibility(View.GONE);
			layoutReadyIcon.setVisibility(View.GONE);
			layoutJKZ.setVisibility(View.VISIBLE);
			layoutBZicon.setVisibility(View.VISIBLE);
			measure_result_state.setVisibility(View.VISIBLE);
			measure_result_normal.setVisibility(View.VISIBLE);
		} else {
			layoutZFY_Left.setVisibility(View.GONE);
			layoutZFY_Right.setVisibility(View.GONE);
			layoutJKZ.setVisibility(View.GONE);
			layoutReadyIcon.setVisibility(View.VISIBLE);
			layoutBZicon.setVisibility(View.GONE);
			measure_result_title.setText("请连接设备");
			measure_result_state.setVisibility(View.GONE);
			measure_result_normal.setVisibility(View.INVISIBLE);
		}
		tvInfoContent.setText("");
	}

	/**
	 * Layout for the moment a device announces itself, before any reading. For every known type
	 * all result panels and the ready text are hidden and only the state line shows; unknown codes
	 * bring back the ready icon.
	 */
	void refreshLayoutForDeviceType(String deviceType) {
		if (deviceType.equalsIgnoreCase("6")
				|| deviceType.equalsIgnoreCase("3")
				|| deviceType.equalsIgnoreCase("4")
				|| deviceType.equalsIgnoreCase("1")) {
			layout_ZFY.setVisibility(View.GONE);
			measure_result_ready_txt.setVisibility(View.GONE);
			layoutZFY_Left.setVisibility(View.GONE);
			layoutZFY_Right.setVisibility(View.GONE);
			layoutJKZ.setVisibility(View.GONE);
			layoutReadyIcon.setVisibility(View.GONE);
			layoutBZicon.setVisibility(View.GONE);
			measure_result_state.setVisibility(View.VISIBLE);
			measure_result_normal.setVisibility(View.INVISIBLE);
		} else if (deviceType.equalsIgnoreCase("2")
				|| deviceType.equalsIgnoreCase("5")) {
			Log.e("RM", "layout 1");
			layout_ZFY.setVisibility(View.GONE);
			layoutZFY_Left.setVisibility(View.GONE);
			layoutZFY_Right.setVisibility(View.GONE);
			layoutReadyIcon.setVisibility(View.GONE);
			layoutJKZ.setVisibility(View.GONE);
			measure_result_ready_txt.setVisibility(View.GONE);
			layoutBZicon.setVisibility(View.GONE);
			measure_result_state.setVisibility(View.VISIBLE);
			measure_result_normal.setVisibility(View.INVISIBLE);
		} else {
			layout_ZFY.setVisibility(View.GONE);
			layoutZFY_Left.setVisibility(View.GONE);
			layoutZFY_Right.setVisibility(View.GONE);
			layoutJKZ.setVisibility(View.GONE);
			layoutReadyIcon.setVisibility(View.VISIBLE);
			layoutBZicon.setVisibility(View.GONE);
			measure_result_title.setText("请连接设备");
			measure_result_state.setVisibility(View.GONE);
			measure_result_normal.setVisibility(View.INVISIBLE);
		}
		tvInfoContent.setText("");
		Log.e("refresh ReadyMeasure detect device", "type :"+deviceType);
	}

	/**
	 * readyM_tv_role is looked up here and again in initResult; both lookups use the same id.
	 */
	private void initHelp() {
		readyM_tv_role = (TextView) findViewById(R.id.readyM_tv_role);
		btnHelpIntro = (Button) this.findViewById(R.id.readyM_btn_help);
	}

	private void initTopView() {
		btnHelp = (Button) this.findViewById(R.id.topview_helpBtn);

	}

	private void initBottomView() {
		btnBack = (Button) this.findViewById(R.id.readyM_btn_fanhui);
		btnExit = (Button) this.findViewById(R.id.readyM_btn_exit);
	}

	/**
	 * The member card takes focus here and is the control the key handlers start from.
	 */
	private void initUserInfo() {
		icon = (Button) this.findViewById(R.id.readyM_iv_person);
		readyM_iv_person_name = (Button) this
				.findViewById(R.id.readyM_iv_person_name);
		readyM_iv_person_layout = (LinearLayout) findViewById(R.id.readyM_iv_person_layout);
		readyM_iv_person_layout.requestFocus();
	}

	/**
	 * Shows the member at m_icon_index from fams: icon by trimmed role name and gender, the name
	 * on the card, the role line and userId, then clears the chart and advice. A negative index is
	 * raised to 0. The index must be below fams.size(), and fams must already hold the family
	 * list.
	 */
	private void initData() {
		if (m_icon_index < 0) {
			m_icon_index = 0;
		}
		FamilyMember mm = fams.get(m_icon_index);
		if (mm != null) {
			icon.setBackgroundResource(CommonUtil.ImageId(mm.getFamilyRoleName().trim(),
					mm.getGender().trim()));
			readyM_iv_person_name.setText(mm.getFamilyRoleName());
			readyM_tv_role.setText("现在由：  "+mm.getFamilyRoleName()+"    进行测量");
			userId = mm.getId();
		}
		initChartView();
		initInformation();
	}

	void initRight() {
		initChartView();
		initInformation();
	}

	/**
	 * Casts ar to the class that matches deviceType ("1" fat, "2" scale, "4" glucose, "3" blood
	 * pressure, "5" temperature, "6" pedometer), so ar must be of that class. Builds the identity
	 * pair, role name, type and readings, plus healthArchiveSize and flag "1", then starts a
	 * comments request whose reply returns as message 4. A type outside 1 to 6 sends nothing and
	 * leaves server unchanged.
	 */
	void setParam(String deviceType, String roleName, HealthArchive ar,FamilyMember mm) {
		Log.e("ReadyMeasure deviceType", deviceType);
		Map<String, String> params = new HashMap<String, String>();
		if (deviceType.equalsIgnoreCase("1")) {
			FatMonitorDevice fat = (FatMonitorDevice) ar;
			String userId = SPUtil
					.getInstance(this).getString(SPUtil.USER_ID, "");
			if (userId==null||userId.equals("")) {
				params.put("serialNo", CommonUtil.getDeviceNum(this));
				params.put("userId", "");
			} else {
				params.put("serialNo", "");
				params.put("userId", userId);
			}
			params.put(Constants.Key_familyMemberRoleName, roleName);
			params.put(Constants.Device_Fat_fatPercentage,
					String.valueOf(fat.getFatPercentage()));
			params.put(Constants.Key_deviceType, deviceType);
			params.put(Constants.Device_Fat_visceralRating,
					String.valueOf(fat.getVisceralFatRating()));
			params.put(Constants.Device_Fat_moistureRate,
					String.valueOf(fat.getMoistureRate()));
			params.put(Constants.Device_Fat_muscleVolme,
					String.valueOf(fat.getMuscleVolume()));
			params.put("healthArchiveSize", String.valueOf(healthArchiveSize));
			params.put("flag", "1");
			server = new TVServer(this, Constants.URL,
					Constants.Domain_getComments, Constants.Device_Fat, params,
					this);
		} else if (deviceType.equalsIgnoreCase("2")) {
			BalanceDevice balance = (BalanceDevice) ar;
			String userId = SPUtil
					.getInstance(this).getString(SPUtil.USER_ID, "");
			if (userId==null||userId.equals("")) {
				params.put("serialNo", CommonUtil.getDeviceNum(this));
				params.put("userId", "");
			} else {
				params.put("serialNo", "");
				params.put("userId", userId);
			}
			params.put(Constants.Key_familyMemberRoleName, roleName);
			params.put(Constants.Key_deviceType, deviceType);
			params.put(Constants.Device_BalanceDevice_weight,
					String.valueOf(balance.getWeight()));
			params.put("healthArchiveSize", String.valueOf(healthArchiveSize));
			params.put("flag", "1");
			server = new TVServer(this, Constants.URL,
					Constants.Domain_getComments,
					Constants.Device_BalanceDevice, params, this);
		} else if (deviceType.equalsIgnoreCase("4")) {
			BloodGlucoseDevice xuetang = (BloodGlucoseDevice) ar;
			String userId = SPUtil
					.getInstance(this).getString(SPUtil.USER_ID, "");
			if (userId==null||userId.equals("")) {
				params.put("serialNo", CommonUtil.getDeviceNum(this));
				params.put("userId", "");
			} else {
				params.put("serialNo", "");
				params.put("userId", userId);
			}
			params.put(Constants.Key_familyMemberRoleName, roleName);
			params.put(Constants.Key_deviceType, deviceType);
			params.put(Constants.Device_BloodGlucose_bloodGlucose,
					String.valueOf(xuetang.getBloodGlucose()));
			params.put("healthArchiveSize", String.valueOf(healthArchiveSize));
			params.put("flag", "1");
			server = new TVServer(this, Constants.URL,
					Constants.Domain_getComments,
					Constants.Device_BloodGlucose, params, this);
		} else if (deviceType.equalsIgnoreCase("3")) {
			BloodPressureDevice xueya = (BloodPressureDevice) ar;
			String userId = SPUtil
					.getInstance(this).getString(SPUtil.USER_ID, "");
			if (userId==null||userId.equals("")) {
				params.put("serialNo", CommonUtil.getDeviceNum(this));
				params.put("userId", "");
			} else {
				params.put("serialNo", "");
				params.put("userId", userId);
			}
			params.put(Constants.Key_familyMemberRoleName, roleName);
			params.put(Constants.Key_deviceType, deviceType);
			params.put(Constants.Device_BloodPressureDevice_pulse,
					String.valueOf(xueya.getPulse()));
			params.put(Constants.Device_BloodPressureDevice_diastolicPressure,
					String.valueOf(xueya.getDiastolicPressure()));
			params.put(Constants.Device_BloodPressureDevice_systolicPressure,
					String.valueOf(xueya.getSystolicPressure()));
			params.put("healthArchiveSize", String.valueOf(healthArchiveSize));
			params.put("flag", "1");
			server = new TVServer(this, Constants.URL,
					Constants.Domain_getComments,
					Constants.Device_BloodPressure, params, this);
		} else if (deviceType.equalsIgnoreCase("5")) {
			TemperatureDevice temperature = (TemperatureDevice) ar;
			String userId = SPUtil
					.getInstance(this).getString(SPUtil.USER_ID, "");
			if (userId==null||userId.equals("")) {
				params.put("serialNo", CommonUtil.getDeviceNum(this));
				params.put("userId", "");
			} else {
				params.put("serialNo", "");
				params.put("userId", userId);
			}
			params.put(Constants.Key_familyMemberRoleName, roleName);
			params.put(Constants.Key_deviceType, deviceType);
			params.put(Constants.Device_TemperatureDevice_temperature,
					String.valueOf(temperature.getTemperature()));
			params.put("healthArchiveSize", String.valueOf(healthArchiveSize));
			params.put("flag", "1");
			server = new TVServer(this, Constants.URL,
					Constants.Domain_getComments, Constants.Device_Temperature,
					params, this);
		} else if (deviceType.equalsIgnoreCase("6")) {
			PedometerDevice p = (PedometerDevice) ar;
			String userId = SPUtil
					.getInstance(this).getString(SPUtil.USER_ID, "");
			if (userId==null||userId.equals("")) {
				params.put("serialNo", CommonUtil.getDeviceNum(this));
				params.put("userId", "");
			} else {
				params.put("serialNo", "");
				params.put("userId", userId);
			}
			params.put(Constants.Key_familyMemberRoleName, roleName);
			params.put(Constants.Key_deviceType, deviceType);
			params.put(Constants.Device_Pedometer_calorie,
					String.valueOf(p.getCalorie()));
			
	        double stepSize = mm.getStepSize();
	        double dis = p.getDistance();
	        // The step count goes through intValue, which drops any fraction before it enters the
	        // fallback distance below.
	        double stepNum = p.getStepNum().intValue();
	        // 设备未上报里程时按步长和步数计算
	        if(dis==0)
	        {
	        	dis = CommonUtil.divideF(stepSize, 100000)*stepNum;
	        	dis = CommonUtil.divide(dis, 1);
	        	params.put(Constants.Device_Pedometer_distance, String.valueOf(dis));
	        }
	        else
	        {
	        	params.put(Constants.Device_Pedometer_distance,
						String.valueOf(dis));
	        }
			
			params.put(Constants.Device_Pedometer_stepNum,
					String.valueOf(p.getStepNum()));
			params.put("healthArchiveSize", String.valueOf(healthArchiveSize));
			params.put("flag", "1");
			server = new TVServer(this, Constants.URL,
					Constants.Domain_getComments, Constants.Device_Pedometer,
					params, this);
		}
	}

	/**
	 * Fills the left result panel from the last entry of the current member's archives for the
	 * active device type. With no archives it shows an alert and labels without values. Types 1
	 * and 2 get a normal range from the member's data, while the other types get fixed range text.
	 */
	void leftBottom() {
		if (deviceType.equalsIgnoreCase("1")) {
			measure_result_title.setText("脂肪仪  ");
			readyM_tv_role.setText("现在由：   "+afterList.get(current).getFamilyRoleName()+"    进行测量");
			measure_result_name4.setVisibility(View.VISIBLE);
			if (afterList.get(current).getHealthArchives().size() != 0) {
				// Fat percentage is followed by %, and the visceral rating below is cast to int,
				// which drops its decimals.
				measure_result_percent.setText(String.valueOf(((FatMonitorDevice) afterList
						.get(current).getHealthArchives()
						.get(afterList.get(current).getHealthArchives().size() - 1))
						.getFatPercentage()) + "%");
				measure_result_name1.setText("脂肪率");
				measure_result_name2.setText("内脏脂肪等级："
						+ (int)((FatMonitorDevice) afterList.get(current)
								.getHealthArchives()
								.get(afterList.get(current).getHealthArchives()
										.size() - 1))
								.getVisceralFatRating());
				measure_result_name3.setText("水分率："
						+ String.valueOf(((FatMonitorDevice) afterList
								.get(current)
								.getHealthArchives()
								.get(afterList.get(current).getHealthArchives()
										.size() - 1)).getMoistureRate()) + "%");
				measure_result_name4.setText("肌肉量："
						+ String.valueOf(((FatMonitorDevice) afterList
								.get(current)
								.getHealthArchives()
								.get(afterList.get(current).getHealthArchives()
										.size() - 1)).getMuscleVolume())
						+ "公斤");
				getFatNormal(measure_result_normal, afterList.get(current));
			} else {
				CommonUtil.ShowAlerDialog(ReadyMeasureActivity.this, "温馨提示",
						"该用户没有进行过该项测量！");
				measure_result_percent.setText("0%");
				measure_result_name1.setText("脂肪率");
				measure_result_name2.setText("内脏脂肪等级：");
				measure_result_name3.setText("水分率：");
				measure_result_name4.setText("肌肉量：");
				getFatNormal(measure_result_normal, afterList.get(current));
			}
		} else if (deviceType.equalsIgnoreCase("2")) {
			measure_result_title.setText("健康秤  ");
			readyM_tv_role.setText("现在由：  "+afterList.get(current).getFamilyRoleName()+"    进行测量");
			if (afterList.get(current).getHealthArchives().size() != 0) {
				measure_result_name5.setText("体重："
						+ ((BalanceDevice) afterList.get(current)
								.getHealthArchives()
								.get(afterList.get(current).getHealthArchives()
										.size() - 1)).getWeight() + "公斤");
			} else {
				CommonUtil.ShowAlerDialog(ReadyMeasureActivity.this, "温馨提示",
						"该用户没有进行过该项测量！");
				measure_result_name5.setText("体重：");
			}

			getWeightNormal(measure_result_normal, afterList.get(current));
		} else if (deviceType.equalsIgnoreCase("4")) {
			measure_result_title.setText("血糖仪  ");
			readyM_tv_role.setText("现在由：  "+afterList.get(current).getFamilyRoleName()+"    进行测量");
			if (afterList.get(current).getHealthArchives().size() != 0) {
				measure_result_name5.setText("血糖："
						+ ((BloodGlucoseDevice) afterList.get(current)
								.getHealthArchives()
								.get(afterList.get(current).getHealthArchives()
										.size() - 1)).getBloodGlucose()
						+ "mmol/L");
			} else {
				CommonUtil.ShowAlerDialog(ReadyMeasureActivity.this, "温馨提示",
						"该用户没有进行过该项测量！");
				measure_result_name5.setText("血糖：");
			}
			measure_result_normal.setText("标准空腹血糖:4.4~7.0mmol/L"
					+ "\n" + "餐后血糖:4.4~10.0mmol/L");
		} else if (deviceType.equalsIgnoreCase("3")) {
			measure_result_title.setText("血压计  ");
			readyM_tv_role.setText("现在由：  "+afterList.get(current).getFamilyRoleName()+"    进行测量");
			// Blood pressure uses three value lines, so name4 is hidden; only the type 1 branch
			// makes it visible again.
			measure_result_name4.setVisibility(View.GONE);
			if (afterList.get(current).getHealthArchives().size() != 0) {
				measure_result_percent.setText("脉  搏");
				measure_result_name1.setText(String.valueOf((int) ((BloodPressureDevice) afterList
						.get(current)
						.getHealthArchives()
						.get(afterList.get(current).getHealthArchives().size() - 1))
						.getPulse()) + "次/分");
				measure_result_name2.setText("收缩压："
						+ (int) ((BloodPressureDevice) afterList.get(current)
								.getHealthArchives()
								.get(afterList.get(current).getHealthArchives()
										.size() - 1))
								.getSystolicPressure() + "mmHg");
				measure_result_name3.setText("舒张压："
						+ (int) ((BloodPressureDevice) afterList.get(current)
								.getHealthArchives()
								.get(afterList.get(current).getHealthArchives()
										.size() - 1))
								.getDiastolicPressure() + "mmHg");
			} else {
				CommonUtil.ShowAlerDialog(ReadyMeasureActivity.this, "温馨提示",
						"该用户没有进行过该项测量！");
				measure_result_percent.setText("脉  搏");
				measure_result_name1.setText("");
				measure_result_name2.setText("收缩压：");
				measure_result_name3.setText("舒张压：");
			}
			measure_result_normal.setText("收缩压：90~130 舒张压：60~85 mmHg");
		} else if (deviceType.equalsIgnoreCase("5")) {
			measure_result_title.setText("耳温枪  ");
			readyM_tv_role.setText("现在由：  "+afterList.get(current).getFamilyRoleName()+"    进行测量");
			if (afterList.get(current).getHealthArchives().size() != 0) {
				measure_result_name5.setText("体温："
						+ ((TemperatureDevice) afterList.get(current)
								.getHealthArchives()
								.get(afterList.get(current).getHealthArchives()
										.size() - 1)).getTemperature() + "℃");
			} else {
				CommonUtil.ShowAlerDialog(ReadyMeasureActivity.this, "温馨提示",
						"该用户没有进行过该项测量！");
				measure_result_name5.setText("体温：");
			}
			measure_result_normal.setText("正常体温：36~37℃");
		} else if (deviceType.equalsIgnoreCase("6")) {
			measure_result_title.setText("计步器  ");
			readyM_tv_role.setText("现在由：  "+afterList.get(current).getFamilyRoleName()+"    进行测量");
			measure_result_name4.setVisibility(View.GONE);
			if (afterList.get(current).getHealthArchives().size() != 0) {
				measure_result_percent.setText(((PedometerDevice) afterList.get(
						current)
						.getHealthArchives()
						.get(afterList.get(current).getHealthArchives().size() - 1))
						.getStepNum() + "步");
				// The pedometer enlarges the main value and its label. No other branch here sets
				// these sizes back.
				measure_result_percent.setTextSize(50);
				measure_result_name1.setText("步　数");
				measure_result_name1.setTextSize(35);
				measure_result_name2.setText("里　程："
						+ ((PedometerDevice) afterList.get(current)
								.getHealthArchives()
								.get(afterList.get(current).getHealthArchives()
										.size() - 1)).getDistance() + "千米");
				measure_result_name3.setText("热　量："
						+ ((PedometerDevice) afterList.get(current)
								.getHealthArchives()
								.get(afterList.get(current).getHealthArchives()
										.size() - 1)).getCalorie() + "卡");
			} else {
				CommonUtil.ShowAlerDialog(ReadyMeasureActivity.this, "温馨提示",
						"该用户没有进行过该项测量！");
				measure_result_percent.setText("步　数");
				measure_result_name1.setText("");
				measure_result_name2.setText("里　程：");
				measure_result_name3.setText("热　量：");
			}

		}
	}
	
	/**
	 * Any call to finish, including those from keyCenter and keyBack, stops the HID server before
	 * the activity closes.
	 */
	@Override
	public void finish() {
		Log.e("ReadyMeasure", "ReadyMeasure finish");
		if(hidserver!=null){
			hidserver.setFinish(true);
		}
		super.finish();
	}
	/**
	 * Uses only the first health information. Its text is laid out by TextUtil with screen-sized
	 * arguments: a 1080-pixel-high display uses the first set and any other height the 720 set.
	 * The sentences feed the scrolling view, and the whole text is passed to speech.
	 */
	void rightBottom() {
		if (afterList.get(current).getHealthInformations().size() != 0) {
			String txt = afterList.get(current).getHealthInformations().get(0).getInformationContent() + "";
			Log.e("Ready comment", "comment : "+txt);
			tvInfoContent.setText("");
			Log.e("LEFT", "" + tvInfoContent.getX());
			Log.e("RIGHT", "" + tvInfoContent.getY());

			int screenHeight;
			DisplayMetrics mDisplayMetrics = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(mDisplayMetrics);
			screenHeight = mDisplayMetrics.heightPixels;
			System.out.println(screenHeight + "aa");
			if (screenHeight == 1080) {
				new TextUtil(txt, 1080, 445, 780 - 3, 120, 0, 0xfff, 1, 26);
			} else {
				new TextUtil(txt, 720, 445, 518, 120, 0, 0xfff, 1, 26);
			}

			// getSen is a static read of what the TextUtil constructor above produced. A null
			// result falls back to a single placeholder sentence.
			lst = TextUtil.getSen();
			if (lst == null) {
				lst = new ArrayList<Sentence>();
				Sentence sen = new Sentence(0, "暂时没有健康咨询");
				lst.add(0, sen);
			}
			tvInfoContent.setList(lst);
			tvInfoContent.scrollText();
			tts.start(txt);
		} else {
			tvInfoContent.setText("暂时没有健康资讯");
		}
	}
	
	/**
	 * Runs after a comment reply. It sets the result layout and finds the afterList member whose
	 * role name matches the selected member, ignoring case, with index 0 as the default. When
	 * archives exist it shows advice, the result icon and the left panel; the member card and
	 * chart are updated either way.
	 */
	void refresh(){
		current = 0;
		refreshLayoutForFresh(deviceType);
		for(int i=0;i<afterList.size();i++){
			if(((FamilyMember) listFamilyMember.get(m_icon_index)).getFamilyRoleName().equalsIgnoreCase(afterList.get(i).getFamilyRoleName())){
				current = i;
				break;
			}
		}
		if(afterList.size()!=0){
			rightBottom();
			if (afterList.get(current).getHealthArchives().size() != 0) {
				
				// The hour of day picks the meal label passed to TestResult. Hours 8–9, 13–14 and
				// 19–20 give 餐后, so 13:30 gives 餐后. Hours 2–7, 10–12 and 15–18 give 餐前, and any
				// other hour, such as 0 or 22, keeps the default 餐前.
				String temp = "餐前";
				Calendar calendar = Calendar.getInstance();
				int hour = calendar.get(Calendar.HOUR_OF_DAY);
				if (hour >= 2 && hour <= 7) {
					temp = "餐前";
				} else if (hour >= 8 && hour <= 9) {
					temp = "餐后";
				} else if (hour >= 10 && hour <= 12) {
					temp = "餐前";
				} else if (hour >= 13 && hour <= 14) {
					temp = "餐后";
				} else if (hour >= 15 && hour <= 18) {
					temp = "餐前";
				} else if (hour >= 19 && hour <= 20) {
					temp = "餐后";
				} else if (hour >= 21 && hour <= 2) {
					temp = "餐前";
				}

				// For the scale, BMI is built from the last archived weight and the height over
				// 100, squared, through CommonUtil.divideF, then classified by BMIUtil with age
				// and gender. A state other than the four listed leaves the icon as it was.
				if(deviceType.equalsIgnoreCase("2"))
				{
					FamilyMember fm = afterList.get(current);
					int size = fm.getHealthArchives().size() - 1;
					BalanceDevice balance = (BalanceDevice) (fm
							.getHealthArchives().get(size));
					double weight = balance.getWeight();
					double height = fm.getHeight();
					double bmi = CommonUtil
							.divideF(
									weight,
									CommonUtil.divideF(height, 100)
									* CommonUtil.divideF(height,
											100));
					bmi = CommonUtil.divideF(bmi, 1);

					String bmiState = BMIUtil.fetchBMIState(
							fm.getAge(),
							bmi, Integer.valueOf(fm.getGender()));
					if (bmiState.equals("消瘦")) {
						measure_iv_jieguo.setBackgroundResource(R.drawable.w_1);
					} else if (bmiState.equals("肥胖")) {
						measure_iv_jieguo.setBackgroundResource(R.drawable.f_5);
					} else if (bmiState.equals("超重")) {
						measure_iv_jieguo.setBackgroundResource(R.drawable.w_3);
					} else if (bmiState.equals("正常")) {
						measure_iv_jieguo.setBackgroundResource(R.drawable.w_2);
					}
				}else if(deviceType.equalsIgnoreCase("1"))
				{
					// For the fat monitor the icon follows ZFYUtil's state for age, gender and the
					// last fat percentage. A state other than the three listed leaves the icon as
					// it was.
					FamilyMember fm = afterList.get(current);
					int size = fm.getHealthArchives().size() - 1;
					FatMonitorDevice fat = (FatMonitorDevice) (fm
							.getHealthArchives().get(size));
					String fatState = ZFYUtil.fetchFatState(
							fm.getAge(), Integer.valueOf(fm.getGender()), fat.getFatPercentage());
					if (fatState.equals("消瘦")) {
						measure_iv_jieguo.setBackgroundResource(R.drawable.tzpd);
					} else if (fatState.equals("肥胖")) {
						measure_iv_jieguo.setBackgroundResource(R.drawable.tzpg);
					} else if (fatState.equals("正常")) {
						measure_iv_jieguo.setBackgroundResource(R.drawable.f_2);
					}
				}
				else
				{
					// Every other device type hands the icon, the member and the meal label to
					// CommonUtil.TestResult.
					CommonUtil.TestResult(measure_iv_jieguo, deviceType,
							afterList.get(current), temp);
				}
				
				
				leftBottom();
			}
				// The card and role line are taken from fams at m_icon_index rather than from
				// afterList, and they run even when the member has no archives.
				FamilyMember iconm = fams.get(m_icon_index);
				icon.setBackgroundResource(iconm.getImageId());
				readyM_iv_person_name.setText(iconm.getFamilyRoleName());
				ResultLineAdapter adapte = new ResultLineAdapter();
				readyM_tv_role.setText("现在由：  "+iconm.getFamilyRoleName()+"    进行测量");
				// Chart points come from ResultLineAdapter for the member at current and the
				// active device type.
				List<PointItem> itemsList = adapte.getCurrentList(1, afterList, current, deviceType);
				rightTop(itemsList);
		}
	}
	
	/**
	 * Age is clamped to 7..18 before the table lookup, so a 30-year-old uses the 18 entry and a
	 * 5-year-old the 7 entry. Gender "0" reads the female table and any other value the male one.
	 * The entry splits on # into minimum and maximum BMI, each multiplied by the height over 100
	 * twice and truncated to int.
	 */
	void getWeightNormal(TextView txt, FamilyMember fam) {
		double height = fam.getHeight();
		int age = fam.getAge();
		if (age <= 7) {
			age = 7;
		}
		if (age >= 18) {
			age = 18;
		}
		String[] temp = new String[2];
		if (fam.getGender().equals("0")) {
			temp = BMIUtil.FEMALE_NORMAL_STANDARD.get(age).split("#");
		} else {
			temp = BMIUtil.MALE_NORMAL_STANDARD.get(age).split("#");
		}

		double minBmi = Double.parseDouble(temp[0]);
		double maxBmi = Double.parseDouble(temp[1]);

		int weightMin = (int) (CommonUtil.divideF((float) height, 100) * minBmi * CommonUtil.divideF((float) height, 100));
		int weightMax = (int) (CommonUtil.divideF((float) height, 100) * maxBmi * CommonUtil.divideF((float) height, 100));

		txt.setText("正常体重 :" + weightMin + "~" + weightMax);
	}
	
	/**
	 * Ages are bucketed before the lookup: 5 and under become 5, 18–39 become 18, 40–59 become 40,
	 * 60 and over become 60, and 6–17 are used as they are. For example, 45 reads the 40 entry and
	 * 12 reads the 12 entry. The entry splits on # into the lower and upper fat percentage.
	 */
	private void getFatNormal(TextView txt, FamilyMember fam) {
		int age = fam.getAge();
		if (age <= 5)
			age = 5;

		if (18 <= age && age <= 39)
			age = 18;

		if (40 <= age && age <= 59)
			age = 40;

		if (60 <= age)
			age = 60;

		String[] temp = new String[2];
		if (fam.getGender().equals("0")) {
			temp = ZFYUtil.FEMALE_NORMAL_STANDARD.get(age).split("#");
		} else {
			temp = ZFYUtil.MALE_NORMAL_STANDARD.get(age).split("#");
		}

		double minFat = Double.parseDouble(temp[0]);
		double maxFat = Double.parseDouble(temp[1]);

		txt.setText("标准脂肪率 :" + minFat + "%~" + maxFat + "%");
	}
	
	/**
	 * Each device type passes its own pair of numeric chart arguments along with the points. For a
	 * type outside 1 to 6 SetTuView is not called, so the chart keeps its earlier settings and
	 * only redraws.
	 */
	void rightTop(List<PointItem> itemsList) {
		if (deviceType.equalsIgnoreCase("1")) {
			recordChartView.SetTuView(itemsList, 80, 10, "", "", true,
					Constants.CharView_X_Value_Type_TIMESTR);
		} else if (deviceType.equalsIgnoreCase("2")) {
			recordChartView.SetTuView(itemsList, 160, 20, "", "", true,
					Constants.CharView_X_Value_Type_TIMESTR);
		} else if (deviceType.equalsIgnoreCase("4")) {
			recordChartView.SetTuView(itemsList, 10, 1, "", "", true,
					Constants.CharView_X_Value_Type_TIMESTR);
		} else if (deviceType.equalsIgnoreCase("3")) {
			recordChartView.SetTuView(itemsList, 240, 30, "", "", true,
					Constants.CharView_X_Value_Type_TIMESTR);
		} else if (deviceType.equalsIgnoreCase("5")) {
			recordChartView.SetTuView(itemsList, 45, 5, "", "", true,
					Constants.CharView_X_Value_Type_TIMESTR);
		} else if (deviceType.equalsIgnoreCase("6")) {
			recordChartView.SetTuView(itemsList, 10000, 2000, "", "", true,
					Constants.CharView_X_Value_Type_TIMESTR);
		}
		recordChartView.setMstyle(MyChartView.Mstyle.Line);
		recordChartView.setInvokeActivity(SPUtil.ReadyMeasureActivity);
		recordChartView.invalidate();
	}

	/**
	 * Server and HID callbacks both post their code and object unchanged, so one switch in
	 * mHandler handles them on the main thread in arrival order.
	 */
	@Override
	public void onHealthResult(int msg, Object obj) {
		mHandler.sendMessage(mHandler.obtainMessage(msg, obj));
	}

	@Override
	public void callBackMsg(int msg, Object obj) {
		mHandler.sendMessage(mHandler.obtainMessage(msg, obj));
	}
	
	/**
	 * On the member card this moves to the next member and wraps around. With 3 members, index 2
	 * becomes 3, fails the size check and is set to 0. The layout is reset and speech and
	 * scrolling stop before the change. From Back, the selection moves to Exit.
	 */
	void keyRight(){
		Log.e("MSG", "====RIGHT====");
		if (readyM_iv_person_layout.isFocusable()) {
			refreshLayout("0");
			if (tts != null)
				tts.stop();
			if (tvInfoContent != null)
				tvInfoContent.stopscrollText();
			m_icon_index += 1;
			if (listFamilyMember != null && listFamilyMember.size() != 0) {
				if (m_icon_index <= (listFamilyMember.size() - 1)) {
					Log.e("RM", "RM set: " + m_icon_index);
					initData();
					readyM_iv_person_layout.requestFocus();
				} else {
					m_icon_index = 0;
					initData();
					readyM_iv_person_layout.requestFocus();
				}
			}
			Log.e("HID", "HID index" + m_icon_index);
		} else if (btnBack.isFocusable()) {
			btnExit.requestFocus();
			btnExit.setFocusable(true);
			btnExit.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.exit_focused));
			btnBack.setFocusable(false);
			btnBack.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.back_normal));
		}
	}
	
	/**
	 * On the member card this moves to the previous member and wraps around: with 3 members, index
	 * 0 becomes -1 and then 2. From Exit the selection moves to Back, and from Help it moves to
	 * the member card.
	 */
	void keyLeft(){
		Log.e("MSG", "====LEFT====");
		if (readyM_iv_person_layout.isFocusable()) {
			m_icon_index = m_icon_index - 1;
			refreshLayout("0");
			if(tts != null) tts.stop();
			if(tvInfoContent != null) tvInfoContent.stopscrollText();
			if (listFamilyMember != null && listFamilyMember.size() != 0) {
				if (m_icon_index >= 0) {
					Log.e("RM", "RM set: " + m_icon_index);
					initData();
					readyM_iv_person_layout.requestFocus();
				} else {
					m_icon_index = listFamilyMember.size() - 1;
					initData();
					readyM_iv_person_layout.requestFocus();
				}
			}

			readyM_iv_person_layout.setBackgroundDrawable(getResources().getDrawable(R.drawable.fam_rect_yellow));

			Log.e("HID", "HID index" + m_icon_index);
		} else if (btnExit.isFocusable()) {
			btnBack.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.back_focused));
			Log.e("test", "exute");
			btnBack.requestFocus();
			btnBack.setFocusable(true);
			btnExit.setFocusable(false);
			btnExit.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.exit_normal));
		} else if (btnHelp.isFocusable()) {
			readyM_iv_person_layout.requestFocus();
			readyM_iv_person_layout.setFocusable(true);
			btnHelp.setFocusable(false);
			btnHelp.setBackgroundDrawable(getResources().getDrawable(R.drawable.helpbtn_normal));
			readyM_iv_person_layout.setBackgroundDrawable(getResources().getDrawable(R.drawable.fam_rect_yellow));
		}
	}
	
	/**
	 * Acts on whichever control is marked focusable. Back chooses a destination from preflag, and
	 * from main_test for the help screens, passing the selected member and the full list to
	 * RoleInfoActivity. Help and device help open their screens with the member, list and role
	 * name. Exit stops the HID server and calls CloseActivityClass exit.
	 */
	void keyCenter(){
		if (btnBack.isFocusable()) {
			btnBack.setBackgroundResource(R.drawable.back_pressed);
			if (hidserver != null)
				hidserver.setFinish(true);
			Intent intent = null;
			if(SPUtil.getInstance(this).getString(SPUtil.preflag, "0").equalsIgnoreCase("RoleInfoActivity"))
			{
				intent = new Intent(this,RoleInfoActivity.class);
				if(listFamilyMember!=null&&listFamilyMember.size()!=0){
					FamilyMember mm = (FamilyMember) listFamilyMember.get(m_icon_index);
					intent.putExtra("entity", mm);
					intent.putExtra("list", (Serializable)listFamilyMember);
				}
			}
			else if(SPUtil.getInstance(this).getString(SPUtil.preflag, "0").equalsIgnoreCase("IndexActivity"))
			{
				intent = new Intent(this,IndexActivity.class);
			}
			else if(SPUtil.getInstance(this).getString(SPUtil.preflag, "0").equalsIgnoreCase(SPUtil.DeviceHelpActivity) || SPUtil.getInstance(this).getString(SPUtil.preflag, "0").equalsIgnoreCase(SPUtil.Help))
			{
				if(SPUtil.getInstance(this).getString(SPUtil.main_test, "0").equalsIgnoreCase("true"))
				{
					intent = new Intent(this,IndexActivity.class);
				}
				else if(SPUtil.getInstance(this).getString(SPUtil.main_test, "0").equalsIgnoreCase("false"))
				{
					intent = new Intent(this,RoleInfoActivity.class);
					Log.e("ReadyMeasure", "====");
					if(listFamilyMember!=null&&listFamilyMember.size()!=0){
						FamilyMember mm = (FamilyMember) listFamilyMember.get(m_icon_index);
						intent.putExtra("entity", mm);
						intent.putExtra("list", (Serializable)listFamilyMember);
						Log.e("ReadyMeasure", "==end==");
					}
				}
			}
			// Stores this screen as preflag and the selected index under
			// SPUtil.ReadyMeasureActivity; this comes after the destination choice, which reads
			// the old preflag.
			SPUtil.getInstance(this).putString(SPUtil.preflag, "ReadyMeasureActivity");
			SPUtil.getInstance(this).putInt(SPUtil.ReadyMeasureActivity, m_icon_index);
			finish();
			startActivity(intent);
		} else if (btnHelp.isFocusable()) {
			if (hidserver != null)
				hidserver.setFinish(true);
			
			btnHelp.setBackgroundDrawable(getResources().getDrawable(R.drawable.helpbtn_pressed));
			Intent intent = new Intent(this, HelpActivity.class);
			if(listFamilyMember!=null&&listFamilyMember.size()!=0){
				FamilyMember mm = (FamilyMember) listFamilyMember.get(m_icon_index);
				intent.putExtra("entity", mm);
				intent.putExtra("list", (Serializable)listFamilyMember);
				Log.e("ReadyMeasure", "==end==");
				intent.putExtra("roleName", mm.getFamilyRoleName());
			}
			finish();
			SPUtil.getInstance(this).putString(SPUtil.preflag, "ReadyMeasureActivity");
			startActivity(intent);
		} else if(btnHelpIntro.isFocusable()){
			if (hidserver != null)
				hidserver.setFinish(true);
			
			btnHelpIntro.setBackgroundDrawable(getResources().getDrawable(R.drawable.help_info_press));
			Intent intent = new Intent(this, DeviceHelpActivity.class);
			if(listFamilyMember!=null&&listFamilyMember.size()!=0){
				FamilyMember mm = (FamilyMember) listFamilyMember.get(m_icon_index);
				intent.putExtra("entity", mm);
				intent.putExtra("list", (Serializable)listFamilyMember);
				intent.putExtra("roleName", mm.getFamilyRoleName());
			}
			finish();
			startActivity(intent);
			SPUtil.getInstance(this).putString(SPUtil.preflag, "ReadyMeasureActivity");
		} else if (btnExit.isFocusable()) {
			btnExit.setBackgroundDrawable(getResources().getDrawable(R.drawable.exit_pressed));
			
			if (hidserver != null)
				hidserver.setFinish(true);
			
			CloseActivityClass.getInstance().exit();

		}
	}
	
	/**
	 * Chooses the destination the same way the back button does. For device help or help with
	 * main_test "false", it passes the entity received in the intent rather than the current
	 * selection.
	 */
	void keyBack(){
		if(tvInfoContent!=null) tvInfoContent.stopscrollText();
		if(hidserver != null)hidserver.setFinish(true);
		Intent intent = null;
		Log.e("ReadyMeasure flag","" +SPUtil.getInstance(this).getString(SPUtil.preflag, "0"));
		//判断跳转页面
		if(SPUtil.getInstance(this).getString(SPUtil.preflag, "0").equalsIgnoreCase("RoleInfoActivity"))
		{
			intent = new Intent(this,RoleInfoActivity.class);
			if(listFamilyMember!=null&&listFamilyMember.size()!=0){
				FamilyMember mm = (FamilyMember) listFamilyMember.get(m_icon_index);
				intent.putExtra("entity", mm);
				intent.putExtra("list", (Serializable)listFamilyMember);
			}
		}
		else if(SPUtil.getInstance(this).getString(SPUtil.preflag, "0").equalsIgnoreCase("IndexActivity"))
		{
			intent = new Intent(this,IndexActivity.class);
		}
		else if(SPUtil.getInstance(this).getString(SPUtil.preflag, "0").equalsIgnoreCase(SPUtil.DeviceHelpActivity))
		{
			if(SPUtil.getInstance(this).getString(SPUtil.main_test, "0").equalsIgnoreCase("true"))
			{
				intent = new Intent(this,IndexActivity.class);
			}
			else if(SPUtil.getInstance(this).getString(SPUtil.main_test, "0").equalsIgnoreCase("false"))
			{
				intent = new Intent(this,RoleInfoActivity.class);
				intent.putExtra("entity", getIntent().getSerializableExtra("entity"));
			}
		}
		else if(SPUtil.getInstance(this).getString(SPUtil.preflag, "0").equalsIgnoreCase(SPUtil.Help))
		{
			if(SPUtil.getInstance(this).getString(SPUtil.main_test, "0").equalsIgnoreCase("true"))
			{
				intent = new Intent(this,IndexActivity.class);
			}
			else if(SPUtil.getInstance(this).getString(SPUtil.main_test, "0").equalsIgnoreCase("false"))
			{
				intent = new Intent(this,RoleInfoActivity.class);
				intent.putExtra("entity", getIntent().getSerializableExtra("entity"));
			}
		}
		// preflag is overwritten only after the destination has been chosen, because every branch
		// above reads its old value.
		SPUtil.getInstance(this).putString(SPUtil.preflag, "ReadyMeasureActivity");
		SPUtil.getInstance(this).putInt(SPUtil.ReadyMeasureActivity, m_icon_index);
		startActivity(intent);
		finish();
	}
	
	/**
	 * Moves the focus marker up: card to Help, Back to device help, Exit to Help, device help to
	 * card. Each move swaps the focusable flags and background drawables, so the marker leaves the
	 * old control.
	 */
	void keyUp(){
		Log.e("MSG", "====UP====");
		if (readyM_iv_person_layout.isFocusable()) {
			readyM_iv_person_layout.setBackgroundDrawable(getResources().getDrawable(R.drawable.fam_rect_blue));
			btnHelp.requestFocus();
			btnHelp.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.helpbtn_focused));
			btnHelp.setFocusable(true);
			readyM_iv_person_layout.setFocusable(false);
		} else if (btnBack.isFocusable()) {
			btnHelpIntro.setBackgroundDrawable(getResources().getDrawable(R.drawable.help_info_focus));
			btnHelpIntro.requestFocus();
			btnHelpIntro.setFocusable(true);
			btnBack.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.back_normal));
			btnBack.setFocusable(false);
		} else if (btnExit.isFocusable()) {
			btnHelp.requestFocus();
			btnHelp.setFocusable(true);
			btnHelp.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.helpbtn_focused));
			btnExit.setFocusable(false);
			btnExit.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.exit_normal));
		}else if (btnHelpIntro.isFocusable()) {
			btnHelpIntro.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.help_info_normal));
			readyM_iv_person_layout.requestFocus();
			readyM_iv_person_layout.setFocusable(true);
			readyM_iv_person_layout.setBackgroundDrawable(getResources().getDrawable(R.drawable.fam_rect_yellow));
			btnHelpIntro.setFocusable(false);
		}
	}
	
	/**
	 * Moves the focus marker down: Help to card, card to device help, device help to Back. If none
	 * of those is marked, Back takes the marker without the others being cleared.
	 */
	void keyDown(){
		Log.e("MSG", "====DOWN====");
		if (btnHelp.isFocusable()) {
			btnHelp.setBackgroundDrawable(getResources().getDrawable(R.drawable.helpbtn_normal));
			readyM_iv_person_layout.requestFocus();
			readyM_iv_person_layout.setFocusable(true);
			readyM_iv_person_layout.setBackgroundDrawable(getResources().getDrawable(R.drawable.fam_rect_yellow));
			btnHelp.setFocusable(false);
		} else if (readyM_iv_person_layout.isFocusable()) {
			btnHelpIntro.setBackgroundDrawable(getResources().getDrawable(R.drawable.help_info_focus));
			btnHelpIntro.requestFocus();
			btnHelpIntro.setFocusable(true);
			readyM_iv_person_layout.setBackgroundDrawable(getResources().getDrawable(R.drawable.fam_rect_blue));
			readyM_iv_person_layout.setFocusable(false);
		} else if (btnHelpIntro.isFocusable()) {
			btnBack.requestFocus();
			btnBack.setFocusable(true);
			btnBack.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.back_focused));
			btnHelpIntro.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.help_info_normal));
			btnHelpIntro.setFocusable(false);
		} else {
			btnBack.requestFocus();
			btnBack.setFocusable(true);
		}
	}
	
	/**
	 * The six keys are handled on any action other than ACTION_UP, so a held key repeats the move.
	 * For these keys the method returns false because flag stays false, and all other keys go to
	 * the default dispatch.
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		boolean flag = false;
		if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT
				&& event.getAction() != KeyEvent.ACTION_UP) {
			keyLeft();
		} else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT
				&& event.getAction() != KeyEvent.ACTION_UP) {
			keyRight();
		} else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN
				&& event.getAction() != KeyEvent.ACTION_UP) {
			keyDown();
			
		} else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP
				&& event.getAction() != KeyEvent.ACTION_UP) {
			keyUp();
		} else if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
				&& event.getAction() != KeyEvent.ACTION_UP) {
			keyBack();
		} else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_CENTER
				&& event.getAction() != KeyEvent.ACTION_UP) {
			keyCenter();
		}  else {
			flag = super.dispatchKeyEvent(event);
		}
		return flag;
	}
	
	
	@Override
	protected void onDestroy() {
		Log.e("ReadyMeasure", "ReadyMeasure onDestroy");
		// Releases the speech engine and stops scrolling. The static views and lists stay
		// referenced after the activity is destroyed.
		if(tts!=null) tts.destory();
		tvInfoContent.stopscrollText();
		super.onDestroy();
	}

	@Override
	protected void onStop() {
		Log.e("ReadyMeasure", "ReadyMeasure onStop");
		super.onStop();
	}

	/**
	 * Buffer progress is ignored, and the speech callbacks below only log.
	 */
	@Override
	public void onBufferProgress(int percent, int beginPos, int endPos,
			String info) {
		
	}

	@Override
	public void onCompleted(SpeechError error) {
		Log.e("TTS ", "TTS :onCompleted");
	}

	@Override
	public void onSpeakBegin() {
		Log.e("TTS ", "TTS :onSpeakBegin");
	}

	@Override
	public void onSpeakPaused() {
		Log.e("TTS ", "TTS :onSpeakPaused");
	}

	@Override
	public void onSpeakProgress(int percent, int beginPos, int endPos) {
		Log.e("TTS ", "TTS :onSpeakProgress" + percent);
	}

	@Override
	public void onSpeakResumed() {
		Log.e("TTS ", "TTS :onSpeakResumed");
	}
	
}
