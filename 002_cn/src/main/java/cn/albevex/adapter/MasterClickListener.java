/*
 * Handles a tap on a list entry's follow control. It first makes sure a user id is known, and
 * sends a user without one to the login screen. A user whose "is_rand" preference is "1" is sent
 * to rename first; anyone else starts a follow request for the entry's user. The uid is stored on
 * the shared adapter, so a value loaded here is reused by every listener of that adapter.
 */
package cn.albevex.adapter;

import android.content.Intent;
import android.view.View;

import cn.albevex.member.activity.Login;
import cn.albevex.activity.ModifyUserName;
import cn.albevex.bean.MasterListBean;
import cn.albevex.task.FollowTask;
import cn.albevex.util.ActivityNavigator;
import cn.albevex.util.PrefUtil;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class MasterClickListener implements View.OnClickListener {


    final MasterListAdapter2 adapter;
    final MasterListBean master;

    MasterClickListener(MasterListAdapter2 adapter, MasterListBean master) {
        this.adapter = adapter;
        this.master = master;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // Only an empty uid triggers a reload from preferences. The result is written back to the
        // adapter, so later clicks skip the read.
        if ("".equals(adapter.uid)) {
            adapter.uid = PrefUtil.getString(adapter.context, "uid");
        }
        if (adapter.uid.equals("")) {
            Intent intent = new Intent(adapter.context, Login.class);
            intent.putExtra("show_type", "3");
            ActivityNavigator.getInstance().startActivityWithIntent(adapter.activity, intent);
            // Each early return closes the trace opened on entry, which keeps the enter and exit
            // calls paired.
            NBSEventTraceEngine.onClickEventExit();
            return;
        }

        if ("1".equals(PrefUtil.getString(adapter.activity, "is_rand"))) {
            Intent intent = new Intent(adapter.activity, ModifyUserName.class);
            intent.putExtra("show_type", "1");
            ActivityNavigator.getInstance().startActivityForResultWithCode(adapter.activity, intent, 600);
            NBSEventTraceEngine.onClickEventExit();
            return;
        }

        FollowTask task = new FollowTask(adapter.context);
        task.setListener(new MasterFollowedCallback(this));
        task.follow(master.getUid(), master.getUsername());
        NBSEventTraceEngine.onClickEventExit();
    }


}
