package cn.albevex.lantero.activity;

import android.view.View;

import cn.albevex.http.request.PostRequest;
import cn.albevex.module.lantero.bean.DrConsultReloadResponse;
import cn.albevex.module.lantero.bean.ReloadInfo;

/**
 * A reconnect step: with a fresh session token the socket connects again (the token must be in
 * place first, the validation packet sends it); no token or no answer counts as one more drop.
 */
class ReloadConsultRequest extends PostRequest<DrConsultReloadResponse> {
    private final DrCDetailActivity activity;

    ReloadConsultRequest(DrCDetailActivity activity, String url, Class<DrConsultReloadResponse> clazz) {
        super(url, clazz);
        this.activity = activity;
    }

    @Override
    public void onResponse(DrConsultReloadResponse response) {
        ReloadInfo reload = response.data;
        if (reload == null) {
            activity.messageHandler.sendEmptyMessage(198);
        } else {
            activity.socketInitBean.token = reload.token;
            activity.reconnectCount = 0;
            activity.reloadView.setVisibility(View.GONE);
            activity.socketClient.reconnect();
        }
    }

    @Override
    public void requestFail(int errorId, String message) {
        activity.messageHandler.sendEmptyMessage(198);
    }
}
