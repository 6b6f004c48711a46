/*
 * On click, builds a UserInfoActivity intent carrying the item's uid under "onesuid" and hands it
 * to ActivityNavigator.checkExpertThenStart. It also passes a ProfileCallback, which starts that
 * same intent when onChecked is called.
 */
package cn.albevex.friends.adapter;

import android.content.Intent;
import android.view.View;

import cn.albevex.activity.UserInfoActivity;
import cn.albevex.friends.bean.TalkLike;
import cn.albevex.util.ActivityNavigator;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class ProfileClickListener implements View.OnClickListener {
    final TalkLikeAdapter owner;
    final TalkLike like;
    ProfileClickListener(TalkLikeAdapter adapter, TalkLike like) {
        this.owner = adapter;
        this.like = like;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        Intent intent = new Intent(owner.context, UserInfoActivity.class);
        intent.putExtra("onesuid", like.getUid());
        // The third argument is null, and the same intent object goes to both the navigator and
        // the callback.
        ActivityNavigator
                .getInstance()
                .checkExpertThenStart(
                        owner.activity,
                        intent, null, new ProfileCallback(this, intent));
        NBSEventTraceEngine.onClickEventExit();
    }
}
