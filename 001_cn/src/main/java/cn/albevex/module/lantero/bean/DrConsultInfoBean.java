/*
 * Holds one chat message as public fields, plus fields used only on the device: showDate,
 * temporaryID, upload_state and isRecordMsg. Building the bean with a Handler starts a 90-second
 * check. If upload_state is not 1 by then, the check sets it to 2 and sends the Handler an empty
 * message with what-code 199.
 */
package cn.albevex.module.lantero.bean;

import android.os.Handler;

import java.io.Serializable;

/**
 * 咨询对话详情
 */
public class DrConsultInfoBean implements Serializable {

    /**
     * 分组标识
     */
    public int showDate;

    /**
     * 上行消息临时标识
     */
    public String temporaryID;

    /**
     * 消息状态：1已发送消息;2发送消息异常;
     */
    public int upload_state = -1;

    /**
     * 是否为消息记录
     */
    public int isRecordMsg = 0;
    public String reply_id;
    public String icon;
    public String dateline;
    public int msgType;
    public String dateline_dp;
    public String contents;
    public String authorName;
    public String authorID;
    public String duration;
    public String orders_sn;
    public String token;

    public DrConsultInfoBean() {
    }

    /**
     * Only this constructor starts the timed check; a bean made with the no-argument constructor
     * keeps upload_state at -1 unless code elsewhere sets it.
     */
    public DrConsultInfoBean(Handler handler) {
        changeMsgStatus(handler);
    }

    private void changeMsgStatus(Handler handler) {
        // Nothing cancels the posted Runnable, so it always runs after 90 seconds. It changes
        // nothing if upload_state is already 1 by then.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The check runs on the Handler's thread. Code that marks the message as sent must
                // set upload_state to 1 within 90 * 1000 ms, or the message is flagged 2.
                if (upload_state != 1) {
                    upload_state = 2;
                    handler.sendEmptyMessage(199);
                }
            }
        }, 90 * 1000);
    }
    @Override
    public String toString() {
        // The output leaves out upload_state, isRecordMsg, duration, orders_sn and token.
        return "DrConsultInfoBean{" +
                "reply_id='" + reply_id + '\'' +
                ", icon='" + icon + '\'' +
                ", dateline=" + dateline +
                ", msgtype='" + msgType + '\'' +
                ", dateline_dp='" + dateline_dp + '\'' +
                ", showDate=" + showDate +
                ", contents='" + contents + '\'' +
                ", authorName='" + authorName + '\'' +
                ", authorID='" + authorID + '\'' +
                ", temporaryID='" + temporaryID + '\'' +
                '}';
    }
}
