// Stand-in for the LeCloud play SDK's (com.braroto.sdk) default CDE listener, which no registry
// serves: LeCloud registers it to keep isInitCDE in step with the CDE service and to log its answers.
package com.braroto.sdk;

import com.braroto.sdk.base.util.Logger;
import com.braroto.sdk.play.cde.CdeListener;

class DefaultCdeListener implements CdeListener {

    @Override
    public void onCDEInitSuceeful() {
        LeCloud.isInitCDE = true;
        Logger.d(LeCloud.TAG, "cde init ok");
    }

    @Override
    public void onCDEInitFailed(int errorCode) {
        LeCloud.isInitCDE = false;
        Logger.e(LeCloud.TAG, "cde init failed: " + errorCode);
    }

    @Override
    public void getUrlSuceeful(String url) {
        Logger.d(LeCloud.TAG, "cde play url: " + url);
    }

    @Override
    public void getUrlFailed(int errorCode) {
        Logger.e(LeCloud.TAG, "cde play url failed: " + errorCode);
    }
}
