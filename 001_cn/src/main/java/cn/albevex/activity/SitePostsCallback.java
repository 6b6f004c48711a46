package cn.albevex.activity;

import android.support.annotation.NonNull;
import android.view.View;

import cn.albevex.bean.SameCityPostListBean;
import cn.albevex.bean.SameCityPostListResponse;
import cn.albevex.http.request.MMResponseRequest;
import cn.albevex.http.response.ErrorMsg;
import cn.albevex.util.StringUtils;

import com.android.volley.VolleyError;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.List;

/**
 * Posts of a hot city's board. Page 1 replaces the list and asks for the stream ads placed in it.
 */
class SitePostsCallback extends MMResponseRequest<SameCityPostListResponse> {
    final SameCityActivity activity;

    SitePostsCallback(SameCityActivity activity, String url, Class<SameCityPostListResponse> clazz) {
        super(url, clazz);
        this.activity = activity;
    }

    @Override
    protected void onSuccess(@NonNull SameCityPostListResponse response) {
        super.onSuccess(response);
        activity.isDataLoaded = true;
        activity.lastDateline = response.dateline;
        activity.clickMonitorUrl = response.city_pv_url;
        activity.monitorUrl = response.callback_url;
        activity.monitorUrls = response.default_pv_url;
        List<SameCityPostListBean> posts = response.data;
        if (StringUtils.isNotEmpty(posts)) {
            if (activity.pageNumber == 1) {
                activity.postList.clear();
                activity.collectAdPosts(posts);
                activity.requestStreamAds();
            }
            activity.postList.addAll(posts);
            activity.pageNumber++;
            // "-1" (all posts of the site) comes in one page.
            if ("-1".equals(activity.currentFid) || activity.postList.size() >= response.total) {
                activity.mPullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            } else {
                activity.mPullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
            }
            activity.postAdapter.notifyDataSetChanged();
            activity.insertStreamAds();
        } else {
            activity.mPullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        }
        activity.updateErrorState(2);
    }

    @Override
    protected void onError(ErrorMsg error, @NonNull SameCityPostListResponse response) {
        super.onError(error, response);
        activity.updateErrorState(2);
    }

    @Override
    protected void onFailure(VolleyError error) {
        super.onFailure(error);
        activity.updateErrorState(1);
    }

    @Override
    protected void onFinish() {
        super.onFinish();
        activity.isRefreshing = false;
        activity.isLoadingMore = false;
        activity.mDialogBody.setVisibility(View.GONE);
        activity.mPullToRefreshListView.onRefreshComplete();
    }
}
