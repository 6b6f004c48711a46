/*
 * Parses the body into an MMResponse subclass and routes it by status, always after onFinish.
 * STATUS_OK goes to onDataReceived, STATUS_ERR goes to onErrorReceived, and any other value goes
 * to onFailure.
 */
package cn.albevex.http.request;

import cn.albevex.http.response.ErrorMsg;
import cn.albevex.http.response.MMResponse;
import cn.albevex.util.LogUtil;
import cn.albevex.util.ToastUtil;

import com.android.volley.VolleyError;

import java.util.Map;

/**
 * 处理协议正常情况下格式为：<br>
 * {status:1，data:{}，errormsg：""}<br>
 * 异常情况下格式为：<br>
 * {status:0，data:""，errormsg：""}
 */
public class MMResponseRequest<RESPONSE extends MMResponse> extends HttpRequest {

    public MMResponseRequest(String url, Class clazz) {
        super(url, clazz);
    }

    public MMResponseRequest(boolean isPost, String url, Class clazz) {
        super(isPost, url, clazz);
    }

    public MMResponseRequest(String url, Map params, Class clazz) {
        super(url, params, clazz);
    }

    @Override
    protected void deliverResponse(Object response) {
        // Unchecked cast: the class passed to the constructor must produce a RESPONSE.
        handleResponse((RESPONSE) response);
    }

    protected void handleResponse(RESPONSE response) {
        onFinish();
        // Endpoints fill either errmsg or errormsg. Afterwards both hold the same value, with
        // errmsg winning when both are set.
        if (response.errmsg != null) {
            response.errormsg = response.errmsg;
        } else {
            response.errmsg = response.errormsg;
        }

        if (response.status == MMResponse.STATUS_OK) {
            onDataReceived(response);
        } else if (response.status == MMResponse.STATUS_ERR) {
            onErrorReceived(response.errmsg, response);
        } else {
            // A status of 2, for example, becomes a VolleyError reading Unknown status:2, which
            // may show a toast and trigger a report.
            onFailure(new VolleyError("Unknown status:" + response.status));
        }
    }

    @Override
    protected void onSuccess(Object response) {
        onDataReceived((RESPONSE) response);
    }

    protected void onDataReceived(RESPONSE response) {
        LogUtil.log("Http","url>" + getUrl() + " json>" + response.data);
    }

    protected void onErrorReceived(ErrorMsg error, RESPONSE response) {
        LogUtil.log("Http","url>" + getUrl() + " error>" + (error == null ? "null" : error.msg));
        // The message is shown as a toast only when verification is enabled and the server sent an
        // error object.
        if (mCompatUtil.isVerifyEnabled() && error != null) {
            ToastUtil.show(mContext, error.msg);
        }
    }

}
