/*
 * The health platform's own endpoints in the stand-in server: version check, banners, SMS codes,
 * users (register, login, profile), family members, their readings with advice, reminders, goals
 * and bracelet data. Answers use the shapes api/baseTVServer reads: {"resultCode":1|0, ...} for
 * the TVServer domains, {"status":"0000"|"1000", ...} for the SMS and user calls. Each SMS the
 * platform would send is printed to stdout as "SMS to <phone>: <text>".
 */
package stubserver;

import static stubserver.Json.*;
import static stubserver.PlatformData.*;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * Every answer is built from the static PlatformData state, so users, families, readings, goals
 * and reminders last only while the process runs; the version answer is fixed, and the banners are
 * single-colour pictures made at start-up.
 */
public class Platform {

	/** Per device type "1".."6": the name the family list reads its latest reading by. */
	static final String[] DEVICE_NAMES = { null, "脂肪仪", "健康秤", "血压计", "血糖仪", "耳温枪", "手环" };
	/** Per device type: the reading's fields, as the app posts them and baseTVServer reads them. */
	static final String[][] FIELDS = { null, { "fatPercentage", "visceralFatRating", "moistureRate", "muscleVolume" },
			{ "weight" }, { "systolicPressure", "diastolicPressure", "pulse" }, { "bloodGlucose" }, { "temperature" },
			{ "stepNum", "distance", "calorie" } };
	static final String[] GOALS = { "goalSteps", "goalWeight", "goalDeepMinutes", "goalFatPercentage",
			"goalSystolicPressure", "goalBloodGlucose" };

	static final List<Map<String, Object>> banners = new ArrayList<Map<String, Object>>();
	static Map<String, Object> version;

	public static void register(StubServer s) throws IOException {
		version = map("apkName", "HealthPro.apk", "versionCode", 1, "versionName", "1.0", "versionType", "1",
				"displayMessage", "当前已是最新版本", "downloadURL", "download", "updateTime", now());
		int[] colours = { 0x2e7d32, 0x1565c0, 0xef6c00, 0x6a1b9a };
		String[] titles = { "全家健康，一屏掌握", "每天测一测，健康看得见", "按时服药，提醒不忘", "专业健康服务到家" };
		for (int i = 0; i < colours.length; i++) {
			BufferedImage img = new BufferedImage(640, 360, BufferedImage.TYPE_INT_RGB);
			for (int p = 0; p < 640 * 360; p++) {
				img.setRGB(p % 640, p / 640, colours[i]);
			}
			ByteArrayOutputStream png = new ByteArrayOutputStream();
			ImageIO.write(img, "png", png);
			String name = "banner" + (i + 1) + ".png", url = "/upload/banner/" + name;
			s.file(url, png.toByteArray());
			banners.add(map("id", i + 1, "bannerSequence", String.valueOf(i + 1), "bannerUrl", url, "createDate",
					now(), "description", titles[i], "type", "1", "updateTime", now(), "fileSize", png.size(),
					"fileName", name));
		}

		s.route("/version_getVersion.action", f -> ok(map("version", version)));
		s.route("/stbBanner_getBanner.action", f -> ok(map("bannerList", banners)));
		s.route("/rest/sms/user/sendsms", Platform::sendSms);
		s.route("/rest/sms/sendsms", Platform::sendSms);
		s.route("/rest/sms/verify", f -> codeOk(f.get("mobile"), f.get("verifyCode")) ? status(null) : refuse("验证码无效"));
		s.route("/rest/stb/stbRegist", Platform::registerUser);
		s.route("/rest/stb/stbSwitchAccount", Platform::login);
		s.route("/rest/stb/showStbUser", f -> user("id", f.get("userId")));
		s.route("/rest/stb/showUser", f -> user("serialNo", f.get("serialNo")));
		s.route("/stb_getFamily.action", Platform::familyOrReadings);
		s.route("/stb_addFamily.action", Platform::addMember);
		s.route("/stb_editFamily.action", Platform::editMember);
		s.route("/stb_deleteFamily.action", Platform::deleteMember);
		s.route("/medicine_addMedicineReminder.action", Platform::addReminder);
		s.route("/medicine_getAllMedicineReminderById.action", Platform::reminderList);
		s.route("/medicine_editMedicineReminder.action", Platform::editReminder);
		s.route("/medicine_batchDelete.action", Platform::deleteReminders);
		s.route("/rest/app/getFamilyMemberGoal", Platform::goals);
		s.route("/rest/app/ditFamilyMemberGoal", Platform::saveGoals);
		s.route("/rest/app/getFamilyMemberHandRingInfo", Platform::bracelets);
		s.route("/stub/handRing/sleep", Platform::addSleep);
	}

