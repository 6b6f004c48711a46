/*
 * Hosts a single EatWhatFragment inside BaseFragmentActivity. start writes the category id under
 * the "title" key and the pregnancy value under "days". createFragment reads both keys back to
 * build the fragment. The other overrides only wrap super with ActivityInfo trace calls.
 */
package cn.albevex.pregnancy.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import cn.albevex.pregnancy.fragment.EatWhatFragment;

import com.bonree.agent.android.harvest.ActivityInfo;
import com.bonree.agent.android.instrumentation.Instrumented;

@Instrumented
public class EatWhatActivity extends BaseFragmentActivity {

	/**
	 * The catid argument is stored under the "title" key, and createFragment reads it from that
	 * same key.
	 */
	public static void start(Context context, String catid, int pregnancy) {
		Intent intent = new Intent(context, EatWhatActivity.class);
		intent.putExtra("title", catid);
		intent.putExtra("days", pregnancy);
		context.startActivity(intent);
	}

	@Override
	protected Fragment createFragment() {
		Intent intent = getIntent();
		// If the extras are missing, the fragment gets a null title and 0 days.
		return EatWhatFragment.newInstance(intent.getStringExtra("title"), intent.getIntExtra("days", 0));
	}

	/**
	 * Super runs first, then the finish is reported. Pause is reported before super, stop after
	 * it, and start and resume on both sides of it.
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
