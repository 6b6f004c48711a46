/*
 * Loads the shopping category list and drives a CategoryView. Progress is shown on start and
 * hidden on completion, and categories are passed to showCategories only when the list is
 * non-empty. Errors are ignored, so a failed load only clears the progress indicator. The
 * presenter's view must be a CategoryView, or the casts throw.
 */
package app.shopping.presenter;

import app.mvp.BasePresenter;
import app.mvp.MvpPresenter;
import app.net.callback.ResultCallback;
import app.shopping.category.view.CategoryView;
import app.shopping.net.ShoppingRequest;

import cn.albevex.module.shopping.bean.ShoppingCategoryListBean;
import cn.albevex.module.shopping.bean.ShoppingCategoryResponse;
import cn.albevex.util.StringUtil;

import java.util.List;

public class CategoryPresenter extends BasePresenter implements MvpPresenter {

    /**
     * One requester per presenter; requestTag comes from BasePresenter.
     */
    ShoppingRequest requester = new ShoppingRequest();

    public void loadCategories() {
        requester.loadCategories(requestTag, new ResultCallback<ShoppingCategoryResponse>() {
            @Override
            public void onError(String errorMsg) {

            }

            @Override
            public void onSuccess(ShoppingCategoryResponse response) {
                // A null response, null data or an empty list leaves the view unchanged apart from
                // the progress state.
                if (response != null && response.data != null) {
                    List<ShoppingCategoryListBean.ShoppingCategoryBean> categories = response.data.getList();
                    if (StringUtil.isListNotEmpty(categories)) {
                        ((CategoryView) view).showCategories(categories);
                    }
                }
            }

            @Override
            public void onStart() {
                ((CategoryView) view).showProgress(true);
            }

            @Override
            public void complete() {
                ((CategoryView) view).showProgress(false);
            }
        });
    }
}
