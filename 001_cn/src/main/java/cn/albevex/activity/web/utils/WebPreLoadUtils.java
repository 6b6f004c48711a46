/*
 * Warms up a web view by loading one preheating page, and destroys the view as soon as that page
 * finishes. The Builder makes the instance and its view, init() starts the load, and create()
 * hands back the instance. The view belongs to this object until onDestory clears it.
 */
package cn.albevex.activity.web.utils;

import android.content.Context;

import cn.albevex.activity.web.view.MMX5WebView;

import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * 描述 webView提前加载数据
 */
public class WebPreLoadUtils {

    /**
     * Set to null once the page has finished and the view has been destroyed.
     */
    private MMX5WebView x5WebView;

    private static final String WEB_H5_DATA_URL = "https://static-files.example/other/preheating.html?t=";


    public WebPreLoadUtils(Context context){
        initWebView(context);
    }

    /**
     *  webView配置
     * @param context
     */
    private void initWebView(Context context) {
        x5WebView = new MMX5WebView(context);
        x5WebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (x5WebView != null) {
                    // The view is released right after the page loads, because the preload only
                    // needs the fetch to happen once.
                    onDestory();
                }
            }
        });
    }


    /**
     *  拉取H5的数据
     */
    public void initH5Data() {
        // Using the current millisecond time as the t value makes every request URL distinct, e.g.
        // ...preheating.html?t=1234.
        x5WebView.linkWebUrl(WEB_H5_DATA_URL + System.currentTimeMillis());
    }




    public static class Builder {

        private WebPreLoadUtils webPreLoadUtils;

        public Builder(Context context){
            webPreLoadUtils = new WebPreLoadUtils(context);
        }

        public WebPreLoadUtils create(){
            return webPreLoadUtils;
        }

        /**
         * Starts the page load at once, so call it before create() when the preload is wanted.
         */
        public WebPreLoadUtils.Builder init() {
            webPreLoadUtils.initH5Data();
            return this;
        }
    }


    /**
     * 销毁WevView
     */
    public void onDestory() {
        x5WebView.onDestroy();
        x5WebView = null;
    }

}
