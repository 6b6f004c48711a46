/*
 * Serializable record of one activity entry, with its id, title, city id and status held as public
 * strings.
 */
package cn.albevex.bean;

import java.io.Serializable;

/**
 * 同城活动-活动  数据结构
 */
public class ActivityItem implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * 活动Id
     */
    public String activity_id;
    /**
     * 活动标题
     */
    public String title;
    /**
     * 成立城市
     */
    public String city_id;
    /**
     * 状态
     */
    public String status;

}
