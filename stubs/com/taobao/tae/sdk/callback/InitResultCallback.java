// Stand-in for the Taobao TAE SDK (com.taobao.tae), which no registry serves: the SDK
// initialisation callback.
package com.taobao.tae.sdk.callback;

public interface InitResultCallback {
    void onSuccess();

    void onFailure(int code, String msg);
}
