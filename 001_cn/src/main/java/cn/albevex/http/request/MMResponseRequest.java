/*
 * Specialises the Gson request for MMResponse bodies and decides success or failure from the
 * body's fields rather than from HTTP. deliverResponse first makes errmsg and errormsg agree, then
 * calls onSuccess, onFailure or the error path. On the error path, uniformlyHandleErrors may open
 * a bind-phone page, a phone check or the login screen; onError runs only when it returns false.
 * Subclasses receive results through onDataReceived and onErrorReceived. Screens are started from
 * the static mActivity inherited from BaseGsonRequest.
 */
package cn.albevex.http.request;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import cn.albevex.activity.web.MMWebActivity;
import cn.albevex.bean.LoginUserInfoResponse;
import cn.albevex.http.ApiParams;
import cn.albevex.http.RequestManager2;
import cn.albevex.http.response.ErrorMsg;
import cn.albevex.http.response.MMResponse;
import cn.albevex.http.passport.PassportUtils;
import cn.albevex.member.activity.Login;
import cn.albevex.member.activity.PhoneVerifyActivity;
import cn.albevex.receiver.push.PushNotifier2;
import cn.albevex.util.ActivityStack;
import cn.albevex.util.ApiUrls;
import cn.albevex.util.LogUtil;
import cn.albevex.util.ToastUtil;
import cn.albevex.util.preference.UserInfoUtil;

import app.netlog.config.DnsResolver;

import com.android.volley.VolleyError;

import java.util.HashMap;
import java.util.Map;

public class MMResponseRequest<RESPONSE extends MMResponse> extends BaseGsonRequest<RESPONSE> {

    public MMResponseRequest(String url, Class<RESPONSE> clazz) {
        super(url, clazz);
    }

    public MMResponseRequest(boolean post, String url, Class<RESPONSE> clazz) {
        super(post, url, clazz);
    }

    public MMResponseRequest(String url, Map<String, Object> params, Class<RESPONSE> clazz) {
        super(url, params, clazz);
    }

    public MMResponseRequest(boolean post, String url, Class<RESPONSE> clazz, int socketTimeout) {
        super(post, url, clazz, socketTimeout);
    }

    @Override
    protected void deliverResponse(@NonNull RESPONSE response) {
        onFinish();
        // Copies whichever error object is set into the other field, so later steps read only
        // errmsg. Both stay null when neither was sent.
        if (response.errmsg != null) {
            response.errormsg = response.errmsg;
        } else {
            response.errmsg = response.errormsg;
        }
        if (response.status == MMResponse.STATUS_OK) {
            onSuccess(response);
        }else if (response.errmsg == null && "0".equals(response.code)) {
        	onSuccess(response);
        }else if (response.status != MMResponse.STATUS_ERR && "0".equals(response.code)) {
            onFailure(new VolleyError("Unknown status:" + response.status));
        }else{
            if (response.errmsg == null) {
                // Builds an error object from code and msg, so uniformlyHandleErrors can rely on
                // errmsg being non-null.
                response.errmsg = new ErrorMsg(response.code, response.msg);
            }
            // true means a screen was opened for the error, so no toast or onErrorReceived
            // follows.
            if (!uniformlyHandleErrors(response)) {
                onError(response.errmsg, response);
            }
        }
        // Logged for every outcome, success or error.
        DnsResolver.logReplacedDomain(mRequestUrl);
    }

    @Override
    protected void onSuccess(@NonNull RESPONSE response) {
        LogUtil.debug("Http", "url>" + getUrl() + " json>" + response.data);
        onDataReceived(response);
    }

    /** Success hook of the callers written against the older request; onSuccess hands the answer on. */
    protected void onDataReceived(RESPONSE response) {
    }

    /** Error hook of the older callers; onError has shown the message and hands it on. */
    protected void onErrorReceived(ErrorMsg error, RESPONSE response) {
    }

    protected void onError(@Nullable ErrorMsg error, @NonNull RESPONSE response) {
        LogUtil.debug("Http", "url>" + getUrl() + " error>" + (error == null ? "null" : error.msg));
        // The toast needs a non-null error and the flag set through setShowToastOnUnexpected.
        // onErrorReceived is called in every case, even with a null error.
        if (mCompatUtil.getTokenEnabled() && error != null) {
            if ("1022111".equals(error.code)) {
                error.msg = "账号异常，请先完成验证";
            }
            ToastUtil.show(mContext, error.msg);
        }
        onErrorReceived(error, response);
    }

    /**
     * 统一处理错误码
     */
    private boolean uniformlyHandleErrors(RESPONSE result) {
        // A non-empty code is mapped to one of four actions. An empty code defers to
        // ApiParams.handleErrorCode with the body's errno.
        if (!TextUtils.isEmpty(result.code)) {// 失败
            int type = -1;
            switch (result.code) {
                case "11004":// 没绑定手机号
                    type = 0;
                    break;
                case "1022111":// 需验证手机号
                    type = 1;
                    break;
                case "2020002":
                    type = 2;
                    break;
                case "1022038":
                    type = 3;
                    break;
            }
            switch (type) {
                case 0:
                    // Opens the bind-phone web page with request code 99 and skips the normal
                    // error handling.
                    MMWebActivity.toStartActivity(mActivity, "绑定手机", ApiUrls.bindPhoneUrl, 99);
                    return true;
                case 1:
                    // Only a login response carries the phone number and zone code. These go to
                    // the verify screen, together with the temporary uid and token from stored
                    // user info, under request code 4008.
                    if (result instanceof LoginUserInfoResponse) {
                        Intent it = new Intent(mActivity, PhoneVerifyActivity.class);
                        LoginUserInfoResponse.MapiUserInfoBean extra = ((LoginUserInfoResponse) result).data;
                        if (extra != null) {
                            String cellphone = extra.cellphone;
                            String zoneCode = extra.zone_code;
                            it.putExtra("cellphone", cellphone);
                            it.putExtra("area_code", zoneCode);
                            it.putExtra("uid", UserInfoUtil.getUserInfo(mActivity).tempUid);
                            it.putExtra("app_auth_token", UserInfoUtil.getUserInfo(mActivity).tempAppAuthToken);
                        }
                        ActivityStack.getInstance().startActivityForResultWithCode(mActivity, it, 4008);
                    } else {
                        PassportUtils.requestCellphone(mActivity);
                    }
                    return true;
                case 2:
                case 3:
                    // Avoids stacking a second login screen when one is already on top.
                    if (!PushNotifier2.isTopActivity(mActivity, Login.class.getName())) {
                        Map<String, String> extra = new HashMap<>();
                        extra.put("type", "1");
                        Login.start2(mActivity, "MMReqyest", 500, false, true, extra);
                    }
                    RequestManager2.getInstance(mActivity).reset();
                    // Unlike the other cases, this returns false, so onError still runs after
                    // login is started and the request manager is reset.
                    return false;
            }
        } else {
            // errmsg is non-null here because deliverResponse fills it before calling this method.
            ErrorMsg error = result.errmsg == null ? result.errormsg : result.errmsg;
            return ApiParams.handleErrorCode(mActivity, error.errno);
        }
        return false;
    }
}
