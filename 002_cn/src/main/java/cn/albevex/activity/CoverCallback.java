/*
 * Handles the HTTP reply for the cover request: a cover with a non-empty link is passed to
 * userInfo.applyCover, while an empty reply, a server error or a failure each dismiss userInfo's
 * loading dialog.
 */
package cn.albevex.activity;

import android.content.Context;

import cn.albevex.module.friends.bean.Cover;
import cn.albevex.http.HttpCallback;
import cn.albevex.http.Result;
import cn.albevex.util.StringUtil;
import cn.albevex.util.ToastUtil;

class CoverCallback extends HttpCallback {
    final UserInfo userInfo;

    CoverCallback(UserInfo userInfo, Context context) {
        super(context);
        this.userInfo = userInfo;
    }

    @Override
    protected void onPtSucc(String mark, Object t) {
        handleCover(mark, (Cover) t);
    }

    /**
     * On the success path the loading dialog stays open; it is closed here only when the cover is
     * null or its link is empty, together with a network error toast.
     */
    protected void handleCover(String mark, Cover cover) {
        if (cover != null && !StringUtil.isEmpty(cover.getLink())) {
            userInfo.applyCover(cover.getLink());
        } else {
            userInfo.loadingDialog.dismiss();
            ToastUtil.show(userInfo.context, "网络错误，请稍后再试");
        }
        super.onPtSucc(mark, cover);
    }

    @Override
    public void onNetworkComplete() {
        super.onNetworkComplete();
    }

    @Override
    protected void onPtError(String mark, Result.ErrorMsg error) {
        userInfo.loadingDialog.dismiss();
        super.onPtError(mark, error);
    }

    @Override
    protected void onFail(int mark, String result) {
        userInfo.loadingDialog.dismiss();
        super.onFail(mark, result);
    }
}
