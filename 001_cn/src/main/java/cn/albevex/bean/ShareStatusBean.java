package cn.albevex.bean;

import java.io.Serializable;

/**
 * Outcome of a share, posted on "share_back": the platform (1 WeChat friend, 2 WeChat moments,
 * 3 Weibo, 4 Qzone, 6 QQ) and status 1 for success, 0 for failure. Web pages get it as json,
 * with the name of the JS method that opened the share.
 */
public class ShareStatusBean implements Serializable {

    /**
     * JS method of the page that asked for the current share.
     */
    public static String open_methodName = "";

    private int type;
    private int status;
    private String methodName;

    public ShareStatusBean(int type, int status) {
        this.type = type;
        this.status = status;
    }

    public int getStatus() {
        return status;
    }

    public boolean isWeixin() {
        return type == 1 || type == 2;
    }

    public void setMethodName(String methodName) {
        this.methodName = methodName;
    }
}
