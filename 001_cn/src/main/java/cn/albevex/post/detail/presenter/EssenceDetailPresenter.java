/*
 * Loads featured (精选) post details. renderEntry builds a query from the DetailEntry and the
 * current page and sends it through addRequest. Every outcome goes to presenter under request id
 * 1013, and scroll_type is added on success. refreshView loads ads from fixed keys, and complaints
 * go to the user-complaint URL through sendComplaint. The thread is identified by site and tid,
 * and no dateline is sent.
 */
package cn.albevex.post.detail.presenter;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import cn.albevex.activity.BaseActivity;
import cn.albevex.http.UrlBuilder;
import cn.albevex.http.request.MMResponseRequest;
import cn.albevex.http.response.ErrorMsg;
import cn.albevex.post.bean.PostDetailResponse;
import cn.albevex.post.detail.bean.DetailEntry;
import cn.albevex.util.ApiUrls;
import cn.albevex.util.StringUtil;
import cn.albevex.util.preference.UserInfoUtil;
import cn.albevex.view.recycleview.utils.ScrollType;

import com.android.volley.VolleyError;

import java.util.HashMap;
import java.util.Map;

/**
 * 精选帖
 */
public class EssenceDetailPresenter extends PostDetailPresenter {

    public EssenceDetailPresenter(BaseActivity activity) {
        super(activity);

    }

    @Override
    public void refreshView() {
        // Ads wait for a loaded post; until then refreshView does nothing.
        if (post == null) return;
        super.loadNormalAds("mmq_tlq", "tie_jian_guang_gao_1");
    }

    @Override
    public void complainPost(String reason, int action) {
        String postUrl=ApiUrls.userComplainUrl;
        sendComplaint(postUrl,reason,action);
    }

    @Override
    public void renderEntry(ScrollType type, DetailEntry entry, String act, int page, int max) {
        // params is final and is captured by the callbacks below, so the same map builds the URL
        // and is later handed to presenter.
        final Map<String, Object> params = new HashMap<>();
        params.put("site", entry.getSite());
        params.put("tid", entry.getTid());
        params.put("uid", UserInfoUtil.getUserInfo(activity).getUid());
        params.put("perpage", "20");
        params.put("first", "1");
        if (!StringUtil.isEmpty(act)) {
            params.put("entrance", act);
        }
        // A pid fixes the position, so page is sent only when pid is blank. The page is shifted by
        // one: page 0 is sent as "1".
        if (!StringUtil.isBlank(entry.getPid())) {
            params.put("pid", entry.getPid());
        } else {
            params.put("page", "" + (page + 1)); //页数
        }
        params.put("owner", entry.getOwner());
        params.put("parsemessage","2");
        //排序
        params.put("order",entry.getOrder());
        //是否只看有图
        params.put("only_pic",entry.getOnly_pic());
        String url = UrlBuilder.buildUrl(ApiUrls.threadUrl, params);
        this.addRequest(new MMResponseRequest<PostDetailResponse>(url, PostDetailResponse.class) {
            @Override
            protected void onError(@Nullable ErrorMsg errorMsg, @NonNull PostDetailResponse what) {
                super.onError(errorMsg, what);
                // Each callback skips reporting when presenter is null.
                if (presenter != null) {
                    presenter.onRequestError(1013, params, errorMsg, what);
                }
            }

            @Override
            protected void onSuccess(@NonNull PostDetailResponse mmResponse) {
                super.onSuccess(mmResponse);
                if (presenter != null) {
                    // scroll_type is added only after the URL was built, so it reaches presenter
                    // but not the server.
                    params.put("scroll_type", type);
                    presenter.onRequestSuccess(1013, params, mmResponse);
                }
            }

            @Override
            protected void onFailure(VolleyError error) {
                super.onFailure(error);
                if (presenter != null) {
                    presenter.onRequestFailed(1013, params, error, null);
                }
            }


            @Override
            protected void onFinish() {
                super.onFinish();
                if (presenter != null) {
                    // The request id 1013 is passed here as the argument to onPageChanged.
                    presenter.onPageChanged(1013);
                }
            }
        });
    }
}
