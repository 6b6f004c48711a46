/*
 * Opens the post detail screen when an entry in a feed's item list is tapped, building the detail
 * request from the feed's extension data.
 */
package cn.albevex.friends.adapter;

import android.view.View;
import android.widget.AdapterView;

import cn.albevex.module.friends.bean.FriendDynamic;
import cn.albevex.module.friends.bean.FriendExt;
import cn.albevex.post.detail.DetailActivity;
import cn.albevex.post.detail.bean.DetailEntry;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class FeedItemClickListener implements AdapterView.OnItemClickListener {
    final FriendDynamicAdapter host;
    final FriendDynamic feed;

    FeedItemClickListener(FriendDynamicAdapter host,FriendDynamic feed) {
        this.host=host;this.feed=feed;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NBSEventTraceEngine.onItemClickEnter(view, position, this);
        FriendExt ext = feed.getExt();
        // A feed without extension data has no site flag or forum id, so the tap is ignored.
        if (ext != null) {
            DetailEntry entry = new DetailEntry(ext.getSiteflag());
            entry.setFid(ext.getFid());
            // The thread id comes from the feed's object id, not from the tapped position, so
            // every row in the list opens the same post.
            entry.setTid(feed.getObject_id());
            DetailActivity.start(host.context, entry);
        }
        NBSEventTraceEngine.onItemClickExit();
    }
}
