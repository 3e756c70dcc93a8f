/*
 * Runs the TV home screen. It wires the focusable menu buttons, asks the server for banner
 * entries, downloads their images into the pages of a horizontal scroll layout, and opens other
 * screens on click. Server results arrive through onHealthResult and image results through
 * callImageBack; both are forwarded as messages to mhandler, which applies them on the main
 * thread. A background thread posts message 7 every five seconds to swing the banner pages back
 * and forth until finish() sets isRunning. Focus is shown by overlaying one enlarged copy of the
 * focused button, copyV, on main_layout, which small() removes before each new copy is drawn.
 */
package com.sylarix.fhcs.stb.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.sylarix.fhcs.stb.R;
import com.sylarix.fhcs.stb.api.HealthResult;
import com.sylarix.fhcs.stb.api.IHealthResult;
import com.sylarix.fhcs.stb.api.TVServer;
import com.sylarix.fhcs.stb.bean.BannerItem;
import com.sylarix.fhcs.stb.bean.User;
import com.sylarix.fhcs.stb.constant.Constants;
import com.sylarix.fhcs.stb.imgTask.ImageCallBack;
import com.sylarix.fhcs.stb.imgTask.ImageThread;
import com.sylarix.fhcs.stb.imgTask.ThreadPool;
import com.sylarix.fhcs.stb.util.CloseActivityClass;
import com.sylarix.fhcs.stb.util.CommonUtil;
import com.sylarix.fhcs.stb.util.SPUtil;
import com.sylarix.fhcs.stb.view.MyScrollLayout;
import com.sylarix.fhcs.stb.view.OnViewChangeListener;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 智能电视首页
 */
public class IndexActivity extends Activity implements View.OnClickListener,IHealthResult, OnViewChangeListener,ImageCallBack,View.OnFocusChangeListener {

	/**主界面按钮*/
	private Button healthComment, healthMore, startBtn, btnRegister,homeManage,right1,right3,right5,startText,helpBtn;
	
	private ViewTreeObserver viewTreeObserver;
	
	private LinearLayout pointLLayout,middle_bottom_ln;
	private MyScrollLayout mScrollLayout;
	private RelativeLayout main_layout,middle_layout,right_layout;
	/**
	 * Page indicator dots, rebuilt by mhandler from pointLLayout's children; a disabled dot marks
	 * the current page and enabled dots mark the others.
	 */
	private ImageView[] imgs;
	
	private int currentItem; // 记录当前的页号，标示被选中时应处于的状态
	private int count; // 总的页数
	/**
	 * Stop flag for myThread: while false the loop keeps posting carousel ticks, and finish() sets
	 * it true.
	 */
	boolean isRunning;
	/**
	 * Top of the visible window frame, captured once after the first layout pass; it is subtracted
	 * from screen y so copyV lands over its button inside main_layout.
	 */
	private int statusBarHeight;
	/**
	 * The single enlarged overlay; null means no button is highlighted.
	 */
	private Button copyV =null;
	List<Object> itemList;
	ThreadPool pool;		//线程池
	ProgressDialog pro;	//等待框  
	TVServer server;		//服务器对象
	/**
	 * Back presses since the quit dialog was last cancelled; checkQuit exits on the second press.
	 */
	int backtime = 0;
	List<BannerItem> bs = new ArrayList<BannerItem>();
	
