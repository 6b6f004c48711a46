/*
 * Holds one ad entry: an int expire_time, ids, links, a ContentBean, extra_code lists, a
 * SensorBean ext, and string lists cb, pv_code and click_code. It builds an AdControlBean from its
 * link fields on first request.
 */
package cn.albevex.adsdk.model;

import cn.albevex.adsdk.bean.SensorBean;

import java.io.Serializable;
import java.util.List;

/**
 *开屏广告实体类
 */

public class ScreenAdsModel implements Serializable {

    /**
     * expire_time : 7200
     * ad_id : 104
     * app_id : 7
     * fid : null
     * mark : 6
     * type : 2
     * adlink :
     * deeplink : null
     * dp_code : null
     * pos_id : 1
     * track_type : 2
     * standard_ua : null
     * extral_code : {"pv":[],"click":[]}
     * ext : {"pic_ratio":3}
     */

    public int expire_time;
    public String ad_id;
    public String app_id;
    public String fid;
    public String mark;
    public String type;
    public String adlink;
    public String deeplink;
    public List<String> dp_code;
    public String pos_id;
    public String track_type;
    public String watermark;
    public String pic;
    public String standard_ua;
    public ContentBean content;
    public ExtraCode extra_code;
    public SensorBean ext;
    public List<String> cb;
    public List<String> pv_code;
    public List<String> click_code;

    //广告控制类
    private AdControlBean adControlBean;

    /**
     * Built once from adlink, standard_ua, deeplink and the dp_code reference; edits to those
     * fields after the first call do not reach the cached bean.
     */
    public AdControlBean getAdControlBean() {
        if (adControlBean==null){
            adControlBean = new AdControlBean();
            adControlBean.setAdlink(adlink);
            adControlBean.setStandard_ua(standard_ua);
            adControlBean.setDeeplink(deeplink);
            adControlBean.setDp_code(dp_code);
        }
        return adControlBean;
    }

    /**
     * content is also public, so these accessors are optional; both read and write the same field.
     */
    public ContentBean getContent() {
        return content;
    }

    public void setContent(ContentBean content) {
        this.content = content;
    }

}
