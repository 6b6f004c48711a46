/*
 * A list of further recommended articles, each with an image, id and title, view and reply counts
 * as strings, and integer width and height for the image.
 */
package cn.albevex.module.shopping.detail.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 更多妈妈都在赞
 */
public class DelShopRcmdMoreData implements Serializable {

    public List<RecommendMoreInfo> list;

    public static class RecommendMoreInfo implements Serializable {
        /**
         * "title": "难怪美国孕妇吃货声名在外，爱吃的随我来看一下",
         * "views": "5560",
         * "replies": "11",
         * "id": "2592198",
         * "width": 540,
         * "height": 540
         */
        public String image;
        public String id;
        public String title;
        public String views;
        public String replies;
        public int width;
        public int height;
    }

}
