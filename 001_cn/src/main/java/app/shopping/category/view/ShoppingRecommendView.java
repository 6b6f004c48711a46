/*
 * View contract for a page of experts, with a flag for further pages and a loading toggle.
 */
package app.shopping.category.view;

import app.mvp.MvpView;

import cn.albevex.module.shopping.bean.ShoppingExpertBean;

import java.util.List;

public interface ShoppingRecommendView extends MvpView {

    void showExperts(List<ShoppingExpertBean> experts, boolean hasMore);

    void showLoading(boolean loading);
}
