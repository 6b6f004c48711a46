/*
 * Opens CreamDetail for one recommendation row. It passes the row's tag id and name along with the
 * forum values from its LocalPostsRecommendHeader.
 */
package cn.albevex.header;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import cn.albevex.activity.CreamDetail;
import cn.albevex.bean.RecommendMessageBean;
import cn.albevex.util.ActivityNavigator;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class RecommendItemClickListener implements View.OnClickListener {
    final LocalPostsRecommendHeader host;
    final RecommendMessageBean item;

    RecommendItemClickListener(LocalPostsRecommendHeader host, RecommendMessageBean item) {
        this.host = host;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        RecommendMessageBean rmb = item;
        Intent i = new Intent(host.context, CreamDetail.class);
        // Forum values are read from the header at click time, so a setParams call made after
        // binding still changes what is sent.
        i.putExtra("fid", host.fid);
        i.putExtra("tagid", item.getTagid());
        i.putExtra("uid", host.uid);
        i.putExtra("dateline", host.dateline);
        i.putExtra("fname", host.fname);
        i.putExtra("name", item.getName());
        i.putExtra("tagid", item.getTagid());
        // The item name is sent both as "name" and as "keyword".
        i.putExtra("keyword", item.getName());
        i.putExtra("isDigest", host.isDigest);
        // host.context must be an Activity for this cast.
        ActivityNavigator.getInstance().startActivityWithIntentForResult((Activity) host.context, i);
        NBSEventTraceEngine.onClickEventExit();
    }
}
