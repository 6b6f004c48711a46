/*
 * Opens the tag detail screen for the tapped recommendation, passing the tag's id and name along
 * with the forum id, forum name, digest flag, user id and dateline held by the adapter.
 */
package cn.albevex.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import cn.albevex.activity.CreamDetail;
import cn.albevex.bean.RecommendMessageBean;
import cn.albevex.util.ActivityNavigator;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class RecommendItemClickListener implements View.OnClickListener {

    final RecommendAdapter adapter;

    final int position;

    RecommendItemClickListener(RecommendAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // The entry is looked up at click time, so the list must still hold that index when the
        // name is tapped.
        RecommendMessageBean tagBean = adapter.recommendations.get(position);
        Intent i = new Intent(adapter.context, CreamDetail.class);
        i.putExtra("fid", adapter.fid);
        i.putExtra("tagid", tagBean.getTagid());
        i.putExtra("uid", adapter.uid);
        i.putExtra("dateline", adapter.dateline);
        i.putExtra("fname", adapter.forumName);
        i.putExtra("name", tagBean.getName());
        i.putExtra("tagid", tagBean.getTagid());
        i.putExtra("isDigest", adapter.isDigest);
        // The adapter's context is cast to Activity, so the adapter must be built with an Activity
        // for this result-based start.
        ActivityNavigator.getInstance().startActivityWithIntentForResult((Activity) adapter.context, i);

        NBSEventTraceEngine.onClickEventExit();
    }
}
