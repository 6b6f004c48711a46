package cn.albevex.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

/**
 * Short toasts from any thread, shown through the application context.
 */
public class ToastUtil {

	private static final String NETWORK_ERROR = "网络错误，请稍后再试";

	private static final Handler handler = new Handler(Looper.getMainLooper());

	public static void show(Context context, final String msg, final int duration) {
		if (TextUtils.isEmpty(msg)) {
			return;
		}
		final Context app = context != null ? context.getApplicationContext() : MMApplication.getAppContext();
		if (app == null) {
			return;
		}
		if (Looper.myLooper() == Looper.getMainLooper()) {
			Toast.makeText(app, msg, duration).show();
		} else {
			handler.post(new Runnable() {
				public void run() {
					Toast.makeText(app, msg, duration).show();
				}
			});
		}
	}

	public static void show(Context context, String msg) {
		show(context, msg, Toast.LENGTH_SHORT);
	}

	public static void show(String msg) {
		show(null, msg);
	}

	public static void show(int resId) {
		show(MMApplication.getAppContext().getString(resId));
	}

	/**
	 * The message for a request that got no answer.
	 */
	public static void show(Context context) {
		show(context, NETWORK_ERROR);
	}

	/**
	 * A tip below the title bar (yOffset from the top) for the reason a screen was opened: "7"
	 * when the city could not be located, otherwise the reason a login is asked for.
	 */
	public static void showWithType(Context context, String type, int yOffset) {
		Toast toast = Toast.makeText(context.getApplicationContext(), "7".equals(type) ? "定位失败" : "请先登录", Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, yOffset);
		toast.show();
	}

	public static void showToast(Context context, String msg) {
		show(context, msg);
	}

	public static void showToast(String msg) {
		show(msg);
	}

	public static void showToast(int resId) {
		show(resId);
	}

	public static void showMessage(Context context, String msg) {
		show(context, msg);
	}

	public static void showMessage(String msg) {
		show(msg);
	}

	public static void showText(Context context, String msg) {
		show(context, msg);
	}

	public static void showText(String msg) {
		show(msg);
	}

	public static void showError(Context context) {
		show(context);
	}

	public static void showNetworkError(Context context) {
		show(context);
	}

	public static void showNetError(Context context) {
		show(context);
	}

	public static void showRes(int resId) {
		show(resId);
	}

	public static void showToastRes(int resId) {
		show(resId);
	}

	public static void showResource(int resId) {
		show(resId);
	}
}
