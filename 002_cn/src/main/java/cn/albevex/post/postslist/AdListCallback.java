/*
 * HTTP callback for the ad list request. On success it gives the AdBean list and the entry it was
 * created with to the presenter's showTopAds, then runs the inherited success handling.
 */
package cn.albevex.post.postslist;

import android.content.Context;

import cn.albevex.bean.AdBean;
import cn.albevex.http.HttpCallback;

import java.util.List;

/**
 * 广告列表请求回调
 */
class AdListCallback extends HttpCallback<List<AdBean>> {

    final PostsListPresenter strategy;
    final PostsListEntry entry;

    AdListCallback(PostsListPresenter strategy, Context context, PostsListEntry entry) {
        super(context);
        this.strategy = strategy;
        this.entry = entry;
    }

    @Override
    protected void onPtSucc(String key, List<AdBean> response) {
        // The list is parsed into AdBean items from the type argument of this class.
        onAdsLoaded(key, response);
    }

    /**
     * showTopAds runs before the inherited onPtSucc, so the presenter gets the list first. The
     * response list is passed on as received, with no null or empty check here.
     */
    protected void onAdsLoaded(String key, List<AdBean> response) {
        strategy.showTopAds(response, entry);
        super.onPtSucc(key, response);
    }
}
