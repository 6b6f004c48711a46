/*
 * Click handler for the more button in CreamDetailAdapter post rows: it posts a fixed string to
 * the default EventBus under the tag "more_cream_posts", wrapped in NBSEventTraceEngine enter and
 * exit calls.
 */
package cn.albevex.adapter;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import org.simple.eventbus.EventBus;

class MoreCreamPostsClickListener implements View.OnClickListener {

    final CreamDetailAdapter creamDetailAdapter;

    MoreCreamPostsClickListener(CreamDetailAdapter creamDetailAdapter) {
        this.creamDetailAdapter = creamDetailAdapter;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // Subscribers match on the "more_cream_posts" tag; the event itself is the constant "123".
        EventBus.getDefault().post("123","more_cream_posts");
        NBSEventTraceEngine.onClickEventExit();
    }
}
