/*
 * Callback base with empty bodies that the ad loaders notify of start, success, failure and
 * finish. Subclasses override only the events they need, and any event left alone is silently
 * ignored. Results come in two families whose types share simple names but live in the model and
 * response packages, so an override must import the matching package.
 */
package cn.albevex.adsdk.api.callback;

import android.support.annotation.NonNull;

import cn.albevex.ad.banner.VerticalViewPager;
import cn.albevex.adsdk.model.ListAdsResponse;
import cn.albevex.adsdk.model.NormalAdsResponse;
import cn.albevex.adsdk.model.ScreenAdsResponse;
import cn.albevex.adsdk.model.SearchAdResponse;
import cn.albevex.adsdk.model.SearchTopicsResponse;
import cn.albevex.adsdk.model.TopicDetailAdResponse;
import cn.albevex.adsdk.model.VideoAdsResponse;
import cn.albevex.adsdk.response.SingleAdsResponse;

public  class AdCallback<T> {
    public void onSingleAdLoaded(SingleAdsResponse response, String tag) {}
    public void onNormalLoaded(NormalAdsResponse response, String tag) {}
    /**
     * AdResponseParser calls this with a null view pager and passes the raw JSON as the tag.
     */
    public void onAdLoaded(VerticalViewPager viewPager, ListAdsResponse response, String tag) {}
    public void onSearchAdLoaded(SearchAdResponse response, String tag) {}
    public void onScreenLoaded(ScreenAdsResponse response, String tag) {}
    public void onVideoLoaded(VideoAdsResponse response, String tag) {}
    public void onTopicDetailLoaded(TopicDetailAdResponse response, String tag) {}
    public void onSearchTopicsLoaded(SearchTopicsResponse response, String tag) {}

    /**
     * AdListLoader delivers its final, possibly merged result here and always passes an empty
     * string as the second argument.
     */
    public void onListAdsLoaded(@NonNull cn.albevex.adsdk.response.ListAdsResponse response, String rawResponse) {}
    public void onScreenAdsLoaded(cn.albevex.adsdk.response.ScreenAdsResponse response, String rawResponse) {}

    public void onStart() {}
    public void onError(String msg) {}
    public void onFinish() {}

}
