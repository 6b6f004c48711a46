/*
 * Decides whether to show a once-a-day image ad in a dialog, after a privacy agreement step.
 * showAgreement runs an update check, and when that dialog is dismissed fetchAgreement asks the
 * server for the privacy agreement. Only when that request fails or returns no content does
 * showAdIfNeeded compare today with the stored day and call loadAds. A loaded ad opens the dialog
 * first; Glide then fills the image, records today under "adDay_time" and wires the clicks, so a
 * day counts as shown only once the picture has arrived. submitPrivacyAgreement is static and
 * stands apart from this flow.
 */
package cn.albevex.util;
import cn.albevex.activity.R;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import app.ads.AdRequestParams;
import cn.albevex.adsdk.ADUtils;
import cn.albevex.adsdk.api.callback.AdCallback;
import cn.albevex.adsdk.model.ListNormalAdsModel;
import cn.albevex.adsdk.model.NormalAdsResponse;
import cn.albevex.adsdk.util.AdTracker;
import cn.albevex.home.bean.AgreeMentResponse;
import cn.albevex.home.bean.AgreementBean;
import cn.albevex.http.RequestManager2;
import cn.albevex.http.UrlBuilder;
import cn.albevex.http.request.BaseGsonRequest;
import cn.albevex.http.request.MMResponseRequest;
import cn.albevex.http.response.ErrorMsg;
import cn.albevex.preferences.GuidePreferences;

