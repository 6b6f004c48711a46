/*
 * A Serializable model of a recommended article's detail: author, share info, ordered sections,
 * products and two exposure-report entries. Each section holds show_content entries that pair a
 * type string with a DataBean. The DataBean's text, image, link or product list carries that
 * entry's content. Every nested class is Serializable, so the whole tree can travel in an Intent
 * or Bundle.
 */
package cn.albevex.module.shopping.detail.bean;

import cn.albevex.exposure.bean.ReportEventBean;

import java.io.Serializable;
import java.util.List;

public class DelShopRcmdData implements Serializable {

    /**
     * "id": "2592768",
     * "title": "女童短裙爆款，2017年这个章花裙太抢眼！",
     * "description": "女童短裙爆款，2017年这个章花裙太抢眼！",
     */
    public UserInfoBean user_info;
    /**
     * The id is kept as a string, as in the sample JSON above.
     */
    public String id;
    public String title;
    public String description;
    public String username;
    public ShareInfo share_info;
    public List<SectionInfo> section_list;
    public List<ProductInfo> product;
    public ExposeBean share_expose;
    public ExposeBean fav_expose;

    public static class UserInfoBean implements Serializable {
        /**
         * "is_attention": 0,
         * "star_icon": ""
         */
        public String uid;
        public String username;
        public String avatar;
        public String star_icon;
        public int is_attention;
    }

    public static class ShareInfo implements Serializable {
        public String mshareTitle;
        public String mshareDesc;
        public String mshareUrl;
        public String mshareImage;
    }

    public static class ExposeBean implements Serializable {
        public String title;
        public ReportEventBean report_event;
    }

    public static class SectionInfo implements Serializable {
        public String index;
        public String title;
        public List<ShowContentBean> show_content;
        /**
         * An int flag, like is_attention, not a boolean.
         */
        public int is_foreword;

    }

    public static class ShowContentBean implements Serializable {
        public String type;
        public DataBean data;
    }

    public static class DataBean implements Serializable {
        public String text;//文本
        public String image; //单篇
        public LinkBean link;
        public List<ProductInfo> list;//多篇

        /**
         * These padding flags default to false until set.
         */
        public boolean hideTopPadding;
        public boolean hideBottomPadding;
        /**
         * The image width and height hints start at 0 until assigned.
         */
        public int ivLayoutParamWidth = 0;
        public int ivLayoutParamHeight = 0;
    }

    public static class LinkBean implements Serializable {
        public String url;
        public String title;
        public String open_type;
    }

    public static class ProductInfo implements Serializable {
        public String article_id;
        public String image;
        public String url;
        public String open_type;
        public String q_url;
        public String goods_name; //商品名称
        public String price; //商品价格
        public int is_on_sale;//商品上下架
        public ReportEventBean report_event;
        /**
         * exposeBean starts null and isExpose starts false until assigned.
         */
        public ExposeBean exposeBean;
        public boolean isExpose;
    }
}
