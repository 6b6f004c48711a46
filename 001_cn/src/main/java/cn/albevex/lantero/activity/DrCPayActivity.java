/*
 * Shows the consultation price settings and runs a WeChat payment for an ask-a-doctor
 * consultation. onCreate binds the views, fetches the settings for showSetting to render, and
 * registers PayResultReceiver. A tap on the submit layout calls requestPayOrder, which either
 * opens the detail screen for a free first consultation or hands the returned expiry and pay
 * parameter to checkOrderAndPay. checkOrderAndPay sends a PayReq or reports failure through
 * handler. The pay broadcast triggers requestSocket, whose good response opens the detail screen
 * in pay mode and closes this one.
 */
package cn.albevex.lantero.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Paint;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import cn.albevex.activity.BaseActivity2;
import cn.albevex.activity.R;
import cn.albevex.activity.wxapi.pay.WechatPayReqBuilder;
import cn.albevex.http.response.MMResponse;
import cn.albevex.lantero.bean.DCGetSocketResponse;
import cn.albevex.lantero.bean.DCPayBean;
import cn.albevex.lantero.bean.DCPayResponse;
import cn.albevex.lantero.bean.DCSetting;
import cn.albevex.lantero.bean.DCSettingResponse;
import cn.albevex.bean.DrConsultOrderNumBean;
import app.repo.DrConsultOrderNumRepository;
import cn.albevex.http.UrlBuilder;
import cn.albevex.http.request.PostRequest;
import cn.albevex.util.ApiUrls;
import cn.albevex.util.Logger;
import cn.albevex.util.PrefsUtils;
import cn.albevex.util.StatusViewHelper;
import cn.albevex.util.StringUtils;
import cn.albevex.util.UserInfoManager;
import cn.albevex.util.WeChatAuth;

import com.bonree.agent.android.harvest.ActivityInfo;
import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.tencent.mm.opensdk.modelpay.PayReq;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * 问医生支付页面
 */

@Instrumented
public class DrCPayActivity extends BaseActivity2 implements View.OnClickListener {
    /**
     * Created during construction, so it is bound to the main thread's looper. Message 200 toasts
     * success, message 199 toasts failure, and other codes are ignored. The delayed runnables that
     * hide progress are also posted here.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 200:
                    Toast.makeText(DrCPayActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                    break;
                case 199:
                    Toast.makeText(DrCPayActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                    break;
                default:
                    break;
            }
        }
    };
    private TextView masterNotice;
    private TextView tag;
    private TextView free;
    private TextView originalPrice;
    private TextView askButton;
    private TextView tipContent;
    private LinearLayout submitLayout;
    LinearLayout dialogBody;
    ScrollView settingLayout;
    ImageView progress;
    private View errorView;
    private ViewStub errorStub;
    private StatusViewHelper stateHelper;
    /**
     * Holds the last settings shown by showSetting. requestPayOrder and its callback read
     * is_activity from it, so settings must have loaded before the submit tap is handled.
     */
    private DCSetting setting;
    private WeChatAuth payHelper;
    private PayResultReceiver payResultReceiver;
    int status;
    private DrConsultOrderNumRepository orderStore;
    /**
     * Order record to persist. requestSocket saves the pay status only when this is non-null.
     */
    DrConsultOrderNumBean order;

