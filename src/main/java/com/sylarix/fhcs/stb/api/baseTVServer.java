/*
 * Sends a form-encoded HTTP POST to a health-service server and turns the JSON reply into bean
 * objects, reporting every outcome to one IHealthResult listener through SendMessage. beginServer
 * checks the network, builds the form pairs, runs the request with one timeout for both connect
 * and read, and passes the body to ParseJson. ParseJson sends three verification-style domains to
 * readers that check a string "status", and every other domain to readResults, which branches on
 * an integer result code. readResults then hands off to the reader for each domain (reminders,
 * banners, services, bracelet goals or records, reports, version info) or to the generic
 * root/count/root layout read through readInnerResult, readMember and readHealthArchives. All of
 * this runs on the calling thread, and each listener call happens before the method that made it
 * returns.
 */
package com.sylarix.fhcs.stb.api;

import android.content.Context;
import android.util.Log;

import com.sylarix.fhcs.stb.bean.BalanceDevice;
import com.sylarix.fhcs.stb.bean.BannerItem;
import com.sylarix.fhcs.stb.bean.BloodGlucoseDevice;
import com.sylarix.fhcs.stb.bean.BloodPressureDevice;
import com.sylarix.fhcs.stb.bean.BraceletRecords;
import com.sylarix.fhcs.stb.bean.FamilyMember;
import com.sylarix.fhcs.stb.bean.FatMonitorDevice;
import com.sylarix.fhcs.stb.bean.HealthArchive;
import com.sylarix.fhcs.stb.bean.HealthInformation;
import com.sylarix.fhcs.stb.bean.HealthRecordForFamilyList;
import com.sylarix.fhcs.stb.bean.HealthServiceItem;
import com.sylarix.fhcs.stb.bean.PedometerDevice;
import com.sylarix.fhcs.stb.bean.RemindInfo;
import com.sylarix.fhcs.stb.bean.ReportResult;
import com.sylarix.fhcs.stb.bean.SetTopBox;
import com.sylarix.fhcs.stb.bean.TemperatureDevice;
import com.sylarix.fhcs.stb.bean.User;
import com.sylarix.fhcs.stb.bean.VersionInfo;
import com.sylarix.fhcs.stb.constant.Constants;
import com.sylarix.fhcs.stb.util.CommonUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class baseTVServer {
	public static final int HTTP_OK = 200;
	/**
	 * Set only by the constructor. When it is null, SendMessage drops every result and error
	 * without notice.
	 */
	protected IHealthResult listener = null;
	/* parameter map */
	public Map<String, Object> mParams = null;

	/* Flag to Stop */
	private boolean bStop = false;

	/**
	 * The listener may be null. Every outcome is still computed, but none is delivered.
	 */
	public baseTVServer(IHealthResult listener) {
		this.listener = listener;
	}

	/**
	 * Forwards the message code and payload to the listener on the caller's thread. It does
	 * nothing when there is no listener. Every reader below reports through here instead of
	 * through its return value.
	 */
	protected void SendMessage(int msg, Object obj) {

		if (listener != null)
			listener.onHealthResult(msg, obj);

	}

	/**
	 * isLocal skips the network and sends the canned initData result. domain picks the JSON
	 * reader, and deviceType is passed down to the archive and info readers. timeOut is applied to
	 * both the connection and the socket timeout. encode is the charset used to decode the reply
	 * body. A reply that parses but reports failure (for example resultCode 0) still returns 0
	 * here, because the readers report failure only through the listener.
	 */
	public int beginServer(Context context, boolean isLocal, String domain, String url, Map<String, String> Mapparams,
			int timeOut, String encode, String deviceType) {
		int iret = 0;
		// Any exception in the request or in parsing ends in the catch below. That includes
		// JSONException and NumberFormatException from the readers. The listener gets code 1 with
		// ErrorCode -1, and the method returns -1, as it does for a 405 answer; otherwise it returns 0.
		try {
			if (isLocal) {

				// Local mode sends Msg_HEALTHRESULT_LOCAL with the fixed data and never touches
				// the network or the JSON readers.
				HealthResult results = initData();

				SendMessage(Constants.Msg_HEALTHRESULT_LOCAL, results);
			} else {
				// 1.判断网络
				boolean isConnected = CommonUtil.isEnabledNetWork(context);
				// With no network, no request is built. The listener gets ErrorCode -3 and the
				// method returns -1 at once.
				if (!isConnected) {
					HealthResult result = new HealthResult();
					result.ErrorMsg = "网络连接错误！";
					result.ErrorCode = -3;
					SendMessage(Constants.Msg_ERROR, result);
					return -1;
				}

				// 拼接url
				List<NameValuePair> pairList = new ArrayList<NameValuePair>(); // 在http_post中PARAM
																				// NAME VALUE要放在list中
				String paramStr = "";
				// Mapparams must not be null, since a null map throws here and lands in the catch.
				// Each entry goes both into the logged query string and into the form body. For
				// {a=1, b=2}, paramStr becomes "&a=1&b=2", in whatever order the map iterates.
				Iterator<Map.Entry<String, String>> it = Mapparams.entrySet().iterator();
				while (it.hasNext()) {
					Map.Entry<String, String> e = it.next();
					String name = e.getKey();
					String value = e.getValue();
					paramStr += "&" + name + "=" + value;
					pairList.add(new BasicNameValuePair(name, value));
				}
				// httUrl is only logged. The request itself goes to the bare url, with the
				// parameters carried in the UTF-8 form body built next.
				String httUrl = url + paramStr;

				// Logs the full URL with every parameter value at error level.
				Log.e("baseTVServer:", "baseTVServer:request " + (httUrl));

				// 2.连接服务器
				HttpEntity requestHttpEntity = new UrlEncodedFormEntity(pairList, "UTF-8");
				// POSTs to url without the query string. The form entity holds the same name/value
				// pairs that were joined into httUrl.
				HttpPost httpPost = new HttpPost(url);
				httpPost.setEntity(requestHttpEntity);
				// A new client is created for each call, so nothing is shared or reused between
				// requests.
				HttpClient httpClient = new DefaultHttpClient();
				// Set connection timeout
				httpClient.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, timeOut);
				// Set socket timeout
				httpClient.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, timeOut);
				// Send Http Post
				HttpResponse response = httpClient.execute(httpPost);
				// The body is read and decoded with encode before the status code is looked at. A
				// 405 reply is therefore still consumed and logged.
				String jsonStr = EntityUtils.toString(response.getEntity(), encode);
				Log.e("TVServer", jsonStr);
				if (response != null) {
					int hc = response.getStatusLine().getStatusCode();
					// Only 405 is handled before parsing. Any other status, 500 for example, goes
					// straight to ParseJson, and a non-JSON body then throws into the catch below.
					if (hc == HttpStatus.SC_METHOD_NOT_ALLOWED) {
						HealthResult result = new HealthResult();
						result.ErrorMsg = "解析之前 ：网络请求（get、post支持性问题）";
						result.ErrorCode = -1;
						SendMessage(Constants.Msg_ERROR, result);
						return -1;
					}
				}
				// Logs the whole reply body a second time, tagged as the response, just before
				// parsing.
				Log.e("baseTVServer:", "baseTVServer:response " + (jsonStr));
				// 3.解析JSON
				ParseJson(isLocal, jsonStr, domain, deviceType);
			}
		} catch (Exception e) {
			// 请求失败
			HealthResult result = new HealthResult();
			// The exception's message is appended to the fixed text so the listener can tell
			// failure causes apart.
			result.ErrorMsg = "解析之前 ：网络请求（get、post支持性问题）" + e.getMessage();
			result.ErrorCode = -1;
			e.printStackTrace();
			SendMessage(Constants.Msg_ERROR, result);

			iret = -1;
		}
		return iret;
	}

	/**
	 * Reads the stream to its end in 2048-byte chunks, accumulates the bytes, and decodes them as
	 * UTF-8 whatever the server declared. j is a running byte total used only for the log line.
	 */
	private String getString(InputStream in) throws IOException {
		ByteArrayOutputStream byteOutstream = new ByteArrayOutputStream();

		byte[] byteBuffer = new byte[2048];
		int k;

		int j = 0;
		// The loop stops only when read returns -1. A read of 0 bytes just goes around again.
		while ((k = in.read(byteBuffer)) >= 0) {
			Log.e("bbbbbbbbbbbbddd", "k == " + k + " j==" + j);
			byteOutstream.write(byteBuffer, 0, k);
			j = j + k;
		}
		String strXML = new String(byteOutstream.toByteArray(), "utf-8");
		return strXML;
	}

	/**
	 * Parser Json
	 * 
	 * @param result
	 * @param domain
	 * @throws JSONException
	 */
	public void ParseJson(boolean isLocal, String result, String domain, String deviceType) throws JSONException {

		// Domains are compared case-insensitively, and a null domain throws here. The first three
		// domains answer with a string "status". Every other domain answers with an integer result
		// code, handled by readResults.
		if (domain.equalsIgnoreCase(Constants.Domain_getVeryCode)) {
			readVeryCode(domain, result);
		} else if (domain.equalsIgnoreCase(Constants.Domain_verify)) {
			isVeryCodeLeagal(domain, result);
		} else if (domain.equalsIgnoreCase(Constants.Domain_userExists)) {
			isUserExists(domain, result);
		} else {
			readResults(isLocal, result, domain, deviceType);
		}
	}

	/**
	 * 获取验证码
	 * 
	 * @param result
	 * @throws JSONException
	 */
	public void readVeryCode(String domain, String result) throws JSONException {
		// Only the status "0000" counts as success and sends ErrorCode 1 as Msg_HEALTHRESULT_OBJ.
		// "1000" and every other status send ErrorCode -11 as Msg_ERROR. A reply with no "status"
		// key throws JSONException to beginServer.
		HealthResult _hResult = new HealthResult();
		JSONObject main = new JSONObject(result);
		String requestCode = main.getString("status");
		_hResult.resultType = domain;
		String errormsg = "";
		int errorCode = 0;

		Log.e("TVServer", "TVServer: " + requestCode);

		if (requestCode.equalsIgnoreCase("1000")) {
			errormsg = "获取验证码失败";
			errorCode = -11;

			_hResult.ErrorCode = errorCode;
			_hResult.ErrorMsg = errormsg;

			SendMessage(Constants.Msg_ERROR, _hResult);

		} else if (requestCode.equalsIgnoreCase("0000")) {
			errormsg = "操作成功";
			errorCode = 1;

			_hResult.ErrorCode = errorCode;
			_hResult.ErrorMsg = errormsg;

			SendMessage(Constants.Msg_HEALTHRESULT_OBJ, _hResult);

		} else {
			errormsg = "获取验证码失败";
			errorCode = -11;

			_hResult.ErrorCode = errorCode;
			_hResult.ErrorMsg = errormsg;

			SendMessage(Constants.Msg_ERROR, _hResult);
		}

	}

	/**
	 * 判断用户是否存在
	 * 
	 * @param result
	 * @throws JSONException
	 */
	public void isUserExists(String domain, String result) throws JSONException {
		// Status "0000" requires a "data" object and builds a User from it. Each user field is
		// copied only when its key is present and not JSON null, so absent fields keep the User
		// defaults. Any other status, "1000" included, sends ErrorCode -13.
		HealthResult _hResult = new HealthResult();
		JSONObject main = new JSONObject(result);
		String requestCode = main.getString("status");
		_hResult.resultType = domain;
		String ErrorMsg = "";
		int errorCode = 0;

		Log.e("TVServer", "TVServer: " + requestCode);

		if (requestCode.equalsIgnoreCase("1000")) {
			ErrorMsg = "用户未注册";
			errorCode = -13;

			_hResult.ErrorCode = errorCode;
			_hResult.ErrorMsg = ErrorMsg;

			SendMessage(Constants.Msg_ERROR, _hResult);

		} else if (requestCode.equalsIgnoreCase("0000")) {
			ErrorMsg = "操作成功";
			errorCode = 1;

			_hResult.ErrorCode = errorCode;
			_hResult.ErrorMsg = ErrorMsg;

			// getJSONObject throws when "data" is missing, so a success status with no data ends
			// in beginServer's generic error, not in -13.
			JSONObject data = main.getJSONObject("data");

			User user = new User();

			if (!data.isNull("id")) {
				user.setId(data.getString("id"));
			}
			if (!data.isNull("nickName")) {
				user.setNickName(data.getString("nickName"));
			}
			if (!data.isNull("avatarPath")) {
				user.setImgPath(data.getString("avatarPath"));
			}
			if (!data.isNull("phoneNumber")) {
				user.setPhoneNumber(data.getString("phoneNumber"));
			}
			if (!data.isNull("email")) {
				user.setEmail((data.getString("email")));
			}
			if (!data.isNull("createTime")) {

				user.setCreateTime(data.getString("createTime"));
			}

			_hResult.obj = user;

			SendMessage(Constants.Msg_HEALTHRESULT_OBJ, _hResult);

		} else {
			ErrorMsg = "用户未注册";
			errorCode = -13;

			_hResult.ErrorCode = errorCode;
			_hResult.ErrorMsg = ErrorMsg;

			SendMessage(Constants.Msg_ERROR, _hResult);

		}

	}

	/**
	 * 验证验证码是否有效
	 * 
	 * @param result
	 * @throws JSONException
	 */
	public void isVeryCodeLeagal(String domain, String result) throws JSONException {
		// Same status rule as readVeryCode: "0000" sends ErrorCode 1, and anything else sends
		// ErrorCode -12 as Msg_ERROR. No payload is attached in either case.
		HealthResult _hResult = new HealthResult();
		JSONObject main = new JSONObject(result);
		String requestCode = main.getString("status");

		_hResult.resultType = domain;

		String errormsg = "";
		int errorCode = 0;

		Log.e("TVServer", "TVServer: " + requestCode);

		if (requestCode.equalsIgnoreCase("1000")) {
			errormsg = "验证码无效";
			errorCode = -12;

			_hResult.ErrorCode = errorCode;
			_hResult.ErrorMsg = errormsg;

			SendMessage(Constants.Msg_ERROR, _hResult);

		} else if (requestCode.equalsIgnoreCase("0000")) {
			errormsg = "操作成功";
			errorCode = 1;

			_hResult.ErrorCode = errorCode;
			_hResult.ErrorMsg = errormsg;

			SendMessage(Constants.Msg_HEALTHRESULT_OBJ, _hResult);
		} else {
			errormsg = "验证码无效";
			errorCode = -12;

			_hResult.ErrorCode = errorCode;
			_hResult.ErrorMsg = errormsg;

			SendMessage(Constants.Msg_ERROR, _hResult);
		}
	}

	/**
	 * Canned result for local mode: count 10 and a fixed deviceType string. list and obj are left
	 * at their defaults.
	 */
	public HealthResult initData() {
		HealthResult healths = new HealthResult();

		healths.count = 10;
		healths.deviceType = "zhifang yi";
		return healths;
	}

	/**
	 * Read result
	 * 
	 * @param result
	 * @return HealthResult
	 * @throws JSONException
	 */
	public HealthResult readResults(boolean isLocal, String result, String domain, String deviceType)
			throws JSONException {
		// Key_resultCode must hold an integer, and its absence throws. 0 is the failure branch. 1
		// runs the domain dispatch. Any other value skips the dispatch and reaches the final send
		// with only resultType set.
		HealthResult hResult = new HealthResult();
		JSONObject main = new JSONObject(result);
		System.out.println("main=" + main);
		int requestCode = main.getInt(Constants.Key_resultCode);

		hResult.resultType = domain;
		String errormsg = "";
		Log.e("TVServer", "TVServer: " + requestCode);
		int errorCode = 0;
		// Failure starts from ErrorCode -2 with a "no data" message. The independent ifs below
		// then override the message, and for some domains the code, so the listener can tell which
		// request failed.
		if (requestCode == 0) {
			errorCode = -2;
			errormsg = "没有查到相关数据！";

			// For adding or updating a reminder, the server's own "errormsg" is passed through
			// when present, and a generic failure text is used otherwise. errorCode stays -2.
			if (domain.equalsIgnoreCase(Constants.Domain_addReminde)) {
				boolean isResult = main.isNull("errormsg");
				if (isResult) {
					errormsg = "操作失败！";
				} else {
					errormsg = main.optString("errormsg");
				}

			}
			if (domain.equalsIgnoreCase(Constants.Domain_updateReminde)) {
				boolean isResult = main.isNull("errormsg");
				if (isResult) {
					errormsg = "操作失败！";
				} else {
					errormsg = main.optString("errormsg");
				}

			}
			// An empty family sends -5 only when the root key is absent or null. A present but
			// empty root keeps the default -2.
			if (domain.equalsIgnoreCase(Constants.Domain_getFamily)) {
				boolean isResult = main.isNull(Constants.Key_root);
				if (isResult) {
					errormsg = "没有家庭成员！请先添加成员";
					errorCode = -5;
				}
			}
			// Even on failure the bracelet goals are parsed from data.data and attached to obj, so
			// the caller receives whatever values exist together with ErrorCode -6. A missing data
			// object throws into beginServer's catch, and no -6 is sent.
			if (domain.equalsIgnoreCase(Constants.Domain_getBRACELET_GOAL)) {
				errormsg = "没有设定目标值";
				errorCode = -6;
				BraceletRecords bracele = readBraceletGoals(main);
				hResult.obj = bracele;
			}

			if (domain.equalsIgnoreCase(Constants.Domain_getBRACELET_RECORDS)) {
				errormsg = "没有查询到手环数据";
				errorCode = -7;

			}
			if (domain.equalsIgnoreCase(Constants.Domain_getReports)) {
				errormsg = "没有健康报告";
				errorCode = -8;

			}
			if (domain.equalsIgnoreCase(Constants.Domain_addRecordsByHand)) {
				errormsg = "添加失败";
				errorCode = -9;

			}
			if (domain.equalsIgnoreCase(Constants.Domain_getComments)) {
				errormsg = "获取资讯失败";
				errorCode = -10;
			}
			if (domain.equalsIgnoreCase(Constants.Domain_updateFamily)) {
				errormsg = "更新用户信息失败";
				errorCode = -14;
			}

			hResult.ErrorCode = errorCode;
			hResult.ErrorMsg = errormsg;

			SendMessage(Constants.Msg_ERROR, hResult);
		} else {
			if (requestCode == 1) {
				// Write-style domains carry no payload. Success is just ErrorCode 1. Each success
				// branch returns early so that the final send further down does not deliver the
				// result a second time.
				if (domain.equalsIgnoreCase(Constants.Domain_updateFamily)
						|| domain.equalsIgnoreCase(Constants.Domain_deleteFamily)
						|| domain.equalsIgnoreCase(Constants.Domain_addFamily)
						|| domain.equalsIgnoreCase(Constants.Domain_addReminde)
						|| domain.equalsIgnoreCase(Constants.Domain_updateReminde)
						|| domain.equalsIgnoreCase(Constants.Domain_SET_BRACELET_GOAL)
						|| domain.equalsIgnoreCase(Constants.Domain_notifyHealthService)
						|| domain.equalsIgnoreCase(Constants.Domain_addRecordsByHand)) {
					hResult.ErrorCode = 1;
					SendMessage(Constants.Msg_HEALTHRESULT_OBJ, hResult);
					return hResult;
				}

				else if (domain.equalsIgnoreCase(Constants.Domain_deleteRemide)) {
					hResult.ErrorCode = 1;
					// resultType is replaced with the constant because the domain matched
					// case-insensitively. Listeners comparing resultType exactly then see the
					// canonical spelling.
					hResult.resultType = Constants.Domain_deleteRemide;
					SendMessage(Constants.Msg_HEALTHRESULT_OBJ, hResult);
					return hResult;
				} else if (domain.equalsIgnoreCase(Constants.Domain_updateApk)) {
					// readVersionInfo sends its own message, success or error, so nothing is sent
					// here. The listener receives that inner HealthResult, and this hResult only
					// wraps it in obj for the return value.
					hResult.obj = readVersionInfo(main);
					return hResult;
				} else if (domain.equalsIgnoreCase(Constants.Domain_queryRemind_byId)) {
					hResult.list = readReminderById(main);
					SendMessage(Constants.Msg_HEALTHRESULT_OBJ, hResult);
					return hResult;
				} else if (domain.equalsIgnoreCase(Constants.Domain_getHealthService)) {
					// The reply shape picks the reader. If data has a "thirdPartyServices" key,
					// the third-party list is read. Otherwise the package list is read from
					// data.data. A missing "data" object throws.
					hResult.list = main.getJSONObject("data").has("thirdPartyServices") ? readHealthService(main) : readHealthServicePackage(main);
					SendMessage(Constants.Msg_HEALTHRESULT_OBJ, hResult);
					return hResult;
				} else if (domain.equalsIgnoreCase(Constants.Domain_getBanner)) {
					hResult.list = readBanner(main);
					SendMessage(Constants.Msg_HEALTHRESULT_OBJ, hResult);
					return hResult;
				} else if (domain.equalsIgnoreCase(Constants.Domain_getBRACELET_GOAL)) {
					hResult.obj = readBraceletGoals(main);
					SendMessage(Constants.Msg_HEALTHRESULT_OBJ, hResult);
					return hResult;
				} else if (domain.equalsIgnoreCase(Constants.Domain_getBRACELET_RECORDS)) {
					hResult.list = readBraceletRecords(main);
					SendMessage(Constants.Msg_HEALTHRESULT_OBJ, hResult);
					return hResult;
				} else if (domain.equalsIgnoreCase(Constants.Domain_getReports)) {
					hResult.obj = readReport(main);
					SendMessage(Constants.Msg_HEALTHRESULT_OBJ, hResult);
					return hResult;
				} else {
					// Generic layout: {root: [{count: n, root: [...] }]}. Only the first element
					// of the outer array is read. For count 3 with three inner objects,
					// hResult.count is 3 and list holds three items. An empty outer array makes
					// get(0) throw JSONException.
					JSONArray result_root = (JSONArray) main.get(Constants.Key_root);
					JSONObject resultout_obj = (JSONObject) result_root.get(0);
					int count = resultout_obj.getInt(Constants.Key_count);
					hResult.count = count;
					hResult.deviceType = deviceType;
					JSONArray result_inner = (JSONArray) resultout_obj.get(Constants.Key_root);
					List<Object> res = readInnerResult(result_inner, domain, deviceType);
					hResult.list = res;

				}
			}

			// Reached by the generic layout and by result codes other than 0 and 1. Coming from
			// beginServer's network branch, isLocal is always false here, so the result is always
			// sent.
			if (!isLocal) {// isLocal 为测试模式时不回调
				SendMessage(Constants.Msg_HEALTHRESULT_OBJ, hResult);

			}
		}
		return hResult;
	}

	/**
	 * The family and comments domains give one FamilyMember per array element, in array order. The
	 * records domain gives HealthArchive items chosen by deviceType. Any other domain returns an
	 * empty list without reading the array.
	 */
	public List<Object> readInnerResult(JSONArray jsonArray, String domain, String deviceType) throws JSONException {
		List<Object> memberList = new ArrayList<Object>();

		if (domain.equalsIgnoreCase(Constants.Domain_getFamily)
				|| domain.equalsIgnoreCase(Constants.Domain_getComments)) {
			// 家庭
			Log.e("TVServer", ("TVServer:" + domain));
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject userFisrstRoot = (JSONObject) jsonArray.get(i);
				FamilyMember userTestInfo = readMember(domain, userFisrstRoot, deviceType);
				memberList.add(userTestInfo);
			}
			return memberList;
		} else if (domain.equalsIgnoreCase(Constants.Domain_getRecords)) {
			// 健康
			Log.e("TVServer", ("TVServer:" + domain));
			List<HealthArchive> archiveList = readHealthArchives(jsonArray, deviceType);
			for (Object member : archiveList) {
				memberList.add(member);
			}
			return memberList;
		}
		return memberList;
	}

	/**
	 * Goals sit two levels down, in data.data. Each field is set only when present and not null,
	 * so missing values keep the BraceletRecords defaults. Integer fields use getInt and
	 * measurement fields use getDouble.
	 */
	public BraceletRecords readBraceletGoals(JSONObject obj) throws JSONException {
		BraceletRecords bracelet = new BraceletRecords();
		JSONObject braceData = obj.getJSONObject("data");
		braceData = braceData.getJSONObject("data");
		if (!braceData.isNull("avgSteps")) {
			bracelet.setAvgSteps(braceData.getInt("avgSteps"));
		}
		if (!braceData.isNull("goalDeepMinutes")) {
			bracelet.setGoalDeepMinutes(braceData.getInt("goalDeepMinutes"));
		}
		if (!braceData.isNull("goalWeight")) {
			bracelet.setGoalWeight(braceData.getInt("goalWeight"));
		}
		if (!braceData.isNull("newWeight")) {
			bracelet.setNewWeight(braceData.getDouble("newWeight"));
		}

		if (!braceData.isNull("avgSleepMinutes")) {
			bracelet.setAvgSleepMinutes(braceData.getInt("avgSleepMinutes"));
		}
		if (!braceData.isNull("goalSteps")) {
			bracelet.setGoalSteps(braceData.getInt("goalSteps"));
		}
		if (!braceData.isNull("height")) {
			bracelet.setHeight(braceData.getInt("height"));
		}
		if (!braceData.isNull("newBloodGlucose")) {
			bracelet.setBloodGlucose(braceData.getDouble("newBloodGlucose"));
		}
		if (!braceData.isNull("newSystolicPressure")) {
			bracelet.setSystolicPressure(braceData.getDouble("newSystolicPressure"));
		}
		if (!braceData.isNull("newFatPercentage")) {
			bracelet.setFatPercentage(braceData.getDouble("newFatPercentage"));
		}
		if (!braceData.isNull("goalFatPercentage")) {
			bracelet.setGoalFatPercentage(braceData.getDouble("goalFatPercentage"));
		}
		if (!braceData.isNull("goalSystolicPressure")) {
			bracelet.setGoalSystolicPressure(braceData.getDouble("goalSystolicPressure"));
		}
		if (!braceData.isNull("goalBloodGlucose")) {
			bracelet.setGoalBloodGlucose(braceData.getDouble("goalBloodGlucose"));
		}
		return bracelet;
	}

	/**
	 * Expects data.data to be an array. It builds one BraceletRecords per element, in order, and
	 * copies each optional field under its differently named setter (totalSleepMinutes goes to
	 * setSleepTotalTime, activityMinutes to setStepTime, and so on).
	 */
	public List<Object> readBraceletRecords(JSONObject obj) throws JSONException {
		List<Object> records = new ArrayList<Object>();
		JSONObject braceData = obj.getJSONObject("data");
		JSONArray braceDatas = braceData.getJSONArray("data");
		for (int i = 0; i < braceDatas.length(); i++) {
			BraceletRecords bracelet = new BraceletRecords();
			JSONObject brace = braceDatas.getJSONObject(i);
			if (!brace.isNull("roleName")) {
				bracelet.setRoleNameString(brace.getString("roleName"));
			}
			if (!brace.isNull("deviceName")) {
				bracelet.setBraceletName(brace.getString("deviceName"));
			}
			if (!brace.isNull("totalSleepMinutes")) {
				bracelet.setSleepTotalTime(brace.getInt("totalSleepMinutes"));
			}
			if (!brace.isNull("deepSleepMinutes")) {
				bracelet.setDeepSleep(brace.getInt("deepSleepMinutes"));

			}
			if (!brace.isNull("lightSleepMinutes")) {
				bracelet.setSleepSlight(brace.getInt("lightSleepMinutes"));

			}

			if (!brace.isNull("activityMinutes")) {

				bracelet.setStepTime(brace.getInt("activityMinutes"));

			}
			if (!brace.isNull("activitySteps")) {
				bracelet.setStepCount(brace.getInt("activitySteps"));

			}
			if (!brace.isNull("activityCalories")) {

				bracelet.setCalories(brace.getInt("activityCalories"));
			}
			if (!brace.isNull("goalDeepMinutes")) {
				bracelet.setGoalDeepMinutes(brace.getInt("goalDeepMinutes"));

			}
			if (!brace.isNull("goalSteps")) {

				bracelet.setGoalSteps(brace.getInt("goalSteps"));
			}
			records.add(bracelet);

		}
		return records;

	}

	// 提醒
	public List<Object> readReminderById(JSONObject obj) throws JSONException {
		// Paging totals come from the data object and are copied into every RemindInfo, so each
		// item carries the same pageCount and dataCount. The items themselves are in data.data.
		List<Object> res = new ArrayList<Object>();

		// 分页
		JSONObject as = (JSONObject) obj.get("data");
		int pageCount = as.getInt("pageCount");
		int dataCount = as.getInt("dataCount");

		Log.e("baseTVServer", "baseServer : dataCount" + res.size());
		JSONArray array = as.getJSONArray("data");
		for (int i = 0; i < array.length(); i++) {
			JSONObject re = (JSONObject) array.get(i);

			// Every reminder key is read with a strict getter. One missing field in any element
			// throws and abandons the whole list.
			String dosage = re.getString(Constants.Key_Reminer_medicine_dosage);
			String endTime = re.getString(Constants.Key_Reminer_medicine_endTime);
			Boolean expired = re.getBoolean(Constants.Key_Reminer_medicine_expired);
			String id = re.getString(Constants.Reminer_medicine_id);

			id = re.getString(Constants.Reminer_medicine_id);

			String medicineName = re.getString(Constants.Key_Reminer_medicine_medicineName);
			String phoneNumber = re.getString(Constants.Key_Reminer_medicine_phoneNum);
			String reminderByMeal = re.getString(Constants.Key_Reminer_medicine_reminderByMeal);
			String reminderPeriod = re.getString(Constants.Key_Reminer_medicine_reminderPeriod);
			String reminderPeriodType = re.getString(Constants.Key_Reminer_medicine_reminderPeriodType);
			String reminderTime = re.getString(Constants.Key_Reminer_medicine_reminderTime);
			String reminderWay = re.getString(Constants.Key_Reminer_medicine_reminderWay);
			String reminderWayName = re.getString(Constants.Key_Reminer_medicine_reminderWayName);
			String startTime = re.getString(Constants.Key_Reminer_medicine_startTime);

			// The display period is built as "start~end" from the two dates formatted by
			// CommonUtil. The raw startTime and endTime are also passed at the end, unformatted.
			RemindInfo reminde = new RemindInfo(id, medicineName, dosage, CommonUtil.getViewDateForRemind(startTime)
					+ "~" + CommonUtil.getViewDateForRemind(endTime), reminderTime, expired, reminderByMeal, false,
					pageCount, dataCount, phoneNumber, reminderPeriod, reminderPeriodType, reminderWay, reminderWayName,
					startTime, endTime);
			res.add(reminde);
		}

		Log.e("baseTVServer", "baseServer : reminde" + res.size());
		return res;
	}

	// Banner
	public List<Object> readBanner(JSONObject obj) throws JSONException {
		// Reads data.bannerList. Every key is required, and id and size must be integers.
		List<Object> res = new ArrayList<Object>();
		JSONObject bannerobj = obj.getJSONObject("data");
		JSONArray as = bannerobj.getJSONArray("bannerList");
		for (int i = 0; i < as.length(); i++) {
			JSONObject re = (JSONObject) as.get(i);
			String bannerSequence = re.getString(Constants.Key_Banner_bannerSequence);
			String bannerUrl = re.getString(Constants.Key_Banner_bannerUrl);
			String createDate = re.getString(Constants.Key_Banner_createDate);
			String description = re.getString(Constants.Key_Banner_description);
			String type = re.getString(Constants.Key_Banner_type);
			String updateTime = re.getString(Constants.Key_Banner_updateTime);

			int id = re.getInt(Constants.Key_Banner_id);
			int size = re.getInt(Constants.Key_Banner_size);
			String fileName = re.getString(Constants.Key_Banner_fileName);

			// The stored image URL is Constants.baseURL followed by the relative bannerUrl. The
			// local path is Constants.FOLDER_IMAGE followed by fileName, so both prefixes must end
			// in a separator if the server's values do not start with one.
			BannerItem item = new BannerItem(bannerSequence, Constants.baseURL + bannerUrl, createDate, description, id,
					type, updateTime, size, Constants.FOLDER_IMAGE + fileName);
			res.add(item);
		}

		Log.e("baseTVServer", "baseServer : BannerItem" + res.size());
		return res;
	}

	/**
	 * Reads data.thirdPartyServices. The provider name comes from the nested object under
	 * Key_HealthService_website, and every listed key is required.
	 */
	public List<Object> readHealthService(JSONObject obj) throws JSONException {
		List<Object> res = new ArrayList<Object>();
		JSONObject ob = obj.getJSONObject("data");
		JSONArray as = ob.getJSONArray("thirdPartyServices");
		for (int i = 0; i < as.length(); i++) {
			JSONObject re = (JSONObject) as.get(i);

			String id = re.getString("id");
			String title = re.getString(Constants.Key_HealthService_title);
			boolean isbuy = re.getBoolean("isbuy");
			boolean usable = re.getBoolean("usable");
			JSONObject thirdItem = re.getJSONObject(Constants.Key_HealthService_website);
			double price = re.getDouble(Constants.Key_HealthService_price);
			String path = re.getString(Constants.Key_HealthService_Logo);
			String des = re.getString(Constants.Key_HealthService_des);
			String facilitatorName = thirdItem.getString(Constants.Key_HealthService_facilitatorName);

			// The local file name is the text after the last "/". For "img/svc/logo.png" it is
			// "logo.png". With no "/", lastIndexOf gives -1, so substring(0) keeps the whole path.
			String fileName = path.substring(path.lastIndexOf("/") + 1);

			Log.e("baseTVServer", "fileName :" + fileName);
			HealthServiceItem item = new HealthServiceItem(id, Constants.baseURL + path, title, facilitatorName, price,
					des, Constants.FOLDER_IMAGE_SERVICE + fileName, isbuy, usable);
			res.add(item);
		}
		Log.e("baseTVServer", "baseServer : HealthItem" + res.size());
		return res;
	}

	/**
	 * Package entries carry no logo, provider or local path, so those three constructor arguments
	 * are null. Consumers of HealthServiceItem must accept nulls there.
	 */
	public List<Object> readHealthServicePackage(JSONObject obj) throws JSONException {
		List<Object> res = new ArrayList<Object>();
		JSONObject ob = obj.getJSONObject("data");
		JSONArray as = ob.getJSONArray("data");
		for (int i = 0; i < as.length(); i++) {
			JSONObject re = (JSONObject) as.get(i);

			String id = re.getString("id");
			String title = re.getString("title");
			boolean isbuy = re.getBoolean("isbuy");
			boolean usable = re.getBoolean("usable");
			double price = re.getDouble("price");
			String des = re.getString(Constants.Key_HealthService_des);
			HealthServiceItem item = new HealthServiceItem(id, null, title, null, price, des, null, isbuy, usable);
			res.add(item);
		}
		Log.e("baseTVServer", "baseServer : HealthItem" + res.size());
		return res;
	}

	/**
	 * 读取版本更新
	 * 
	 * @param json
	 * @return
	 * @throws JSONException
	 */
	public HealthResult readVersionInfo(JSONObject json) throws JSONException {
		// A missing or null "data" or "version" sends ErrorCode -2 as Msg_ERROR. Otherwise all
		// seven version fields are required, and versionCode must be an integer. The method sends
		// its own message either way, and returns the result that was sent.
		HealthResult result = new HealthResult();
		VersionInfo info = new VersionInfo();
		if (!json.isNull("data")) {
			JSONObject jobj = json.getJSONObject("data");
			if (!jobj.isNull("version")) {
				JSONObject verObj = (JSONObject) jobj.get("version");
				String apkName = verObj.getString(Constants.Key_DownLoad_APKNAME);
				String displayMessage = verObj.getString(Constants.Key_DownLoad_DisplayMessage);
				String downloadURL = verObj.getString(Constants.Key_DownLoad_DownLoadURL);
				String updateTime = verObj.getString(Constants.Key_DownLoad_updateTime);
				int versionCode = verObj.getInt(Constants.Key_DownLoad_VersionCode);
				String versionName = verObj.getString(Constants.Key_DownLoad_VersionName);
				String versionType = verObj.getString(Constants.Key_DownLoad_VerionType);

				info.setApkName(apkName);
				info.setDisplayMessage(displayMessage);
				info.setDownloadURL(downloadURL);
				info.setUpdateTime(updateTime);
				info.setVersionName(versionName);
				info.setVersionCode(versionCode);
				info.setVerType(versionType);
				result.obj = info;
				SendMessage(Constants.Msg_HEALTHRESULT_OBJ, result);

			} else {
				result.ErrorCode = -2;
				result.ErrorMsg = "连接服务器资源失败！";
				SendMessage(Constants.Msg_ERROR, result);
			}
		} else {
			result.ErrorCode = -2;
			result.ErrorMsg = "连接服务器资源失败！";
			SendMessage(Constants.Msg_ERROR, result);
		}

		return result;
	}

	/**
	 * 报告
	 * 
	 * @param main
	 * @throws JSONException
	 */
	public ReportResult readReport(JSONObject main) throws JSONException {
		// Each of the four arrays is optional, and a missing or null one leaves its ReportResult
		// setter uncalled. Inside each element, every field is copied only when present and not
		// null.
		ReportResult reportResult = new ReportResult();
		JSONObject jsonData = main.getJSONObject("data");
		Map<String, List<HealthInformation>> reportmap = new HashMap<String, List<HealthInformation>>();

		// HeatInfoReports
		if (!jsonData.isNull("heatInfoReports")) {
			JSONArray reportsArray = jsonData.getJSONArray("heatInfoReports");
			List<HealthInformation> infoList = new ArrayList<HealthInformation>();
			for (int i = 0; i < reportsArray.length(); i++) {
				JSONObject reportJson = reportsArray.getJSONObject(i);
				HealthInformation information = new HealthInformation();
				if (!reportJson.isNull("title")) {
					information.setTitle(reportJson.getString("title"));
				}
				if (!reportJson.isNull("pubdate")) {
					information.setPubdate(reportJson.getString("pubdate"));
				}
				if (!reportJson.isNull("familyMemberRoleName")) {
					information.setFamilyMemberRoleName(reportJson.getString("familyMemberRoleName"));
				}
				if (!reportJson.isNull("html")) {
					information.setHtml(reportJson.getString("html"));
				}
				if (!reportJson.isNull("gender")) {
					information.setGender(reportJson.getString("gender"));
				}
				infoList.add(information);
			}

			reportResult.setHealthReports(infoList);

			// 生成Map
			for (HealthInformation info : infoList) {
				String skey = info.getFamilyMemberRoleName();
				boolean ishaveKey = reportmap.containsKey(skey);
				if (ishaveKey) {
					// 认为有值
					reportmap.get(skey).add(info);
				} else {
					reportmap.put(skey, new ArrayList<HealthInformation>());
					reportmap.get(skey).add(info);
				}
			}
			reportResult.setHealthReport(reportmap);
		}

		// Image entries are read like reports plus imageText. They are not grouped into the map.
		if (!jsonData.isNull("heatInfoImages")) {
			JSONArray reportsArray = jsonData.getJSONArray("heatInfoImages");
			List<HealthInformation> infoList = new ArrayList<HealthInformation>();
			for (int i = 0; i < reportsArray.length(); i++) {
				JSONObject reportJson = reportsArray.getJSONObject(i);
				HealthInformation information = new HealthInformation();
				if (!reportJson.isNull("title")) {
					information.setTitle(reportJson.getString("title"));
				}
				if (!reportJson.isNull("pubdate")) {
					information.setPubdate(reportJson.getString("pubdate"));
				}
				if (!reportJson.isNull("familyMemberRoleName")) {
					information.setFamilyMemberRoleName(reportJson.getString("familyMemberRoleName"));
				}
				if (!reportJson.isNull("html")) {
					information.setHtml(reportJson.getString("html"));
				}
				if (!reportJson.isNull("gender")) {
					information.setGender(reportJson.getString("gender"));
				}
				if (!reportJson.isNull("imageText")) {
					information.setImageText(reportJson.getString("imageText"));
				}
				infoList.add(information);
			}
			reportResult.setHeatInfoImages(infoList);

		}

		// Family member entries carry only the role name and gender, reused here as
		// HealthInformation objects.
		if (!jsonData.isNull("familyMembers")) {
			JSONArray reportsArray = jsonData.getJSONArray("familyMembers");
			List<HealthInformation> infoList = new ArrayList<HealthInformation>();
			for (int i = 0; i < reportsArray.length(); i++) {
				JSONObject reportJson = reportsArray.getJSONObject(i);
				HealthInformation information = new HealthInformation();

				if (!reportJson.isNull("familyMemberRoleName")) {
					information.setFamilyMemberRoleName(reportJson.getString("familyMemberRoleName"));
				}
				if (!reportJson.isNull("gender")) {
					information.setGender(reportJson.getString("gender"));
				}
				infoList.add(information);
			}
			reportResult.setFams(infoList);
		}

		// Video entries add both video and imageText to the report fields.
		if (!jsonData.isNull("heatInfoVideos")) {
			JSONArray reportsArray = jsonData.getJSONArray("heatInfoVideos");
			List<HealthInformation> infoList = new ArrayList<HealthInformation>();
			for (int i = 0; i < reportsArray.length(); i++) {
				JSONObject reportJson = reportsArray.getJSONObject(i);
				HealthInformation information = new HealthInformation();
				if (!reportJson.isNull("title")) {
					information.setTitle(reportJson.getString("title"));
				}
				if (!reportJson.isNull("pubdate")) {
					information.setPubdate(reportJson.getString("pubdate"));
				}
				if (!reportJson.isNull("familyMemberRoleName")) {
					information.setFamilyMemberRoleName(reportJson.getString("familyMemberRoleName"));
				}
				if (!reportJson.isNull("html")) {
					information.setHtml(reportJson.getString("html"));
				}
				if (!reportJson.isNull("gender")) {
					information.setGender(reportJson.getString("gender"));
				}
				// Video
				if (!reportJson.isNull("video")) {
					information.setVideo(reportJson.getString("video"));
				}
				// ImageText
				if (!reportJson.isNull("imageText")) {
					information.setImageText(reportJson.getString("imageText"));
				}
				infoList.add(information);
			}
			reportResult.setHeatInfoVideos(infoList);
		}

		return reportResult;
	}

	/**
	 * 解析家庭成员
	 * 
	 * @param obj
	 * @param deviceType
	 * @return
	 * @throws JSONException
	 */
	public FamilyMember readMember(String domain, JSONObject obj, String deviceType) throws JSONException {
		// Every key read with a strict getter is required, and a missing one throws and abandons
		// the whole member list. "mobile" is read with getString before its null check, so the key
		// must exist even though setMobile runs only when it is not null.
		FamilyMember fm = new FamilyMember();
		String addTime = obj.getString(Constants.Key_familyMember_addTime);
		String birthday = obj.getString(Constants.Key_familyMember_birthday);
		int isSystem = obj.getInt(Constants.Key_familyMember_build);
		String gender = obj.getString(Constants.Key_familyMember_gender);
		long id = obj.getLong(Constants.Key_familyMember_id);
		double height = obj.getDouble(Constants.Key_familyMember_height);
		double weight = obj.getDouble(Constants.Key_familyMember_weight);
		double waist = obj.getDouble(Constants.Key_familyMember_waist);
		double stepSize = obj.getDouble(Constants.Key_familyMember_stepSize);
		String roleName = obj.getString(Constants.Key_familyMemberRoleName);
		int age = obj.getInt(Constants.Key_familyMember_age);
		String mobileString = obj.getString("mobile");
		boolean masterFamilyMember = false;
		if (!obj.isNull("masterFamilyMember")) {
			masterFamilyMember = obj.getBoolean("masterFamilyMember");
		}

		// JWB, jwbs
		if (obj.isNull("medicalHistory")) {
			fm.setJwbs(0);
		} else {
			String jwb = obj.getString("medicalHistory");
			// java.lang.NumberFormatException: Invalid int: "2,3,20,2"
			if (jwb.contains(",")) {
				fm.setJwbs(Integer.parseInt(jwb.split(",")[0]));
			} else {
				fm.setJwbs(Integer.parseInt(jwb));
			}
		}

		if (!obj.isNull("mobile")) {
			fm.setMobile(mobileString);
		}
		fm.setAge(age);

		fm.setAddTime(addTime);
		fm.setBirthday(birthday);
		fm.setGender(gender);
		fm.setFamilyRoleName(roleName);
		fm.setHeight(height);
		fm.setId(id);
		fm.setWeight(weight);
		fm.setStepSize(stepSize);
		fm.setWaist(waist);
		fm.setSystem(isSystem);

		fm.setMasterFamilyMember(masterFamilyMember);

		// getFamily
		if (domain.equalsIgnoreCase(Constants.Domain_getFamily)) {
			int stepNum = 0;
			double distance = 0.0;
			double calorie = 0.0;
			// fat
			double weights = 0.0;
			double temperature = 0.0;
			double moistureRate = 0.0;
			double fatPercentage = 0.0;
			double muscleVolume = 0.0;
			double visceralFatRating = 0.0;
			// blood
			double diastolicPressure = 0.0;
			double systolicPressure = 0.0;
			double pulse = 0.0;
			double bloodGlucose = 0.0;

			// The summary record is attached only when the archives key is present and not null.
			// An empty array still attaches a record with every value at 0.
			if (!obj.isNull(Constants.Key_familyMember_archives)) {
				JSONArray healthArchives = (JSONArray) obj.get(Constants.Key_familyMember_archives);
				for (int j = 0; j < healthArchives.length(); j++) {
					JSONObject jo = healthArchives.getJSONObject(j);

					if (!jo.isNull("devinceName")) {
						String name = jo.getString("devinceName");
						if (name.trim().equals("手环")) {
							// The bracelet branch uses the opt getters, so missing steps give 0
							// and missing distance or calories give NaN. The other devices use
							// strict getters and throw when a field is missing.
							stepNum = jo.optInt("activitySteps");
							distance = jo.optDouble("activityMeters");
							calorie = jo.optDouble("activityCalories");

							continue;
						}
						if (name.trim().equals("健康秤")) {
							weights = jo.getDouble("weight");
							continue;
						}
						if (name.trim().equals("耳温枪")) {
							temperature = jo.getDouble("temperature");
							continue;
						}
						if (name.trim().equals("脂肪仪")) {
							moistureRate = jo.getDouble("moistureRate");
							fatPercentage = jo.getDouble("fatPercentage");
							muscleVolume = jo.getDouble("muscleVolume");
							visceralFatRating = jo.getDouble("visceralFatRating");
							continue;

						}
						if (name.trim().equals("血压计")) {
							diastolicPressure = jo.getDouble("diastolicPressure");
							systolicPressure = jo.getDouble("systolicPressure");
							pulse = jo.getDouble("pulse");
							continue;
						}

						if (name.trim().equals("血糖仪")) {
							bloodGlucose = jo.getDouble("bloodGlucose");
							continue;
						}
					}
				}
				// 把值赋给它
				HealthRecordForFamilyList info = new HealthRecordForFamilyList(weights, bloodGlucose, pulse,
						diastolicPressure, systolicPressure, fatPercentage, visceralFatRating, moistureRate,
						muscleVolume, stepNum, distance, calorie, temperature);
				fm.setHealthRecordForFamilyList(info);

			}
		}

		// For comments, the raw archives are parsed per deviceType and the health tips are
		// attached as well. Each part is skipped when its key is absent or null.
		if (domain.equalsIgnoreCase(Constants.Domain_getComments)) {

			// 健康档案
			if (!obj.isNull(Constants.Key_familyMember_archives)) {
				JSONArray healthArchives = (JSONArray) obj.get(Constants.Key_familyMember_archives);
				List<HealthArchive> archiveList = readHealthArchives(healthArchives, deviceType);
				fm.setHealthArchives(archiveList);
			}
			// 健康提示 info
			if (!obj.isNull(Constants.Key_familyMember_infomations)) {
				JSONArray readHealthInfos = (JSONArray) obj.get(Constants.Key_familyMember_infomations);
				List<HealthInformation> InfosList = readHealthInfo(readHealthInfos, deviceType);
				fm.setHealthInformations(InfosList);
			}
		}

		return fm;
	}

	/**
	 * 机顶盒，暂时不需要IO层
	 * 
	 * @param json
	 * @return
	 */
	public SetTopBox readTopBox(JSONObject json) {
		SetTopBox box = new SetTopBox();

		return box;
	}

	/**
	 * 读取健康提示
	 * 
	 * @param jsonArray
	 * @param deviceType
	 * @return
	 * @throws JSONException
	 */
	public List<HealthInformation> readHealthInfo(JSONArray jsonArray, String deviceType) throws JSONException {
		// Tips are read only for the six known device types. For any other deviceType the array is
		// not read and an empty list is returned.
		List<HealthInformation> healthInfoList = new ArrayList<HealthInformation>();
		if (deviceType.equalsIgnoreCase(Constants.Device_Fat)
				|| deviceType.equalsIgnoreCase(Constants.Device_BloodGlucose)
				|| deviceType.equalsIgnoreCase(Constants.Device_BalanceDevice)
				|| deviceType.equalsIgnoreCase(Constants.Device_BloodPressure)
				|| deviceType.equalsIgnoreCase(Constants.Device_Temperature)
				|| deviceType.equalsIgnoreCase(Constants.Device_Pedometer)) {
			// healthInfos
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject obj = (JSONObject) jsonArray.get(i);
				// A missing or null content falls back to the fixed "no advice yet" text. A
				// missing type stays null.
				String informationContent = "暂无健康建议";
				String informationType = null;
				if (!obj.isNull(Constants.Key_Comments_informationContent)) {
					informationContent = obj.getString(Constants.Key_Comments_informationContent);
				}
				if (!obj.isNull(Constants.Key_Comments_informationType)) {
					informationType = obj.getString(Constants.Key_Comments_informationType);
				}
				HealthInformation info = new HealthInformation();
				info.setInformationContent(informationContent);
				info.setInformationType(informationType);
				healthInfoList.add(info);
			}
			return healthInfoList;
		} else {
			return healthInfoList;
		}
	}

	public List<HealthArchive> readHealthArchives(JSONArray jsonArray, String deviceType) throws JSONException {
		// One archive subclass per deviceType, built in array order. Every branch reads the time
		// from the same Device_Fat_measuerTime key, and all value fields are required. An unknown
		// deviceType gives an empty list.
		List<HealthArchive> archives = new ArrayList<HealthArchive>();
		if (deviceType.equalsIgnoreCase(Constants.Device_Fat)) {// 脂肪仪
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject archiveJson = (JSONObject) jsonArray.get(i);
				double fatPercentage = archiveJson.getDouble(Constants.Device_Fat_fatPercentage);
				String measureTime = archiveJson.getString(Constants.Device_Fat_measuerTime);
				double moistureRate = archiveJson.getDouble(Constants.Device_Fat_moistureRate);
				double muscleVolume = archiveJson.getDouble(Constants.Device_Fat_muscleVolme);
				double visceralFatRating = archiveJson.getDouble(Constants.Device_Fat_visceralRating);
				HealthArchive archive = new FatMonitorDevice(measureTime, fatPercentage, visceralFatRating,
						moistureRate, muscleVolume);
				archives.add(archive);
			}
			return archives;
		} else if (deviceType.equalsIgnoreCase(Constants.Device_BalanceDevice)) {
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject archiveJson = (JSONObject) jsonArray.get(i);
				double weight = archiveJson.getDouble(Constants.Device_BalanceDevice_weight);
				String measureTime = archiveJson.getString(Constants.Device_Fat_measuerTime);
				// The weight reading keeps only weight and measurement time.
				HealthArchive archive = new BalanceDevice(measureTime, weight);
				archives.add(archive);
			}
		} else if (deviceType.equalsIgnoreCase(Constants.Device_BloodGlucose)) {
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject archiveJson = (JSONObject) jsonArray.get(i);
				double glucose = archiveJson.getDouble(Constants.Device_BloodGlucose_bloodGlucose);
				String measureTime = archiveJson.getString(Constants.Device_Fat_measuerTime);
				HealthArchive archive = new BloodGlucoseDevice(measureTime, glucose);
				archives.add(archive);
			}
		} else if (deviceType.equalsIgnoreCase(Constants.Device_BloodPressure)) {
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject archiveJson = (JSONObject) jsonArray.get(i);
				String measureTime = archiveJson.getString(Constants.Device_Fat_measuerTime);
				double pulse = archiveJson.getDouble(Constants.Device_BloodPressureDevice_pulse);
				double diastolicPressure = archiveJson
						.getDouble(Constants.Device_BloodPressureDevice_diastolicPressure);
				double systolicPressure = archiveJson.getDouble(Constants.Device_BloodPressureDevice_systolicPressure);
				// The constructor takes pulse first, then diastolic, then systolic pressure. This
				// differs from the order the values are read in.
				HealthArchive archive = new BloodPressureDevice(measureTime, pulse, diastolicPressure, systolicPressure);
				archives.add(archive);
			}
		} else if (deviceType.equalsIgnoreCase(Constants.Device_Temperature)) {
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject archiveJson = (JSONObject) jsonArray.get(i);
				String measureTime = archiveJson.getString(Constants.Device_Fat_measuerTime);
				double tem = archiveJson.getDouble(Constants.Device_TemperatureDevice_temperature);
				HealthArchive archive = new TemperatureDevice(measureTime, tem);
				archives.add(archive);
			}
		} else if (deviceType.equalsIgnoreCase(Constants.Device_Pedometer)) {
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject archiveJson = (JSONObject) jsonArray.get(i);

				double ca = archiveJson.getDouble(Constants.Device_Pedometer_calorie);
				double dis = archiveJson.getDouble(Constants.Device_Pedometer_distance);
				int st = archiveJson.getInt(Constants.Device_Pedometer_stepNum);
				String measureTime = archiveJson.getString(Constants.Device_Fat_measuerTime);
				// The pedometer constructor takes steps, calorie and distance before the time,
				// unlike the other devices, which take the time first.
				HealthArchive archive = new PedometerDevice(st, ca, dis, measureTime);

				Log.e("baseTVserver", "c=" + ca + " dis " + dis + " " + st);
				archives.add(archive);
			}
		}
		return archives;

	}

}
