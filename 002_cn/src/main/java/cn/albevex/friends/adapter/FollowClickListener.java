/*
 * On click, makes a FollowTask with the adapter's context and gives it a FollowCallback that
 * refers back to this listener. It then requests a follow of the item's uid and uname. The
 * callback reads owner and like from here to update the same item once the follow is done.
 */
package cn.albevex.friends.adapter;

import android.view.View;

import cn.albevex.friends.bean.TalkLike;
import cn.albevex.task.FollowTask;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class FollowClickListener implements View.OnClickListener {
    final TalkLikeAdapter owner;
    final TalkLike like;
    
    FollowClickListener(TalkLikeAdapter owner, TalkLike like) {
        this.owner = owner;
        this.like = like;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // A new task is created for each click, so repeated clicks send separate requests.
        FollowTask task = new FollowTask(owner.context);
        task.setListener(new FollowCallback(this));
        task.follow(like.getUid(), like.getUname());
        NBSEventTraceEngine.onClickEventExit();
    }
}
