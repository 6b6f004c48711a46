/*
 * Serializable settings record with notice texts, price and original price, a tag and an integer
 * is_activity field.
 */
package cn.albevex.module.lantero.bean;

import java.io.Serializable;

public class DCSetting implements Serializable {

    public String notice;
    public String price;
    public String tag;
    public String master_notice;
    public String original_price;
    public int is_activity;


}