	/**
	 * 应用程序入口方法
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.index);
		// The thread starts before init() and initView(), but its first tick only arrives after a
		// five second sleep, and case 7 also checks mScrollLayout for null.
		myThread.start();
		Log.e("设备编号",CommonUtil.getDeviceNum(this));
		init();	//初始化界面元素 
		initView();
		CloseActivityClass.getInstance().addActivity(this);
	}
	
	/**
	 * Carousel state for case 7: i walks forward while ispre is true, and j walks backward after
	 * that.
	 */
	int i = 0;
	int j = 3;
	boolean ispre = true;
	private Thread myThread = new Thread() {
		
		@Override
		public void run() {
			// The flag is tested only between sleeps, so after finish() one more tick may still be
			// posted.
			while(!isRunning){
				try {
					Thread.sleep(5000);
					sendMessage();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				
			}
		}
	}; 
	
	void sendMessage() {
		mhandler.sendMessage(mhandler.obtainMessage(7));
	}
	
	Handler mhandler = new Handler() {
		
		@Override
		public void handleMessage(Message msg) {
			
			switch (msg.what) {
			case 1:
				// A result has come back, so the server request is stopped and its progress dialog
				// closed before the result is handled.
				server.setStop(true); // 终止子线程
				CommonUtil.exitProgressDialog(pro);
				HealthResult errorResult = (HealthResult) msg.obj;
				// 错误码为-13时进入注册页面
				if(errorResult.ErrorCode == -13) {
					Intent intent2 = new Intent(IndexActivity.this,RegisterOneActivity.class);
					startActivity(intent2);
				} else {
					// 第一次处于第一个的时候进行初始化
					if (count >= 0) {
						count = mScrollLayout.getChildCount();	// 获得页数 
						imgs = new ImageView[count]; // 定义数组大小
						for (int i = 0; i < count; i++) { // 循环找到每个控件
							imgs[i] = (ImageView) pointLLayout.getChildAt(i); 
							imgs[i].setEnabled(true);
							imgs[i].setTag(i);
						}
						currentItem = mScrollLayout.getCurScreen();
						imgs[currentItem].setEnabled(false); // 当前页是被选中的
					}
				}
				break;
			case 4:
				server.setStop(true); // 终止子线程
				CommonUtil.exitProgressDialog(pro);
				HealthResult result = (HealthResult) msg.obj;
				// A banner reply stores the list and starts the image downloads only when it is
				// non-empty, but it always highlights the start button.
				if (result.resultType.equalsIgnoreCase(Constants.Domain_getBanner)) {
					itemList = result.list;
					if(itemList != null && itemList.size()>0) {
						//下载轮播图片
						fresh();
					}
					//放大显示开始测评按钮
					initStartTest(startText, main_layout, 1, R.drawable.start_test_normal, R.drawable.rect_test);
				}else if (result.resultType.equalsIgnoreCase(Constants.Domain_userExists)) {
					Intent intent3 = new Intent(IndexActivity.this,RegisterResultActivity.class);
					User user = (User)result.obj;
					intent3.putExtra("entity", user);
					startActivity(intent3);
				}
				break;
			// Each five second tick moves one page: i goes 1, 2, 3, then one idle tick flips
			// ispre; j then goes 2, 1, 0, then one idle tick flips back. Pages 0 to 3 are visited,
			// so four pages are expected.
			case 7:
				if(mScrollLayout != null) {
					if(ispre) {
						i++;
						if(i>3) {
							ispre = false;
							i = 0;
							// break leaves the switch, so this tick snaps nowhere and the backward
							// pass starts on the next tick.
							break;
						}
						mScrollLayout.snapToScreen(i);
					}
					if(!ispre) {
						j = j-1;
						if(j<0) {
							ispre = true;
							j = 3;
							break;
						}
						mScrollLayout.snapToScreen(j);
					}
				}
				break;
			case ImageThread.FAIL:
				if (pro != null) {
					CommonUtil.exitProgressDialog(pro);
				}
				Log.e("IndexActivity","首页左侧Logo图片下载失败！");
				break;
			// Each scroll page takes its background from itemList at the same index; pages without
			// an item keep their own. bm keeps only the last decoded bitmap.
			case ThreadPool.FINISH:
				//添加图片
				RelativeLayout img;
				for (int y = 0; y <mScrollLayout.getChildCount() && y < itemList.size(); y++) {
					BannerItem it = (BannerItem) itemList.get(y);
					// Reads the image file written for this item; if decoding returns null, that
					// page keeps its existing background.
					bm = BitmapFactory.decodeFile(it.getFileName());	//按文件指定路径读取数据
					img = (RelativeLayout) mScrollLayout.getChildAt(y);
						if(bm!=null) {
							img.setBackgroundDrawable(new BitmapDrawable(bm));
						}
					}
				// 第一次处于第一个的时候进行初始化
				if (count >= 0) {
					count = mScrollLayout.getChildCount();	// 获得页数 
					imgs = new ImageView[count]; // 定义数组大小
					for (int i = 0; i < count; i++) { // 循环找到每个控件
							imgs[i] = (ImageView) pointLLayout.getChildAt(i); 
							imgs[i].setEnabled(true);
							imgs[i].setTag(i);
						}
						currentItem = mScrollLayout.getCurScreen();
						// The dot of the page the scroll layout currently shows is disabled to
						// mark it selected.
						imgs[currentItem].setEnabled(false); // 当前页号是被选中的
				}
				// The progress dialog is closed here too, because both the banner reply and the
				// image batch end in this handler.
				CommonUtil.exitProgressDialog(pro);
				break;
			
			}
			
		};
	}; 
	
	/**
	 * Queues one download task per banner item, passing the item's list index so results can be
	 * matched to scroll pages in the same order.
	 */
	void fresh() {
		List<Runnable> rs = new ArrayList<Runnable>();
    	for (int i = 0; i < itemList.size(); i++) {
    		BannerItem item = (BannerItem) itemList.get(i);
    		ImageThread img = new ImageThread(i,1,item.getBannerUrl(),Constants.Domain_getBanner,mhandler);
			rs.add(img);
		}
    	pool = ThreadPool.getThreadPool(2,this);
		// The task count equals the number of items, and the FINISH message is then handled as the
		// end of the whole batch.
		pool.setTaskCount(itemList.size());
		pool.execute(rs);
	}
	
	void showDialog() {
		AlertDialog.Builder build = new AlertDialog.Builder(this,AlertDialog.THEME_HOLO_LIGHT);
		build.setTitle("提示信息");
		build.setMessage("网络连接错误！");
		build.setPositiveButton("重试",new DialogInterface.OnClickListener() {
			
			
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
	
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("主界面"); // 统计页面
		MobclickAgent.onResume(this); // 统计时长
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("主界面");
		MobclickAgent.onPause(this);
	}
	
	/**
	 * Shows a progress dialog and builds a banner request with no parameters; the reply comes back
	 * through onHealthResult as message 1 or 4.
	 */
	void startServer() {
		pro = new ProgressDialog(this);
		CommonUtil.showProgressDialog(pro);
		Map<String, String> params = new HashMap<String, String>();
		server = new TVServer(IndexActivity.this,Constants.URL10,Constants.Domain_getBanner,Constants.Device_Fat,params,this);
	}
	
	@Override
	protected void onStart() {
		 // onStart runs each time the screen becomes visible, so the banner list is requested and
		 // its images reloaded on every return to this screen.
		 startServer();
		 super.onStart();
	}
	/**
	 * 初始化控件
	 */
	private void initView() {
		mScrollLayout = (MyScrollLayout) findViewById(R.id.ScrollLayout);
		pointLLayout = (LinearLayout) findViewById(R.id.llayout);
		// Page changes from the scroll layout come back through OnViewChange to move the selected
		// dot.
		mScrollLayout.SetOnViewChangeListener(this);
	}
	
	/**
	 * 初始化界面按钮事件
	 */
	void init() {
		btnRegister = (Button)findViewById(R.id.topview_userBtn);
		btnRegister.setVisibility(View.VISIBLE);
		btnRegister.setOnClickListener(this);
		btnRegister.setOnFocusChangeListener(this);
		middle_bottom_ln = (LinearLayout) findViewById(R.id.index_middle_bottom_ln);
		helpBtn = (Button) findViewById(R.id.topview_helpBtn);
		homeManage = (Button) findViewById(R.id.index_family);
		homeManage.setOnFocusChangeListener(this);
		startText = (Button) findViewById(R.id.index_test);
		startText.setOnFocusChangeListener(this);
		healthComment = (Button) findViewById(R.id.index_introduce);
		healthComment.setOnFocusChangeListener(this);
		right1 =(Button)findViewById(R.id.index_right1);
		middle_layout = (RelativeLayout) findViewById(R.id.index_middle);
		right_layout = (RelativeLayout) findViewById(R.id.index_right);
		right3 = (Button)findViewById(R.id.index_right3);
		main_layout = (RelativeLayout)findViewById(R.id.rela);
		right5 = (Button)findViewById(R.id.index_right5);
		
		right1.setOnFocusChangeListener(this);
		right3.setOnFocusChangeListener(this);
		right5.setOnFocusChangeListener(this);
		
		helpBtn.setOnClickListener(this);
		helpBtn.setOnFocusChangeListener(this);
		startText.setOnClickListener(this);
		homeManage.setOnClickListener(this);
		healthComment.setOnClickListener(this);
		right1.setOnClickListener(this);
		right3.setOnClickListener(this);
		right5.setOnClickListener(this);
		//初始化按钮图片
		startText.setBackgroundResource(R.drawable.start_test_normal);
		homeManage.setBackgroundResource(R.drawable.home_manage_normal);
		healthComment.setBackgroundResource(R.drawable.health_comment_normal);
		
		right1.setBackgroundResource(R.drawable.yang_normal);
		right3.setBackgroundResource(R.drawable.shi_normal);
		right5.setBackgroundResource(R.drawable.jian_normal);
		
		//获得宽度和高度
		int measureSpec = View.MeasureSpec.makeMeasureSpec(0,View.MeasureSpec.UNSPECIFIED);
		startText.measure(measureSpec, measureSpec);
		homeManage.measure(measureSpec, measureSpec);
		right1.measure(measureSpec, measureSpec);
		right3.measure(measureSpec, measureSpec);
		right5.measure(measureSpec, measureSpec);
		healthComment.measure(measureSpec,measureSpec);
		
		viewTreeObserver = main_layout.getViewTreeObserver();
		viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

			@Override
			public void onGlobalLayout() {
				// Only the first layout pass with a nonzero frame top sets the value; later passes
				// leave it as it is.
				if (statusBarHeight == 0){
					//得到状态栏的高度
					Rect frame = new Rect();
					getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
					statusBarHeight = frame.top;
					Log.e("IndexActivity","IndexActivity :" + statusBarHeight);
				}
			}
		});
	}
	//下载好的图片
	Bitmap bm = null;
	
	/**
	 * 监听滚动，更换主界面上滚动标示小圆点
	 */
	@Override
	public void OnViewChange(int position) {
		setcurrentPoint(position);
	}

	/**
	 * 
	 * 监听滚动时，更换主界面上滚动标示小圆点
	 * @param position
	 */
	private void setcurrentPoint(int position) {
		// Out-of-range positions, and the page that is already selected, leave the dots unchanged;
		// with count at 0, before any dots are built, every position is ignored.
		if (position < 0 || position > count - 1 || currentItem == position) {
			return;
		}
		imgs[currentItem].setEnabled(true);
		imgs[position].setEnabled(false);
		currentItem = position;
	}

	@Override
	public void finish() {
		// Stops the carousel loop and frees the last decoded banner bitmap before the activity
		// closes.
		isRunning = true;
		myThread = null;
		if (bm != null) {
			bm.recycle();
			bm = null;
		}
		super.finish();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		boolean res ;
		// Back is handled on every non-UP event, held-key repeats included, and returns false so
		// the default back handling never runs.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() != KeyEvent.ACTION_UP) {
			checkQuit();
			res = false;
		} else {
			res = super.dispatchKeyEvent(event);
		}
		return res;
	}
	
