/*
 * Collects share data from a web page and opens the native share popup. Both load methods inject
 * script that calls the page's Mama.getShare with the name of this bridge's share callback; if
 * that throws, share("") is called instead. share switches to the main thread, hides or shows the
 * share button, and passes JSON to jsShare. jsShare fills empty fields from a default chosen by
 * page URL and keeps the result in myShare. shareInterval later hands myShare, or defaultShare
 * when there is none, to ShareHelper and shows the popup.
 */
package cn.albevex.activity.web.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;

import cn.albevex.util.MMApplication;
import cn.albevex.util.ShareHelper;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.tencent.smtt.sdk.WebView;

import java.io.Serializable;

/**
 * JS 对分享接口的实现
 */
public class JsShareInterface {
    private static final String JS_OBJECT = "JsShareInterface";
    ShareHelper shareUtil;

    protected Share defaultShare;

    /**
     * Null means no page share is known, and shareInterval then uses defaultShare.
     */
    protected Share myShare;
    protected boolean isShowShare;
    protected View shareTv;
    protected Handler handler;
    protected View imageView;
    protected Context context;
    protected String shareType;//分享来源

    public JsShareInterface(Context context, @NonNull Share defaultShare, @NonNull View imageView, String shareType) {
        this.context = context;
        this.defaultShare = defaultShare;
        this.imageView = imageView;
        this.shareType = shareType;
        // The context is cast to Activity, so any other context throws ClassCastException here.
        shareUtil = new ShareHelper((Activity) context, imageView);
    }

    /**
     * Builds a new share from app string resources with an empty image, so each call returns a
     * separate object.
     */
    public static Share getDefaultShare() {
        Share share = new Share();
        share.mshareTitle = MMApplication.getAppContext().getString(2131624171);
        share.mshareUrl = MMApplication.getAppContext().getResources().getString(2131624172);
        share.mshareDesc = MMApplication.getAppContext().getResources().getString(2131624170);
        share.mshareImage =  "";
        return share;
    }

    private void isShowShareBtn() {
        // The button is hidden only when no share is known; a null view is skipped in both
        // branches.
        if (!isShowShare && shareTv != null) {
            shareTv.setVisibility(View.GONE);
        } else {
            if (shareTv != null) {
                shareTv.setVisibility(View.VISIBLE);
            }
        }

    }

    public void add(WebView webView) {
        webView.addJavascriptInterface(this, JS_OBJECT);
    }

    /**
     * Like getDefaultShare, but the image also comes from a string resource.
     */
    public Share getDefaultShare1() {
        Share share = new Share();
        share.mshareTitle = MMApplication.getAppContext().getResources().getString(2131624114);
        share.mshareUrl = MMApplication.getAppContext().getResources().getString(2131624115);
        share.mshareDesc = MMApplication.getAppContext().getResources().getString(2131624112);
        share.mshareImage = MMApplication.getAppContext().getResources().getString(2131624113);
        return share;
    }

    protected void jsShare(String result) {
        Gson gson = new Gson();
        Share share = null;
        try {
            share = gson.fromJson(result, Share.class);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }

        // Null covers both a syntax error and JSON that Gson maps to nothing; the button is then
        // hidden and myShare is left as it was.
        if (share == null) {
            isShowShare = false;
            isShowShareBtn();
            return;
        } else {
            isShowShare = true;
            isShowShareBtn();
        }

        //根据页面地址选择默认分享，缺少的字段从默认分享补全
        if (Url != null && Url.contains("share-partner.example")) {
            defaultShare = getDefaultShare1();
        } else {
            defaultShare = getDefaultShare();
        }

        if (TextUtils.isEmpty(share.mshareTitle)) {
            share.mshareTitle = defaultShare.mshareTitle;
        }

        // The filter runs before the empty check, so a subclass returning "" falls back to the
        // default URL.
        share.mshareUrl = filter(share.mshareUrl);
        if (TextUtils.isEmpty(share.mshareUrl)) {
            share.mshareUrl = defaultShare.mshareUrl;
        }

        // The description is only null-checked, so an empty description stays empty and is not
        // taken from the default.
        if (share.mshareDesc == null) {
            share.mshareDesc = "";
        }

        if (TextUtils.isEmpty(share.mshareImage)) {
            share.mshareImage = defaultShare.mshareImage;
        }

        myShare = share;
    }

    public void load(WebView webView, View view) {
        if (view != null) {
            shareTv = view;
        }
        // If Mama is undefined or getShare throws, the catch calls share with an empty string,
        // which hides the button.
        webView.loadUrl(new StringBuilder().append("javascript:(")
                .append("function(){\n" +
                        "\ttry{\n" +
                        "\t   Mama.getShare('window.JsShareInterface.share')" +
                        "\t} catch (e){\n" +
                        "\t\twindow.JsShareInterface.share(\"\");\n" +
                        "\t}\n" +
                        "}")
                .append(")()").toString());
    }

    /**
     * 如果子类修改分享地址，需要重写该方法，否则无法完美替换
     */
    protected String filter(String result) {
        return result;
    }

    public void setDefaultShareUrl(@NonNull String mshareUrl) {
        // jsShare replaces defaultShare, so a URL set here holds only until the next page share is
        // parsed.
        defaultShare.mshareUrl = mshareUrl;
    }

    public void setShareUrl(String mshareUrl, String mshareImage, String mshareDesc, String mshareTitle) {
        // All four fields are overwritten as given, nulls included, with no fallback to the
        // default.
        if (myShare == null) {
            myShare = new Share();
        }
        this.myShare.mshareTitle = mshareTitle;
        this.myShare.mshareDesc = mshareDesc;
        this.myShare.mshareUrl = mshareUrl;
        this.myShare.mshareImage = mshareImage;
    }

    @JavascriptInterface
    public void share(final String result) {
        // The handler is created lazily on the main looper because the button visibility is
        // changed inside the posted runnable.
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }

        handler.post(new Runnable() {
            @Override
            public void run() {
                // An empty result or the literal text "undefined" means the page offers no share:
                // myShare is cleared and the button hidden.
                if (TextUtils.isEmpty(result) || "undefined".equals(result)) {
                    isShowShare = false;
                    myShare = null;
                    isShowShareBtn();
                } else {
                    jsShare(result);
                }
            }
        });
    }

    public void shareInterval() {
        // The fourth argument is always an empty string, and shareType tells ShareHelper where the
        // share came from.
        if (myShare == null) {
            shareUtil.setShareContent(defaultShare.mshareTitle, defaultShare.mshareDesc, defaultShare.mshareUrl, "", shareType, defaultShare.mshareImage);
        } else {
            shareUtil.setShareContent(myShare.mshareTitle, myShare.mshareDesc, myShare.mshareUrl, "", shareType, myShare.mshareImage);
        }
        shareUtil.showPopup();
    }

    public void load(String url, WebView webView, View view) {
        // Stored so that a later jsShare can pick the default by page address.
        Url = url;
        if (view != null) {
            shareTv = view;
        }
        webView.loadUrl(new StringBuilder().append("javascript:(")
                .append("function(){\n" +
                        "\ttry{\n" +
                        "\t   Mama.getShare('window.JsShareInterface.share')" +
                        "\t} catch (e){\n" +
                        "\t\twindow.JsShareInterface.share(\"\");\n" +
                        "\t}\n" +
                        "}")
                .append(")()").toString());
    }

    private String Url;

    /**
     * Public fields whose names are the JSON keys Gson reads from the page.
     */
    public static class Share implements Serializable {
        public String mshareTitle;
        public String mshareDesc;
        public String mshareUrl;
        public String mshareImage;
    }
}
