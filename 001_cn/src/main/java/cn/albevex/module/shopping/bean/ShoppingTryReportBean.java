/*
 * Trial report item with a title, description, author name and avatar, an information type and a
 * list of attachment strings. Every field has a plain getter and setter, and the class inherits
 * the shared shopping fields and the Serializable contract from BaseShoppingBean.
 */
package cn.albevex.module.shopping.bean;

import java.util.List;

public class ShoppingTryReportBean extends BaseShoppingBean {
    /**
     * Stored as given, so it may be null or empty; no size or null check is made here.
     */
    private List<String> attachment;
    private String author;
    private String avatar;
    private String description;
    private String information_type;
    private String title;

    public List<String> getAttachment() {
        return attachment;
    }

    public String getAuthor() {
        return author;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getDescription() {
        return description;
    }

    public String getInformation_type() {
        return information_type;
    }

    public String getTitle() {
        return title;
    }

    public void setAttachment(List<String> attachment) {
        this.attachment = attachment;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setInformation_type(String information_type) {
        this.information_type = information_type;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
