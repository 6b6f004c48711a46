/*
 * Adapts the ad adapter's click callbacks to the presenter's adViewListener, which is read at call
 * time, so nothing happens while that listener is null.
 */
package cn.albevex.post.postslist;

import android.view.View;

import cn.albevex.ads.AdClickListener;

class AdClickListener2 implements AdClickListener {
    final PostsListPresenter2 presenter;

    AdClickListener2(PostsListPresenter2 presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onAdClick(View view) {
        // An ad click is forwarded as onHeaderLongClick, and an ad close as onHeaderClick below.
        if(presenter.adViewListener != null){
            presenter.adViewListener.onHeaderLongClick(view);
        }
    }

    @Override
    public void onAdClose(View view) {
        if(presenter.adViewListener != null ){
            presenter.adViewListener.onHeaderClick(view);
        }
    }
}
