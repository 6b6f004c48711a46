/*
 * Serializable reconnect data with the same fields as DCSocketInitBean, except that is_activity is
 * a String here and type is an int.
 */
package cn.albevex.module.lantero.bean;

import java.io.Serializable;

public class ReloadInfo implements Serializable {

    public String is_activity;
    public String token;
    public String order_sn;
    public String username;
    public String param;
    public String orders_expire;
    public String uid;
    public String server_ip;
    public String port;
    public int type;
}
