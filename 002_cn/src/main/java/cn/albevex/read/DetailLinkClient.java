/*
 * WebView client for the article body that sends every link the user follows to the app's web-page
 * screen instead of loading it inside the article view.
 */
package cn.albevex.read;

import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.albevex.util.ActivityNavigator;

class DetailLinkClient extends WebViewClient {
    final ReadDetailActivity activity;
    DetailLinkClient(ReadDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Intent webIntent = new Intent();
        // The target URL is passed under the "urlpath" extra.
        webIntent.putExtra("urlpath", url);


        ActivityNavigator.getInstance().openWebPage(activity, webIntent);
        // Returning true stops the WebView from loading the URL itself.
        return true;
    }
}
