/*
 * Wraps one search ad, keeping the keyword and ad type next to the model object in the untyped
 * bean field, so readers must cast bean back to SearchAdMode or SearchTopicsModel.
 */
package cn.albevex.bean;

import cn.albevex.adsdk.model.SearchAdMode;
import cn.albevex.adsdk.model.SearchTopicsModel;

/**
 * 搜索广告实体类
 */

public class SearchAdBean extends BaseSortBean {
    public String keyword;
    public String type;
    public String adtype;
    public Object bean;
    public boolean isSetPV = false;

    public SearchAdBean(String keyword, SearchAdMode bean, String adtype) {
        this.keyword = keyword;
        this.bean = bean;
        this.adtype = adtype;
        // This dereferences bean.type, so passing a null SearchAdMode throws NullPointerException.
        this.type = bean.type;
    }


    /**
     * Unlike the SearchAdMode constructor, this one leaves type null.
     */
    public SearchAdBean(String keyword, SearchTopicsModel bean, String adtype) {
        this.keyword = keyword;
        this.bean = bean;
        this.adtype = adtype;
    }

}
