/*
 * Collects the link values an ad needs, namely adlink, standard_ua, deeplink, dp_code and
 * external, for one of four ad model kinds. The plain fields can be set directly. If a model
 * reference is attached through its setter, getAdlink, getStandard_ua and getExternal first copy
 * that model's value into the field and then return it. The getAdControlBean methods of the ad
 * models in this package build one lazily and fill only the plain fields; they never attach
 * themselves.
 */
package cn.albevex.adsdk.model;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AdControlBean implements Serializable {
    /**
     * Starts as an empty map, so callers can put entries without a null check unless this public
     * field is reassigned.
     */
    public Map<String,String> customContact = new HashMap<>();
    public String adlink;
    public String standard_ua;
    public String deeplink;
    public List<String> dp_code;
    public String external;
    /**
     * Private model references that are set only through their setters; the getters below read
     * them in a fixed order.
     */
    private ScreenAdsModel screenAdsModel;
    private ListAdsModel.ListBean listBean;
    private VideoAdsModel videoAdsModel;
    private ListNormalAdsModel.NormalAdsModel normalAdsModel;


    /**
     * Later checks overwrite earlier ones, so with several models attached the priority is normal,
     * then video, then screen, then list. For example, with listBean and normalAdsModel both set,
     * normalAdsModel.adlink is returned. An attached model's null adlink still replaces the field,
     * and a value from setAdlink survives only while no model is attached.
     */
    public String getAdlink() {
        if (listBean!=null){
            adlink = listBean.adlink;
        }
        if (screenAdsModel!=null){
            adlink = screenAdsModel.adlink;
        }
        if (videoAdsModel!=null){
            adlink = videoAdsModel.adlink;
        }
        if (normalAdsModel!=null)
        {
            adlink = normalAdsModel.adlink;
        }
        return adlink;
    }

    /**
     * Only the normal ad model has an external field, so the other three attached models never
     * affect it.
     */
    public String getExternal() {
        if(normalAdsModel!=null){
            external = normalAdsModel.external;
        }
        return external;
    }

    public ListAdsModel.ListBean getListBean() {
        return listBean;
    }

    public ListNormalAdsModel.NormalAdsModel getNormalAdsModel() {
        return normalAdsModel;
    }

    public ScreenAdsModel getScreenAdsModel() {
        return screenAdsModel;
    }

    /**
     * Uses the same override order as getAdlink, so an attached normal model's standard_ua wins
     * over all others.
     */
    public String getStandard_ua() {
        if (listBean!=null){
            standard_ua = listBean.standard_ua;
        }
        if (screenAdsModel!=null){
            standard_ua = screenAdsModel.standard_ua;
        }
        if (videoAdsModel!=null){
            standard_ua = videoAdsModel.standard_ua;
        }
        if(normalAdsModel!=null){
            standard_ua = normalAdsModel.standard_ua;
        }
        return standard_ua;
    }

    public VideoAdsModel getVideoAdsModel() {
        return videoAdsModel;
    }

    public void setAdlink(String adlink) {
        this.adlink = adlink;
    }

    public void setDeeplink(String deeplink) {
        this.deeplink = deeplink;
    }

    public void setDp_code(List<String> dp_code) {
        this.dp_code = dp_code;
    }

    public void setExternal(String external) {
        this.external = external;
    }

    public void setListBean(ListAdsModel.ListBean listBean) {
        this.listBean = listBean;
    }

    public void setNormalAdsModel(ListNormalAdsModel.NormalAdsModel normalAdsModel) {
        this.normalAdsModel = normalAdsModel;
    }

    public void setScreenAdsModel(ScreenAdsModel screenAdsModel) {
        this.screenAdsModel = screenAdsModel;
    }

    public void setStandard_ua(String standard_ua) {
        this.standard_ua = standard_ua;
    }

    public void setVideoAdsModel(VideoAdsModel videoAdsModel) {
        this.videoAdsModel = videoAdsModel;
    }
}