	static String ok(Object data) {
		return write(data == null ? map("resultCode", 1) : map("resultCode", 1, "data", data));
	}

	static String fail(String message) {
		return write(map("resultCode", 0, "errormsg", message));
	}

	/** The default shape of readResults: results[0] holds count and the items. */
	static String results(List<?> items) {
		return write(map("resultCode", 1, "results", Arrays.asList(map("count", items.size(), "results", items))));
	}

	static String status(Object data) {
		return write(map("status", "0000", "data", data));
	}

	static String refuse(String message) {
		return write(map("status", "1000", "error", map("message", message)));
	}

	// ---- SMS and users

	static String sms(String phone) {
		String text = String.format("%06d", random.nextInt(1000000));
		System.out.println("SMS to " + phone + ": " + text);
		return text;
	}

	static String sendSms(Map<String, String> f) {
		String phone = f.getOrDefault("mobile", "");
		if (phone.isEmpty()) {
			return refuse("请输入手机号");
		}
		smsCodes.put(phone, sms(phone));
		return status(null);
	}

	/** A code is good once: for the phone it was last sent to. */
	static boolean codeOk(String phone, String code) {
		boolean ok = code != null && code.equals(smsCodes.get(phone));
		if (ok) {
			smsCodes.remove(phone);
		}
		return ok;
	}

	/**
	 * Registers a user by phone with the SMS code sent to it; the user's family starts with the
	 * registered member as its master member. Without a password the platform sends one by SMS.
	 */
	static String registerUser(Map<String, String> f) {
		String phone = f.getOrDefault("phoneNumber", "");
		if (users.containsKey(phone)) {
			return refuse("该手机号已注册");
		}
		if (!codeOk(phone, f.get("verifyCode"))) {
			return refuse("验证码错误");
		}
		User u = new User();
		u.phone = phone;
		u.password = f.getOrDefault("password", "").isEmpty() ? sms(phone) : f.get("password");
		u.family = family(Collections.singletonMap("userId", u.id));
		users.put(phone, u);
		add(u.family, f).mobile = phone;
		return status(userJson(u));
	}

	/** Logs a user in on a box (username is the phone); the box is then bound to that user only. */
	static String login(Map<String, String> f) {
		User u = users.get(f.getOrDefault("username", ""));
		if (u == null || !u.password.equals(f.get("password"))) {
			return refuse("用户名或密码错误");
		}
		for (User other : users.values()) {
			if (other.serialNo != null && other.serialNo.equals(f.get("serialNo"))) {
				other.serialNo = null;
			}
		}
		u.serialNo = f.get("serialNo");
		return status(userJson(u));
	}

	/** The user with that id, or the one bound to that box. */
	static String user(String by, String value) {
		for (User u : users.values()) {
			if (value != null && value.equals(by.equals("id") ? u.id : u.serialNo)) {
				return status(userJson(u));
			}
		}
		return refuse("用户未注册");
	}

	static Map<String, Object> userJson(User u) {
		return map("id", u.id, "familyId", String.valueOf(u.family.id), "nickName", null, "avatarPath", null,
				"phoneNumber", u.phone, "email", null, "createTime", u.createTime);
	}

	// ---- family members

