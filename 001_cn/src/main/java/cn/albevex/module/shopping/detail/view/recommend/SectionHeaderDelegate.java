/*
 * Binds object-type 1202 items as section headers that span the full grid width and show the
 * SectionInfo's index and title.
 */
package cn.albevex.module.shopping.detail.view.recommend;

import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.albevex.R;
import cn.albevex.module.shopping.detail.bean.DelShopRcmdBean;
import cn.albevex.module.shopping.detail.bean.DelShopRcmdData;
import cn.albevex.view.recycleview.base.ItemViewDelegate;
import cn.albevex.view.recycleview.base.RecyclerViewHolder;

public class SectionHeaderDelegate implements ItemViewDelegate<DelShopRcmdBean> {
    @Override
    public int getItemViewLayoutId() {
        return R.layout.del_shop_rcmd_section_header;
    }

    @Override
    public boolean isForViewType(DelShopRcmdBean item, int position) {
        return item.getObject_type() == 1202;
    }

    @Override
    public void convert(RecyclerViewHolder holder, DelShopRcmdBean item, int position) {
        View view = holder.getItemView();
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // The cast requires StaggeredGridLayoutManager params; setFullSpan makes the header occupy
        // every column instead of a single one.
        StaggeredGridLayoutManager.LayoutParams lp = (StaggeredGridLayoutManager.LayoutParams)layoutParams;
        lp.setFullSpan(true);
        view.setLayoutParams(lp);

        // The custom object must be a SectionInfo. Its fields are copied to the two text views on
        // every bind, so a recycled header always shows the current section.
        DelShopRcmdData.SectionInfo bean=(DelShopRcmdData.SectionInfo)item.getCustomObject();
        TextView tvSectionIndex=holder.getView(R.id.tv_section_index);
        TextView tvTitle = holder.getView(R.id.tv_title);
        tvSectionIndex.setText(bean.index);
        tvTitle.setText(bean.title);
    }
}
