/*
 * Carries one search result item: its keyword, ad type id, tracking type and more link, with the
 * payload held in the untyped bean field alongside isFirst and isLast position flags.
 */
package cn.albevex.bean;

/**
 * 搜索广告实体类
 */

public class SearchResultAdBean extends BaseSortBean {
    public String keyword;
    public String type;
    public String adtype;
    public String track_type;
    public String more_url;
    public Object bean;
    public boolean isSetPV = false;
    /**
     * 是否是各个结果类型数据的最后一个数据
     */
    public boolean isLast = false;
    /**
     * 是否是各个结果类型数据的第一个数据
     */
    public boolean isFirst = false;

    public SearchResultAdBean() {

    }

    /**
     * adTypeId is stored as adtype; type, isSetPV, isFirst and isLast keep their defaults (null,
     * false, false, false) until assigned separately.
     */
    public SearchResultAdBean(String keyword, Object bean, String adTypeId, String track_type, String more_url) {
        this.keyword = keyword;
        this.bean = bean;
        this.adtype = adTypeId;
        this.track_type = track_type;
        this.more_url = more_url;
    }
}