	/** Copies the posted member fields that are present; an empty mobile unbinds the phone. */
	static void fill(Member m, Map<String, String> f) {
		m.role = f.getOrDefault("familyMemberRoleName", m.role);
		m.gender = f.getOrDefault("gender", m.gender);
		m.birthday = f.getOrDefault("birthday", m.birthday);
		m.medicalHistory = f.getOrDefault("medicalHistory", m.medicalHistory);
		m.weight = f.containsKey("weight") ? Double.parseDouble(f.get("weight")) : m.weight;
		m.height = f.containsKey("height") ? Double.parseDouble(f.get("height")) : m.height;
		m.waist = f.containsKey("waist") ? Double.parseDouble(f.get("waist")) : m.waist;
		m.stepSize = f.containsKey("stepSize") ? Double.parseDouble(f.get("stepSize")) : m.stepSize;
		if (f.containsKey("mobile")) {
			String mobile = f.get("mobile").trim();
			m.mobile = mobile.isEmpty() || mobile.equals("null") ? null : mobile;
		}
	}

	/** Adds a member; the family's first member is its master member. */
	static Member add(Family fam, Map<String, String> f) {
		Member m = new Member();
		fill(m, f);
		m.master = fam.members.isEmpty();
		fam.members.add(m);
		members.put(m.id, m);
		return m;
	}

	static String addMember(Map<String, String> f) {
		Family fam = family(f);
		if (fam.byRole(f.getOrDefault("familyMemberRoleName", "")) != null) {
			return fail("家庭中已有该角色");
		}
		add(fam, f);
		return ok(null);
	}

	static Member familyMember(Family fam, String id) {
		Member m = member(id);
		return fam.members.contains(m) ? m : null;
	}

	static String editMember(Map<String, String> f) {
		Member m = familyMember(family(f), f.get("id"));
		if (m == null) {
			return fail("没有该家庭成员");
		}
		fill(m, f);
		return ok(null);
	}

	static String deleteMember(Map<String, String> f) {
		Family fam = family(f);
		Member m = familyMember(fam, f.get("id"));
		if (m == null || m.master) {
			return fail(m == null ? "没有该家庭成员" : "主家庭成员不能删除");
		}
		fam.members.remove(m);
		members.remove(m.id);
		return ok(null);
	}

	/**
	 * Constants.URL serves three domains: getFamilyList (no deviceType), getComments (a reading to
	 * store, with flag) and getRecordsList (deviceType without flag).
	 */
	static String familyOrReadings(Map<String, String> f) {
		Family fam = family(f);
		String type = f.get("deviceType");
		if (type == null) {
			return familyList(fam);
		}
		Member m = fam.byRole(f.getOrDefault("familyMemberRoleName", ""));
		if (m == null || !type.matches("[1-6]")) {
			return fail("没有该家庭成员的记录");
		}
		if (!f.containsKey("flag")) {
			return results(last(m.readings(type), f.get("healthArchiveSize")));
		}
		Map<String, Object> r = map("measureTime",
				f.containsKey("measureTime") ? f.get("measureTime").trim().replace(' ', 'T') : now());
		for (String key : FIELDS[Integer.parseInt(type)]) {
			r.put(key, num(f.get(key)));
		}
		if (f.containsKey("beforOrAfter")) {
			r.put("beforOrAfter", num(f.get("beforOrAfter")));
		}
		List<Map<String, Object>> list = m.readings(type);
		list.add(r);
		list.sort(Comparator.comparing(x -> (String) x.get("measureTime")));
		m.readings.put(type, list);
		Map<String, Object> j = m.json();
		j.put("healthArchives", last(list.subList(0, list.indexOf(r) + 1), f.get("healthArchiveSize")));
		j.put("healthInformations", Arrays.asList(map("informationContent", advice(m, type, r), "informationType", type)));
		return results(Arrays.asList(j));
	}

	/**
	 * The last n readings, oldest first; all of them when n is not given. A non-number fails the
	 * request, as a malformed parameter would on the platform.
	 */
	static List<Map<String, Object>> last(List<Map<String, Object>> list, String n) {
		int size = n == null ? list.size() : Integer.parseInt(n.trim());
		return list.subList(Math.max(0, list.size() - size), list.size());
	}