import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class AdPopupManager {
    private Context context;
    /**
     * Set only when a loaded ad has a usable picture; loadAdImage is given the first entry of its
     * list.
     */
    private NormalAdsResponse adResponse;

    private Dialog dialog;
    private View dialogView;
    private ImageView adImage;
    private ImageView closeButton;
    /**
     * Passed with each ad click to AdTracker along with the ad's click codes.
     */
    private String sourceName;

    public AdPopupManager(Context context, String string) {
        this.context = context;
        this.sourceName = string;
    }

    // 获取当前日期（格式：yyyyMMdd）
    private int getTodayDate() {
        // A yyyyMMdd string read as an int keeps calendar order, so a later day is always a larger
        // number, which is what the > test in shouldShowAdToday relies on.
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        String todayDate = format.format(new Date(System.currentTimeMillis()));
        return Integer.parseInt(todayDate);
    }

    // 显示弹窗
    private void showDialog() {
        dialog = new AlertDialog.Builder(context, R.style.ActionSheetDialogStyle).create();
        dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_home_ad, null);
        adImage = (ImageView) dialogView.findViewById(R.id.iv_ad);
        closeButton = (ImageView) dialogView.findViewById(R.id.iv_close);
        Window dialogWindow = dialog.getWindow();
        // The dialog is shown before its content is set, because setContentView on the window
        // after show() replaces the layout the AlertDialog installs when shown; with no window the
        // dialog stays up without the ad layout.
        dialog.show();
        if (dialogWindow == null) {
            return;
        }
        dialogWindow.setContentView(dialogView);
    }

    // 展示广告弹窗
    private void showAdIfNeeded() {
        if (shouldShowAdToday()) {
            loadAds();
        }
    }

    // 提交用户隐私协议
    public static void submitPrivacyAgreement(Context context, Object requestTag, @Nullable AgreementBean agreementBean) {
        // With a null bean the request is posted with no parameters.
        Map<String, Object> params = new HashMap<>();
        if (null != agreementBean) {
            params.put("privacy_version", agreementBean.getPrivacyVersion());
            params.put("privacy_id", agreementBean.getPrivacyId());
        }

        BaseGsonRequest<AgreeMentResponse> request = new MMResponseRequest<AgreeMentResponse>(true, ApiUrls.agreePrivacyUrl, AgreeMentResponse.class) {
            @Override
            protected void onSuccess(@NonNull AgreeMentResponse data) {
                super.onSuccess(data);
            }

            @Override
            protected void onFinish() {
                super.onFinish();
            }
        };

        // The request is posted to agreePrivacyUrl with no toast on unexpected responses and is
        // filed under requestTag in RequestManager2.
        request.setNewAPIRule(true);
        request.setPostParams(params);
        request.setShowToastOnUnexpected(false);
        RequestManager2 manager = RequestManager2.getInstance();
        manager.addRequest(request, requestTag);
    }

    // 加载广告图片
    private void loadAdImage(final ListNormalAdsModel.NormalAdsModel adModel) {
        // The image, the day stamp and the click handlers are all set only in onResourceReady, so
        // until the bitmap arrives neither the ad nor the close button reacts to taps.
        Glide.with(context).load(adModel.content.pic).asBitmap().dontAnimate().into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                adImage.setImageBitmap(resource);
                // Writing the day here rather than when the dialog opens means a failed image load
                // leaves the ad eligible again on a later call the same day.
                GuidePreferences.getInstance(context).putInt("adDay_time", getTodayDate());
                bindAdClicks(adModel);
            }
        });
    }

    private void showAgreementDialog(final String url, final View view) {
        // Only dismissing the update dialog leads on to the agreement request; onConfirm does
        // nothing here.
        UpdateChecker.checkUpdate(context, new DialogSystemUtils.DismissListener() {
            @Override
            public void onConfirm() {

            }

            @Override
            public void onDismiss() {
                // The string given to showAgreement ends up as the request tag in fetchAgreement,
                // not as the request address, which is always privacyAgreementUrl built from an
                // empty parameter map.
                fetchAgreement(url, view);
            }
        });
    }

    // 按钮点击事件
    private void bindAdClicks(final ListNormalAdsModel.NormalAdsModel adModel) {
        adImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Handles the ad's control data, reports its click codes with sourceName, then
                // closes the dialog.
                AdClickHandler.handleAdClick(context, adModel.getAdControlBean());
                AdTracker.trackUrlsWithType(context, adModel.click_code, sourceName);
                dialog.dismiss();
            }
        });

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != dialog && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
    }

    // 获取用户隐私协议
    public void fetchAgreement(String str, final View view) {
        HashMap<String, Object> hashMap = new HashMap<>();
        String url = UrlBuilder.buildUrl(ApiUrls.privacyAgreementUrl, hashMap, true);
        MMResponseRequest<AgreeMentResponse> mMResponseRequest = new MMResponseRequest<AgreeMentResponse>(url, AgreeMentResponse.class) {
            @Override
            protected void onError(@Nullable ErrorMsg errorMsg, @NonNull AgreeMentResponse data) {
                // Errors, failures and empty agreements all fall through to the ad check, so the
                // ad can still appear when the agreement cannot be loaded.
                showAdIfNeeded();
            }

            @Override
            protected void onSuccess(@NonNull AgreeMentResponse data) {
                super.onSuccess(data);
                // When the agreement has content, this callback requests no ad.
                if (data != null) {
                    final AgreementBean bean = data.data;
                    // 没有隐私条例信息时展示广告
                    if (bean == null || TextUtils.isEmpty(bean.getContent())) {
                        showAdIfNeeded();
                    }
                } else {
                    showAdIfNeeded();
                }
            }

            @Override
            protected void onFailure(VolleyError volleyError) {
                showAdIfNeeded();
            }
        };
        RequestManager2 manager = RequestManager2.getInstance();
        manager.addRequest(mMResponseRequest, str);
    }

    // 判断是否应该展示广告
    public boolean shouldShowAdToday() {
        int lastAdTime = GuidePreferences.getInstance(context).getInt("adDay_time");
        // True when the stored day is an earlier number than today, such as a stamp from
        // yesterday; a stamp equal to today keeps the ad hidden.
        return getTodayDate() > lastAdTime;
    }

    // 异步请求广告数据
    public void loadAds() {
        // 获取AdRequestParams实例
        AdRequestParams adParams = AdRequestParams.getInstance(context);
        // 配置广告请求的参数
        Map<String, Object> params = adParams.buildParams("9999999", "mmq_dan_chuang_guang_gao");

        // 使用ADUtils来获取广告
        ADUtils.INSTANCE.getNormalAds(context, params, new AdCallback() {
            @Override
            public void onError(String str) {
                super.onError(str);
            }

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onNormalLoaded(NormalAdsResponse response, String str) {
                super.onNormalLoaded(response, str);
                // Only the first list entry is used, and only when its picture address is non-null
                // and non-empty; otherwise no dialog opens and no day is stored.
                if (response != null && response.data != null) {
                    ListNormalAdsModel adsModel = response.data;
                    if (StringUtil.isListNotEmpty(adsModel.list)) {
                        if (adsModel.list.size() > 0) {
                            if (adsModel.list.get(0).content.pic != null && !adsModel.list.get(0).content.pic.equals("")) {
                                adResponse = response;
                                showDialog();
                                loadAdImage(adResponse.data.list.get(0));
                            }
                        }
                    }
                }
            }
        });
    }

    public void showAgreement(String str, View view) {
        showAgreementDialog(str, view);
    }
}
