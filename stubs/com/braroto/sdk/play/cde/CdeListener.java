// Stand-in for the LeCloud play SDK's (com.braroto.sdk) CDE listener, which no registry serves:
// what the CDE service (play URL dispatch) reports to LeCloud and PlayController.
package com.braroto.sdk.play.cde;

public interface CdeListener {
    void onCDEInitSuceeful();

    void onCDEInitFailed(int errorCode);

    void getUrlSuceeful(String url);

    void getUrlFailed(int errorCode);
}
