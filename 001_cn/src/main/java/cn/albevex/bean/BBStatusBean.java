/*
 * Holds a list of GrowBean records and offers a static lookup of the one marked as current.
 */
package cn.albevex.bean;

import java.io.Serializable;
import java.util.Iterator;
import java.util.List;

public class BBStatusBean implements Serializable{
    public List<GrowBean> grow;

    /** 获取当前宝宝 */
    public static GrowBean getCurrentBaby(List<GrowBean> beanList){
        // A null or empty list returns null without iterating.
        if(beanList==null||beanList.size()==0){
            return null;
        }
        Iterator<GrowBean> iterator = beanList.iterator();
        while (iterator.hasNext()) {
            GrowBean growBean = iterator.next();
            // The first entry whose current_bid is exactly "1" is returned, and later matches are
            // ignored. "1".equals also handles a null current_bid. If no entry matches, the method
            // returns null.
            if("1".equals(growBean.current_bid)){
                return growBean;
            }
        }
        return null;
    }

    public static class GrowBean implements Serializable{
        public String bid;
        public String bb_nickname;
        public String avatar;
        public String bb_sex;
        public String bb_type;
        public String bb_time;
        public String bb_weight;
        public String bb_height;
        public String bb_message;
        public String baby_limit;
        public String pregnancy_limit;
        public String current_bid; // 是否为当前宝宝，1=是
        public String children;

        /**
         * The only field here with a default value; it is a primitive that starts as false, unlike
         * the string fields, which start as null.
         */
        public boolean isdown = false;
    }
}
