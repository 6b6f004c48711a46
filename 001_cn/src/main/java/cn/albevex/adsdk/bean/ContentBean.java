/*
 * Carries one content or ad item as parsed from JSON, covering article, video, download and
 * city-ad fields, plus two nested shapes for comment video slots and play/duration tracking.
 * getAdControlBean turns the link, user-agent and deeplink fields into a cached AdControlBean,
 * choosing ad_link over link. The exposure and pause flags are runtime state set on the instance
 * after parsing.
 */
package cn.albevex.adsdk.bean;

import android.text.TextUtils;

import cn.albevex.adsdk.model.AdControlBean;

import java.io.Serializable;
import java.util.List;

public class ContentBean implements Serializable {
    private AdControlBean adControlBean;
    public String type;
    public String showMode;
    public String id; //广告ID
    public String adflag; //广告标识
    public String mark;
    public String title;
    public String subtitle;
    public String create_time;
    public String tid;
    public String post;
    public String scene_id;
    public String pic; //图片地址
    public String pic1;
    public String pic2;
    public String pic3;
    public String pic_big;
    public String pic_big_height;
    public String pic_small;
    public String pic_small_height;
    public String pic_long;
    public String pic_button;
    public String pic_big_width; //大图宽
    public String pic_small_width; //小图宽
    public String topic_icon;//头像
    public String content;//描述
    public String topic_name;//文章标签
    public String need_mask;
    /**
     * The element type ImageListBean gives each entry its own image, link, width and height.
     */
    public List<ImageListBean> image_list;
    public String comment_num;//评论数
    public String like_num; //点赞数
    public String link; //外跳link
    public String app_id; //文章ID
    public String view; //广告位标识
    public String brand_name; //广告商家
    public String watertext;
    public String dest_link; //开屏点击HTML5链接
    public String ad_id; //广告ID
    public String adlink; //广告链接（广告有效）
    public String standard_ua;//是否采用ua
    public String ad_link;//开屏广告点击跳转
    public String deeplink; //链接走Deeplink
    public String position1; //厂商ID
    public String position2; //开屏支持的版本号（开屏有效）
    public String pic_1; //广告素材1
    public String pic_2; //广告素材2
    public String pic_3; //广告素材3
    public String dt;
    public List<String> pv_code; //广告展示监播URL
    public List<String> click_code; //广告点击监播URL
    public List<String> downclick_code; //广告下载点击监播URL
    public String track_type; //广告监播类型，available可以，valid有效
    /**
     * The simple name here resolves to the nested ContentBean.TrackCodeBean below, not the
     * top-level bean.TrackCodeBean, because a member class shadows a same-package type; so this
     * field has only play and duration and none of the top-level class's reporting methods.
     */
    public TrackCodeBean track_code; //广告监播代码
    public String color_text;//普通文字颜色；
    public String background_color;//背景颜色
    public String topic_id;//标签ID
    public String format_view;//格式化观看次数
    public String format_view_num;
    public String timeLength;
    public String videoSrc;
    public String join_num;
    public String topic;//话题对应ID
    public String release_tip;//标签包含的文字；
    public String security_mask;//是否是孕安专区；
    public String pregnancy_mask;//是否是孕安品牌；
    public String first_in_tip;
    public String drop_update_tip;
    public String continue_drop_tip;
    public boolean isUserPause;//此变量用来标记视频是否被用户强制暂停
    public String style_type;
    public String brand; //兼容品牌专区
    //普通广告需要的字段
    public List<String> cb;//百度旧监播
    public List<String> dp_code;//Deeplink监播
    public String width; //宽度
    public String height; //高度
    public String fid;

    public String luke_tag; //账号标识
    public String sender_name; //播主名称
    public String keywords; //关键词
    /**
     * An absent key leaves the int at 0, which by the comment's meaning shows comments and likes.
     */
    public int interaction_mode; // 0:表示有评论，点赞；1：表示无

    //收录bean字段
    public String tpl_type; //标志位
    public String app_icon;//收录url
    public String dest_link_show_video;//直跳视频ID
    public String subheading;//副标题
    public List<String> pic_list; //收录images
    public String pos_id;//广告位标示
    public String app_name;//名称
    public String icon;
    public String download_link;
    public String tag;
    public String uu;

    public String section_name; //首订城市名字
    public String section_link; //首订广告连接
    public String superscript; //角标，表示活动标题
    public String location; //所在城市
    public String free_tag;//免费
    public String img; //广告封面

    public boolean isExposure;//该广告是否已上报曝光
    public boolean isPlayExposure;//播放上报

    //评论下发的视频广告位字段
    public VideoOldContentBean video_old_content;

    public String waterfall;//SDK加载优先级

    /**
     * 评论下发的视频广告位字段
     */
    public static class VideoOldContentBean implements Serializable {
        /**
         * Static nested, so instances need no enclosing ContentBean; all fields are Strings,
         * including size and duration values.
         */
        public String app_icon;           //"收录url",
        public String app_name;           //"名称",
        public String dest_link;          //"直跳视频ID",
        public String dest_link_show_video; //"直跳视频ID",
        public String download_link;      //"下载link",
        public String dt;                 //"下载标识",
        public String free_tag;           //"免费标签",
        public String height;             //"素材高度",
        public String icon;               //"广告LOGO",
        public String id;                 //"关联广告id",
        public String security_mask;      //"安全专区标识",
        public String tag;                //"视频长短标签",
        public String timeLength;         //"视频时长",
        public String title;              //"广告标题",
        public String uu;                 //"下载标识",
        public String videoSrc;           //"视频源地址",
        public String width;              //"素材宽度"
    }

    /**
     * Non-static inner class: each instance keeps a hidden reference to its enclosing ContentBean,
     * and Java serialization of it writes that enclosing object too.
     */
    public class TrackCodeBean implements Serializable {
        public List<String> play;
        public String duration;//视频播放时长监播地址
    }

    /**
     * Lazily built once: with ad_link null or "" the value of link is used, while a set ad_link
     * wins even when link is also set. Later changes to these fields do not reach the cached
     * object.
     */
    public AdControlBean getAdControlBean() {
        if (adControlBean == null) {
            adControlBean = new AdControlBean();
            // TextUtils.isEmpty counts both null and the empty string as empty, so an empty
            // ad_link falls back to link, which itself may be null.
            if (!TextUtils.isEmpty(ad_link)) {
                adControlBean.setAdlink(ad_link);
            } else {
                adControlBean.setAdlink(link);
            }
            adControlBean.setStandard_ua(standard_ua);
            adControlBean.setDeeplink(deeplink);
            adControlBean.setDp_code(dp_code);
        }
        return adControlBean;
    }

}
