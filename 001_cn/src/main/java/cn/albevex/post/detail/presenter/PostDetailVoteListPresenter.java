/*
 * Presenter for vote posts. It loads the thread from the site-based thread endpoint, or from the
 * alternate one for cities CityListManager marks as special. It fetches vote information
 * separately, and it turns auditing off. Both loaders send through addRequest and report to
 * presenter under fixed ids: 1013 for the detail page and 1007 for vote info. Ads are keyed by the
 * user's city rather than the post's forum.
 */
package cn.albevex.post.detail.presenter;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import cn.albevex.activity.BaseActivity;
import cn.albevex.http.HttpCallback2;
import cn.albevex.http.HttpRequest;
import cn.albevex.http.Result;
import cn.albevex.http.UrlBuilder;
import cn.albevex.http.request.MMResponseRequest;
import cn.albevex.http.response.ErrorMsg;
import cn.albevex.post.bean.GetVoteInfoBean;
import cn.albevex.post.bean.PostDetailResponse;
import cn.albevex.post.detail.bean.DetailEntry;
import cn.albevex.util.ApiUrls;
import cn.albevex.util.CityListManager;
import cn.albevex.util.StringUtil;
import cn.albevex.util.preference.UserInfoUtil;
import cn.albevex.view.recycleview.utils.ScrollType;

import com.android.volley.VolleyError;

import java.util.HashMap;
import java.util.Map;

/**
 * 投票贴
 */
public class PostDetailVoteListPresenter extends PostDetailPresenter {

    public PostDetailVoteListPresenter(BaseActivity activity) {
        super(activity);
    }

    @Override
    public void loadAuditing(int action) {
    }

    @Override
    public void refreshView() {
        if (post == null) return;
        // The ad key is "city_" followed by the user's city id, so city id 5 gives "city_5".
        super.loadNormalAds("city_" + userInfo.getCityId(), "tiezi_inner_banner");
    }

    @Override
    public void renderEntry(ScrollType type, DetailEntry entry, String action, int page, int max) {
        // params is shared with the callbacks below, and only the success path adds scroll_type to
        // it.
        final Map<String, Object> params = new HashMap<>();
        params.put("site", entry.getSite());
        params.put("tid", entry.getTid());
        params.put("uid", UserInfoUtil.getUserInfo(activity).getUid());
        params.put("perpage", "20");
        // Same pid-over-page rule: a blank pid with page 0 sends page "1".
        if (!StringUtil.isBlank(entry.getPid())) {
            params.put("pid", entry.getPid());
        } else {
            params.put("page", "" + (page + 1));
        }
        if (!StringUtil.isEmpty(action)) {
            params.put("entrance", action);
        }
        params.put("first", "1");
        params.put("owner", entry.getOwner());
        params.put("parsemessage","2");
        //排序
        params.put("order",entry.getOrder());
        //是否只看有图
        params.put("only_pic",entry.getOnly_pic());
        // Sites that CityListManager.isSpecialCity accepts use the alternate thread URL; every
        // other site uses the standard one.
        String url = UrlBuilder.buildUrl(CityListManager.isSpecialCity(entry.getSite()) ? ApiUrls.threadAltUrl : ApiUrls.threadUrl, params);
        this.addRequest(new MMResponseRequest<PostDetailResponse>(url, PostDetailResponse.class) {
            @Override
            protected void onError(@Nullable ErrorMsg errorMsg, @NonNull PostDetailResponse what) {
                super.onError(errorMsg, what);
                if (presenter != null) {
                    presenter.onRequestError(1013, params, errorMsg, what);
                }
            }

            @Override
            protected void onSuccess(@NonNull PostDetailResponse mmResponse) {
                super.onSuccess(mmResponse);
                if (presenter != null) {
                    // scroll_type is added after the URL was built, so only presenter sees it.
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
                    presenter.onPageChanged(1013);
                }
            }

        });
    }

    @Override
    public void loadVote(final String action) {
        if (post == null) return;
        // A request still held in voteRequest is cancelled before the field is replaced, so at
        // most one vote request is tracked at a time.
        if (voteRequest != null) {
            voteRequest.cancel();
        }
        final Map<String, Object> params = new HashMap<>();
        params.put("tid", post.getTid());
        // The site comes from the post's siteflag, not from a DetailEntry.
        params.put("site", post.getSiteflag());
        params.put("authorid", post.getAuthorid());
        String url = UrlBuilder.buildUrl(ApiUrls.cityGetVoteInfoUrl, params);
        voteRequest = new HttpRequest<GetVoteInfoBean>(url, GetVoteInfoBean.class, new HttpCallback2<GetVoteInfoBean>(activity) {
            @Override
            public void onPtSucc(String statusMessage, GetVoteInfoBean body) {
                if (presenter != null) {
                    presenter.onRequestSuccess(1007, params, body);
                }
            }

            @Override
            public void onFail(int statusCode, String statusMessage) {
                if (presenter != null) {
                    // Here what is the HTTP status code and error is the status message, so
                    // receivers of id 1007 get a number rather than a VolleyError.
                    presenter.onRequestFailed(1007, params, statusCode, statusMessage);
                }
            }

            @Override
            public void onPtError(String statusMessage, Result.ErrorMsg errorMessage) {
                if (presenter != null) {
                    // An API-level error passes the ErrorMsg as what with a null error object.
                    presenter.onRequestError(1007, params, errorMessage, null);
                }
            }

        });
        // voteRequest is registered like the other requests, and the field keeps a handle to it so
        // the next loadVote can cancel it.
        addRequest(voteRequest);
    }
}
