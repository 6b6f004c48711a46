package cn.albevex.bean;

import java.io.Serializable;

/**
 * A freshly uploaded avatar: its addresses in three sizes, and the credits (with the text and coin
 * reward to show) that the upload earned.
 */
public class UploadIcon implements Serializable {

    private String big;
    private String middle;
    private String small;
    private String creditmsg;
    private String credits;
    private GoldCoinDataBean goldCoinDataBean;

    public String getBig() {
        return big;
    }

    public void setBig(String big) {
        this.big = big;
    }

    public String getMiddle() {
        return middle;
    }

    public void setMiddle(String middle) {
        this.middle = middle;
    }

    public String getSmall() {
        return small;
    }

    public void setSmall(String small) {
        this.small = small;
    }

    public String getCreditmsg() {
        return creditmsg;
    }

    public void setCreditmsg(String creditmsg) {
        this.creditmsg = creditmsg;
    }

    public String getCredits() {
        return credits;
    }

    public void setCredits(String credits) {
        this.credits = credits;
    }

    public GoldCoinDataBean getGoldCoinDataBean() {
        return goldCoinDataBean;
    }

    public void setGoldCoinDataBean(GoldCoinDataBean goldCoinDataBean) {
        this.goldCoinDataBean = goldCoinDataBean;
    }
}