	static String familyList(Family fam) {
		if (fam.members.isEmpty()) {
			return fail("没有家庭成员");
		}
		List<Object> list = new ArrayList<Object>();
		for (Member m : fam.members) {
			List<Object> archives = new ArrayList<Object>();
			for (int t = 1; t <= 6; t++) {
				Map<String, Object> r = m.latest(String.valueOf(t));
				if (r != null) {
					Map<String, Object> a = new LinkedHashMap<String, Object>(r);
					a.put("devinceName", DEVICE_NAMES[t]);
					if (t == 6) {
						a.put("activitySteps", r.get("stepNum"));
						a.put("activityMeters", r.get("distance"));
						a.put("activityCalories", r.get("calorie"));
					}
					archives.add(a);
				}
			}
			Map<String, Object> j = m.json();
			j.put("healthArchives", archives);
			list.add(j);
		}
		return results(list);
	}

	// ---- advice from a reading against the normal ranges the app's CommonUtil uses

	static double bmi(double weight, Member m) {
		return weight / (m.height / 100 * m.height / 100);
	}

	/** Glucose after a meal: by the posted meal code (2, 4, 6 are after), else by the hour as ReadyMeasureActivity does. */
	static boolean afterMeal(Map<String, Object> r) {
		if (r.containsKey("beforOrAfter")) {
			return ((Number) r.get("beforOrAfter")).intValue() % 2 == 0;
		}
		int h = Integer.parseInt(((String) r.get("measureTime")).substring(11, 13));
		return h == 8 || h == 9 || h == 13 || h == 14 || h == 19 || h == 20;
	}

	static Number goal(Member m, String key, Number otherwise) {
		return m.goals != null && m.goals.containsKey(key) ? (Number) m.goals.get(key) : otherwise;
	}

	static String advice(Member m, String type, Map<String, Object> r) {
		switch (type) {
		case "1": {
			Map<String, Object> scale = m.latest("2");
			double fat = d(r, "fatPercentage"), bmi = bmi(scale == null ? m.weight : d(scale, "weight"), m);
			return String.format("本次体脂率%.1f%%，BMI %.1f。", fat, bmi)
					+ (fat <= 19.9 ? "体脂率在正常范围内，" : "体脂率高于正常范围（19.9%以下），")
					+ (bmi < 18.5 ? "体重偏轻，注意均衡营养。" : bmi < 23 ? "体重适中，请继续保持。" : "体重偏重，建议控制饮食、多做有氧运动。");
		}
		case "2": {
			double bmi = bmi(d(r, "weight"), m);
			return String.format("本次体重%.1f公斤，BMI %.1f，", d(r, "weight"), bmi)
					+ (bmi < 18.5 ? "偏瘦，注意均衡营养、适当增加饮食。" : bmi < 24 ? "在正常范围内（18.5-24），请继续保持。"
							: bmi < 28 ? "超重，建议控制饮食、增加运动。" : "属于肥胖，建议在医生指导下减重。");
		}
		case "3": {
			double sys = d(r, "systolicPressure"), dia = d(r, "diastolicPressure");
			return String.format("本次血压%.0f/%.0f mmHg，脉搏%.0f次/分。", sys, dia, d(r, "pulse"))
					+ (sys <= 90 || dia <= 60 ? "血压偏低，注意休息，起身时动作放缓。"
							: sys < 120 && dia < 80 ? "血压理想，请继续保持。"
							: sys < 130 && dia < 85 ? "血压正常，请继续保持。"
							: sys <= 139 && dia <= 89 ? "血压正常偏高，建议少盐饮食、规律作息，定期复测。" : "血压偏高，建议低盐饮食、戒烟限酒，并及时就医。");
		}
		case "4": {
			double g = d(r, "bloodGlucose"), max = afterMeal(r) ? 10 : 7;
			return String.format("本次血糖%.1f mmol/L（%s正常范围4.4-%.0f）。", g, afterMeal(r) ? "餐后" : "餐前", max)
					+ (g < 4.4 ? "血糖偏低，请及时补充食物。" : g <= max ? "血糖正常，请继续保持。" : "血糖偏高，建议控制饮食并咨询医生。");
		}
		case "5": {
			double t = d(r, "temperature");
			return String.format("本次体温%.1f℃。", t) + (t < 36 ? "体温偏低，注意保暖。" : t <= 37 ? "体温正常。"
					: t < 38 ? "低烧，请多喝水、注意休息。" : t < 39 ? "发烧，请注意观察，必要时就医。" : "高烧，请及时就医。");
		}
		default: {
			long steps = ((Number) r.get("stepNum")).longValue(), target = goal(m, "goalSteps", 10000).longValue();
			return String.format("本次步数%d步，目标%d步。", steps, target) + (steps >= target ? "已达到目标，请继续保持。"
					: steps >= target * 0.6 ? "接近目标，再多走一走。" : "活动量不足，建议每天坚持步行。");
		}
		}
	}

