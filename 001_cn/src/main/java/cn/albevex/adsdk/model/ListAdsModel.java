/*
 * Describes a list ad response: a list of ListBean entries plus a ListSetting with position
 * limits. Each ListBean holds ids, links, a ContentBean of display fields, a per-ad Setting, and
 * string lists named cb, pv_code, click_code and downclick_code. ListBean.getAdControlBean wraps
 * the entry's link fields in an AdControlBean the first time it is asked.
 */
package cn.albevex.adsdk.model;

import java.io.Serializable;
import java.util.List;

public class ListAdsModel implements Serializable {

    /**
     * list : []
     * list_setting : [{"max_position":8,"min_positon":2,"position_spacing":4}]
     */

    public List<ListBean> list;
    //广告位置控制
    public ListSetting list_setting;

    /**
     * Position limits for ads placed in a list; all three ints default to 0 when not filled.
     */
    public static class ListSetting implements Serializable{
        public int max_position;
        public int min_position;
        public int position_spacing;
    }

    /**
     * One ad entry. It repeats max_position, min_position and position_spacing at entry level, and
     * these are independent of the ListSetting values.
     */
    public static class ListBean implements Serializable {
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
        public String deeplink;
        public List<String> dp_code;
        /**
         * pos_id is an int here, while the normal ad model stores it as a String.
         */
        public int pos_id;
        public String ad_source;
        public String track_type;
        public String luke_tag;
        public String standard_ua;
        /**
         * content, extra_code and setting are nested objects that stay null when not provided.
         */
        public ContentBean content;
        public ExtraCode extra_code;
        public String view;
        public String adflag;
        public String watermark;
        public Setting setting;
        public int min_position;
        public int max_position;
        public int position_spacing;
        public List<String> cb;
        public List<String> pv_code;
        public List<String> click_code;
        public List<String> downclick_code;
        /**
         * A plain flag, false until set; nothing in this class reads or writes it.
         */
        public boolean finishReport;

        //广告控制类
        private AdControlBean adControlBean;


        /**
         * Built once, on the first call, by copying adlink, standard_ua, deeplink and the dp_code
         * list reference. Later reassignments of these fields do not reach the cached bean, but
         * changes made inside the shared dp_code list do. No model is attached to the bean, so its
         * getters return the copied values unchanged.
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
         * Display payload of a list ad; every field is a nullable string except pic_list, which is
         * a list of strings.
         */
        public static class ContentBean implements Serializable {
            /**
             * uu :
             * id : 2885
             * link :
             * pic :
             * title : 申请注册
             * keywords :
             * tag :
             * content :
             * sender_name :
             * brand : 0
             * brand_name :
             * section_name :
             * section_link :
             * pic_list : null
             * free_tag :
             * icon :
             * subtitle :
             * app_icon :
             * security_mask :
             * videoSrc :
             * pic_1 :
             * pic_2 :
             * pic_3 :
             * tpl_type : two_picture_text_tpl_type   模板type
             * position1 :
             * position2 :
             * pic_big :              //换装广告替换后的图片pic_big
             * pic_small :
             */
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
            public String brand;
            public String brand_name;
            public String section_name;
            public String section_link;
            public List<String> pic_list;
            public String free_tag;
            public String download_link;
            public String icon;
            public String subtitle;
            public String app_icon;
            public String app_name;
            public String security_mask;
            public String videoSrc;
            public String pic_1;
            public String pic_2;
            public String pic_3;
            public String tpl_type;
            public String position1;
            public String position2;
            public String pic_big;
            public String pic_small;
            public String subheading;
        }

        /**
         * Per-ad display limits; the ints default to 0 when absent.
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
