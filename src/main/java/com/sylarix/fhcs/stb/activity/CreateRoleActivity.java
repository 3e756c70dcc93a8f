/*
 * Lets the user add a family member chosen from preset roles, or edit one passed in, by stepping
 * D-pad number wheels for age, weight, height, BuChang, YaoWei and a BS index. onCreate picks the
 * mode from the "flag" extra and fills fmList, then init wires the views and loads the selected
 * role into the wheels. Focus changes set flagWheel, and dispatchKeyEvent uses it to step the
 * focused wheel or switch roles. The finish button reads each wheel's middle text: edits go
 * straight to TVServer, while adds first open DialogActivity and send the request with the
 * returned mobile in fresh. Results come back through onHealthResult and mHandler, which close the
 * progress dialog and either leave the screen or toast a failure.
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
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sylarix.fhcs.stb.R;
import com.sylarix.fhcs.stb.api.HealthResult;
import com.sylarix.fhcs.stb.api.IHealthResult;
import com.sylarix.fhcs.stb.api.TVServer;
import com.sylarix.fhcs.stb.bean.FamilyMember;
import com.sylarix.fhcs.stb.constant.Constants;
import com.sylarix.fhcs.stb.util.CloseActivityClass;
import com.sylarix.fhcs.stb.util.CommonUtil;
import com.sylarix.fhcs.stb.util.SPUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 新建用户
 */
@SuppressLint("HandlerLeak")
public class CreateRoleActivity extends Activity implements View.OnClickListener,View.OnFocusChangeListener,IHealthResult{
	private final String Tag="CreateRoleActivity";
	
	//操作界面
	private Button btnFinish;
	/**
	 * Role selector; it only takes focus, and up/down keys in dispatchKeyEvent move m_icon_index
	 * while it is focused.
	 */
	private RelativeLayout btnRole;
	/**
	 * These layouts are only watched for focus, so that flagWheel knows which wheel the up/down
	 * keys drive.
	 */
	private LinearLayout btnWeight,btnHeight,btnBuChang,btnYaoWei,btnBirth,btnBS;
	private Button icon;
	private Button create_iv_person_name;
	
	//选择框
	private ProgressDialog progressDialog;
	/**
	 * Each wheel shows three texts: 1 is the value before, 2 the current value, 3 the value after;
	 * only the 2 texts are read when saving.
	 */
	private TextView tvWeight1,tvWeight2,tvWeight3,tvHeight1,tvHeight2,tvHeight3,tvBuChang1,tvBuChang2,tvBuChang3,
					 tvYaoWei1,tvYaoWei2,tvYaoWei3;
	//年龄
	private TextView tvBirth1,tvBirth2,tvBirth3;
	//既往病史
	private TextView tvBS1,tvBS2,tvBS3;
	//当前选中的index
	private int m_icon_index=0;
	
