/*
 * Carries score results as strings, with a nested GoldCoinDataBean for coin data.
 */
package cn.albevex.bean;

import java.io.Serializable;

public class GoldScoreBean implements Serializable {
    public String total;
    public String addcredit;
    public String hidden;
    public String msg;
    public String tid;
    public String pid;
    public String fid;
    public String reply_total;
    /**
     * null when absent, so callers must check it before reading coin fields.
     */
    public GoldCoinDataBean welfare_coin_data;
}
