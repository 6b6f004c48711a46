/*
 * Controls navigation in ShoppingFragment's WebView. URLs that LoginUtils claims are handed to it.
 * Once a page has finished, every other link opens in BuyWapActivity with the URL in the "urlpath"
 * extra instead of loading in place. Page-finished events go to LoginUtils and set the fragment's
 * pageFinished flag.
 */
package cn.albevex.fragment;

import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.albevex.activity.web.BuyWapActivity;

class ShoppingViewClient extends WebViewClient {
    final ShoppingFragment fragment;

    ShoppingViewClient(ShoppingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        fragment.loginUtils.onPageFinished();
        fragment.pageFinished = true;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {

        // Login interception is checked first, so it applies even before any page has finished.
        if (fragment.loginUtils.isIntercept(url)) {
            fragment.loginUtils.onIntercept(null);
            return true;
        }
        // once the first page has loaded, further links open in their own activity
        if(fragment.pageFinished){
            Intent intent = new Intent(fragment.getActivity(), BuyWapActivity.class);
            intent.putExtra("urlpath", url);
            fragment.startActivity(intent);
            return true;
        }
        return super.shouldOverrideUrlLoading(view, url);

    }
}
