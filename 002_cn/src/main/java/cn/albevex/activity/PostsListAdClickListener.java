/*
 * Handles a tap on a banner ad in the posts list. It flags the click on the activity, reports it
 * with the user id and lets AdManager act on the ad.
 */
package cn.albevex.activity;

import cn.albevex.ad.banner.BannerView;
import cn.albevex.bean.AdBean;
import cn.albevex.util.AdManager;
import cn.albevex.util.StringUtil;

/**
 * banner 中的广告点击监听
 *
 */
class PostsListAdClickListener implements BannerView.OnBannerClickListener {
    final PostsListActivity activity;

    PostsListAdClickListener(PostsListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBannerClick(int position) {
        // A position past the end of adBeans is ignored, so an out-of-range banner index does
        // nothing.
        if (position < activity.adBeans.size() && StringUtil.isNotEmpty(activity.adBeans)) {
            activity.adClicked = true;
            AdBean bean = activity.adBeans.get(position);
            AdManager.reportAdClick(activity, bean, activity.getUid());
            AdManager.handleAdClick(activity, bean);
        }
    }
}
