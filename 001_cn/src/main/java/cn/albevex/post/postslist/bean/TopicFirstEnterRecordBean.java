/*
 * Holds one public recordFid String in a serializable object.
 */
package cn.albevex.post.postslist.bean;

import java.io.Serializable;

public class TopicFirstEnterRecordBean implements Serializable {
    public String recordFid;
}
