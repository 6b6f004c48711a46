/*
 * Sends the current share content to WeChat, QQ, Qzone or Weibo and reports the outcomes. WeChat
 * shares go through loadImageAndShare, which recreates the static wxApi, loads a thumbnail with
 * Glide and then calls dispatchShare. There the scene number picks a webpage, image, music, video
 * or mini-program message. QQ and Qzone go through QqShare, post ShareStatusBean results on the
 * "share_back" EventBus topic and request credit through recordShareAction; Weibo starts
 * WeiboShareActivity for a result. Callers set content with setShareContent, then
 * setStatisticsKey, setMiniProgramInfo and setMediaUrl as needed, before any share call, and set
 * the action callback and forum ids before submitAnonymous.
 */
package cn.albevex.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import cn.albevex.activity.R;
import cn.albevex.activity.web.utils.ShareUmengUtil;
import cn.albevex.bean.ShareContentWebpage;
import cn.albevex.bean.ShareStatusBean;
import cn.albevex.http.RequestManager2;
import cn.albevex.http.request.BaseGsonRequest;
import cn.albevex.http.request.MMResponseRequest;
import cn.albevex.http.response.ErrorMsg;
import cn.albevex.http.response.MMResponse;
import cn.albevex.jssdk.bean.Ext;
import cn.albevex.util.preference.UserInfoUtil;
import cn.albevex.util.sina.WeiboShareActivity;
import cn.albevex.view.ShareRecycleViewPopupWindow;

import app.util.ImageUtils;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXMusicObject;
import com.tencent.mm.opensdk.modelmsg.WXVideoObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.sso.SinaSsoHandler;

import java.util.HashMap;
import java.util.Map;

import org.simple.eventbus.EventBus;

/**
 * Builds WeChat, QQ, Qzone and Weibo shares from fields set by the setters. Share methods read and
 * sometimes overwrite those fields (summary), so one helper's later shares see what earlier
 * ones left behind.
 */
public class ShareHelper {

    Activity activity;
    View anchorView;
    String title;
    /**
     * Stored as plain text by setShareContent. shareWebpage rewrites this field in place (calendar
     * summary, tag stripping, 100-char cut), so later shares from the same helper read the trimmed
     * value.
     */
    private String summary;
    private String url;
    private String sourceType;
    /**
     * Read from a string resource by the constructors that build a popup; the activity-only
     * constructor leaves it null.
     */
    private String appTitle;
    private String qzoneText;
    private String mediaUrl;
    String imageUrl;
    /**
     * Compared with sourceType in launchWeiboShare, shareToQzone and shareWebpage (shareToQQ uses
     * the same literal) to choose the appTitle-prefixed wording.
     */
    public final String mustBuyShareTag = "must_buy_share";
    /**
     * Static and replaced by every loadImageAndShare call. shareWebpage, shareMusic, shareVideo
     * and shareMiniProgram send through it, and they are reached only via dispatchShare from that
     * method, so it is set before they run.
     */
    private static IWXAPI wxApi;
    /**
     * Tracks setFinishListener and clearFinishListener separately from the listener reference;
     * isFinishListenerSet reports it.
     */
    private boolean hasFinishListener;
    private FinishListener finishListener;
    private ToggleListener toggleListener;
    private DismissListener dismissListener;
    private boolean anonymousMode;
    private String forumId;
    private String topicId;
    private String siteId;
    private ActionCallback actionCallback;
    /**
     * Only written by markBusy and resetBusy and read by isBusy; no share path here checks it.
     */
    private boolean busy;
    /**
     * Selects the title, summary and image rules. "1" to "5" are handled in shareToQQ, "4" adds
     * the calendar strings and city, and "5" skips credit. setMiniProgramInfo overwrites it too.
     */
    private String styleType;
    private ShareRecycleViewPopupWindow popupWindow;
    private ShareHost host;
    /**
     * Reset to "" by setShareContent, so a key set before that call is lost.
     */
    private String statisticsKey;
    /** 小程序所需参数 **/
    private String miniWebpageUrl;
    private String miniUserName;
    private String miniPath;
    private String miniTitle;
    private String miniDescription;
    private String cityName;
    private String cacheKey;
    private final String appKey = "example_app";
    /**
     * Static, so it holds whichever value the last WeChat share from any instance wrote: 1 from
     * shareToWechat, 2 from shareToWechatCircle.
     */
    public static int shareType;//1:微信好友；2:微信朋友圈
    /** The other copy's login-share listeners, handed to the popups that DelayedShareTask shows. */
    ScorePopup.ScoreListener sinaLoginCallback = new SinaLoginCallback(this);
    ScorePopup.ScoreListener qqLoginCallback = new QqLoginCallback(this);
    QqShareManager.BoolCallback qqShareListener = new QqShareResultListener(this);

