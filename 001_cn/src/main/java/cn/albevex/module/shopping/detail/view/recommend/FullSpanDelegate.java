/*
 * Binds object-type 1210 items as a layout-only row. convert fills no content and only marks the
 * item view full-span, so it occupies every column of the staggered grid.
 */
package cn.albevex.module.shopping.detail.view.recommend;

import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.ViewGroup;

import cn.albevex.R;
import cn.albevex.module.shopping.detail.bean.DelShopRcmdBean;
import cn.albevex.view.recycleview.base.ItemViewDelegate;
import cn.albevex.view.recycleview.base.RecyclerViewHolder;

public class FullSpanDelegate implements ItemViewDelegate<DelShopRcmdBean>{
    @Override
    public int getItemViewLayoutId() {
        return R.layout.recommed_full_span;
    }

    @Override
    public boolean isForViewType(DelShopRcmdBean item, int position) {
        return item.getObject_type() == 1210;
    }

    @Override
    public void convert(RecyclerViewHolder holder, DelShopRcmdBean item, int position) {
        View view = holder.getItemView();
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // The cast assumes the host RecyclerView uses StaggeredGridLayoutManager; any other layout
        // manager's params would throw ClassCastException here.
        StaggeredGridLayoutManager.LayoutParams lp = (StaggeredGridLayoutManager.LayoutParams)layoutParams;
        lp.setFullSpan(true);
        view.setLayoutParams(lp);
    }
}
