/*
 * Holds a response code and a nested extMsg string value.
 */
package cn.albevex.jssdk.bean;

public class WxMinStatusBean {

    /**
     * code : 200
     * data : {"extMsg":"xxxxxx"}
     */

    public int code;
    public DataBean data;

    public static class DataBean {
        public String extMsg;
    }
}
