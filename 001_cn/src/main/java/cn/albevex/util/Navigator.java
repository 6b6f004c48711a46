package cn.albevex.util;

import android.app.Activity;
import android.content.Intent;

import java.io.Serializable;

/**
 * Opens screens with the app's slide transition, through ActivityStack.
 */
public class Navigator {

	private static Navigator instance;

	public static synchronized Navigator getInstance() {
		if (instance == null) {
			instance = new Navigator();
		}
		return instance;
	}

	public void open(Activity activity, Intent intent) {
		ActivityStack.getInstance().startActivityNoResult(activity, intent);
	}

	public void open(Activity activity, Class<? extends Activity> cls) {
		ActivityStack.getInstance().startActivityOfClass(activity, cls);
	}

	public void start(Activity activity, Intent intent) {
		open(activity, intent);
	}

	public void start(Activity activity, Class<? extends Activity> cls) {
		open(activity, cls);
	}

	public void startActivity(Activity activity, Intent intent) {
		open(activity, intent);
	}

	public void startActivity(Activity activity, Class<? extends Activity> cls) {
		open(activity, cls);
	}

	public void go(Activity activity, Intent intent) {
		open(activity, intent);
	}

	/**
	 * Opens cls with bean under keys[0] and each of values under the key after it.
	 */
	public void launch(Activity activity, Class<? extends Activity> cls, Serializable bean, String[] keys, Object[] values) {
		Intent intent = new Intent(activity, cls).putExtra(keys[0], bean);
		for (int i = 0; i < values.length && i + 1 < keys.length; i++) {
			intent.putExtra(keys[i + 1], String.valueOf(values[i]));
		}
		open(activity, intent);
	}

	/**
	 * Request code 100.
	 */
	public void startActivityForResult(Activity activity, Intent intent) {
		ActivityStack.getInstance().startActivityForResultDefault(activity, intent);
	}

	public void startActivityForResult(Activity activity, Intent intent, int requestCode) {
		ActivityStack.getInstance().startActivityForResultWithCode(activity, intent, requestCode);
	}

	public void startForResult(Activity activity, Intent intent) {
		startActivityForResult(activity, intent);
	}

	public void startForResult(Activity activity, Intent intent, int requestCode) {
		startActivityForResult(activity, intent, requestCode);
	}

	public void addActivity(Activity activity) {
		ActivityStack.getInstance().addActivity(activity);
	}

	public void removeActivity(Activity activity) {
		if (ActivityStack.getInstance().activities != null) {
			ActivityStack.getInstance().activities.remove(activity);
		}
	}
}
