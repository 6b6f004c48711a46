/*
 * Serializable record with a user id, name and token, a server_ip and port pair, an order number
 * and expiry, a param string, and type and is_activity fields.
 */
package cn.albevex.module.lantero.bean;

import java.io.Serializable;

public class DCSocketInitBean implements Serializable {
    public String uid;
    public String type;
    public String username;
    public String token;
    public String param;
    public String server_ip;
    public String port;
    public String order_sn;
    public String orders_expire;
    public int is_activity;
}
