/*
 * The stand-in health platform's state, in memory: users, families with their members, each
 * member's readings per device type, goals and the bracelet's sleep, the medication reminders and
 * the SMS codes sent.
 */
package stubserver;

import static stubserver.Json.*;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * All the users, families, members and reminders share one static counter, nextId, for their ids,
 * and none of them is written to storage.
 */
public class PlatformData {

	static final Map<String, User> users = new LinkedHashMap<String, User>(); // by phone number
	static final Map<String, Family> families = new HashMap<String, Family>(); // by "u:<userId>" or "s:<serialNo>"
	static final Map<Long, Member> members = new HashMap<Long, Member>();
	static final Map<Long, Map<String, Object>> reminders = new LinkedHashMap<Long, Map<String, Object>>();
	public static final Map<String, String> smsCodes = new HashMap<String, String>(); // phone -> last code sent
	static final Random random = new Random();
	static long nextId = 1000;

	static class User {
		final String id = String.valueOf(++nextId), createTime = now().replace('T', ' ');
		String phone, password, serialNo;
		Family family;
	}

	static class Family {
		final long id = ++nextId;
		final List<Member> members = new ArrayList<Member>();

		Member byRole(String role) {
			for (Member m : members) {
				if (m.role.equals(role)) {
					return m;
				}
			}
			return null;
		}
	}

	static class Member {
		final long id = ++nextId;
		final String addTime = now();
		String role, gender, birthday, medicalHistory = "0", mobile;
		double weight, height, waist, stepSize;
		boolean master;
		/**
		 * Readings per device type ("1" fat .. "6" pedometer), oldest first, each with its
		 * measureTime; under "sleep" the nights the bracelet synced.
		 */
		final Map<String, List<Map<String, Object>>> readings = new HashMap<String, List<Map<String, Object>>>();
		/** Saved goals, null until the member's goals are first saved. */
		Map<String, Object> goals;

		List<Map<String, Object>> readings(String deviceType) {
			List<Map<String, Object>> list = readings.get(deviceType);
			return list == null ? new ArrayList<Map<String, Object>>() : list;
		}

		Map<String, Object> latest(String deviceType) {
			List<Map<String, Object>> list = readings(deviceType);
			return list.isEmpty() ? null : list.get(list.size() - 1);
		}

		int age() {
			return LocalDate.now().getYear() - Integer.parseInt(birthday.substring(0, 4));
		}

		/** The member as baseTVServer.readMember reads it, without archives. */
		Map<String, Object> json() {
			return map("id", id, "familyMemberRoleName", role, "gender", gender, "birthday", birthday, "age", age(),
					"addTime", addTime, "built_in", 0, "weight", weight, "height", height, "waist", waist,
					"stepSize", stepSize, "medicalHistory", medicalHistory, "mobile", mobile,
					"masterFamilyMember", master);
		}
	}

	/** The family of the box (serialNo) or, when a user id is given, of that user. */
	static Family family(Map<String, String> form) {
		String userId = form.getOrDefault("userId", ""), serialNo = form.getOrDefault("serialNo", "");
		String key = userId.isEmpty() ? "s:" + serialNo : "u:" + userId;
		Family f = families.get(key);
		if (f == null) {
			families.put(key, f = new Family());
		}
		return f;
	}

	static Member member(String id) {
		try {
			return members.get(Long.valueOf(id));
		} catch (NumberFormatException e) {
			return null;
		}
	}

	static String now() {
		return LocalDateTime.now().withNano(0).format(DateTimeFormatter.ISO_LOCAL_DATE_TIME);
	}

	/** "2015-3-8", "2015-03-08" or "2015-03-08T00:00:00" as a date. */
	static LocalDate day(String s) {
		String[] p = s.split("T")[0].split("-");
		return LocalDate.of(Integer.parseInt(p[0]), Integer.parseInt(p[1]), Integer.parseInt(p[2].trim()));
	}

	/** A posted number as a JSON number: whole values as Long, others as Double. */
	static Number num(String s) {
		s = s.trim();
		return s.contains(".") ? (Number) Double.valueOf(s) : (Number) Long.valueOf(s);
	}

	static double d(Map<String, Object> m, String key) {
		return ((Number) m.get(key)).doubleValue();
	}
}
