/*
 * Shows WebFragment's progress bar on each progress change and sets it to the reported percentage,
 * hiding it again once progress reaches 100.
 */
package cn.albevex.fragment;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class WebFragmentChromeClient extends WebChromeClient{

    final WebFragment fragment;
    WebFragmentChromeClient(WebFragment f){
        this.fragment = f;
    }
    @Override
    public  void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        fragment.progressBar.setVisibility(View.VISIBLE);
        fragment.progressBar.setProgress(newProgress);
        if(newProgress == 100){
            fragment.progressBar.setVisibility(View.GONE);
        }
    }
}
