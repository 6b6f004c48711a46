/*
 * Handles page events for the posts list's embedded web view, passing them to the activity's
 * LoginUtils, which must already exist when the web view loads.
 */
package cn.albevex.activity;

import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.albevex.activity.web.WebViewDetail;

/**
 * WebView 页面加载监听
 */
class PostsListWebViewClient extends WebViewClient {
    final PostsListActivity activity;

    PostsListWebViewClient(PostsListActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        activity.loginUtils.onPageFinished();
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returning true tells the WebView the URL was handled here; false lets it load the URL
        // itself.
        boolean ret = true;
        // URLs that LoginUtils intercepts are handed to onIntercept with a null argument and are
        // not loaded.
        if (activity.loginUtils.isIntercept(url)) {
            activity.loginUtils.onIntercept(null);
        } else {
            WebView.HitTestResult result = view.getHitTestResult();
            if (result != null) {
                int hitType = result.getType();
                switch (hitType) {
                    // A link tap, reported as SRC_ANCHOR_TYPE, opens the URL in WebViewDetail.
                    // Other hit types, or a missing hit result, load in place.
                    case WebView.HitTestResult.SRC_ANCHOR_TYPE:
                        Intent intentUrl = new Intent(activity, WebViewDetail.class);
                        intentUrl.putExtra("urlpath", url);
                        activity.startActivity(intentUrl);
                        break;
                    default:
                        ret = false;
                        break;
                }
            } else {
                ret = false;
            }
        }
        return ret;
    }
}
