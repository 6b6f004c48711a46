package cn.albevex.lantero.activity;

import cn.albevex.bean.UploadInfoBean;
import cn.albevex.http.request.PostRequest;
import cn.albevex.module.lantero.bean.DrConsultInfoBean;
import cn.albevex.module.lantero.bean.UploadToken;
import cn.albevex.module.lantero.bean.UploadTokenResponse;
import cn.albevex.module.lantero.socket.Packet;

/**
 * The storage token for a picked picture: the chat server learns the picture's stored path under
 * the row's temporary id (packet type 2), then the picture is uploaded; once stored,
 * PhotoUploadCallback sends it.
 */
class UploadTokenRequest extends PostRequest<UploadTokenResponse> {
    private final DrCDetailActivity activity;
    private final DrConsultInfoBean picture;

    UploadTokenRequest(DrCDetailActivity activity, String url, Class<UploadTokenResponse> clazz, DrConsultInfoBean picture) {
        super(url, clazz);
        this.activity = activity;
        this.picture = picture;
    }

    @Override
    public void onResponse(UploadTokenResponse response) {
        UploadToken token = response.data;
        if (token == null) {
            return;
        }
        activity.uploadToken = token;
        DrConsultInfoBean announce = new DrConsultInfoBean();
        announce.msgType = picture.msgType;
        announce.temporaryID = picture.temporaryID;
        announce.authorID = picture.authorID;
        announce.authorName = picture.authorName;
        announce.orders_sn = activity.socketInitBean.order_sn;
        announce.contents = token.path;
        Packet packet = new Packet();
        packet.imagePath = picture.contents;
        packet.pack(activity.gson.toJson(announce));
        activity.socketClient.send(packet, 2);

        UploadInfoBean upload = token.args != null ? token.args : new UploadInfoBean();
        upload.path = picture.contents;
        activity.photoHelper.upload(upload);
    }
}
