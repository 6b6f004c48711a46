/*
 * Holds the attention list entries, dateline and the two lastone_ fields as strings, an
 * isrecommend string and a micro_class list. All nested types are static and Serializable.
 */
package cn.albevex.bean;

import java.io.Serializable;
import java.util.List;

public class MyAttentionListBean implements Serializable {

    public List<HomeAttentionListBean> list;
    public String dateline;
    public String isrecommend;
    public String lastone_atid;
    public String lastone_dateline;
    public List<MicroClassBean> micro_class;

    public static class MicroClassBean implements Serializable {

        public int classid;
        public int position;
        public String title;
        public String detail_url;
        public String thumbnail;
        public ExpertBean expert;
        public String content_type_name;
        /**
         * 专题首页
         */
        public String bxk_home_url;

        /**
         * Distinct from KnowledgeDetailBean.ExpertBean despite the shared simple name; this one
         * holds name, avatar, user_title and uid.
         */
        public static class ExpertBean implements Serializable {

            public String name;
            public String avatar;
            public String user_title;
            public String uid;
        }
    }
}
