package cn.albevex.fragment;

import cn.albevex.util.ErrorViewHelper;

/**
 * On retry from the error view, it hides loading (8 = GONE), shows the error view (0 = VISIBLE)
 * and reloads.
 */
class CircleDeleteResultListener implements ErrorViewHelper.ResultCallback {
    final CircleListFragment fragment;

    CircleDeleteResultListener(CircleListFragment circleListFragment) {
        this.fragment = circleListFragment;
    }

    @Override // cn.albevex.util.ErrorViewHelper.ResultCallback
    public void Result() {
        this.fragment.loadingView.setVisibility(8);
        this.fragment.errorView.setVisibility(0);
        this.fragment.loadData();
    }
}
