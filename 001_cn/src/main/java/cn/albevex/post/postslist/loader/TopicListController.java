/*
 * Chooses one TopicLoader from a strategy-mode string and passes each load result on to a
 * TopicListView. Before it builds the loader, the constructor writes the ad fid, banner mark and
 * stream mark into the shared TopicListEntry, and the loader reads those fields when ads are
 * requested. Each public method wraps a LoadCallback that checks the payload and calls the
 * matching view method. Most methods leave their error and message callbacks empty, so those
 * outcomes reach the view only in the few methods that handle them.
 */
package cn.albevex.post.postslist.loader;

import android.content.Context;

import cn.albevex.adsdk.model.ListAdsResponse;
import cn.albevex.post.postslist.TopicListEntry;
import cn.albevex.post.postslist.bean.EssenceLabel;
import cn.albevex.post.postslist.bean.NewTopicListBean;
import cn.albevex.post.postslist.bean.TopicFirstEnterBean;
import cn.albevex.post.postslist.callback.LoadCallback;
import cn.albevex.post.postslist.callback.TopicListView;
import cn.albevex.util.ToastUtil;

import java.io.Serializable;

/**
 * <p>
 * 帖子加载总管理器
 */
public class TopicListController {

    /**
     * Stays null when the mode is null, so every load method needs a controller that was built
     * with a non-null mode.
     */
    private TopicLoader loader;

    public TopicListController(Context context, String strategyMode, TopicListEntry entry) {
        // A null mode returns before any entry field is set.
        if (strategyMode == null)
            return;
        switch (strategyMode) {
            // The topic mode and the mmq mode set up ads in the same way, using the forum's own
            // fid; they differ only in which loader class is built.
            case "strategy_mode_topic":
                entry.setAdFid(entry.getFid());
                entry.setAdBannerMark("list_top");
                entry.setAdStreamMark("mmq_quanzi_stream");
                loader = new TopicModeLoader(context, entry);
                break;
            case "strategy_mode_tlq":
                // The tlq mode uses the fixed ad fid "mmq_tlq" in place of the entry's fid, and
                // its own stream mark.
                entry.setAdFid("mmq_tlq");
                entry.setAdBannerMark("list_top");
                entry.setAdStreamMark("tlq_stream");
                loader = new TlqTopicLoader(context, entry);
                break;
            case "strategy_mode_mmq":
            // Any mode string not matched above, for example "strategy_mode_other", reaches this
            // branch and gets the mmq setup.
            default:
                entry.setAdFid(entry.getFid());
                entry.setAdBannerMark("list_top");
                entry.setAdStreamMark("mmq_quanzi_stream");
                loader = new MmqTopicLoader(context, entry);
                break;
        }
    }

    /**
     * 加入圈子
     */
    public void loadCircleInfo(String forumname, final TopicListView view) {
        // Success refreshes the view without reading the payload; server errors and network
        // messages both go to a toast, and nothing happens on finish.
        loader.loadCircleInfo(forumname, new LoadCallback() {
            @Override
            public void onSuccess(Serializable obj) {
                view.onRefreshComplete();
            }

            @Override
            public void onMessage(String msg) {
                ToastUtil.show(msg);
            }

            @Override
            public void onError(String msg) {
                ToastUtil.show(msg);
            }

            @Override
            public void onFinish() {
            }

        });
    }

    /**
     * 获取hash
     */
    public void loadHashInfo(final TopicListView view) {
        // Success is the only outcome passed to the view; error, message and finish are ignored.
        loader.loadHashInfo(new LoadCallback() {
            @Override
            public void onSuccess(Serializable obj) {
                // A successful quit is reported to the view.
                view.onQuitCircleSuccess();
            }

            @Override
            public void onMessage(String msg) {

            }

            @Override
            public void onError(String msg) {

            }

            @Override
            public void onFinish() {
            }
        });
    }


