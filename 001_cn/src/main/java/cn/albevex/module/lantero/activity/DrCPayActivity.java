/*
 * Runs a paid consultation checkout: it loads the price and notices from the server, binds them,
 * and on tapping pay asks the server for an order. The response's type code decides what happens
 * next: launch WeChat Pay, poll until the consultation is ready, report a failure, or reload the
 * settings. A registered broadcast receiver reports the WeChat payment result and starts polling
 * as well. The shared order is saved as unpaid or paid through handler messages 199 and 200. The
 * setting field must be bound by loadSetting before requestPay runs, and order must come from a
 * pay response before either message is handled.
 */
package cn.albevex.module.lantero.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Paint;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import app.repo.DrConsultOrderNumRepository;

import cn.albevex.activity.R;
import cn.albevex.activity.SwipeBackActivity;
import cn.albevex.activity.wxapi.pay.WechatPayReqBuilder;
import cn.albevex.bean.DrConsultOrderNumBean;
import cn.albevex.http.UrlBuilder;
import cn.albevex.http.request.BaseGsonRequest;
import cn.albevex.http.request.MMResponseRequest;
import cn.albevex.http.response.ErrorMsg;
import cn.albevex.module.lantero.bean.DCGetSocketResponse;
import cn.albevex.module.lantero.bean.DCPayResponse;
import cn.albevex.module.lantero.bean.DCSetting;
import cn.albevex.module.lantero.bean.DCSettingResponse;
import cn.albevex.module.lantero.bean.DCSocketInitBean;
import cn.albevex.util.ApiUrls;
import cn.albevex.util.LogUtil;
import cn.albevex.util.StatusViewHelper;
import cn.albevex.util.StringUtil;
import cn.albevex.util.TimeUtil2;
import cn.albevex.util.ToastUtil;
import cn.albevex.util.WeChatAuth;
import cn.albevex.util.preference.UserInfoUtil;

import com.android.volley.VolleyError;
import com.tencent.mm.opensdk.modelpay.PayReq;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * All network calls go through addQueue, and every callback touches views. Because of that,
 * initView must run before any request is queued.
 */
public class DrCPayActivity extends SwipeBackActivity implements View.OnClickListener {

    /**
     * Last settings bound from the server. requestPay reads is_activity from it, so paying depends
     * on a successful loadSetting.
     */
    private DCSetting setting;
    private TextView noticeText, tagText, priceText, payButton;
    private TextView noticeDetailText, originalPriceText;
    private LinearLayout payLayout, contentLayout;
    private ScrollView scrollView;
    private ViewStub errorStub;
    private View errorView;
    private StatusViewHelper statusViewHelper;
    private ImageView loadingView;
    /**
     * Registered in onCreate and unregistered in onDestroy, so it receives results only while the
     * activity exists.
     */
    private PayResultReceiver payResultReceiver;

    /**
     * Counts re-polls scheduled by pollSocket after a not-ready answer. When the scheduled
     * runnable finds it at 5, it shows a toast and stops polling.
     */
    private int retryCount;
    private WeChatAuth wxPayHelper;
    
    private DrConsultOrderNumRepository orderRecorder;
    /**
     * Replaced with a new bean on every pay response that has data. recordOrderStatus mutates and
     * saves this same instance.
     */
    private DrConsultOrderNumBean order;

    /**
     * Created on the thread that constructs the activity, so recording runs there. Every message
     * code other than 199 and 200 is ignored.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 199:
                    // 失败记未付款
                    recordOrderStatus(0);
                    break;

                case 200:
                    // 成功记已付款
                    recordOrderStatus(1);
                    break;
            }
        }
    };

    public static void start(Context context) {
        Intent intent = new Intent(context, DrCPayActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 99 with RESULT_OK hides the spinner; any other result leaves it
        // unchanged.
        if (requestCode == 99) {
            if (resultCode == RESULT_OK) {
                loadingView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.lly_back:
                finish();
                break;
            case R.id.pay_layout:
                // Each tap sends a new pay request, which creates a new order bean and schedules a
                // new 5-second spinner timeout.
                requestPay();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dr_cpay);
        // Views are bound before the settings request is queued, because its callbacks show or
        // hide those views.
        initView();
        loadSetting();
        initBroadcast();

        wxPayHelper = new WeChatAuth(this);
        orderRecorder = new DrConsultOrderNumRepository(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(payResultReceiver);
    }

    /**
     * 初始化广播
     */
    private void initBroadcast() {
        // 注册广播
        payResultReceiver = new PayResultReceiver();
        IntentFilter filter = new IntentFilter();
        // Only broadcasts with exactly this action reach PayResultReceiver, so the sender of the
        // WeChat result must use the same string.
        filter.addAction("com.mama.wxpay");    // 微信支付回调广播
        registerReceiver(payResultReceiver, filter);
    }

