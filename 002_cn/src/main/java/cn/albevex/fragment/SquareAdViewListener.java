/*
 * Ad listener given to the adapter. A click is forwarded to gdtAdManager.onHeaderLongClick and a
 * close to gdtAdManager.onHeaderClick, with the view passed on.
 */
package cn.albevex.fragment;

import android.view.View;

import cn.albevex.ads.AdClickListener;

class SquareAdViewListener implements AdClickListener {
    final SquareFragment f;

    SquareAdViewListener(SquareFragment f) {
        this.f = f;
    }

    @Override
    public void onAdClick(View v) {
        f.gdtAdManager.onHeaderLongClick(v);
    }

    @Override
    public void onAdClose(View v) {
        f.gdtAdManager.onHeaderClick(v);
    }
}
