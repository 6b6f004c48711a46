/*
 * Pull-to-refresh handler for the square list. Pulling down reloads the headline images and the
 * first page. Pulling up requests the next page and reports the headline ad views. Both directions
 * log an analytics event and send ad stats for index 0.
 */
package cn.albevex.fragment;

import android.widget.ListView;

import cn.albevex.util.AdStatisUtil;
import cn.albevex.util.AnalyticsUtil;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class SquareRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
    final SquareFragment f;
    SquareRefreshListener(SquareFragment f) {
        this.f = f;
    }
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // 返回刷新
        f.requestHotLines();
        f.loadSquare(false);
        AnalyticsUtil.onEvent(f.getActivity(), "squareRefresh");
        AdStatisUtil.sendAdStatisByIndex(f.getActivity(), 0);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // 加载更多
        f.loadMore();
        f.reportHotLineAds();
        AnalyticsUtil.onEvent(f.getActivity(), "squareMore");
        AdStatisUtil.sendAdStatisByIndex(f.getActivity(), 0);
    }

}
