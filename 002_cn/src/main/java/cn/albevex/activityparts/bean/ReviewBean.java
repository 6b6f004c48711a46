/*
 * Serializable record of one review: its text, image, title, the id and title of the activity it
 * belongs to, and when it was added. All six fields are Strings stored exactly as given, with no
 * parsing, trimming or checks in either direction. The underscore names are kept on the fields and
 * accessors alike.
 */
package cn.albevex.activityparts.bean;

import java.io.Serializable;

public class ReviewBean implements Serializable {

    private String content;
    /**
     * A single String, so a review holds one image reference, not a list.
     */
    private String review_image;
    private String activity_id;
    private String review_title;
    private String activity_title;
    /**
     * Kept as text, so sorting or comparing times needs the caller to parse it first.
     */
    private String add_time;

    public void setContent(String content) {
        this.content = content;
    }

    public void setReview_image(String review_image) {
        this.review_image = review_image;
    }

    public void setActivity_id(String activity_id) {
        this.activity_id = activity_id;
    }

    public void setReview_title(String review_title) {
        this.review_title = review_title;
    }

    public void setActivity_title(String activity_title) {
        this.activity_title = activity_title;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public String getContent() {
        return content;
    }

    public String getReview_image() {
        return review_image;
    }

    public String getActivity_id() {
        return activity_id;
    }

    public String getReview_title() {
        return review_title;
    }

    public String getActivity_title() {
        return activity_title;
    }

    public String getAdd_time() {
        return add_time;
    }
}
