/*
 * Reports a product click by queuing a request to the view-history callback URL. The URL carries
 * the user's uid, the product id and the type, built in by UrlBuilder. The request is queued under
 * the tag "product_click".
 */
package app.welromex.report;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import cn.albevex.http.RequestManager2;
import cn.albevex.http.UrlBuilder;
import cn.albevex.http.request.MMResponseRequest;
import cn.albevex.http.response.ErrorMsg;
import cn.albevex.module.welromex.bean.WelroMexListResponse;
import cn.albevex.util.ApiUrls;
import cn.albevex.util.preference.UserInfoUtil;

import com.android.volley.VolleyError;

import java.util.HashMap;

public class ProductClickReporter {
    public static void requestProductClick(Context context, String type, String productId) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("uid", UserInfoUtil.getUserInfo(context).getUid());
        params.put("id", productId);
        params.put("type", type);
        String url = UrlBuilder.buildUrl(ApiUrls.viewHistoryCallbackUrl, params, true);
        MMResponseRequest<WelroMexListResponse> request = new MMResponseRequest<WelroMexListResponse>(
                url, WelroMexListResponse.class
        ) {
            // Each override only calls the superclass method, so the outcome is handled entirely
            // by MMResponseRequest.
            @Override
            protected void onError(@Nullable ErrorMsg errorMsg, @NonNull WelroMexListResponse defaultInstance) {
                super.onError(errorMsg, defaultInstance);
            }

            @Override
            protected void onSuccess(@NonNull WelroMexListResponse response) {
                super.onSuccess(response);
            }

            @Override
            protected void onFailure(VolleyError volleyError) {
                super.onFailure(volleyError);
            }

            @Override
            protected void onFinish() {
                super.onFinish();
            }
        };
        RequestManager2.getInstance().addRequest(request, "product_click");
    }
}
