// Stand-in for the ad SDK's (com.torrobex.sdk) splash ad screen core behind SplashAdActivity, which
// no registry serves. The ad service is not rebuilt, so there is no splash ad to show: the screen
// closes as soon as it is created, and a back press closes it too.
package com.torrobex.sdk.core;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.torrobex.sdk.I2WAdEventDelegate;
import com.torrobex.sdk.SplashAdActivity;
import com.torrobex.sdk.util.PreferenceStore;

public class SplashAdActivityCore {
    private final SplashAdActivity activity;

    public SplashAdActivityCore(PreferenceStore store, SplashAdActivity activity, String implClassName) {
        this.activity = activity;
    }

    public void onCreate(Bundle savedInstanceState) {
        activity.finish();
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onConfigurationChanged(Configuration newConfig) {
    }

    public void onBackPressed() {
        activity.finish();
    }

    public void onNewIntent(Intent intent) {
    }

    public I2WAdEventDelegate getMultiOfferDelegate() {
        return null;
    }
}
