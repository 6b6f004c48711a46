package cn.albevex.bean;

import java.io.Serializable;

/**
 * One sign-in the account can be bound to (cellphone, wechat, qq, weibo) and its state: 0 unbound,
 * 1 bound; for the cellphone the server may send more than that.
 */
public class UserBindStatusBean implements Serializable {

    private String name;
    private long status;

    public String getName() {
        return name;
    }

    public long getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
