/*
 * Manages one floating view that show creates lazily and attaches through the application
 * context's WindowManager. Layout params are built on the first show and kept until clear. hide
 * detaches and resets the view, so the next show builds a new one. clear also drops the cached
 * window manager and params. setFloatVisibility records its result in the shared
 * FloatState.isHidden flag.
 */
package app.music.overlay;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.provider.Settings;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import cn.albevex.music.view.FloatKnowledgeView;
import cn.albevex.util.MMApplication;
import cn.albevex.util.ToastUtil;

public class MusicFloatManager {

	private WindowManager windowManager;

	private FloatKnowledgeView musicView;

	private WindowManager.LayoutParams layoutParams;

	private Context context;

	public MusicFloatManager(Context context) {
		this.context = context;
	}

	private WindowManager getWindowManager() {
		if (windowManager == null) {
			// Uses the application context so the cached manager is not bound to the Context this
			// instance was given.
			windowManager = (WindowManager) MMApplication.getAppContext()
					.getSystemService(Context.WINDOW_SERVICE);
		}
		return windowManager;
	}

	private static boolean checkOverlayPermission(Context context) {
		boolean result = true;
		// Only above N (API 24) is permission actually checked; older versions always report true.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N) {
			result = Settings.canDrawOverlays(context);
		}
		return result;
	}

	public void show() {
		WindowManager mWindowManager = getWindowManager();
		int screenHeight = context.getResources().getDisplayMetrics().heightPixels;
		// A show while a view is already attached does nothing, so repeated calls add the view
		// once.
		if(musicView==null) {
			musicView = new FloatKnowledgeView(context);
			if (layoutParams == null) {
				layoutParams = new WindowManager.LayoutParams();
				if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N) {
					layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
				} else {
					layoutParams.type = WindowManager.LayoutParams.TYPE_TOAST;
				}
				layoutParams.format = PixelFormat.RGBA_8888;
				layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
				layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
				layoutParams.x = 30;
				layoutParams.y = screenHeight - screenHeight / 4;
				layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
				layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
			}
			musicView.setParams(layoutParams);
			// Permission is checked after the view is built; on refusal the view is dropped so a
			// later show starts over.
			if (!checkOverlayPermission(context)) {
				ToastUtil.show("音乐窗显示失败，请开启悬浮窗权限");
				musicView = null;
				return;
			}
			mWindowManager.addView(musicView, layoutParams);
		}
	}

	/**
	 * 释放持有的对象，再次显示时重新创建
	 */
	public void clear() {
		// Removes a view that is still attached, then drops references.
		hide();
		windowManager = null;
		layoutParams = null;
		musicView = null;
	}

	public void hide() {
		if (musicView != null) {
			// The view is detached before its state is reset and the reference cleared, so the
			// next show builds a fresh instance.
			getWindowManager().removeView(musicView);
			musicView.resetState();
			musicView = null;
		}
	}

	public void setFloatVisibility(int visibility) {
		if (musicView == null)
			return;
		musicView.setVisibility(visibility == View.VISIBLE ? View.GONE : View.VISIBLE);
		FloatState.isHidden  = visibility == View.VISIBLE;
	}
}
