/*
 * Holds one topic-detail ad: ids, an int location, and typed groups of bean ContentBean items.
 */
package cn.albevex.adsdk.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class TopicDetailAdsModel implements Serializable{

    public String id;

    /**
     * Gson fills topicId from the JSON key topic_id.
     */
    @SerializedName("topic_id")
    public String topicId;

    public int location;

    public List<TopicContent> content;

    public static class TopicContent implements Serializable{
        public String type;

        public List<cn.albevex.adsdk.bean.ContentBean> data;

    }
}
