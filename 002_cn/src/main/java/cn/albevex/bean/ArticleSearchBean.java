/*
 * Article search result: a search id and a list of entries, each with an id, title, source and
 * dateline.
 */
package cn.albevex.bean;

import java.io.Serializable;
import java.util.List;

public class ArticleSearchBean implements Serializable {


    public String sid;

    public List<Entry> list;

    public static class Entry implements Serializable {
        /**
         * id
         */
        public String id;
        /**
         * 文章标题
         */
        public String title;
        /**
         * 文章来源
         */
        public String source;
        /**
         * Held as text, so parse it before comparing times.
         */
        public String dateline;
    }
}