    public interface DismissListener {
        void onDismiss();
    }

    public interface ToggleListener {
        void onToggle(boolean checked);
    }

    /** Only for retryPendingShare: no popup; the anchor comes through setAnchorView. */
    public ShareHelper(Activity activity) {
        // popupWindow stays null here. setMenuOptions and setPopupType check for that; showPopup
        // and setPopupFlag do not.
        this.activity = activity;
    }

    public void setAnchorView(View anchorView) {
        this.anchorView = anchorView;
    }

    public void retryPendingShare() {
        // Runs DelayedShareTask 500 ms later on the calling thread's Looper; the no-argument
        // Handler needs a thread that has one, such as the main thread.
        new Handler().postDelayed(new DelayedShareTask(this), 500);
    }

    /** Posts the fixed describe text to Sina through the shared DensityUtil.socialService, with no image. */
    final void shareToSinaDirect() {
        // A fresh Sina SSO handler is installed on the shared config before every post.
        DensityUtil.socialService.getConfig().setSsoHandler(new SinaSsoHandler());
        DensityUtil.socialService.setShareContent(activity.getString(R.string.share_describe));
        DensityUtil.socialService.postShare(activity, SHARE_MEDIA.SINA, new SnsPostResultListener(this));
    }

    public ShareHelper(Activity activity, View anchorView) {
        this.activity = activity;
        this.anchorView = anchorView;
        appTitle = activity.getString(2131624183);
        popupWindow = new ShareRecycleViewPopupWindow(activity, this, "", null, 4);
    }

    public ShareHelper(Activity activity, View anchorView, String from) {
        this.activity = activity;
        this.anchorView = anchorView;
        appTitle = activity.getString(2131624183);
        // Example: from = "postDetail" gives popup type 5; any other value, null included, gives
        // 4.
        int type = 4;
        if ("postDetail".equals(from)) {//贴子详情页
            type = 5;
        }
        popupWindow = new ShareRecycleViewPopupWindow(activity, this, from, null, type);
        // Only this constructor and the popupType one register a ShareHost activity; with the
        // others, notifyHost does nothing.
        if (activity instanceof ShareHost) {
            host = (ShareHost) activity;
        }
    }

    public ShareHelper(Activity activity, View anchorView, String from, Ext ext) {
        this.activity = activity;
        this.anchorView = anchorView;
        appTitle = activity.getString(2131624183);
        int type = 4;
        if ("postDetail".equals(from)) {//贴子详情页
            type = 5;
        }
        // Passes ext through to the popup and, unlike the three-argument form, never sets host.
        popupWindow = new ShareRecycleViewPopupWindow(activity, this, from, ext, type);
    }

    public ShareHelper(Activity activity, View anchorView, String from, int popupType) {
        this.activity = activity;
        this.anchorView = anchorView;
        appTitle = activity.getString(2131624183);
        // The caller chooses the popup type directly instead of deriving it from from.
        popupWindow = new ShareRecycleViewPopupWindow(activity, this, from, null, popupType);
        if (activity instanceof ShareHost) {
            host = (ShareHost) activity;
        }
    }

    public interface FinishListener {
        void onFinish();
    }

    public interface ActionCallback {
        void onStart2();

        void onSuccess2();

    }

    public interface ResultCallback {
        void onResult(boolean isSuccess);
    }

    public interface ShareHost {
        void onHostClose();
    }

    /** The same as setShareContent, under the name the other copy of this class gave it. */
    public void setShareData(String title, String summary, String url, String sourceType, String styleType, String imageUrl) {
        setShareContent(title, summary, url, sourceType, styleType, imageUrl);
    }

    public void setShareContent(String title, String summary, String url, String sourceType, String styleType, String imageUrl) {
        this.title = title;
        this.summary = summary;
        this.url = url;
        this.sourceType = sourceType;
        this.styleType = styleType;
        // Clears any earlier statistics key, so setStatisticsKey must come after this call for the
        // key to reach the share statistics.
        this.statisticsKey = "";
        this.imageUrl = imageUrl;
        // Calendar style "4" caches the user's city now; shareToQQ, shareToQzone and shareWebpage
        // append it to calendar titles.
        if ("4".equals(styleType)) {
            this.cityName = UserInfoUtil.getUserInfo(activity).getCityName();
        }
        // summary is first stored raw and only replaced by its plain-text form when non-empty, so
        // a null or empty value stays as given.
        if (!StringUtil.isEmpty(summary)) {
            this.summary = StringUtil.toPlainText(summary);
        }
    }

