/*
 * Hosts phone registration by placing a RegisterFragment created with false in the container. A
 * LocationHelper runs from onCreate to onDestroy, and activity results with request code 250 are
 * forwarded to that fragment. hideTopBar removes the top bar. A Validatable registered through
 * attachValidator makes the back key skip its default handling while it reports valid.
 */
package cn.albevex.member.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.albevex.activity.BaseActivity;
import cn.albevex.activity.R;
import cn.albevex.util.LocationHelper;

import app.callback.Validatable;
import app.callback.ValidationHost;
import app.passport.register.RegisterFragment;

public class PhoneRegister extends BaseActivity implements View.OnClickListener,
		ValidationHost {
	private ImageView backButton;
	private LocationHelper helper;
    private RegisterFragment fragment;
    private Validatable backInterceptor;
    private RelativeLayout topBar;
	
	@Override
	protected void onCreate(Bundle arg0) {
		// FLAG_SECURE is set before super.onCreate, keeping the window out of screenshots and away
		// from non-secure displays.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
		super.onCreate(arg0);
		setContentView(R.layout.activity_phone_register);
		TextView withInfo = (TextView) findViewById(R.id.title);
		backButton = (ImageView) findViewById(R.id.back);
		topBar = (RelativeLayout) findViewById(android.support.v4.R.id.top);
		backButton.setOnClickListener(this);
		backButton.setVisibility(View.VISIBLE);
        // Reuses the fragment restored under this tag when the activity is recreated, instead of
        // adding a duplicate.
        fragment = (RegisterFragment) getSupportFragmentManager().findFragmentByTag("PhoneRegisterFragment");
        if (fragment == null) {
            fragment = RegisterFragment.newInstance(false);
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.add(R.id.container, fragment, "PhoneRegisterFragment");
            ft.commit();
        }
        helper = new LocationHelper(this);
        helper.startLocation();
	}

	/**
	 * topBar is assigned in onCreate, so this must not be called before then.
	 */
	public void hideTopBar() {
        topBar.setVisibility(View.GONE);
    }
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			onBackPressed();
			break;
		}
	}
	
    @Override
    protected void onActivityResult(int requestCode, int resultCode,
            Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful request 250 that carries data reaches the fragment.
        if (resultCode == Activity.RESULT_OK && requestCode == 250 && data != null) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }
    @Override
    protected void onDestroy() {
        helper.stopLocation();
        super.onDestroy();
    }

    @Override
    public void attachValidator(Validatable validatable) {
        backInterceptor = validatable;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning false without calling super skips the default back handling while the
        // validator reports valid; with no validator, back behaves normally.
        if (keyCode == KeyEvent.KEYCODE_BACK && backInterceptor != null && backInterceptor.isValid()){
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
}
