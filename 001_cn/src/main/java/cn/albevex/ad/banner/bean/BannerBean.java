/*
 * Banner content: ad entries, which win when not empty, or plain image URLs.
 */
package cn.albevex.ad.banner.bean;

import cn.albevex.adsdk.model.ListAdsModel;

import java.io.Serializable;
import java.util.List;

public class BannerBean implements Serializable{
    public List<ListAdsModel.ListBean> list ;

    public List<String> imageUrls;
}
