package cn.albevex.bean;

import java.io.Serializable;

/**
 * The floor a reply quotes (PostsDetaiBean.quote); is_quote 1 means there is one.
 */
public class QuoteReplyBean implements Serializable {

    private int is_quote;
    private String author;
    private String show;
    private String message;

    public int getIs_quote() {
        return is_quote;
    }

    public String getAuthor() {
        return author;
    }

    public String getShow() {
        return show;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
