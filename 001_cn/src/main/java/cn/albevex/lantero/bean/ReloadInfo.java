/*
 * Reload data with connection and order fields. Unlike DCSocketInitBean, type here is an int and
 * is_activity a String.
 */
package cn.albevex.lantero.bean;

import java.io.Serializable;

public class ReloadInfo implements Serializable {

    public String token;
    public String orders_expire;
    public int type;
    public String param;
    public String order_sn;
    public String port;
    public String server_ip;
    public String is_activity;
    public String uid;
    public String username;

}
