/*
 * Shows a daily sign-in card and lets the user sign in or share the card as an image. The day's
 * data comes from a DayStatusBean in the launching intent's "data" list when start() supplied one.
 * Otherwise loadDayStatus fetches it and closes the screen when it gets an error or empty data.
 * showDayStatus fills the card, picks the white or dark style from buttonColor and then calls
 * loadSignInStatus, which marks the button as signed when the server reports a clock-in. A
 * "mmq_sign_status" EventBus event marks it signed as well. initView must run first because every
 * later step uses loadingDialog.
 */
package cn.albevex.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.albevex.bean.DayStatusBean;
import cn.albevex.bean.DayStatusResponse;
import cn.albevex.bean.SignInBean;
import cn.albevex.http.HttpCallback2;
import cn.albevex.http.HttpRequest;
import cn.albevex.http.ImageLoader;
import cn.albevex.http.UrlBuilder;
import cn.albevex.http.request.BaseGsonRequest;
import cn.albevex.http.request.MMResponseRequest;
import cn.albevex.http.response.ErrorMsg;
import cn.albevex.module.duiba.util.DuibaHelper;
import cn.albevex.util.ApiUrls;
import cn.albevex.util.BitmapUtils;
import cn.albevex.util.ClickThrottle;
import cn.albevex.util.EventUtil;
import cn.albevex.util.MMApplication;
import cn.albevex.util.MenuPopupWindow;
import cn.albevex.util.ShareHelper;
import cn.albevex.util.ToastUtil;

