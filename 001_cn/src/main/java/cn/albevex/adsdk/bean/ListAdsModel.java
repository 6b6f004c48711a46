/*
 * Top-level list response: ads, position settings, and rank and bidder lists read from the JSON
 * keys rank and bidders.
 */
package cn.albevex.adsdk.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ListAdsModel implements Serializable {
    public List<AdModelBean> list;
    public ListSetting list_setting; //位序设置
    @SerializedName("rank")
    public List<AdModeRankBean> adModeRankBeanList;
    @SerializedName("bidders")
    public List<AdModelBiddersBean> adModelBiddersBeanList;
}
