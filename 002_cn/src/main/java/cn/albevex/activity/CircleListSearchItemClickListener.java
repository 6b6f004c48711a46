/*
 * Opens the post list for a circle tapped in the search results. The adapter position is turned
 * into an index into the activity's circle list, and the circle's site flag picks the post-list
 * mode. The entry is filled with fid, name, site and icon, then PostsListActivity is launched
 * marked as coming from the all list.
 */
package cn.albevex.activity;

import android.view.View;
import android.widget.AdapterView;

import cn.albevex.bean.CircleListSearchBeen;
import cn.albevex.post.postslist.PostsListEntry;
import cn.albevex.util.AnalyticsUtil;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class CircleListSearchItemClickListener implements AdapterView.OnItemClickListener {
    final CircleListSearchActivity activity;

    CircleListSearchItemClickListener(CircleListSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
        NBSEventTraceEngine.onItemClickEnter(view, pos, this);
        // Header rows shift positions. For example, one header and pos 3 give index 2, while
        // tapping a header gives a negative index and returns early after the exit trace.
        int position = pos - activity.listView.getRefreshableView().getHeaderViewsCount();
        PostsListEntry entrys = null;
        if(position<0){
            NBSEventTraceEngine.onItemClickExit();
            return;
        }

        CircleListSearchBeen.ListBean sgcirclebean = activity.circles.get(position);
        // A null or "mmq" flag opens circle mode and "tlq" opens same-age mode. Any other flag
        // leaves entrys null, so only the analytics event is logged and nothing is launched.
        if (sgcirclebean.siteflag != null && !"mmq".equals(sgcirclebean.siteflag)) {
            if ("tlq".equals(sgcirclebean.siteflag)) {
                entrys = new PostsListEntry(PostsListEntry.MODE_SAME_AGE);
                entrys.setFid(sgcirclebean.fid);
                entrys.setFidName(sgcirclebean.name);
                entrys.setSite(sgcirclebean.siteflag);
                entrys.setImgUrl(sgcirclebean.icon);
            }
        } else {
            entrys = new PostsListEntry(PostsListEntry.MODE_MMQ_CIRCLE);
            entrys.setFid(sgcirclebean.fid);
            entrys.setFidName(sgcirclebean.name);
            entrys.setSite(sgcirclebean.siteflag);
            entrys.setImgUrl(sgcirclebean.icon);
        }
        // This event is logged for every non-header tap, before the null check on entrys.
        AnalyticsUtil.onEventWithLabel(activity,"quan322_intoQuan",sgcirclebean.name);
        if (entrys != null) {
            entrys.setFromAll(true);
            PostsListActivity.launch(activity, entrys);
        }
        NBSEventTraceEngine.onItemClickExit();
    }
}