	//用户数据
	private int  itemIndexWeight=0,maxWeight=500,minWeight=0,//体重
			 itemIndexHeight=0,maxHeight=500,minHeight=0,//身高
			 itemIndexBuChang=0,maxBuChang=500,minBuChang=0,//步长
			 itemIndexYaoWei=0,maxYaoWei=500,minYaoWei=0,//腰围
			 itemIndexBS=0,maxBS=13,minBS=0,//既往病史
			 itemIndexBirth=0,maxBirth=100,minBirth=0;//年龄
	//轮子所在的索引；
	private int flagWheel=0;
	/**
	 * Kept so mHandler can call setStop on the request that just answered.
	 */
	private TVServer server;
	//跳转标识
	private String strType="modifysystem";//"modify"   修改     "add"    添加
	/**
	 * In modify mode this is the passed entity, handed back unchanged on Back; in add mode
	 * initYUZHi overwrites it with each preset and it ends on the last one.
	 */
	private FamilyMember member=new FamilyMember();
	/**
	 * The roles the role wheel steps through: one entry when modifying, the unused presets when
	 * adding.
	 */
	private List<FamilyMember> fmList=new ArrayList<FamilyMember>();
	//保存用户后台获取到的数据家庭成员列表数据
	private List<FamilyMember> existingMembers=new ArrayList<FamilyMember>();
	/**
	 * Set in onClick from the BS wheel's middle text and sent as "medicalHistory" by both the
	 * update and the add request.
	 */
	int jwbs=0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_createrole);
		//初始化	
		strType=this.getIntent().getExtras().getString("flag");
		// With only the passed member in fmList, the role cannot change, and initWheel makes the
		// role selector unfocusable because the size is 1.
		if(strType.equals("modify")){
			//修改带着的数据
			fmList.clear();
			member=(FamilyMember)this.getIntent().getExtras().get("entity");
			fmList.add(member);
		}else{
			fmList.clear();
			existingMembers.clear();
			// The "list" extra must be present, because initYUZHi calls size() on it right away.
			existingMembers = (List<FamilyMember>) this.getIntent().getExtras().get("list");
			initYUZHi();//初始化数据
		}
		// Runs after fmList is filled, since initWheel checks its size and initData reads the
		// selected entry.
		init();
		CloseActivityClass.getInstance().addActivity(this);
	}

	/**
	 * Builds the preset roles that can be added, then removes those whose role name is already in
	 * existingMembers, so each role name is offered once.
	 */
	private void initYUZHi() {
		//添加
		//爷爷
		member = new FamilyMember(1, "爷爷",CommonUtil.getAge("1950-01-01"), "1", 60, 170, 74, "1950-01-01", 68,
				R.drawable.grandpa,0);
		// The numeric values in each preset become the starting wheel positions once initData
		// reads them back, so changing them changes what the user first sees for that role.
		fmList.add(member);
		
		//奶奶
		member = new FamilyMember(2, "奶奶",CommonUtil.getAge("1950-01-01"), "0", 50, 160, 66, "1950-01-01", 58,
				R.drawable.grandma,0);
		fmList.add(member);
		
		//外公
		member = new FamilyMember(3, "外公",CommonUtil.getAge("1950-01-01"), "1", 60, 170, 74, "1950-01-01", 68,
				R.drawable.waigong,0);
		fmList.add(member);
		
		//外婆
		member = new FamilyMember(4, "外婆",CommonUtil.getAge("1950-01-01"), "0", 50, 160, 66, "1950-01-01", 58,
				R.drawable.waipo,0);
		fmList.add(member);
		
		//爸爸
		member = new FamilyMember(5, "爸爸",CommonUtil.getAge("1980-01-01"), "1", 60, 175, 76, "1980-01-01", 68,
				R.drawable.father,0);
		fmList.add(member);
		
		//妈妈
		member = new FamilyMember(6, "妈妈",CommonUtil.getAge("1980-01-01"), "0", 50, 165, 68, "1980-01-01", 58,
				R.drawable.mother,0);
		fmList.add(member);
		
		//儿子
		member = new FamilyMember(7, "儿子",CommonUtil.getAge("2005-01-01"), "1", 40, 130, 54, "2005-01-01", 68,
				R.drawable.son,0);
		fmList.add(member);
		
		//小儿子（不加入列表）
		member = new FamilyMember(8, "小儿子",CommonUtil.getAge("2010-01-01"), "1", 30, 120, 49, "2010-01-01", 68,
				R.drawable.xiaoerzi,0);
		
		//女儿
		member = new FamilyMember(11, "女儿",CommonUtil.getAge("2005-01-01"), "0", 20, 110, 41, "2005-01-01", 58,
				R.drawable.nver,0);
		fmList.add(member);
		
		//小女儿
		member = new FamilyMember(12, "小女儿",CommonUtil.getAge("2010-01-01"), "0", 20, 100, 36, "2010-01-01", 58,
				R.drawable.xiaonver,0);
		fmList.add(member);
		
		//来宾男一
		member = new FamilyMember(15, "来宾男一",CommonUtil.getAge("1975-01-01"), "1", 60, 175, 74, "1970-01-01", 68,
				R.drawable.laibinnan,0);
		fmList.add(member);
		
		//来宾男二
		member = new FamilyMember(16, "来宾男二",CommonUtil.getAge("1975-01-01"), "1", 60, 175, 74, "1970-01-01", 68,
				R.drawable.laibinnan,0);
		fmList.add(member);
		
		//来宾男三
		member = new FamilyMember(17, "来宾男三",CommonUtil.getAge("1975-01-01"), "1", 60, 175, 74, "1970-01-01", 68,
				R.drawable.laibinnan,0);
		fmList.add(member);
		
		//来宾女一
		member = new FamilyMember(18, "来宾女一",CommonUtil.getAge("1975-01-01"), "0", 50, 160, 66, "1975-01-01", 58,
				R.drawable.laibinnv,0);
		fmList.add(member);
		
		//来宾女二
		member = new FamilyMember(19, "来宾女二",CommonUtil.getAge("1975-01-01"), "0", 50, 160, 66, "1975-01-01", 58,
				R.drawable.laibinnv,0);
		fmList.add(member);
		
		//来宾女三
		member = new FamilyMember(20, "来宾女三",CommonUtil.getAge("1975-01-01"), "0", 50, 160, 66, "1975-01-01", 58,
				R.drawable.laibinnv,0);
		fmList.add(member);
		
		// 如果list中有数据则预置数据的时候要在fmist中剔除已经存在的数据
		if (existingMembers.size()!= 0) {
			for (int i = 0; i < existingMembers.size(); i++) {
				for (int j = 0; j < fmList.size(); j++) {
					// Matching is by role name alone, so an existing member with a preset's name
					// hides that preset whatever its id.
					if (existingMembers
							.get(i)
							.getFamilyRoleName()
							.equals(fmList.get(j).getFamilyRoleName())) {
						fmList.remove(j);
					}
				}
			}
		}
		
	}

	/**
	 * The order matters: initWheel sets btnRole's focusability, which needs initUserInfo to have
	 * found it, and initData writes into the text views that initWheel looks up.
	 */
	private void init() {
		initTopView();
		initUserInfo();
		initFinish();
		initWheel();
		initData();
	}
	
	private void initTopView() {
		
	}

	//初始化user滚轮
	private void initUserInfo() {
		create_iv_person_name=(Button) this.findViewById(R.id.create_iv_person_name);
		btnRole=(RelativeLayout) this.findViewById(R.id.create_btn_role);
		icon=(Button) this.findViewById(R.id.create_iv_person);
		btnRole.setOnFocusChangeListener(this);
	}
	
	private void initFinish() {
		btnFinish=(Button) this.findViewById(R.id.create_btn_finish);
		// This is the only view given the click listener, so onClick only has to handle its id.
		btnFinish.setOnClickListener(this);
		btnFinish.setOnFocusChangeListener(this);
	}
	
	private void initWheel() {
		btnWeight=(LinearLayout) this.findViewById(R.id.create_btn_weight);
		btnHeight=(LinearLayout) this.findViewById(R.id.create_btn_height);
		btnBuChang=(LinearLayout) this.findViewById(R.id.create_btn_buchang);
		btnYaoWei=(LinearLayout) this.findViewById(R.id.create_btn_yaowei);
		btnBirth=(LinearLayout) this.findViewById(R.id.create_btn_birth);
		btnBS=(LinearLayout) this.findViewById(R.id.create_btn_jwbs);
		
		btnWeight.setOnFocusChangeListener(this);
		btnHeight.setOnFocusChangeListener(this);
		btnBuChang.setOnFocusChangeListener(this);
		btnYaoWei.setOnFocusChangeListener(this);
		btnBirth.setOnFocusChangeListener(this);
		btnBS.setOnFocusChangeListener(this);
		
		tvWeight1=(TextView) this.findViewById(R.id.create_weight_tv1);
		tvWeight2=(TextView) this.findViewById(R.id.create_weight_tv2);
		tvWeight3=(TextView) this.findViewById(R.id.create_weight_tv3);
		tvHeight1=(TextView) this.findViewById(R.id.create_height_tv1);
		tvHeight2=(TextView) this.findViewById(R.id.create_height_tv2);
		tvHeight3=(TextView) this.findViewById(R.id.create_height_tv3);
		tvBuChang1=(TextView) this.findViewById(R.id.create_buchang_tv1);
		tvBuChang2=(TextView) this.findViewById(R.id.create_buchang_tv2);
		tvBuChang3=(TextView) this.findViewById(R.id.create_buchang_tv3);
		tvYaoWei1=(TextView) this.findViewById(R.id.create_yaowei_tv1);
		tvYaoWei2=(TextView) this.findViewById(R.id.create_yaowei_tv2);
		tvYaoWei3=(TextView) this.findViewById(R.id.create_yaowei_tv3);
		tvBirth1=(TextView) this.findViewById(R.id.create_birth_tv1);
		tvBirth2=(TextView) this.findViewById(R.id.create_birth_tv2);
		tvBirth3=(TextView) this.findViewById(R.id.create_birth_tv3);
		tvBS1=(TextView) this.findViewById(R.id.create_jwbs_b1);
		tvBS2=(TextView) this.findViewById(R.id.create_jwbs_b2);
		tvBS3=(TextView) this.findViewById(R.id.create_jwbs_b3);
		
		// When fmList holds one role there is nothing to choose, so focus starts on the age wheel;
		// otherwise it starts on the role selector so up/down switches roles first.
		if(strType.equals("modiyfy")||fmList.size()==1){
			//修改根据ID获得数据
			btnRole.setFocusable(false);
			btnBirth.requestFocus();
		}else{
			btnRole.setFocusable(true);
			btnRole.requestFocus();
		}
	}
	/**
	 * 当前index
	 */
	private void initData() {
		// An empty list means every preset is already taken; the dialog's button closes this
		// screen.
		if(fmList.size()!=0){
			// The icon comes from CommonUtil.ImageId with the role name and gender, not from the
			// drawable given in the preset.
			icon.setBackgroundResource(CommonUtil.ImageId(fmList.get(m_icon_index).getFamilyRoleName(), 
					fmList.get(m_icon_index).getGender()));
			create_iv_person_name.setText(fmList.get(m_icon_index).getFamilyRoleName());
			// Switching roles calls this again, so all wheel positions are reset to the new role's
			// stored values and earlier edits are lost.
			itemIndexBirth=fmList.get(m_icon_index).getAge();//年龄
			itemIndexWeight=CommonUtil.getIntData(fmList.get(m_icon_index).getWeight());//体重
			itemIndexHeight=CommonUtil.getIntData(fmList.get(m_icon_index).getHeight());//身高
			itemIndexBuChang=CommonUtil.getIntData(fmList.get(m_icon_index).getStepSize());//步长
			itemIndexYaoWei=CommonUtil.getIntData(fmList.get(m_icon_index).getWaist());//腰围
			itemIndexBS=fmList.get(m_icon_index).getJwbs();//病史
			
			initWheelData();
		}else{
			new AlertDialog.Builder(this,AlertDialog.THEME_HOLO_LIGHT).setTitle("温馨提示").setMessage("没有可以创建的人物了！").setPositiveButton("确定", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					CreateRoleActivity.this.finish();
				}
			}).show();
		}
	}
	
	/**
	 * Redraws all six wheels from the itemIndex fields without clamping them; for a current value
	 * v the texts read v-1, v, v+1, so weight 60 shows 59, 60, 61.
	 */
	private void initWheelData() {
		//体重
		if (itemIndexWeight==minWeight) {
			// At the minimum the text before shows the maximum: weight 0 shows 500, 0, 1.
			tvWeight1.setText(maxWeight+"");
			tvWeight2.setText(itemIndexWeight+"");
			tvWeight3.setText((itemIndexWeight+1)+"");
		}else {
			tvWeight1.setText((itemIndexWeight-1)+"");
			tvWeight2.setText((itemIndexWeight)+"");
			tvWeight3.setText((itemIndexWeight+1)+"");
		}
		//身高
		if (itemIndexHeight==minHeight) {
			tvHeight1.setText(maxHeight+"");
			tvHeight2.setText(itemIndexHeight+"");
			tvHeight3.setText((itemIndexHeight+1)+"");
		}else {
			tvHeight1.setText((itemIndexHeight-1)+"");
			tvHeight2.setText((itemIndexHeight)+"");
			tvHeight3.setText((itemIndexHeight+1)+"");
		}
		//步长
		if (itemIndexBuChang==minBuChang) {
			tvBuChang1.setText(maxBuChang+"");
			tvBuChang2.setText(itemIndexBuChang+"");
			tvBuChang3.setText((itemIndexBuChang+1)+"");
		}else {
			tvBuChang1.setText((itemIndexBuChang-1)+"");
			tvBuChang2.setText((itemIndexBuChang)+"");
			tvBuChang3.setText((itemIndexBuChang+1)+"");
		}
		//腰围
		if (itemIndexYaoWei==minYaoWei) {
			tvYaoWei1.setText(maxYaoWei+"");
			tvYaoWei2.setText(itemIndexYaoWei+"");
			tvYaoWei3.setText((itemIndexYaoWei+1)+"");
		}else {
			tvYaoWei1.setText((itemIndexYaoWei-1)+"");
			tvYaoWei2.setText((itemIndexYaoWei)+"");
			tvYaoWei3.setText((itemIndexYaoWei+1)+"");
		}
		//年龄
		if (itemIndexBirth==minBirth) {
			tvBirth1.setText(maxBirth+"");
			tvBirth2.setText(itemIndexBirth+"");
			tvBirth3.setText((itemIndexBirth+1)+"");
		}else {
			tvBirth1.setText((itemIndexBirth-1)+"");
			tvBirth2.setText((itemIndexBirth)+"");
			tvBirth3.setText((itemIndexBirth+1)+"");
		}
		//既往病史
		if (itemIndexBS==minBS) {
			// The BS texts come from CommonUtil.getJWBS for each index, and at index 0 the text
			// before shows the entry for maxBS (13).
			tvBS1.setText(CommonUtil.getJWBS(maxBS)+"");
			tvBS2.setText(CommonUtil.getJWBS(itemIndexBS)+"");
			tvBS3.setText((CommonUtil.getJWBS(itemIndexBS+1))+"");
		}else if(itemIndexBS==maxBS){
			tvBS1.setText((CommonUtil.getJWBS(itemIndexBS-1))+"");
			tvBS2.setText((CommonUtil.getJWBS(itemIndexBS))+"");
			tvBS3.setText("");
		}else {
			tvBS1.setText((CommonUtil.getJWBS(itemIndexBS-1))+"");
			tvBS2.setText((CommonUtil.getJWBS(itemIndexBS))+"");
			tvBS3.setText((CommonUtil.getJWBS(itemIndexBS+1))+"");
		}
		
	}

	// 在友盟中显示自定义页面
	@Override
	public void onResume() {
		super.onResume();
		// The page name must match the one given to onPageEnd in onPause for the visit to be
		// counted as one page.
		MobclickAgent.onPageStart("创建/修改角色界面"); // 统计页面
		MobclickAgent.onResume(this); // 统计时长

	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("创建/修改角色界面"); // 统计页面
		MobclickAgent.onPause(this);
	}
	
	/**
	 * Filled by onClick and read later by fresh once DialogActivity returns, so they have to
	 * outlive the click.
	 */
	private String roleName,birth,weight,height,stepSize,waist,gender;
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.create_btn_finish:
			// Values are read from the current role and from each wheel's middle text, so what is
			// sent is exactly what is on screen.
			long roleId=fmList.get(m_icon_index).getId();
			roleName=fmList.get(m_icon_index).getFamilyRoleName();
			// The age on the wheel is turned into a birth year by CommonUtil.getBirthYear and
			// given a fixed "-1-1" month and day.
			birth=CommonUtil.getBirthYear(Integer.valueOf(tvBirth2.getText().toString()))+"-1-1";
			Log.e("birth", birth);
			weight=tvWeight2.getText().toString().trim();
			height=tvHeight2.getText().toString().trim();
			stepSize=tvBuChang2.getText().toString().trim();
			waist=tvYaoWei2.getText().toString().trim();
			gender=fmList.get(m_icon_index).getGender();	
			//既往病史	
			jwbs=CommonUtil.getJWBSID(tvBS2.getText().toString());
			// Editing needs no phone number, so the update request is sent at once while a
			// progress dialog is up; mHandler closes it.
			if(strType.equals("modify")){//修改跳转
				//服务器上修改
				progressDialog=new ProgressDialog(this);
				CommonUtil.showProgressDialog(progressDialog);
				
				Map<String,String> params=new HashMap<String, String>();
				String userId=SPUtil.getInstance(this).getString(SPUtil.USER_ID, "");
				// A stored user id is sent with an empty serial number; without one, the device
				// number from CommonUtil.getDeviceNum is sent and the user id is empty.
				if(userId!=null&&!userId.equals("")){
					//绑定
					params.put("serialNo", "");
					params.put("userId", userId);
				}else{
					//未绑定
					params.put("serialNo",CommonUtil.getDeviceNum(this));
					params.put("userId", "");
				}
				params.put(Constants.Key_familyMember_id, roleId+"");
				params.put(Constants.Key_familyMember_birthday, birth+"");
				params.put(Constants.Key_familyMember_weight, weight+"");
				params.put(Constants.Key_familyMember_height, height+"");
				params.put(Constants.Key_familyMember_stepSize, stepSize+"");
				params.put(Constants.Key_familyMember_waist, waist+"");
				params.put("medicalHistory",jwbs+"");
				
				// Nothing more is called on the server here; its outcome reaches onHealthResult
				// because this activity is passed as the listener.
				server=new TVServer(this, Constants.URL3, Constants.Domain_updateFamily,Constants.Device_Fat,params, this);
			}else{//判断是否需要输入手机号服务器添加
				// Adding first asks DialogActivity for a mobile number; the request is only sent
				// from onActivityResult through fresh.
				Intent intent=new Intent(this,DialogActivity.class);
				intent.putExtra("flag", "add");
				startActivityForResult(intent, 0);
			}
			break;
		default:
			break;
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled dialog or no result data sends nothing and leaves
		// this screen as it is.
		if(resultCode==RESULT_OK){
			if(data!=null){
				fresh(data.getStringExtra("mobile"));
			}
		}
	}
	/**
	 * hasFocus is ignored, so the last callback to run decides the value; a view outside this list
	 * resets flagWheel to 0, which makes dispatchKeyEvent stop handling up/down.
	 */
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		switch (v.getId()) {
			case R.id.create_btn_role:
				flagWheel=6;
				break;
			case R.id.create_btn_birth:
				flagWheel=5;
				break;
			case R.id.create_btn_weight:
				flagWheel=1;
				break;
			case R.id.create_btn_height:
				flagWheel=2;
				break;
			case R.id.create_btn_buchang:
				flagWheel=3;
				break;
			case R.id.create_btn_yaowei:
				flagWheel=4;
				break;
			case R.id.create_btn_jwbs:
				flagWheel=7;
				break;
			default:
				flagWheel=0;
				break;
		}
	}
	/**
	 * Up and down keys are used by the focused wheel instead of moving focus, Back leaves for the
	 * previous screen, and other keys such as left/right go to the normal dispatch, where focus
	 * moves and onFocusChange updates flagWheel.
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		boolean flag=true;
		//down
		if(event.getKeyCode()==KeyEvent.KEYCODE_DPAD_DOWN&&event.getAction()!=KeyEvent.ACTION_UP){
			switch (flagWheel) {
			case 1:
				//体重
				itemIndexWeight++;
				// Stepping past the top clamps and clears the text after: weight 499 becomes 500
				// and shows 499, 500 and an empty slot.
				if(itemIndexWeight>=maxWeight){
					itemIndexWeight=maxWeight;
					tvWeight1.setText((itemIndexWeight-1)+"");
					tvWeight2.setText((itemIndexWeight)+"");
					tvWeight3.setText("");
				}else {
					tvWeight1.setText((itemIndexWeight-1)+"");
					tvWeight2.setText((itemIndexWeight)+"");
					tvWeight3.setText((itemIndexWeight+1)+"");
				}
				break;
			case 2:
				//身高
				itemIndexHeight++;
				if(itemIndexHeight>=maxHeight){
					itemIndexHeight=maxHeight;
					tvHeight1.setText((itemIndexHeight-1)+"");
					tvHeight2.setText((itemIndexHeight)+"");
					tvHeight3.setText("");
				}else {
					tvHeight1.setText((itemIndexHeight-1)+"");
					tvHeight2.setText((itemIndexHeight)+"");
					tvHeight3.setText((itemIndexHeight+1)+"");
				}
				break;
			case 3:
				//步长
				itemIndexBuChang++;
				if(itemIndexBuChang>=maxBuChang){
					itemIndexBuChang=maxBuChang;
					tvBuChang1.setText((itemIndexBuChang-1)+"");
					tvBuChang2.setText((itemIndexBuChang)+"");
					tvBuChang3.setText("");
				}else {
					tvBuChang1.setText((itemIndexBuChang-1)+"");
					tvBuChang2.setText((itemIndexBuChang)+"");
					tvBuChang3.setText((itemIndexBuChang+1)+"");
				}
				break;
			case 4:
				//腰围
				itemIndexYaoWei++;
				if(itemIndexYaoWei>=maxYaoWei){
					itemIndexYaoWei=maxYaoWei;
					tvYaoWei1.setText((itemIndexYaoWei-1)+"");
					tvYaoWei2.setText((itemIndexYaoWei)+"");
					tvYaoWei3.setText("");
				}else {
					tvYaoWei1.setText((itemIndexYaoWei-1)+"");
					tvYaoWei2.setText((itemIndexYaoWei)+"");
					tvYaoWei3.setText((itemIndexYaoWei+1)+"");
				}
				break;
			case 5:
				//年龄
				itemIndexBirth++;
				if(itemIndexBirth>=maxBirth){
					itemIndexBirth=maxBirth;
					tvBirth1.setText((itemIndexBirth-1)+"");
					tvBirth2.setText((itemIndexBirth)+"");
					tvBirth3.setText("");
				}else {
					tvBirth1.setText((itemIndexBirth-1)+"");
					tvBirth2.setText((itemIndexBirth)+"");
					tvBirth3.setText((itemIndexBirth+1)+"");
				}
				break;
			case 6:
				//user
				if(m_icon_index<fmList.size()-1){
					m_icon_index++;
					initData();
				}
				break;
			case 7:
				//既往病史
				itemIndexBS++;
				if(itemIndexBS>=maxBS){
					itemIndexBS=maxBS;
					tvBS1.setText((CommonUtil.getJWBS(itemIndexBS-1))+"");
					tvBS2.setText((CommonUtil.getJWBS(itemIndexBS))+"");
					tvBS3.setText("");
				}else {
					tvBS1.setText((CommonUtil.getJWBS(itemIndexBS-1))+"");
					tvBS2.setText((CommonUtil.getJWBS(itemIndexBS))+"");
					tvBS3.setText((CommonUtil.getJWBS(itemIndexBS+1))+"");
				}
				break;

			default:
				// With no wheel focused, up/down are returned unhandled and not passed to the
				// normal dispatch, so they don't move focus here.
				flag=false;
				break;
			}
			//up
		}else if(event.getKeyCode()==KeyEvent.KEYCODE_DPAD_UP&&event.getAction()!=KeyEvent.ACTION_UP){
			switch (flagWheel) {
				case 1:
					//体重
					itemIndexWeight--;
					// Stepping below the bottom clamps and clears the text before: weight 1
					// becomes 0 and shows an empty slot, 0, 1.
					if(itemIndexWeight<=minWeight){
						itemIndexWeight=minWeight;
						tvWeight1.setText("");
						tvWeight2.setText((itemIndexWeight)+"");
						tvWeight3.setText((itemIndexWeight+1)+"");
					}else {
						tvWeight1.setText((itemIndexWeight-1)+"");
						tvWeight2.setText((itemIndexWeight)+"");
						tvWeight3.setText((itemIndexWeight+1)+"");
					}
					break;
				case 2:
					//身高
					itemIndexHeight--;
					if(itemIndexHeight<=minHeight){
						itemIndexHeight=minHeight;
						tvHeight1.setText("");
						tvHeight2.setText((itemIndexHeight)+"");
						tvHeight3.setText((itemIndexHeight+1)+"");
					}else {
						tvHeight1.setText((itemIndexHeight-1)+"");
						tvHeight2.setText((itemIndexHeight)+"");
						tvHeight3.setText((itemIndexHeight+1)+"");
					}
					break;
				case 3:
					//步长
					itemIndexBuChang--;
					if(itemIndexBuChang<=minBuChang){
						itemIndexBuChang=minBuChang;
						tvBuChang1.setText("");
						tvBuChang2.setText((itemIndexBuChang)+"");
						tvBuChang3.setText((itemIndexBuChang+1)+"");
					}else {
						tvBuChang1.setText((itemIndexBuChang-1)+"");
						tvBuChang2.setText((itemIndexBuChang)+"");
						tvBuChang3.setText((itemIndexBuChang+1)+"");
					}
					break;
				case 4:
					//腰围
					itemIndexYaoWei--;
					if(itemIndexYaoWei<=minYaoWei){
						itemIndexYaoWei=minYaoWei;
						tvYaoWei1.setText("");
						tvYaoWei2.setText((itemIndexYaoWei)+"");
						tvYaoWei3.setText((itemIndexYaoWei+1)+"");
					}else {
						tvYaoWei1.setText((itemIndexYaoWei-1)+"");
						tvYaoWei2.setText((itemIndexYaoWei)+"");
						tvYaoWei3.setText((itemIndexYaoWei+1)+"");
					}
					break;
				case 5:
					//年龄
					itemIndexBirth--;
					if(itemIndexBirth<=minBirth){
						itemIndexBirth=minBirth;
						tvBirth1.setText("");
						tvBirth2.setText((itemIndexBirth)+"");
						tvBirth3.setText((itemIndexBirth+1)+"");
					}else {
						tvBirth1.setText((itemIndexBirth-1)+"");
						tvBirth2.setText((itemIndexBirth)+"");
						tvBirth3.setText((itemIndexBirth+1)+"");
					}
					break;
				case 6:
					// Up goes back one role, stopping at the first.
					if(m_icon_index>0){
						m_icon_index--;
						initData();
					}
					break;
				case 7:
					//既往病史
					itemIndexBS--;
					if(itemIndexBS<=minBS){
						itemIndexBS=minBS;
						tvBS1.setText("");
						tvBS2.setText((CommonUtil.getJWBS(itemIndexBS))+"");
						tvBS3.setText((CommonUtil.getJWBS(itemIndexBS+1))+"");
					}else {
						tvBS1.setText((CommonUtil.getJWBS(itemIndexBS-1))+"");
						tvBS2.setText((CommonUtil.getJWBS(itemIndexBS))+"");
						tvBS3.setText((CommonUtil.getJWBS(itemIndexBS+1))+"");
					}
					break;
				default:
					flag=false;
					break;
			}
		}else if(event.getKeyCode()==KeyEvent.KEYCODE_BACK&&event.getAction()!=KeyEvent.ACTION_UP){
			flag=false;
			// Edits that were not saved are dropped: RoleInfoActivity gets the member as it was
			// passed in.
			if(strType.equals("modify")){
				//修改界面数据带回
				Intent intent=new Intent(this,RoleInfoActivity.class);
				intent.putExtra("entity", member);
				SPUtil.getInstance(this).putString(SPUtil.preflag, "CreateRoleActivity");
				this.startActivity(intent);
				this.finish();
			}else{
				SPUtil.getInstance(this).putString(SPUtil.preflag, "CreateRoleActivity");
				Intent intent=new Intent(this,FamilyListActivity.class);
				this.startActivity(intent);
				this.finish();
			}
		}else{
			// Keys other than up, down and Back, and their ACTION_UP events, keep their normal
			// behaviour.
			flag=super.dispatchKeyEvent(event);
		}
		return flag;
	}
	
	/**
	 * Sends the add request; it relies on onClick having filled roleName, gender, birth and the
	 * other fields before DialogActivity was opened.
	 */
	void fresh(String mobile){
		progressDialog=new ProgressDialog(this);
		CommonUtil.showProgressDialog(progressDialog);
		Map<String,String> params=new HashMap<String, String>();
			String userId=SPUtil.getInstance(this).getString(SPUtil.USER_ID, "");
			// Same bound/unbound choice as the update path in onClick: user id when stored, device
			// number otherwise.
			if(userId!=null&&!userId.equals("")){
				//绑定
				params.put("serialNo", "");
				params.put("userId", userId);
			}else{
				//未绑定
				params.put("serialNo",CommonUtil.getDeviceNum(this));
				params.put("userId", "");
			}
			// Unlike the update, the add sends role name and gender from the preset and no member
			// id.
			params.put(Constants.Key_familyMemberRoleName, roleName);
			params.put(Constants.Key_familyMember_gender, gender);
			params.put(Constants.Key_familyMember_birthday, birth+"");
			params.put(Constants.Key_familyMember_weight, weight+"");
			params.put(Constants.Key_familyMember_height, height+"");
			params.put(Constants.Key_familyMember_stepSize, stepSize+"");
			params.put(Constants.Key_familyMember_waist, waist+"");
			params.put("mobile", mobile+"");
			params.put("medicalHistory",jwbs+"");
			
		// As with the update, the result arrives through onHealthResult.
		server=new TVServer(this, Constants.URL4,Constants.Domain_addFamily,Constants.Device_Fat,params, this);
	}
	
	/**
	 * Passes the result code and object to mHandler, so the UI work in handleMessage runs on the
	 * thread the handler was made on, whatever thread the server calls back on.
	 */
	@Override
	public void onHealthResult(int msg, Object obj) {
		mHandler.sendMessage(mHandler.obtainMessage(msg, obj));
	}

	/**
	 * Only codes 4 and 1 are handled; for any other code the progress dialog stays on screen.
	 */
	@SuppressLint("HandlerLeak")
	public Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 4:
					//成功
					server.setStop(true);
					CommonUtil.exitProgressDialog(progressDialog);
					Log.e(Tag, "success");
					if(strType.equals("modify")){
						Toast.makeText(CreateRoleActivity.this, "修改成功！", Toast.LENGTH_SHORT).show();
						Intent intent=new Intent(CreateRoleActivity.this,RoleInfoActivity.class);
						/**
						* 基础信息(id,名字,年龄,性别,体重,身高,腰围,生日,步长,头像id,既往病史)
						**/
						long roleId=fmList.get(m_icon_index).getId();
						String roleName=fmList.get(m_icon_index).getFamilyRoleName();//roleName
						String birth=CommonUtil.getBirthYear(Integer.valueOf(tvBirth2.getText().toString()))+"-1-1";
						//生日自己判断合并 int 体重 身高 步长 腰围
						String weight=tvWeight2.getText().toString().trim();//体重
						String height=tvHeight2.getText().toString().trim();//身高
						String stepSize=tvBuChang2.getText().toString().trim();//步长
						String waist=tvYaoWei2.getText().toString().trim();//腰围
						String gender=fmList.get(m_icon_index).getGender();//性别
						//头像与原始数据保持一至
						FamilyMember f=new FamilyMember(roleId, roleName, Integer.valueOf(tvBirth2.getText().toString().trim()), gender, Double.parseDouble(weight), Double.parseDouble(height), 
								Double.parseDouble(waist), birth, Double.parseDouble(stepSize), fmList.get(m_icon_index).getImageId(),fmList.get(m_icon_index).getResId(),
										CommonUtil.getJWBSID(tvBS2.getText().toString()),fmList.get(m_icon_index).getMobile());
						// The constructor doesn't take the master flag, so it is copied over
						// separately.
						f.setMasterFamilyMember(fmList.get(m_icon_index).isMasterFamilyMember());
						intent.putExtra("entity", f);
						intent.putExtra("isModify", true);
						startActivity(intent);
						CreateRoleActivity.this.finish();
					}else{
						Intent intent=new Intent(CreateRoleActivity.this,FamilyListActivity.class);
						Toast.makeText(CreateRoleActivity.this, "添加成功！", Toast.LENGTH_SHORT).show();
						// Records this screen in SPUtil.preflag before returning to the family
						// list.
						SPUtil.getInstance(CreateRoleActivity.this).putString(SPUtil.preflag,SPUtil.CreateRoleActivity );
						startActivity(intent);
						CreateRoleActivity.this.finish();
					}
					break;
				// On failure the request is stopped and the dialog hidden, but the screen stays
				// open with its values, so the user can try again.
				case 1:
					//返回错误代码
					server.setStop(true);
					CommonUtil.exitProgressDialog(progressDialog);
					// For this code the result object must be a HealthResult, or the cast throws.
					HealthResult obj = (HealthResult) msg.obj;
					Log.e(Tag, "error :" + obj.ErrorMsg + " errorCode :"+ obj.ErrorCode);
					if(strType.equals("modify")){
						Toast.makeText(CreateRoleActivity.this, "修改失败！", Toast.LENGTH_SHORT).show();
					}else{
						Toast.makeText(CreateRoleActivity.this, "添加失败！", Toast.LENGTH_SHORT).show();
					}
					break;
			}
		}
	};
}
