/*
 * Click handler for one find tab. It hides the tip dot and new-task text if shown, and clears the
 * unread count under key "16" for reward items. It then hands the context and item to
 * FindItemRouter.
 */
package cn.albevex.view;

import android.view.View;

import cn.albevex.receiver.push.PushBadgeHelper;
import cn.albevex.util.FindItemRouter;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class FindTabClickListener implements View.OnClickListener {
    private final FindTabItemView tabItem;

    FindTabClickListener(FindTabItemView tabItem) {
        this.tabItem = tabItem;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        if (tabItem.tipDot.getVisibility() == View.VISIBLE) {
            tabItem.tipDot.setVisibility(View.GONE);
        }

        if (tabItem.newTaskText.getVisibility() == View.VISIBLE) {
            tabItem.newTaskText.setVisibility(View.GONE);
        }

        // Putting the constant first keeps a null siteflag from throwing here.
        if ("reward".equals(tabItem.item.getSiteflag())) {
            PushBadgeHelper.clearUnread(tabItem.context, "16");
        }

        FindItemRouter.routeFindItem(tabItem.context, tabItem.item);
        NBSEventTraceEngine.onClickEventExit();
    }
}
