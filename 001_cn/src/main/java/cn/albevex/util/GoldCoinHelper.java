/*
 * Awards gold coins and shows them to the user. It posts credit actions such as daily login, app
 * share and thread share, plus a phone-bind callback, to the server. It then parses the welfare
 * coin data from the reply and shows a dialog or toast built by GoldCoinViewFactory. A delayed
 * task-reward popup is also offered, gated by the shared flag CommonUtil.initialized, which the
 * singleton resets to false when it is built. Rewards go through showCoinView: it calls the
 * optional DismissListener at once when there are no coins, but returns without calling it when
 * the permission check fails.
 */
package cn.albevex.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.albevex.activity.R;
import cn.albevex.bean.GoldCoinDataBean;
import cn.albevex.bean.GoldScoreBean;
import cn.albevex.bean.ScoreBeanResponse;
import cn.albevex.http.HttpCallback2;
import cn.albevex.http.HttpRequest;
import cn.albevex.http.RequestManager2;
import cn.albevex.http.UrlBuilder;
import cn.albevex.http.request.BaseGsonRequest;
import cn.albevex.http.request.MMResponseRequest;
import cn.albevex.util.permission.PermissionUtil2;
import cn.albevex.util.preference.UserInfoUtil;

import java.util.HashMap;
import java.util.Map;

public class GoldCoinHelper {

    public static GoldCoinHelper getInstance() {
        // The holder class builds the instance on first access, through class initialisation.
        return SingletonHolder.instance;
    }

    private GoldCoinHelper() {
        // Building the singleton clears the shared flag, so popups are allowed after the first
        // getInstance call until other code sets the flag.
        CommonUtil.initialized = false;
    }

    private static class SingletonHolder {
        private static final GoldCoinHelper instance = new GoldCoinHelper();
    }

    /**
     * 任务弹窗
     *
     * @param anchorView View
     * @param s          String
     */
    public void showDelayedPopup(final Activity activity, final View anchorView, final String s) {
        // new Handler() binds to the calling thread's Looper, so this needs a thread that has one.
        // After 1.2s the popup is shown unless initialized has become true.
        new Handler().postDelayed(() -> {
            if (CommonUtil.initialized)
                return;
            showPopup(activity, anchorView, s);
        }, 1200);
    }

