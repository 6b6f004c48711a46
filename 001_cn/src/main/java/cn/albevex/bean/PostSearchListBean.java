/*
 * Models a search result list in which each PostSearchBean carries a type String and public
 * payload fields for thread, forum, article, local news, knowledge and three shopping kinds. The
 * SEARCH_TYPE strings have the same values as those payload field names, so a type value can be
 * matched to the field of the same name. The nested classes are static, so each can be created
 * without an outer PostSearchListBean.
 */
package cn.albevex.bean;

import cn.albevex.exposure.bean.ReportEventBean;
import cn.albevex.module.shopping.bean.ShoppingExpertBean;
import cn.albevex.module.shopping.bean.ShoppingMamagoodsBean;
import cn.albevex.module.shopping.bean.ShoppingMustBuyBean;

import java.io.Serializable;
import java.util.List;

/**
 * Title: PostSearchListBean
 * Description: 搜索主实体bean
 */
public class PostSearchListBean implements Serializable {
    /**
     * getLists returns this list itself, which is null until set.
     */
    private List<PostSearchBean> lists;

    /**
     * Each value equals the name of one payload field in PostSearchBean, for example "local_news"
     * pairs with the local_news field.
     */
    public static String SEARCH_TYPE_FORUM = "forum";
    public static String SEARCH_TYPE_THREAD = "thread";
    public static String SEARCH_TYPE_ARTICLE = "article";
    public static String SEARCH_TYPE_KNOWLEDGE = "knowledge";
    public static String SEARCH_TYPE_LOCAL_NEWS = "local_news";
    public static String SEARCH_TYPE_MAI_GOODS = "mai_goods";
    public static String SEARCH_TYPE_MAMAGOODS = "mamagoods";
    public static String SEARCH_TYPE_SHOPPING_GUIDE = "shopping_guide";


    public List<PostSearchBean> getLists() {
        return lists;
    }

    public void setLists(List<PostSearchBean> lists) {
        this.lists = lists;
    }

    /**
     * 搜索结果项
     */
    public static class PostSearchBean extends BaseSortBean implements Serializable {
        /**
         * The payload fields are independent of each other, so nothing here stops several
         * payloads, or none, from being filled whatever type holds.
         */
        public String type;
        public String keyword;
        /**
         * Inside this file, Thread means the nested PostSearchListBean.Thread, which hides
         * java.lang.Thread, so code here must use the full name to reach the platform class.
         */
        public Thread thread;
        public Forum forum;
        public Article article;
        public Local_news local_news;
        public ShoppingMamagoodsBean mamagoods;
        public ShoppingExpertBean shopping_guide;
        public ShoppingMustBuyBean mai_goods;
        public Knowledge knowledge;
        /**
         * This starts false on every new instance and stays so until code sets it.
         */
        public boolean exposure = false;
    }

    /*文章数据*/
    public static class Article implements Serializable {
        public String fid;
        public String subject;
        public String description;
        public String dateline;
        public String tid;
        public String label;
        public String siteid;
        public String siteflag;
        public String type;
        public String authorid;
        public String open_type;
        public String original_url;
        public String article_id;
        public String pj_id;
        public String pj_source;
        public String service_id;
        /**
         * Article, Thread, Forum, Knowledge and Local_news each carry their own report_event
         * object.
         */
        public ReportEventBean report_event;
    }

    /*帖子数据*/
    public static class Thread implements Serializable {
        public String id;
        public String fid;
        public String digest;
        public String hot;
        public String vote;
        public String subject;
        public String description;
        public String atid;
        public String replies;
        public String dateline;
        public String tid;
        public String label;
        public String siteid;
        public String siteflag;
        public String link;
        public String pj_source;
        public String pj_recweight;
        public String ishelp;
        public String type;
        public ReportEventBean report_event;


    }

    /*版块数据*/
    public static class Forum implements Serializable {
        public String id;
        public String fid;
        public String forum_name;
        public String icon;
        public String description;
        public String is_city;
        public String mamaspm;
        public String siteid;
        public String tag_id;
        public String siteflag;
        public String type;
        public String pj_source;
        public String pj_id;
        /**
         * is_join is an int while is_city and is_topic are Strings, so each flag needs its own
         * kind of comparison.
         */
        public int is_join;
        public String is_topic;
        public boolean isLast = false; //标记是否是最后一项 true：最后一项 false：不是
        public boolean isFirst = false; //标记是否是第一项 true：第一项 false：不是
        public boolean isShowMore = false; //true: 展示更多
        public ReportEventBean report_event;
    }

    public static class Knowledge implements Serializable {
        public String id;
        public String subject;
        public String description;
        public String label;
        public String type;
        public String pj_id;
        public String article_id;
        public String knowledge_type;
        public String article_type;//新增文章类型 (为了解决 早孕期知识和前期准备专栏点击跳转的问题)
        public ReportEventBean report_event;
    }

    public static class Local_news implements Serializable {
        public String lid;
        public String subject;
        public String description;
        public String dateline;
        public String label;
        public String type;
        public String siteflag;
        public String pj_source;
        public String pj_id;
        public String pj_name;
        public ReportEventBean report_event;
    }
}