import com.blankj.utilcode.util.PathUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class SignInActivity extends BaseActivity {

    @BindView(R.id.background)
    ImageView mBackground;
    @BindView(R.id.back)
    ImageView mBack;
    @BindView(R.id.day)
    TextView mDay;
    @BindView(R.id.lunar)
    TextView mLunar;
    @BindView(R.id.month)
    TextView mMonth;
    @BindView(R.id.week)
    TextView mWeek;
    @BindView(R.id.should1)
    TextView mShould1;
    @BindView(R.id.should2)
    TextView mShould2;
    @BindView(R.id.sign_in)
    ImageView mSignIn;
    @BindView(R.id.signin_text)
    TextView mSignInText;
    @BindView(R.id.share)
    ImageView mShare;
    @BindView(R.id.share_text)
    TextView mShareText;
    @BindView(R.id.postscript)
    TextView mPostScript;
    @BindView(R.id.layout_share)
    AutoRelativeLayout mShareLayout;

    @BindView(R.id.layout3)
    AutoLinearLayout layout3;

    @BindView(R.id.layout_1)
    AutoLinearLayout mLayout1;
    @BindView(R.id.layout_2)
    AutoLinearLayout mLayout2;
    @BindView(R.id.layout_5)
    AutoLinearLayout mLayout5;

    @BindView(R.id.tx_mark)
    TextView tx_mark;
    @BindView(R.id.share_qr_code)
    ImageView mShareQR;

    private DayStatusBean dayStatus;
    private SignInBean signInBean;
    /**
     * Set to true only in loadSignInStatus when the server reports a clock-in.
     */
    private boolean signedIn;
    /**
     * readIntentExtras replaces this default with the "from" extra, which is null when the caller
     * gave none.
     */
    private String source = "SignInActivity";
    private MenuPopupWindow shareDialog;
    private LoadingDialog loadingDialog;
    private int fontColor = Color.BLACK;
    /**
     * Zero selects the white icon and text set. Any other parsed integer selects the dark set with
     * 0xFF7B6D5C text.
     */
    private int buttonColor;

    private void showDayStatus() {
        if (dayStatus == null) {
            return;
        }
        //设置日期
        mDay.setText(dayStatus.day_sign.day);
        mLunar.setText(String.format("%s%s", dayStatus.day_sign.lunar_month, dayStatus.day_sign.lunar_day));
        mMonth.setText(dayStatus.day_sign.month_e + ".");
        mWeek.setText(dayStatus.day_sign.week_e);

        // The text is split after the first character, so "abc" shows "a" and "bc". An empty
        // text leaves both views empty.
        int splitAt = Math.min(1, dayStatus.day_sign.should.length());
        mShould1.setText(dayStatus.day_sign.should.substring(0, splitAt));
        mShould2.setText(dayStatus.day_sign.should.substring(splitAt));
        //设置附言
        mPostScript.setText(dayStatus.day_sign.postscript);

        //设置背景图像
        ImageLoader.loadCrossFade(this, mBackground, dayStatus.day_sign.image);

        // Both values are parsed in one try, so one bad value resets both. For example, a
        // font_color of "#FFFFFF" with a button_color of "x" ends as black text and buttonColor 0.
        // A null or malformed font_color does the same.
        try {
            fontColor = Color.parseColor(dayStatus.day_sign.font_color);
            buttonColor = Integer.parseInt(dayStatus.day_sign.button_color);
        } catch (Exception e) {
            fontColor = Color.BLACK;
            buttonColor = 0;
        }
        mDay.setTextColor(fontColor);
        mLunar.setTextColor(fontColor);
        mMonth.setTextColor(fontColor);
        mWeek.setTextColor(fontColor);
        mShould1.setTextColor(fontColor);
        mShould2.setTextColor(fontColor);
        mPostScript.setTextColor(fontColor);

        if (buttonColor == 0) {
            mSignInText.setTextColor(Color.WHITE);
            mShareText.setTextColor(Color.WHITE);
            tx_mark.setTextColor(Color.WHITE);
            mSignIn.setImageResource(R.mipmap.white_signin_normal);
            mShare.setImageResource(R.mipmap.white_share_normal);
            mBack.setImageResource(R.mipmap.white_clendar_backbtn);
        } else {
            mSignInText.setTextColor(0xFF7B6D5C);
            mShareText.setTextColor(0xFF7B6D5C);
            tx_mark.setTextColor(0xFF7B6D5C);
            mSignIn.setImageResource(R.mipmap.normal_signin_normal);
            mShare.setImageResource(R.mipmap.normal_share_normal);
            mBack.setImageResource(R.mipmap.black_clendar_backbtn);
        }

        /*** 加载二维码 ***/
        Glide.with(this).load(dayStatus.day_sign.qr_ode).asBitmap().into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                if (null != mShareQR) {
                    mShareQR.setImageBitmap(resource);
                }
            }
        });

        //每日状态
        loadSignInStatus();
    }

    private void loadSignInStatus() {
        // The dialog is dismissed in onNetworkComplete, the callback that the request's completion
        // handling uses.
        loadingDialog.show();
        Map<String, String> params = new HashMap<>();
        params.put("uid", mUserInfoUtil.getUid());
        String url = UrlBuilder.buildUrl(ApiUrls.clockInGetUrl, params);
        HttpRequest<SignInBean> request = new HttpRequest<>(url, SignInBean.class, new HttpCallback2<SignInBean>(this) {
            @Override
            public void onPtSucc(String message, SignInBean result) {
                super.onPtSucc(message, result);
                // A false result leaves the sign-in button in its unsigned state.
                if (result.isClock_in()) {
                    signedIn = true;
                    signInBean = result;

                    if (buttonColor == 0) {
                        mSignIn.setImageResource(R.mipmap.white_signedin_normal);
                    } else {
                        mSignIn.setImageResource(R.mipmap.normal_signedin_normal);
                    }
                    mSignInText.setText("已签到");
                }
            }

            @Override
            public void onNetworkComplete() {
                loadingDialog.dismiss();
            }

        });

        addQueue(request);
    }

    private void readIntentExtras() {
        Intent intent = getIntent();
        if (intent != null) {
            source = intent.getStringExtra("from");
            if (intent.hasExtra("data")) {
                // The whole list is scanned and elements of other types are skipped; if several
                // DayStatusBean items are present, the last one wins.
                List<Object> data = (ArrayList<Object>) intent.getSerializableExtra("data");
                Iterator iterator = data.iterator();
                while (iterator.hasNext()) {
                    Object obj = iterator.next();
                    if (obj instanceof DayStatusBean) {
                        dayStatus = (DayStatusBean) obj;
                    }
                }
            }
        }
    }

    private void loadDayStatus() {
        // 获取每日签到信息
        HashMap<String, String> params = new HashMap<>();
        String url = UrlBuilder.buildUrl(ApiUrls.daySignInfoUrl, params, true);
        BaseGsonRequest<DayStatusResponse> objRequest = new MMResponseRequest<DayStatusResponse>(url, DayStatusResponse.class) {
            @Override
            protected void onError(@Nullable ErrorMsg errorMsg, @NonNull DayStatusResponse response) {
                // A failed load closes the screen, because there is no day data to show.
                super.onError(errorMsg, response);
                finish();
                loadingDialog.dismiss();
            }

            @Override
            protected void onSuccess(@NonNull DayStatusResponse response) {
                super.onSuccess(response);
                Object obj = response.data;
                if (obj != null) {
                    dayStatus = (DayStatusBean) obj;
                    showDayStatus();
                } else {
                    dayStatus = null;
                    finish();
                    loadingDialog.dismiss();
                }
            }

            @Override
            protected void onFinish() {
                super.onFinish();
            }
        };
        // Unexpected responses produce no toast here, so the failure paths above end silently with
        // finish().
        objRequest.setShowToastOnUnexpected(false);
        addQueue(objRequest);
    }

    public static void start(Activity activity, String from, ArrayList<Object> data, int requestCode) {
        Intent intent = new Intent(activity, SignInActivity.class);
        intent.putExtra("from", from);
        // A null or empty list is not attached, so readIntentExtras finds no "data" extra and
        // initData falls back to loadDayStatus.
        if (data != null && data.size() > 0) {
            intent.putExtra("data", data);
        }
        activity.startActivityForResult(intent, requestCode);
    }


    /**
     * The order matters: initView creates loadingDialog, which both the load path and the display
     * path show or dismiss.
     */
    private void init() {
        initView();//初始化ui
        readIntentExtras();//读取数据
        initData();//初始化或者加载数据
    }

    private void initData() {
        if (dayStatus == null) {
            loadDayStatus();//加载状态信息
        } else {
            //初始化状态信息ui
            showDayStatus();
            // loadSignInStatus has already queued its request inside showDayStatus; this dismiss
            // does not depend on that request.
            loadingDialog.dismiss();
        }
    }

    private void initView() {
        loadingDialog = new LoadingDialog(this);
        loadingDialog.setBackgroundAlpha(1.0F);
        // Shown at once with full background alpha, so the card stays covered until day data is
        // displayed or the screen closes.
        loadingDialog.show();
        shareDialog = new MenuPopupWindow(SignInActivity.this);
        shareDialog.setOnItemClickListener(new MenuPopupWindow.OnItemClickListener() {
            @Override
            public void onItemClick(int type) {
                shareDialog.dismiss();
                loadingDialog.show();
                // The back button and layouts 1 and 2 are hidden, and layout 5 is shown, just for
                // the capture below. Once the bitmap is taken, the views go back to how they were.
                mBack.setVisibility(View.INVISIBLE);
                mLayout1.setVisibility(View.INVISIBLE);
                mLayout2.setVisibility(View.INVISIBLE);
                mLayout5.setVisibility(View.VISIBLE);

                Bitmap bitmap = BitmapUtils.captureView(mShareLayout);
                bitmap = BitmapUtils.compressToLimit(bitmap);

                mBack.setVisibility(View.VISIBLE);
                mLayout1.setVisibility(View.VISIBLE);
                mLayout2.setVisibility(View.VISIBLE);
                mLayout5.setVisibility(View.INVISIBLE);

                File tempFile = new File(PathUtils.getRootPathExternalFirst() + File.separator + "DCIM" + File.separator + "temp" + File.separator);
                if (!tempFile.exists()) {
                    tempFile.mkdirs();
                }
                // A random UUID file name keeps each share from overwriting an earlier image.
                String filePath = PathUtils.getRootPathExternalFirst() + File.separator + "DCIM" + File.separator + UUID.randomUUID().toString() + ".jpg";
                // An empty path marks a failed save, and the Weibo and QQ branches check it before
                // sharing.
                String path = BitmapUtils.saveJpeg(bitmap, filePath) ? filePath : "";
                switch (type) {
                    case 1:
                        //分享微信
                        EventUtil.onEvent(SignInActivity.this,"clendarshare_wechat");
                        // Both WeChat branches send the bitmap in memory, so they do not depend on
                        // the file save; the boolean is the only difference between the two calls.
                        ShareHelper.shareImageToWechat(bitmap, true);
                        break;
                    case 2:
                        //分享朋友圈
                        EventUtil.onEvent(SignInActivity.this,"clendarshare_circle");
                        ShareHelper.shareImageToWechat(bitmap, false);
                        break;
                    case 3:
                        EventUtil.onEvent(SignInActivity.this,"clendarshare_weibo");
                        if (TextUtils.isEmpty(path)) {
                            ToastUtil.show("分享失败");
                        } else {
                            ShareHelper.startWeiboShare(SignInActivity.this, path, dayStatus.day_sign.postscript);
                        }
                        break;
                    case 4:
                        EventUtil.onEvent(SignInActivity.this,"clendarshare_QQ");
                        if (TextUtils.isEmpty(path)) {
                            ToastUtil.show("分享失败");
                        } else {
                            ShareHelper.shareImageToQQ(path, SignInActivity.this);
                        }
                        break;
                    // For an unknown type nothing is shared, but the views have already been
                    // restored and the dialog is still dismissed below.
                    default:
                        break;
                }
                loadingDialog.dismiss();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signin);
        // Binding must follow setContentView, because it looks up the views in the inflated
        // layout.
        ButterKnife.bind(this);
        // Registration lets updateSignStatud receive "mmq_sign_status" events; onDestroy
        // unregisters to match.
        EventBus.getDefault().register(this);

        init();//初始化
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @OnClick({R.id.back, R.id.sign_in, R.id.share})
    public void onViewClicked(View view) {
        // Clicks that ClickThrottle reports as too fast are dropped before any branch runs.
        if(ClickThrottle.isFastClick()){
            return;
        }
        switch (view.getId()) {
            case R.id.back://返回按钮
                finish();
                break;
            case R.id.sign_in://签到按钮
                EventUtil.onEvent(this,"clendarsign_click");
                // Signing in is handed to DuibaHelper with "day_sign"; the button changes later
                // through the EventBus event, not here.
                new DuibaHelper().open(this, "day_sign");
                break;
            case R.id.share://分享按钮
                EventUtil.onEvent(this,"clendarshare_click");
                shareDialog.showAtLocation(mShare, Gravity.BOTTOM, 0, 0);
                break;
            default:
                break;
        }
    }

    @Subscriber(tag = "mmq_sign_status")
    public void updateSignStatud(int s) {
        if (buttonColor == 0) {
            mSignIn.setImageResource(R.mipmap.white_signedin_normal);
        } else {
            mSignIn.setImageResource(R.mipmap.normal_signedin_normal);
        }
        mSignInText.setText("已签到");
    }
}
