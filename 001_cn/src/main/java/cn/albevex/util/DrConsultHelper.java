/*
 * Asks the server which consultation screen the current user should see and opens it, with a
 * LoadingDialog shown during the request. getInstance keeps one lazily created helper that holds
 * the order repository and a Handler. requestDrConsultSocket queues the request on RequestManager2
 * under a tag taken from the helper's hash code. SocketResponseCallback routes by the response
 * type: "2" opens the pay screen and "1" opens the detail screen. For "0" it checks the local
 * order record, retrying the whole request after 3 seconds when that order is marked paid and
 * opening the pay screen otherwise.
 */
package cn.albevex.util;
import cn.albevex.activity.R;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import app.repo.DrConsultOrderNumRepository;
import cn.albevex.activity.LoadingDialog;
import cn.albevex.bean.DrConsultOrderNumBean;
import cn.albevex.http.RequestManager2;
import cn.albevex.http.UrlBuilder;
import cn.albevex.http.request.BaseGsonRequest;
import cn.albevex.http.request.MMResponseRequest;
import cn.albevex.http.response.ErrorMsg;
import cn.albevex.module.lantero.activity.DrCDetailActivity;
import cn.albevex.module.lantero.activity.DrCPayActivity;
import cn.albevex.module.lantero.bean.DCGetSocketResponse;
import cn.albevex.module.lantero.bean.DCSocketInitBean;
import cn.albevex.util.preference.UserInfoUtil;

import com.android.volley.Request;
import com.android.volley.VolleyError;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DrConsultHelper {

    private static DrConsultHelper instance;
    DrConsultOrderNumRepository orderDao;
    Handler handler;


    /**
     * The Handler is bound to the Looper of the thread that makes the first getInstance call, and
     * RetryRunnable is posted on it.
     */
    private DrConsultHelper(Context context) {
        this.orderDao = new DrConsultOrderNumRepository(context);
        this.handler = new Handler();
    }

    private void sendRequest(Context context, Request request) {
        RequestManager2.getInstance(context).addRequest(request, getRequestTag());
    }

    /**
     * Lazily created on the first call. Only that call's context reaches the repository, and
     * contexts passed later are ignored.
     */
    public static DrConsultHelper getInstance(Context context) {
        if (instance == null) {
            instance = new DrConsultHelper(context);
        }
        return instance;
    }

    public void requestDrConsultSocket(final Activity activity) {
        final LoadingDialog loadingDialog = new LoadingDialog(activity);
        loadingDialog.show();
        Map<String, String> params = new HashMap<>();
        UserInfoUtil userInfoUtil = UserInfoUtil.getUserInfo(activity);
        params.put("uid", userInfoUtil.getUid());
        String url = UrlBuilder.buildUrl(ApiUrls.SOCKET_SERVER_URL, params);
        // The activity and dialog travel with the callback so its results can start screens and
        // close the dialog.
        BaseGsonRequest request = new SocketResponseCallback(this, url, DCGetSocketResponse.class, activity, loadingDialog);
        //异常处理
        request.setShowToastOnUnexpected(false);
        sendRequest(activity, request);
    }

    /**
     * Computed once from hashCode and cached in mSocketKey, so every request from the singleton
     * shares one tag.
     */
    protected Object getRequestTag() {
        if (mSocketKey == null) {
            mSocketKey = String.valueOf(hashCode());
        }
        return mSocketKey;
    }

    private String mSocketKey;

    static class SocketResponseCallback extends MMResponseRequest<DCGetSocketResponse> {
        final DrConsultHelper owner;
        final Activity activity;
        final LoadingDialog loadingDialog;

        SocketResponseCallback(DrConsultHelper owner, String url, Class<DCGetSocketResponse> clazz, Activity activity, LoadingDialog loadingDialog) {
            super(url, clazz);
            this.owner = owner;
            this.activity = activity;
            this.loadingDialog = loadingDialog;
        }

        @Override
        protected void onError(@Nullable ErrorMsg error, @NonNull DCGetSocketResponse response) {
            super.onError(error, response);
            ToastUtil.show(activity.getString(R.string.dc_socket_error));
        }

        @Override
        protected void onSuccess(@NonNull DCGetSocketResponse dcGetSocketResponse) {
            super.onSuccess(dcGetSocketResponse);
            // When data is null, or type is not "0", "1" or "2", no screen is opened.
            DCSocketInitBean dcSocketInitBean = dcGetSocketResponse.data;
            if (dcSocketInitBean != null) {
                switch (dcSocketInitBean.type) {
                    case "2":
                        //未付款
                        LogUtil.log("DrConsult", "支付失败");
                        DrCPayActivity.start(activity);
                        break;
                    case "1":
                        //已付款
                        LogUtil.log("DrConsult", "已付费");
                        DrCDetailActivity.start(activity, dcSocketInitBean);
                        break;
                    case "0":
                        //查本地数据库
                        if (!StringUtil.isEmpty(dcSocketInitBean.order_sn)) {
                            // The first matching local record decides. A hasPay of 1 schedules a
                            // RetryRunnable that repeats the whole request in 3 seconds. Any other
                            // value, no record or an empty order_sn opens the pay screen instead.
                            List<DrConsultOrderNumBean> drConsultOrderNumBeen = owner.orderDao.queryByOrderNum(dcSocketInitBean.order_sn);
                            if (drConsultOrderNumBeen != null && drConsultOrderNumBeen.size() > 0) {
                                DrConsultOrderNumBean localBean = drConsultOrderNumBeen.get(0);
                                LogUtil.log("DrConsult", "订单历史支付状态:" + localBean.toString());
                                //已付款
                                if (localBean.getHasPay() == 1) {
                                    // The request repeats every 3 seconds, each time with a new
                                    // LoadingDialog, for as long as the server answers "0" and the
                                    // local record says paid.
                                    owner.handler.postDelayed(new RetryRunnable(this), 3000);
                                } else {
                                    //没有付款
                                    DrCPayActivity.start(activity);
                                }
                            } else {
                                //没有订单历史
                                LogUtil.log("DrConsult", "缺失订单历史");
                                DrCPayActivity.start(activity);
                            }
                        } else {
                            //没有订单号
                            LogUtil.log("DrConsult", "没有订单号");
                            DrCPayActivity.start(activity);
                        }
                        break;
                }
            }
        }

        @Override
        protected void onFailure(VolleyError volleyError) {
            super.onFailure(volleyError);
            ToastUtil.show(activity.getString(R.string.dc_socket_error));
        }

        @Override
        protected void onFinish() {
            super.onFinish();
            // The dialog created in requestDrConsultSocket is closed here.
            loadingDialog.dismiss();
        }

        static class RetryRunnable implements Runnable {
            final SocketResponseCallback callback;

            RetryRunnable(SocketResponseCallback callback) {
                this.callback = callback;
            }

            @Override
            public void run() {
                // Skips the retry once the activity is finishing, so no request or dialog starts
                // for a closing screen.
                if (callback.activity.isFinishing()) {
                    return;
                }
                callback.owner.requestDrConsultSocket(callback.activity);
            }
        }

    }


}
