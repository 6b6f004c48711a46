package cn.albevex.lantero.activity;

import java.util.ArrayList;
import java.util.List;

import cn.albevex.module.lantero.bean.DCMsgInfoResponse;
import cn.albevex.module.lantero.bean.DrConsultInfoBean;
import cn.albevex.module.lantero.socket.MessageListener;
import cn.albevex.util.Logger;
import cn.albevex.util.StringUtils;

/**
 * What the chat server writes, read on the socket's thread and handled on the main thread. One
 * read may hold several JSON objects. Types 1 to 3 are chat rows (empty ones are skipped), 4 and 5
 * end the consultation with a notice, anything else with a temporary id confirms a message sent
 * from here.
 */
class SocketMessageHandler implements MessageListener, Runnable {
    private final DrCDetailActivity activity;
    private final List<String> pending = new ArrayList<String>();

    SocketMessageHandler(DrCDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMessage(String message) {
        synchronized (pending) {
            activity.splitMessages(pending, message);
        }
        activity.runOnUiThread(this);
    }

    @Override
    public void run() {
        List<String> received;
        synchronized (pending) {
            received = new ArrayList<String>(pending);
            pending.clear();
        }
        for (String json : received) {
            try {
                DCMsgInfoResponse response = activity.gson.fromJson(json, DCMsgInfoResponse.class);
                if (response == null || response.data == null || !"0".equals(response.code)) {
                    Logger.debug("DrConsult", "skipped:" + json);
                    continue;
                }
                show(response.data);
            } catch (RuntimeException e) {
                Logger.debug("DrConsult", "接收解析消息错误:" + e.getMessage());
            }
        }
    }

    private void show(DrConsultInfoBean bean) {
        switch (bean.msgType) {
            case 1:
            case 2:
            case 3:
                if (!StringUtils.isEmpty(bean.contents)) {
                    activity.addMessage(bean);
                }
                break;
            case 4:
            case 5:
                activity.showDisconnectDialog(bean.contents);
                break;
            default:
                if (bean.temporaryID != null) {
                    activity.markUploaded(bean);
                }
        }
    }
}
