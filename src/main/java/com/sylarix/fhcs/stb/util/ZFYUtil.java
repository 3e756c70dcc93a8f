/*
 * Fills two maps from parallel arrays in a static block, then for each call maps the age to a
 * table key and compares the percentage with the entry's two bounds.
 */
package com.sylarix.fhcs.stb.util;

import java.util.HashMap;
import java.util.Map;

/**
 * Body-fat verdicts by age and gender. The tables are keyed by age 5 to 17 and by the adult
 * groups 18 (18-39), 40 (40-59) and 60 (60 on); each entry is "min#max", the normal body-fat
 * range in percent.
 */
public class ZFYUtil {

	public static final Map<Integer, String> MALE_NORMAL_STANDARD = new HashMap<Integer, String>();
	public static final Map<Integer, String> FEMALE_NORMAL_STANDARD = new HashMap<Integer, String>();

	static {
		// ages, male and female are read at the same index, so all three must keep the same length
		// and order.
		int[] ages = { 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 40, 60 };
		String[] male = { "10#20", "10#20", "10#20", "10#21", "10#22", "10#22", "10#22", "10#22", "9#21",
				"9#20", "9#20", "9#20", "9#20", "8#20", "11#22", "13#25" };
		String[] female = { "13#22", "13#23", "14#24", "14#25", "15#26", "15#27", "16#28", "16#28", "16#29",
				"16#29", "17#30", "17#30", "17#30", "21#33", "23#34", "24#36" };
		for (int i = 0; i < ages.length; i++) {
			MALE_NORMAL_STANDARD.put(ages[i], male[i]);
			FEMALE_NORMAL_STANDARD.put(ages[i], female[i]);
		}
	}

	/**
	 * @param age age in years
	 * @param gender 0 for female, any other value male
	 * @param fatPercentage body fat in percent, e.g. 25.3
	 * @return "消瘦" below the normal range, "正常" within it, "肥胖" above it
	 */
	public static String fetchFatState(int age, int gender, double fatPercentage) {
		// The order of tests matters: 60 is checked before 40 and 40 before 18, so age 65 reads
		// the 60 entry, 45 the 40 entry and 25 the 18 entry, while ages 6 to 17 are looked up as
		// they are.
		if (age <= 5) {
			age = 5;
		} else if (age >= 60) {
			age = 60;
		} else if (age >= 40) {
			age = 40;
		} else if (age >= 18) {
			age = 18;
		}
		String[] b = (gender == 0 ? FEMALE_NORMAL_STANDARD : MALE_NORMAL_STANDARD).get(age).split("#");
		if (fatPercentage < Double.parseDouble(b[0])) {
			return "消瘦";
		} else if (fatPercentage <= Double.parseDouble(b[1])) {
			return "正常";
		}
		return "肥胖";
	}
}