    private void showPopup(final Activity activity, View anchorView, String s) {
        // Null text or a null anchor shows nothing.
        if (s == null || anchorView == null)
            return;
        View contentView = LayoutInflater.from(activity).inflate(R.layout.taskreward, null);
        ((TextView) contentView.findViewById(R.id.main_tv)).setText(s);
        final PopupWindow popupWindow = new PopupWindow(contentView, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setAnimationStyle(R.style.popupwin_faded_anim);
        // The popup is skipped while the flag is set or the activity is finishing, since a
        // finishing activity's window can no longer host it.
        if (!CommonUtil.initialized && !activity.isFinishing()) {
            popupWindow.showAtLocation(anchorView, Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL, 0, 0);
            // The popup closes itself after 1.8s, but only if it is still showing, the flag is
            // still false and the activity is not finishing.
            new Handler().postDelayed(() -> {
                if (popupWindow.isShowing() && !CommonUtil.initialized && !activity.isFinishing()) {
                    popupWindow.dismiss();
                }
            }, 1800);
        }
    }

    /**
     * 签到
     *
     * @param context Context
     */
    public void requestDailyLogin(Context context) {
        sendCreditRequest(context, "daylogin");
    }

    /**
     * 分享App
     */
    public void requestShareAppCredit(Context context) {
        sendCreditRequest(context, "share_mamaquan_app");
    }

    /**
     * 分享帖子
     */
    public void requestShareThreadCredit(Context context) {
        sendCreditRequest(context, "share_mamaquan_thread");
    }

    /**
     * Shared body of the three credit requests. It sends the action, uid, a fixed appkey and a
     * timestamp to ApiUrls.creditUrl, and shows the coin reward when the reply's data object
     * parses.
     */
    private void sendCreditRequest(Context context, String action) {
        HashMap<String, Object> ceditParams = new HashMap<>();
        ceditParams.put("action", action);
        // The uid is read through the application context, not the context passed in.
        ceditParams.put("uid", UserInfoUtil.getUserInfo(MMApplication.getAppContext()).getUid());
        ceditParams.put("appkey", "mamaquan");
        ceditParams.put("t", TimeUtil2.getTimestamp(context));
        HttpRequest httpRequest = new HttpRequest<>(true, ApiUrls.creditUrl, String.class, new HttpCallback2<String>(context) {
            @Override
            public void onPtSucc(String tag, String result) {
                // parseBean returns null for missing data or bad JSON. Nothing is shown in that
                // case, but the base callback still runs.
                GoldScoreBean scoreBean = new JsonUtil<GoldScoreBean>(GoldScoreBean.class).parseBean(result, "data");
                if (scoreBean != null) {
                    showCoinReward(context, scoreBean.welfare_coin_data);
                }
                super.onPtSucc(tag, result);
            }
        });
        httpRequest.setParams(ceditParams);
        // Request errors show no toast. Every action is queued under the same addcredit tag.
        httpRequest.setShowErrorToast(false);
        RequestManager2.getInstance(context).addRequest(httpRequest, "addcredit");
    }

    /**
     * 领取金币
     *
     * @param context       Context
     * @param goldCoinBean  GoldCoinBean
     */
    public void showCoinReward(Context context, GoldCoinDataBean goldCoinBean) {
        // A null context or bean is ignored, and there is no listener to notify.
        if (context == null || goldCoinBean == null)
            return;
        showCoinView(context, goldCoinBean, null);
    }

    /**
     * 显示金币View
     *
     * @param context       Context
     * @param goldCoinBean  GoldCoinBean
     * @param listener      DismissListener
     */
    private void showCoinView(Context context, GoldCoinDataBean goldCoinBean, DismissListener listener) {
        // Zero or negative opt_coins means there is nothing to show. The listener is told at once
        // so chained work can go on.
        if (goldCoinBean.opt_coins <= 0) {
            if (listener != null)
                listener.onDismiss();
            return;
        }

        // When PermissionUtil2's check fails, neither the view nor the listener is called.
        if(!PermissionUtil2.checkPermission(context)){
           return;
        }

        // The factory has already bound the data, so only the listener is attached before showing.
        GoldCoinView view = GoldCoinViewFactory.create(context, goldCoinBean);
        view.setDismissListener(listener);
        view.show2();
    }

    public interface DismissListener {
        /**
         * 金币丢失焦点
         */
        void onDismiss();
    }

    /**
     * 绑定手机后领取金币
     */
    public void requestBindReward(Context context, String bind_status, final DismissListener listener) {
        Map<String, Object> params = new HashMap<>();
        params.put("bind_status", bind_status);
        params.put("uid", UserInfoUtil.getUserInfo(context).getUid());
        // Here bind_status and uid go into the URL built by UrlBuilder, not into a params map as
        // in sendCreditRequest.
        String url = UrlBuilder.buildUrl(ApiUrls.bindSuccessUrl, params, true);
        BaseGsonRequest<ScoreBeanResponse> request = new MMResponseRequest<ScoreBeanResponse>(url, ScoreBeanResponse.class) {
            @Override
            protected void onSuccess(@NonNull ScoreBeanResponse scoreBeanResponse) {
                super.onSuccess(scoreBeanResponse);
                // A reply without data passes null, which makes showCoinRewardWithCallback call
                // the listener at once.
                showCoinRewardWithCallback(context, scoreBeanResponse.data != null
                        ? scoreBeanResponse.data.welfare_coin_data : null, listener);
            }
        };
        // Unexpected replies show no toast. On a failed request nothing here calls the listener.
        request.setShowToastOnUnexpected(false);
        RequestManager2.getInstance(context).addRequest(request, "bind_phone_callback");
    }


    /**
     * 金币丢失焦点,执行后置操作
     *
     * @param context       Context
     * @param goldCoinBean  GoldCoinBean
     * @param dismissListener DismissListener
     */
    public void showCoinRewardWithCallback(Context context, GoldCoinDataBean goldCoinBean, DismissListener dismissListener) {
        // Unlike showCoinReward, a null context or bean still notifies the listener, so callers
        // waiting for dismissal can go on.
        if (context == null || goldCoinBean == null) {
            if (dismissListener != null) {
                dismissListener.onDismiss();
            }
            return;
        }
        showCoinView(context, goldCoinBean, dismissListener);
    }
}
