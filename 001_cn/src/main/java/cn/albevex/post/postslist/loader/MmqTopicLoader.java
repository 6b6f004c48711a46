/*
 * Adds nothing to TopicLoader; the controller builds it for the mmq mode and for any mode it does
 * not recognise.
 */
package cn.albevex.post.postslist.loader;

import android.content.Context;

import cn.albevex.post.postslist.TopicListEntry;

/**
 * <p>
 * 妈妈圈帖子加载器
 */
public class MmqTopicLoader extends TopicLoader {
    public MmqTopicLoader(Context context, TopicListEntry entry) {
        super(context, entry);


    }
}
