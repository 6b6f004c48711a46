/*
 * Opens the screen that matches a tapped row's item. The row position is shifted by the header
 * count to index squareList. The item is then tested in order: null, the two ad kinds by
 * getIsWhatAD, goods links, AdEntity, VideoEntity, and finally a plain thread opened in
 * DetailActivity. Each early return closes the trace started on entry.
 */
package cn.albevex.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.albevex.activity.R;
import cn.albevex.activity.web.BuyWapActivity;
import cn.albevex.bean.SquareBean;
import cn.albevex.home.bean.VideoEntity;
import cn.albevex.home.bean.AdEntity;
import cn.albevex.home.bean.RecommendThreadBean;
import cn.albevex.post.detail.DetailActivity;
import cn.albevex.post.detail.bean.DetailEntry;
import cn.albevex.util.AdManager;
import cn.albevex.util.AnalyticsUtil;
import cn.albevex.util.SpanLinkHelper;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class SquareItemClickListener implements AdapterView.OnItemClickListener {
    final SquareFragment f;
    SquareItemClickListener(SquareFragment f) {
        this.f = f;
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NBSEventTraceEngine.onItemClickEnter(view, position, this);
        // Set before any check, so even a header tap makes the fragment's next onResume report
        // headline ads.
        SquareFragment.shouldRefreshOnReturn = true;
        AnalyticsUtil.onEvent(f.getActivity(), "squareToDetail");
        // The ListView counts its header rows; with one header, position 1 maps to squareList
        // index 0 and a header tap gives -1.
        int pos = position - f.listView.getRefreshableView().getHeaderViewsCount();
        if (pos < 0 || pos >= f.squareList.size()) {
            NBSEventTraceEngine.onItemClickExit();
            return;
        }
        RecommendThreadBean point = f.squareList.get(pos);
        if (point == null) {
            NBSEventTraceEngine.onItemClickExit();
            return;
        } else if (point.getIsWhatAD() == 2) {//GDT ADVERTISE
            f.gdtAdManager.onResume();
            NBSEventTraceEngine.onItemClickExit();
            return;
        } else if (point.getIsWhatAD() == 1) {//TANX ADVERTISE
            f.squareAdLoader.showAdAt(point, 0);
            NBSEventTraceEngine.onItemClickExit();
            return;
        } else if ("goods".equals(point.getSiteflag())) {
            Intent intent = new Intent(f.getActivity(), BuyWapActivity.class);
            intent.putExtra("urlpath", point.getLink());
            f.startActivity(intent);
            f.getActivity().overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
        } else if (point instanceof AdEntity) {
            AdEntity bean = (AdEntity) point;
            AdManager.sendAdPv(f.getActivity(), bean.getData().getClick_monitor());
            SpanLinkHelper.openUrl(f.getActivity(), bean.getData().getLink());
        } else if (point instanceof VideoEntity) {//视频,外链
            VideoEntity bean = (VideoEntity) point;
            f.reportVideoAd(bean);
            f.openAdDetail(bean);
        } else {//非广告,帖子
            // The site flag goes both to the constructor and to setSite.
            DetailEntry entry = new DetailEntry(point.getSiteflag());
            entry.setFid(point.getFid());
            entry.setTid(point.getTid());
            entry.setSite(point.getSiteflag());
            entry.setTitle(point.getSubject());
            entry.setReplies(point.getReplies());
            entry.setViews(point.getViews());
            entry.setAuthor(point.getAuthor());
            entry.setAuthorid(point.getAuthorid());
            DetailActivity.start(f.getActivity(), entry);
        }
        NBSEventTraceEngine.onItemClickExit();
    }
}
