/*
 * Recommended-thread item that also carries a ListAdsModel.ListBean in adBean, letting an ad sit
 * in a list of RecommendThreadBean.
 */
package cn.albevex.bean;

import cn.albevex.adsdk.model.ListAdsModel;
import cn.albevex.home.bean.RecommendThreadBean;

import java.io.Serializable;

public class SquareListAdBean extends RecommendThreadBean implements Serializable {
    public ListAdsModel.ListBean adBean;

}
