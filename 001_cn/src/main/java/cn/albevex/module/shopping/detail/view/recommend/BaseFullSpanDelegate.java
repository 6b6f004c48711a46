/*
 * Shared base for recommendation list delegates bound to DelShopRcmdBean. It keeps a Context so
 * subclasses can convert dp to pixels and stretch an item across every column of a
 * StaggeredGridLayoutManager.
 */
package cn.albevex.module.shopping.detail.view.recommend;

import android.content.Context;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

import cn.albevex.module.shopping.detail.bean.DelShopRcmdBean;
import cn.albevex.util.CommonUtil;
import cn.albevex.view.recycleview.base.ItemViewDelegate;

public abstract class BaseFullSpanDelegate implements ItemViewDelegate<DelShopRcmdBean> {
    private Context context;

    public BaseFullSpanDelegate(Context context) {
        this.context = context;
    }

    //为部分collect添加padding
    protected void applyPadding(View view, boolean needPadding) {
        // When needPadding is false nothing changes, so the view keeps its current padding. When
        // it is true, top becomes 15dp and bottom 30dp in pixels, and both sides become 0.
        if (needPadding) {
            view.setPadding(
                    0,
                    CommonUtil.dpToPx(context, 15),
                    0,
                    CommonUtil.dpToPx(context, 30)
            );
        }
    }

    //为collect添加fullspan
    protected void applyFullSpan(View view) {
        // The cast requires the view to already carry StaggeredGridLayoutManager params; any other
        // params type throws ClassCastException.
        StaggeredGridLayoutManager.LayoutParams params = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
        params.setFullSpan(true);
        // Setting the params back is what makes the layout pick up the full-span flag.
        view.setLayoutParams(params);
    }
}
