/*
 * Holds a response code and a nested integer status value.
 */
package cn.albevex.jssdk.bean;

public class StatusBean {

    /**
     * code : 200
     * data : {"status":1}
     */

    public int code;
    public DataBean data;

    public static class DataBean {
        public int status;
    }
}
