/*
 * Hosts the phone registration fragment under a top bar with a back button, and runs location
 * updates for as long as the activity exists. onCreate reuses a fragment restored under its tag,
 * or adds a new one, and then starts the LocationHelper. onDestroy stops the LocationHelper, and
 * OK results with request code 250 are forwarded to the fragment.
 */
package cn.albevex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.albevex.fragment.PhoneRegisterFragment;
import cn.albevex.util.LocationHelper;

import com.bonree.agent.android.harvest.ActivityInfo;
import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.Instrumented;

@Instrumented
public class PhoneRegister extends BaseActivity3 implements View.OnClickListener {
	private TextView titleText;
	private ImageView backButton;
	private RelativeLayout topLayout;
	private PhoneRegisterFragment registerFragment;
	private LocationHelper helper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		ActivityInfo.startTraceActivity(this.getClass().getName());
		super.onCreate(savedInstanceState);
		setContentView(R.layout.phone_bind_layout);

		titleText = (TextView) findViewById(R.id.register_title);
		backButton = (ImageView) findViewById(R.id.iv_back);
		topLayout = (RelativeLayout) findViewById(R.id.top);
		backButton.setOnClickListener(this);
		backButton.setVisibility(View.VISIBLE);

		FragmentManager fragmentManager = getSupportFragmentManager();
		registerFragment = (PhoneRegisterFragment) fragmentManager
				.findFragmentByTag("PhoneRegisterFragment");
		// After recreation the manager restores the fragment under its tag. Adding one only when
		// it is absent avoids a second copy in fragment_content.
		if (registerFragment == null) {
			registerFragment = PhoneRegisterFragment.newInstance(false);

			FragmentTransaction transaction = fragmentManager.beginTransaction();
			transaction.add(R.id.fragment_content, registerFragment,
					"PhoneRegisterFragment");
			transaction.commit();
		}

		helper = new LocationHelper(this);
		helper.startLocation();

		ActivityInfo.endTraceActivity(this.getClass().getName());
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only OK results with request code 250 and non-null data reach the fragment; all others
		// stop after the base handling.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 250:
				if (data != null)
					registerFragment.onActivityResult(requestCode, resultCode,
							data);
				break;
			default:
				break;
			}
		}
	}

	@Override
	public void onClick(View v) {
		CrashTrail.getInstance().onClickEventEnter(v, this);
		switch (v.getId()) {
		case R.id.iv_back:
			// Back goes through onBackPressed rather than finish, so the normal back handling
			// applies, such as popping a fragment back stack.
			onBackPressed();
			break;

		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		// Stops the location updates started in onCreate before the activity is torn down.
		helper.stopLocation();
		super.onDestroy();
	}

	/**
	 * Public so a caller holding this activity can hide the top bar; nothing in this class calls
	 * it.
	 */
	public void hideTopLayout() {
		topLayout.setVisibility(View.GONE);
	}

	/**
	 * Each lifecycle override brackets its super call with ActivityInfo trace calls.
	 */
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
		ActivityInfo.resumeActivity(this.getClass().getName(), this.getClass()
				.getName());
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
