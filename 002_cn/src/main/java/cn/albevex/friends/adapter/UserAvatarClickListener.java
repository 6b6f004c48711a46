/*
 * Opens the profile of a comment's author. It builds a UserInfoActivity intent that carries the
 * author's uid as "onesuid" and passes it to ActivityNavigator's expert check together with a
 * UserInfoCallback.
 */
package cn.albevex.friends.adapter;

import android.content.Intent;
import android.view.View;

import cn.albevex.activity.UserInfoActivity;
import cn.albevex.friends.bean.TalkComment;
import cn.albevex.util.ActivityNavigator;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class UserAvatarClickListener implements View.OnClickListener {
    final TalkCommentAdapter owner;
    final TalkComment comment;

    UserAvatarClickListener(TalkCommentAdapter adapter,TalkComment comment) {
        this.owner=adapter;this.comment=comment;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        Intent intent = new Intent(owner.context, UserInfoActivity.class);
        intent.putExtra("onesuid", comment.getUid());
        // The callback holds the same intent, so its onChecked can start it once the check reports
        // back.
        ActivityNavigator.getInstance().checkExpertThenStart(owner.activity, intent, null,new UserInfoCallback(this, intent));
        NBSEventTraceEngine.onClickEventExit();
    }
}
