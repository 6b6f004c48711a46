package cn.albevex.fragment;

import cn.albevex.util.ErrorViewHelper;

/**
 * On retry from the error view, it shows loading (0 = VISIBLE), hides the error view (8 = GONE)
 * and reloads.
 */
class CircleDeleteResultListener implements ErrorViewHelper.ResultCallback {
    final CircleListFragment fragment;

    CircleDeleteResultListener(CircleListFragment circleListFragment) {
        this.fragment = circleListFragment;
    }

    @Override // cn.albevex.util.ErrorViewHelper.ResultCallback
    public void Result() {
        this.fragment.loadingView.setVisibility(0);
        this.fragment.errorView.setVisibility(8);
        this.fragment.loadData();
    }
}
