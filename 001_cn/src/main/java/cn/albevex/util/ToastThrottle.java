package cn.albevex.util;

import android.content.Context;
import android.widget.Toast;

/**
 * 一个抽象的Toast节流工具类，第一次出现Toast时，按照传入的LENGTH_SHORT,LENGTH_LONG参数实现正常的Toast，否则
 * 在判定时间内重复调用时执行 onRepeat()
 */
public abstract class ToastThrottle {
	protected Context context;
	protected long lastClickTime;

	public ToastThrottle(Context context) {
		this.context = context;
		// -1 makes the gap on the first call large enough that it always counts as a first show.
		this.lastClickTime = -1L;
	}

	/**
	 * @param duration
	 *            一般为Toast的时长，即LENGTH_SHORT，LENGTH_LONG
	 * @param resId
	 *            正常显示的Toast值
	 */
	public void showToast(int duration, int resId) {
		boolean isRepeat = this.checkRepeat(duration);
		if (!isRepeat) {
			Toast.makeText(this.context, resId, duration).show();
		}
	}

	/**
	 * The gap is measured in milliseconds against the display time of duration. A repeat runs onRepeat and resets
	 * lastClickTime, so the call after a repeat is treated as a fresh first show.
	 */
	protected boolean checkRepeat(int duration) {
		boolean isRepeat = false;
		long time = System.currentTimeMillis();
		long timeD = time - lastClickTime;
		long window = duration == Toast.LENGTH_LONG ? 3500L : (duration == Toast.LENGTH_SHORT ? 2000L : duration);

		if (timeD <= window) {
			// 在判定时间内的连续调用
			onRepeat();
			lastClickTime = -1L;
			isRepeat = true;
		} else {
			lastClickTime = time;
		}
		return isRepeat;
	}

	/**
	 * 实现这个方法，在重点击时发生的逻辑。
	 */
	protected abstract void onRepeat();

}
