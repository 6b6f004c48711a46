/*
 * Mirrors WebView progress and page title into ShoppingFragment. The progress bar is shown and
 * updated on each change, and at 100 both the bar and the loading body are hidden. A non-empty
 * title replaces the title text.
 */
package cn.albevex.fragment;

import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class ShoppingChromeClient extends WebChromeClient {

    final ShoppingFragment fragment;

    ShoppingChromeClient(ShoppingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        fragment.progressBar.setVisibility(View.VISIBLE);
        fragment.progressBar.setProgress(newProgress);
        if (newProgress == 100) {
            fragment.dialogBody.setVisibility(View.GONE);
            fragment.progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        // Empty or null titles are skipped, so the previous title text stays.
        if (!TextUtils.isEmpty(title)) {
            fragment.titleView.setText(title);
        }
    }
}
