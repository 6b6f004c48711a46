/*
 * Runs the phone-based password recovery screen. It reuses phone_bind_layout, gives it a
 * find-password title, and hosts a PhoneRegisterFragment built with newInstance(true) in
 * fragment_content. A click either goes back or switches to EmailFindPassWord and closes this
 * screen. A LocationHelper is started in onCreate and stopped in onDestroy, results for request
 * code 250 are passed on to the fragment, and each lifecycle override wraps its super call in
 * ActivityInfo tracing.
 */
package cn.albevex.activity;

import cn.albevex.member.activity.EmailFindPassWord;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.albevex.fragment.PhoneRegisterFragment;
import cn.albevex.util.ActivityLauncher;
import cn.albevex.util.LocationHelper;

import com.bonree.agent.android.harvest.ActivityInfo;
import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.Instrumented;

@Instrumented
public class FindPassWord
        extends BaseActivity3 implements View.OnClickListener {

    private ImageView backButton;
    TextView findByEmailView;
    private TextView titleView;
    private LocationHelper lifecycleHelper;
    private PhoneRegisterFragment phoneFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	ActivityInfo.startTraceActivity(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.phone_bind_layout);
        setGesture(false);
        titleView = (TextView) findViewById(R.id.register_title);
        titleView.setText(getString(R.string.find_password_text));
        findByEmailView = (TextView) findViewById(R.id.find_password_by_email);
        findByEmailView.setVisibility(View.VISIBLE);
        findByEmailView.setOnClickListener(this);
        backButton = (ImageView) findViewById(R.id.iv_back);
        backButton.setOnClickListener(this);
        backButton.setVisibility(View.VISIBLE);
        FragmentManager fragMgr = getSupportFragmentManager();
        // Looking the fragment up by its tag first means a recreated activity keeps the restored
        // instance instead of stacking a second one in the same container.
        phoneFragment = (PhoneRegisterFragment) fragMgr.findFragmentByTag("PhoneRegisterFragment");
        if (phoneFragment == null) {
            phoneFragment = PhoneRegisterFragment.newInstance(true);
            FragmentTransaction transaction = fragMgr.beginTransaction();
            // The fragment is added under the tag "PhoneRegisterFragment" unless one was restored.
            transaction.add(R.id.fragment_content, phoneFragment, "PhoneRegisterFragment");
            transaction.commit();
        }
        // A new helper is made on each onCreate, and its location updates run until onDestroy
        // calls stopLocation.
        lifecycleHelper = new LocationHelper(this);
        lifecycleHelper.startLocation();
        ActivityInfo.endTraceActivity(getClass().getName());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 250 with RESULT_OK and non-null data reaches the fragment; any other
        // result goes no further than super.
        if (resultCode == RESULT_OK && requestCode == 250) {
            if (null != data) {
                phoneFragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    public void onClick(View v) {
    	 CrashTrail.getInstance().onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.find_password_by_email:
                ActivityLauncher.getInstance().startActivity(this, new Intent(this, EmailFindPassWord.class));
                // Calling finish() right after the launch means the back key on the email screen
                // does not return here.
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        lifecycleHelper.stopLocation();
        super.onDestroy();
    }

	@Override
	public void finish() {
		super.finish();
		// The finish is reported to ActivityInfo only after super.finish() has run.
		ActivityInfo.finishActivity(getClass().getName());
	}

	@Override
	public void onPause() {
		// Pause is reported before super, while resume and start are traced around their super
		// calls.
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
