/*
 * Click handler for one find item. It clears the item's badges, then routes to the item's
 * destination through FindItemRouter.
 */
package cn.albevex.header;

import android.view.View;

import cn.albevex.util.FindItemRouter;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class FindItemClickListener implements View.OnClickListener {
    final FindItemView host;
    final String siteflag;

    FindItemClickListener(FindItemView host, String siteflag) {
        this.host = host;
        this.siteflag = siteflag;
    }
    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // The tip dot is hidden only for a non-null siteflag other than "friend". For example,
        // "friend" or null leaves it as it is, and any other flag hides it.
        if (null != siteflag && !"friend".equals(siteflag)) {
            if (host.tipDot.getVisibility() == View.VISIBLE)
                host.tipDot.setVisibility(View.GONE);
        }
        if (host.messageCount.getVisibility() == View.VISIBLE) {
            host.messageCount.setVisibility(View.GONE);
            // The count text is emptied as well as hidden.
            host.messageCount.setText("");
        }
        FindItemRouter.routeFindItem(host.context, host.item);
        NBSEventTraceEngine.onClickEventExit();
    }
}
