/*
 * Holds one video ad entry: ids, links, showMode, a static ContentBean of video display fields, an
 * inner TrackCodeBean, tracking string lists and three state flags. It also builds an
 * AdControlBean lazily from its link fields.
 */
package cn.albevex.adsdk.model;

import java.io.Serializable;
import java.util.List;

/**
 * 视频广告的实体类
 */
public class VideoAdsModel implements Serializable {

    /**
     * ad_id : 133
     * app_id : 7
     * fid : 113
     * mark : 1
     * type : 1
     * adlink :
     * deeplink : null
     * dp_code : null
     * pos_id : 3
     * ad_source : 1
     * track_type : 1
     * luke_tag : 3_6522d9b631ab453e8e11a8a928620869_1
     * standard_ua : null
     * showMode : native
     * dest_link :
     * view : ad_0001
     */

    public String ad_id;
    public String app_id;
    public String fid;
    public String mark;
    public String type;
    public String adlink;
    public String deeplink;
    public List<String> dp_code;
    public String pos_id;
    public String adflag;
    public String track_type;
    public String luke_tag;
    public String standard_ua;
    /**
     * The NATIVE and LINK constants below name its two expected values.
     */
    public String showMode;
    public String dest_link;
    public String create_time;
    public ContentBean content;
    public TrackCodeBean track_code;
    public String view;
    /**
     * position1 and position2 are ints here, defaulting to 0, while the other ad models store them
     * as Strings.
     */
    public int position1;
    public int position2;
    public List<String> cb;
    public List<String> pv_code;
    public List<String> click_code;
    public List<String> downclick_code;
    /**
     * Static constants are not part of an instance's serialized state, so they never travel with a
     * VideoAdsModel.
     */
    public static final String NATIVE = "native"; //播放器内部播放模式
    public static final String LINK = "link";     //跳转到播放页面模式

    //视频trackcode是否上传过曝光：
    public boolean isExposure;
    //视频trackcode是否上传过播放：
    public boolean isPlayExposure;
    //是否点击过暂停
    public boolean isUserPause;

    //AdControlBean
    private AdControlBean adControlBean;

    /**
     * Created once on the first call from adlink, standard_ua, deeplink and the dp_code reference;
     * later edits to those fields are not copied into it.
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
     * A static nested class, so it can be created without a VideoAdsModel. width, height and
     * timeLength are kept as strings and must be parsed before any arithmetic.
     */
    public static class ContentBean implements Serializable {
        /**
         * id : 1269
         * uu :
         * dest_link :
         * dest_link_show_video :
         * tag : 口碑辣妈趣玩坊，带娃精彩玩不停！
         * title : 春游前车载儿童安全座椅指示标NO.2
         * width : 640
         * height : 360
         * timeLength : 99
         * icon :
         * free_tag :
         * app_icon :
         * app_name :
         * security_mask :
         * download_link :
         */

        public String id;
        public String uu;
        public String dest_link;
        public String dest_link_show_video;
        public String tag;
        public String title;
        public String width;
        public String height;
        public String timeLength;
        public String icon;
        public String free_tag;
        public String app_icon;
        public String app_name;
        public String videoSrc;
        public String security_mask;
        public String download_link;
        public String dt;
    }

    /**
     * An inner class, so each instance holds a reference to its VideoAdsModel and must be created
     * through one, as in model.new TrackCodeBean(). Serializing it also writes that enclosing
     * model.
     */
    public class TrackCodeBean implements Serializable {
        /**
         * duration :
         */

        public List<String> play;
        public String duration;
    }
}
