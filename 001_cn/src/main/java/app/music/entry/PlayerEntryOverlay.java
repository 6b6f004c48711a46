/*
 * Shows a floating player entry over other apps through WindowManager, and opens the play detail
 * screen when it is tapped. The constructor builds a single LayoutParams that show adds the view
 * with and refresh reuses. entryView is non-null only between show and hide, and isShowing reports
 * exactly that. A tap opens the detail screen only when the current playing item has a non-empty
 * id, and then removes the overlay.
 */
package app.music.entry;

import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import cn.albevex.music.activity.SubjectPlayDetailActivity;
import cn.albevex.music.view.FloatPlayerView;
import cn.albevex.util.CommonUtil;
import cn.albevex.util.EventUtil;
import cn.albevex.util.permission.PermissionUtil2;

import lib.player.core.manager.MusicManager;

/**
 * 音乐飘窗管理类
 */
public class PlayerEntryOverlay {

	private WindowManager windowManager;
	private FloatPlayerView entryView;
	private Context context;
	private WindowManager.LayoutParams layoutParams;

	public PlayerEntryOverlay(Context context) {
		this.context = context;
		this.windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

		layoutParams = new WindowManager.LayoutParams();		// 获取可修改的LayoutParams对象
		// From Android O an app overlay window must use TYPE_APPLICATION_OVERLAY; older releases
		// take TYPE_PHONE.
		if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.O) {
			layoutParams.type =  WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
		}else{
			layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;			// 设置window type
		}
		layoutParams.format = PixelFormat.RGBA_8888;							// 设置图片格式，效果为背景透明
		// Not focusable, so key input and the soft keyboard stay with the window underneath.
		layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
		layoutParams.gravity = Gravity.LEFT | Gravity.TOP;						// 调整悬浮窗口至左侧
		layoutParams.x = 30;
		int screenHeight = CommonUtil.getScreenHeight(this.context);
		// Places the top edge three quarters down the screen: for a height of 2000 px, y = 2000 -
		// 500 = 1500.
		layoutParams.y = screenHeight - screenHeight / 4;						// 以屏幕左上角为原点，设置x、y初始值
		layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;				// 设置悬浮窗口长宽数据
		layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
	}

	public void show(int initState) {
		// Without overlay permission nothing is created or added, so entryView stays null.
		if (!PermissionUtil2.checkFloatPermission(context)) {
			return;
		}
		if (entryView == null) {
			entryView = new FloatPlayerView(context);
			entryView.setParams(layoutParams);
		}
		entryView.setViewOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				EventUtil.onEvent(context, "player_entry");
				// 打开播放详情页
				if (!TextUtils.isEmpty(MusicManager.getInstance().getPlayingInfo().getId())) {
					Intent intent = new Intent(context, SubjectPlayDetailActivity.class);
					// NEW_TASK lets the start succeed when context is not an Activity.
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(intent);
					hide();
				}
			}
		});
		windowManager.addView(entryView, layoutParams);
		entryView.setState(initState);
	}

	public boolean isShowing() {
		return entryView != null;
	}

	public void hide() {
		// If hide runs while nothing is shown, the null view throws here; the exception is only
		// printed and the state stays as it was.
		try {
			entryView.setVisibility(View.GONE);
			windowManager.removeView(entryView);
			entryView = null;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void refresh(int state) {
		// Does nothing unless shown; after the new state is set, the same params are applied
		// again.
		if (isShowing()) {
			entryView.setState(state);
			windowManager.updateViewLayout(entryView, layoutParams);
		}
	}
}
