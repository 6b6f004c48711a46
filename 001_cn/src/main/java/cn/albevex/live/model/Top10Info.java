/*
 * Serializable ranking payload that pairs a rule string with Top10 entries.
 */
package cn.albevex.live.model;

import java.io.Serializable;
import java.util.List;

/**
 * 排行榜数据
 */

public class Top10Info implements Serializable {
    public String rule; //排行榜规则
    public List<Top10> list;//排行榜数据
}
