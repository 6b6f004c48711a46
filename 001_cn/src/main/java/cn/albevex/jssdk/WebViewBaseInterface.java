/*
 * Bridges a web page and native Android code: the constructor registers this object on the given
 * view under the name "android" and builds helper utils for picture picking, preview, recording,
 * sharing, opening new pages and image saving. Page script calls the @JavascriptInterface methods,
 * and every one that reaches the BaseListener posts the call through mHandler, except
 * openMamaLogin, which calls the listener directly. The host must call setBaseListener after
 * construction so the helpers get the listener. It may also call addBottonView or addRightView,
 * and the button methods do nothing until then. Native code starts the back flow with
 * loadJsPopPreviousStep; the page's answer or the fallback comes back through webGoBackCallBack or
 * webGoBackNotDefined to onGoBackCallBack.
 */
package cn.albevex.jssdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.albevex.jssdk.bean.ButtonInfor;
import cn.albevex.jssdk.bean.GoBackCallBackBean;
import cn.albevex.jssdk.bean.IsRefresWebBean;
import cn.albevex.jssdk.bean.WebLoginMethodBean;
import cn.albevex.jssdk.listener.BaseListener;
import cn.albevex.jssdk.util.DataGsonUtil;
import cn.albevex.jssdk.util.ImageDownUtil;
import cn.albevex.jssdk.util.PictureUtil;
import cn.albevex.jssdk.util.RecorderUtil;
import cn.albevex.jssdk.util.SelectPictureUtil;
import cn.albevex.jssdk.util.WebUtil;
import cn.albevex.jssdk.util.WebViewBottomButtonUtil;
import cn.albevex.jssdk.util.WebViewOpenNewWebUtil;
import cn.albevex.jssdk.util.WebViewRightButtonUtil;
import cn.albevex.jssdk.util.WebViewShareButtonUtil;

import com.google.gson.Gson;

import lib.permission.rx.PermissionRequester;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @description：基础js方法
 */

public class WebViewBaseInterface {
    public static final String TAG = "WebViewBaseInterface";
    /**
     * Status that webGoBackNotDefined puts in its bean, so a page without the back hook is
     * reported as "continue".
     */
    public static final String STATUS_CONTINUE = "0";//继续
    public static final String STATUS_STOP = "1";//停止
    /**
     * Bridge name used with addJavascriptInterface; page script reaches this object as
     * window.android, as the fallback script in loadJsPopPreviousStep does.
     */
    private static final String JS_OBJECT = "android";
    public static final String OPT_PREV_GOBACK = "1";//执行web返回
    public static final String OPT_PREV_CLOSE = "2";//关闭软件
    PictureUtil pictureUtil;
    BaseListener baseListener;
    RecorderUtil recorderUtil;
    ImageDownUtil imageDownUtil;
    WebViewShareButtonUtil webViewShareButtonUtil;
    WebViewBottomButtonUtil webViewBottomButtonUtil;
    WebViewRightButtonUtil webViewRightButtonUtil;
    WebViewOpenNewWebUtil webViewOpenNewWebUtil;
    SelectPictureUtil selectPictureUtil;
    private View mWebView;
    private Activity mActivity;
    /**
     * All listener calls from bridge methods are posted here, since JavaScript interface methods
     * run on a WebView background thread, not the thread this handler serves.
     */
    private final Handler mHandler;
    private ImageView mBottomButton;
    PermissionRequester rxPermissions;

    /**
     * 实例化，最好传入主线程的Handler工具
     *
     * @param activity
     * @param handler
     * @param webView
     */
    public WebViewBaseInterface(Activity activity, Handler handler, View webView, PermissionRequester permissions) {
        // The fields must be set before add and initJSUtil, because initJSUtil passes mActivity,
        // mWebView and rxPermissions to the helpers.
        this.mActivity = activity;
        this.mHandler = handler;
        this.mWebView = webView;
        this.rxPermissions = permissions;
        add(webView);
        initJSUtil();
    }

    /**
     * 注册js接口
     *
     * @param webView
     */
    private void add(View webView) {
        // Only the two WebView types are handled; for any other View the object is not registered,
        // and no page can call it.
        if (webView instanceof WebView) {
            ((WebView) webView).addJavascriptInterface(this, JS_OBJECT);
        } else if (webView instanceof com.tencent.smtt.sdk.WebView) {
            ((com.tencent.smtt.sdk.WebView) webView).addJavascriptInterface(this, JS_OBJECT);
        }
    }

