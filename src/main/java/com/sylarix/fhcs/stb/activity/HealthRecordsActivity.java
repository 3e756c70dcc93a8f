/*
 * Shows one family member's stored health measurements for one device type at a time, as a paged
 * line chart and a panel with the selected record's values. Choosing a device tab, by click or by
 * focus, sets deviceType and calls getService, which clears the cached records and builds a
 * TVServer query. The answer comes back through onHealthResult and mHandler, which fill
 * HealthRecodesList. initViewData then turns those records into chart points for the selected
 * sub-tab, initDrawView draws one page of them, and initResultData fills the panel. currentPage
 * and currentPosition together locate the selected record, whose list index is currentPosition +
 * (currentPage - 1) * LineAdapter.pageSize.
 */
package com.sylarix.fhcs.stb.activity;

import static com.sylarix.fhcs.stb.constant.Constants.CharView_X_Value_Type_TIMESTR;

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
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylarix.fhcs.stb.R;
import com.sylarix.fhcs.stb.adapter.LineAdapter;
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
import com.sylarix.fhcs.stb.bean.TemperatureDevice;
import com.sylarix.fhcs.stb.constant.Constants;
import com.sylarix.fhcs.stb.util.CloseActivityClass;
import com.sylarix.fhcs.stb.util.CommonUtil;
import com.sylarix.fhcs.stb.util.SPUtil;
import com.sylarix.fhcs.stb.view.MyChartView;
import com.sylarix.fhcs.stb.view.MyChartView.Mstyle;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The lint suppression covers mHandler, an anonymous Handler subclass declared inside the
 * activity. The activity is also the listener for clicks, focus changes and TVServer results.
 */
