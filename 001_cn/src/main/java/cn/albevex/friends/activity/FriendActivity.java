/*
 * Shows the friend screen and paints the status bar with the top strip of a cover mask image.
 * onCreate decodes the mask once. When the base class finishes setting up status bar tinting,
 * onEnableSystemBarTintFinish reads the status bar height, crops that many rows from the top of
 * the mask, and sets the crop as the tint drawable.
 */
package cn.albevex.friends.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;

import cn.albevex.activity.BaseActivity2;
import cn.albevex.activity.R;
import cn.albevex.util.StatusBarConfig;

import com.bonree.agent.android.harvest.ActivityInfo;
import com.bonree.agent.android.instrumentation.BitmapFactoryInstrumentation;
import com.bonree.agent.android.instrumentation.Instrumented;

@Instrumented
public class FriendActivity extends BaseActivity2 {

	private StatusBarConfig tintManager;
	private int statusBarHeight;
	private Bitmap coverBitmap;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		ActivityInfo.startTraceActivity(this.getClass().getName());
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_friend);
		// Decoded here so the bitmap exists before the tint callback crops it.
		coverBitmap = BitmapFactoryInstrumentation.decodeResource(getResources(), R.drawable.cover_page_mask);
		ActivityInfo.endTraceActivity(this.getClass().getName());
	}

	@Override
	protected void onEnableSystemBarTintFinish(StatusBarConfig systemBarTintManager) {
		tintManager = systemBarTintManager;
		statusBarHeight = tintManager.getConfig().getStatusBarHeight();
		BitmapDrawable bitmapDrawable = null;
		// Example: a 1080x400 mask with a 72-pixel status bar gives a 1080x72 bitmap; createBitmap
		// throws if the height is zero or larger than the mask.
		Bitmap bitmap = Bitmap.createBitmap(coverBitmap, 0, 0, coverBitmap.getWidth(), statusBarHeight);
		bitmapDrawable = new BitmapDrawable(bitmap);
		tintManager.setStatusBarTintDrawable(bitmapDrawable);
	}

	@Override
	public void finish() {
		super.finish();
		ActivityInfo.finishActivity(this.getClass().getName());
	}
	@Override
	public void onPause() {
		ActivityInfo.pauseActivity(this.getClass().getName());
		super.onPause();
	}
	@Override
	public void onResume() {
		ActivityInfo.resumeActivity(this.getClass().getName(),this.getClass().getName());
		super.onResume();
		ActivityInfo.endResumeTrace(this.getClass().getName());
	}
	@Override
	public void onStart() {
		ActivityInfo.onStartTrace(this.getClass().getSimpleName());
		super.onStart();
		ActivityInfo.endStartTrace(this.getClass().getSimpleName());

	}

	@Override
	public void onStop() {
		super.onStop();
		ActivityInfo.stopActivity();
	}
}
