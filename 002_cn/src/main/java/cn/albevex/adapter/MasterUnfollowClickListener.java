/*
 * Click handler that unfollows a MasterListBean from a MasterListAdapter2 row. If the adapter's
 * cached uid is empty, it first fills it from preferences. If the uid is still empty, it opens
 * Login with show_type "3" for a result instead of unfollowing. Otherwise it unfollows the bean's
 * uid, and MasterUnfollowedCallback resets the bean's state when done.
 */
package cn.albevex.adapter;

import android.content.Intent;
import android.view.View;

import cn.albevex.member.activity.Login;
import cn.albevex.bean.MasterListBean;
import cn.albevex.task.FollowTask;
import cn.albevex.util.ActivityNavigator;
import cn.albevex.util.PrefUtil;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class MasterUnfollowClickListener implements View.OnClickListener {
    final MasterListAdapter2 holder;
    final MasterListBean bean;

    MasterUnfollowClickListener(MasterListAdapter2 holder, MasterListBean bean) {
        this.holder = holder;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // Preferences are read only while the cached uid is empty, so a login made after an
        // earlier click is picked up on the next click.
        if ("".equals(holder.uid)) {
            holder.uid = PrefUtil.getString(holder.context, "uid");
        }
        if (holder.uid.equals("")) {
            Intent intent = new Intent(holder.context, Login.class);
            intent.putExtra("show_type", "3");
            ActivityNavigator.getInstance().startActivityWithIntentForResult(holder.activity, intent);
        } else {
            FollowTask followTask = new FollowTask(holder.context);
            followTask.setListener(new MasterUnfollowedCallback(this));
            followTask.unfollow(bean.getUid());
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
