/*
 * Sends two shopping requests through RequestManager2 under the caller's request tag and reports
 * each outcome to a ResultCallback. One loads a page from shoppingFavoriteListUrl; the other posts
 * a favorite action for a shopping guide or a goods item. Both turn server errors and network
 * failures alike into onError with an empty message, and both call complete from onFinish. Callers
 * therefore learn only which path ran, not why.
 */
package app.shopping.guide.api;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import cn.albevex.http.RequestManager2;
import cn.albevex.http.UrlBuilder;
import cn.albevex.http.request.BaseGsonRequest;
import cn.albevex.http.request.MMResponseRequest;
import cn.albevex.http.response.ErrorMsg;
import cn.albevex.http.response.MMResponse;
import cn.albevex.module.activityparts.bean.MyShoppingResponse;
import cn.albevex.module.shopping.bean.AiShoppingInformationItemBean;
import cn.albevex.util.ApiUrls;
import cn.albevex.util.preference.UserInfoUtil;

import app.net.callback.ResultCallback;

import com.android.volley.VolleyError;

import java.util.HashMap;
import java.util.Map;

/**
 * Description: 逛购物api<br>
 */
public class ShoppingGuideApi {

    /**
     * 加载逛购物页
     *
     * @param context
     * @param requestTag
     * @param page
     * @param callback   回调
     */
    public void loadMyShoppingPage(Context context, String requestTag, int page, final ResultCallback<MyShoppingResponse> callback) {
        // Page size is fixed at 20, sent as a string while page goes as an int; uid comes from the
        // stored user info.
        Map<String, Object> params = new HashMap<>();
        params.put("uid", UserInfoUtil.getUserInfo(context).getUid());
        params.put("page", page);
        params.put("perpage", "20");
        // onStart fires synchronously, before the URL is built and the request queued.
        callback.onStart();
        // The parameters are handed to UrlBuilder with the URL, and no post parameters are set on
        // this request.
        String urlStr = UrlBuilder.buildUrl(ApiUrls.shoppingFavoriteListUrl, params, true);
        BaseGsonRequest<MyShoppingResponse> request = new MMResponseRequest<MyShoppingResponse>(urlStr, MyShoppingResponse.class) {

            @Override
            protected void onError(@Nullable ErrorMsg errorMsg, @NonNull MyShoppingResponse errorResp) {
                super.onError(errorMsg, errorResp);
                // Server-reported errors and, below, Volley failures both collapse to onError with
                // an empty string after the base handling runs.
                callback.onError("");
            }

            @Override
            protected void onSuccess(@NonNull MyShoppingResponse response) {
                super.onSuccess(response);
                callback.onSuccess(response);
            }

            @Override
            protected void onFailure(VolleyError error) {
                super.onFailure(error);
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

    /**
     * 点击收藏/取消收藏
     *
     * @param context
     * @param requestTag
     * @param callback
     */
    public void reportShoppingAction(Context context, AiShoppingInformationItemBean dataBean, String requestTag, final ResultCallback<MMResponse> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("uid", UserInfoUtil.getUserInfo(context).getUid());
        String requestUrl = "";
        // The item type selects the payload. shopping_guide sends shopping_guide_id and mai_goods
        // sends goods_id, each with title and each to its own URL. A type equals at most one of
        // the two, so only one block applies.
        if (!TextUtils.isEmpty(dataBean.getType()) && "shopping_guide".equals(dataBean.getType()) && dataBean.getShopping_guide() != null) {
            params.put("shopping_guide_id", dataBean.getShopping_guide().getId());
            params.put("title", dataBean.getShopping_guide().getTitle());
            requestUrl = ApiUrls.shoppingGuideFavoriteHandleUrl;
        }

        if (!TextUtils.isEmpty(dataBean.getType()) && "mai_goods".equals(dataBean.getType()) && dataBean.getMai_goods() != null) {
            params.put("goods_id", dataBean.getMai_goods().getId());
            params.put("title", dataBean.getMai_goods().getTitle());
            requestUrl = ApiUrls.maiGoodsFavoriteHandleUrl;
        }

        // For any other type, or a matching type whose nested bean is null, the method returns
        // before any callback method runs, so the caller gets neither success, error nor complete.
        if (TextUtils.isEmpty(requestUrl)) {
            return;
        }
        // handle_type is fixed at 2 for every call.
        params.put("handle_type", "2");
        // Unlike loadMyShoppingPage, no onStart is called before this request is queued.
        BaseGsonRequest<MMResponse> request = new MMResponseRequest<MMResponse>(true, requestUrl, MMResponse.class) {

            @Override
            protected void onError(@Nullable ErrorMsg errorMsg, @NonNull MMResponse errorResp) {
                super.onError(errorMsg, errorResp);
                callback.onError("");
            }

            @Override
            protected void onSuccess(@NonNull MMResponse response) {
                super.onSuccess(response);
                callback.onSuccess(response);
            }

            @Override
            protected void onFailure(VolleyError error) {
                super.onFailure(error);
                callback.onError("");
            }

            @Override
            protected void onFinish() {
                super.onFinish();
                callback.complete();
            }
        };
        request.setNewAPIRule(true);
        // Here the parameters travel as post parameters, including the uid and title chosen above.
        request.setPostParams(params);
        RequestManager2.getInstance().addRequest(request, requestTag);

    }
}
