package cn.albevex.lantero.activity;

import cn.albevex.http.request.PostRequest;
import cn.albevex.module.lantero.bean.DCGetSocketResponse;

/**
 * Withdraws a free session in which the user sent nothing (after 30 minutes, or on leaving). When
 * the chat is still open (reconnect true) it then shows the end notice, whatever the answer.
 */
class RequestSocketInfoRequest extends PostRequest<DCGetSocketResponse> {
    private final DrCDetailActivity activity;
    private final boolean reconnect;

    RequestSocketInfoRequest(DrCDetailActivity activity, String url, Class<DCGetSocketResponse> clazz, boolean reconnect) {
        super(url, clazz);
        this.activity = activity;
        this.reconnect = reconnect;
    }

    @Override
    protected void onFinish() {
        super.onFinish();
        if (reconnect) {
            activity.showDisconnectDialog(null);
        }
    }
}