    private void initView() {
        noticeText = (TextView) findViewById(R.id.notice_text);
        tagText = (TextView) findViewById(R.id.tag);
        priceText = (TextView) findViewById(R.id.price);
        originalPriceText = (TextView) findViewById(R.id.origin_price);
        payButton = (TextView) findViewById(R.id.pay_button);
        noticeDetailText = (TextView) findViewById(R.id.notice_bottom);
        payLayout = (LinearLayout) findViewById(R.id.pay_layout);
        contentLayout = (LinearLayout) findViewById(R.id.cont_layout);
        scrollView = (ScrollView) findViewById(R.id.scroll_view);
        errorStub = (ViewStub) findViewById(R.id.vs_error);
        // loading动画
        loadingView = (ImageView) findViewById(R.id.anim_loading);
        // The frame animation is started from a posted runnable so it begins after the view is
        // attached. The drawable must be an AnimationDrawable or the cast fails.
        loadingView.post(new Runnable() {
            @Override
            public void run() {
                AnimationDrawable animationDrawable = (AnimationDrawable) loadingView.getDrawable();
                animationDrawable.start();
            }
        });
        // 错误页与重试
        statusViewHelper = new StatusViewHelper(this);
        statusViewHelper.setOnRetryListener(new StatusViewHelper.RetryListener() {
            @Override
            public void onRetry() {
                contentLayout.setVisibility(View.VISIBLE);
                loadSetting();
            }
        });
        this.findViewById(R.id.lly_back).setOnClickListener(this);
        payLayout.setOnClickListener(this);
    }

    private void bindSetting(DCSetting setting) {
        // Null data leaves the views and the stored setting unchanged, so the previous state stays
        // on screen.
        if (setting == null) {
            return;
        }
        scrollView.setVisibility(View.VISIBLE);
        this.setting = setting;
        noticeText.setText(setting.master_notice);
        tagText.setText(setting.tag);
        // An is_activity value of 1 shows free-first-question text; any other value shows the
        // price with a currency sign and a WeChat Pay label.
        if (setting.is_activity == 1) {
            priceText.setText("首次免费");
            payButton.setText("立即提问");
        } else {
            SpannableString price = new SpannableString("￥"+setting.price);
            // The span covers index 0 up to 1, which is only the currency sign. For a price of
            // 9.9, the text is "￥9.9" and only "￥" gets PayTextStyle.
            price.setSpan(new TextAppearanceSpan(this, R.style.PayTextStyle), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            priceText.setText(price);
            payButton.setText("微信支付");
        }
        originalPriceText.setText(setting.original_price + "元");
        originalPriceText.getPaint().setAntiAlias(true);//抗锯齿
        // setFlags replaces the paint's flags with anti-aliasing plus strike-through, so the
        // original price is drawn crossed out.
        originalPriceText.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG | Paint.STRIKE_THRU_TEXT_FLAG);
        noticeDetailText.setText(setting.notice);
    }

