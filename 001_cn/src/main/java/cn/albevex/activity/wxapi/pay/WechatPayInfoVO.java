package cn.albevex.activity.wxapi.pay;

/**
 * The WeChat payment parameters that the pay link carries; filled field by field from its query
 * keys, so each field is a String named as its key.
 */
public class WechatPayInfoVO {
    private String partnerid;
    private String prepayid;
    private String noncestr;
    private String timestamp;
    private String packageStr;
    private String sign;
    private String return_url;

    public String getPartnerid() {
        return partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getPackageStr() {
        return packageStr;
    }

    public String getSign() {
        return sign;
    }

    public String getReturn_url() {
        return return_url;
    }
}
