/*
 * Consultation settings rendered by showSetting, where an is_activity value of 1 means a free
 * first consultation.
 */
package cn.albevex.lantero.bean;

import java.io.Serializable;

/**
 * 咨询设置
 */

public class DCSetting implements Serializable {

    public String master_notice;
    public String tag;
    public String price;
    public String original_price;
    public String notice;
    public int is_activity;
}
