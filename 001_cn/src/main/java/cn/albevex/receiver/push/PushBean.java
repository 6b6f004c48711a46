package cn.albevex.receiver.push;

import cn.albevex.bean.PushDataBean;

import java.util.List;

/**
 * A push of type 0: the pushed items, each shown as a notification.
 */
public class PushBean {
    private int type;
    private List<PushDataBean> data;

    public List<PushDataBean> getData() {
        return data;
    }

    @Override
    public String toString() {
        return "PushBean{type=" + type + ", data=" + data + "}";
    }
}
