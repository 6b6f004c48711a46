/*
 * Callback for the upload token request in PostCommentActivity: after the base success handling it
 * checks the QiNiuToken, stores a present token in photoPath and opens the media picker with it;
 * completion dismisses the loading dialog if showing.
 */
package cn.albevex.activityparts.activity;

import android.content.Context;

import cn.albevex.activity.R;
import cn.albevex.module.friends.bean.QiNiuToken;
import cn.albevex.http.HttpCallback;
import cn.albevex.util.StringUtil;
import cn.albevex.util.ToastUtil;

class UploadTokenCallback extends HttpCallback {
    final PostCommentActivity activity;

    UploadTokenCallback(PostCommentActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    protected void onPtSucc(String url, Object result) {
        handleTokenSuccess(url, (QiNiuToken) result);
    }

    protected void handleTokenSuccess(String url, QiNiuToken result) {
        super.onPtSucc(url, result);
        // A null result or an empty token shows the network-failure toast and returns, so the
        // picker opens only with a token.
        if (result == null || StringUtil.isEmpty(result.getToken())) {
            ToastUtil.show(R.string.network_return_fail);
            return;
        }
        activity.photoPath = result.getToken();
        activity.mediaPicker.pickImages(activity.photoPath);
    }

    @Override
    public void onNetworkComplete() {
        if (activity.loadingDialog.isShowing()) {
            activity.loadingDialog.dismiss();
        }
        super.onNetworkComplete();
    }
}
