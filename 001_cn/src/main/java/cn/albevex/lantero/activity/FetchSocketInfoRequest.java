package cn.albevex.lantero.activity;

import cn.albevex.activity.R;
import cn.albevex.http.request.PostRequest;
import cn.albevex.module.lantero.bean.DCGetSocketResponse;
import cn.albevex.module.lantero.bean.DCSocketInitBean;
import cn.albevex.module.lantero.socket.SocketClient;
import cn.albevex.util.StringUtils;
import cn.albevex.util.ToastUtil;

/**
 * The chat server of the caller's consultation (entries other than the default one). With an
 * address the chat connects and loads its history; without one it closes, and an unpaid
 * consultation ("2") goes to the payment first.
 */
class FetchSocketInfoRequest extends PostRequest<DCGetSocketResponse> {
    private final DrCDetailActivity activity;

    FetchSocketInfoRequest(DrCDetailActivity activity, String url, Class<DCGetSocketResponse> clazz) {
        super(url, clazz);
        this.activity = activity;
    }

    @Override
    public void onResponse(DCGetSocketResponse response) {
        DCSocketInitBean server = response.data;
        // Type "2" is an order not paid: the payment opens, whether or not an address came with it.
        if (server == null || "2".equals(server.type) || StringUtils.isEmpty(server.port)) {
            if (server != null && "2".equals(server.type)) {
                DrCPayActivity.start(activity);
            } else {
                ToastUtil.show(R.string.loading_error);
            }
            activity.finish();
            return;
        }
        activity.socketInitBean = server;
        activity.socketClient = new SocketClient(activity.getApplicationContext(),
                activity.socketStateListener, activity.socketMessageListener);
        activity.socketClient.connect(server.server_ip, Integer.valueOf(server.port));
        activity.loadMessageRecords();
    }

    @Override
    public void requestFail(int errorId, String message) {
        ToastUtil.show(R.string.loading_error);
        activity.finish();
    }
}
