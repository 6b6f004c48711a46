/*
 * Adds nothing to TopicLoader; the controller picks it for strategy_mode_topic, with the same ad
 * settings as the mmq mode.
 */
package cn.albevex.post.postslist.loader;

import android.content.Context;

import cn.albevex.post.postslist.TopicListEntry;

/**
 * <p>
 * strategy_mode_topic 模式的帖子加载器
 */
public class TopicModeLoader extends TopicLoader {
    public TopicModeLoader(Context context, TopicListEntry entry) {
        super(context, entry);
    }
}
