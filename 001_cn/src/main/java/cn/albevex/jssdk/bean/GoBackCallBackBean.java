package cn.albevex.jssdk.bean;

import java.io.Serializable;

/** The page's answer to "go back?": status "0" goes on, "1" stops; opt says whether back or close was asked. */
public class GoBackCallBackBean implements Serializable {
    private String status;
    private String opt;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getOpt() {
        return opt;
    }

    public void setOpt(String opt) {
        this.opt = opt;
    }
}
