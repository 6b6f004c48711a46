/*
 * On click, makes a FollowTask with the adapter's context and gives it an UnfollowCallback that
 * refers back to this listener. It then requests an unfollow of the item's uid only. The callback
 * reads owner and like from here to update the same item afterwards.
 */
package cn.albevex.friends.adapter;

import android.view.View;

import cn.albevex.friends.bean.TalkLike;
import cn.albevex.task.FollowTask;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class UnfollowClickListener implements View.OnClickListener {
    final TalkLikeAdapter owner;
    final TalkLike like;
    UnfollowClickListener(TalkLikeAdapter owner, TalkLike like) {
        this.owner = owner;
        this.like = like;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // A new task is created for each click, so repeated clicks send separate requests.
        FollowTask task = new FollowTask(owner.context);
        task.setListener(new UnfollowCallback(this));
        task.unfollow(like.getUid());
        NBSEventTraceEngine.onClickEventExit();
    }
}
