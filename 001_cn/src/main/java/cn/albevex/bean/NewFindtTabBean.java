/*
 * Holds an int total and a list of FindTab lists, each inner list one group.
 */
package cn.albevex.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class NewFindtTabBean   implements Serializable {

    public int total;

    public List<List<FindTab>> list;

    /**
     * Unlike FindTab, this is a non-static inner class: each UserTypes needs an enclosing
     * NewFindtTabBean, even when a FindTab holds it.
     */
    public class UserTypes implements Serializable{

        public String app_tid;
        public String title;
        public String user_tid;
        public String orderby;
    }

    public static class FindTab implements Serializable{

        public String download_url;
        public int badge;
        public String title;
        public String imgurl;
        public String packagename;
        public String siteflag;
        public int open_mode;
        public int findId;
        public int type;
        public String egt63type;
        public String egt63description;
        public String orderby;
        /**
         * Typed as ArrayList, not List, so only an ArrayList can be assigned.
         */
        public ArrayList<UserTypes> userTypes;
        public String show_ad;

        /**
         * 标识有底部横线
         */
        public boolean bottomLine;


    }
}
