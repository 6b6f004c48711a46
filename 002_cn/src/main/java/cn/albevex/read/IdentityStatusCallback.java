/*
 * Handles the server's identity-status reply for the host ReadFragment. A successful result is
 * cast and, when its change flag asks for an identity switch, the fragment shows its dot view,
 * saves that dot state and pops up the tips. Errors and failures are swallowed.
 */
package cn.albevex.read;

import android.content.Context;
import android.view.View;

import cn.albevex.http.HttpCallback;
import cn.albevex.http.Result;
import cn.albevex.read.bean.ReadIdentityStatus;

class IdentityStatusCallback extends HttpCallback {
    final ReadFragment host;

    IdentityStatusCallback(ReadFragment host, Context context) {
        super(context);
        this.host = host;
    }

    @Override
    protected void onPtSucc(String url, Object obj) {
        handleIdentityStatus(url, (ReadIdentityStatus) obj);
    }

    /**
     * These overrides do not call super, so the base error and failure handling never runs for
     * this request.
     */
    @Override
    protected void onPtError(String url, Result.ErrorMsg errorMsg) {
    }

    @Override
    protected void onFail(int what, String url) {
    }

    /**
     * 处理用户身份状态
     *
     * @param url
     * @param readIdentityStatus
     */
    protected void handleIdentityStatus(String url, ReadIdentityStatus readIdentityStatus) {
        super.onPtSucc(url, readIdentityStatus);
        // "1": 提示切换身份; "2": 自动弹出身份选择框
        if (readIdentityStatus != null && ("1".equals(readIdentityStatus.getIschange()) || "2".equals(readIdentityStatus.getIschange()))) {
            host.dotView.setVisibility(View.VISIBLE);
            host.saveDotState(true);
            host.showTips(readIdentityStatus.getIcon(), readIdentityStatus.getTiptitle(), readIdentityStatus.getTips());
        }
    }
}
