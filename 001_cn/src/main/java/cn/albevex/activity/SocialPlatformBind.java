/*
 * Shows msg_bind_layout, logs the "login_qqweiboziliao" event and reads extras from the launching
 * intent. The location helper runs from the end of onCreate until onDestroy. Each lifecycle
 * override wraps its super call with ActivityInfo trace calls, as the other activities do.
 */
package cn.albevex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import cn.albevex.util.EventTracker;
import cn.albevex.util.LocationHelper;

import com.bonree.agent.android.harvest.ActivityInfo;
import com.bonree.agent.android.instrumentation.Instrumented;

/**
 * Reads the social-login identifiers and the reader extras from the intent, and runs a
 * LocationHelper for the life of the activity.
 */
@Deprecated
@Instrumented
public class SocialPlatformBind extends BaseActivity3 {

    /**
     * Created and started in onCreate and stopped in onDestroy, so onDestroy relies on onCreate
     * having run.
     */
    private LocationHelper bindHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.msg_bind_layout);
        EventTracker.onEvent(this, "login_qqweiboziliao");
        Intent intent = getIntent();
        String qq_openid = intent.getStringExtra("openid");
        String sina_uid = intent.getStringExtra("sina_uid");
        String wx_uid = intent.getStringExtra("wxuid");
        String access_token = intent.getStringExtra("access_token");
        // returnReader is false when the extra is absent, and absent string extras come back as
        // null.
        boolean returnReader = intent.getBooleanExtra("returnReader", false);
        String readId = intent.getStringExtra("readId");
        // The identifiers are tested in the order openid, sina_uid, wxuid; TextUtils.isEmpty
        // treats null and "" alike.
        if (!TextUtils.isEmpty(qq_openid)) {
        } else if (!TextUtils.isEmpty(sina_uid)) {
        } else if (!TextUtils.isEmpty(wx_uid)) {
        }
        // Location starts only after every extra has been read.
        bindHelper = new LocationHelper(this);
        bindHelper.startLocation();
        ActivityInfo.endTraceActivity(getClass().getName());
    }

    @Override
    protected void onDestroy() {
        // Location is stopped before super.onDestroy tears the activity down.
        bindHelper.stopLocation();
        super.onDestroy();
    }

    @Override
    public void finish() {

        super.finish();
        // The finish is reported to the tracer after super.finish.
        ActivityInfo.finishActivity(getClass().getName());
    }

    @Override
    public void onPause() {
        ActivityInfo.pauseActivity(getClass().getName());
        super.onPause();
    }

    @Override
    public void onResume() {
        // Resume tracing brackets super.onResume, while the start tracing uses the simple class
        // name.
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