    /**
     * 初始化工具
     */
    private void initJSUtil() {
        // The helpers are built here before any listener exists, so setBaseListener has to pass
        // the listener on to them later.
        selectPictureUtil = new SelectPictureUtil(mActivity, mWebView, rxPermissions);
        pictureUtil = new PictureUtil(mActivity);
        webViewOpenNewWebUtil = new WebViewOpenNewWebUtil(mActivity);
        webViewShareButtonUtil = new WebViewShareButtonUtil();
        recorderUtil = new RecorderUtil(mActivity, rxPermissions);
        recorderUtil.add(mWebView);
        imageDownUtil = new ImageDownUtil(mActivity, mWebView);
    }

    /**
     * 调用Web方法执行上一步操作
     */
    public static void loadJsPopPreviousStep(View var, String opt) {
        if (var == null) return;
        // For opt "1" this builds
        // {"code":"0","msg":"","data":{"opt":"1","callback":"webGoBackCallBack"}}, naming the
        // bridge method of that name as the callback; opt is placed into the text without
        // escaping.
        String data = "{\"code\":\"0\",\"msg\":\"\",\"data\":{\"opt\":\"" + opt + "\",\"callback\":\"webGoBackCallBack\"}}";
        // If Mama.popPreviousStep is missing or throws, the catch calls webGoBackNotDefined with
        // the same opt, so native code still gets an answer.
        String method = "function(){" + "try{Mama.popPreviousStep('" + data + "')}" +
                "catch(e){window.android.webGoBackNotDefined('" + opt + "');}" + "}";
        WebUtil.load(var, "javascript:(" + method + ")()");
    }

    public void addBottonView(ImageView imageView) {
        // The listener passed is whatever baseListener holds now, and setBaseListener does not
        // update this util, so set the listener before calling this.
        webViewBottomButtonUtil = new WebViewBottomButtonUtil(mActivity);
        webViewBottomButtonUtil.setBaseListener(baseListener);
        webViewBottomButtonUtil.add(mWebView, imageView);
    }

    public void addRightView(TextView oneView, TextView twoView) {
        // A new util replaces any earlier one each time this is called; like the bottom util, it
        // takes the listener held at this moment.
        webViewRightButtonUtil = new WebViewRightButtonUtil(mActivity);
        webViewRightButtonUtil.add(mActivity, mWebView, oneView, twoView);
        webViewRightButtonUtil.setBaseListener(baseListener);
    }

    /**
     * 处理选取照片返回
     */
    public void formSelectPhoto(int requestCode, Intent data) {
        // Request code 6665 is routed to the camera result and 6666 to the album result; any other
        // code is ignored.
        if (6665 == requestCode) {
            fromCamera(data);
        } else if (6666 == requestCode) {
            fromAlbum(data);
        }
    }

    /**
     * 相册返回图片
     */
    public void fromAlbum(Intent data) {
        selectPictureUtil.fromAlbum(data);
    }

    /**
     * 相机返回图片
     */
    public void fromCamera(Intent data) {
        selectPictureUtil.fromCamera(data);
    }

    /**
     * 获取按钮信息
     *
     * @return
     */
    public ButtonInfor getShareButtonInfor() {
        // Returns null until addBottonView has created the bottom button util.
        if (webViewBottomButtonUtil != null) {
            return webViewBottomButtonUtil.getShareButtonInfor();
        }
        return null;
    }

    /**************************** js交互方法 ***********************************/