    /**
     *
     * @param miniWebpageUrl 兼容低版本的网页链接
     * @param miniUserName 小程序原始ID
     * @param miniPath 小程序页面路径
     * @param miniTitle 小程序标题
     * @param miniDescription 小程序描述
     * @param imageUrl 小程序的缩略图
     * @param shareType 分享类型
     */
    public void setMiniProgramInfo(String miniWebpageUrl, String miniUserName, String miniPath, String miniTitle, String miniDescription, String imageUrl, String shareType) {
        this.miniWebpageUrl = miniWebpageUrl;
        this.miniUserName = miniUserName;
        this.miniPath = miniPath;
        this.miniTitle = miniTitle;
        // Overwrites the imageUrl and styleType from setShareContent; this imageUrl becomes the
        // thumbnail that loadImageAndShare loads.
        this.imageUrl = imageUrl;
        this.styleType = shareType;
        // A null or empty description leaves miniDescription at its earlier value instead of
        // clearing it.
        if (!StringUtil.isEmpty(miniDescription)) {
            this.miniDescription = StringUtil.toPlainText(miniDescription);
        }
    }

    public void setMediaUrl(String mediaUrl) {
        this.mediaUrl = mediaUrl;
    }

    public void setMenuOptions(boolean qq, boolean wechatQuan, boolean wechat, boolean qzone, boolean weibo, boolean copyLink) {
        if (popupWindow != null) {
            // Forwards the six channel flags to the popup; the call is ignored when the helper was
            // built without one.
            popupWindow.initShareItems(qq, wechatQuan, wechat, qzone, weibo, copyLink);
        }
    }

    public void setPopupType(int type) {
        if (popupWindow != null) {
            popupWindow.setFromType(type);
        }
    }

    public void setAnonymousMode(boolean anonymousMode) {
        this.anonymousMode = anonymousMode;
    }

    /**
     * 统计相关
     */
    public void setStatisticsKey(String statisticsKey) {
        this.statisticsKey = statisticsKey;
    }

    public void submitAnonymous(final ResultCallback callback) {
        // actionCallback must be set through setActionCallback before this call; onStart2 fires
        // before the request is even queued.
        actionCallback.onStart2();
        EventUtil.onEvent(activity, "detail_anonymous");
        Map<String, Object> params = new HashMap<>();
        // fid, tid and siteid come from setForumInfo and stay null if it was never called.
        params.put("uid", UserInfoUtil.getUserInfo(activity).getUid());
        params.put("fid", forumId);
        params.put("tid", topicId);
        params.put("siteid", siteId);

        BaseGsonRequest<MMResponse> request = new MMResponseRequest<MMResponse>(true, ApiUrls.anonymousThreadUrl, MMResponse.class) {

            @Override
            protected void onError(@Nullable ErrorMsg errorMsg, @NonNull MMResponse code) {
                super.onError(errorMsg, code);
                callback.onResult(false);
            }

            @Override
            protected void onFailure(VolleyError error) {
                super.onFailure(error);
                callback.onResult(false);
            }

            @Override
            protected void onSuccess(@NonNull MMResponse mmResponse) {
                super.onSuccess(mmResponse);
                // Only response code "0" reports true, calls onSuccess2 and toasts the server
                // message.
                if (mmResponse.code != null && "0".equals(mmResponse.code)) {
                    callback.onResult(true);
                    actionCallback.onSuccess2();
                    ToastUtil.show(mmResponse.msg);
                }

            }
        };
        request.setNewAPIRule(true);
        request.setPostParams(params);
        // Queued through RequestManager2 under this helper's getCacheKey() value.
        addRequest(activity, request);
    }

    private void addRequest(Context context, Request request) {
        RequestManager2.getInstance(context).add(request, getCacheKey());
    }

    protected Object getCacheKey() {
        // Built once from hashCode() and reused, e.g. a hash of 12345678 gives the key "12345678"
        // for every request from this helper.
        if (cacheKey == null) {
            cacheKey = String.valueOf(hashCode());
        }
        return cacheKey;
    }

