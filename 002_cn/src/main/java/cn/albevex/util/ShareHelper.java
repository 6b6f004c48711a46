/*
 * Builds share texts and images for QQ, Qzone, Sina Weibo and WeChat from the fields set by
 * setShareData, choosing wording by type and then by sourceType, and drives a SharePopupWindow.
 * Its package-private fields are read by the callback classes of this package, which call back
 * into sendWeChatMessage, shareToSinaWithImage, shareToSinaDirect and reportShareCredit once an
 * image load or share finishes. Call setShareData before any share method; only the two-argument
 * constructor creates qqShare, popupWindow and mustBuyTitle. Successful shares from shareToQq,
 * shareToQzone and shareToSina end in reportShareCredit.
 */
package cn.albevex.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import cn.albevex.activity.R;
import cn.albevex.bean.ScoreBean;
import cn.albevex.http.ApiRequest;
import cn.albevex.http.RequestManager2;
import cn.albevex.http.UrlSigner;
import cn.albevex.view.SharePopupWindow;

import com.bumptech.glide.Glide;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.umeng.socialize.bean.RequestType;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.sso.SinaSsoHandler;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class ShareHelper {

    /**
     * Matched against type; wherever it is tested it is checked before sourceType, so must-buy
     * wording wins over the sourceType cases.
     */
    public final String mustBuyShareTag = "must_buy_share";

    /**
     * Package-private, like title, targetUrl and imageUrl, so the callback classes can read them
     * when they run.
     */
    Activity activity;
    View anchorView;//popupWindow的锚点

    private String type;
    private SharePopupWindow popupWindow;

    /**
     * Static, so it holds the kind of the latest WeChat share from any instance: 1 for a chat, 2
     * for the timeline.
     */
    public static int shareKind = 0;

    private String summary;
    String title;
    String targetUrl;
    String imageUrl;
    private String sourceType;

    /**
     * Created only by the two-argument constructor; shareToQzone and ShareRetryCallback call
     * through it.
     */
    QqShareManager qqShare;//QQ分享
    private String mustBuyTitle;
    private String cityName;
    /**
     * Key passed to UMServiceFactory for the controller below, which shareToSinaWithImage
     * reconfigures on every post.
     */
    private final String appTag = "mamaquan";
    //友盟分享
    private UMSocialService mController = UMServiceFactory.getUMSocialService(appTag, RequestType.SOCIAL);
    /**
     * Recreated on each shareToWeChat call; sendWeChatMessage sends through it, so it runs only
     * after that call has set it.
     */
    private IWXAPI wxApi;//微信

    /**
     * Built once per helper and handed out by DelayedShareTask and QqLoginCallback; each keeps a
     * reference back to this helper.
     */
    ScorePopup.ScoreListener sinaLoginCallback = new SinaLoginCallback(this);
    ScorePopup.ScoreListener qqLoginCallback = new QqLoginCallback(this);
    QqShareManager.BoolCallback qqShareListener = new QqShareResultListener(this);

    public ShareHelper(Activity activity) {
        this.activity = activity;
    }

    /**
     * The popup is given this helper so its items can call the share methods.
     */
    public ShareHelper(Activity activity, View anchorView) {

        this.activity = activity;
        this.anchorView = anchorView;
        qqShare = new QqShareManager(activity);
        mustBuyTitle = activity.getString(R.string.mustbuy_share_string);
        popupWindow = new SharePopupWindow(activity, this);
    }

    public void setAnchorView(View anchorView){
        this.anchorView = anchorView;
    }

    public void setListener(ShareListener listener) {
        this.listener = listener;
    }

    private ShareListener listener;

    public interface ShareListener {
        void onShareStart();//分享中
    }

    /**
     * Replaces every share field at once; fields the share methods rewrite later, such as summary
     * in sendWeChatMessage, stay changed until the next call.
     */
    public void setShareData(String title, String summary,
                             String targetUrl, String type, String sourceType, String imageUrl) {
        this.title = title;
        this.summary = summary;
        this.targetUrl = targetUrl;
        this.type = type;
        this.sourceType = sourceType;
        this.imageUrl = imageUrl;

        // The city name is read only here, so it reflects the preference at this call; for other
        // sourceTypes cityName keeps its earlier value.
        if ("4".equals(sourceType)) {
            cityName = PrefUtil.getString(activity, "cityname");
        }
    }

    public void showPopup() {
        popupWindow.showAtLocation(anchorView, Gravity
                .BOTTOM, 0, 0);
    }

    private ShareDismissCallback callback;

    public interface ShareDismissCallback {
        void onDismiss();
    }

    /**
     * Stores the callback that notifyDismiss fires; dismissPopup drops it, so a later
     * notifyDismiss does nothing.
     */
    public void showPopupWithCallback(ShareDismissCallback callback){
        popupWindow.showShareTv8();
        this.callback = callback;
    }

    public void dismissPopup(){
        popupWindow.hideShareTv8();
        callback = null;
    }

    public void onResult(boolean isSuccess) {
        popupWindow.setShareTv5Visible(isSuccess);
    }

    public void notifyDismiss() {
        if (callback != null) {
            callback.onDismiss();
        }
    }

    /**
     * qq分享
     */
    public void shareToQq() {
        AnalyticsUtil.onEvent(activity, "detail_sharetoqq");
        Bundle params = new Bundle();
        // Title and summary are chosen separately: title by type then sourceType, summary and
        // image by sourceType alone. Example: type must_buy_share with sourceType "3" gets
        // mustBuyTitle as title but the summary and imageUrl fields.
        if (mustBuyShareTag.equals(type)) {
            params.putString("title", mustBuyTitle);
        } else if ("3".equals(sourceType) || "2".equals(sourceType)) {
            params.putString("title", title);
        } else if ("4".equals(sourceType)) {
            params.putString("title", activity.getString(R.string.huodong_share_title) + "·" + cityName);
        } else {
            params.putString("title", "来看#萌宝社#");
        }

        if ("2".equals(sourceType)) {
            params.putString("summary", activity.getString(R.string.app_share_string));
            params.putString("imageUrl", "http://images.mengbao.example/img/icon/logo.png");
        } else if ("3".equals(sourceType)) {
            params.putString("summary", summary);
            params.putString("imageUrl", imageUrl);
        } else if ("4".equals(sourceType)) {
            params.putString("summary", String.format(activity
                    .getString(R.string.huodong_share_string), title));
            params.putString("imageUrl", imageUrl);
        } else {
            params.putString("summary", title);
            params.putString("imageUrl", "http://images.mengbao.example/img/icon/logo.png");
        }
        // Every branch shares the same targetUrl and fixed site and app names.
        params.putString("targetUrl", targetUrl);
        params.putString("site", "萌宝社");
        params.putString("appName", "萌宝社");

        // ShareCallbackAdapter posts the result and requests credit once the share is done.
        new ShareCallbackAdapter(this, activity).share(params);
    }

    /**
     * QQ空间分享
     */
    String qzoneContent;
    String qzoneTitle;

    /**
     * For sourceType "4" the Qzone share uses the event title; the title field keeps the
     * activity title for later shares from the same helper.
     */
    public void shareToQzone() {
        AnalyticsUtil.onEvent(activity, "detail_sharetoqzone");
        // Defaults to title and only the sourceType "4" branch replaces it; qzoneTitle and
        // qzoneContent stay set for ShareRetryCallback.
        qzoneTitle = title;
        if(mustBuyShareTag.equals(type)){
            qzoneContent = mustBuyTitle + title + "——" + summary;
        } else if ("4".equals(sourceType)) {
            AnalyticsUtil.onEvent(activity, "actShareQzn");
            qzoneContent = String.format(activity.getString(R.string
                    .huodong_share_content), title);
            qzoneTitle = activity.getString(R.string.huodong_share_title) + "·" + cityName;
        } else {
            qzoneContent = summary;
        }
        // The retry callback reads qzoneTitle, targetUrl, qzoneContent and imageUrl when it runs,
        // not when it is created.
        qqShare.setJsonCallback(new ShareRetryCallback(this));
        qqShare.shareToQq(qzoneTitle, targetUrl, qzoneContent, imageUrl);

        // ShareStatusListener turns the boolean result into a status event, a credit request on
        // success, and a toast.
        qqShare.setBoolCallback(new ShareStatusListener(this));
    }

    public void notifyShareStart(){
        if(listener != null){
            listener.onShareStart();
        }
    }

    /**
     * 新浪微博分享
     */
    public void shareToSina() {
        AnalyticsUtil.onEvent(activity, "detail_sharetosina");
        AnalyticsUtil.onEvent(activity, "set_sharetosina");
        shareWithIcon();
    }

    private void shareToWeChat(String content, boolean isTimeline) {

        // Checks run in order, app installed and then API support; a message is built only when
        // both pass.
        wxApi = WXAPIFactory.createWXAPI(activity, activity.getString(R.string.weixin_id));
        if (!wxApi.isWXAppInstalled()) {
            Toast.makeText(activity, "你还没有安装微信", Toast.LENGTH_SHORT).show();
        } else if (!wxApi.isWXAppSupportAPI()) {
            Toast.makeText(activity, "你安装的微信版本不支持当前API", Toast
                    .LENGTH_SHORT).show();
        } else {
            // Both paths end in sendWeChatMessage: a non-empty imageUrl is first loaded as a 270
            // by 200 bitmap, otherwise the share_icon resource becomes the thumbnail.
            if (!StringUtil.isEmpty(imageUrl)) {
                Glide.with(activity)
                        .load(imageUrl)
                        .asBitmap()
                        .into(new WeChatBitmapTarget(this, 270, 200, content, isTimeline));
            } else {
                sendWeChatMessage(content, isTimeline, NBSBitmapFactoryInstrumentation
                        .decodeResource(activity.getResources(), R
                                .drawable.share_icon));
            }
        }
    }

    /**
     * content becomes the page URL; the title comes from type and sourceType, while the summary
     * field is cleaned and written back, so repeated calls see the cleaned text.
     */
    void sendWeChatMessage(String content, boolean isTimeline, Bitmap thumb) {
        WXWebpageObject wxWebpageObject = new WXWebpageObject();
        wxWebpageObject.webpageUrl = content;
        WXMediaMessage msg = new WXMediaMessage(wxWebpageObject);
        if (mustBuyShareTag.equals(type)) {
            msg.title = mustBuyTitle + title;
        } else if ("4".equals(sourceType)) {
            if (isTimeline) {
                AnalyticsUtil.onEvent(activity, "actSharePYQ");
                msg.title = String.format(activity.getString(R.string
                        .huodong_share_content), title);
            } else {
                AnalyticsUtil.onEvent(activity, "actShareWX");
                msg.title = activity.getString(R.string.huodong_share_title)
                        + "·" + cityName;
                // Overwrites the summary field in the chat case of sourceType "4"; later shares
                // from this helper use this text.
                summary =String.format(activity .getString(R.string.huodong_share_string), title);
            }
        } else {
            msg.title = title;
        }
        // A null summary becomes empty so the replacements below can run.
        if (summary == null) {
            summary = "";
        }
       // Whole [img]...[/img] blocks go first so the text between the tags leaves with them; the
       // next line strips any remaining bracket tag. Example: "[b]Hi[/b]<br/>&nbsp;you" becomes
       // "Hi<br/>&nbsp;you", then "Hi&nbsp;you", then "Hiyou".
       summary = summary.replaceAll("\\[img[^\\[\\]]*?\\].*?\\[/img\\]", "");

        summary = summary.replaceAll("\\[/?[^\\[\\]]+?\\]", "");
        summary = summary.replaceAll("<br/>", "");
        summary = summary.replaceAll("&nbsp;", "");
        // Cut to its first 100 chars; shorter text stays as it is.
        if (summary.length() > 100) {
            summary = summary.substring(0, 100);
        }
        msg.description = summary;
        msg.thumbData = BitmapUtils.bitmapToBytes(thumb,false);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The current time in milliseconds serves as the request's transaction string.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;

        // The timeline flag alone picks between the timeline and chat scenes.
        if (isTimeline) {
            req.scene = SendMessageToWX.Req.WXSceneTimeline;
        } else {
            req.scene = SendMessageToWX.Req.WXSceneSession;
        }
        wxApi.sendReq(req);
    }

    private void shareWithIcon() {

        Bitmap bmp;
        // Image source by priority: sourceType "2" uses the pt_banner resource, then a non-empty
        // imageUrl loaded through SinaBitmapTarget, else a capture of anchorView; each reaches
        // shareToSinaWithImage.
        if ("2".equals(sourceType)) {
            bmp = NBSBitmapFactoryInstrumentation
                    .decodeResource(activity.getResources(), R
                            .drawable.pt_banner);
            shareToSinaWithImage(bmp);
        } else if (imageUrl != null && !imageUrl.equals("")) {
            Glide.with(activity)
                    .load(imageUrl)
                    .asBitmap()
                    .into(new SinaBitmapTarget(this, 270, 200));
        } else {
            bmp = BitmapUtils.captureView(anchorView);
            shareToSinaWithImage(bmp);
        }
    }

    void shareToSinaWithImage(Bitmap bmp) {
        String content;

        if (mustBuyShareTag.equals(type)) {
            // Must-buy gives mustBuyTitle + title + targetUrl + the fixed suffix; sourceType "4"
            // uses the formatted event text without a URL; every text then gets the account
            // mention appended.
            content = mustBuyTitle + title + targetUrl + "（分享自萌宝社）";
        } else if ("4".equals(sourceType)) {
            content = String.format(activity.getString(R.string
                    .huodong_share_content), title);
        } else {
            content = title + targetUrl + "（分享自萌宝社）";
        }
        UMImage  localImage = new UMImage(activity, bmp);
        mController.getConfig().setSsoHandler(new SinaSsoHandler());
        mController.setShareContent(content + " @萌宝社微博");
        mController.setShareMedia(localImage);
        // Clears listeners held in the shared controller's config before posting; the result goes
        // to the SinaPostListener passed here.
        mController.getConfig().cleanListeners();
        mController.postShare(activity, SHARE_MEDIA.SINA, new SinaPostListener(this));
    }

    final void reportShareCredit() {
        //分享成功调接口加积分
        Map<String, String> param = new HashMap<>();
        // Unix time in seconds; for example 12345678 ms gives "12345".
        param.put("t", String.valueOf(new Date().getTime() / 1000));
        // Only sourceType "1" and "2" add an action; other values send just the time.
        if ("1".equals(sourceType)) {
            param.put("action", "share_mamaquan_threa");
        } else if ("2".equals(sourceType)) {
            param.put("action", "share_mamaquan_app");
        }
        final String url2 = UrlSigner.signUrl(ApiUrls.ADD_CREDIT_URL, param);
        // Caching is off, so each successful share sends a fresh request; CreditScoreCallback
        // shows any awarded credit.
        ApiRequest request = new ApiRequest<>(url2, ScoreBean.class,
                new CreditScoreCallback(this, activity)).setCacheEnabled(false);
        RequestManager2.getInstance(activity).addWithTag(request, "addcredit");
    }

    public void retryPendingShare() {
        // The Handler binds to the calling thread's Looper, so call this from a Looper thread such
        // as the main thread; DelayedShareTask runs 500 ms later.
        Handler handler = new Handler();
        handler.postDelayed(new DelayedShareTask(this), 500);
    }

    final void shareToSinaDirect() {
        // Uses DensityUtil.socialService rather than mController, with fixed text and no image;
        // SnsPostResultListener reports the result.
        DensityUtil.socialService.getConfig().setSsoHandler(new SinaSsoHandler());
        DensityUtil.socialService.setShareContent(activity.getString(R.string.share_describe));
        DensityUtil.socialService.postShare(activity, SHARE_MEDIA.SINA, new SnsPostResultListener(this));
    }

    public void shareToWeChatSession() {
        shareKind = 1;
        AnalyticsUtil.onEvent(activity, "detail_sharetowechat");
        AnalyticsUtil.onEvent(activity, "set_sharetowechat");
        // For type "mmq" the URL gets "/v/20/" appended; for example targetUrl "a/b" is sent as
        // "a/b/v/20/".
        if ("mmq".equals(type)) {
            shareToWeChat(targetUrl + "/v/20/", false);
        } else {
            shareToWeChat(targetUrl, false);
        }

    }

    public void shareToWeChatTimeline() {
        shareKind = 2;
        AnalyticsUtil.onEvent(activity, "detail_sharetowechatquan");
        AnalyticsUtil.onEvent(activity, "set_sharetowechatquan");
        shareToWeChat(targetUrl, true);
    }

    private LoginCallback loginListener;
    public void setLoginListener(LoginCallback listener){
        // Also shows the popup's login item; notifyLoginResult forwards to the listener stored
        // here.
        popupWindow.showShareTv7();
        loginListener = listener;
    }

    public interface LoginCallback{
        void onResult(boolean result);
    }

    public void setPopupLocked(boolean isLocked){
        popupWindow.setShareTv7Selected(isLocked);
    }

    public void notifyLoginResult(boolean isSuccess) {
        if (loginListener != null) loginListener.onResult(isSuccess);
    }
}
