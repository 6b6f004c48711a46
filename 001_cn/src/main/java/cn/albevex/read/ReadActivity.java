/*
 * Hosts a reading fragment in a LinearLayout built in code, whose id group_pos also serves as the
 * fragment container. On a fresh start it adds the fragment at once. When
 * ReadFragment.subscribeType is 100, it first opens the subscription screen with request code 1000
 * and adds the fragment only if that returns RESULT_OK. It also tints the status bar with the top
 * strip of a mask bitmap and reports lifecycle steps to ActivityInfo.
 */
package cn.albevex.read;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.LinearLayout;

import cn.albevex.activity.R;
import cn.albevex.activity.BaseActivity2;
import cn.albevex.util.StatusBarConfig;

import com.bonree.agent.android.harvest.ActivityInfo;
import com.bonree.agent.android.instrumentation.BitmapFactoryInstrumentation;
import com.bonree.agent.android.instrumentation.Instrumented;

@Instrumented
public class ReadActivity extends BaseActivity2 {

	private LinearLayout rootLayout;
	private Bitmap coverBitmap;
	private StatusBarConfig systemBarTint;
	private int cropHeight;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		ActivityInfo.startTraceActivity(getClass().getName());
		super.onCreate(savedInstanceState);
		rootLayout = new LinearLayout(this);
		rootLayout.setId(R.id.group_pos);
		setContentView(rootLayout);

		coverBitmap = BitmapFactoryInstrumentation.decodeResource(getResources(),
				R.drawable.cover_page_mask);
		// Skipped on restore, because the FragmentManager re-creates fragments it held before, and
		// adding again would duplicate them.
		if (savedInstanceState == null && ReadFragment.subscribeType == 100) {
			ReadSubscriptionActivity.startFromActivity(this, ReadFragment.subscriptionList, 1000);
		} else if (savedInstanceState == null) {
			showRegisterFragment();
		}
		ActivityInfo.endTraceActivity(getClass().getName());
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any other result, including a cancel, leaves the layout empty.
		if (requestCode == 1000 && resultCode == RESULT_OK) {
			showRegisterFragment();
		}
	}

	private void showRegisterFragment() {
		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		transaction.add(R.id.group_pos, ReadFragment.newInstance(), "phoneRegisterFragment");
		transaction.commit();
	}

	@Override
	protected void onEnableSystemBarTintFinish(StatusBarConfig systemBarTint) {
		this.systemBarTint = systemBarTint;
		// Crops a strip as tall as the status bar from the top of coverBitmap. For example, a
		// 1080x1920 mask with a 72 px bar gives a 1080x72 drawable. createBitmap throws if
		// cropHeight exceeds the bitmap height.
		cropHeight = systemBarTint.getConfig().getStatusBarHeight();
		Bitmap cropBitmap = Bitmap.createBitmap(coverBitmap, 0, 0,
				coverBitmap.getWidth(), cropHeight);
		systemBarTint.setStatusBarTintDrawable(new BitmapDrawable(cropBitmap));
	}

	@Override
	public void finish() {
		super.finish();
		ActivityInfo.finishActivity(getClass().getName());
	}

	@Override
	public void onPause() {
		ActivityInfo.pauseActivity(getClass().getName());
		super.onPause();
	}

	@Override
	public void onResume() {
		ActivityInfo.resumeActivity(getClass().getName(), getClass().getName());
		super.onResume();
		ActivityInfo.endResumeTrace(getClass().getName());
	}

	@Override
	public void onStart() {
		ActivityInfo.onStartTrace(getClass().getSimpleName());
		super.onStart();
		ActivityInfo.endStartTrace(getClass().getSimpleName());
	}

	@Override
	public void onStop() {
		super.onStop();
		ActivityInfo.stopActivity();
	}

}