    /**
     * Passes no extras, so the screen gets all of its data from its own requests.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, DrCPayActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(this.getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ask_doc_pay);
        // Views must be bound first, because the settings callbacks and the retry listener write
        // to them.
        bindViews();
        requestSettings();
        registerPayReceiver();
        payHelper = new WeChatAuth(this);
        orderStore = new DrConsultOrderNumRepository(this);
        ActivityInfo.endTraceActivity(this.getClass().getName());
    }

    private void bindViews() {
        masterNotice = (TextView) findViewById(R.id.ask_doc_time);
        tag = (TextView) findViewById(R.id.ask_doc_tag);
        free = (TextView) findViewById(R.id.ask_doc_free);
        originalPrice = (TextView) findViewById(R.id.ask_doc_o_price);
        askButton = (TextView) findViewById(R.id.ask_doc_ask);
        tipContent = (TextView) findViewById(R.id.ask_doc_tip_content);
        submitLayout = (LinearLayout) findViewById(R.id.ll_submit);
        dialogBody = (LinearLayout) findViewById(R.id.dialogbody);
        settingLayout = (ScrollView) findViewById(R.id.setting_layout);
        errorStub = (ViewStub) findViewById(R.id.vs_error);
        progress = (ImageView) findViewById(R.id.progress);
        // Starting the frame animation is posted so that it runs once the view is attached. The
        // drawable must be an AnimationDrawable or the cast throws.
        progress.post(new Runnable() {

            @Override
            public void run() {
                ((AnimationDrawable) progress.getDrawable()).start();
            }
        });
        stateHelper = new StatusViewHelper(this);
        // Retrying from the error view repeats the settings request.
        stateHelper.setRetryListener(new StatusViewHelper.RetryListener() {

            @Override
            public void onRetry() {
                requestSettings();
            }
        });
        findViewById(R.id.back).setOnClickListener(this);
        submitLayout.setOnClickListener(this);
    }

    private void registerPayReceiver() {
        payResultReceiver = new PayResultReceiver();
        IntentFilter intentFilter = new IntentFilter();
        // Pay results arrive as a broadcast with this action and are handled by PayResultReceiver.
        intentFilter.addAction("com.mama.wxpay");
        registerReceiver(payResultReceiver, intentFilter);
    }

    /**
     * Fetches the consultation settings for the current uid. Success renders them and failure
     * shows the error view for the error id.
     */
    final void requestSettings() {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("uid", UserInfoManager.getInstance(this).getUid());
        String url = UrlBuilder.buildUrl(ApiUrls.DR_CONSULT_SETTING, params);

        PostRequest<DCSettingResponse> r = new PostRequest<DCSettingResponse>(url, DCSettingResponse.class) {

            @Override
            public void onResponse(DCSettingResponse result) {
                // If result.data is null, showSetting leaves the screen unchanged.
                showSetting(result.data);
            }

            @Override
            public void requestFail(int errorId, String message) {
                showErrorState(errorId);
            }
        };

        r.setShowToastOnUnexpected(false);
        addQueue(r);
    }

    // 显示咨询设置
    private void showSetting(DCSetting cs) {
        // A null setting leaves both the layout and the setting field untouched, so a later pay
        // tap sees the earlier value or null.
        if (cs != null) {
            settingLayout.setVisibility(View.VISIBLE);
            setting = cs;
            masterNotice.setText(cs.master_notice);
            tag.setText(cs.tag);
            // An is_activity value of 1 marks a free first consultation. Any other value shows the
            // price and the WeChat pay label.
            if (cs.is_activity == 1) {
                free.setText("首次免费");
                askButton.setText("立即提问");
            } else {
                SpannableString sp = new SpannableString("￥" + cs.price);
                // The span 0..1 covers only the leading currency sign, so "￥9.9" draws the sign in
                // the small style and 9.9 in the TextView's own style.
                sp.setSpan(new TextAppearanceSpan(this, R.style.smallTextStyle), 0, 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                free.setText(sp);
                askButton.setText("微信支付");
            }

            originalPrice.setText(cs.original_price + "元");
            originalPrice.getPaint().setAntiAlias(true);
            // setFlags replaces all paint flags with anti-alias plus strike-through, so the
            // original price is drawn crossed out.
            originalPrice.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG | Paint.STRIKE_THRU_TEXT_FLAG);
            tipContent.setText(cs.notice);
        }
    }

