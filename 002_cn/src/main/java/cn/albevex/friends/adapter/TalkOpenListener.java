/*
 * Click handler on a dynamic's text that opens TalkDetailActivity for that entry, passing its feed
 * id under the extra key feed_id.
 */
package cn.albevex.friends.adapter;

import android.content.Intent;
import android.view.View;

import cn.albevex.friends.activity.TalkDetailActivity;
import cn.albevex.module.friends.bean.FriendDynamic;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class TalkOpenListener implements View.OnClickListener {
    final FriendDynamicAdapter adapter;
    final FriendDynamic dynamic;

    TalkOpenListener(FriendDynamicAdapter adapter, FriendDynamic dynamic) {
        this.adapter = adapter;
        this.dynamic = dynamic;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        Intent intent = new Intent(adapter.context, TalkDetailActivity.class);
        intent.putExtra("feed_id", dynamic.getFeed_id());
        // Unlike the profile path, this start goes straight through the context, with no expert
        // check and no request code.
        adapter.context.startActivity(intent);
        NBSEventTraceEngine.onClickEventExit();
    }
}