	// ---- medication reminders

	static String addReminder(Map<String, String> f) {
		Member m = member(f.get("familyMemberId"));
		if (m == null) {
			return fail("没有该家庭成员");
		}
		long id = ++nextId;
		Map<String, Object> r = map("id", String.valueOf(id), "familyMemberId", m.id);
		reminders.put(id, r);
		return saveReminder(r, f);
	}

	static String editReminder(Map<String, String> f) {
		Map<String, Object> r = reminders.get(Long.valueOf(f.get("id")));
		return r == null ? fail("没有该提醒") : saveReminder(r, f);
	}

	static String saveReminder(Map<String, Object> r, Map<String, String> f) {
		for (String key : new String[] { "medicineName", "dosage", "reminderTime", "reminderWay", "reminderByMeal" }) {
			r.put(key, f.getOrDefault(key, (String) r.get(key)));
		}
		LocalDate start = day(f.get("startTime")), end = day(f.get("endTime"));
		r.put("startTime", start + "T00:00:00");
		r.put("endTime", end + "T00:00:00");
		r.put("reminderPeriod", String.valueOf(ChronoUnit.DAYS.between(start, end)));
		r.put("reminderPeriodType", "day");
		r.put("reminderWayName", ((String) r.get("reminderWay")).replace("60001101", "应用提醒").replace("60001102", "短信提醒"));
		r.put("lastUpdateTime", now());
		return ok(null);
	}

	/** A member's reminders, with expiry from the end date; pageNo and pageSize (default 3) pick one page. */
	static String reminderList(Map<String, String> f) {
		List<Object> all = new ArrayList<Object>();
		for (Map<String, Object> r : reminders.values()) {
			if (String.valueOf(r.get("familyMemberId")).equals(f.get("familyMemberId"))) {
				Member m = members.get(r.get("familyMemberId"));
				Map<String, Object> j = new LinkedHashMap<String, Object>(r);
				j.put("expired", day((String) r.get("endTime")).isBefore(LocalDate.now()));
				j.put("phoneNumber", m == null || m.mobile == null ? "" : m.mobile);
				all.add(j);
			}
		}
		int size = Integer.parseInt(f.getOrDefault("pageSize", "3"));
		List<Object> page = all;
		if (f.containsKey("pageNo")) {
			int from = Math.min(all.size(), (Integer.parseInt(f.get("pageNo")) - 1) * size);
			page = all.subList(from, Math.min(all.size(), from + size));
		}
		return ok(map("pageCount", (all.size() + size - 1) / size, "dataCount", all.size(), "data", page));
	}

	static String deleteReminders(Map<String, String> f) {
		boolean any = false;
		for (String id : f.getOrDefault("ids", "").split(",")) {
			any |= !id.trim().isEmpty() && reminders.remove(Long.valueOf(id.trim())) != null;
		}
		return any ? ok(null) : fail("没有该提醒");
	}

	// ---- goals and bracelet

	static Object latestValue(Member m, String type, String key) {
		Map<String, Object> r = m.latest(type);
		return r == null ? 0 : r.get(key);
	}

