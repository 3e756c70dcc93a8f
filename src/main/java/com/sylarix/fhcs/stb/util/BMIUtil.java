/*
 * Builds two lookup maps in a static block, then answers each call by clamping the age, splitting
 * the matching entry and testing the BMI against its three bounds in order.
 */
package com.sylarix.fhcs.stb.util;

import java.util.HashMap;
import java.util.Map;

/**
 * BMI verdicts by age and gender. The tables are keyed by age 7 to 18 (18 stands for every
 * adult); each entry is "min#max#obese": a BMI from min up to below max is normal, from max up to
 * below obese overweight, and from obese on obese. Adults use the Chinese adult bounds 18.5, 24
 * and 28; the children's overweight and obese bounds are the Chinese school-age screening
 * values, their thinness bounds close to the usual school-age references.
 */
public class BMIUtil {

	public static final Map<Integer, String> MALE_NORMAL_STANDARD = new HashMap<Integer, String>();
	public static final Map<Integer, String> FEMALE_NORMAL_STANDARD = new HashMap<Integer, String>();

	static {
		// Index i holds the bounds for age 7 + i, so both arrays need twelve entries in matching
		// order.
		String[] male = { "13.9#17.4#19.2", "14.0#18.1#20.3", "14.1#18.9#21.4", "14.4#19.6#22.5",
				"14.9#20.3#23.6", "15.4#21.0#24.7", "15.9#21.9#25.7", "16.4#22.6#26.4", "16.9#23.1#26.9",
				"17.3#23.5#27.4", "17.7#23.8#27.8", "18.5#24#28" };
		String[] female = { "13.4#17.2#18.9", "13.6#18.1#19.9", "13.8#19.0#21.0", "14.0#20.0#22.1",
				"14.3#21.1#23.3", "14.7#21.9#24.5", "15.3#22.6#25.6", "15.8#23.0#26.3", "16.3#23.4#26.9",
				"16.7#23.7#27.4", "17.0#23.8#27.7", "18.5#24#28" };
		// Loops over male.length, so female must be at least as long.
		for (int i = 0; i < male.length; i++) {
			MALE_NORMAL_STANDARD.put(7 + i, male[i]);
			FEMALE_NORMAL_STANDARD.put(7 + i, female[i]);
		}
	}

	/**
	 * @param age age in years, taken as 7 below 7 and as 18 above 18
	 * @param bmi weight in kg over the square of height in m
	 * @param gender 0 for female, any other value male
	 * @return "消瘦", "正常", "超重" or "肥胖"
	 */
	public static String fetchBMIState(int age, double bmi, int gender) {
		// Clamping means the lookup always finds an entry: age 3 reads the age-7 entry and age 45
		// the age-18 one.
		age = Math.min(Math.max(age, 7), 18);
		String[] b = (gender == 0 ? FEMALE_NORMAL_STANDARD : MALE_NORMAL_STANDARD).get(age).split("#");
		// Example: a 10-year-old boy reads 14.4#19.6#22.5; BMI 14.0 gives 消瘦, 19.6 gives 超重
		// because each upper bound is exclusive, and 22.5 gives 肥胖.
		if (bmi < Double.parseDouble(b[0])) {
			return "消瘦";
		} else if (bmi < Double.parseDouble(b[1])) {
			return "正常";
		} else if (bmi < Double.parseDouble(b[2])) {
			return "超重";
		}
		return "肥胖";
	}
}
