/*
 * Hosts the phone-based password recovery screen. It reuses the phone-register layout, retitles it
 * and places a RegisterFragment created with true. A title-bar button switches to
 * EmailFindPassWord and closes this screen. A LocationHelper runs from onCreate until onDestroy,
 * and activity results with request code 250 are forwarded to the fragment.
 */
package cn.albevex.member.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import cn.albevex.activity.BaseActivity;
import cn.albevex.activity.R;
import cn.albevex.util.LocationHelper;
import cn.albevex.util.Navigator;

import app.passport.register.RegisterFragment;

public class FindPassWord extends BaseActivity implements View.OnClickListener{
	
	private ImageView backButton;
	private LocationHelper helper;
    private RegisterFragment fragment;
    private TextView titleView;

    @Override
    protected void onCreate(Bundle arg0) {
        // FLAG_SECURE is applied before super.onCreate, keeping the window content out of
        // screenshots and away from non-secure displays.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        super.onCreate(arg0);
        setContentView(R.layout.activity_phone_register);
        setGesture(false);
        titleView = (TextView) findViewById(R.id.title);
        titleView.setText(getString(R.string.title_find_pwd));
        emailFindButton = (TextView) findViewById(R.id.btn_title_right);
        emailFindButton.setVisibility(View.VISIBLE);
        emailFindButton.setOnClickListener(this);
        backButton = (ImageView) findViewById(R.id.back);
        backButton.setOnClickListener(this);
        backButton.setVisibility(View.VISIBLE);
        // Looking the fragment up by tag first means a recreated activity keeps the restored
        // fragment instead of adding a second one.
        fragment = (RegisterFragment) getSupportFragmentManager().findFragmentByTag("PhoneRegisterFragment");
        if (fragment == null) {
            fragment = RegisterFragment.newInstance(true);
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.add(R.id.container, fragment, "PhoneRegisterFragment");
            ft.commit();
        }
        helper = new LocationHelper(this);
        helper.startLocation();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			onBackPressed();
			break;
		case R.id.btn_title_right:
			// Calling finish after opening the email screen means pressing back there does not
			// return to this one.
			Navigator.getInstance().open(
					this, new Intent(this, EmailFindPassWord.class));
			finish();
			break;
		}
	}
	
	/**
	 * The right-side title button that opens email recovery; it is assigned in onCreate.
	 */
	TextView emailFindButton;

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
            Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for request code 250 that carries data is forwarded; all other
        // results stop at super.
        if (resultCode == Activity.RESULT_OK && requestCode == 250 && data != null) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }
	
    @Override
    protected void onDestroy() {
        // Pairs with the startLocation call in onCreate.
        helper.stopLocation();
        super.onDestroy();
    }
    
}
