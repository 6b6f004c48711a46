/*
 * Extends HotLineImgBean by adding one ListAdsModel.ListBean field.
 */
package cn.albevex.bean;

import cn.albevex.adsdk.model.ListAdsModel;

import java.io.Serializable;

public class HotLineADImgBean extends HotLineImgBean implements Serializable {
    public ListAdsModel.ListBean adBean;
}