	/** The average of a field over the member's last 7 readings of a type, 0 with none. */
	static long average(Member m, String type, String key) {
		List<Map<String, Object>> list = last(m.readings(type), "7");
		long sum = 0;
		for (Map<String, Object> r : list) {
			sum += ((Number) r.get(key)).longValue();
		}
		return list.isEmpty() ? 0 : sum / list.size();
	}

	/**
	 * The member's goals with its recent values: average steps of its last 7 pedometer readings
	 * and average sleep of its last 7 synced nights, the latest weight, glucose, systolic pressure
	 * and body fat. resultCode is 0 (no goals set yet) until goals are saved; data.data is there
	 * either way.
	 */
	static String goals(Map<String, String> f) {
		Member m = member(f.get("familyMemberId"));
		Map<String, Object> g = new LinkedHashMap<String, Object>();
		if (m != null) {
			g.put("avgSteps", average(m, "6", "stepNum"));
			g.put("avgSleepMinutes", average(m, "sleep", "totalSleepMinutes"));
			g.put("height", (int) m.height);
			g.put("newWeight", latestValue(m, "2", "weight"));
			g.put("newBloodGlucose", latestValue(m, "4", "bloodGlucose"));
			g.put("newSystolicPressure", latestValue(m, "3", "systolicPressure"));
			g.put("newFatPercentage", latestValue(m, "1", "fatPercentage"));
			if (m.goals != null) {
				g.putAll(m.goals);
			}
		}
		boolean set = m != null && m.goals != null;
		return write(map("resultCode", set ? 1 : 0, "errormsg", set ? null : "没有设定目标值", "data", map("data", g)));
	}

	static String saveGoals(Map<String, String> f) {
		Member m = member(f.get("familyMemberId"));
		if (m == null) {
			return fail("没有该家庭成员");
		}
		if (m.goals == null) {
			m.goals = new LinkedHashMap<String, Object>();
		}
		for (String key : GOALS) {
			if (f.containsKey(key)) {
				m.goals.put(key, num(f.get(key)));
			}
		}
		return ok(null);
	}

	/** Stands in for the bracelet's own sync: one night's deep and light sleep of a member, in minutes. */
	static String addSleep(Map<String, String> f) {
		Member m = member(f.get("familyMemberId"));
		if (m == null) {
			return fail("没有该家庭成员");
		}
		long deep = num(f.get("deepSleepMinutes")).longValue(), light = num(f.get("lightSleepMinutes")).longValue();
		List<Map<String, Object>> list = m.readings("sleep");
		list.add(map("measureTime", now(), "totalSleepMinutes", deep + light, "deepSleepMinutes", deep, "lightSleepMinutes", light));
		m.readings.put("sleep", list);
		return ok(null);
	}

	/**
	 * The bracelet data of each member of the box's or user's family, against the member's goals:
	 * activity from the latest pedometer reading (its minutes at a walking pace of 100 steps a
	 * minute), sleep from the latest synced night; 0 where there is none.
	 */
	static String bracelets(Map<String, String> f) {
		Family fam = family(f);
		if (fam.members.isEmpty()) {
			return fail("没有查询到手环数据");
		}
		List<Object> list = new ArrayList<Object>();
		for (Member m : fam.members) {
			long steps = ((Number) latestValue(m, "6", "stepNum")).longValue();
			Map<String, Object> b = map("deviceName", "手环", "activitySteps", steps, "activityMinutes", steps / 100,
					"activityCalories", latestValue(m, "6", "calorie"));
			for (String key : new String[] { "totalSleepMinutes", "deepSleepMinutes", "lightSleepMinutes" }) {
				b.put(key, latestValue(m, "sleep", key));
			}
			b.put("roleName", m.role);
			b.put("goalSteps", goal(m, "goalSteps", 0));
			b.put("goalDeepMinutes", goal(m, "goalDeepMinutes", 0));
			list.add(b);
		}
		return ok(map("data", list));
	}
}
