/*
 * Lets a WebView page supply share content and opens the native share popup with it. After add
 * registers this object as window.mmq, load injects script that asks the page for its share data
 * through Mama.getShare. If that call throws, the script calls share with an empty string instead.
 * share moves to the main thread, then either parses the JSON into myShare with defaults filled
 * in, or clears it; both paths update the share button's visibility. shareInterval later shows the
 * popup using myShare, or defaultShare when no page data was received.
 */
package cn.albevex.activity.web.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import cn.albevex.util.ShareHelper;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.Serializable;

/**
 * JS 调用Android分享接口
 *
 */
public class JsShareInterface {

    protected Context context;
    protected Share defaultShare;
    protected View shareTv;
    protected View imageView;
    protected Share myShare;
    protected boolean isShowShare;
    protected Handler handler;
    protected String shareType;
    private static final String JS_OBJECT = "mmq";

    public static class Share implements Serializable {
        //分享时候的标题
        public String mshareTitle;
        //分享时候的描述
        public String mshareDesc;
        //分享时候的链接
        public String mshareUrl;
        //分享时候的图标链接
        public String mshareImage;
    }

    ShareHelper shareUtil;

    /**
     * 构造方法
     * <p/>
     * 需要传入上下文环境（须为Activity）、一个默认的分享实例、分享弹窗所用的View及分享类型
     */

    public JsShareInterface(Context context, Share myShare, View imageView, String shareType) {
        this.context = context;
        this.defaultShare = myShare;
        this.imageView = imageView;
        this.shareType = shareType;
        // The context is cast to Activity here, so passing any other Context fails with a
        // ClassCastException at construction.
        shareUtil = new ShareHelper((Activity) context, imageView);
    }

    /**
     * 向webview中加入Android接口
     */
    public void add(WebView view) {
        view.addJavascriptInterface(this, JS_OBJECT);
    }

    /**
     * WebView页面加载完成后，需要从中取出分享信息,如果页面中不存在分享信息，且传入了按钮，按钮会被隐藏,否则按钮显示
     */
    public void load(WebView view, View shareTv) {
        // A null button keeps whatever view an earlier load call stored.
        if (shareTv != null) {
            this.shareTv = shareTv;
        }
        //用于获取分享信息的JS代码
        view.loadUrl("javascript:(" + "function(){\n"
                + "\ttry{\n"
                + "\t            Mama.getShare('window." + JS_OBJECT + ".share')"
                + "\t}catch (e){\n"
                + "\t\t"
                + "window." + JS_OBJECT + ".share(\"\");" + "\n\t" + "}\n" + "}" + ")()");
    }

    /**
     * 用于JS调用的分享内容信息
     */
    @JavascriptInterface
    public void share(final String postData) {
        // JavaScript-interface calls arrive on a WebView background thread, so the work is posted
        // to the main looper before any view is touched. The handler is created lazily on the
        // first call.
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                // The literal string "undefined" is handled like empty input: the button is hidden
                // and earlier share data is dropped.
                if (!TextUtils.isEmpty(postData) && !"undefined".equals(postData)) {
                    jsShare(postData);
                } else {
                    isShowShare = false;
                    myShare = null;
                    isShowShareBtn();
                }
            }
        });
    }

    protected void jsShare(String postData) {
        Gson gson = new Gson();
        Share result = null;
        try {
            result = gson.fromJson(postData, Share.class);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        // When parsing fails or the JSON is null, result stays null and myShare keeps its previous
        // value, whereas empty input clears it.
        if (result == null) {
            isShowShare = false;
            isShowShareBtn();
        } else {
            isShowShare = true;
            isShowShareBtn();
            // Missing fields fall back to defaultShare. For example, {"mshareUrl":"x"} gets the
            // default title and image, keeps url x after filter, and gets an empty description.
            if (TextUtils.isEmpty(result.mshareTitle))
                result.mshareTitle = defaultShare.mshareTitle;
            result.mshareUrl = filter(result.mshareUrl);
            if (TextUtils.isEmpty(result.mshareUrl))
                result.mshareUrl = defaultShare.mshareUrl;
            if (result.mshareDesc == null)
                result.mshareDesc = "";
            if (TextUtils.isEmpty(result.mshareImage))
                result.mshareImage = defaultShare.mshareImage;
            myShare = result;
        }
    }

    final void isShowShareBtn() {
        // With no button there is nothing to change. Otherwise the button is visible exactly when
        // isShowShare is true, and is hidden with INVISIBLE so the layout keeps its space.
        if (isShowShare || shareTv == null) {
            if (shareTv != null)
                shareTv.setVisibility(View.VISIBLE);
        } else {
            shareTv.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Returns the URL unchanged. Subclasses can override it to rewrite page-supplied URLs before
     * the empty check falls back to the default URL.
     */
    protected String filter(String shareUrl) {
        return shareUrl;
    }

    /**
     * 此方法会自动出现分享弹窗，不做任何判断
     */
    public void shareInterval() {
        // myShare is set only by a successful parse in jsShare. So before any page data arrives,
        // or after empty input, the default content is shared.
        if (myShare == null) {
            shareUtil.setShareData(defaultShare.mshareTitle, defaultShare.mshareDesc, defaultShare.mshareUrl, "", shareType, defaultShare.mshareImage);
        } else {
            shareUtil.setShareData(myShare.mshareTitle, myShare.mshareDesc, myShare.mshareUrl, "", shareType, myShare.mshareImage);
        }
        shareUtil.showPopup();
    }

    public void setDefaultShareUrl(String url) {
        // This changes the defaultShare instance passed to the constructor, so the caller's object
        // sees the new URL too.
        this.defaultShare.mshareUrl = url;
    }
}
