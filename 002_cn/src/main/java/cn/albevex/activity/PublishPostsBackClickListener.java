/*
 * Closes the published-posts list when its back button is tapped, by finishing PublishPostsList
 * between the tracing engine's click enter and exit calls.
 */
package cn.albevex.activity;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

/**
 * 返回按钮点击事件监听
 * 
 */
class PublishPostsBackClickListener implements View.OnClickListener {
    final PublishPostsList list;

    PublishPostsBackClickListener(PublishPostsList list) {
        this.list = list;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        list.finish();
        NBSEventTraceEngine.onClickEventExit();
    }
}
