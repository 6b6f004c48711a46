/*
 * Click handler for a feed entry on the parenting home list. It opens the nutrition list screen
 * through NutritionHelperListActivity.start, passing the entry's title and the adapter's context.
 */
package cn.albevex.pregnancy.adapter;

import android.view.View;

import cn.albevex.pregnancy.activity.NutritionHelperListActivity;
import cn.albevex.pregnant.bean.PartentingHomeBean;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class FeedClickListener implements View.OnClickListener {
    final PartentingHomeAdapter parent;
    final PartentingHomeBean.Feed feed;
 
    FeedClickListener(PartentingHomeAdapter parent, PartentingHomeBean.Feed feed) {
        this.parent = parent;
        this.feed = feed;
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        // Only the feed's title is passed on; none of its other fields are used.
        NutritionHelperListActivity.start(parent.context, feed.title);
        NBSEventTraceEngine.onClickEventExit();
    }
}