    /*** 按标签加载帖子列表 ***/
    public void loadTopicListWithTag(final int page, final int position, EssenceLabel label, final TopicListView view) {
        // label must be non-null, because its tag id is read here and sent as a string; the
        // callback passes the copy l back to the view together with the page number.
        final EssenceLabel l = label;
        loader.loadTopicListWithTag(page, position, String.valueOf(label.getTagid()), new LoadCallback() {
            @Override
            public void onSuccess(Serializable obj) {
                // Any payload that is not a NewTopicListBean, null included, is reported to the
                // view as an error with an empty message.
                if (obj instanceof NewTopicListBean)
                    view.onEssenceLoaded(page, (NewTopicListBean) obj, l);
                else
                    view.onError("");
            }

            @Override
            public void onFinish() {
                // Runs whenever the loader reports finish, and it always passes 0.
                view.onPageChanged(0);
            }

            @Override
            public void onMessage(String msg) {

            }

            @Override
            public void onError(String msg) {

            }


        });
    }

    /* 加载指定页码的帖子列表 */

    public void loadTopicPage(final int page, final int position, final TopicListView view) {
        // position is passed to the loader as its type argument, which selects the all, hot or
        // digest listing.
        loader.loadTopicPage(page, position, new LoadCallback() {
            @Override
            public void onSuccess(Serializable obj) {
                // As in the tagged list, a null payload or one of another type becomes
                // view.onError("").
                if (obj instanceof NewTopicListBean)
                    view.onTopicListLoaded((NewTopicListBean) obj);
                else
                    view.onError("");
            }

            @Override
            public void onFinish() {
                view.onPageChanged(0);
            }

            @Override
            public void onMessage(String msg) {

            }

            @Override
            public void onError(String msg) {

            }

        });
    }

    /**
     * 首次进入圈子
     */
    public void loadFirstEnter(TopicListView view) {
        loader.loadFirstEnter(new LoadCallback() {
            @Override
            public void onSuccess(Serializable obj) {
                // Only the view is checked for null here; the payload is cast without a type
                // check, so the loader must deliver a TopicFirstEnterBean.
                if (view != null)
                    view.onFirstEnterLoaded((TopicFirstEnterBean) obj);
            }

            @Override
            public void onMessage(String msg) {

            }

            @Override
            public void onError(String msg) {

            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * 广告banner
     */
    public void loadBannerAds(final TopicListView view) {
        // TopicLoader calls onFinish when the ad request starts; this adapter ignores that call
        // and also ignores errors, so the view hears only about loaded ads.
        loader.loadBannerAds(new LoadCallback() {
            @Override
            public void onSuccess(Serializable obj) {
                if (obj instanceof ListAdsResponse)
                    view.onAdsLoaded((ListAdsResponse) obj);
            }

            @Override
            public void onMessage(String msg) {

            }

            @Override
            public void onError(String msg) {

            }

            @Override
            public void onFinish() {

            }

        });
    }

    /**
     * 信息流
     */
    public void loadStreamAds(final TopicListView view) {
        // Stream ads go to onAdsRefreshed rather than onAdsLoaded, so the view receives them
        // through a separate method from banner ads.
        loader.loadStreamAds(new LoadCallback() {
            @Override
            public void onSuccess(Serializable obj) {
                if (obj instanceof ListAdsResponse)
                    view.onAdsRefreshed((ListAdsResponse) obj);
            }

            @Override
            public void onMessage(String msg) {

            }

            @Override
            public void onError(String msg) {

            }

            @Override
            public void onFinish() {

            }

        });
    }

    public void loadSortList(String fid, final TopicListView view) {
        // Every success is reported as an empty load, and the payload is never examined.
        loader.loadSortList(fid, new LoadCallback() {
            @Override
            public void onSuccess(Serializable obj) {
                view.onLoadEmpty();
            }

            @Override
            public void onMessage(String msg) {

            }

            @Override
            public void onError(String msg) {

            }

            @Override
            public void onFinish() {

            }
        });
    }


}
