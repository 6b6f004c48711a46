/*
 * Opens a post detail screen for a row tapped in the cream detail list. The adapter position is
 * turned into an index into postList, and two analytics events are logged. A DetailEntry is built
 * from the post and the circle being viewed, then DetailActivity is started.
 */
package cn.albevex.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.albevex.bean.CreamDetailBean;
import cn.albevex.post.detail.DetailActivity;
import cn.albevex.post.detail.bean.DetailEntry;
import cn.albevex.util.AnalyticsUtil;
import cn.albevex.util.StringUtil;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class CreamDetailItemClickListener implements AdapterView.OnItemClickListener {
    final CreamDetail detail;

    CreamDetailItemClickListener(CreamDetail detail) {
        this.detail = detail;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
        NBSEventTraceEngine.onItemClickEnter(view, pos, this);
        // When the circle has an introduction, one more row sits above the posts and is subtracted
        // too. For example, two headers, an introduction and pos 5 give index 2.
        if(StringUtil.isEmpty(detail.detailInfo.introduction)){
            detail.clickPosition = pos - ((ListView) detail.listView.getRefreshableView()).getHeaderViewsCount();
        }else{
            detail.clickPosition = pos - ((ListView) detail.listView.getRefreshableView()).getHeaderViewsCount() - 1;
        }
        // Taps on headers, on the introduction row or past the end of postList return early, with
        // the exit trace called first.
        if(detail.clickPosition < 0 || detail.clickPosition >= detail.postList.size()){
            NBSEventTraceEngine.onItemClickExit();
            return;
        }
        AnalyticsUtil.onEvent(detail,"quan_detail");
        AnalyticsUtil.onEventWithLabel(detail,"quan322_intoDetail", detail.circleName);
        CreamDetailBean.NewPostsListBean bean = detail.postList.get(detail.clickPosition);
        if(bean != null){

            DetailEntry detailentry = new DetailEntry(DetailEntry.MODE_MMQ_DETAILS);
            // A post with no site flag or "mmq" keeps circle detail mode and uses fid. Other sites
            // switch to city detail mode and use sfid instead.
            if(bean.siteflag == null || "mmq".equals(bean.siteflag)) {
                detailentry.setFid(bean.fid);
            } else {
                detailentry.setMode(DetailEntry.MODE_CITY_DETAILS);
                detailentry.setFid(bean.sfid);
            }
            // The previous fid and name come from the circle being viewed, not from the post.
            detailentry.setPreviousFid(detail.circleFid);
            detailentry.setFname(detail.circleName);
            detailentry.setTid(bean.tid);
            detailentry.setAuthorid(bean.authorid);
            detailentry.setAuthor(bean.author);
            detailentry.setTitle(bean.subject);
            detailentry.setViews(bean.views);
            detailentry.setReplies(bean.replies);
            detailentry.setSite(bean.siteflag);
            detailentry.setDateline(bean.dateline);

            DetailActivity.start(detail, detailentry);
        }
        NBSEventTraceEngine.onItemClickExit();
    }
}
