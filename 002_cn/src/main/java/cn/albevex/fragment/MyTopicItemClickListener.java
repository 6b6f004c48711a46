/*
 * Opens the detail screen for a tapped topic in MyTopicFragment. It records an analytics event,
 * stores the row's list index in selectedIndex for onActivityResult, then copies the topic's
 * fields into a DetailEntry whose mode and forum id depend on siteflag, and starts DetailActivity
 * with it.
 */
package cn.albevex.fragment;

import android.view.View;
import android.widget.AdapterView;

import cn.albevex.bean.PublishPostsBean;
import cn.albevex.post.detail.DetailActivity;
import cn.albevex.post.detail.bean.DetailEntry;
import cn.albevex.util.AnalyticsUtil;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class MyTopicItemClickListener implements AdapterView.OnItemClickListener {
    final MyTopicFragment owner;

    MyTopicItemClickListener(MyTopicFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NBSEventTraceEngine.onItemClickEnter(view, position, this);
        AnalyticsUtil.onEvent(owner.getActivity(), "my_writedetail");
        // Header rows count in position, so they are subtracted to index topics; the same index is
        // kept so a returning result can remove this row.
        int index = position - owner.listView.getRefreshableView().getHeaderViewsCount();
        owner.selectedIndex = index;
        PublishPostsBean item = owner.topics.get(index);
        DetailEntry entry = new DetailEntry(DetailEntry.MODE_MMQ_DETAILS);
        // siteflag picks the mode: null or "mmq" keeps MODE_MMQ_DETAILS with fid as the forum id;
        // "tlq" switches to MODE_AGE_DETAILS and any other flag to MODE_CITY_DETAILS, both using
        // siteid in place of fid.
        if (item.getSiteflag() == null || "mmq".equals(item.getSiteflag())) {
            entry.setFid(item.getFid());
        } else if ("tlq".equals(item.getSiteflag())) {
            entry.setMode(DetailEntry.MODE_AGE_DETAILS);
            entry.setFid(item.getSiteid());
        } else {
            entry.setMode(DetailEntry.MODE_CITY_DETAILS);
            entry.setFid(item.getSiteid());
        }
        entry.setFname(item.getGroupname());
        entry.setTid(item.getTid());
        entry.setAuthorid(item.getAuthorid());
        entry.setAuthor(item.getAuthor());
        entry.setTitle(item.getSubject());
        entry.setViews(item.getViews());
        entry.setReplies(item.getReplies());
        entry.setSite(item.getSiteflag());
        entry.setDateline(item.getDateline());
        DetailActivity.start(owner.getActivity(), entry);
        NBSEventTraceEngine.onItemClickExit();
    }
}
