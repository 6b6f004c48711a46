/*
 * Screen that shows shopping categories as swipeable pages under a sliding tab strip. init wires
 * the views first, then creates the category list and loading dialog and asks the presenter to
 * load categories. The presenter reports back through showProgress and showCategories. Tab
 * selections are logged with the title of the category at the selected position, and the record
 * button opens the browsing-record screen for "shopping".
 */
package cn.albevex.module.shopping.activity;
import cn.albevex.activity.R;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import app.shopping.category.CategoryPagerAdapter;
import app.shopping.presenter.CategoryPresenter;
import app.shopping.category.view.CategoryView;
import app.base.BaseActivity;
import app.mvp.presenter.CreatePresenter;
import cn.albevex.activity.LoadingDialog;
import cn.albevex.module.welromex.activity.BrowsingRecordActivity;
import cn.albevex.module.shopping.bean.ShoppingCategoryListBean;
import cn.albevex.util.EventUtil;

import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;
import java.util.List;

@CreatePresenter(CategoryPresenter.class)
public class ShoppingListActivity extends BaseActivity<CategoryView, CategoryPresenter> implements CategoryView {
    /**
     * Shared by the tab listener and the pager adapter, so a tab position indexes the same order
     * the pages were built in.
     */
    private List<ShoppingCategoryListBean.ShoppingCategoryBean> categories;
    CategoryPagerAdapter adapter;
    LoadingDialog loadingDialog;

    private void initData() {
        categories = new ArrayList<>();
        loadingDialog = new LoadingDialog(this);
        // Runs after the list and the dialog exist, since the presenter's callbacks use both.
        getPresenter().loadCategories();
    }

    ViewPager viewPager;
    SlidingTabLayout tabLayout;

    private void initView() {
        viewPager = findViewById(R.id.viewPager);
        tabLayout = findViewById(R.id.tabLayout);
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // The position comes from the tab strip, which is bound to the adapter built over
                // this same list.
                String title = categories.get(position).getTitle();
                EventUtil.onEventWithType(context, "recommend_sort", title);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        findViewById(R.id.head_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.view_record_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventUtil.onEventWithLabel(context,"viewrecord_entrance","种草列表");
                BrowsingRecordActivity.start(context, "shopping");
            }
        });
    }

    @Override
    public void showProgress(boolean show) {
        // Base handling runs first, then this screen's own loading dialog is shown or hidden.
        super.showProgress(show);
        if (show) {
            loadingDialog.show();
        } else {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void showCategories(List<ShoppingCategoryListBean.ShoppingCategoryBean> data) {
        // Appends the data; the adapter is then rebuilt over the whole list.
        categories.addAll(data);
        adapter = new CategoryPagerAdapter(getSupportFragmentManager(), categories);
        // Keeps every category page alive instead of recreating it on swipe; with 6 categories,
        // all 6 stay loaded.
        viewPager.setOffscreenPageLimit(categories.size());
        viewPager.setAdapter(adapter);
        // Tabs are bound only after the adapter is set, so the strip builds its tabs from the
        // adapter's pages.
        tabLayout.setViewPager(viewPager);
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Views are looked up before initData starts loading, so showCategories can use viewPager
        // and tabLayout whenever the results arrive.
        initView();
        initData();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_shopping_list;
    }
}
