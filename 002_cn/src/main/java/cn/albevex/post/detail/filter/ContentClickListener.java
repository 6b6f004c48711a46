/*
 * Closes the filter popup with its exit animation when the full-screen content view itself is
 * clicked, wrapped in the NBS click-trace enter and exit calls.
 */
package cn.albevex.post.detail.filter;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

/**
 * 过滤器内容视图点击监听，点击后关闭过滤器
 */
class ContentClickListener implements android.view.View.OnClickListener {
    final FilterPopup owner;

    ContentClickListener(FilterPopup filterPopup) {
        this.owner = filterPopup;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        owner.dismissAnimated();
        NBSEventTraceEngine.onClickEventExit();
    }
}
