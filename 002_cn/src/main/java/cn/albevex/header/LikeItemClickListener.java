/*
 * Handles taps on the like-avatar grid of TalkDetailView. Positions below 7 open that liker's
 * profile through the navigator's expert check, and LikeUserLoginCallback starts the same intent
 * once the check reports back. Any later position opens the full like list for the post's feedId.
 */
package cn.albevex.header;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.albevex.activity.UserInfoActivity;
import cn.albevex.friends.activity.LikeListActivity;
import cn.albevex.util.ActivityNavigator;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class LikeItemClickListener implements AdapterView.OnItemClickListener {

    final TalkDetailView talkView;

    LikeItemClickListener(TalkDetailView talkView) {
        this.talkView = talkView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NBSEventTraceEngine.onItemClickEnter(view, position, this);
        // setLikeData keeps at most seven entries in likeList, so positions 0 to 6 index into it;
        // the trace enter and exit calls bracket both branches.
        if (position < 7) {
            Intent intent = new Intent(talkView.getContext(), UserInfoActivity.class);
            intent.putExtra("onesuid", talkView.likeList.get(position).getUid());
            ActivityNavigator.getInstance().checkExpertThenStart((Activity) talkView.getContext(), intent, null,
                    new LikeUserLoginCallback(this, intent));
        } else {
            Intent intent = new Intent(talkView.getContext(), LikeListActivity.class);
            intent.putExtra("feed_id", talkView.feedId);
            ActivityNavigator.getInstance().startActivityWithIntent((Activity) talkView.getContext(), intent);
        }
        NBSEventTraceEngine.onItemClickExit();
    }
}
