/*
 * Binds a full-width text row of the recommendation list for items whose object type is 1200. The
 * text comes straight from the item's custom object.
 */
package cn.albevex.module.shopping.detail.view.recommend;

import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.TextView;

import cn.albevex.jssdk.R;
import cn.albevex.module.shopping.detail.bean.DelShopRcmdBean;
import cn.albevex.view.recycleview.base.ItemViewDelegate;
import cn.albevex.view.recycleview.base.RecyclerViewHolder;

public class FullSpanTextDelegate implements ItemViewDelegate<DelShopRcmdBean> {

    @Override
    public void convert(RecyclerViewHolder holder, DelShopRcmdBean data, int position) {
        View view = holder.getItemView();
        // Full span stretches the row across all columns; the cast fails unless the parent uses
        // StaggeredGridLayoutManager.
        StaggeredGridLayoutManager.LayoutParams params=(StaggeredGridLayoutManager.LayoutParams)view.getLayoutParams();
        params.setFullSpan(true);
        view.setLayoutParams(params);

        // The custom object must be a String or null; any other type throws ClassCastException
        // here.
        String titleStr = (String) data.getCustomObject();
        TextView nextTitleTv = (TextView) holder.getView(R.id.layout_recommend_next_text_tv);
        nextTitleTv.setText(titleStr);
    }

    @Override
    public boolean isForViewType(DelShopRcmdBean item, int position) {
        return item.getObject_type() == 1200;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.layout_recommend_next_text;
    }
}
