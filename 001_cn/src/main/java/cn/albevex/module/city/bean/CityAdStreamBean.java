/*
 * Extends a same-city post list item with the ad data it needs in the stream: its control
 * settings, click tracking codes and the raw ad model.
 */
package cn.albevex.module.city.bean;

import cn.albevex.adsdk.model.AdControlBean;
import cn.albevex.adsdk.model.ListAdsModel;
import cn.albevex.bean.SameCityPostListBean;

import java.util.List;

public class CityAdStreamBean extends SameCityPostListBean {


    /**
     * 广告配置信息
     */
    public AdControlBean adControlBean;

    public List<String> click_code;
    /**
     * 广告model原始数据
     */
    public ListAdsModel.ListBean listBean;



    public void setClick_code(List<String> click_code) {
        this.click_code = click_code;
    }
}
