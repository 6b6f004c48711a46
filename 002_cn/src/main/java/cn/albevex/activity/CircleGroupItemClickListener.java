/*
 * Opens the post list of a circle tapped in CircleListActivity. The tapped row is mapped to an
 * index in the selected category's cached groups, and the group bean's siteflag chooses the mode
 * of a PostsListEntry. PostsListActivity is then launched with that entry, marked as opened from
 * the full list.
 */
package cn.albevex.activity;

import android.view.View;
import android.widget.AdapterView;

import cn.albevex.bean.CircleGroupListBean;
import cn.albevex.post.postslist.PostsListEntry;
import cn.albevex.util.AnalyticsUtil;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class CircleGroupItemClickListener implements AdapterView.OnItemClickListener {

    final CircleListActivity activity;

    CircleGroupItemClickListener(CircleListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NBSEventTraceEngine.onItemClickEnter(view, position, this);
        PostsListEntry entry = null;
        // Row positions count the list's header views, so these are subtracted. With one header,
        // row 3 maps to group index 2; a tap on the header gives a negative index and returns
        // early.
        position = position - activity.groupListView.getRefreshableView().getHeaderViewsCount();
        if (position < 0) {
            NBSEventTraceEngine.onItemClickExit();
            return;
        }

        CircleGroupListBean bean = activity.groupsCache.get(activity.selectedCategory).get(position);
        // A null siteflag or "mmq" opens circle mode with site "mmq", and "tlq" opens same-age
        // mode with site "tlq". Any other flag leaves entry null.
        if (bean.siteflag != null && !"mmq".equals(bean.siteflag)) {
            if ("tlq".equals(bean.siteflag)) {
                entry = new PostsListEntry(PostsListEntry.MODE_SAME_AGE);
                entry.setFid(bean.fid);
                entry.setSite("tlq");
                entry.setFidName(bean.name);
                entry.setImgUrl(bean.icon);
            }
        } else {
            entry = new PostsListEntry(PostsListEntry.MODE_MMQ_CIRCLE);
            entry.setFid(bean.fid);
            entry.setSite("mmq");
            entry.setFidName(bean.name);
            entry.setImgUrl(bean.icon);
        }
        // The analytics event is sent even when entry is null, but in that case nothing is
        // launched.
        AnalyticsUtil.onEventWithLabel(activity, "quan322_intoQuan", bean.name);
        if (entry != null) {
            entry.setFromAll(true);
            PostsListActivity.launch(activity, entry);
        }
        NBSEventTraceEngine.onItemClickExit();
    }
}
