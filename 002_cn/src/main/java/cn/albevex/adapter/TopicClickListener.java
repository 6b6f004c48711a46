/*
 * Opens the post detail screen for a topic row built by TopicListBuilder. On click it copies the
 * topic's tid, fid, author, author id, subject, dateline, views and replies into a DetailEntry in
 * MODE_AGE_DETAILS mode. It then starts DetailActivity with the builder's context. The work is
 * wrapped in NBSEventTraceEngine enter and exit calls, which must stay paired.
 */
package cn.albevex.adapter;

import android.view.View;

import cn.albevex.bean.TopicBean;
import cn.albevex.post.detail.DetailActivity;
import cn.albevex.post.detail.bean.DetailEntry;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class TopicClickListener implements View.OnClickListener {

    final TopicListBuilder topicListBuilder;
    final TopicBean topicBean;

    TopicClickListener(TopicListBuilder topicListBuilder, TopicBean topicBean) {
        this.topicListBuilder = topicListBuilder;
        this.topicBean = topicBean;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        DetailEntry detailEntry = new DetailEntry(DetailEntry.MODE_AGE_DETAILS);
        detailEntry.setTid(topicBean.getTid());
        detailEntry.setFid(topicBean.getFid());
        detailEntry.setAuthor(topicBean.getAuthor());
        detailEntry.setAuthorid(topicBean.getAuthorid());
        detailEntry.setTitle(topicBean.getSubject());
        detailEntry.setDateline(topicBean.getDateline());
        detailEntry.setViews(topicBean.getViews());
        detailEntry.setReplies(topicBean.getReplies());
        // Uses the builder's package-private context field to start the activity.
        DetailActivity.start(topicListBuilder.context, detailEntry);
        NBSEventTraceEngine.onClickEventExit();
    }
}
