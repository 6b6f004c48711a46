package cn.albevex.module.duiba.util;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import cn.albevex.activity.web.MMWebActivity;
import cn.albevex.http.HttpCallback2;
import cn.albevex.http.HttpRequest;
import cn.albevex.http.RequestManager2;
import cn.albevex.http.UrlBuilder;
import cn.albevex.util.ApiUrls;
import cn.albevex.util.JsonUtil;
import cn.albevex.util.MMApplication;
import cn.albevex.util.preference.UserInfoUtil;

/**
 * Opens a page of the points mall (兑吧): the server hands out the page's address for the user,
 * which then opens in the web screen. page names the entry, e.g. "day_sign" or "user_center".
 */
public class DuibaHelper {

    public void open(final Context context, String page) {
        Map<String, String> params = new HashMap<>();
        params.put("uid", UserInfoUtil.getUserInfo(MMApplication.getAppContext()).getUid());
        params.put("page", page);
        String url = UrlBuilder.buildUrl(ApiUrls.duibaNoLoginUrl, params);
        HttpRequest<String> request = new HttpRequest<>(url, String.class, new HttpCallback2<String>(context) {
            @Override
            public void onPtSucc(String tag, String body) {
                super.onPtSucc(tag, body);
                // A String request is handed the whole answer; the page's address is its data.
                String mallUrl = JsonUtil.getStringOrEmpty(body, "data");
                if (!TextUtils.isEmpty(mallUrl) && context instanceof Activity) {
                    MMWebActivity.toStartActivity((Activity) context, "", mallUrl);
                }
            }
        });
        RequestManager2.getInstance(context).addRequest(request, "duiba");
    }
}
