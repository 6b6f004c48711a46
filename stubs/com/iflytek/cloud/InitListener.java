// Stand-in for the iFlytek speech SDK (com.iflytek.cloud), which no registry serves: the
// engine start-up callback.
package com.iflytek.cloud;

public interface InitListener {
    void onInit(int code);
}
