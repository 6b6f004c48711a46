/*
 * Forwards ad-view events to the presenter's adViewListener, reading it at the moment of each
 * event; while that listener is null, every event is dropped.
 */
package cn.albevex.post.postslist;

import android.view.View;

import cn.albevex.ads.AdClickListener;

/**
 * 广告视图回调，转发给头部广告视图监听器
 */
class AdViewListener implements AdClickListener {
    final PostsListPresenter strategy;

    AdViewListener(PostsListPresenter strategy) {
        this.strategy = strategy;
    }

    @Override
    public void onAdClick(View v) {
        // Each event is mapped across: onAdClick calls onHeaderLongClick, and onAdClose calls
        // onHeaderClick.
        if (strategy.adViewListener != null) {
            strategy.adViewListener.onHeaderLongClick(v);
        }
    }

    @Override
    public void onAdClose(View v) {
        if (strategy.adViewListener != null) {
            strategy.adViewListener.onHeaderClick(v);
        }
    }
}
