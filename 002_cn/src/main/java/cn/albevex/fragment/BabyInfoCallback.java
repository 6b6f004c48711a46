/*
 * Receives the raw JSON string from the recommendation request made by
 * SearchThreadFragment.readArguments. Base success handling runs first, then the fragment parses
 * the string into its suggestion grid.
 */
package cn.albevex.fragment;

import android.content.Context;
import android.view.View;

import cn.albevex.http.HttpCallback;

class BabyInfoCallback extends HttpCallback {

    final SearchThreadFragment fragment;

    BabyInfoCallback(SearchThreadFragment fragment, Context context) {
        super(context);
        this.fragment = fragment;
    }

    @Override
    protected void onPtSucc(String url, Object obj) {
        // The cast holds because the request is built with String.class.
        onBabyInfoLoaded(url, (String) obj);
    }

    protected void onBabyInfoLoaded(String url, String data) {
        super.onPtSucc(url, data);
        fragment.parseRecommendList(data);
    }

    @Override
    public void onNetworkComplete() {
        // Hides loading whether or not the request succeeded.
        fragment.bodyLayout.setVisibility(View.GONE);
        super.onNetworkComplete();
    }


}
