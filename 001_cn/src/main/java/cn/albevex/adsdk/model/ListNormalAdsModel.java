/*
 * Models a normal information-flow ad response: a list of NormalAdsModel entries plus rank and
 * bidders lists, which Gson's SerializedName binds to their JSON keys. NormalAdsModel mirrors the
 * list ad entry, adds an external field, and has its own ContentBean and Setting types. Its lazily
 * built AdControlBean also carries external.
 */
package cn.albevex.adsdk.model;

import cn.albevex.adsdk.bean.AdModeRankBean;
import cn.albevex.adsdk.bean.AdModelBiddersBean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 普通信息流类广告
 * 在ListAdsModel基础上增加 external   自定义广告 加密地址（外链
 */

public class ListNormalAdsModel implements Serializable {

    public List<NormalAdsModel> list;
    /**
     * Gson reads the JSON key rank into this field and bidders into the next one, so renaming the
     * Java fields does not change the keys.
     */
    @SerializedName("rank")
    public List<AdModeRankBean> adModeRankBeanList;
    @SerializedName("bidders")
    public List<AdModelBiddersBean> adModelBiddersBeanList;

    /**
     * Unlike the list ad entry, pos_id here is a String. There is no ad_source, downclick_code or
     * position-limit ints. position1 and position2 appear on the entry as well as in content.
     */
    public static class NormalAdsModel implements Serializable {
        /**
         * ad_id : 1460
         * app_id : 7
         * fid : null
         * mark : 1
         * type : 2
         * adlink :
         * deeplink : null
         * dp_code : null
         * pos_id : 2
         * ad_source : 1
         * track_type : 2
         * luke_tag : null
         * standard_ua : null
         * view : ad_0001
         * setting : {"max_show":3,"restriction":1,"exact_position":3}
         */

        public String ad_id;
        public String app_id;
        public String fid;
        public String mark;
        public String type;
        public String adlink;
        public String external;
        public String deeplink;
        public List<String> dp_code;
        public String pos_id;
        public String track_type;
        public String luke_tag;
        public String standard_ua;
        public ContentBean content;
        public ExtraCode extra_code;
        public String view;
        public String adflag;
        public String watermark;
        public String position1;
        public String position2;
        public Setting setting;
        public List<String> cb;
        public List<String> pv_code;
        public List<String> click_code;
        /**
         * A plain flag, false until set; nothing in this class reads it.
         */
        public boolean finishReport;

        //广告控制类
        private AdControlBean adControlBean;


        /**
         * Built once on the first call from adlink, external, standard_ua, deeplink and the
         * dp_code reference. No model is attached to the result, so its getExternal and getAdlink
         * return these copied values, and later edits to this entry's fields are not reflected.
         */
        public AdControlBean getAdControlBean() {
            if (adControlBean==null){
                adControlBean = new AdControlBean();
                adControlBean.setAdlink(adlink);
                adControlBean.setExternal(external);
                adControlBean.setStandard_ua(standard_ua);
                adControlBean.setDeeplink(deeplink);
                adControlBean.setDp_code(dp_code);
            }
            return adControlBean;
        }

        /**
         * Every field here is a nullable string; pic_list is a single String here, not a list as
         * in the list ad content.
         */
        public static class ContentBean implements Serializable {
            public String uu;
            public String id;
            public String link;
            public String img;
            public String pic;
            public String title;
            public String keywords;
            public String tag;
            public String content;
            public String sender_name;
            public String brand_name;
            public String section_name;
            public String section_link;
            public String pic_list;
            public String icon;
            public String subtitle;
            public String pic_big;
            public String pic_small;
            /**
             *商城模块 广告信息流
             */
            public String more_link;
            /**
             * 商城模块 购物街
             */
            public String position1;
            public String position2;

            /**
             * 供弹窗广告使用
                 IMAGE_TEXT 图片+文字
                 IMAGE 图片
                 G_IMAGE 动态图
                 MASK_UP 遮罩
             弹窗广告类型：

             IMAGE - 图片
             IMAGE_TEXT - 图文
             MASK_UP - 遮罩
             ACTIVITY - 全屏
             G_IMAGE - 动图
             VIDEO - 视频

             *
             */
            public String tpl_type;

            /**
             * 供弹窗广告使用
             */
            public String pic1;
            public String pic2;
            public String pic3;
        }

        /**
         * Holds the same three limit ints as the list ad Setting but is a separate type, so values
         * must be copied field by field to move between them.
         */
        public static class Setting implements Serializable {
            /**
             * max_show : 3
             * restriction : 1
             * exact_position : 3
             */

            public int max_show;
            public int restriction;
            public int exact_position;

        }
    }
}
