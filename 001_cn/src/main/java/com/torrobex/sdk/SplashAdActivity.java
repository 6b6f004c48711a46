/*
 * FragmentActivity that hosts a splash ad by handing its lifecycle to a SplashAdActivityCore
 * created in the constructor with a fixed implementation class name. Each lifecycle method also
 * reports to ActivityInfo tracing, and onResume and onPause notify I2WAPI as well. super runs
 * first in create, resume, pause and stop. In destroy and save-state the core runs before super.
 * onDestroy clears the core, so later callbacks that check for null do nothing.
 */
package com.torrobex.sdk;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.bonree.agent.android.harvest.ActivityInfo;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.torrobex.sdk.util.PreferenceStore;
import com.torrobex.sdk.core.SplashAdActivityCore;

@Instrumented
public class SplashAdActivity extends FragmentActivity {

    /**
     * Set to null in onDestroy after the core is destroyed.
     */
    private SplashAdActivityCore helper = null;

    public SplashAdActivity() {
        this.helper = new SplashAdActivityCore(
                PreferenceStore.getInstance(this),
                this, "com.in2wow.sdk.SplashAdActivityImpl");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate, so the traced span covers the framework's work and
        // the core's onCreate.
        ActivityInfo.startTraceActivity(this.getClass().getName());
        super.onCreate(savedInstanceState);

        if (this.helper != null) {
            this.helper.onCreate(savedInstanceState);
        }
        ActivityInfo.endTraceActivity(this.getClass().getName());
    }

    @Override
    public void onResume() {
        ActivityInfo.resumeActivity(this.getClass().getName(), this.getClass().getName());
        super.onResume();
        // I2WAPI hears about the resume after the framework and before the core.
        I2WAPI.onActivityResume(this);
        if (this.helper != null) {
            this.helper.onResume();
        }
        ActivityInfo.endResumeTrace(this.getClass().getName());
    }

    @Override
    public void onPause() {
        ActivityInfo.pauseActivity(this.getClass().getName());
        super.onPause();
        // Pause is reported to I2WAPI before the core's onPause, mirroring the order in onResume.
        I2WAPI.onActivityPause(this);
        if (this.helper != null) {
            this.helper.onPause();
        }
    }

    @Override
    protected void onStop() {
        ActivityInfo.stopActivity();
        super.onStop();
        if (this.helper != null) {
            this.helper.onStop();
        }
    }

    @Override
    protected void onDestroy() {
        if (this.helper != null) {
            // The core is destroyed and dropped before super.onDestroy, so the null checks in
            // later callbacks skip it.
            this.helper.onDestroy();
            this.helper = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        if (this.helper != null) {
            // The core writes into outState before super saves it, so its entries go into the same
            // bundle.
            this.helper.onSaveInstanceState(outState);
        }
        super.onSaveInstanceState(outState);
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        this.helper.onConfigurationChanged(newConfig);
    }


    @Override
    public void onBackPressed() {
        // When a core exists it handles back presses entirely, and super.onBackPressed runs only
        // when the core is null.
        if (this.helper != null) {
            this.helper.onBackPressed();
        }
        else {
            super.onBackPressed();
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        if (this.helper != null) {
            this.helper.onNewIntent(intent);
        }
    }

    public I2WAdEventDelegate getMultiOfferDelegate() {
        if (this.helper != null) {
            try {
                // Any Exception from the core is swallowed, so both a missing core and a failing
                // one produce null.
                return this.helper.getMultiOfferDelegate();
            }
            catch (Exception e) {
            }
        }
        return null;
    }

    @Override
    public void finish() {
        super.finish();
        // The finish is recorded for tracing after super.finish has run.
        ActivityInfo.finishActivity(this.getClass().getName());
    }

    @Override
	public void onStart() {
		// Start tracing uses the simple class name, while the other trace calls use the full name.
		ActivityInfo.onStartTrace(this.getClass().getSimpleName());
        super.onStart();
        ActivityInfo.endStartTrace(this.getClass().getSimpleName());
    }
}
