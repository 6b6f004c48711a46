/*
 * Carries a circle post feed's ad entries, each wrapping a ListAdsModel.ListBean, plus three int
 * position fields.
 */
package cn.albevex.bean;

import cn.albevex.adsdk.model.ListAdsModel;

import java.util.List;

public class CirclePostListAdEntity extends CirclePostListBean {
    public List<AdDataEntity> list;
    public int min_position;
    public int max_position;
    public int position_spacing;

    public static class AdDataEntity extends CirclePostListAllBean.AdEntity.DataEntity {
        public ListAdsModel.ListBean adData;
    }
}
