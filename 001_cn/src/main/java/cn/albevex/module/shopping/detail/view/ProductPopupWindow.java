/*
 * Full-screen popup that shows products in a horizontal scroller, one ProductItemView per product,
 * and records each product's exposure at most once. bindProducts builds the rows and counts the
 * first three as seen at once. Later scroll events call exposeVisibleItems, which checks each
 * row's on-screen visibility. The isExpose flag on each ProductInfo is the shared state that stops
 * repeat reports across binds and scrolls.
 */
package cn.albevex.module.shopping.detail.view;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import cn.albevex.R;
import cn.albevex.module.shopping.detail.bean.DelShopRcmdData;
import cn.albevex.util.StringUtil;
import cn.albevex.view.ReboundHScrollView;

import shopping.exposure.ExposureManager;

import java.util.List;

public class ProductPopupWindow extends PopupWindow {
    private Context context;
    private LinearLayout container;
    private List<DelShopRcmdData.ProductInfo> products;

    public ProductPopupWindow(Context context) {
        super(context);
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.view_product_popup, null);
        container = (LinearLayout) view.findViewById(R.id.view_container);
        ReboundHScrollView scrollView = (ReboundHScrollView) view.findViewById(R.id.h_scroller);
        View titleImageView = view.findViewById(R.id.pro_popup_back);
        titleImageView.setOnClickListener(v -> dismiss());
        View backView = view.findViewById(R.id.pro_back_view);
        backView.setOnClickListener(v -> dismiss());
        // Together with focus and outside touch, a background lets a touch outside the content
        // close the popup.
        setBackgroundDrawable(new BitmapDrawable());//点击外部消失
        setFocusable(true); //设置可点击
        setOutsideTouchable(true); //设置外部可点击
        //设置弹出窗体的布局
        setContentView(view);
        //设置弹出窗体的宽和高
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        scrollView.setOnScrollChangeListener(new ReboundHScrollView.ScrollChangeListener() {
            @Override
            public void onReachBottom() {
            }

            @Override
            public void onScrollChanged2(ReboundHScrollView view, int l, int t, int oldl, int oldt) {
                exposeVisibleItems(container, products);
            }
        });
    }

    private void exposeVisibleItems(LinearLayout layout, List<DelShopRcmdData.ProductInfo> datas) {
        if (layout != null && StringUtil.isNotEmpty(datas)) {
            // Child i is matched with product i, which holds because bindProducts adds one child
            // per product, in order.
            for (int i = 0; i < layout.getChildCount(); i++) {
                View view = layout.getChildAt(i);
                Rect rect = new Rect();
                // getGlobalVisibleRect returns true when any part of the row is on screen.
                boolean b = view.getGlobalVisibleRect(rect);
                if (i < datas.size()) {
                    DelShopRcmdData.ProductInfo mallsInfo = datas.get(i);
                    boolean isExpose = mallsInfo == null ? true : mallsInfo.isExpose;
                    if (b && !isExpose) {
                        ExposureManager.getInstance().addExposure(mallsInfo.exposeBean);
                        mallsInfo.isExpose = true;
                    }
                }
            }
        }
    }

    public void bindProducts(List<DelShopRcmdData.ProductInfo> datas) {
        this.products = datas;
        // An empty or null list leaves the old rows in place while products is replaced.
        if (StringUtil.isNotEmpty(datas)) {
            container.removeAllViews();
            for (int i = 0; i < datas.size(); i++) {
                DelShopRcmdData.ProductInfo productInfo = datas.get(i);
                ProductItemView productItemView = new ProductItemView(context);
                // The first three rows are counted without a visibility check. With five products,
                // rows 3 and 4 are counted only once scrolling shows them.
                if (i < 3) {
                    if (!productInfo.isExpose) {
                        ExposureManager.getInstance().addExposure(productInfo.exposeBean);
                        productInfo.isExpose = true;
                    }
                }
                productItemView.bind(productInfo);
                container.addView(productItemView);
            }
        }
    }

    public void showAt(View anchor) {
        // Placed at offset 0,0 in the anchor's window; with MATCH_PARENT size it covers the whole
        // window.
        showAtLocation(anchor, Gravity.NO_GRAVITY, 0, 0);
    }
}
