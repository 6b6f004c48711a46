/*
 * Groups four sections, bk, knowledge, experts and mmq, each a wrapper holding a list of entries.
 * Every entry type extends KnowledgeExpLibBaseBean and so shares its title, header, footer and tag
 * fields. Only the Knowledge entries implement KnowledgeEntryProvider, so only they can be turned
 * into a KnowledgeDetailEntry.
 */
package cn.albevex.bean;

import cn.albevex.module.knowledge.bean.KnowledgeDetailEntry;
import cn.albevex.module.knowledge.bean.KnowledgeEntryProvider;

import java.io.Serializable;

public class KnowledgeExpLibBean implements Serializable {

    public Bk bk;
    public Knowledge knowledge;
    public Experts experts;
    public Mmq mmq;


    public static class Bk implements Serializable {

        // 嵌套类 List 遮蔽了 java.util.List，故写全限定名
        public  java.util.List<List> list;

        public static class List extends KnowledgeExpLibBaseBean {

            public String articleid;
            public String url;
            public String body_summary; //	摘要信息
        }
    }

    public static class Knowledge implements Serializable {
        /**
         * This file does not import java.util.List, so even outside Bk the list types are written
         * out in full.
         */
        public java.util.List<ListXXX> list;
        /**
         * count is a string and is not kept in step with list.size().
         */
        public String count;

        public static class ListXXX extends KnowledgeExpLibBaseBean
                implements KnowledgeEntryProvider {

            public String tag_name;
            public String pic;
            public String url;
            public String body_summary;
            public String articleid;
            public String article_type;

            public boolean showAll;

            /**
             * title comes from KnowledgeExpLibBaseBean; article id and type are passed as the
             * strings the bean holds.
             */
            @Override
            public KnowledgeDetailEntry createEntryBean() {
                return new KnowledgeDetailEntry(articleid, article_type, title);
            }
        }
    }

    public static class Experts implements Serializable {
        public java.util.List<ListX> list;

        public static class ListX extends KnowledgeExpLibBaseBean {

            public String articleid;
            public String expert_uid;
            public String pic;
            public String expret_name;
            public String url;
            public String expret_job;
        }
    }

    public static class Mmq implements Serializable {
        public java.util.List<ListXX> list;

        public static class ListXX extends KnowledgeExpLibBaseBean {

            public String tid;
            public String fid;
            public String articleid;
            public String author;
            public String authorid;
            public String views;
            public String url;
            public String replies;
            public String siteflag;
            public String mode;
            /**
             * Unlike the single pic string of the other entries, this one is a list.
             */
            public java.util.List<String> pic;// 图片
            public String body_summary; //	摘要信息
        }
    }
}