	void showQuitDialog() {
		AlertDialog.Builder build = new AlertDialog.Builder(this,AlertDialog.THEME_HOLO_LIGHT);
		build.setTitle("提示信息");
		build.setMessage("确定退出应用？");
		build.setPositiveButton("确定",new DialogInterface.OnClickListener() {
			
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				// Closes all activities registered with CloseActivityClass, including this one,
				// which was added in onCreate.
				CloseActivityClass.getInstance().exit();
			}
		});
		build.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.cancel();
				// Cancelling resets the count, so the next back press shows the dialog again
				// instead of exiting.
				backtime =0;
			}
		});
		build.create().show();
	}
	
	/**
	 * 监听back键的方法 Activity退出事件 
	 */
	void checkQuit() {
		// First press opens the confirm dialog; a second press while the count is not reset exits
		// at once.
		backtime++;
		if(backtime ==1) {
			showQuitDialog();
		} else {
			if (backtime >=2) {
				CloseActivityClass.getInstance().exit();
			}
		}
	}
	
	/**
	 * 检验是否注册了
	 */
	void checkUserExists() {
		pro = new ProgressDialog(this);
		CommonUtil.showProgressDialog(pro);
		Map<String, String> params = new HashMap<String, String>();
		// The server checks registration by the device number; the reply is handled in the
		// Domain_userExists branch of case 4.
		params.put("serialNo", CommonUtil.getDeviceNum(this));
		server = new TVServer(IndexActivity.this, Constants.URL22, Constants.Domain_userExists, Constants.Device_Fat,params, this);
	}

	/**
	 * 按钮事件监听
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.index_test: // 开始测评
			// Clears any highlight overlay first so it does not stay drawn over the screen being
			// left.
			small(main_layout);
			boolean isConnected = CommonUtil.isEnabledNetWork(this);
			if (isConnected) {
				Intent intent = new Intent(this,AddTestRecordActivity.class);
				// Records this screen as the previous one and marks the test as started from the
				// main screen before opening the test screen.
				SPUtil.getInstance(IndexActivity.this).putString(SPUtil.preflag,SPUtil.IndexActivity);
				SPUtil.getInstance(this).putString(SPUtil.main_test, "true");
				startActivity(intent);
			} else {
				Toast.makeText(this, "请检查您的网络！", 2000).show();
			}
			break;
		case R.id.index_family: // 家庭档案
			small(main_layout);
			isConnected = CommonUtil.isEnabledNetWork(this);
			if (isConnected) {
				Intent intent1 = new Intent(IndexActivity.this,
						FamilyListActivity.class);
				startActivity(intent1);
				SPUtil.getInstance(this).putString(SPUtil.preflag, "IndexActivity");
				// Unlike the other targets, family records close this activity, which also stops
				// the carousel thread.
				finish();
			} else {
				Toast.makeText(this, "请检查您的网络！", 2000).show();
			}
			break;
			
		case R.id.index_introduce: // 健康服务
			// Health service opens without clearing the overlay, passing flag "right1" to
			// HealthServiceMainActivity.
			Intent intentRight1 = new Intent(this, HealthServiceMainActivity.class);
			intentRight1.putExtra("flag", "right1");
			startActivity(intentRight1);
			break;
		case R.id.index_right3:
			small(main_layout);
			Intent intentItem3 = new Intent(this,HealthItemActivity.class);
			intentItem3.putExtra("flag", "right2");
			startActivity(intentItem3);
			break;
		case R.id.index_right1:
			small(main_layout);
			Intent intentItem1 = new Intent(this,HealthItemActivity.class);
			intentItem1.putExtra("flag", "right1");
			startActivity(intentItem1);
			break;
		case R.id.index_right5:
			small(main_layout);
			Intent intentItem5 = new Intent(this,HealthItemActivity.class);
			intentItem5.putExtra("flag", "right3");
			startActivity(intentItem5);
			break;
		case R.id.topview_userBtn:	/**注册按钮*/
			small(main_layout);
			// An empty stored user id means no one is logged in, so login opens; otherwise the
			// registration result screen opens.
			if(SPUtil.getInstance(this).getString(SPUtil.USER_ID,"").equals("")) {
				Intent intent2 = new Intent(this, LoginActivity.class);
				intent2.putExtra("comefrom", "IndexActivity");
				startActivity(intent2);
			} else {
				Intent intent2 = new Intent(this,RegisterResultActivity.class);
				startActivity(intent2);
			}
			break;
		case R.id.topview_helpBtn:
			small(main_layout);
			SPUtil.getInstance(IndexActivity.this).putString(SPUtil.preflag, SPUtil.IndexActivity);
			Intent intent4 = new Intent(this,HelpActivity.class);
			startActivity(intent4);
			break;
		default:
			break;
		}
	}

	@Override
	public void onHealthResult(int msg, Object obj) {
		// Called from the server's callback; posting to mhandler moves the result onto the main
		// thread, with msg as the message code.
		mhandler.sendMessage(mhandler.obtainMessage(msg, obj));
	}

	@Override
	public void callImageBack(int msg, Object obj) {
		mhandler.sendMessage(mhandler.obtainMessage(msg, obj));
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		switch (v.getId()) {
		case R.id.index_test:
			// Gaining focus removes the old overlay and draws a new one over this button; losing
			// focus does nothing here, because the next focused button clears it.
			if (hasFocus) {
				small(main_layout);
				scaleview(startText, main_layout, R.drawable.start_test_normal, R.drawable.rect_test);
			} 
			break;
		case R.id.index_family:
			if (hasFocus) {
				small(main_layout);
				scaleview(homeManage, main_layout, R.drawable.home_manage_normal,R.drawable.rect_middle_bottom);
			}
			break;
		case R.id.index_introduce:
			if (hasFocus) {
				small(main_layout);
				scaleview(healthComment, main_layout, R.drawable.health_comment_normal,R.drawable.rect_middle_bottom);	
			}
			break;
		case R.id.index_right3:
			if (hasFocus) {
				small(main_layout);
				scaleview(right3, main_layout, R.drawable.shi_normal, R.drawable.rect_test);
			}
			break;
		case R.id.index_right1:
			if (hasFocus) {
				small(main_layout);
				scaleview(right1, main_layout, R.drawable.yang_normal,	R.drawable.rect_test);
			}
			break;
		case R.id.index_right5:
			if (hasFocus) {
				small(main_layout);
				scaleview(right5, main_layout, R.drawable.jian_normal,R.drawable.rect_test);
			}
			break;
		// Any other view, such as the top bar buttons, clears the overlay on every focus change.
		default:
			small(main_layout);
			break;
				}
			}
	
	/**
	 * Like scaleview, but with flag 1 it first moves focus to the start button once that button
	 * has a nonzero screen position. backId is not read.
	 */
	void initStartTest(Button child, ViewGroup parent , int flag ,int resId,int backId) {
		int h = child.getMeasuredHeight();
		int w = child.getMeasuredWidth();
		int[] location = new int[2];
		child.getLocationOnScreen(location);	
		// 把child控件在全局左边通过int[] location传出来,利用copyV控件在Layout上面画出来
		int x = location[0];		//X坐标
		int y = location[1];
		if(flag ==1) {
			if(x!=0 && y!=0) {
				startText.requestFocus();
				startText.setFocusable(true);
			}
		}
		// If the focus request above fires onFocusChange, the copy that call draws is removed
		// here, so only one overlay remains.
		if(copyV!=null) {
			parent.removeView(copyV);
			parent.postInvalidate();
		}
		copyV = new Button(this);
		copyV.setBackgroundResource(resId);
		copyV.setText(child.getText());
		copyV.setTextColor(child.getTextColors());
		copyV.setTextSize(TypedValue.COMPLEX_UNIT_PX, child.getTextSize());
		RelativeLayout.LayoutParams lps = new RelativeLayout.LayoutParams(w,h);
		// Screen coordinates become margins in parent: a button at screen (200, 330) with a 30
		// pixel status bar gets left 200 and top 300.
		lps.setMargins(x, y - statusBarHeight, 0,0);		
		copyV.setLayoutParams(lps);
		parent.addView(copyV);			//添加copyV,不删除copy,直接添加，使用removeView删除
		parent.postInvalidate();
		
		//放大动画初始化赋值
		ScaleAnimation zoomAnimation = new ScaleAnimation(1.0f, 1.15f,1.0f, 1.15f, 
				Animation.RELATIVE_TO_SELF, 0.5f,Animation.RELATIVE_TO_SELF, 0.5f);
		// The copy grows from 1.0 to 1.15 around its centre, so a 200 pixel wide button shows as
		// 230, spreading 15 pixels each side, and fill-after keeps it enlarged.
		zoomAnimation.setDuration(300);		//动画执行时间
		zoomAnimation.setInterpolator(new AccelerateInterpolator());
		//表示动画执行完之后停留在动画执行结束的状态，不然动画执行完之后又回到了原来的位置
		zoomAnimation.setFillAfter(true);
		copyV.startAnimation(zoomAnimation);	//开始执行动画	
	}
	
	/**
	 * Replaces any existing overlay with a new button carrying the child's text, colour and size,
	 * placed at the child's spot and zoomed to 1.15; backId is not read.
	 */
	void scaleview(Button child, ViewGroup parent , int resId,int backId) {
		int h = child.getMeasuredHeight();
		int w = child.getMeasuredWidth();
		int[] location = new int[2];
		child.getLocationOnScreen(location);	
	
		int x = location[0];		//X坐标
		int y = location[1]; 		//Y坐标
		if(copyV!=null) {
			parent.removeView(copyV);
			parent.postInvalidate();
		}
		copyV = new Button(this);
		copyV.setBackgroundResource(resId);
		copyV.setText(child.getText());
		copyV.setTextColor(child.getTextColors());
		copyV.setTextSize(TypedValue.COMPLEX_UNIT_PX, child.getTextSize());
		RelativeLayout.LayoutParams lps = new RelativeLayout.LayoutParams(w,h);
		lps.setMargins(x, y - statusBarHeight, 0,0);		
		copyV.setLayoutParams(lps);
		parent.addView(copyV);			
		parent.postInvalidate();
		ScaleAnimation zoomAnimation = new ScaleAnimation(1.0f, 1.15f,1.0f, 1.15f, 
				Animation.RELATIVE_TO_SELF, 0.5f,Animation.RELATIVE_TO_SELF, 0.5f);
		zoomAnimation.setDuration(300);		//动画执行时间
		zoomAnimation.setInterpolator(new AccelerateInterpolator());
		zoomAnimation.setFillAfter(true);
		copyV.startAnimation(zoomAnimation);
	}

	/**
	 * Does nothing when no overlay exists; otherwise starts a shrink animation on the copy and
	 * then detaches it.
	 */
	void small(ViewGroup parent) {
		if(copyV != null) {
			ScaleAnimation narrowAnimation = new ScaleAnimation(1.15f, 1.0f,1.15f, 1.0f, 
					Animation.RELATIVE_TO_SELF, 0.5f,Animation.RELATIVE_TO_SELF, 0.5f);
			narrowAnimation.setDuration(300);
			narrowAnimation.setInterpolator(new AccelerateInterpolator());
			narrowAnimation.setFillAfter(true);
			copyV.startAnimation(narrowAnimation);
			
			parent.removeView(copyV);
			parent.postInvalidate();
			// Clearing the reference lets the next scaleview or initStartTest add a fresh copy
			// without trying to remove a detached one.
			copyV = null;
		}	
	}
}
