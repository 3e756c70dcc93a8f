/*
 * Holds the app's shared settings as static fields: message codes for general, download and HID
 * device events, storage folders under the external storage root, network settings, server
 * endpoint URLs, and the field-name strings used to read and write server records. Every field is
 * set once when the class is first loaded, in the order written, so derived values such as the
 * folder paths and endpoint URLs take FOLDER_ROOT and DOMAIN as they stood at that moment. Most
 * fields are public and not final, so any code may reassign them, but no derived field is
 * recomputed afterwards. The four static methods build request URLs by appending query parameters
 * to baseURL, percent-encoding only some of them.
 */
package com.sylarix.fhcs.stb.constant;

import android.os.Environment;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class Constants {

	/**
	 * 0x100 is 256, outside the 0x1 to 0x64 block used by the other message codes below apart from
	 * order_service_result (0x0701, 1793); every message code in this class has a distinct value,
	 * so one switch can dispatch all of them.
	 */
	public final static int BRACELET_DATA = 0x100;
	

	/**
	 * 是否开启调试
	 */
	public static boolean DEBUG = true;


	/**pro 接收更新URL*/
	public final static int  Pro_msg_update = 49;


	/***服务返回******************************************/
	public final static int order_service_result = 0x0701;
	/***服务返回******************************************/

	/**
	 * 通用消息
	 ***************************************************/
	public final static int Msg_ERROR = 0x1 ;

	
	/**
	 * Codes 2 to 5 run straight on from Msg_ERROR (0x1); these four result kinds differ only in
	 * their code, so a receiver must match the exact value.
	 */
	public final static int Msg_HEALTHRESULT_JSON = 0x2 ;
	
	public final static int Msg_HEALTHRESULT_XML = 0x3 ;
	
	public final static int Msg_HEALTHRESULT_OBJ = 0x4 ;
	
	public final static int Msg_HEALTHRESULT_LOCAL = 0x5 ;

	/**
	 * The three refresh codes 0x6 to 0x8 carry the same comment and differ only in value, which is
	 * the only thing that tells them apart.
	 */
	public final static int Msg_Refresh = 0x6;//刷新数据

	public final static int Msg_Refresh_TAG1 = 0x7;//刷新数据

	public final static int Msg_Refresh_TAG2 = 0x8;//刷新数据


	/**
	 * Progress is 0x9, while the end-of-download code below is 0x10, which is 16 in decimal, not
	 * 10; the download codes 0x10 to 0x14 are declared out of numeric order.
	 */
	public final static int Msg_DownLoad_progress = 0x9;


	public final static int Msg_DownLoad_IO_ERROR = 0x12;
	public final static int Msg_DownLoad_SDCARD_MOUNTED = 0x13;
	public final static int Msg_DownLoad_server_error = 0x14;
	public final static int Msg_DownLoad_URL_ERROR = 0x11;
	public final static int Msg_DownLoad_progress_end = 0x10;
	/**
	 * 0x32 is 50, between Pro_msg_update (49) and scroll_refrsh (0x33, 51), so these three codes
	 * from separate groups are consecutive, and a new code must avoid all three.
	 */
	public final static int Msg_DownLoad_SERVER_NOT_FILE = 0x32;
	/***通用消息结束*********************************/
	public final static int Hid_msg_plugindevice_ok = 0x64;
	/***hid蓝牙硬件*********************************/
	//初始化错误
	public final static int Hid_msg_init_error = 0x44;
	//无设备
	public final static int Hid_msg_nodevice_error = 0x54;
	/**
	 * 0x21 is 33; the HID device codes fill 0x15 to 0x23 in hex, leaving 0x1A to 0x1F unused
	 * because the next literal, 0x20 for blood glucose, jumps past them.
	 */
	public final static int Hid_msg_def = 0x21;
	//体重体脂回调
	public final static int Hid_msg_device_fat = 0x15;
	//体重回调
	public final static int Hid_msg_device_balance_weight = 0x16;
	//体温
	public final static int Hid_msg_device_temperature = 0x17;
	//血糖
	public final static int Hid_msg_device_blood = 0x20;
	//运动
	public final static int Hid_msg_device_run = 0x18;
	//血压
	public final static int Hid_msg_device_press = 0x19;
	//硬件TYPE
	public final static int Hid_msg_deviceType = 0x22;
	//image完成
	public final static int Img_msg_finish = 0x23;


	/**
	 * 滚动刷新消息
	 */
	public final static int scroll_refrsh = 0x33;




	/**
	 * 服务是否已开启
	 */
	public static boolean SERVICE_IS_RUNNINT = false;

	/**
	 * 项目标识
	 */
	public static String APPID = "翼家康1234";

	/**
	 * APK名称
	 */
	public static String APK = "HealthPro.apk";

	/**
	 * SDCard路径
	 */
	public static String FOLDER_ROOT =Environment.getExternalStorageDirectory().getPath() + "/Health";


	/**下载路径**/
	/**
	 * YJK安装包下载路径
	 */
	public static String FOLDER_ROOT_DOWNLOAD_UPDATE =FOLDER_ROOT
			+ "/update";

	/**
	 * 异常日志存储路径
	 */
	public static String FOLDER_EXCEPTION = FOLDER_ROOT + "/exception_log/";

	/**
	 * 最新登录头像存储路径
	 */
	public static String FOLDER_IMAGE = FOLDER_ROOT + "/image/";

	/**
	 * 第三方服务商Logo存储路径
	 */
	public static String FOLDER_IMAGE_SERVICE = FOLDER_ROOT + "/image/thirdservice/";

	/**
	 * 编码设置
	 */
	public static String ENCODE = "UTF-8";

	/**
	 * 网络超时时间
	 */
	public static int TIMEOUT = 10;

	/**
	 * 提交数据REQUEST方式
	 */
	public static String METHOD = "POST";

	/**
	 * The server host comes from the stb.domain system property, with the built-in default used
	 * when the property is unset. It is read once at class load, and every URL field below is
	 * concatenated from it at that time, so reassigning DOMAIN later leaves those URLs pointing at
	 * the old host.
	 */
	public static String DOMAIN = System.getProperty("stb.domain", "www.stbhealth.example");

	/**
	 * baseURL has no trailing slash or '?', so the builder methods below start their paths with
	 * '/' and add their own '?'.
	 */
	public static String baseURL = "http://" + DOMAIN;

	/**
	 * 大视频接口
	 */
	public static String urlTGJVideo ="http://"+ DOMAIN + "/rest/healthInfo/query_video?";
	/**
	 * 注册接口
	 */
	public static String urlRegister = "http://" + DOMAIN + "/rest/stb/regist?";



	/**
	 * Each fixed endpoint already ends in '?', so a caller appends its first query parameter
	 * directly, e.g. URL + "a=1", and joins further ones with '&'.
	 */
	public static String URL ="http://"+ DOMAIN + "/stb_getFamily.action?";
	public static String URL2 ="http://"+ DOMAIN + "/stb_deleteFamily.action?";
	public static String URL3 ="http://"+ DOMAIN + "/stb_editFamily.action?";
	public static String URL4 ="http://"+ DOMAIN + "/stb_addFamily.action?";
	/**
	 * 最新版本号
	 */
	public static String URL5 ="http://"+ DOMAIN + "/version_getVersion.action?";
	/**
	 * 添加一条记录
	 */
	public static String URL6 ="http://"+ DOMAIN + "/medicine_addMedicineReminder.action?";
	/**
	 * 下载APK
	 */
	public static String URL7 ="http://"+ DOMAIN + "/version_getfile.action?";

	/**
	 * 获取配置好的所有的闹钟
	 */
	public static String URL8 ="http://"+ DOMAIN + "/medicine_getAllMedicineReminderById.action?";
	/**
	 * 获取机顶盒权限
	 */
	public static String URL9 ="http://"+ DOMAIN + "/rest/app/getServicePackage?";
	/**
	 * Each _new endpoint here and below differs from its partner only by the General suffix on the
	 * path.
	 */
	public static String URL9_new ="http://"+ DOMAIN + "/rest/app/getServicePackageGeneral?";
	/**
	 * 更新Banner
	 */
	public static String URL10 ="http://"+ DOMAIN + "/stbBanner_getBanner.action?";
	/**
	 * 删除闹钟,批量删除
	 */
	public static String URL11 ="http://"+ DOMAIN + "/medicine_batchDelete.action?";
	/**
	 * 修改闹钟
	 */
	public static String URL12 ="http://"+ DOMAIN + "/medicine_editMedicineReminder.action?";
	/**
	 * 获取目标
	 */
	public static String URL13 ="http://"+ DOMAIN + "/rest/app/getFamilyMemberGoal?";
	/**
	 * 设置目标
	 */
	public static String URL14 ="http://"+ DOMAIN + "/rest/app/ditFamilyMemberGoal?";
	/**
	 * 手环蓝牙
	 */
	public static String URL15 ="http://"+ DOMAIN + "/rest/app/getFamilyMemberHandRingInfo?";
	/**
	 * 获取设备运动历史记录
	 */
	public static String URL16 ="http://"+ DOMAIN + "/rest/healthInfo/query_history_data?";
	/**
	 * 大健康用户注册上报
	 */
	public static String URL17 ="http://"+ DOMAIN + "/rest/xk/register?";
	public static String URL17_new ="http://"+ DOMAIN + "/rest/xk/registerGeneral?";
	/**
	 * 手工上传
	 */
	public static String URL18 = "http://"+ DOMAIN + "/stbhealth_manual.action?";
	/**
	 * 机顶盒服务
	 */
	public static String URL19 = "http://"+ DOMAIN + "/stb?";
	/**
	 * 发送短信
	 */
	public static String URL20 = "http://"+ DOMAIN + "/rest/sms/sendsms?";
	/**
	 * 短信验证
	 */
	public static String URL21 = "http://"+ DOMAIN + "/rest/sms/verify?";
	/**
	 * 查询用户基本信息
	 */
	public static String URL22 = "http://"+ DOMAIN + "/rest/stb/showUser?";
	/**
	 * 推广上报
	 */
	public static String URL23 = "http://"+ DOMAIN + "/rest/tgj/register?";
	public static String URL23_new = "http://"+ DOMAIN + "/rest/tgj/registerGeneral?";

	/**获取家庭成员*/
	public static String Domain_getFamily ="getFamilyList";

	/**获取历史纪录*/
	public static String Domain_getRecords ="getRecordsList";


	/**获取历史记录By RoleName*/
	public static String Domain_getRecordsByRoleNameAndDeviceType ="getRecordsList";


	/**
	 * Like the other Domain_ entries, this is a plain name rather than a URL and is not built from
	 * DOMAIN.
	 */
	public static String Domain_getComments ="getComments";

	/**更新家庭成员*/
	public static String Domain_updateFamily ="updateFamily";
	/**删除家庭成员*/
	public static String Domain_deleteFamily ="deleteFamily";

	/**添加家庭成员
	 * */
	public static String Domain_addFamily ="addFamily";


	/**获取体脂历史纪录*/
	public static String Domain_getFatRecords ="fatRecordsList";

	/**获取升级APK*/
	public static String Domain_updateApk ="updateApk";
	/**添加闹钟*/
	public static String Domain_addReminde ="addReminde";
	/**更新闹钟*/
	public static String Domain_updateReminde ="updateReminde";
	/**
	 *queryRemind_byId**/
	public static String Domain_queryRemind_byId ="queryRemind_byId";

	/**删除闹钟
	 * */
	public static String Domain_deleteRemide ="deleteReminde";

	/**获取第三方健康服务*/
	public static String Domain_getHealthService ="getHealthService";
	/**通知服务商*/
	public static String Domain_notifyHealthService ="notifyHealthService";
	/**手工添加档案*/
	public static String Domain_addRecordsByHand ="addRecordsByHand";


	/**Banner图*/
	public static String Domain_getBanner ="getBanner";

	//手环蓝牙
	/**获取手环目标*/
	public static String Domain_getBRACELET_GOAL ="getGoal";
	/**设置手环目标*/
	public static String Domain_SET_BRACELET_GOAL ="setGoal";
	/**查询手环运动数据*/
	public static String Domain_getBRACELET_RECORDS ="getBraceletRecords";

	/**报告查询入口*/
	public static String Domain_getReports ="getReports";
	/**获取验证码*/
	public static String Domain_getVeryCode ="getVeryCode";
	/**验证*/
	public static String Domain_verify ="verifyIsLeagle";
	/**验证用户是否存在*/
	public static String Domain_userExists ="userExists";
	/**
	 * Device_Fat
	 * */
	public static String Device_Fat = "fatDevice";
	/**
	 * The Device_ groups give record field names per measurement kind; several groups reuse the
	 * same "id" value, and Device_BloodGlucose_bloodGlucose holds the same string as the group
	 * name Device_BloodGlucose.
	 */
	public static String Device_Fat_fatPercentage = "fatPercentage";
	public static String Device_Fat_id = "id";
	public static String Device_Fat_measuerTime = "measureTime";
	public static String Device_Fat_moistureRate = "moistureRate";
	public static String Device_Fat_visceralRating = "visceralFatRating";
	public static String Device_Fat_muscleVolme = "muscleVolume";

	/**
	 * 血糖
	 * */
	public static String Device_BloodGlucose = "bloodGlucose";
	public static String Device_BloodGlucose_id = "id";
	public static String Device_BloodGlucose_bloodGlucose = "bloodGlucose";

	/**
	 * 体温
	 */
	public static String Device_Temperature = "TemperatureDevice";
	public static String Device_TemperatureDevice_id = "id";
	public static String Device_TemperatureDevice_temperature = "temperature";

	/**
	 * 血压
	 */
	public static String Device_BloodPressure = "BloodPressureDevice";
	public static String Device_BloodPressureDevice_id = "id";
	public static String Device_BloodPressureDevice_pulse = "pulse";
	public static String Device_BloodPressureDevice_diastolicPressure = "diastolicPressure";
	public static String Device_BloodPressureDevice_systolicPressure = "systolicPressure";

	/**
	 * 体重
	 */
	public static String Device_BalanceDevice = "BalanceDevice";
	public static String Device_BalanceDevice_id = "id";
	public static String Device_BalanceDevice_weight = "weight";

	/**计步*/
	public static String Device_Pedometer = "PedometerDevice";
	public static String Device_Pedometer_stepNum = "stepNum";
	public static String Device_Pedometer_distance = "distance";
	public static String Device_Pedometer_calorie = "calorie";



	/**
	 * 闹钟参数KEY
	 * */
	public static String Reminer_medicine_id = "id";
	/**
	 * Field names of one medicine reminder record; besides the schedule fields, the list includes
	 * setTopBox and phoneNumber.
	 */
	public static String Key_Reminer_medicine_startTime = "startTime";
	public static String Key_Reminer_medicine_endTime = "endTime";
	public static String Key_Reminer_medicine_reminderPeriod = "reminderPeriod";
	public static String Key_Reminer_medicine_reminderPeriodType = "reminderPeriodType";
	public static String Key_Reminer_medicine_reminderTime = "reminderTime";
	public static String Key_Reminer_medicine_familyMemberId = "familyMemberId";
	public static String Key_Reminer_medicine_medicineName = "medicineName";
	public static String Key_Reminer_medicine_dosage = "dosage";
	public static String Key_Reminer_medicine_expired = "expired";
	public static String Key_Reminer_medicine_reminderWay = "reminderWay";
	public static String Key_Reminer_medicine_reminderWayName = "reminderWayName";
	public static String Key_Reminer_medicine_reminderByMeal = "reminderByMeal";
	public static String Key_Reminer_medicine_setTopBox = "setTopBox";
	public static String Key_Reminer_medicine_phoneNum = "phoneNumber";
	public static String Key_Reminer_medicine_lastUpdateTime = "lastUpdateTime";



	/**下载KEY*/
	public static String Key_DownLoad_APKNAME = "apkName";
	/**
	 * Field names of a version record; Key_DownLoad_DownLoadURL holds the name of the field that
	 * carries the download address, not an address itself.
	 */
	public static String Key_DownLoad_VersionName = "versionName";
	public static String Key_DownLoad_VersionCode = "versionCode";
	public static String Key_DownLoad_DisplayMessage = "displayMessage";
	public static String Key_DownLoad_updateTime = "updateTime";
	public static String Key_DownLoad_DownLoadURL = "downloadURL";
	public static String Key_DownLoad_VerionType = "versionType";


	/**
	 * Comments  KEY
	 */
	public static String Key_Comments_informationContent = "informationContent";
	public static String Key_Comments_informationType = "informationType";

	/***KEY********************************************/
	public static String Key_root = "results";
	public static String Key_familyMember = "familyMember";
	public static String Key_count = "count";



	public static String Key_deviceType = "deviceType";


	public static String Key_resultCode = "resultCode";

	/**
	 * The value is errormsg, which does not match the constant's name, so go by the value when
	 * matching server fields.
	 */
	public static String Key_resultError = "errormsg";


	public static String Key_familyMember_id = "id";
	/**
	 * Key_familyMember_build holds the field name built_in; the constant's name does not spell it
	 * out.
	 */
	public static String Key_familyMember_build = "built_in";
	public static String Key_familyMember_addTime = "addTime";
	public static String Key_familyMember_age = "age";
	public static String Key_familyMember_birthday = "birthday";




	public static String Key_familyMemberRoleName = "familyMemberRoleName";
	public static String Key_familyMember_gender = "gender";
	public static String Key_familyMember_archives = "healthArchives";
	public static String Key_familyMember_infomations = "healthInformations";
	public static String Key_familyMember_stepSize = "stepSize";
	public static String Key_familyMember_waist = "waist";
	public static String Key_familyMember_weight = "weight";
	public static String Key_familyMember_height = "height";
	public static String Key_familyMember_setTopBox = "setTopBox";
	/**
	 * setTopBox_id reuses the same "id" string as Key_familyMember_id, so the two keys are told
	 * apart only by which record they are read from.
	 */
	public static String Key_familyMember_setTopBox_id = "id";
	public static String Key_familyMember_setTopBox_serialNo = "serialNo";




	/**
	 * 第三方服务
	 */
	public static String Key_HealthService_Logo = "serviceIconLink";
	public static String Key_HealthService_title = "serviceName";
	public static String Key_HealthService_price = "servicePrice";
	/**
	 * Key_HealthService_website holds thirdPartyProvide, not a field name containing website.
	 */
	public static String Key_HealthService_website = "thirdPartyProvide";
	public static String Key_HealthService_facilitatorName = "facilitatorName";
	public static String Key_HealthService_des = "description";



	/**Banner*/
	public static String Key_Banner_id = "id";
	/**
	 * Banner field names; note that Key_Banner_size maps to fileSize.
	 */
	public static String Key_Banner_bannerSequence = "bannerSequence";
	public static String Key_Banner_bannerUrl = "bannerUrl";
	public static String Key_Banner_createDate = "createDate";
	public static String Key_Banner_description = "description";
	public static String Key_Banner_type = "type";
	public static String Key_Banner_updateTime = "updateTime";
	public static String Key_Banner_size = "fileSize";
	public static String Key_Banner_fileName = "fileName";


	/***KEY********************************************/

	public static int INTENT_FLAG_INIT_APP = 5;
	/**
	 * This string is Android's standard boot-completed broadcast action, while
	 * BroadCast_INIT_OK_ACTION below is an action defined by the app itself.
	 */
	public static String BroadCast_BOOT_ACTION = "android.intent.action.BOOT_COMPLETED";
	public static String BroadCast_INIT_OK_ACTION ="com.sylarix.init_ok";



	/**
	 * 图表显示X轴数据标识TYPE
	 * **/
	public static String CharView_X_Value_Type_TIMESTR = "timeStr";
	/**
	 * Two values pick how a chart labels its X axis: by time string or by count.
	 */
	public static String CharView_X_Value_Type_COUNT = "count";



	public static String DB_NAME = "Health.db";

	public static String Reminde_mode = "";

	/*
   * 通过手机号、密码、性别、出生日期、角色、体重、身高等注册（引入验证码）
   * phoneNumber： 户籍手机号
   * password： 密码
   * gender： 性别
   * birthday： 出生年月日
   * familyMemberRoleName： 家庭成员角色
   * weight: 体重
   * height： 身高
   * stepSize： 单步距离
   * waist： 腰围
   * verifyCode： 验证码
   * */
	public static String urlRegisterNew(String phoneNumber,String password,String gender,String birthday,String familyMemberRoleName,String weight,String height,String stepSize,String waist,String verifyCode){
		// Built from baseURL, so the host is the one fixed at class load, not whatever DOMAIN
		// holds now.
		String regUrl=baseURL+"/rest/stb/stbRegist?";
		String params = "";
		//角色名和密码按UTF-8转码
		String familyMemberRoleName_utf8 = "";
		// Only the role name and password are percent-encoded, e.g. a role name "Dad Two" becomes
		// "Dad+Two". phoneNumber, gender, birthday and the rest are appended raw, so they must
		// already be URL-safe. A null role name or password makes encode throw
		// NullPointerException, which this catch does not handle.
		try {
			familyMemberRoleName_utf8 = URLEncoder.encode(familyMemberRoleName, "utf-8");
			password = URLEncoder.encode(password, "utf-8");
		} catch (UnsupportedEncodingException e) {
			// UTF-8 is a charset every Java platform must support, so this branch is not reached
			// in practice; if it were, the role name would stay empty and the password unencoded.
			e.printStackTrace();
		}

		// Any other null argument is concatenated as the text "null"; the parameter order is
		// fixed, with verifyCode last.
		params = regUrl + "phoneNumber="+phoneNumber+"&password="+password+"&gender="+gender+"&birthday="+birthday+"&familyMemberRoleName="+familyMemberRoleName_utf8
				+"&weight="+weight+"&height="+height+"&stepSize="+stepSize+"&waist="+waist+"&verifyCode="+verifyCode;
		return params;
	}
	/**
	 * 短信验证码
	 * @param mobile
	 * @return
	 */
	public static String urlYZMRegister(String mobile){
		// mobile is appended without encoding; for "123" the result is baseURL +
		// "/rest/sms/user/sendsms?mobile=123".
		String regUrl=baseURL+"/rest/sms/user/sendsms?";
		String params=regUrl+"mobile="+mobile;
		return params;
	}
	/**
	 * 显示用户信息
	 * @param userId
	 * @return
	 */
	public static String urlShowStbUser(String userId){
		// userId is appended raw, giving baseURL + "/rest/stb/showStbUser?userId=" followed by the
		// given id.
		String regUrl=baseURL+"/rest/stb/showStbUser?";
		String params=regUrl+"userId="+userId;
		return params;
	}
	/**
	 * 机顶盒用户登录（切换账号）
	 * @param username
	 * @return
	 */
	public static String urlLogin(String username,String password,String serialNo){
		String regUrl=baseURL+"/rest/stb/stbSwitchAccount?";
		// Only the password is encoded, so a password "a&b" becomes "a%26b" and stays one
		// parameter; username and serialNo go in raw and keep any '&' or space they contain.
		try {
			password = URLEncoder.encode(password, "utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		String params=regUrl+"username="+username+"&password="+password+"&serialNo="+serialNo;
		return params;
	}
}
