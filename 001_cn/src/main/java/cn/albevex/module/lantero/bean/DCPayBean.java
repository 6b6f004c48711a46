/*
 * Serializable payment reply with type, order number, message, parameter string and order expiry.
 */
package cn.albevex.module.lantero.bean;

import java.io.Serializable;

public class DCPayBean implements Serializable {

    public String type;
    public String order_sn;
    public String msg;
    public String param;
    public String orders_expire;
}
