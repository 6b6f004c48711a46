/*
 * Connection and order data returned by the socket request and wrapped by DCGetSocketResponse,
 * including token, server_ip, port, uid and username.
 */
package cn.albevex.lantero.bean;

import java.io.Serializable;

/**
 * 获取socket信息
 */

public class DCSocketInitBean implements Serializable {

    public String order_sn;
    public String orders_expire;
    public String type;
    public int is_activity;
    public String param;
    public String token;
    public String username;
    public String uid;
    public String port;
    public String server_ip;
}
