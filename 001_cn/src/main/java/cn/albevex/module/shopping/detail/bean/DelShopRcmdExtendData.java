/*
 * Extra article state: the author's follow flag and favorite info. title is a text kept separately
 * from the numeric count.
 */
package cn.albevex.module.shopping.detail.bean;

import java.io.Serializable;

/**
 * 推荐文章附加信息
 */
public class DelShopRcmdExtendData implements Serializable {
    /**
     * "is_attention": 0
     */
    public int is_attention;
    public FavInfoBean fav_info;

    public static class FavInfoBean implements Serializable {
        /**
         * "count": 999,
         * "is_fav": 0, //收藏状态 0未收藏 1已收藏
         * "title": "999+"
         */
        public String title;
        public int count;
        public int is_fav;
    }

}
