/*
 * Declares the results a topic-list screen receives: errors, refresh completion, essence-tab,
 * list, first-entry and ad data, a quit result, empty loads and page changes.
 */
package cn.albevex.post.postslist.callback;

import cn.albevex.adsdk.model.ListAdsResponse;
import cn.albevex.post.postslist.bean.EssenceLabel;
import cn.albevex.post.postslist.bean.NewTopicListBean;
import cn.albevex.post.postslist.bean.TopicFirstEnterBean;

public interface TopicListView {
    void onError(String errorMsg);
    void onRefreshComplete();

    /**
     * Passes the tab position and its EssenceLabel along with the list data.
     */
    void onEssenceLoaded(int position, NewTopicListBean mVaultBean, EssenceLabel tabInfo);
    void onTopicListLoaded(NewTopicListBean mVaultBean);
    void onFirstEnterLoaded(TopicFirstEnterBean topicFirstEnterBean);
    void onAdsLoaded(ListAdsResponse listAdsResponse);
    void onAdsRefreshed(ListAdsResponse listAdsResponse);

    /**
     * The user left the circle (the quit request succeeded).
     */
    void onQuitCircleSuccess();

    void onLoadEmpty();

    void onPageChanged(int position);
}
