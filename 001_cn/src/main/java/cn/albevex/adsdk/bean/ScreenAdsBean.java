/*
 * Splash-screen response holding ads, marco_setting entries, splash video and picture lists, and
 * rank and bidder lists; JSON keys follow the SerializedName values, otherwise the field names.
 */
package cn.albevex.adsdk.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ScreenAdsBean implements Serializable {
    public List<AdModelBean> list;
    @SerializedName("marco_setting")
    public List<MarcoSetting> marcoSetting;
    public List<VideoItemBean> splash_video_list;
    public List<PicItemBean> splash_pic_list;
    @SerializedName("rank")
    public List<AdModeRankBean> adModeRankBeanList;
    @SerializedName("bidders")
    public List<AdModelBiddersBean> adModelBiddersBeanList;
}
