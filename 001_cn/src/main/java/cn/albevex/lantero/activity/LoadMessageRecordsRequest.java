package cn.albevex.lantero.activity;

import java.util.List;

import cn.albevex.http.request.PostRequest;
import cn.albevex.module.lantero.bean.DrConsultInfoBean;
import cn.albevex.module.lantero.bean.MsgRecordResponse;

/**
 * The consultation's history: every entry is already on the server (sent, a record); chat rows
 * (types 1 to 3) are listed. A free session that already holds a reply is no longer withdrawn.
 */
class LoadMessageRecordsRequest extends PostRequest<MsgRecordResponse> {
    private final DrCDetailActivity activity;

    LoadMessageRecordsRequest(DrCDetailActivity activity, String url, Class<MsgRecordResponse> clazz) {
        super(url, clazz);
        this.activity = activity;
    }

    @Override
    public void onResponse(MsgRecordResponse response) {
        List<DrConsultInfoBean> records = response.data == null ? null : response.data.list;
        if (records == null) {
            return;
        }
        for (int i = 0; i < records.size(); i++) {
            DrConsultInfoBean record = records.get(i);
            record.isRecordMsg = 1;
            record.upload_state = 1;
            boolean chatRow = record.msgType >= 1 && record.msgType <= 3;
            if (chatRow) {
                activity.addMessage(record);
            }
        }
        if (records.size() > 1 && activity.socketInitBean.is_activity == 1) {
            activity.activityStarted = true;
            activity.cancelActivityTimer();
        }
    }
}
