/*
 * Page payload pairing a recommended list with an activity list, plus a total count kept as text
 * and an error object.
 */
package cn.albevex.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 同城活动-首页数据结构
 */
public class ActivityListBean implements Serializable {
    /**
     * serialVersionUID
     */
    private static final long serialVersionUID = 1L;

    /**
     * 总条数
     */
    public String total;
    public List<RecommendListItem> recommendList;

    public List<ActivityListItem> activityList;
    /**
     * 错误信息
     */
    public Errmsg errmsg;
}
