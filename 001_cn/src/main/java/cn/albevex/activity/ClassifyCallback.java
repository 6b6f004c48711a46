package cn.albevex.activity;

import android.content.Context;

import cn.albevex.http.HttpCallback2;
import cn.albevex.http.Result;
import cn.albevex.util.JsonParser;

/**
 * Answer of the publish-prepare request of the TLQ writer: its token lets the writer send the
 * post. A failed request closes the sending dialog the writer may show.
 */
class ClassifyCallback extends HttpCallback2<String> {

    final WritePosts4TLQ activity;

    ClassifyCallback(Context context, WritePosts4TLQ activity) {
        super(context);
        this.activity = activity;
    }

    @Override
    protected void onPtSucc(String url, String data) {
        activity.onTokenReady(JsonParser.getString(data, "token"));
    }

    @Override
    protected void onPtError(String url, Result.ErrorMsg errorMsg) {
        dismissDialog();
        super.onPtError(url, errorMsg);
    }

    @Override
    protected void onFail(int code, String msg) {
        dismissDialog();
        super.onFail(code, msg);
    }

    private void dismissDialog() {
        if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
            activity.loadingDialog.dismiss();
        }
    }
}
