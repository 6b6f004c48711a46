/*
 * Click listener bound to one related article that opens it in a new ReadDetailActivity, with the
 * handler wrapped in the trace engine's enter and exit calls.
 */
package cn.albevex.read;

import android.view.View;

import cn.albevex.module.read.bean.ReadDetail;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class ArticleClickListener implements View.OnClickListener {
    final ReadDetailActivity activity;
    final ReadDetail.Article article;
    ArticleClickListener(ReadDetailActivity activity, ReadDetail.Article article) {
        this.activity = activity;
        this.article = article;
    }

    @Override
    public void onClick(View v) {
        // Enter and exit calls wrap the handler so the click is recorded as one event.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        ReadDetailActivity.start(activity, article.getId());
        NBSEventTraceEngine.onClickEventExit();
    }
}
