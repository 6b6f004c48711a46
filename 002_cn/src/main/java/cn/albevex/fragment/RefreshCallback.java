/*
 * Retry action for AttentionListFragment's error view: it hides the error view and reloads the
 * current page with the loading overlay shown.
 */
package cn.albevex.fragment;

import android.view.View;

import cn.albevex.util.ErrorViewHelper;

class RefreshCallback implements ErrorViewHelper.ResultCallback {
    final AttentionListFragment fragment;

    RefreshCallback(AttentionListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void Result() {
        fragment.errorView.setVisibility(View.GONE);
        fragment.loadList(false);
    }
}