@SuppressLint("HandlerLeak")
public class HealthRecordsActivity extends Activity implements OnClickListener,
        OnFocusChangeListener, IHealthResult {

    /**
     * Log tag used only by the request-error branch of mHandler.
     */
    private final String Tag = "HealthRecordsActivity";
    /**
     * Number of chart pages for the loaded records, the ceiling of size / pageSize. It is set when
     * records arrive and again on every next-point press, and initDrawView shows it as the
     * denominator of the page label. With 10 records and a page size of 4 it is 3.
     */
    int pageCount = 0;

    // 控件 --tab 记录
    private Button btnTabJKC;
    private Button btnTabZFY;
    private Button btnTabXYJ;
    private Button btnTabXTY;
    private Button btnTabEWQ;
    private Button btnTabJBQ;

    /**
     * Row holding the four sub-tab buttons that choose which measure of a device is charted. It is
     * shown for the fat monitor, blood pressure and pedometer devices and hidden for the others.
     */
    private LinearLayout record_layout_tab;
    private Button btnLittleTab1;
    private Button btnLittleTab2;
    private Button btnLittleTab3;
    private Button btnLittleTab4;

    // 上一次测量结果
    private TextView record_tv_count;
    private TextView record_tv_time;
    /**
     * Value rows of the result panel. initResultData fills as many as the current device has
     * values and hides the rest with GONE.
     */
    private TextView record_tv_result1;
    private TextView record_tv_result2;
    private TextView record_tv_result3;
    private TextView record_tv_result4;

    // 上一次结果 图像显示
    private Button record_btn_total;
    /**
     * Page buttons (first1/next1) and point buttons (first2/next2). All four only act when records
     * are loaded, and onFocusChange enlarges whichever point button has focus.
     */
    private Button btnPrevious;
    private Button btnNext;
    private Button btnPrevious2;
    private Button btnNext2;
    /**
     * Chart that receives one page of points through SetTuView and highlights the selected point
     * through updateCurrentPoint.
     */
    private MyChartView recordChartView;

    // 成员区域
    private ImageView ivIcon;
    private TextView tvIcon;
    private TextView tvUserId;

    /**
     * 1-based page shown on the chart. A fromFirst draw of an empty list sets it to 0, and the
     * device-switch methods put it back to 1.
     */
    private int currentPage = 1;
    /**
     * 0-based slot of the selected point within the current page. The point buttons treat 3 as the
     * last slot of a page.
     */
    private int currentPosition = 0;
    /**
     * Query object for the current device. mHandler calls setStop(true) on it when either a
     * success or an error result arrives.
     */
    private TVServer server;

    /**
     * Overwritten in onCreate from the launching intent. It is sent as familyMemberRoleName and
     * used with strGender to choose the avatar.
     */
    private String strRoleName = "奶奶";

    /**
     * Replaced on every request in getService, so only the latest dialog is referenced and
     * dismissed by mHandler.
     */
    private ProgressDialog progressDialog;
    /**
     * Records of the selected device in the order the server returned them. getService clears the
     * list on every device switch, and only mHandler refills it.
     */
    private List<HealthArchive> HealthRecodesList = new ArrayList<HealthArchive>();

    /**
     * Device code, "1" to "6", that selects the request endpoint, the record subclass cast in
     * initViewData and initResultData, and the chart arguments. It is static, so every instance
     * shares it. onStart sets it back to "1" each time the screen starts.
     */
    private static String deviceType = "1"; // 默认为脂肪仪
    /**
     * Selected sub-tab, 1 to 4, which picks the record field that becomes each point's y value.
     * The device-switch methods leave it alone; mHandler resets it to 1 when a result with or
     * without records arrives.
     */
    private int littleTab = 1; // 默认为小标1，

    private HashMap<Object, Double> map;

    /**
     * Gender code from the intent, "1" when empty. It is only used to pick the avatar image.
     */
    private String strGender = "1"; // 默认性别

    /**
     * Text sizes for the selected and unselected sub-tab. onCreate lowers them to 28 and 20 when
     * the screen is exactly 1080 pixels high.
     */
    private float sizeBig = 30;
    private float sizelittle = 22;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_healthrecords);

        // The member is kept only to be handed back to RoleInfoActivity when Back is pressed.
        fm = (FamilyMember) getIntent().getSerializableExtra("entity");

        // 得到roleName
        strRoleName = getIntent().getExtras().getString("roleName");
        strGender = getIntent().getExtras().getString("gender");
        // Empty extras fall back to fixed defaults, so the avatar lookup and the request
        // parameters always get a non-empty value.
        if (strRoleName.equals("")) {
            strRoleName = "爷爷";
        }
        if (strGender.equals("")) {
            strGender = "1";
        }

        // Screen height picks the sub-tab text sizes. Exactly 1080 gives 28 and 20, and any other
        // height gives 30 and 22.
        DisplayMetrics mDisplayMetrics = new DisplayMetrics();
        //noinspection deprecation
        getWindowManager().getDefaultDisplay().getMetrics(mDisplayMetrics);
        int height  = mDisplayMetrics.heightPixels;
        System.out.println(height + "aa");
        
        if(height == 1080){
            
            sizeBig = 28;
            sizelittle = 20;
        }else{
            sizeBig = 30;
            sizelittle = 22;
        }
        // Views must be bound here, before onStart, because changeZFY in onStart already sets text
        // on the sub-tab buttons.
        init();
        CloseActivityClass.getInstance().addActivity(this);
    }

    @Override
    protected void onStart() {

        // Each start loads the fat-monitor records and resets the sub-tab and point-button styles.
        // initTab requests focus on that tab before its focus listener is set, so this call is
        // what starts the first query.
        changeZFY();
        changeLittleTab_next_pre();
        super.onStart();
    }
    
    @Override
    public void onResume() {
        super.onResume();
        // onPageStart here pairs with onPageEnd in onPause under the same page name.
        MobclickAgent.onPageStart("健康档案界面");
        MobclickAgent.onResume(this);
    }
    
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("健康档案界面");
        MobclickAgent.onPause(this);
    }

    /**
     * Starts a query for the current deviceType. It clears both caches first, so until mHandler
     * receives the answer, any redraw sees no records. This activity is passed as the last
     * TVServer argument, and results return through onHealthResult.
     */
    private void getService() {

        if (viewData != null) {
            viewData.clear();
        }

        if (HealthRecodesList != null) {
            HealthRecodesList.clear();
        }
     
        // A new dialog per request. The field then refers only to the latest one, which is the one
        // mHandler dismisses.
        progressDialog = new ProgressDialog(this);
        CommonUtil.showProgressDialog(progressDialog);

        Map<String, String> map = new HashMap<String, String>();
        // A stored user id takes precedence. Without one, the device number from CommonUtil is
        // sent as serialNo, and the other key is always sent as an empty string.
        String userId = SPUtil.getInstance(this).getString(SPUtil.USER_ID, "");
        if (userId != null && !userId.equals("")) {
            map.put("serialNo", "");
            map.put("userId", userId);
        } else {
            map.put("serialNo", CommonUtil.getDeviceNum(HealthRecordsActivity.this));
            map.put("userId", "");
        }
        // healthArchiveSize is sent as the pixel size of the dimen_15_dip resource on this screen,
        // so it varies with display density.
        map.put("healthArchiveSize", String.valueOf(getResources().getDimensionPixelSize(R.dimen.dimen_15_dip)));
        map.put("deviceType", deviceType);
        map.put("familyMemberRoleName", strRoleName);

        // Each device code maps to its own endpoint constant. A code outside "1" to "6" creates no
        // new TVServer and leaves the previous one in the field.
        if (deviceType.equals("1")) { // 脂肪仪
            server = new TVServer(this, Constants.URL,
                    Constants.Domain_getRecords, Constants.Device_Fat, map,
                    this);
        } else if (deviceType.equals("2")) { // 健康秤
            server = new TVServer(this, Constants.URL,
                    Constants.Domain_getRecords, Constants.Device_BalanceDevice,
                    map, this);
        } else if (deviceType.equals("4")) { // 血糖仪
            server = new TVServer(this, Constants.URL,
                    Constants.Domain_getRecords, Constants.Device_BloodGlucose,
                    map, this);
        } else if (deviceType.equals("3")) { // 血压计
            server = new TVServer(this, Constants.URL,
                    Constants.Domain_getRecords,
                    Constants.Device_BloodPressure, map, this);
        } else if (deviceType.equals("5")) { // 额温枪
            server = new TVServer(this, Constants.URL,
                    Constants.Domain_getRecords, Constants.Device_Temperature,
                    map, this);
        } else if (deviceType.equals("6")) { // 计步器
            server = new TVServer(this, Constants.URL,
                    Constants.Domain_getRecords, Constants.Device_Pedometer,
                    map, this);
        }
    }

    // region -- 初始化视图
    private void init() {
        // 初始化头像及成员名称
        initTopView();
        // 初始最下面health档案
        initBottomView();
        // 初始化tab栏设备及tab栏项
        initTab();
        // 初始化曲线工具
        initChartView();

        // All views are bound by the end of init. The first data load happens later, in onStart.
        initResult();
    }

    private void initTopView() {
        // Avatar and caption both come from the role name; the image also depends on gender
        // through CommonUtil.ImageId.
        ivIcon = (ImageView) findViewById(R.id.record_iv_person);
        tvIcon = (TextView) findViewById(R.id.record_tv_person);

        // 通过传递的值来设定图片
        ivIcon.setBackgroundResource(CommonUtil.ImageId(strRoleName, strGender));
        tvIcon.setText(strRoleName);
    }

    private void initBottomView() {

    }

    /**
     * Binds the six device tabs and the four sub-tabs. Clicks and focus changes on every one of
     * them are routed to onClick and onFocusChange.
     */
    private void initTab() {
        btnTabJKC = (Button) findViewById(R.id.record_btn_jiankangcheng);
        btnTabZFY = (Button) findViewById(R.id.record_btn_zhifangyi);
        btnTabXYJ = (Button) findViewById(R.id.record_btn_xueyaji);
        btnTabXTY = (Button) findViewById(R.id.record_btn_xuetangyi);
        btnTabEWQ = (Button) findViewById(R.id.record_btn_ewenqiang);
        btnTabJBQ = (Button) findViewById(R.id.record_btn_jibuqi);

        record_layout_tab = (LinearLayout) findViewById(R.id.record_layout_tab);

        btnLittleTab1 = (Button) findViewById(R.id.record_btn_littletab1);
        btnLittleTab2 = (Button) findViewById(R.id.record_btn_littletab2);
        btnLittleTab3 = (Button) findViewById(R.id.record_btn_littletab3);
        btnLittleTab4 = (Button) findViewById(R.id.record_btn_littletab4);

        // Focus is requested before any focus listener is attached, so this does not run
        // onFocusChange.
        btnTabZFY.requestFocus();

        btnTabJKC.setOnClickListener(this);
        btnTabZFY.setOnClickListener(this);
        btnTabXYJ.setOnClickListener(this);
        btnTabXTY.setOnClickListener(this);
        btnTabEWQ.setOnClickListener(this);
        btnTabJBQ.setOnClickListener(this);
        btnTabJKC.setOnFocusChangeListener(this);
        btnTabZFY.setOnFocusChangeListener(this);
        btnTabXYJ.setOnFocusChangeListener(this);
        btnTabXTY.setOnFocusChangeListener(this);
        btnTabEWQ.setOnFocusChangeListener(this);
        btnTabJBQ.setOnFocusChangeListener(this);

        btnLittleTab1.setOnClickListener(this);
        btnLittleTab2.setOnClickListener(this);
        btnLittleTab3.setOnClickListener(this);
        btnLittleTab4.setOnClickListener(this);
        btnLittleTab1.setOnFocusChangeListener(this);
        btnLittleTab2.setOnFocusChangeListener(this);
        btnLittleTab3.setOnFocusChangeListener(this);
        btnLittleTab4.setOnFocusChangeListener(this);

    }

    private void initResult() {
        record_tv_count = (TextView) findViewById(R.id.record_tv_count);

        record_tv_time = (TextView) findViewById(R.id.record_tv_time);

        record_tv_result1 = (TextView) findViewById(R.id.record_tv_result1);
        record_tv_result2 = (TextView) findViewById(R.id.record_tv_result2);
        record_tv_result3 = (TextView) findViewById(R.id.record_tv_result3);
        record_tv_result4 = (TextView) findViewById(R.id.record_tv_result4);

    }

    /**
     * Binds the page and point buttons and sets up an empty chart before any data arrives.
     */
    private void initChartView() {
        record_btn_total = (Button) findViewById(R.id.record_btn_total);
        btnPrevious = (Button) findViewById(R.id.record_btn_first1);
        btnNext = (Button) findViewById(R.id.record_btn_next1);

        btnPrevious2 = (Button) findViewById(R.id.record_btn_first2);
        btnNext2 = (Button) findViewById(R.id.record_btn_next2);

        recordChartView = (MyChartView) findViewById(R.id.record_chartview);

        btnPrevious.setOnClickListener(this);
        btnNext.setOnClickListener(this);
        btnPrevious2.setOnClickListener(this);
        btnNext2.setOnClickListener(this);
        btnPrevious2.setOnFocusChangeListener(this);
        btnNext2.setOnFocusChangeListener(this);
        btnPrevious.setOnFocusChangeListener(this);
        btnNext.setOnFocusChangeListener(this);

        // Uses the same arguments as the fat monitor's first sub-tab in initCHUSHI and
        // initDrawView, except the boolean, which is false here and true in every later call.
        recordChartView.SetTuView(null, 80, 10, "", "", false, CharView_X_Value_Type_TIMESTR);
        recordChartView.setMargint(20);
        recordChartView.setMarginb(50);
        recordChartView.setMstyle(Mstyle.Line);
    }
    // endregion

    private void initCHUSHI() {
        // Resets to the no-records state. It goes to the first page and slot, empties both caches,
        // draws an empty chart with the current device's arguments and blanks the result panel. It
        // runs when a query returns no records, when a query fails, and from initResultData when
        // the list is empty.
        currentPosition = 0;
        currentPage = 1;
        if (viewData != null) {
            viewData.clear();
        }

        if (HealthRecodesList != null) {
            HealthRecodesList.clear();
        }

        // This argument table must match the one in initDrawView, so that an empty chart and a
        // filled one are set up with the same arguments for each device and sub-tab.
        if (deviceType.equals("1")) { // 脂肪仪
            if (littleTab == 1) { // 水分率
                recordChartView.SetTuView(null, 80, 10, "", "", true, CharView_X_Value_Type_TIMESTR);
            } else if (littleTab == 2) { // 肌肉量
                recordChartView.SetTuView(null, 60, 10, "", "", true, CharView_X_Value_Type_TIMESTR);
            } else if (littleTab == 3) { // 脂肪率
                recordChartView.SetTuView(null, 49, 7, "", "", true, CharView_X_Value_Type_TIMESTR);
            } else if (littleTab == 4) { // 内脏脂肪
                recordChartView.SetTuView(null, 24, 3, "", "", true, CharView_X_Value_Type_TIMESTR);
            }
        } else if (deviceType.equals("2")) { // 健康秤
            recordChartView.SetTuView(null, 160, 20, "", "", true, CharView_X_Value_Type_TIMESTR);
        } else if (deviceType.equals("4")) { // 血糖仪
            recordChartView.SetTuView(null, 10, 1, "", "", true, CharView_X_Value_Type_TIMESTR);
        } else if (deviceType.equals("3")) { // 血压计
            if (littleTab == 1) { // 低压
                recordChartView.SetTuView(null, 240, 30, "", "", true, CharView_X_Value_Type_TIMESTR);
            } else if (littleTab == 2) { // 高压
                recordChartView.SetTuView(null, 240, 30, "", "", true, CharView_X_Value_Type_TIMESTR);
            } else if (littleTab == 3) { // 脉搏
                recordChartView.SetTuView(null, 160, 40, "", "", true, CharView_X_Value_Type_TIMESTR);
            }
        } else if (deviceType.equals("5")) { // 额温枪
            recordChartView.SetTuView(null, 45, 5, "", "", true, CharView_X_Value_Type_TIMESTR);
        } else if (deviceType.equals("6")) { // 计步器
            if (littleTab == 1) { // 步数
                recordChartView.SetTuView(null, 30000, 5000, "", "", true, CharView_X_Value_Type_TIMESTR);
            } else if (littleTab == 2) { // 卡洛里
                recordChartView.SetTuView(null, 3000, 500, "", "", true, CharView_X_Value_Type_TIMESTR);
            } else if (littleTab == 3) { // 距离
                recordChartView.SetTuView(null, 10, 2, "", "", true, CharView_X_Value_Type_TIMESTR);
            }
        } else { // 都不是，就用其他数
            recordChartView.SetTuView(null, 100, 20, "", "", true, CharView_X_Value_Type_TIMESTR);
        }
        recordChartView.setMargint(20);
        recordChartView.setMarginb(50);
        recordChartView.setMstyle(Mstyle.Line);
        recordChartView.invalidate();

        // The page label record_btn_total is not changed here, so it keeps whatever initDrawView
        // last wrote.
        record_tv_count.setText("当前测量结果");
        record_tv_time.setText("");
        record_tv_result1.setText("");
        record_tv_result2.setText("");
        record_tv_result3.setText("");
        record_tv_result4.setText("");
    }

    /**
     * Device tabs start a new query, and mHandler draws the results later. Sub-tabs redraw from
     * the records already loaded. The four chart buttons move through pages and points, and after
     * each move the panel is refilled from the record at currentPosition + (currentPage - 1) *
     * pageSize.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.record_btn_jiankangcheng: // 健康秤
                            // changeJKC has just reset currentPosition to 0, so the chart
                            // highlight goes to the first slot while the query is pending.
                            changeJKC();
                            changeLittleTab_next_pre();
                            recordChartView.updateCurrentPoint(currentPosition);
                            recordChartView.updateCurrentPoint(currentPosition);
                           
                break;
            case R.id.record_btn_zhifangyi: // 脂肪仪
                changeZFY();
                changeLittleTab_next_pre();
                break;
            case R.id.record_btn_xueyaji: // 血压计
                changeXYJ();
                changeLittleTab_next_pre();
                break;
            case R.id.record_btn_xuetangyi:
                changeXTY();
                changeLittleTab_next_pre();
                break;
            case R.id.record_btn_ewenqiang: // 额温枪
                changeEWQ();
                changeLittleTab_next_pre();
                break;
            case R.id.record_btn_jibuqi: // 计步器
                changeJBQ();
                changeLittleTab_next_pre();
                break;
            case R.id.record_btn_littletab1:
                // littleTab must be set before initViewData, because it picks the record field
                // used as y. No request is made: the loaded records are reused, and the last page
                // is drawn with its last point selected.
                changeLittleTab1();
                littleTab = 1;
                initViewData();
                initDrawView("fromFirst");
                change_next_pre();
                break;
            case R.id.record_btn_littletab2:
                changeLittleTab2();
                littleTab = 2;
                initViewData();
                initDrawView("fromFirst");
                change_next_pre();
                break;
            case R.id.record_btn_littletab3:
                changeLittleTab3();
                littleTab = 3;
                initViewData();
                initDrawView("fromFirst");
                change_next_pre();
                break;
            case R.id.record_btn_littletab4:
                changeLittleTab4();
                littleTab = 4;
                initViewData();
                initDrawView("fromFirst");
                change_next_pre();
                break;
            case R.id.record_btn_first1: // 上一页
                // 没有记录
                if (HealthRecodesList.size() != 0) {
                    // 当前不是第一页
                    if (currentPage != 1) {
                        // fromPre draws the previous page and selects its first point, and
                        // updateLastPointFor1 shows that point in the panel. The index computed
                        // below lands on the same record.
                        currentPage--;
                        initDrawView("fromPre");
                        int rightIndex3 = currentPosition
                                + (currentPage - 1) * LineAdapter.pageSize;
                        Log.e("Records " + "rightindex3", "rightindex :"
                                + rightIndex3);
                        initResultData(rightIndex3);
                    }
                }
                break;
            case R.id.record_btn_first2: // 上一个点
                if (HealthRecodesList.size() != 0) {
                    // Stepping left past slot 0 moves to slot 3 of the previous page; on page 1
                    // the slot stays at 0. With a page size of 4, page 2 slot 0 becomes page 1
                    // slot 3, which is record index 3.
                    currentPosition--;
                    if (currentPosition < 0 && currentPage > 1) {
                        currentPosition = 3;
                        currentPage--;
                        // fromCountPrePage selects the last point of the redrawn page, setting
                        // currentPosition to that page's point count minus 1.
                        initDrawView("fromCountPrePage");
                    } else {
                        if (currentPosition < 0) {
                            currentPosition = 0;
                            currentPage = 1;
                        }
                        recordChartView.updateCurrentPoint(currentPosition);
                    }
                    int rightIndex2 = currentPosition
                            + (currentPage - 1) * LineAdapter.pageSize;
                    Log.e("Records " + "rightindex2", "rightindex :"
                            + rightIndex2);
                    initResultData(rightIndex2);
                }
                break;
            case R.id.record_btn_next2: // 下一个点

                if (HealthRecodesList.size() != 0) {
                    // A press has three outcomes. A slot past 3 on an inner page moves to slot 0
                    // of the next page. An index past the last record on the last page is clamped
                    // to the last record. Otherwise only the highlight moves.
                    currentPosition++;
                    int size = HealthRecodesList.size();
                    // Number of records on a partial last page, and 0 when the last page is full.
                    int pageLost = size % LineAdapter.pageSize;
                    pageCount = size % LineAdapter.pageSize == 0 ? size / LineAdapter.pageSize : size / LineAdapter.pageSize + 1;
                    if (currentPosition > 3 && currentPage < pageCount) {
                        currentPage++;
                        currentPosition = 0;
                        initDrawView("fromCountNextPage");
                    } else if (currentPosition
                            + (currentPage - 1)
                            * LineAdapter.pageSize > size - 1
                            && currentPage >= pageCount) {
                        // With 10 records and a page size of 4, pageCount is 3 and pageLost is 2.
                        // On page 3 slot 1, a press gives slot 2, which is index 10, past the end,
                        // so the slot goes back to 1. When pageLost is 0, the slot set here is -1,
                        // but initDrawView replaces it with the page's last slot, and rightIndex
                        // below uses that value.
                        currentPage = pageCount;
                        currentPosition = pageLost - 1;
                        initDrawView("fromCountNextLastPoint");
                    } else if (currentPosition <= 3) {
                        recordChartView.updateCurrentPoint(currentPosition);
                    }
                    int rightIndex = currentPosition
                            + (currentPage - 1) * LineAdapter.pageSize;
                    Log.e("Records " + "rightindex", "rightindex :"
                            + rightIndex);
                    initResultData(rightIndex);

                }
                break;
            case R.id.record_btn_next1: // 下一页

                if (HealthRecodesList.size() != 0) {
                    int lastPage;
                    // lastPage is the same ceiling as pageCount. At or past it, the press only
                    // pins currentPage and leaves the chart and panel unchanged.
                    if (HealthRecodesList.size() % LineAdapter.pageSize != 0) {
                        lastPage = HealthRecodesList.size()
                                / LineAdapter.pageSize + 1;
                    } else {
                        lastPage = HealthRecodesList.size()
                                / LineAdapter.pageSize;
                    }
                    if (currentPage >= lastPage)// 当前显示为最后一页
                    {
                        currentPage = lastPage;
                        break;
                    }

                    // fromNext selects the first point of the new page, so rightIndex4 lands on
                    // that page's first record.
                    currentPage++;
                    initDrawView("fromNext");
                    int rightIndex4 = currentPosition
                            + (currentPage - 1) * LineAdapter.pageSize;
                    Log.e("Records " + "rightindex4", "rightindex :"
                            + rightIndex4);
                    initResultData(rightIndex4);
                }
                break;
        }
    }

    // region--各服务的改变及切换

    void changeJBQ() { // 计步器
        // Switching device resets the page and slot, relabels the sub-tabs (three for the
        // pedometer, with the fourth hidden by GONE), highlights the first one and starts a new
        // query. littleTab itself is reset to 1 only when the answer reaches mHandler.
        deviceType = "6";
        currentPosition = 0;
        currentPage = 1;
        record_layout_tab.setVisibility(View.VISIBLE);
        btnLittleTab1.setText("步  数");
        Log.e("Records ", "Records " + btnLittleTab1.getTextSize());
        btnLittleTab1.setTextColor(getResources().getColor(
                R.color.record_tabsmall_focus));
        btnLittleTab1.setTextSize(sizeBig);
        Log.e("Records ", "Records " + btnLittleTab1.getTextSize());
        btnLittleTab2.setText("卡路里");
        btnLittleTab3.setText("距  离");
        btnLittleTab4.setVisibility(View.GONE);
        getService();
    }

    private void changeJKC() { // 健康秤
        // Single-measure devices hide the whole sub-tab row with INVISIBLE, which keeps its layout
        // space. initViewData and initDrawView then ignore littleTab for this device.
        deviceType = "2";
        currentPosition = 0;
        currentPage = 1;
        record_layout_tab.setVisibility(View.INVISIBLE);
        getService();
    }

    private void changeZFY() { // 脂肪仪
        // The fat monitor uses all four sub-tabs, so the fourth is made visible again after the
        // pedometer or blood-pressure switch hid it.
        deviceType = "1";
        currentPosition = 0;
        currentPage = 1;
        record_layout_tab.setVisibility(View.VISIBLE);
        btnLittleTab1.setText("水分率");
        btnLittleTab1.setTextColor(getResources().getColor(
                R.color.record_tabsmall_focus));
        btnLittleTab1.setTextSize(sizeBig);
        btnLittleTab2.setText("肌肉量");
        btnLittleTab3.setText("脂肪率");
        btnLittleTab4.setText("内脏脂肪");
        btnLittleTab4.setVisibility(View.VISIBLE);
        getService();
    }

    private void changeXYJ() { // 血压计
        // Sub-tab 1 charts diastolic pressure and sub-tab 2 systolic pressure, matching
        // initViewData, while the panel lists systolic first.
        deviceType = "3";
        currentPosition = 0;
        currentPage = 1;
        record_layout_tab.setVisibility(View.VISIBLE);
        btnLittleTab1.setText("低压");
        btnLittleTab1.setTextColor(getResources().getColor(
                R.color.record_tabsmall_focus));
        btnLittleTab1.setTextSize(sizeBig);
        btnLittleTab2.setText("高压");
        btnLittleTab3.setText("脉搏");
        btnLittleTab4.setVisibility(View.GONE);
        getService();
    }

    private void changeXTY() { // 血糖仪
        deviceType = "4";
        currentPosition = 0;
        currentPage = 1;
        record_layout_tab.setVisibility(View.INVISIBLE);
        getService();
    }

    private void changeEWQ() { // 额温枪
        deviceType = "5";
        currentPosition = 0;
        currentPage = 1;
        record_layout_tab.setVisibility(View.INVISIBLE);
        getService();
    }

    /**
     * Highlights sub-tab 1 with the focus colour and sizeBig, and returns the other three to the
     * normal colour and sizelittle. changeLittleTab2, 3 and 4 do the same for their own tab.
     */
    private void changeLittleTab1() {
        btnLittleTab1.setTextColor(getResources().getColor(
                R.color.record_tabsmall_focus));
        btnLittleTab1.setTextSize(sizeBig);

        btnLittleTab2.setTextColor(getResources().getColor(
                R.color.healthrecords_tv_textnormal));
        btnLittleTab2.setTextSize(sizelittle);

        btnLittleTab3.setTextColor(getResources().getColor(
                R.color.healthrecords_tv_textnormal));
        btnLittleTab3.setTextSize(sizelittle);

        btnLittleTab4.setTextColor(getResources().getColor(
                R.color.healthrecords_tv_textnormal));
        btnLittleTab4.setTextSize(sizelittle);
    }

    private void changeLittleTab2() {
        btnLittleTab2.setTextColor(getResources().getColor(
                R.color.record_tabsmall_focus));
        btnLittleTab2.setTextSize(sizeBig);

        btnLittleTab1.setTextColor(getResources().getColor(
                R.color.healthrecords_tv_textnormal));
        btnLittleTab1.setTextSize(sizelittle);

        btnLittleTab3.setTextColor(getResources().getColor(
                R.color.healthrecords_tv_textnormal));
        btnLittleTab3.setTextSize(sizelittle);

        btnLittleTab4.setTextColor(getResources().getColor(
                R.color.healthrecords_tv_textnormal));
        btnLittleTab4.setTextSize(sizelittle);
    }

    private void changeLittleTab3() {
        btnLittleTab3.setTextColor(getResources().getColor(
                R.color.record_tabsmall_focus));
        btnLittleTab3.setTextSize(sizeBig);

        btnLittleTab2.setTextColor(getResources().getColor(
                R.color.healthrecords_tv_textnormal));
        btnLittleTab2.setTextSize(sizelittle);

        btnLittleTab1.setTextColor(getResources().getColor(
                R.color.healthrecords_tv_textnormal));
        btnLittleTab1.setTextSize(sizelittle);

        btnLittleTab4.setTextColor(getResources().getColor(
                R.color.healthrecords_tv_textnormal));
        btnLittleTab4.setTextSize(sizelittle);
    }

    /**
     * Resets sub-tabs 2 to 4 to the unselected style and leaves tab 1 as the device switch styled
     * it. It also sets both point buttons to the 10dip size.
     */
    private void changeLittleTab_next_pre() {

        btnLittleTab3.setTextColor(getResources().getColor(R.color.healthrecords_tv_textnormal));
        btnLittleTab3.setTextSize(sizelittle);

        btnLittleTab2.setTextColor(getResources().getColor(R.color.healthrecords_tv_textnormal));
        btnLittleTab2.setTextSize(sizelittle);

        btnLittleTab4.setTextColor(getResources().getColor(R.color.healthrecords_tv_textnormal));
        btnLittleTab4.setTextSize(sizelittle);

        btnNext2.setTextSize(getResources().getDimensionPixelSize(R.dimen.dimen_10_dip));
        btnPrevious2.setTextSize(getResources().getDimensionPixelSize(R.dimen.dimen_10_dip));
    }

    /**
     * Returns both point buttons to the 10dip size they have when neither is enlarged by focus.
     */
    void change_next_pre() {
        btnNext2.setTextSize(getResources().getDimensionPixelSize(R.dimen.dimen_10_dip));
        btnPrevious2.setTextSize(getResources().getDimensionPixelSize(R.dimen.dimen_10_dip));
    }

    private void changeLittleTab4() {
        btnLittleTab4.setTextColor(getResources().getColor(R.color.record_tabsmall_focus));
        btnLittleTab4.setTextSize(sizeBig);
        btnLittleTab2.setTextColor(getResources().getColor(R.color.healthrecords_tv_textnormal));
        btnLittleTab2.setTextSize(sizelittle);
        btnLittleTab3.setTextColor(getResources().getColor(R.color.healthrecords_tv_textnormal));
        btnLittleTab3.setTextSize(sizelittle);
        btnLittleTab1.setTextColor(getResources().getColor(R.color.healthrecords_tv_textnormal));
        btnLittleTab1.setTextSize(sizelittle);
    }

    // 个数点切换
    void updateLastPointFor1(int num) {
        // Selects slot num - 1 of the current page, shows that record in the panel and highlights
        // it on the chart. num is 1-based, so passing the page's point count selects its last
        // point. Page 2 with 3 points and a page size of 4 gives slot 2, record index 2 + 4 = 6.
        currentPosition = num - 1;
        initResultData(currentPosition + (currentPage - 1)
                * LineAdapter.pageSize);
        recordChartView.updateCurrentPoint(currentPosition);
    }

    /**
     * Builds a network-error dialog. Retry re-runs the fat-monitor query through changeZFY,
     * whatever device was selected, and Cancel only closes the dialog.
     */
    void showDialog() {
        AlertDialog.Builder build = new AlertDialog.Builder(this,
                AlertDialog.THEME_HOLO_LIGHT);
        build.setTitle("提示信息");
        build.setMessage("网络连接错误！");
        build.setPositiveButton("重试", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                changeZFY();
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

    // region---结果设置
    private void initResultData(int position) {
        // position is an index into the whole record list, not a slot on the page. Every branch
        // casts the record to the subclass for deviceType, so the list must hold records of that
        // device.
        if (HealthRecodesList.size() != 0) {
            // 更新结果框
            if (deviceType.equals("1")) { // 脂肪仪，有4条
                record_tv_count.setText("当前测量结果");
                // The measure time is trimmed before CommonUtil.getDateFormat formats it for
                // display.
                record_tv_time
                        .setText(CommonUtil
                                .getDateFormat(((FatMonitorDevice) HealthRecodesList.get(position))
                                        .getMeasureTime().trim()));

                record_tv_result2.setVisibility(View.VISIBLE);
                record_tv_result3.setVisibility(View.VISIBLE);
                record_tv_result4.setVisibility(View.VISIBLE);

                // The fat monitor's panel order (fat rate, visceral rating, moisture, muscle)
                // differs from its sub-tab order (moisture, muscle, fat rate, visceral rating).
                record_tv_result1.setText("脂肪率："
                        + ((FatMonitorDevice) HealthRecodesList.get(position))
                                .getFatPercentage() + "%");
                // The visceral fat rating is cast to int, so any fraction is dropped from the
                // display.
                record_tv_result2
                        .setText("内脏脂肪等级："
                                + (int) ((FatMonitorDevice) HealthRecodesList
                                        .get(position))
                                        .getVisceralFatRating());
                record_tv_result3.setText("水分率："
                        + ((FatMonitorDevice) HealthRecodesList.get(position))
                                .getMoistureRate() + "%");
                record_tv_result4.setText("肌肉量："
                        + ((FatMonitorDevice) HealthRecodesList.get(position))
                                .getMuscleVolume() + "公斤");

            } else if (deviceType.equals("2")) { // 健康秤，1条
                record_tv_count.setText("当前测量结果");

                record_tv_time.setText(CommonUtil
                        .getDateFormat(((BalanceDevice) HealthRecodesList
                                .get(position)).getMeasureTime().trim()));
                record_tv_result1.setText("体重："
                        + ((BalanceDevice) HealthRecodesList.get(position))
                                .getWeight() + "公斤");

                // Single-value devices hide rows 2 to 4 with GONE, and the multi-row branches set
                // the rows they use back to VISIBLE.
                record_tv_result2.setVisibility(View.GONE);
                record_tv_result3.setVisibility(View.GONE);
                record_tv_result4.setVisibility(View.GONE);

            } else if (deviceType.equals("4")) { // 血糖仪，1条
                record_tv_count.setText("当前测量结果");
                record_tv_time.setText(CommonUtil
                        .getDateFormat(((BloodGlucoseDevice) HealthRecodesList
                                .get(position)).getMeasureTime().trim()));
                record_tv_result1.setText("血糖："
                        + ((BloodGlucoseDevice) HealthRecodesList.get(position))
                                .getBloodGlucose() + "mmol/L");
                record_tv_result2.setVisibility(View.GONE);
                record_tv_result3.setVisibility(View.GONE);
                record_tv_result4.setVisibility(View.GONE);
            } else if (deviceType.equals("3")) { // 血压计，3条
                record_tv_count.setText("当前测量结果");
                record_tv_time
                        .setText(CommonUtil
                                .getDateFormat(((BloodPressureDevice) HealthRecodesList
                                        .get(position)).getMeasureTime().trim()));
                // Pressures and pulse are cast to int, so fractional parts are dropped: 120.7
                // shows as 120.
                record_tv_result1
                        .setText("收缩压："
                                + (int) ((BloodPressureDevice) HealthRecodesList
                                        .get(position)).getSystolicPressure()
                                + "mmHg");
                record_tv_result2
                        .setText("舒张压："
                                + (int) ((BloodPressureDevice) HealthRecodesList
                                        .get(position)).getDiastolicPressure()
                                + "mmHg");
                record_tv_result3.setText("脉搏："
                        + (int) ((BloodPressureDevice) HealthRecodesList
                                .get(position)).getPulse() + "次/分");
                record_tv_result2.setVisibility(View.VISIBLE);
                record_tv_result3.setVisibility(View.VISIBLE);
                record_tv_result4.setVisibility(View.GONE);
            } else if (deviceType.equals("5")) { // 额温枪1条
                record_tv_count.setText("当前测量结果");
                record_tv_time.setText(CommonUtil
                        .getDateFormat(((TemperatureDevice) HealthRecodesList
                                .get(position)).getMeasureTime().trim()));
                record_tv_result1.setText("体温："
                        + ((TemperatureDevice) HealthRecodesList.get(position))
                                .getTemperature() + "℃");
                record_tv_result2.setVisibility(View.GONE);
                record_tv_result3.setVisibility(View.GONE);
                record_tv_result4.setVisibility(View.GONE);
            } else if (deviceType.equals("6")) { // 计步器 3条
                record_tv_count.setText("当前测量结果");
                record_tv_time.setText(CommonUtil
                        .getDateFormat(((PedometerDevice) HealthRecodesList
                                .get(position)).getMeasureTime().trim()));
                // Pedometer values are shown as returned, with no rounding.
                record_tv_result1
                        .setText("步　数："
                                + ((PedometerDevice) HealthRecodesList
                                        .get(position)).getStepNum() + "步");
                record_tv_result2
                        .setText("热　量："
                                + ((PedometerDevice) HealthRecodesList
                                        .get(position)).getCalorie() + "卡");
                record_tv_result3.setText("距　离："
                        + ((PedometerDevice) HealthRecodesList.get(position))
                                .getDistance() + "千米");
                record_tv_result2.setVisibility(View.VISIBLE);
                record_tv_result3.setVisibility(View.VISIBLE);
                record_tv_result4.setVisibility(View.GONE);
            }
        } else {
            initCHUSHI();
        }
    }

    // endregion

    // region --曲线设置
    private void initDrawView(String From) {
        // 设置view
        int size = viewData.size();

        // viewData is null until initViewData has run, so it must be built before this is called.
        // "fromFirst" jumps to the last page: 10 points give 10 / 4 + 1 = 3, holding 2 points, and
        // no points give page 0.
        if (From.equalsIgnoreCase("fromFirst")) {
            currentPage = size % LineAdapter.pageSize == 0 ? size / LineAdapter.pageSize : size / LineAdapter.pageSize + 1;
        }

        // Asks LineAdapter for the points of currentPage out of the whole viewData list.
        List<PointItem> currentList = LineAdapter.getCurrentList(currentPage, viewData, CharView_X_Value_Type_TIMESTR);

        // Chart arguments per device and sub-tab, the same table as in initCHUSHI. When littleTab
        // has no entry for the device, no SetTuView call is made and the chart keeps its previous
        // list.
        if (deviceType.equals("1")) { // 脂肪仪

            if (littleTab == 1) { // 水分率
                recordChartView.SetTuView(currentList, 80, 10, "", "", true, CharView_X_Value_Type_TIMESTR);
            } else if (littleTab == 2) { // 肌肉量
                recordChartView.SetTuView(currentList, 60, 10, "", "", true, CharView_X_Value_Type_TIMESTR);
            } else if (littleTab == 3) { // 脂肪率
                recordChartView.SetTuView(currentList, 49, 7, "", "", true, CharView_X_Value_Type_TIMESTR);
            } else if (littleTab == 4) { // 内脏脂肪
                recordChartView.SetTuView(currentList, 24, 3, "", "", true, CharView_X_Value_Type_TIMESTR);
            }
        } else if (deviceType.equals("2")) { // 健康秤

            recordChartView.SetTuView(currentList, 160, 20, "", "", true, CharView_X_Value_Type_TIMESTR);
        } else if (deviceType.equals("4")) { // 血糖仪

            recordChartView.SetTuView(currentList, 10, 1, "", "", true, CharView_X_Value_Type_TIMESTR);
        } else if (deviceType.equals("3")) { // 血压计

            if (littleTab == 1) { // 低压
                recordChartView.SetTuView(currentList, 240, 30, "", "", true, CharView_X_Value_Type_TIMESTR);
            } else if (littleTab == 2) { // 高压
                recordChartView.SetTuView(currentList, 240, 30, "", "", true, CharView_X_Value_Type_TIMESTR);
            } else if (littleTab == 3) { // 脉搏
                recordChartView.SetTuView(currentList, 160, 40, "", "", true, CharView_X_Value_Type_TIMESTR);
            }
        } else if (deviceType.equals("5")) { // 额温枪

            recordChartView.SetTuView(currentList, 45, 5, "", "", true, CharView_X_Value_Type_TIMESTR);
        } else if (deviceType.equals("6")) { // 计步器

            if (littleTab == 1) { // 步数
                recordChartView.SetTuView(currentList, 30000, 5000, "", "", true, CharView_X_Value_Type_TIMESTR);
            } else if (littleTab == 2) { // 卡洛里
                recordChartView.SetTuView(currentList, 3000, 500, "", "", true, CharView_X_Value_Type_TIMESTR);
            } else if (littleTab == 3) { // 距离
                recordChartView.SetTuView(currentList, 10, 2, "", "", true, CharView_X_Value_Type_TIMESTR);
            }
        } else { // 都不是，就用其他数
            recordChartView.SetTuView(currentList, 100, 20, "", "", true, CharView_X_Value_Type_TIMESTR);
        }
        recordChartView.setMargint(20);
        recordChartView.setMarginb(50);
        recordChartView.setMstyle(Mstyle.Line);

        // An empty page shows "共0页" and skips point selection, leaving currentPosition and the
        // panel as they were.
        if (currentList.size() == 0) {
            record_btn_total.setText("共0页");
            recordChartView.invalidate();
            return;
        } else {
            // pageCount here is the value from the last result or next-point press; it is not
            // recomputed from viewData.
            record_btn_total.setText("共" + currentPage + "/" + pageCount + "页");
        }

         // The selected point depends on the caller. fromFirst and fromCountPrePage select the
         // page's last point; fromCountNextPage, fromPre and fromNext select its first point;
         // fromCountNextLastPoint selects its last. Any other From string selects nothing.
         if (From.equalsIgnoreCase("fromFirst") || From.equalsIgnoreCase("fromCountPrePage"))
         {
         updateLastPointFor1(currentList.size());
         recordChartView.invalidate();
         } else if (From .equalsIgnoreCase("fromCountNextPage") || From .equalsIgnoreCase("fromPre") || From .equalsIgnoreCase("fromNext") ) {
         updateLastPointFor1(1);
         recordChartView.invalidate();
         } else if
         (From.equalsIgnoreCase("fromCountNextLastPoint")) {
         updateLastPointFor1(currentList.size());
         recordChartView.invalidate(); }
    }

    /**
     * Chart points built from HealthRecodesList for the current device and sub-tab, one per record
     * in the same order, so a point's index equals its record's index.
     */
    List<PointItem> viewData;
    
    private void initViewData() {
        // A new list each time, so points from a previous device or sub-tab never remain.
        viewData = new ArrayList<PointItem>();

        if (viewData != null) {
            viewData.clear();
        }

        for (int i = 0; i < HealthRecodesList.size(); i++) {
            PointItem item = new PointItem();
            // x is the record's raw measure time; y depends on deviceType and littleTab.
            item.setXtimeValue(HealthRecodesList.get(i).getMeasureTime());
            if (deviceType.equals("1")) { // 脂肪仪
                if (littleTab == 1) { // 水分率
                    item.setyValue(((FatMonitorDevice) HealthRecodesList.get(i))
                                    .getMoistureRate());
                } else if (littleTab == 2) { // 肌肉量
                    item.setyValue(((FatMonitorDevice) HealthRecodesList.get(i))
                                    .getMuscleVolume());
                } else if (littleTab == 3) { // 脂肪率
                    item.setyValue(((FatMonitorDevice) HealthRecodesList.get(i))
                                    .getFatPercentage());
                } else if (littleTab == 4) { // 内脏脂肪
                    item.setyValue(((FatMonitorDevice) HealthRecodesList.get(i))
                                    .getVisceralFatRating());
                }else{
                    item.setyValue(((FatMonitorDevice) HealthRecodesList.get(i))
                            .getMoistureRate());
                }
            } else if (deviceType.equals("2")) { // 健康秤

                item.setyValue(((BalanceDevice) HealthRecodesList.get(i)).getWeight());
            } else if (deviceType.equals("4")) { // 血糖仪
                item.setyValue(((BloodGlucoseDevice) HealthRecodesList.get(i)).getBloodGlucose());
            } else if (deviceType.equals("3")) { // 血压计
                if (littleTab == 1) { // 低压
                    item.setyValue(((BloodPressureDevice) HealthRecodesList.get(i)).getDiastolicPressure());
                } else if (littleTab == 2) { // 高压
                    item.setyValue(((BloodPressureDevice) HealthRecodesList.get(i)).getSystolicPressure());
                } else if (littleTab == 3) { // 脉搏
                    item.setyValue(((BloodPressureDevice) HealthRecodesList.get(i)).getPulse());
                }
            } else if (deviceType.equals("5")) { // 额温枪
                item.setyValue(((TemperatureDevice) HealthRecodesList.get(i)).getTemperature());
            } else if (deviceType.equals("6")) { // 计步器
                if (littleTab == 1) { // 步数
                    // The step count is stored through its int value.
                    item.setyValue(((PedometerDevice) HealthRecodesList.get(i)).getStepNum().intValue());
                } else if (littleTab == 2) { // 卡洛里
                    item.setyValue(((PedometerDevice) HealthRecodesList.get(i))
                                    .getCalorie());
                } else if (littleTab == 3) { // 距离
                    item.setyValue(((PedometerDevice) HealthRecodesList.get(i))
                                    .getDistance());
                }
            }
            
            viewData.add(item);
        }
    }

    /**
     * Member passed in the launching intent under "entity". It is handed back unchanged when Back
     * opens RoleInfoActivity.
     */
    FamilyMember fm;

    /**
     * On a remote, moving focus is enough to switch views. A device tab gaining focus starts a new
     * query and redraws, a sub-tab gaining focus acts like its click, and the point buttons
     * enlarge whichever one has focus. Losing focus does nothing for these views, while any other
     * bound view, such as the page buttons, resets the point buttons on every focus change.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        switch (v.getId()) {
            case R.id.record_btn_jiankangcheng:
                if (hasFocus) {
                    // getService has just cleared the records, and mHandler handles the answer
                    // later from the message queue. So initViewData and initDrawView here draw an
                    // empty chart labelled "共0页", and the real draw happens when mHandler receives
                    // the records.
                    changeJKC();
                    changeLittleTab_next_pre();
                    // 设置数据，设置view，初始化图中的位置
                    initViewData();
                    initDrawView("fromFirst");
                    Log.e("Records", "Records : JKC");
                }

                break;
            case R.id.record_btn_zhifangyi:
                if (hasFocus) {
                    changeZFY();
                    changeLittleTab_next_pre();
                    // 设置数据，设置view，初始化图中的位置
                    initViewData();
                    initDrawView("fromFirst");
                    Log.e("Records", "Records : ZFY");
                }

                break;
            case R.id.record_btn_xueyaji:
                if (hasFocus) {
                    changeXYJ();
                    changeLittleTab_next_pre();
                    // 设置数据，设置view，初始化图中的位置
                    initViewData();
                    initDrawView("fromFirst");
                    Log.e("Records", "Records : XYJ");
                }

                break;
            case R.id.record_btn_xuetangyi:
                if (hasFocus) {
                    changeXTY();
                    changeLittleTab_next_pre();
                    // 设置数据，设置view，初始化图中的位置
                    initViewData();
                    initDrawView("fromFirst");
                    Log.e("Records", "Records : XYJ");
                }

                break;
            case R.id.record_btn_ewenqiang:
                if (hasFocus) {
                    changeEWQ();
                    changeLittleTab_next_pre();
                    // 设置数据，设置view，初始化图中的位置
                    initViewData();
                    initDrawView("fromFirst");
                    Log.e("Records", "Records : EWQ");
                }

                break;
            case R.id.record_btn_jibuqi:
                if (hasFocus) {
                    changeJBQ();
                    changeLittleTab_next_pre();
                    // 设置数据，设置view，初始化图中的位置
                    initViewData();
                    initDrawView("fromFirst");
                    Log.e("Records", "Records : JBQ");
                }

                break;

            case R.id.record_btn_littletab1:
                if (hasFocus) {
                    changeLittleTab1();
                    littleTab = 1;
                    initViewData();
                    initDrawView("fromFirst");
                    change_next_pre();
                }

                break;
            case R.id.record_btn_littletab2:
                if (hasFocus) {
                    changeLittleTab2();
                    littleTab = 2;
                    initViewData();
                    initDrawView("fromFirst");
                    change_next_pre();
                }

                break;
            case R.id.record_btn_littletab3:
                if (hasFocus) {
                    changeLittleTab3();
                    littleTab = 3;
                    initViewData();
                    initDrawView("fromFirst");
                    change_next_pre();
                }

                break;
            case R.id.record_btn_littletab4:
                if (hasFocus) {
                    changeLittleTab4();
                    littleTab = 4;
                    initViewData();
                    initDrawView("fromFirst");
                    change_next_pre();
                }

                break;
            case R.id.record_btn_first2:
                if (hasFocus) {
                    // The focused point button gets the 15dip size and the other one 10dip.
                    btnPrevious2.setTextSize(getResources()
                            .getDimensionPixelSize(R.dimen.dimen_15_dip));
                    btnNext2.setTextSize(getResources()
                            .getDimensionPixelSize(R.dimen.dimen_10_dip));
                }
                break;
            case R.id.record_btn_next2:
                if (hasFocus) {
                    btnNext2.setTextSize(getResources()
                            .getDimensionPixelSize(R.dimen.dimen_15_dip));
                    btnPrevious2.setTextSize(getResources()
                            .getDimensionPixelSize(R.dimen.dimen_10_dip));
                }
                break;
            default:
                // The page buttons and the views not listed above reach this branch on both
                // gaining and losing focus.
                change_next_pre();
                break;
        }
    }

    // region --回来结果
    @Override
    public void onHealthResult(int code, Object obj) {
        // Posting to mHandler moves handling onto the main-thread looper the handler was created
        // on, where the views can be updated.
        mHandler.sendMessage(mHandler.obtainMessage(code, obj));
    }

    /**
     * Code 4 carries records and code 1 an error. Both stop the query and close the dialog; any
     * other code is ignored.
     */
    public Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 4: // 数据返回
                    server.setStop(true);
                    if (HealthRecodesList != null) {
                        // Cleared again before appending, so a repeated success message does not
                        // add duplicate records.
                        HealthRecodesList.clear();
                    }
                    CommonUtil.exitProgressDialog(progressDialog);
                    HealthResult healthRecord = (HealthResult) msg.obj;
                    List<Object> healthList = healthRecord.list;
                    // With no records, the screen returns to the empty state with the first
                    // sub-tab highlighted.
                    if (healthList.size() == 0) { // 没有记录
                        // 初始化状态
                        initCHUSHI();
                        littleTab = 1;
                        btnLittleTab1.setTextSize(sizeBig);
                        btnLittleTab1.setTextColor(getResources().getColor(R.color.record_tabsmall_focus));
                        return;
                    }
                    for (Object record : healthList) {
                        // Each element is cast to HealthArchive here; initViewData and
                        // initResultData later cast it to the device subclass.
                        HealthRecodesList.add((HealthArchive) record);
                    }
                    int size = HealthRecodesList.size();
                    // Ceiling division: 9 records with a page size of 4 give 9 / 4 + 1 = 3 pages.
                    pageCount = size % LineAdapter.pageSize == 0 ? size / LineAdapter.pageSize : size / LineAdapter.pageSize + 1;
                    Log.e("Records " + "PageCount", "PageCount : " + pageCount);
                    // Every load starts on sub-tab 1, with its button highlighted, before the
                    // points are built from it and the last page is drawn.
                    littleTab = 1;
                    btnLittleTab1.setTextSize(sizeBig);
                    btnLittleTab1.setTextColor(getResources().getColor(R.color.record_tabsmall_focus));
                    // 设置数据，设置view，初始化图中的位置
                    initViewData();
                    initDrawView("fromFirst");
                    break;
                case 1: // 请求出错
                    server.setStop(true);
                    CommonUtil.exitProgressDialog(progressDialog);
                    HealthResult hr = (HealthResult) msg.obj;
                    // The error message and code come from the HealthResult payload; the screen is
                    // then reset to the empty state.
                    Log.e(Tag, "error :" + hr.ErrorMsg + " errorCode :" + hr.ErrorCode);
                    initCHUSHI();
                    break;

                default:
                    break;
            }

        }
    };

    // key
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {

        // Handles Back, D-pad Up and D-pad Down on any action other than ACTION_UP. Every other
        // event, including the key-up of these keys, goes to the default dispatch.
        boolean isTake = false;

        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
                && event.getAction() != KeyEvent.ACTION_UP) {
            // Back opens RoleInfoActivity with the same member, whatever preflag held, then stores
            // this screen's name in preflag. The event is not passed on, and false is returned.
            Intent intent;

            if (SPUtil.getInstance(HealthRecordsActivity.this).getString(SPUtil.preflag, "0").equalsIgnoreCase("RoleInfoActivity")) {
                intent = new Intent(HealthRecordsActivity.this,
                        RoleInfoActivity.class);
                intent.putExtra("entity", fm);
            } else {
                intent = new Intent(HealthRecordsActivity.this,
                        RoleInfoActivity.class);
                intent.putExtra("entity", fm);
            }
            SPUtil.getInstance(HealthRecordsActivity.this).putString(SPUtil.preflag, "HealthRecordsActivity");
            // finish() only marks the activity as finishing, so startActivity can still be called
            // on it afterwards.
            finish();
            startActivity(intent);
        } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP
                && event.getAction() != KeyEvent.ACTION_UP) {
            // Up from a sub-tab moves focus to the tab of the current device.
            if (btnLittleTab1.isFocused() || btnLittleTab2.isFocused()
                    || btnLittleTab3.isFocused() || btnLittleTab4.isFocused()) {

                if (deviceType.equalsIgnoreCase("1")) {
                    btnTabZFY.requestFocus();
                } else if (deviceType.equalsIgnoreCase("2")) {
                    btnTabJKC.requestFocus();
                } else if (deviceType.equalsIgnoreCase("3")) {
                    btnTabXYJ.requestFocus();
                } else if (deviceType.equalsIgnoreCase("4")) {
                    btnTabXTY.requestFocus();
                } else if (deviceType.equalsIgnoreCase("5")) {
                    btnTabEWQ.requestFocus();
                } else if (deviceType.equalsIgnoreCase("6")) {
                    btnTabJBQ.requestFocus();
                }
            } else if ((btnPrevious.isFocused() || btnNext.isFocused()
                    || btnPrevious2.isFocused() || btnNext2.isFocused())) {
                // Up from a chart button restyles sub-tab 1 as selected, without requesting focus,
                // for devices that have sub-tabs. For single-measure devices, it moves focus to
                // the device tab.
                if (deviceType.equalsIgnoreCase("1")) {
                    changeLittleTab1();
                    Log.e("HealthRecords", "ZFY");
                } else if (deviceType.equalsIgnoreCase("2")) {
                    btnTabJKC.requestFocus();
                    Log.e("HealthRecords", "JKC");
                } else if (deviceType.equalsIgnoreCase("3")) {
                    changeLittleTab1();
                    Log.e("HealthRecords", "XYJ");
                } else if (deviceType.equalsIgnoreCase("4")) {
                    btnTabXTY.requestFocus();
                    Log.e("HealthRecords", "XTY");
                } else if (deviceType.equalsIgnoreCase("5")) {
                    btnTabEWQ.requestFocus();
                    Log.e("HealthRecords", "EWQ");
                } else if (deviceType.equalsIgnoreCase("6")) {
                    changeLittleTab1();
                    Log.e("HealthRecords", "JBQ");
                }

            } else {
                if (btnTabJKC.isFocused() || btnTabZFY.isFocused()
                        || btnTabXYJ.isFocused() || btnTabXTY.isFocused()
                        || btnTabEWQ.isFocused() || btnTabJBQ.isFocused()) {
                } else if (btnTabJBQ.isFocused()) {
                }
            }
        } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN
                && event.getAction() != KeyEvent.ACTION_UP) {
            // Down from a device tab returns false without passing the event to the activity's
            // views.
            if (btnTabJKC.isFocused() || btnTabZFY.isFocused()
                    || btnTabXYJ.isFocused() || btnTabXTY.isFocused()
                    || btnTabEWQ.isFocused() || btnTabJBQ.isFocused()) {
                return isTake;

            }
            isTake = super.dispatchKeyEvent(event);
        } else {
            isTake = super.dispatchKeyEvent(event);
        }
        return isTake;
    }

}
