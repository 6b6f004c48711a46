/*
 * Handles the reply to the hotfix check from UpdateChecker: a non-null NewUpdateDexBean starts
 * UpdateDexService together with the app channel.
 */
package cn.albevex.util;

import android.content.Context;

import cn.albevex.hotfix.UpdateDexService;
import cn.albevex.hotfix.bean.NewUpdateDexBean;
import cn.albevex.http.HttpCallback;

final class DexUpdateCallback extends HttpCallback {

    final Context context;

    /**
     * httpContext goes to the base HttpCallback, while context is the one used to start the
     * service.
     */
    DexUpdateCallback(Context httpContext, Context context) {
        super(httpContext);
        this.context = context;
    }

    @Override
    protected void onPtSucc(String request, Object result) {
        applyDexUpdate(request, (NewUpdateDexBean) result);
    }

    protected void applyDexUpdate(String request, NewUpdateDexBean updateDexBean) {
        if (updateDexBean != null) {
            UpdateDexService.start(context, updateDexBean, MMApplication.getInstance().getChannel());
        }
    }

}