    public void shareSavedImage(final int scene) {
        // Downloads imageUrl to a local file, then shares that file by scene: 1 WeChat chat, 2
        // Moments, 3 Weibo, 4 QQ. Other scene values only skip sharing.
        BitmapUtils.downloadImage(imageUrl, path -> {
            // An empty path means the download gave no file; the user then sees the save-failed
            // toast instead of a share.
            if (!TextUtils.isEmpty(path)) {
                switch (scene) {
                    case 1://微信
                        EventUtil.onEvent(activity, "clendarshare_wechat");
                        shareImageToWechat(ImageUtils.loadCompressedBitmap(path), true);
                        break;
                    case 2://微信朋友圈
                        EventUtil.onEvent(activity, "clendarshare_circle");
                        shareImageToWechat(ImageUtils.loadCompressedBitmap(path), false);
                        break;
                    case 4://qq
                        EventUtil.onEvent(activity, "clendarshare_QQ");
                        if (TextUtils.isEmpty(path)) {
                            ToastUtil.show("分享失败");
                        } else {
                            shareImageToQQ(path, activity);
                        }
                        break;
                    case 3://微博
                        EventUtil.onEvent(activity, "clendarshare_weibo");
                        if (TextUtils.isEmpty(path)) {
                            ToastUtil.show("分享失败");
                        } else {
                            startWeiboShare(activity, path, title);
                        }
                        break;
                }
            } else {
                Toast.makeText(activity, "保存失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    public static void shareImageToWechat(Bitmap bitmap, boolean scene) {
        IWXAPI msgApi;
        // Builds its own API object instead of using wxApi, so it works without loadImageAndShare
        // having run.
        msgApi = WXAPIFactory.createWXAPI(MMApplication.getAppContext(), MMApplication.getAppContext().getString(R.string.wechat_app_id));
        if (!msgApi.isWXAppInstalled()) {
            ToastUtil.show("你还没有安装微信");
            return;
        }
        WXImageObject imgObj = new WXImageObject(bitmap);
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imgObj;
        // The same bitmap serves as both the image and the thumbnail.
        msg.thumbData = BitmapUtils.bitmapToBytes(bitmap, false);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The current time in milliseconds becomes the request's transaction id.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        // true sends to a chat and false to Moments. This is the reverse of the flag in
        // shareWebpage, shareMusic and shareVideo.
        if (scene) {
            req.scene = SendMessageToWX.Req.WXSceneSession;
        } else {
            req.scene = SendMessageToWX.Req.WXSceneTimeline;
        }
        msgApi.sendReq(req);
    }

    public static void shareImageToQQ(String filePath, Activity activity) {
        // Returns silently on a null or empty path; outcomes are only shown as toasts.
        if (TextUtils.isEmpty(filePath)) return;
        Bundle params = new Bundle();
        params.putString("imageLocalUrl", filePath);
        params.putString("appName", MMApplication.getAppContext().getString(cn.albevex.jssdk.R.string.app_name));
        params.putInt("req_type", 5);
        params.putInt("cflag", 2);
        QqShare.shareToQq(activity, params, new IUiListener() {
            @Override
            public void onComplete(Object o) {
                ToastUtil.show("分享成功");

            }

            @Override
            public void onError(UiError uiError) {
                ToastUtil.show("分享失败");
            }

            @Override
            public void onCancel() {
                ToastUtil.show("取消分享");
            }

            @Override
            public void onWarning(int i) {

            }
        });
    }

    public void shareToWechatCircle(final int shareType) {
        ShareUmengUtil.setUmengStatistics(activity, ShareUmengUtil.ShareType.WEOXIN_FRIENDS, statisticsKey);
        // The static shareType records Moments (2) before the asynchronous share starts.
        ShareHelper.shareType = 2;
        EventUtil.onEvent(activity, "detail_sharetowechatquan");
        EventUtil.onEvent(activity, "set_sharetowechatquan");
        // The caller's scene picks the message kind in dispatchShare (1 webpage, 2 image, 3 music,
        // 4 video, 5 mini-program); true selects Moments.
        loadImageAndShare(shareType, url, true);
    }

    public void notifyHost() {
        if (host != null) {
            host.onHostClose();
        }
    }

    public void shareToQQ() {
        ShareUmengUtil.setUmengStatistics(activity, ShareUmengUtil.ShareType.QQ, statisticsKey);
        EventUtil.onEvent(activity, "detail_sharetoqq");
        Bundle bundle = new Bundle();
        // Title rules: must_buy_share uses appTitle; styles 1, 2, 3 and 5 use title; style 4 joins
        // the calendar title and city with "·". Any other style, null included, uses a fixed
        // app-name hashtag.
        if ("must_buy_share".equals(sourceType)) {
            bundle.putString("title", appTitle);
        } else if ("3".equals(styleType)
                || "2".equals(styleType)
                || "1".equals(styleType)) {
            bundle.putString("title", title);
        } else if ("4".equals(styleType)) {
            bundle.putString("title", activity.getString(R.string.calendar_for_share_title) + "·" + cityName);
        } else if ("5".equals(styleType)) {
            bundle.putString("title", title);
        } else {
            bundle.putString("title", "来看#" + MMApplication.getAppContext().getResources().getString(R.string.app_name) + "#");
        }
        // This chain is independent of must_buy_share. Styles 1, 3, 4 and 5 send imageUrl, while
        // style 2 and unknown styles send the fixed logo URL. Unknown styles also reuse title as
        // the summary.
        if ("1".equals(styleType)) {
            bundle.putString("summary", summary);
            bundle.putString("imageUrl", imageUrl);
        } else if ("2".equals(styleType)) {
            bundle.putString("summary", activity.getString(R.string.share_summary));
            bundle.putString("imageUrl", "https://static.example/common/app_share_logo.png");
        } else if ("3".equals(styleType)) {
            bundle.putString("summary", summary);
            bundle.putString("imageUrl", imageUrl);
        } else if ("4".equals(styleType)) {
            bundle.putString("summary", String.format(activity.getString(R.string.calendar_share_summary), title));
            bundle.putString("imageUrl", imageUrl);
        } else if ("5".equals(styleType)) {
            bundle.putString("summary", summary);
            bundle.putString("imageUrl", imageUrl);
        } else {
            bundle.putString("summary", title);
            bundle.putString("imageUrl", "https://static.example/common/app_share_logo.png");
        }
        // The same link goes out for every style.
        bundle.putString("targetUrl", url);
        bundle.putString("site", MMApplication.getAppContext().getResources().getString(R.string.app_name));
        bundle.putString("appName", MMApplication.getAppContext().getResources().getString(R.string.app_name));
        bundle.putInt("req_type", 1);
        // Only onComplete is overridden: it posts ShareStatusBean(6, 1) on "share_back" and
        // requests credit. Error and cancel are left to BaseUiListener.
        QqShare.shareToQq(activity, bundle, new QqShare.BaseUiListener() {
            @Override
            public void onComplete(Object o) {
                super.onComplete(o);
                EventBus.getDefault().post(new ShareStatusBean(6, 1), "share_back");
                recordShareAction();
            }
        });
    }

    public void shareToWeibo() {
        ShareUmengUtil.setUmengStatistics(activity, ShareUmengUtil.ShareType.WEIBO, statisticsKey);
        EventUtil.onEvent(activity, "detail_sharetosina");
        EventUtil.onEvent(activity, "set_sharetosina");
        // Unlike the WeChat paths, there is no installed-app check here; the result returns to the
        // activity under request code 4000.
        launchWeiboShare();
    }

    public void shareToWechat(final int shareType) {
        ShareUmengUtil.setUmengStatistics(activity, ShareUmengUtil.ShareType.WEIXIN, statisticsKey);
        ShareHelper.shareType = 1;
        EventUtil.onEvent(activity, "detail_sharetowechat");
        EventUtil.onEvent(activity, "set_sharetowechat");
        // For sourceType "mmq" the link gets "/v/20/" appended, e.g. url "p" becomes "p/v/20/";
        // other sources share url unchanged.
        loadImageAndShare(shareType, "mmq".equals(sourceType) ? url + "/v/20/" : url, false);
    }

    public static void startWeiboShare(Activity activity, String image, String title) {
        // Used by shareSavedImage: the title gets a fixed hashtag prefix and the local image path
        // goes in as the image, with empty link fields.
        String titleString = "#示例应用# " + title;
        Intent intent = new Intent(activity, WeiboShareActivity.class);
        intent.putExtra("shareContent", new ShareContentWebpage(titleString, "", "", image));
        // Uses the same request code 4000 as launchWeiboShare.
        activity.startActivityForResult(intent, 4000);
    }

    private void launchWeiboShare() {
        String titleString = "";
        // Weibo gets one text that carries the link itself. For example, title "Hi" and url "u"
        // give "Hiu" followed by the app-name attribution. Calendar style uses the formatted
        // calendar title with no link.
        if (mustBuyShareTag.equals(sourceType)) {
            titleString = appTitle + title + url +
                    "（分享自" + MMApplication.getAppContext().getResources().getString(R.string.app_name) + "）";
        } else if ("4".equals(styleType)) {
            titleString = String.format(activity.getString(R.string.calendar_share_title), title);
        } else {
            titleString = title + url +
                    "（分享自" + MMApplication.getAppContext().getResources().getString(R.string.app_name) + "）";
        }

        // The fixed mention suffix is added in every case.
        titleString += " @示例微博";

        Intent intent = new Intent(activity, WeiboShareActivity.class);
        ShareContentWebpage shareContent = new ShareContentWebpage(titleString, "", "", imageUrl);
        shareContent.setStype(styleType);
        intent.putExtra("shareContent", shareContent);
        activity.startActivityForResult(intent, 4000);
    }

    public void shareToQzone() {
        ShareUmengUtil.setUmengStatistics(activity, ShareUmengUtil.ShareType.ZONE, statisticsKey);
        EventUtil.onEvent(activity, "detail_sharetoqzone");
        String qzoneTitle = title;
        // must_buy_share joins appTitle, title, a dash and summary. Calendar style replaces both
        // the title and the text. Otherwise summary is the text and title is kept.
        if (mustBuyShareTag.equals(sourceType)) {
            qzoneText = appTitle + title + "——" + summary;
        } else if ("4".equals(styleType)) {
            EventUtil.onEvent(activity, "actShareQzn");
            qzoneText = String.format(activity.getString(R.string.calendar_share_title), title);
            qzoneTitle = activity.getString(R.string.calendar_for_share_title) + "·" + cityName;
        } else {
            qzoneText = summary;
        }
        // Both outcomes post ShareStatusBean(4, 1 or 0) on "share_back"; credit is requested only
        // on success.
        QqShare.shareToQzone2(activity, qzoneTitle, url, qzoneText, imageUrl, new QqShare.ShareResultListener() {
            @Override
            public void onResult(boolean success) {
                if (success) {
                    EventBus.getDefault().post(new ShareStatusBean(4, 1), "share_back");
                    recordShareAction();
                    ToastUtil.show(activity, "分享成功");
                } else {
                    EventBus.getDefault().post(new ShareStatusBean(4, 0), "share_back");
                    ToastUtil.show(activity, "分享失败");
                }
            }
        });
    }

    private void recordShareAction() {
        // Only styles "1" (thread credit) and "2" (app credit) request credit; "5", the others and
        // null return without a request.
        if ("5".equals(styleType)) {
            return;
        }
        if ("1".equals(styleType)) {
            GoldCoinHelper.getInstance().requestShareThreadCredit(activity);
        } else if ("2".equals(styleType)) {
            GoldCoinHelper.getInstance().requestShareAppCredit(activity);
        }
    }

    /** Asks for the share credit after a successful share (the other copy's name). */
    final void reportShareCredit() {
        recordShareAction();
    }

    public void showPopup() {
        // Shows the popup at the bottom of the anchor view's window; it needs a constructor that
        // built a popup.
        popupWindow.showAtLocation(anchorView, Gravity.BOTTOM, 0, 0);
    }

    private void shareVideo(String image, boolean thumbnailsShare, Bitmap thumbnails) {
        //初始化视频对象
        WXVideoObject video = new WXVideoObject();
        //设置视频的网络地址
        video.videoUrl = mediaUrl;
        //使用视频对象来初始化消息的媒体
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = video;
        //设置消息标题和描述
        msg.title = title;
        msg.description = summary;
        // The thumbnail is encoded through BitmapUtils2.compressToLimit, as in shareMusic,
        // shareWebpage and shareMiniProgram.
        byte[] thumbData = BitmapUtils2.compressToLimit(thumbnails, false);
        msg.thumbData = thumbData;
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        if (thumbnailsShare) {
            //如果标志位为true则将内容分享到朋友圈
            req.scene = SendMessageToWX.Req.WXSceneTimeline;
        } else {
            //如果标志位为false则将内容分享给好友
            req.scene = SendMessageToWX.Req.WXSceneSession;
        }
        wxApi.sendReq(req);
    }

    private void shareMiniProgram(Bitmap thumbnails) {
        // Uses the fields from setMiniProgramInfo and always targets a chat session, whatever
        // Moments flag the caller passed.
        WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
        // The fallback page opened when the client cannot show the mini-program.
        miniProgramObj.webpageUrl = miniWebpageUrl;
        miniProgramObj.miniprogramType = WXMiniProgramObject.MINIPTOGRAM_TYPE_RELEASE;// 正式版
        miniProgramObj.userName = miniUserName; // 小程序原始id
        miniProgramObj.path = miniPath; //小程序页面路径

        WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
        msg.title = miniTitle; // 小程序消息title
        msg.description = miniDescription;

        byte[] thumbData = BitmapUtils2.compressToLimit(thumbnails, false);
        msg.thumbData = thumbData; // 小程序消息封面图片

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneSession;  // 分享到会话
        wxApi.sendReq(req);
    }

    private void loadImageAndShare(final int scene, final String url, final boolean sharePengYouQuanFlag) {
        // Recreates the static wxApi on every share. When WeChat is missing, the user gets a toast
        // and nothing is sent.
        wxApi = WXAPIFactory.createWXAPI(activity, activity.getString(R.string.wechat_app_id));
        if (!wxApi.isWXAppInstalled()) {
            Toast.makeText(activity, "你还没有安装微信", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!StringUtil.isEmpty(imageUrl)) {
            // Glide loads imageUrl at 270×200 and the share runs in its callbacks, so it happens
            // after this method has returned.
            Glide.with(activity).load(imageUrl).asBitmap().into(new SimpleTarget<Bitmap>(270, 200) {
                @Override
                public void onLoadFailed(Exception e, Drawable errorDrawable) {
                    // On load failure the bundled share icon stands in, so a broken image URL
                    // still sends the share.
                    Bitmap bitmap = BitmapFactory.decodeResource(activity.getResources(), R.mipmap.icon_share_w);
                    dispatchShare(scene, url, sharePengYouQuanFlag, bitmap);
                    // Clears this target's Glide request after the fallback share.
                    Glide.clear(this);
                }

                @Override
                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                    dispatchShare(scene, url, sharePengYouQuanFlag, resource);
                }
            });
        } else {
            // With no imageUrl the bundled icon is used and the share runs at once, on this
            // thread.
            Bitmap bitmap = BitmapFactory.decodeResource(activity.getResources(), R.mipmap.icon_share_w);
            dispatchShare(scene, url, sharePengYouQuanFlag, bitmap);
        }
    }

    private void dispatchShare(int scene, String url, boolean sharePengYouQuanFlag, Bitmap bitmap) {
        // Example: shareToWechatCircle(3) with an empty mediaUrl sends a webpage to Moments; with
        // a mediaUrl set it sends music instead.
        switch (scene) {
            case 2:
                // shareImageToWechat 的参数为 true 时分享给好友
                shareImageToWechat(bitmap, !sharePengYouQuanFlag);
                break;
            case 3:
                // Scenes 3 and 4 fall back to a webpage when mediaUrl is empty; otherwise 3 sends
                // music and 4 sends video.
                if (TextUtils.isEmpty(mediaUrl)) {
                    shareWebpage(url, sharePengYouQuanFlag, bitmap);
                } else {
                    shareMusic(url, sharePengYouQuanFlag, bitmap);
                }
                break;
            case 4:
                if (TextUtils.isEmpty(mediaUrl)) {
                    shareWebpage(url, sharePengYouQuanFlag, bitmap);
                } else {
                    shareVideo(url, sharePengYouQuanFlag, bitmap);
                }
                break;
            case 1:
                shareWebpage(url, sharePengYouQuanFlag, bitmap);
                break;
            case 5:
                // Scene 5 needs both miniUserName and miniPath; if either is empty it sends a
                // webpage with the ordinary fields.
                if (!TextUtils.isEmpty(miniUserName) && !TextUtils.isEmpty(miniPath)) {
                    shareMiniProgram(bitmap);
                } else {
                    shareWebpage(url, sharePengYouQuanFlag, bitmap);
                }
                break;
            // Unknown scenes send nothing, even though a thumbnail was already loaded.
            default:
                break;
        }
    }

    private void shareMusic(String url, boolean thumbnailsShare, Bitmap thumbnails) {
        WXMusicObject music = new WXMusicObject();
        // The page link becomes musicUrl and mediaUrl the data stream. title and summary go out as
        // stored, without shareWebpage's cleanup.
        music.musicUrl = url;
        music.musicDataUrl = mediaUrl;

        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = music;
        msg.title = title;
        msg.description = summary;

        byte[] thumbData = BitmapUtils2.compressToLimit(thumbnails, false);
        msg.thumbData = thumbData;

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        if (thumbnailsShare) {
            req.scene = SendMessageToWX.Req.WXSceneTimeline;
        } else {
            req.scene = SendMessageToWX.Req.WXSceneSession;
        }
        wxApi.sendReq(req);
    }

    private void shareWebpage(String image, boolean thumbnailsShare, Bitmap thumbnails) {
        WXWebpageObject webpage = new WXWebpageObject();
        // The first parameter carries the link that dispatchShare passes in.
        webpage.webpageUrl = image;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        // must_buy_share prefixes appTitle. Calendar style uses the formatted calendar title for
        // Moments; for a chat it uses the calendar title plus city and also replaces summary with
        // the calendar summary. Otherwise title is used.
        if (mustBuyShareTag.equals(sourceType)) {
            msg.title = appTitle + title;
        } else if ("4".equals(styleType)) {//日历
            if (thumbnailsShare) {//pengyouquan
                EventUtil.onEvent(activity, "actSharePYQ");
                msg.title = String.format(activity.getString(R.string.calendar_share_title), title);
            } else {//wechat
                EventUtil.onEvent(activity, "actShareWX");
                msg.title = activity.getString(R.string.calendar_for_share_title) + "·" + cityName;
                summary = String.format(activity.getString(R.string.calendar_share_summary), title);
            }
        } else {
            msg.title = title;
        }
        // From here the summary field itself is rewritten, so a null summary stays "" for later
        // shares.
        if (summary == null) {
            summary = "";
        }
        // Strips [img…]…[/img] blocks first, then any remaining bracket tags, then <br/> and
        // &nbsp;. Example: "a[b]x[/b]<br/>y" becomes "axy".
        summary = summary.replaceAll("\\[img[^\\[\\]]*?\\].*?\\[/img\\]", "");
        summary = summary.replaceAll("\\[/?[^\\[\\]]+?\\]", "");
        summary = summary.replaceAll("<br/>", "");
        summary = summary.replaceAll("&nbsp;", "");
        // Keeps the first 100 UTF-16 units; a 150-unit summary keeps units 0 to 99.
        if (summary.length() > 100) {
            summary = summary.substring(0, 100);
        }
        msg.description = summary;
        byte[] thumbData = BitmapUtils2.compressToLimit(thumbnails, false);
        msg.thumbData = thumbData;

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        if (thumbnailsShare) {
            req.scene = SendMessageToWX.Req.WXSceneTimeline;
        } else {
            req.scene = SendMessageToWX.Req.WXSceneSession;
        }
        wxApi.sendReq(req);
    }

    public void notifyToggle(boolean checked) {
        if (toggleListener != null) {
            toggleListener.onToggle(checked);
        }
    }

    public void notifyDismiss() {
        if (dismissListener != null) {
            dismissListener.onDismiss();
        }
    }

    public void resetBusy() {
        busy = false;
    }

    public void clearDismissListener() {
        dismissListener = null;
    }

    public void clearFinishListener() {
        // Clears the flag and the listener together, so isFinishListenerSet and notifyFinish
        // agree.
        hasFinishListener = false;
        finishListener = null;
    }

    public void markBusy() {
        busy = true;
    }

    public void setDismissListener(DismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    public void setFinishListener(FinishListener finishListener) {
        // Sets the flag even when the listener passed is null.
        hasFinishListener = true;
        this.finishListener = finishListener;
    }

    public ShareRecycleViewPopupWindow getPopupWindow() {
        return popupWindow;
    }

    public boolean isBusy() {
        return busy;
    }

    public boolean isAnonymousMode() {
        return anonymousMode;
    }

    public boolean isFinishListenerSet() {
        return hasFinishListener;
    }

    public void notifyFinish() {
        // Checks only the listener, not hasFinishListener.
        if (finishListener != null) {
            finishListener.onFinish();
        }
    }

    public void setActionCallback(ActionCallback callback) {
        this.actionCallback = callback;
    }

    public void setForumInfo(String fid, String tid, String siteid) {
        // submitAnonymous sends these as fid, tid and siteid, so call this before it.
        this.forumId = fid;
        this.topicId = tid;
        this.siteId = siteid;
    }

    public void setPopupFlag(boolean pika) {
        // Unlike setMenuOptions, this calls the popup without a null check, so it needs a
        // constructor that builds a popup.
        popupWindow.setAnonymous(pika);
    }

}
