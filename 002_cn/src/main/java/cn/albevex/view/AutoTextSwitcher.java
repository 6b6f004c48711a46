/*
 * Text switcher that shows strings from a list with push-up animations. A task posted on its own
 * Handler advances the strings; setData resets to the first string, and startSwitching and
 * stopSwitching add and remove that delayed task.
 */
package cn.albevex.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.animation.AnimationUtils;
import android.widget.TextSwitcher;

import cn.albevex.activity.R;

import java.util.ArrayList;

/**
 * 文本轮播控件
 *
 */
public class AutoTextSwitcher extends TextSwitcher {
	ArrayList<String> texts = new ArrayList<String>();
	int currentIndex; // 当前播放的文本索引
	/**
	 * Created along with the view, so it posts to the looper of the thread that constructs the
	 * view.
	 */
	Handler handler = new Handler();
	int intervalMillis = 4000; // 轮播间隔
	Context context;

	public AutoTextSwitcher(Context context) {
		super(context);
		this.context = context;
		initSwitcher();
	}

	public AutoTextSwitcher(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initSwitcher();
	}

	/**
	 * 轮播任务
	 */
	private Runnable switchTask = new AutoSwitchRunnable(this);

	/**
	 * 初始化轮播控件(设置文本显示Factory和动画)
	 */
	private void initSwitcher() {
		setFactory(new SwitcherViewFactory(this));

		setInAnimation(AnimationUtils.loadAnimation(context,
				R.anim.push_up_in));

		setOutAnimation(AnimationUtils.loadAnimation(context,
				R.anim.push_up_out));
	}

	public void setData(ArrayList<String > data) {
		texts = data;
		currentIndex = 0;
		// Keeps the caller's list itself and needs at least one element, because get(0) throws on
		// an empty list.
		setCurrentText(texts.get(0));
	}

	/**
	 * 开始自动轮播
	 */
	public void startSwitching() {
		if (handler != null && switchTask != null) {
			// 清空滚动消息
			stopSwitching();
			handler.postDelayed(switchTask, intervalMillis);
		}
	}

	/**
	 * 停止自动轮播
	 */
	public void stopSwitching() {
		// 清空滚动消息
		handler.removeCallbacks(switchTask);
	}

}
