/*
 * Hosts a single EatWhatColumnFragment inside BaseFragmentActivity. The pregnancy value passed to
 * start travels under the "days" extra, and createFragment reads it back. The lifecycle overrides
 * only add ActivityInfo trace calls around super.
 */
package cn.albevex.pregnancy.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import cn.albevex.pregnancy.fragment.EatWhatColumnFragment;

import com.bonree.agent.android.harvest.ActivityInfo;
import com.bonree.agent.android.instrumentation.Instrumented;

@Instrumented
public class EatWhatColumnActivity extends BaseFragmentActivity {

	//	『应该饮食』专栏列表
	public static void start(Context context, int pregnancy) {
		// Only "days" is put in the Intent; no title or other extra is set.
		Intent intent = new Intent(context, EatWhatColumnActivity.class);
		intent.putExtra("days", pregnancy);
		context.startActivity(intent);
	}

	@Override
	protected Fragment createFragment() {
		// If the extra is absent, the fragment is built with 0 days.
		return EatWhatColumnFragment.newInstance(getIntent().getIntExtra("days", 0));
	}

	/**
	 * The finish is reported after super. Pause is reported before super, and stop after it.
	 */
	@Override
	public void finish() {
		super.finish();
		ActivityInfo.finishActivity(getClass().getName());
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		ActivityInfo.startTraceActivity(getClass().getName());
		super.onCreate(savedInstanceState);
		ActivityInfo.endTraceActivity(getClass().getName());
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
