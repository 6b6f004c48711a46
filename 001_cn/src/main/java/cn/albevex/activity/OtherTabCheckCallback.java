package cn.albevex.activity;

import android.content.Context;

import cn.albevex.http.HttpCallback2;
import cn.albevex.http.Result;

/**
 * Answer of the city writer's check before posting: a passed check goes to onUploadFinished, which
 * sends the post if publish was already pressed. A failed check closes the sending dialog.
 */
class OtherTabCheckCallback extends HttpCallback2<String> {

    final WritePosts4HotCityOtherTab activity;

    OtherTabCheckCallback(Context context, WritePosts4HotCityOtherTab activity) {
        super(context);
        this.activity = activity;
    }

    @Override
    protected void onPtSucc(String url, String data) {
        activity.onUploadFinished(data);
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
        if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
    }
}
