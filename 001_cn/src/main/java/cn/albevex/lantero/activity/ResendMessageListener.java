package cn.albevex.lantero.activity;

import cn.albevex.module.lantero.bean.DrConsultInfoBean;
import cn.albevex.module.lantero.socket.Packet;
import cn.albevex.view.DialogHelper;

/**
 * "Send this again?": yes puts the message back to "sending" and writes it to the socket again
 * under its own temporary id, so the server's answer marks this row.
 */
class ResendMessageListener implements DialogHelper.DialogCallback {
    private final DrCDetailActivity activity;
    private final DrConsultInfoBean message;

    ResendMessageListener(DrCDetailActivity activity, DrConsultInfoBean message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void onConfirm() {
        message.upload_state = 0;
        activity.consultAdapter.notifyDataSetChanged();
        Packet packet = new Packet();
        packet.pack(activity.gson.toJson(message));
        activity.socketClient.send(packet, 0);
    }

    @Override
    public void onCancel() {
    }
}
