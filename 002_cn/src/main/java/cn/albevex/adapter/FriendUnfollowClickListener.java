/*
 * Click handler for the unfollow toggle in MasterListAdapter rows. It starts a FollowTask unfollow
 * for the friend's uid. Once that is done, FriendUnfollowedCallback sets is_attention to "0" and
 * refreshes the list. Unlike the follow path, no "is_rand" check runs here.
 */
package cn.albevex.adapter;

import android.view.View;

import cn.albevex.bean.MessageFriendsBean;
import cn.albevex.task.FollowTask;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class FriendUnfollowClickListener implements View.OnClickListener {
    final MasterListAdapter adapter;
    final MessageFriendsBean friend;

    FriendUnfollowClickListener(MasterListAdapter adapter, MessageFriendsBean friend) {
        this.adapter = adapter;
        this.friend = friend;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        FollowTask followTask = new FollowTask(adapter.activity);
        followTask.setListener(new FriendUnfollowedCallback(this));
        followTask.unfollow(friend.getUid());
        NBSEventTraceEngine.onClickEventExit();
    }
}
