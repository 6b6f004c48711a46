/*
 * Adds nothing to TopicLoader; the controller picks it for strategy_mode_tlq, after setting fixed
 * tlq ad values.
 */
package cn.albevex.post.postslist.loader;

import android.content.Context;

import cn.albevex.post.postslist.TopicListEntry;

/**
 * <p>
 * strategy_mode_tlq 模式的帖子加载器
 */
public class TlqTopicLoader extends TopicLoader {
    public TlqTopicLoader(Context context, TopicListEntry entry) {
        super(context, entry);
    }
}
