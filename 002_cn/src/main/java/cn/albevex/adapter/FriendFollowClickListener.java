/*
 * Click handler for the follow toggle in MasterListAdapter rows. When the stored preference
 * "is_rand" is "1", it does not follow; it opens ModifyUserName with show_type "1" under request
 * code 600. Otherwise it starts a FollowTask for the friend's uid and username.
 * FriendFollowedCallback then marks the friend as followed and refreshes the list. The trace
 * engine enter and exit calls bracket both paths.
 */
package cn.albevex.adapter;

import android.content.Intent;
import android.view.View;

import cn.albevex.activity.ModifyUserName;
import cn.albevex.bean.MessageFriendsBean;
import cn.albevex.task.FollowTask;
import cn.albevex.util.ActivityNavigator;
import cn.albevex.util.PrefUtil;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class FriendFollowClickListener implements View.OnClickListener {
    final MasterListAdapter adapter;
    final MessageFriendsBean friend;

    FriendFollowClickListener(MasterListAdapter adapter, MessageFriendsBean friend) {
        this.adapter = adapter;
        this.friend = friend;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        if ("1".equals(PrefUtil.getString(adapter.activity, "is_rand"))) {
            Intent intent = new Intent(adapter.activity, ModifyUserName.class);
            intent.putExtra("show_type", "1");
            ActivityNavigator.getInstance().startActivityForResultWithCode(adapter.activity, intent, 600);
        } else {
            FollowTask followTask = new FollowTask(adapter.activity);
            followTask.setListener(new FriendFollowedCallback(this));
            followTask.follow(friend.getUid(), friend.getUsername());
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
