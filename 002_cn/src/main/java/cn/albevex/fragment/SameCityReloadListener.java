/*
 * The error view's retry restarts at page 1, shows contentLayout and reloads. loadData then hides
 * contentLayout again if refreshing or loadingMore is still set.
 */
package cn.albevex.fragment;

import android.view.View;

import cn.albevex.util.ErrorViewHelper;

class SameCityReloadListener implements ErrorViewHelper.ResultCallback {
    final SameCityFragment fragment;

    SameCityReloadListener(SameCityFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void Result() {
        fragment.page = 1;
        fragment.contentLayout.setVisibility(View.VISIBLE);
        fragment.loadData();
    }
}
