/*
 * Holds one consultation message and its send state. The Handler constructor schedules a check 90
 * seconds later: if upload_state is still 1 by then, it becomes 2 and message 101 is sent to the
 * same handler. The no-argument constructor schedules nothing.
 */
package cn.albevex.lantero.bean;

import android.os.Handler;

import java.io.Serializable;

/**
 * 消息信息
 */

public class DrConsultInfoBean implements Serializable {

    public String reply_id;
    public String icon;
    public String dateline;
    public int msgType;
    public String dateline_dp;
    public int showDate;
    public String contents;
    public String authorName;
    public String authorID;
    public String temporaryID;
    public String duration;
    /**
     * -1 by default. The delayed check acts only on 1, setting it to 2.
     */
    public int upload_state = -1;
    public int isRecordMsg = 0;
    public String token;
    public String orders_sn;

    public DrConsultInfoBean(){}
    
    public DrConsultInfoBean(Handler h) {
        changeMsgStatus(h);
    }

    // 90秒后检查消息的发送状态
    private void changeMsgStatus(final Handler h) {
        // 1000 * 30 * 3 ms is 90,000 ms, or 90 seconds. The posted runnable keeps this bean
        // reachable until it runs.
        h.postDelayed(new Runnable() {

            @Override
            public void run() {
                if (upload_state == 1) {
                    //发送不成功的消息；
                    upload_state = 2;
                    h.sendEmptyMessage(101);
                }
            }
        }, 1000 * 30 * 3);
    }

    @Override
    public String toString() {
        // Lists only some fields; duration, upload_state, isRecordMsg, token and orders_sn are
        // left out.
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