    /**
     * Called after a pay broadcast. A status other than STATUS_OK goes to requestFail, which only
     * logs, so the user stays on this screen.
     */
    final void requestSocket() {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("uid", UserInfoManager.getInstance(this).getUid());
        String url = UrlBuilder.buildUrl(ApiUrls.DR_CONSULT_SOCKET, params);

        PostRequest<DCGetSocketResponse> r = new PostRequest<DCGetSocketResponse>(url, DCGetSocketResponse.class) {

            @Override
            public void onResponse(DCGetSocketResponse result) {
                if (result.status != MMResponse.STATUS_OK) {
                    requestFail(result.status, result.msg);
                    return;
                }
                // savePayStatus dereferences order, hence the null check.
                if (order != null) {
                    savePayStatus(1);
                }
                // The detail screen opens in pay mode and this activity closes.
                cn.albevex.module.lantero.activity.DrCDetailActivity.startWithMode(DrCPayActivity.this, "mode_pay");
                finish();
            }

            @Override
            public void requestFail(int errorId, String message) {
                Logger.debug("DrConsult", "问医生信息请求失败:" + errorId + message);
            }
        };
        r.setShowToastOnUnexpected(false);
        addQueue(r);
    }

    /**
     * Shows progress, then posts a pay-order request carrying the uid and the setting's
     * is_activity flag.
     */
    final void requestPayOrder() {
        progress.setVisibility(View.VISIBLE);
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("uid", UserInfoManager.getInstance(this).getUid());
        params.put("is_activity", setting.is_activity);
        final String url = UrlBuilder.buildUrl(ApiUrls.DR_CONSULT_PAY, params);

        PostRequest<DCPayResponse> r = new PostRequest<DCPayResponse>(url, DCPayResponse.class) {

            @Override
            public void onResponse(DCPayResponse result) {
                if (result.status != MMResponse.STATUS_OK) {
                    requestFail(result.status, result.msg);
                    return;
                }
                //首次免费
                if (setting.is_activity == 1) {
                    // A free first consultation needs no payment, so the detail screen opens at
                    // once.
                    cn.albevex.module.lantero.activity.DrCDetailActivity.startWithMode(DrCPayActivity.this, "mode_pay");
                    finish();
                } else {
                    //非首次免费
                    final DCPayBean pay = result.data;
                    // For a paid consultation, the returned expiry and WeChat parameter string
                    // decide whether a PayReq is sent.
                    checkOrderAndPay(pay.orders_expire, pay.param);
                }

            }

            @Override
            public void requestFail(int errorId, String message) {
                Logger.debug("DrConsult", "问医生信息请求失败:" + errorId + message + ":" + getUrl());
                // Failure hides progress and logs, and shows no toast.
                progress.setVisibility(View.GONE);
            }
        };
        // Hides progress 5 seconds later whatever the request does, so the indicator does not stay
        // up when no callback or pay result hides it.
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                progress.setVisibility(View.GONE);
            }
        }, 5 * 1000);
        r.setShowToastOnUnexpected(false);
        addQueue(r);
    }

    //检查订单是否已过期，并进行支付
    final void checkOrderAndPay(final String expire, final String param) {
        // An empty expiry skips the expiry check and goes straight to payment.
        if (StringUtils.isEmpty(expire)) {
            //过期时间为空，如果手机微信是最新的，直接进行支付；否则提示用户先安装微信
            if (WeChatAuth.isWeChatInstalled()) {
                // createPayReq builds the PayReq from the server's param string. Progress stays
                // visible until a timer or a later result hides it.
                PayReq r = new WechatPayReqBuilder().createPayReq(param);
                WeChatAuth.wxApi.sendReq(r);
            } else {// 提示用户
                // Without WeChat installed, the failure toast is shown.
                handler.sendEmptyMessage(199);
                progress.setVisibility(View.GONE);
            }
            return;
        }

        //对比服务器时间，判断订单是否已过期
        long currentTime = Long.valueOf(PrefsUtils.getTimestamp(this));//时间戳
        long expireTime = Long.valueOf(expire);
        long systemTime = System.currentTimeMillis();
        // Both values are in seconds and are scaled by 1000 for Date. For example, a current value
        // of 1000 and an expiry of 900 give 1,000,000 > 900,000 ms, so the order is expired; equal
        // values count as not expired.
        Date currentDate = new Date(currentTime * 1000);
        Date expireDate = new Date(expireTime * 1000);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Logger.debug("DrConsult", "过期时间:" + sdf.format(expireDate) + ",当前时间:" + sdf.format(currentDate) + ", 系统时间:" + sdf.format(new Date(systemTime)));
        if (currentDate.getTime() > expireDate.getTime()) {//大于过期时间，订单已过期
            Logger.debug("DrConsult", "订单已过期");
            // An expired order sends no PayReq. After 3 seconds it shows the failure toast and
            // hides progress.
            handler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    handler.sendEmptyMessage(199);
                    progress.setVisibility(View.GONE);
                }
            }, 3 * 1000);
        } else {//订单未过期
            Logger.debug("DrConsult", "订单未过期");
            // Same path as the empty-expiry case: send the PayReq, or toast failure if WeChat is
            // missing.
            if (WeChatAuth.isWeChatInstalled()) {
                PayReq r = new WechatPayReqBuilder().createPayReq(param);
                WeChatAuth.wxApi.sendReq(r);
            } else {// 提示用户
                progress.setVisibility(View.GONE);
                handler.sendEmptyMessage(199);
            }
        }
    }

    @Override
    public void onClick(View v) {
        CrashTrail.getInstance().onClickEventEnter(v, this);
        // super.onClick runs before the id switch.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.ll_submit:
                // Each tap enqueues a new pay-order request.
                requestPayOrder();
                break;
            default:
                break;
        }
    }

    /**
     * Sets the given pay status on order and saves it through orderStore. The caller must ensure
     * order is non-null, as requestSocket does.
     */
    private void savePayStatus(int status) {
        Logger.debug("DrConsult", "记录订单状态:" + order.toString());
        order.setHasPay(status);
        orderStore.saveOrderNum(order);
    }

    private void showErrorState(int state) {
        settingLayout.setVisibility(View.GONE);
        // A ViewStub can be inflated only once, so the inflated view is cached in errorView and
        // reused on later errors.
        if (errorStub != null && errorView == null) {
            errorView = errorStub.inflate();
        }
        if (errorView != null) {
            // stateHelper is given settingLayout and the cached errorView and shows the state for
            // this error id.
            stateHelper.showStatus(settingLayout, null, errorView, state);
        }
    }

    /**
     * An inner class so it can reach handler and requestSocket. It is registered in onCreate and
     * unregistered in onDestroy.
     */
    private class PayResultReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.hasExtra("success") && !intent.getStringExtra("success").equals("9000")) {
                Logger.debug("DrConsult", "微信支付成功");
                // Message 200 shows the success toast. requestSocket then opens the detail screen
                // and closes this one.
                handler.sendEmptyMessage(200);
                requestSocket();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with registerPayReceiver in onCreate; without it the receiver would outlive the
        // activity.
        unregisterReceiver(payResultReceiver);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 99 with RESULT_OK hides progress; other results leave that to the timers.
        if (requestCode == 99 && resultCode == Activity.RESULT_OK) {
            progress.setVisibility(View.GONE);
        }

    }
    @Override
    public void finish() {
        super.finish();
        ActivityInfo.finishActivity(this.getClass().getName());
    }
    @Override
    public void onPause() {
        ActivityInfo.pauseActivity(this.getClass().getName());
        super.onPause();
    }

    @Override
    public void onResume() {
        ActivityInfo.resumeActivity(this.getClass().getName(), this.getClass().getName());
        super.onResume();
        ActivityInfo.endResumeTrace(this.getClass().getName());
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
