/*
 * Holds a list of HotStarBean entries, each with user strings and an isClick flag.
 */
package cn.albevex.bean;

import java.io.Serializable;
import java.util.List;

public class HotManBean extends BaseSortBean implements Serializable{

    public List<HotStarBean> hot_star;


   public static class HotStarBean implements Serializable{
        public String uid;

        public String username;

        public String avatar;

        public String star_title;
       /**
        * Starts false on every new instance and is not part of the string fields.
        */
       public boolean isClick = false;
    }
}
