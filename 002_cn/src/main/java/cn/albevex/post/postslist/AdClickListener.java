/*
 * Handles a click on an ad in the posts list: it reports an ad view for the bean with the entry's
 * uid, then passes the click to AdManager.
 */
package cn.albevex.post.postslist;

import android.view.View;

import cn.albevex.bean.AdBean;
import cn.albevex.util.AdManager;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

/**
 * 广告点击监听器
 */
class AdClickListener implements View.OnClickListener {

    final PostsListPresenter strategy;
    final AdBean bean;
    final PostsListEntry entry;

    AdClickListener(PostsListPresenter strategy, AdBean bean, PostsListEntry entry) {
        this.strategy = strategy;
        this.bean = bean;
        this.entry = entry;
    }

    @Override
    public void onClick(View v) {
        // The trace enter and exit calls wrap the body as a pair; if the body throws, the exit
        // call is skipped.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        AdManager.reportAdPv(strategy.activity, bean, entry.getUid());
        AdManager.handleAdClick(strategy.activity, bean);
        NBSEventTraceEngine.onClickEventExit();
    }
}
