/*
 * Pay-order data; requestPayOrder passes orders_expire and param on to checkOrderAndPay.
 */
package cn.albevex.lantero.bean;

import java.io.Serializable;

public class DCPayBean implements Serializable {

    public String order_sn;
    public String orders_expire;
    public String type;
    public String msg;
    public String param;
}
