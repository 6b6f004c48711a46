// Stand-in for the Umeng common SDK (com.umeng.commonsdk), which is not used here: the OAID callback.
package com.umeng.commonsdk.listener;

public interface OnGetOaidListener {
    void onGetOaid(String oaid);
}
