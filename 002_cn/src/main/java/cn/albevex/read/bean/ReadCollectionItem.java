package cn.albevex.read.bean;

import java.io.Serializable;

/**
 * 爱阅“我的收藏”接口返回的一页收藏
 */
public class ReadCollectionItem implements Serializable {

    /**
     * The collected articles of the page. Empty or null when there are no more pages.
     */
    private java.util.List<List> list;

    public java.util.List<List> getList() {
        return list;
    }

    public void setList(java.util.List<List> list) {
        this.list = list;
    }

    /** 一篇收藏的文章 */
    public static class List implements Serializable {
        private String articleid;
        private String title;
        private String source;
        private String dateline;

        public String getArticleid() {
            return articleid;
        }

        public String getTitle() {
            return title;
        }

        public String getSource() {
            return source;
        }

        public String getDateline() {
            return dateline;
        }
    }
}
