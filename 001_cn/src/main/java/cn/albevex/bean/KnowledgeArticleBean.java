/*
 * Holds one knowledge article's fields and, as a KnowledgeEntryProvider, turns itself into a
 * KnowledgeDetailEntry. Apart from createEntryBean and the public report_event, every field sits
 * behind a plain getter and setter with no checks.
 */
package cn.albevex.bean;

import cn.albevex.exposure.bean.ReportEventBean;
import cn.albevex.module.knowledge.bean.KnowledgeDetailEntry;
import cn.albevex.module.knowledge.bean.KnowledgeEntryProvider;

import java.io.Serializable;

public class KnowledgeArticleBean implements Serializable,KnowledgeEntryProvider {

    /**
     * This is a separate value from article_id, and createEntryBean ignores it, so setting only id
     * gives the entry a null article id.
     */
    private String id;
    private String article_type;
    private String icon;
    private String title;
    private String text_title;
    private String intro;
    private String information_type;
    private String created_at;
    private String img_url;
    private String article_id;
    /**
     * Public and without accessors, so it is read and written directly; createEntryBean does not
     * use it.
     */
    public ReportEventBean report_event;


    public String getText_title() {
        return text_title;
    }

    public void setText_title(String text_title) {
        this.text_title = text_title;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public String getInformation_type() {
        return information_type;
    }

    public void setInformation_type(String information_type) {
        this.information_type = information_type;
    }

    public String getArticle_id() {
        return article_id;
    }

    public void setArticle_id(String article_id) {
        this.article_id = article_id;
    }

    public String getId() {
        return id;
    }

    public String getArticle_type() {
        return article_type;
    }

    public String getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }

    public String getIntro() {
        return intro;
    }

    public String getImg_url() {
        return img_url;
    }
    public void setId(String id) {
        this.id = id;
    }

    public void setArticle_type(String article_type) {
        this.article_type = article_type;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    /**
     * Builds a new entry on each call from article_id, article_type and title, passing null fields
     * through unchanged. It reads them through the getters, so a subclass that overrides those
     * getters changes the entry.
     */
    @Override
    public KnowledgeDetailEntry createEntryBean() {
        return new KnowledgeDetailEntry(getArticle_id(), getArticle_type(), getTitle());
    }
}
