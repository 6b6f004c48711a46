/*
 * Avatar click handler that opens a profile through the adapter's openUserInfo. It picks the first
 * recommended friend when the entry's ext list has one, and the entry's author otherwise.
 */
package cn.albevex.friends.adapter;

import android.view.View;

import cn.albevex.module.friends.bean.FriendDynamic;
import cn.albevex.util.StringUtil;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class ItemClickListener implements View.OnClickListener {
    final FriendDynamicAdapter adapter;
    final FriendDynamic dynamic;

    ItemClickListener(FriendDynamicAdapter adapter, FriendDynamic dynamic) {
        this.adapter = adapter;
        this.dynamic = dynamic;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        if (StringUtil.isNotEmpty(dynamic.getExt().getList())) {
            // Passes type 3 and position 0 here, or type 2 and position -1 below; these reach
            // onItemAction only when the adapter holds an Activity.
            adapter.openUserInfo(dynamic.getExt().getList().get(0), 3, 0);
        } else {
            adapter.openUserInfo(dynamic, 2, -1);
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
