/*
 * Binds object-type 1208 items as a horizontally scrolling row of products. convert forces full
 * span, clears the container and adds one ProductItemView per ProductInfo, recording exposure for
 * the first three at once. The rest are recorded by exposeVisibleProducts, which runs on each
 * scroll change and checks which child views are on screen. The isExpose flag on each product
 * keeps any product from being recorded twice.
 */
package cn.albevex.module.shopping.detail.view.recommend;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.albevex.R;
import cn.albevex.module.shopping.detail.bean.DelShopRcmdBean;
import cn.albevex.module.shopping.detail.bean.DelShopRcmdData;
import cn.albevex.module.shopping.detail.view.ProductItemView;
import cn.albevex.util.StringUtil;
import cn.albevex.view.ReboundHScrollView;
import cn.albevex.view.recycleview.base.ItemViewDelegate;
import cn.albevex.view.recycleview.base.RecyclerViewHolder;

import shopping.exposure.ExposureManager;

import java.util.List;

public class ProductRowDelegate implements ItemViewDelegate<DelShopRcmdBean> {
    private Context context;

    public ProductRowDelegate(Context context) {
        this.context = context;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.del_recommed_recently_ordered;
    }

    @Override
    public boolean isForViewType(DelShopRcmdBean item, int position) {
        return item.getObject_type() == 1208;
    }

    /**
     * 曝光可见的商品
     */
    private void exposeVisibleProducts(LinearLayout container, List<DelShopRcmdData.ProductInfo> bean) {
        if (container != null && StringUtil.isNotEmpty(bean)) {
            // Every child is checked. Children past the list size have no bean
            // and are skipped.
            for (int i = 0; i < container.getChildCount(); i++) {
                View childView = container.getChildAt(i);
                Rect rect = new Rect();
                // getGlobalVisibleRect returns true when any part of the child is on screen, so a
                // partly shown product already counts as visible.
                boolean visible = childView.getGlobalVisibleRect(rect);
                if (i < bean.size()) {
                    DelShopRcmdData.ProductInfo tempBean = bean.get(i);
                    // A null entry is treated as already exposed, which keeps exposeBean from
                    // being read through a null reference.
                    boolean isExposed = tempBean == null || tempBean.isExpose;
                    if (visible && !isExposed) {
                        ExposureManager.getInstance().addExposure(tempBean.exposeBean);
                        tempBean.isExpose = true;
                    }
                }
            }
        }
    }

    @Override
    public void convert(RecyclerViewHolder holder, DelShopRcmdBean item, int position) {
        View view = holder.getItemView();
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        StaggeredGridLayoutManager.LayoutParams lp = (StaggeredGridLayoutManager.LayoutParams)layoutParams;
        lp.setFullSpan(true);
        view.setLayoutParams(lp);
        List<DelShopRcmdData.ProductInfo> bean = (List<DelShopRcmdData.ProductInfo>) item.getCustomObject();
        LinearLayout ll_container = holder.getView(R.id.ll_container);
        ReboundHScrollView scrollView = holder.getView(R.id.sv_recently);
        // The listener is replaced on every bind and captures this bind's container and list.
        // Scrolling therefore always checks the products currently shown.
        scrollView.setOnScrollChangeListener(new ReboundHScrollView.ScrollChangeListener() {
            @Override
            public void onScrollChanged2(ReboundHScrollView scrollView, int l, int t, int oldl, int oldt) {
                exposeVisibleProducts(ll_container, bean);
            }

            @Override
            public void onReachBottom() {

            }
        });
        // Children from the previous bind are removed first; without this, a recycled row would
        // append a second set of products.
        ll_container.removeAllViews();

        if (StringUtil.isNotEmpty(bean)) {

            for (int i = 0; i < bean.size(); i++) {
                DelShopRcmdData.ProductInfo product = bean.get(i);
                ProductItemView productItemView = new ProductItemView(context);
                // Indexes 0 to 2 are recorded as they are bound, and later ones wait for the
                // scroll check. That check matches child index to list index because views are
                // added in list order.
                if (i < 3) {
                    if (!product.isExpose) {
                        ExposureManager.getInstance().addExposure(product.exposeBean);
                        product.isExpose = true;
                    }
                }
                productItemView.bind(product);
                productItemView.setRelevantPro(true);
                ll_container.addView(productItemView);
            }
        }

    }
}
