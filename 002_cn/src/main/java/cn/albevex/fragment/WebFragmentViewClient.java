/*
 * Keeps WebFragment's WebView on its first page. Every URL the page navigates to is passed to
 * ActivityNavigator.openWebPage in the "urlpath" extra, and the load here is cancelled by
 * returning true. Each finished page is passed to the fragment's webHelper.
 */
package cn.albevex.fragment;

import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.albevex.util.ActivityNavigator;

class WebFragmentViewClient extends WebViewClient{

    final WebFragment fragment;
    WebFragmentViewClient(WebFragment f){
        this.fragment = f;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Intent intent = new  Intent();
        intent.putExtra("urlpath", url);
        ActivityNavigator.getInstance().openWebPage(fragment.getActivity(), intent);
        return true;
    }

    @Override
    public void onPageFinished(WebView webView, String url) {
        super.onPageFinished(webView, url);
        fragment.webHelper.onWebLoaded(webView);
    }
}