    //检测 app 是否安装
    @JavascriptInterface
    public void isInstalledApp(String optionStr) {
        // Without a listener the call is dropped and the page gets no reply from this method.
        if (baseListener != null) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    baseListener.isInstalledApp(mActivity, optionStr, mWebView);
                }
            });
        }
    }

    //是否开启下拉刷新
    @JavascriptInterface
    public void isOpenDragRefresh(final String result) {
        // An empty or null result returns before any parsing; parsing happens later, on the
        // handler's thread.
        if (TextUtils.isEmpty(result)) return;
        if (baseListener != null) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    IsRefresWebBean loadJsRefresh = DataGsonUtil.loadJsRefresh(result);
                    baseListener.isOpenDragRefresh(loadJsRefresh);
                }
            });
        }
    }

    //设置底部按钮信息
    @JavascriptInterface
    public void navBottomButtonInfo(final String data) {
        // Runs on the bridge thread without posting, and does nothing until addBottonView has been
        // called.
        if (webViewBottomButtonUtil != null) {
            webViewBottomButtonUtil.navBottomButtonInfo(data);
        }
    }

    //设置导航右侧第一个按钮信息
    @JavascriptInterface
    public void navRightButtonInfo(final String data) {
        // Does nothing until addRightView has created the right button util; navRightButtonInfo1
        // below has the same rule.
        if (webViewRightButtonUtil != null) {
            webViewRightButtonUtil.navRightButtonInfo(data);
        }
    }

    //设置导航右侧第二个按钮信息
    @JavascriptInterface
    public void navRightButtonInfo1(final String data) {
        if (webViewRightButtonUtil != null) {
            webViewRightButtonUtil.navRightButtonInfo1(data);
        }
    }

    //检查当前网络状态
    @JavascriptInterface
    public void networkStatus(final String optionStr) {
        if (baseListener != null) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    baseListener.networkStatus(mActivity, optionStr, mWebView);
                }
            });

        }
    }

    //销毁方法
    public void onDestory() {
        if (recorderUtil != null) {
            // Sends the recorder util a fixed command whose receiveJS names
            // window.manulStopAppRecord, the same entry point page script uses for
            // openRecorderPlatform.
            recorderUtil.openRecorderPlatform("{\"status\":\"99\",\"receiveJS\":\"window.manulStopAppRecord\",\"code\":0}");
        }
    }


    //通知本地图片被点击并且要求开始预览
    @JavascriptInterface
    public void onImageClick(int index) {
        // pictureUtil is always built in the constructor, so this needs no null check.
        pictureUtil.onImageClick(index);
    }

    //阿里电商 - 打开购物车页面
    @JavascriptInterface
    public void openAliCartPage() {
        if (baseListener != null) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    baseListener.openAliCartPage();
                }
            });
        }
    }

    //阿里电商 - 打开商品详情页面
    @JavascriptInterface
    public void openAliDetailPage(final String data) {
        if (baseListener != null) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    // The page's JSON is parsed inside the posted task, so any parse work runs on
                    // the handler's thread; the three other openAli methods follow the same
                    // pattern.
                    baseListener.openAliDetailPage(DataGsonUtil.loadJsAliBCBean(data));

                }
            });
        }
    }

    //阿里电商 - 打开订单列表页
    @JavascriptInterface
    public void openAliOrderPage(final String data) {
        if (baseListener != null) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    baseListener.openAliOrderPage(DataGsonUtil.loadJsAliBCBean(data));
                }
            });
        }
    }

    //阿里电商 - 打开店铺页面
    @JavascriptInterface
    public void openAliShopPage(final String data) {
        if (baseListener != null) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    baseListener.openAliShopPage(DataGsonUtil.loadJsAliBCBean(data));
                }
            });
        }
    }

    //阿里电商 - 打开链接
    @JavascriptInterface
    public void openAliUrlPage(final String data) {
        if (baseListener != null) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    baseListener.openAliUrlPage(DataGsonUtil.loadJsAliBCBean(data));
                }
            });
        }
    }


    //打开指定 app
    @JavascriptInterface
    public void openInstalledApp(final String optionStr) {
        if (baseListener != null) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    baseListener.openinstalledApp(mActivity, optionStr);
                }
            });
        }
    }

    /**
     * 登录开启jS
     */
    @JavascriptInterface
    public void openMamaLogin(final String data) {
        WebLoginMethodBean webLoginMethodBean;
        try {
            // A Gson parse failure ends the call silently, and the listener is not told.
            webLoginMethodBean = new Gson().fromJson(data, WebLoginMethodBean.class);
        } catch (Exception e) {
            return;
        }
        // Unlike the other listener calls, this runs on the bridge thread rather than through
        // mHandler.
        if (baseListener != null)
            baseListener.openMamaLogin(webLoginMethodBean);
    }


    //打开原生图片浏览
    @JavascriptInterface
    public void openNativeGallary(final String data) {
        pictureUtil.openNativeGallary(data);
    }

    //打开新的webview
    @JavascriptInterface
    public void openNewWeb(String data) {
        // Delegates directly without posting; the util gets the listener only through
        // setBaseListener.
        webViewOpenNewWebUtil.openNewWeb(data);
    }

    //通知原生打开图片库选择图片
    @JavascriptInterface
    public void openPicturePlatform(String data) {
        selectPictureUtil.openPicturePlatform(data);
    }


    /**
     * 打开-录音
     */
    @JavascriptInterface
    public void openRecorderPlatform(String data) {
        // Both page requests and onDestory go through this one entry point on the recorder util.
        recorderUtil.openRecorderPlatform(data);
    }

    //通知native打开分享平台
    @JavascriptInterface
    public void openSharePlatform(final String data) {
        // webViewShareButtonUtil is built in initJSUtil, so this check only fails if the field is
        // reassigned to null.
        if (webViewShareButtonUtil != null) {
            webViewShareButtonUtil.openSharePlatform(data);
        }
    }

    //保存图片到相册
    @JavascriptInterface
    public void saveImage(String data) {
        if (imageDownUtil != null) {
            imageDownUtil.saveImage(data);
        }
    }

    /**
     * 集成接口
     */
    public void setBaseListener(BaseListener baseListener) {
        // It must be called after the constructor, because it calls into pictureUtil,
        // webViewOpenNewWebUtil and webViewShareButtonUtil, which initJSUtil creates.
        this.baseListener = baseListener;
        pictureUtil.setListener(baseListener);
        webViewOpenNewWebUtil.setListener(baseListener);
        webViewShareButtonUtil.setBaseListener(baseListener);
    }


    //webview页面通知原生页面进行图片预览
    @JavascriptInterface
    public void setImageList(String data) {
        pictureUtil.setImageList(data);
    }

    /**
     * 登录回调，仅打印日志
     */
    @JavascriptInterface
    public void userMamaLoginCallBack(String data) {
        // The data is only logged, at error level, and nothing else is done with it.
        Log.e(TAG, "userMamaLoginCallBack" + data);
    }

    //震动一次
    @JavascriptInterface
    public void vibrate() {
        if (baseListener != null) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    baseListener.vibrate(mActivity);
                }
            });
        }
    }

    @JavascriptInterface
    public void webGoBackCallBack(final String json) {
        // Empty input and a missing listener are both filtered before posting, so the posted task
        // needs no further checks.
        if (baseListener != null && !TextUtils.isEmpty(json)) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        JSONObject jsonObject = new JSONObject(json);
                        // The outer JSON is parsed first and its "data" member is read as a string
                        // before Gson maps it; optString yields an empty string when "data" is
                        // absent.
                        GoBackCallBackBean bean = new Gson().fromJson(jsonObject.optString("data"), GoBackCallBackBean.class);
                        baseListener.onGoBackCallBack(bean);
                    } catch (JSONException e) {
                        // A malformed outer JSON is logged and the listener is not called, so
                        // native code waits with no callback.
                        e.printStackTrace();
                        return;
                    }
                }
            });
        }
    }

    //调用js的上一页方法， 方法未定义
    @JavascriptInterface
    public void webGoBackNotDefined(String opt) {
        if (baseListener != null) {
            // The bean is built on the bridge thread with STATUS_CONTINUE and the caller's opt,
            // then handed to the same onGoBackCallBack used for real page answers.
            final GoBackCallBackBean bean = new GoBackCallBackBean();
            bean.setStatus(STATUS_CONTINUE);
            bean.setOpt(opt);
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    baseListener.onGoBackCallBack(bean);
                }
            });
        }
    }

    //web页面返回原生
    @JavascriptInterface
    public void webViewFinish() {
        // Forwards the page's request to leave the web page; whether the activity closes is up to
        // the listener.
        if (baseListener != null) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    baseListener.onWebFinishClick();
                }
            });
        }
    }

    //点击左侧返回按钮
    @JavascriptInterface
    public void webViewGoBack() {
        // Only notifies the listener; going back in the page history, if any, is left to the
        // listener.
        if (baseListener != null) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    baseListener.onWebGoBackClick();
                }
            });
        }
    }
}
