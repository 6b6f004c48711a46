/*
 * Board search result holding a search id and a list of matched boards, with toString methods that
 * print every field.
 */
package cn.albevex.bean;

import java.io.Serializable;
import java.util.List;

public class CircleListSearchBeen implements Serializable {

    /**
     * sid
     */
    public String sid;

    /**
     * list
     */
    public List<ListBean> list;

    /**
     * Printing the list calls each ListBean's toString, so the output shows every board. A null
     * list prints as null.
     */
    @Override
    public String toString() {
        return "CircleListSearchBeen{" +
                "sid='" + sid + '\'' +
                ", list=" + list +
                '}';
    }

    /**
     * As a non-static inner class, each ListBean holds a reference to an enclosing
     * CircleListSearchBeen. One must exist to create a ListBean, and serializing a ListBean also
     * writes that outer object.
     */
    public class ListBean implements Serializable{

        /**
         * 版块ID
         */
        public String fid;
        /**
         * 名字
         */
        public String name;
        /**
         * 站点
         */
        public String siteflag;
        /**
         * 图片
         */
        public String icon;
        /**
         * 0表示 这个用户没有关注这个版块 / 1就是关注了
         */
        public String ismygroup;

        /**
         * desc
         */
        public String desc;

        @Override
        public String toString() {
            return "ListBean{" +
                    "fid='" + fid + '\'' +
                    ", name='" + name + '\'' +
                    ", siteflag='" + siteflag + '\'' +
                    ", icon='" + icon + '\'' +
                    ", ismygroup='" + ismygroup + '\'' +
                    ", desc='" + desc + '\'' +
                    '}';
        }
    }
}
