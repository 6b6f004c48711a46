/*
 * Forwards ad close and ad click events to the detail activity's ad controller, passing the tapped
 * view through unchanged.
 */
package cn.albevex.post.detail;

import android.view.View;

import cn.albevex.ads.AdClickListener;

class AdActionListener implements AdClickListener {
    private final DetailActivity activity;

    AdActionListener(DetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdClose(View view) {
        activity.adController.handleAdClose(view);
    }

    @Override
    public void onAdClick(View view) {
        activity.adController.handleAdClick(view);
    }
}
