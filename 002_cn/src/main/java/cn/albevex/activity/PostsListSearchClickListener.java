/*
 * Opens UniversalSearch from the posts list search button after recording an analytics event. It
 * passes the circle's site, fid and title with flag 4.
 */
package cn.albevex.activity;

import android.content.Intent;
import android.view.View;

import cn.albevex.util.ActivityNavigator;
import cn.albevex.util.AnalyticsUtil;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

/**
 * 搜索按钮点击监听
 *
 */
class PostsListSearchClickListener implements View.OnClickListener {
    final PostsListActivity activity;

    PostsListSearchClickListener(PostsListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        AnalyticsUtil.onEvent(activity, "quan322_listSearch");
        Intent intent = new Intent(activity, UniversalSearch.class);
        // A null site falls back to "mmq".
        intent.putExtra("site", activity.site != null ? activity.site : "mmq");
        intent.putExtra("fid", activity.fid);
        intent.putExtra("flag", 4);
        intent.putExtra("fidName", activity.titleName);
        ActivityNavigator.getInstance().startActivityWithIntent(activity, intent);
        NBSEventTraceEngine.onClickEventExit();
    }
}
