/*
 * Builds and queues the two shopping-guide HTTP calls, the category list and a paged expert
 * article list. Each method calls callback.onStart() synchronously, builds the URL with
 * UrlBuilder, and queues an anonymous MMResponseRequest under the caller's tag on RequestManager2.
 * The request subclass maps onSuccess to callback.onSuccess, both onError and onFailure to
 * callback.onError, and onFinish to callback.complete. Each override calls super first, so the
 * base request's own handling runs before the callback. Callers therefore see onStart, then
 * success or error, then complete.
 */
package app.shopping.net;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import app.net.callback.ResultCallback;

import cn.albevex.http.UrlBuilder;
import cn.albevex.http.RequestManager2;
import cn.albevex.http.request.MMResponseRequest;
import cn.albevex.http.response.ErrorMsg;
import cn.albevex.module.shopping.bean.ShoppingCategoryResponse;
import cn.albevex.module.shopping.bean.ShoppingExperListResponse;
import cn.albevex.util.ApiUrls;

import com.android.volley.VolleyError;

import java.util.HashMap;

public class ShoppingRequest {

    public void loadCategories(String requestTag, final ResultCallback<ShoppingCategoryResponse> callback) {
        callback.onStart();
        // The category list needs no query parameters, so an empty map is passed.
        String url = UrlBuilder.buildUrl(ApiUrls.shoppingGuideCategoryListUrl, new HashMap<String, Object>(), true);
        MMResponseRequest<ShoppingCategoryResponse> request = new MMResponseRequest<ShoppingCategoryResponse>(url, ShoppingCategoryResponse.class) {
            @Override
            protected void onError(@Nullable ErrorMsg errorMsg, @NonNull ShoppingCategoryResponse baselist) {
                super.onError(errorMsg, baselist);
                // The ErrorMsg details are dropped; callers only learn that the call failed,
                // through an empty message.
                callback.onError("");
            }

            @Override
            protected void onSuccess(@NonNull ShoppingCategoryResponse response) {
                super.onSuccess(response);
                callback.onSuccess(response);
            }

            @Override
            protected void onFailure(VolleyError volleyError) {
                super.onFailure(volleyError);
                // Transport-level Volley failures reach the callback the same way as
                // server-reported errors.
                callback.onError("");
            }

            @Override
            protected void onFinish() {
                super.onFinish();
                // complete() comes from onFinish, so a caller can pair it with onStart, for
                // example to show and hide a progress view.
                callback.complete();
            }
        };

        // Only queues the request; results arrive later through the overrides above.
        RequestManager2.getInstance().addRequest(request, requestTag);
    }

    public void loadExperts(int page, String categoryId, String dateline, String requestTag, final ResultCallback<ShoppingExperListResponse> callback) {
        callback.onStart();
        HashMap<String, Object> params = new HashMap<>();
        // Values are sent as strings, and the page size is fixed at 10 per request.
        params.put("page", page + "");
        params.put("perpage", 10 + "");
        params.put("category_id", categoryId);
        // A null or empty dateline is sent as "0"; for example a reset first page with dateline ""
        // goes out as dateline=0.
        params.put("dateline", TextUtils.isEmpty(dateline) ? "0" : dateline);
        String url = UrlBuilder.buildUrl(ApiUrls.shoppingGuideArticleListUrl, params, true);
        MMResponseRequest<ShoppingExperListResponse> request = new MMResponseRequest<ShoppingExperListResponse>(url, ShoppingExperListResponse.class) {
            @Override
            protected void onError(@Nullable ErrorMsg errorMsg, @NonNull ShoppingExperListResponse baselist) {
                super.onError(errorMsg, baselist);
                callback.onError("");
            }

            @Override
            protected void onSuccess(@NonNull ShoppingExperListResponse response) {
                super.onSuccess(response);
                callback.onSuccess(response);
            }

            @Override
            protected void onFailure(VolleyError volleyError) {
                super.onFailure(volleyError);
                callback.onError("");
            }

            @Override
            protected void onFinish() {
                super.onFinish();
                callback.complete();
            }
        };

        RequestManager2.getInstance().addRequest(request, requestTag);
    }
}
