package cn.albevex.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One day of a private-message conversation: the day as shown and its messages, oldest first.
 */
public class DataBean implements Serializable {

    private String dateline_dp;
    private List<MessageInfoBean> info;

    public String getDateline_dp() {
        return dateline_dp;
    }

    public List<MessageInfoBean> getInfo() {
        return info;
    }
}
