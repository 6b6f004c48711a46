package cn.albevex.activity;

import android.view.View;

import cn.albevex.util.ErrorViewHelper;

/**
 * Retry callback for the error view of CircleListActivity: it hides the empty view, shows the
 * progress view and requests the categories again.
 */
class CircleListReadyListener implements ErrorViewHelper.ResultCallback {

    final CircleListActivity activity;

    CircleListReadyListener(CircleListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void Result() {
        activity.emptyView.setVisibility(View.GONE);
        activity.progressView.setVisibility(View.VISIBLE);
        activity.loadCategories();
    }
}