    /**
     * 支付
     */
    private void requestPay() {
        // The spinner is hidden again by an error or failure, by the 5-second timer below, or by
        // the later payment and polling steps.
        loadingView.setVisibility(View.VISIBLE);
        Map params = new HashMap<>();
        params.put("uid", UserInfoUtil.getUserInfo(this).getUid());
        // This throws if setting is still null, that is, if no settings response with data has
        // been bound yet.
        params.put("is_activity", setting.is_activity); // is_activity 0收费 1免费
        String payUrl = UrlBuilder.buildUrl(ApiUrls.payUrl, params);
        BaseGsonRequest<DCPayResponse> request = new MMResponseRequest<DCPayResponse>(payUrl, DCPayResponse.class) {
            @Override
            protected void onError(@Nullable ErrorMsg errorMsg, @NonNull DCPayResponse response) {
                super.onError(errorMsg, response);
                LogUtil.error("DrConsult", "aPay:" + errorMsg);
                loadingView.setVisibility(View.GONE);
                ToastUtil.show(getString(R.string.tip_connect));
            }

            @Override
            protected void onSuccess(@NonNull DCPayResponse response) {
                super.onSuccess(response);
                // With no data, no order is created and the spinner stays until the 5-second timer
                // hides it.
                if (response.data == null) {
                    return;
                }
                order = new DrConsultOrderNumBean();
                // 记录订单号
                order.setOrderNum(response.data.order_sn);
                // Any type code other than "0" to "3" creates the order and then does nothing
                // further.
                switch (response.data.type) {
                    case "0":
                        // 检验订单
                        LogUtil.info("DrConsult", "检验订单");
                        // The order is saved as unpaid before WeChat is launched. A later success
                        // broadcast saves the same bean again as paid.
                        handler.sendEmptyMessage(199);
                        handlePayOrder(response.data.orders_expire, response.data.param);
                        break;
                        
                    case "1":
                        // 已支付
                        LogUtil.info("DrConsult", "已支付");
                        // The server already reports the order as paid, so this skips WeChat and
                        // goes straight to polling for the consultation.
                        pollSocket();
                        if (!StringUtil.isEmpty(response.data.msg)) {
                            ToastUtil.show(response.data.msg);
                        }
                        // 支付成功记录
                        handler.sendEmptyMessage(200);
                        break;

                    case "2":
                        // 支付失败
                        LogUtil.info("DrConsult", "支付失败");
                        handler.sendEmptyMessage(199);
                        ToastUtil.show(response.data.msg);
                        break;

                    case "3":
                        // 免费名额已抢完
                        LogUtil.info("DrConsult", "免费名额已抢完");
                        ToastUtil.show(response.data.msg);
                        // Hides the priced form and shows contentLayout, then reloads. The new
                        // settings are rebound, for example with the non-free price.
                        scrollView.setVisibility(View.GONE);
                        contentLayout.setVisibility(View.VISIBLE);
                        loadSetting();
                        break;
                }
            }

            @Override
            protected void onFailure(VolleyError error) {
                super.onFailure(error);
                LogUtil.error("DrConsult", "aPay:" + error.getMessage());
                loadingView.setVisibility(View.GONE);
                ToastUtil.show(getString(R.string.tip_connect));
            }
        };
        // Hides the spinner after 5 seconds whether or not the request has answered. The timer is
        // posted on every call and is not removed when the response arrives.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (loadingView != null && loadingView.getVisibility() == View.VISIBLE) {
                    loadingView.setVisibility(View.GONE);
                }
            }
        }, 5000);
        // Toasts are raised by this request's own onError and onFailure overrides.
        request.setShowToastOnUnexpected(false);
        addQueue(request);
    }

    /**
     * 处理订单
     */
    private void handlePayOrder(String orders_expire, String param) {
        // 未读到时间
        if (StringUtil.isEmpty(orders_expire)) {
            // An empty expiry means the order is sent to WeChat right away. Without WeChat
            // installed, the order stays unpaid and the spinner is hidden.
            if (WeChatAuth.isWeChatInstalled()) {
                PayReq payReq = new WechatPayReqBuilder().createPayReq(param);
                WeChatAuth.wxApi.sendReq(payReq);
            } else {
                // 未安装微信
                handler.sendEmptyMessage(199);
                loadingView.setVisibility(View.GONE);
            }
        } else {
            // 读到时间
            long expireTime = Long.valueOf(orders_expire);
            long nowTime = Long.valueOf(TimeUtil2.getTimestamp(this));
            // The device clock is only logged next to the other two times; it plays no part in the
            // expiry decision.
            long sysTime = System.currentTimeMillis();

            Date nowDate = new Date(nowTime * 1000);
            Date expireDate = new Date(expireTime * 1000);

            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            LogUtil.info("DrConsult", "过期时间:" + sdf.format(expireDate) + ",当前时间:" + sdf.format(nowDate) + ", 系统时间:" + sdf.format(new Date(sysTime)));

            // Example: an expiry of now + 600 seconds is not past, so payment goes ahead. An
            // expiry of now - 1 second is past, so a fresh pay request is made after 3 seconds.
            if (nowDate.getTime() > expireDate.getTime()) {
                // 订单已过期
                LogUtil.info("DrConsult", "订单已过期");
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        requestPay();
                    }
                }, 3000);
            } else {
                // 订单未过期
                LogUtil.info("DrConsult", "订单未过期");
                if (WeChatAuth.isWeChatInstalled()) {
                    PayReq payReq = new WechatPayReqBuilder().createPayReq(param);
                    WeChatAuth.wxApi.sendReq(payReq);
                } else {
                    loadingView.setVisibility(View.GONE);
                    handler.sendEmptyMessage(199);
                }
            }
        }
    }

    /**
     * 调用轮询
     */
    private void pollSocket() {
        // Asks the server, for the current uid, whether the paid consultation is ready. Type "1"
        // opens the detail screen with the returned data and closes this checkout.
        Map params = new HashMap<>();
        params.put("uid", UserInfoUtil.getUserInfo(this).getUid());
        String url = UrlBuilder.buildUrl(ApiUrls.socketServerUrl, params);
        BaseGsonRequest<DCGetSocketResponse> req = new MMResponseRequest<DCGetSocketResponse>(url, DCGetSocketResponse.class) {
            
            @Override
            protected void onError(@Nullable ErrorMsg errorMsg, @NonNull DCGetSocketResponse response) {
                super.onError(errorMsg, response);
                LogUtil.error("DrConsult", "getSocket:" + errorMsg);
                ToastUtil.show(getString(R.string.tip_connect));
            }

            @Override
            protected void onSuccess(@NonNull DCGetSocketResponse response) {
                super.onSuccess(response);
                final DCSocketInitBean socketInitBean = response.data;
                if (socketInitBean == null) {
                    return;
                }
                if ("1".equals(socketInitBean.type)) {
                    // 轮询成功
                    DrCDetailActivity.start(DrCPayActivity.this, socketInitBean);
                    DrCPayActivity.this.finish();
                } else {
                    // 轮询失败
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (retryCount == 5) {
                                ToastUtil.show("支付可能没成功哦！如果确认付款成功，请过5分钟后再进来，有疑问可私信小云朵！");
                                return;
                            }
                            retryCount++;
                            pollSocket();
                        }
                    }, 1500);
                }
            }

            @Override
            protected void onFailure(VolleyError error) {
                super.onFailure(error);
                LogUtil.error("DrConsult", "getSocket:" + error.getMessage());
                ToastUtil.show(getString(R.string.tip_connect));
            }

            @Override
            protected void onFinish() {
                super.onFinish();
                // Runs after every poll result, so the spinner is hidden even while re-polls are
                // still scheduled.
                loadingView.setVisibility(View.GONE);
            }
        };
        req.setShowToastOnUnexpected(false);
        addQueue(req);
    }

    private void loadSetting() {
        Map params = new HashMap<>();
        params.put("uid", UserInfoUtil.getUserInfo(this).getUid());
        String loadSettingUrl = UrlBuilder.buildUrl(ApiUrls.activityGetUrl, params);
        BaseGsonRequest<DCSettingResponse> req = new MMResponseRequest<DCSettingResponse>(loadSettingUrl, DCSettingResponse.class) {
            @Override
            protected void onError(@Nullable ErrorMsg errorMsg, @NonNull DCSettingResponse response) {
                super.onError(errorMsg, response);
                // Error type 1 is passed to StatusViewHelper, which decides which error view
                // content and retry behaviour to show.
                showError(1);
            }

            @Override
            protected void onSuccess(@NonNull DCSettingResponse response) {
                super.onSuccess(response);
                DCSetting setting = response.data;
                DrCPayActivity.this.bindSetting(setting);
            }

            @Override
            protected void onFailure(VolleyError error) {
                super.onFailure(error);
                showError(1);
            }

            @Override
            protected void onFinish() {
                super.onFinish();
                // Runs after success, error or failure alike. Callers that show contentLayout
                // before loading therefore get it hidden once the request finishes.
                contentLayout.setVisibility(View.GONE);
            }
        };
        req.setShowToastOnUnexpected(false);
        addQueue(req);
    }

    /**
     * 记录订单状态
     */
    private void recordOrderStatus(int hasPay) {
        // order must already be set by a pay response; otherwise this line throws
        // NullPointerException.
        LogUtil.info("DrConsult", "记录订单状态:" + order.toString());
        order.setHasPay(hasPay);
        orderRecorder.saveOrderNum(order);
    }

    private void showError(int errorType) {
        scrollView.setVisibility(View.GONE);
        // A ViewStub can be inflated only once, so the inflated view is cached in errorView and
        // reused for later errors.
        if (errorStub != null && errorView == null) {
            errorView = errorStub.inflate();
        }
        if (errorView != null) {
            statusViewHelper.showStatus(scrollView, null, errorView, errorType);
        }
    }

    /**
     * Handles the broadcast registered in initBroadcast. On a qualifying result it saves the order
     * as paid and starts polling, which leads to the detail screen once the server reports ready.
     */
    private class PayResultReceiver extends BroadcastReceiver{

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.hasExtra("success") && !intent.getStringExtra("success").equals("9000")) {
                LogUtil.info("DrConsult", "微信支付成功");
                handler.sendEmptyMessage(200);
                pollSocket();
            }
        }
    }
}
