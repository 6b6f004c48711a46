/*
 * Shows a web page on top of MMWebActivity, adding pull-to-refresh that reloads the page and a
 * close dialog when back is pressed with no page history left. toStartActivity is the entry point
 * and refuses empty URLs. The layout override swaps in a refresh-enabled layout and stores the
 * SuperSwipeRefreshLayout, which initViewEvents, onResume and the page client then use. The
 * refresh indicator is turned off whenever a page finishes loading and on every resume.
 */
package cn.albevex.activity.web;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import com.tencent.smtt.sdk.WebView;

import cn.albevex.activity.R;
import cn.albevex.view.SuperSwipeRefreshLayout;

import com.bonree.agent.android.harvest.ActivityInfo;
import com.bonree.agent.android.instrumentation.Instrumented;

@Instrumented
public class MustBuyWebActivity extends MMWebActivity {

    private SuperSwipeRefreshLayout mSuperSwipeRefreshLayout;

    /**
     * Starts the activity for a result, so the caller receives this activity's outcome under
     * requestCode; a null or empty urlpath silently starts nothing.
     */
    public static void toStartActivity(Activity activity, String title, String urlpath, int requestCode) {
        if (!TextUtils.isEmpty(urlpath)) { //不允许不传URL
            Intent intent = new Intent(activity, MustBuyWebActivity.class);
            intent.putExtra("title", title);
            intent.putExtra("urlpath", urlpath);
            activity.startActivityForResult(intent, requestCode);
        }
    }

    @Override
    public void setContentView(int resId) {
        // This layout is inflated whatever id is passed, so the refresh layout field is set as
        // soon as any setContentView(int) call reaches this method.
        super.setContentView(R.layout.activity_must_buy_web);
        mSuperSwipeRefreshLayout = (SuperSwipeRefreshLayout) findViewById(R.id.mSuperSwipeRefreshLayout);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(this.getClass().getName());
        super.onCreate(savedInstanceState);
        // initViewEvents uses mSuperSwipeRefreshLayout without a null check, so setContentView
        // must already have run by this point.
        initViewEvents();
        ActivityInfo.endTraceActivity(this.getClass().getName());
    }

    @Override
    protected void onResume() {
        ActivityInfo.resumeActivity(MustBuyWebActivity.this.getClass().getName(), MustBuyWebActivity.this.getClass().getName());
        super.onResume();
        if (mSuperSwipeRefreshLayout != null) mSuperSwipeRefreshLayout.setRefreshing(false, 1);
        ActivityInfo.endResumeTrace(MustBuyWebActivity.this.getClass().getName());
    }

    /**
     * 重写父类关闭方法
     */
    @Override
    protected void doSomething() {
        super.doSomething();
        tv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When isBackToClose equals 1, the close button calls destoryView; otherwise it
                // calls doCloseEvent.
                if (isBackToClose == 1) {
                    destoryView();
                } else {
                    doCloseEvent();
                }
            }
        });
    }

    private void initViewEvents() {

        mSuperSwipeRefreshLayout.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                // Pulling down reloads the current page; MustBuyViewClient.onPageFinished stops
                // the spinner afterwards.
                if (mWebView != null) mWebView.reload();
            }

            @Override
            public void onPullEnable(boolean enable) {

            }

            @Override
            public void onPullDistance(int distance) {

            }
        });
    }

    @Override
    public MMWebViewClient getMMWebViewClient() {
        // A new client instance is created on every call.
        return new MustBuyViewClient();
    }

    private class MustBuyViewClient extends MMWebActivity.MMWebViewClient {

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            if (mSuperSwipeRefreshLayout != null) mSuperSwipeRefreshLayout.setRefreshing(false, 1);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean isBackToOperation = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back moves through the web history using the parent's handling; on the first page it
            // opens the close dialog and returns true, which consumes the key so the activity
            // stays open.
            if (mWebView.canGoBack()) {
                isBackToOperation = super.onKeyDown(keyCode, event);
            } else {
                showCloseDialog();
            }
        } else {
            isBackToOperation = super.onKeyDown(keyCode, event);
        }
        return isBackToOperation;
    }

    @Override
    public void finish() {
        super.finish();
        ActivityInfo.finishActivity(this.getClass().getName());
    }

    @Override
    public void onPause() {
        ActivityInfo.pauseActivity(MustBuyWebActivity.this.getClass().getName());
        super.onPause();
    }

    @Override
    public void onStart() {
        ActivityInfo.onStartTrace(this.getClass().getSimpleName());
        super.onStart();
        ActivityInfo.endStartTrace(this.getClass().getSimpleName());
    }

    @Override
    public void onStop() {
        super.onStop();
        ActivityInfo.stopActivity();
    }
}
