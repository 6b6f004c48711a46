/*
 * Starts a screen that hosts BabyInfoFragment and passes it a user record and launch options
 * through intent extras. launch and launchWithOptions build the intent, and onCreate reads the
 * same keys back to create the fragment. The fragment can register a Validatable through
 * attachValidator, which onKeyDown checks to hold back the back key.
 */
package cn.albevex.member.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;

import cn.albevex.activity.BaseActivity;
import cn.albevex.activity.R;
import cn.albevex.bean.GoldCoinDataBean;
import cn.albevex.bean.LoginUserInfoBean;
import cn.albevex.util.StringUtil;

import app.callback.Validatable;
import app.callback.ValidationHost;
import app.passport.register.BabyInfoFragment;

public class PerfectInfoActivity extends BaseActivity implements ValidationHost {

    /**
     * Set through attachValidator and null until then; while null, the back key works normally.
     */
    private Validatable backInterceptor;

    public static void launch(Context context, LoginUserInfoBean userInfo, String from) {
        // The defaults are: not a launch start, no gold-coin data and an empty read id.
        launchWithOptions(context, userInfo, from, false, null, "");
    }

    public static void launchWithOptions(Context context, LoginUserInfoBean userInfo, String from, boolean isLaunch, GoldCoinDataBean goldCoinDataBean, String readId) {
        Intent intent = new Intent(context, PerfectInfoActivity.class);
        intent.putExtra("BEAN_USER_INFO", userInfo);
        intent.putExtra("key_gold_score", goldCoinDataBean);
        intent.putExtra("key_is_launch", isLaunch);
        intent.putExtra("key_from", from);
        // Only a "QRCore" origin sets the return-reader flag and passes a non-empty readId;
        // otherwise onCreate falls back to false and an empty read id.
        if ("QRCore".equals(from)) {
            intent.putExtra("key_return_reader", true);
            if (!StringUtil.isEmpty(readId)) {
                intent.putExtra("key_read_id", readId);
            }
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final View root = LayoutInflater.from(this).inflate(R.layout.activity_baby_choice, null);
        setContentView(root);
        // Extras are read without a null check, so this activity must be started through launch or
        // launchWithOptions.
        Bundle extras = getIntent().getExtras();
        final LoginUserInfoBean userInfo = (LoginUserInfoBean) extras.getSerializable("BEAN_USER_INFO");
        final boolean isLaunch = extras.getBoolean("key_is_launch", false);
        final String from = extras.getString("key_from", "");
        boolean isExchange = extras.getBoolean("key_return_reader", false);
        String readId = extras.getString("key_read_id", "");
        GoldCoinDataBean goldCoinDataBean = (GoldCoinDataBean) extras.getSerializable("key_gold_score");
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        BabyInfoFragment fragment = BabyInfoFragment.newInstanceWithOptions(userInfo, from, isLaunch, goldCoinDataBean, isExchange, readId);
        // replace runs on every onCreate, so a recreated activity gets a new fragment built from
        // the intent extras.
        ft.replace(R.id.choice_container, fragment, "fgm_choice_status");
        ft.commit();
    }

    @Override
    public void attachValidator(Validatable validatable) {
        this.backInterceptor = validatable;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While the validator reports valid, the back key skips super.onKeyDown and its default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && this.backInterceptor != null
                && this.backInterceptor.isValid()) {
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
}
