/*
 * Click handler for the like button of a must-buy list item. It checks the stored preferences in
 * order. A missing uid starts Login for a result, and an is_rand of "1" opens ModifyUserName. Only
 * a logged-in user with a set name reaches the like toggle.
 */
package cn.albevex.listitem;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import cn.albevex.member.activity.Login;
import cn.albevex.activity.ModifyUserName;
import cn.albevex.bean.MustBuyListBean;
import cn.albevex.util.ActivityNavigator;
import cn.albevex.util.PrefUtil;
import cn.albevex.util.StringUtil;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class MustBuyLikeClickListener implements View.OnClickListener {

    final MustBuyItemView adapter;
    final MustBuyListBean item;
    final int position;

    MustBuyLikeClickListener(MustBuyItemView adapter, MustBuyListBean item, int position) {
        this.adapter = adapter;
        this.item = item;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // The view's context is cast to Activity for the navigator, so the view must be hosted in
        // an Activity.
        if (StringUtil.isEmpty(PrefUtil.getString(adapter.getContext(), "uid"))) {
            Intent intent = new Intent(adapter.getContext(), Login.class);
            intent.putExtra("show_type", "9");
            ActivityNavigator.getInstance().startActivityWithIntentForResult((Activity) adapter.getContext(), intent);
        } else if ("1".equals(PrefUtil.getString(adapter.getContext(), "is_rand"))) {
            Intent intent = new Intent(adapter.getContext(), ModifyUserName.class);
            intent.putExtra("show_type", "1");
            ActivityNavigator.getInstance().startActivityWithIntent((Activity) adapter.getContext(), intent);
        } else {
            // Only an is_like of exactly "0" counts as not liked; any other value, null included,
            // goes to cancelLove.
            if ("0".equals(item.getIs_like())) {//点击喜欢
                adapter.collectItem(position);
            } else {//取消喜欢
                adapter.cancelLove(position);

            }
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
