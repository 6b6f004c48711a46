/*
 * Retry action for MustBuyListFragment's error view: it hides the error view and reloads the
 * current page with the loading overlay shown.
 */
package cn.albevex.fragment;

import android.view.View;

import cn.albevex.util.ErrorViewHelper;

class LoadCallback implements ErrorViewHelper.ResultCallback {
    final MustBuyListFragment fragment;

    LoadCallback(MustBuyListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void Result() {
        fragment.errorView.setVisibility(View.GONE);
        fragment.loadList(false);
    }
}
