/*
 * Holds one ad as parsed from a server list: identifiers, display material, placement positions
 * and tracking URL lists, plus runtime flags for exposure and playback. getAdControlBean derives a
 * cached AdControlBean from the link, user-agent, deeplink and deeplink-tracking fields. Fields
 * carry no SerializedName, so Gson reads each from the JSON key equal to its name.
 */
package cn.albevex.adsdk.bean;

import cn.albevex.adsdk.model.AdControlBean;
import cn.albevex.adsdk.model.ExtraCode;

import java.io.Serializable;
import java.util.List;

/**
 * No explicit serialVersionUID, so Java derives one from the class shape and any field change
 * makes earlier serialized forms unreadable.
 */
public class AdModelBean implements Serializable {
    private AdControlBean adControlBean;
    public SensorBean ext;
    public ContentBean content;

    public String ad_source; //广告来源标识
    public String ad_id; //广告ID
    public String mark;
    public int max_position;
    public int min_position;
    public int position_spacing;
    public Setting setting;
    public String pic; //底图
    public String title; //标题
    public String nickname; //账号名
    public int comments; //文章评论数
    public String create_time; //文章发布时间
    public int typeInteraction; //点赞交互
    public int likes; //点赞数
    public int pos_id; //广告位序
    public String luke_tag; //账号标识
    public String dest_link; //开屏点击HTML5链接
    public String type; //格式类型标识
    public String showMode; //兼容banner展示模式
    public String adlink; //广告链接（广告有效）
    public String deeplink; //链接走Deeplink
    public String view; //icon
    public String position1; //厂商ID
    public String position2; //开屏支持的版本号（开屏有效）
    public String banner_image; //广告素材
    public String fid; //来源标识
    public List<String> pv_code; //广告展示监播URL
    public List<String> click_code; //广告点击监播URL
    public List<String> downclick_code; //广告下载点击监播URL
    public List<String> close_code; //广告关闭监播URL
    public int expire_time; //开屏缓存时间
    public String adflag; //广告位标识，广告规则控制器使用
    public String track_type; //广告监播类型，available可以，valid有效
    /**
     * Typed as Object so any third-party ad or view can be held; callers must cast back to the
     * concrete type they stored.
     */
    public Object otherAdView;
    public Object otherAd;
    public String app_id;
    public String external; //其他来源广告配置
    public ExtraCode extra_code;
    public TrackCodeBean track_code; //广告监播代码
    public String standard_ua;
    public String watermark;
    public String watertext;
    public boolean isExposure;//该广告是否已上报曝光
    public boolean isPlayExposure;//播放上报
    public boolean finishReport;
    public boolean isUserPause;//此变量用来标记视频是否被用户强制暂停
    //普通广告需要的字段
    public List<String> cb;//百度旧监播
    public List<String> dp_code;//Deeplink监播

    public AdModelBean(String ad_source, String ad_id) {
        this.ad_source = ad_source;
        this.ad_id = ad_id;
    }

    /**
     * Built on the first call and then reused: later edits to adlink, standard_ua, deeplink or
     * dp_code are not reflected in the returned object.
     */
    public AdControlBean getAdControlBean() {
        if (adControlBean == null) {
            adControlBean = new AdControlBean();
            adControlBean.setAdlink(adlink);
            adControlBean.setStandard_ua(standard_ua);
            adControlBean.setDeeplink(deeplink);
            adControlBean.setDp_code(dp_code);
        }
        return adControlBean;
    }

    public AdModelBean() {
    }
}
