/*
 * Opens the detail page of a post tapped in the published-posts list. The tapped bean becomes a
 * DetailEntry whose mode and forum id depend on the post's site flag. The entry also carries the
 * post's title, author, counts and date, and is passed to DetailActivity.start.
 */
package cn.albevex.activity;

import android.view.View;
import android.widget.AdapterView;

import cn.albevex.bean.PublishPostsBean;
import cn.albevex.post.detail.DetailActivity;
import cn.albevex.post.detail.bean.DetailEntry;
import cn.albevex.util.AnalyticsUtil;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

/**
 * item 点击事件监听
 * 
 */
class PublishPostsItemClickListener implements AdapterView.OnItemClickListener {
    final PublishPostsList list;

    PublishPostsItemClickListener(PublishPostsList list) {
        this.list = list;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NBSEventTraceEngine.onItemClickEnter(view, position, this);
        AnalyticsUtil.onEvent(list, "my_writedetail");
        // The position includes header rows, so the header count is subtracted to index posts.
        int pos = position - list.listView.getRefreshableView().getHeaderViewsCount();
        PublishPostsBean bean = list.posts.get(pos);

        DetailEntry entry = new DetailEntry(DetailEntry.MODE_MMQ_DETAILS);
        // A null or "mmq" site keeps MODE_MMQ_DETAILS with the bean's fid. "tlq" switches to
        // MODE_AGE_DETAILS and any other site to MODE_CITY_DETAILS, and both of these use siteid
        // as the fid.
        String site = bean.getSiteflag();
        if (site != null && !"mmq".equals(site)) {
            if ("tlq".equals(site)) {
                entry.setMode(DetailEntry.MODE_AGE_DETAILS);
                entry.setFid(bean.getSiteid());
            } else {
                entry.setMode(DetailEntry.MODE_CITY_DETAILS);
                entry.setFid(bean.getSiteid());
            }
        } else {
            entry.setFid(bean.getFid());
        }
        entry.setFname(bean.getGroupname());
        entry.setTid(bean.getTid());
        entry.setAuthor(bean.getAuthor());
        entry.setAuthorid(bean.getAuthorid());
        entry.setTitle(bean.getSubject());
        entry.setViews(bean.getViews());
        entry.setReplies(bean.getReplies());
        // The site flag is copied as it stands, including null.
        entry.setSite(bean.getSiteflag());
        entry.setDateline(bean.getDateline());
        DetailActivity.start(list, entry);
        NBSEventTraceEngine.onItemClickExit();
    }
}
