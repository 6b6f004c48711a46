/*
 * Click handler that passes a reply author's uid and username to the reply view's openUserInfo.
 */
package cn.albevex.listitem;

import android.view.View;

import cn.albevex.bean.MustBuyReplyBean;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class MustBuyUserClickListener implements View.OnClickListener {
    final MustBuyReplyView replyView;
    /**
     * The bean is captured when the listener is made, so a click uses that reply even if the view
     * shows another one and the listener was not replaced.
     */
    final MustBuyReplyBean replyBean;

    MustBuyUserClickListener(MustBuyReplyView mustBuyReplyView, MustBuyReplyBean mustBuyReplyBean) {
        this.replyView = mustBuyReplyView;
        this.replyBean = mustBuyReplyBean;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        this.replyView.openUserInfo(this.replyBean.getUid(), this.replyBean.getUsername());
        NBSEventTraceEngine.onClickEventExit();
    }

}
