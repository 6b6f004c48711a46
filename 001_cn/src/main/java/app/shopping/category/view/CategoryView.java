/*
 * View contract through which a presenter hands the loaded category list to the screen.
 */
package app.shopping.category.view;

import app.mvp.MvpView;

import cn.albevex.module.shopping.bean.ShoppingCategoryListBean;

import java.util.List;

public interface CategoryView extends MvpView {

    void showCategories(List<ShoppingCategoryListBean.ShoppingCategoryBean> data);
}
