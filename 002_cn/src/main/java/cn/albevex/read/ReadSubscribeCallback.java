/*
 * Handles a background subscription check and records only the result, in ReadFragment's static
 * fields, without touching any view. Errors and failures are ignored.
 */
package cn.albevex.read;

import android.content.Context;

import cn.albevex.http.HttpCallback;
import cn.albevex.http.Result;
import cn.albevex.read.bean.ReadSubscribe;

final class ReadSubscribeCallback extends HttpCallback {

    ReadSubscribeCallback(Context context) {
        super(context);
    }

    @Override
    protected void onPtError(String url, Result.ErrorMsg errorMsg) {}

    @Override
    protected void onFail(int errorCode, String msg) {}


    @Override
    protected void onPtSucc(String url, Object data) {
        handleSubscribe(url, (ReadSubscribe) data);
    }

    protected void handleSubscribe(String url, ReadSubscribe data) {
        super.onPtSucc(url, data);
        if (data != null) {
            // An issubscribe of "0" sets type 100 and stores the returned list. Any other value,
            // including null, sets 200. Null data leaves both fields unchanged.
            if ("0".equals(data.getIssubscribe())) {
                ReadFragment.subscribeType = 100;
                ReadFragment.subscriptionList = data.getList();
            } else {
                ReadFragment.subscribeType = 200;
            }
        }
    }

}
