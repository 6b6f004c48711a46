/*
 * Handles the reply to the automatic version check from UpdateChecker.checkUpdate and, when an
 * update is offered, shows the update view as a floating dialog.
 */
package cn.albevex.util;

import android.content.Context;

import cn.albevex.bean.VersionBean;
import cn.albevex.http.HttpCallback;

/**
 * Callback for checking update version.
 */
final class VersionCheckCallback extends HttpCallback {

    final Context context;

    VersionCheckCallback(Context httpContext, Context context) {
        super(httpContext);
        this.context = context;
    }

    @Override
    public void onPtSucc(String request, Object result) {
        handleVersion(request, (VersionBean) result);
    }

    /**
     * The dialog appears only when is_update is the string "true", and the three DialogSystemUtils
     * flags are set on its shared INSTANCE just before showDialog. The base success handler runs
     * afterwards for every result, including null.
     */
    protected void handleVersion(String request, VersionBean versionBean) {
        if (versionBean != null) {
            if (versionBean.getIs_update() != null && "true".equals(versionBean.getIs_update())) {
                DialogSystemUtils.INSTANCE.setCanceledOnTouchOutside(false);
                DialogSystemUtils.INSTANCE.setAutoDismiss(false);
                DialogSystemUtils.INSTANCE.setIsFloat(true);
                DialogSystemUtils.INSTANCE.showDialog(MMApplication.getInstance(), UpdateChecker.buildUpdateView(context, versionBean), null, true);
            }
        }
        super.onPtSucc(request, versionBean);
    }
}
