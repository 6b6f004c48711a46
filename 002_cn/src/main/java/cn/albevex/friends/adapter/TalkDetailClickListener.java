package cn.albevex.friends.adapter;

import android.content.Intent;
import android.view.View;

import cn.albevex.friends.activity.TalkDetailActivity;
import cn.albevex.module.friends.bean.FriendDynamic;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

/**
 * Opens the topic detail screen for this feed. The screen receives only the feed_id extra.
 */
class TalkDetailClickListener implements View.OnClickListener {

    final FriendDynamicAdapter host;
    final FriendDynamic feed;

    TalkDetailClickListener(FriendDynamicAdapter host,FriendDynamic feed) {
        this.host=host;this.feed=feed;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        Intent intent = new Intent(host.context, TalkDetailActivity.class);
        intent.putExtra("feed_id", feed.getFeed_id());
        host.context.startActivity(intent);
        NBSEventTraceEngine.onClickEventExit();
    }
}
