/*
 * Holds one lazily created, process-wide stack of activities so they can be closed together:
 * screens add themselves with push and remove themselves with pop, and finishAll calls finish on
 * each one still held, then empties the stack.
 */
package cn.albevex.util;

import android.app.Activity;

import java.util.Stack;

public class ActivityStack2 {
	
	private static ActivityStack2 instance;

	private ActivityStack2() {
	}

	public static synchronized ActivityStack2 getInstance() {
		if (instance == null) {
			instance = new ActivityStack2();
		}

		return instance;
	}

	public Stack<Activity> activities = new Stack<Activity>();

	public void finishAll() {
		for (Activity activity : activities) {
			activity.finish();
		}
		activities.clear();
	}

	public void push(Activity activity) {
		if (activities != null) {
			activities.add(activity);
		}
	}

	public void pop(Activity activity) {
		if (activities != null && !activities.empty()) {
			activities.remove(activity);
		}
	}
}
