/*
 * Reply of the subscription check: an issubscribe flag, where SubscribeCallback treats "0" as not
 * subscribed, and the channel list passed to the subscription picker.
 */
package cn.albevex.read.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 由subscribe接口返回
 */
public class ReadSubscribe implements Serializable {

    private String issubscribe;

    private ArrayList<ReadEditItem.Subscription> list;

    public String getIssubscribe() {
        return issubscribe;
    }

    public void setIssubscribe(String issubscribe) {
        this.issubscribe = issubscribe;
    }

    public ArrayList<ReadEditItem.Subscription> getList() {
        return list;
    }

    public void setList(ArrayList<ReadEditItem.Subscription> list) {
        this.list = list;
    }
}
