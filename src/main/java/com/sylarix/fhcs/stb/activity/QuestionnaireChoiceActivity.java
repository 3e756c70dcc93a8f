/*
 * Lets a viewer pick a family member and then opens the matching questionnaire screen for that
 * member. Each onStart sends a family-list request through TVServer, with this activity as the
 * callback. onHealthResult posts each outcome to mHandler, so the list and views are updated on
 * the main thread. The "tab" extra picks which questionnaire opens and whether the title can
 * switch between the two diabetes types. D-pad left and right move m_icon_index through the loaded
 * members, and initData redraws the picture and role name for the current index.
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
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sylarix.fhcs.stb.R;
import com.sylarix.fhcs.stb.api.HealthResult;
import com.sylarix.fhcs.stb.api.IHealthResult;
import com.sylarix.fhcs.stb.api.TVServer;
import com.sylarix.fhcs.stb.bean.FamilyMember;
import com.sylarix.fhcs.stb.constant.Constants;
import com.sylarix.fhcs.stb.util.CommonUtil;
import com.sylarix.fhcs.stb.util.SPUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QuestionnaireChoiceActivity extends Activity implements
		OnClickListener, IHealthResult {

	ProgressDialog pro;
	List<FamilyMember> list = new ArrayList<FamilyMember>();
	List<Object> fams = new ArrayList<Object>();
	private Button btn;
	private LinearLayout layout;
	private ImageView img;
	/**
	 * Static, so every instance shares this index; it is set back to 0 each time a family list
	 * loads.
	 */
	private static int m_icon_index = 0;
	private TextView tvNick;
	TVServer server;
	private TextView tvTitle;
	/**
	 * Set from the launching intent in onCreate; "tgj" and "xk" are the only values that open a
	 * questionnaire.
	 */
	private String tab = "xk";
	private int type = 1;// 1:2型糖尿病风险评估预测 2：糖尿病神经病变风险评估预测
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_questionnaire_choice);
		// Read once per creation; init compares it on every onStart, so the extra must be present.
		tab = getIntent().getExtras().getString("tab");
	}

	/**
	 * Runs on each onStart, so type goes back to 1 on "tgj" screens whenever the screen returns to
	 * view.
	 */
	private void init() {
		btn = (Button) findViewById(R.id.qchoice_btn);
		btn.setOnClickListener(this);
		layout = (LinearLayout) findViewById(R.id.qchoice_layout_icon);
		img = (ImageView) findViewById(R.id.qchoiceicon);
		tvNick = (TextView) findViewById(R.id.qchoice_name);
		tvTitle = (TextView) findViewById(R.id.qchoicetitle);
		// Only on "tgj" screens is the title focusable, and clicking it opens the type chooser;
		// other tabs show a fixed title.
		if(tab.equals("tgj")){
			tvTitle.setText("2型糖尿病风险评估预测");
			type = 1;
			tvTitle.setFocusable(true);
			tvTitle.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					createDialog();
				}
			});
		}else{
			tvTitle.setFocusable(false);
			tvTitle.setText("中医体质问卷");
		}
	}
 
	  /**
	   * Maps the chosen row to type as row plus one: row 0 gives 1 and row 1 gives 2, matching the
	   * meaning noted on the type field.
	   */
	  void createDialog(){
		  final String[] strs = new String[]{"2型糖尿病风险评估预测","糖尿病神经病变风险评估预测"};
			 new AlertDialog.Builder( this,AlertDialog.THEME_HOLO_LIGHT) .setTitle("请选择调查问卷")
		      .setIcon( android.R.drawable.ic_dialog_info)
		      .setItems(strs,  new DialogInterface.OnClickListener() {
		             public void onClick(DialogInterface dialog, int which) {
		                    tvTitle.setText(strs[which]);
		                    type = which + 1;
		                    dialog.dismiss();
		             }
		      }).create().show();
	  }
	/**
	 * Sends the stored user id when one is saved and leaves serialNo blank; otherwise sends this
	 * device's number with a blank userId. The reply arrives later through onHealthResult, which
	 * closes the progress dialog opened here.
	 */
	void startServer() {
		 pro = new ProgressDialog(QuestionnaireChoiceActivity.this);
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
		server = new TVServer(QuestionnaireChoiceActivity.this, Constants.URL, Constants.Domain_getFamily,
				Constants.Device_Fat, params2, QuestionnaireChoiceActivity.this);
	}

	/**
	 * Calls startServer before init, so the request is sent each time the activity becomes
	 * visible, including on return from a questionnaire.
	 */
	protected void onStart() {
		Log.e("FamilActivity", "onStart");
		super.onStart();
		startServer();
		init();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.qchoice_btn:
			// Guards against a tap before the list has loaded or when it is empty.
			if (list.size() == 0) {
				Toast.makeText(this, "暂无家庭成员，不能开始问卷调查！", Toast.LENGTH_SHORT)
						.show();
				return;
			}
			if (tab.equals("xk")) {// 中医
				Intent psIntent = new Intent(this,
						QuestionnaireActivity.class);
				// The member id is passed as a string extra, made by appending an empty string.
				psIntent.putExtra("memberId", list.get(m_icon_index).getId() + "");
				startActivity(psIntent);
			} else if(tab.equals("tgj")){
				Intent psIntent = new Intent(this,
						QuestionnaireTGjActivity.class);
				psIntent.putExtra("memberId", list.get(m_icon_index).getId() + "");
				psIntent.putExtra("type", type);
				startActivity(psIntent);
			}
			
			break;
		default:
			break;
		}
	}

	 void showDialog() {
		AlertDialog.Builder build = new AlertDialog.Builder( this,AlertDialog.THEME_HOLO_LIGHT);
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
	 * Message 4 carries a loaded family list and message 1 an error; both carry a HealthResult in
	 * obj.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 4:
				HealthResult result = (HealthResult) msg.obj;
				fams = result.list;
				// An empty family sends the viewer to the family list screen and closes this one,
				// because there is no member to choose.
				if (fams.size() == 0) {
					Toast.makeText(getApplicationContext(), "没有家庭成员，先到家庭管理界面添加成员",
							2000).show();
					startActivity(new Intent(QuestionnaireChoiceActivity.this,
							FamilyListActivity.class));
					CommonUtil.exitProgressDialog(pro);
					finish();
					return;
				}
				// Rebuilt from scratch on each reply, so repeated onStart calls do not duplicate
				// members.
				list.clear();
				for (Object obj : fams) {
					FamilyMember ff = (FamilyMember) obj;
					ff.setImageId(CommonUtil.ImageId(ff
							.getFamilyRoleName(), ff.getGender()));
					list.add(ff);
				}
				m_icon_index=0;
				initData();
				Log.e("list", list.toString());
				CommonUtil.exitProgressDialog(pro);
				break;
			case 1:
				if (server != null) {
					server.setStop(true);
				}
				CommonUtil.exitProgressDialog(pro);
				HealthResult resultE = (HealthResult) msg.obj;
				// Error code -5 also opens the family list, but this screen stays open; any other
				// error offers a retry dialog if the activity is not already finishing.
				if (resultE.ErrorCode == -5){
					Toast.makeText(getApplicationContext(), "没有家庭成员，先到家庭管理界面添加成员",
							2000).show();
					startActivity(new Intent(QuestionnaireChoiceActivity.this,
							FamilyListActivity.class));
				}else if (!isFinishing())
				showDialog();
				break;
			}

		}
	};

	/**
	 * Called by TVServer; msg becomes Message.what, which is the case value the handler switches
	 * on.
	 */
	@Override
	public void onHealthResult(int msg, Object obj) {
		mHandler.sendMessage(mHandler.obtainMessage(msg, obj));
	}

	/**
	 * Moves back one member and wraps around: with 3 members, index 0 becomes -1 and is reset to
	 * 2. Does nothing unless the icon layout is focusable.
	 */
	private void keyLeft() {
		if (layout.isFocusable()) {
			m_icon_index--;
			if (list.size() == 0)
				return;
			if (m_icon_index >= 0) {
				initData();
				layout.requestFocus();
			} else {
				m_icon_index = list.size() - 1;
				initData();
				layout.requestFocus();
			}
		}
	}

	/**
	 * Resets a negative index to 0 and returns early on an empty list, so the get calls below stay
	 * in range.
	 */
	private void initData() {
		if (m_icon_index < 0)
			m_icon_index = 0;
		if (list.size() == 0)
			return;
		img.setBackgroundResource(CommonUtil.ImageId(list.get(m_icon_index)
				.getFamilyRoleName(), list.get(m_icon_index).getGender()));
		tvNick.setText(list.get(m_icon_index).getFamilyRoleName());
	}

	/**
	 * Moves forward and wraps around: with 3 members, index 2 becomes 3 and is reset to 0.
	 */
	private void keyRight() {
		if (layout.isFocusable()) {
			m_icon_index++;
			if (list.size() == 0)
				return;
			if (m_icon_index <= list.size() - 1) {
				Log.e("RM", "RM set: " + m_icon_index);
				initData();
				layout.requestFocus();
			} else {
				m_icon_index = 0;
				initData();
				layout.requestFocus();
			}
		}
	}

	/**
	 * Consumes left and right on every action except key-up, so focus does not leave the icon; key
	 * repeats keep stepping. All other keys go to the default handling.
	 */
	@SuppressWarnings("static-access")
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {

		if (event.getKeyCode() == event.KEYCODE_DPAD_LEFT
				&& event.getAction() != event.ACTION_UP) {
			keyLeft();
			return true;
		} else if (event.getKeyCode() == event.KEYCODE_DPAD_RIGHT
				&& event.getAction() != event.ACTION_UP) {
			keyRight();
			return true;
		}
		return super.dispatchKeyEvent(event);
	}
}
