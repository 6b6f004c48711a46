package app.shopping.presenter;

import app.mvp.BasePresenter;
import app.mvp.MvpPresenter;
import app.net.callback.ResultCallback;
import app.shopping.category.view.ShoppingRecommendView;
import app.shopping.net.ShoppingRequest;

import cn.albevex.module.shopping.bean.ShoppingExperListBean;
import cn.albevex.module.shopping.bean.ShoppingExperListResponse;
import cn.albevex.module.shopping.bean.ShoppingExpertBean;
import cn.albevex.util.StringUtil;

import java.util.List;

/**
 * Pages through the expert list for a category. It keeps the page number and the last dateline
 * between calls, so each request carries on from the last successful one. Passing isReset starts
 * again at page 1 with an empty dateline. Both values advance only on a success with non-null
 * data, so after an error a retry asks for the same page again. The view must be a
 * ShoppingRecommendView.
 */
public class ExpertPresenter extends BasePresenter implements MvpPresenter {
    ShoppingRequest requester = new ShoppingRequest();
    private int page = 1;
    /**
     * Null until the first reset or success; ShoppingRequest sends null or empty as "0".
     */
    private String lastDateline;

    public void loadExperts(final boolean isReset, String categoryId) {
        if (isReset) {
            page = 1;
            lastDateline = "";
        }
        requester.loadExperts(page, categoryId, lastDateline, requestTag, new ResultCallback<ShoppingExperListResponse>() {

            @Override
            public void onStart() {
            }

            @Override
            public void onError(String errorMsg) {
            }

            // Progress is hidden on every finish, but onStart never shows it, so showing it is
            // left to the caller.
            @Override
            public void complete() {
                ((ShoppingRecommendView) view).showProgress(false);
            }

            @Override
            public void onSuccess(ShoppingExperListResponse response) {
                if (response != null && response.data != null) {
                    ShoppingExperListBean data = response.data;
                    // Stored even when the returned list is empty, so the next request continues
                    // from this dateline.
                    lastDateline = data.getDateline();
                    List<ShoppingExpertBean> experts = data.getList();
                    // An empty page calls showLoading(isReset) in place of showExperts.
                    if (StringUtil.isListNotEmpty(experts)) {
                        ((ShoppingRecommendView) view).showExperts(experts, isReset);
                    } else {
                        ((ShoppingRecommendView) view).showLoading(isReset);
                    }
                    // Advances even when the page was empty; for example, a reset load sends
                    // page=1 and, on success, leaves page at 2 for the next call.
                    page++;
                }
            }
        });
    }
}
