/*
 * Holds a list of items, each pairing a status, an age string and an int day count with a list of
 * KnowledgeArticleBean articles.
 */
package cn.albevex.bean;

import java.io.Serializable;
import java.util.List;

public class FourKnowlegeBean implements Serializable {
    private List<FourKnowlegeItemBean> list;

    public static class FourKnowlegeItemBean implements Serializable {
        private String status;
        private String age;
        /**
         * Stored as an int, so no parse is needed on read, and it defaults to 0 when absent.
         */
        private int days;
        /**
         * null when never set; the getter returns it as is without substituting an empty list.
         */
        private List<KnowledgeArticleBean> articles;

        public String getAge() {
            return age;
        }

        public void setAge(String age) {
            this.age = age;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public int getDays() {
            return days;
        }

        public void setDays(int days) {
            this.days = days;
        }

        public List<KnowledgeArticleBean> getArticles() {
            return articles;
        }

        public void setArticles(List<KnowledgeArticleBean> articles) {
            this.articles = articles;
        }
    }

    public List<FourKnowlegeItemBean> getList() {
        return list;
    }

    public void setList(List<FourKnowlegeItemBean> list) {
        this.list = list;
    }
}
