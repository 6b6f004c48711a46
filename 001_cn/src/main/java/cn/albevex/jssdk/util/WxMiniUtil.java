/*
 * Opens a WeChat mini program through the WeChat open SDK and later reports the outcome to web
 * page code. All state is static: setAppId must run before OpenWxMini does anything, and callback
 * names the JavaScript function that receives the result.
 */
package cn.albevex.jssdk.util;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import cn.albevex.jssdk.bean.WxMinStatusBean;
import cn.albevex.jssdk.bean.WxMiniBean;

import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WxMiniUtil {
    private static String appId;

    private static WxMiniBean wxMiniBean;

    public static String callback;

    public static void OpenWxMini(Context mContext, WxMiniBean wxMiniBean) {
        // Does nothing unless the context, the app id and the bean are all present; the request's
        // userName is filled from the mini id.
        if (mContext != null && !TextUtils.isEmpty(getAppId()) && wxMiniBean != null) {
            WxMiniUtil.wxMiniBean =wxMiniBean;
            IWXAPI api = WXAPIFactory.createWXAPI(mContext, getAppId());
            WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
            req.userName = wxMiniBean.getMiniId();
            req.path = wxMiniBean.getMiniPath();
            req.miniprogramType = wxMiniBean.getMiniProgramType();
            api.sendReq(req);
        }
    }


    private static String getAppId() {
        return appId;
    }

    public static void setAppId(String appId) {
        WxMiniUtil.appId = appId;
    }

    public static void onWxMiniResult(int errCode, String extMsg, View view) {
        SyncStateUtil.callData(view, errCode, extMsg);
    }

    public static void onWxMiniResult(String extMsg, View webView) {
        // Runs only when a callback is set, and clears it afterwards, so one result is sent once;
        // for callback "onMini" the page runs onMini with the Gson-serialized bean, whose code is
        // always 0.
        if (!TextUtils.isEmpty(callback)) {
            WxMinStatusBean bean = new WxMinStatusBean();
            WxMinStatusBean.DataBean dataBean = new WxMinStatusBean.DataBean();
            dataBean.extMsg = extMsg;
            bean.code = 0;
            bean.data = dataBean;
            Gson gson = new Gson();
            String json = gson.toJson(bean);
            String url = callback + "(" + json + ")";
            WebUtil.load(webView, url);
            callback = null;
        }
    }


}
