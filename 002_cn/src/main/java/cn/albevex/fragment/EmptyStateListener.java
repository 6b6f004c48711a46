/*
 * When ErrorViewHelper reports its result, this hides AttentionListFragment2's error view and
 * reloads the current page with the full loading view shown.
 */
package cn.albevex.fragment;

import android.view.View;

import cn.albevex.util.ErrorViewHelper;

class EmptyStateListener implements ErrorViewHelper.ResultCallback {

    final AttentionListFragment2 fragment;

    EmptyStateListener(AttentionListFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void Result() {
        fragment.errorView.setVisibility(View.GONE);
        fragment.loadPage(false);
    }
}
