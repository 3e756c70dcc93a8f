/*
 * A lazily created singleton that holds every registered activity until exit finishes them
 * together.
 */
package com.sylarix.fhcs.stb.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the app's screens so that the quit buttons can close them all at once.
 */
public class CloseActivityClass {

	private static CloseActivityClass instance;
	private List<Activity> activityList = new ArrayList<Activity>();

	private CloseActivityClass() {
	}

	public static synchronized CloseActivityClass getInstance() {
		if (instance == null) {
			instance = new CloseActivityClass();
		}
		return instance;
	}

	public void addActivity(Activity activity) {
		// Duplicates are kept, and an activity that finishes on its own stays in the list until
		// exit clears it.
		activityList.add(activity);
	}

	/**
	 * Finishes every screen added so far and forgets them.
	 */
	public void exit() {
		for (Activity activity : activityList) {
			activity.finish();
		}
		// Clearing after the loop rather than inside it keeps the for-each iterator valid.
		activityList.clear();
	}
}
