/*
 * Binds title rows of object type 1201, whose custom object is a plain String shown across the
 * full width. The divider padding is set by the base class for the bottom item.
 */
package cn.albevex.module.shopping.detail.view.recommend;

import android.content.Context;
import android.widget.TextView;

import cn.albevex.R;
import cn.albevex.module.shopping.detail.bean.DelShopRcmdBean;
import cn.albevex.view.recycleview.base.RecyclerViewHolder;

public class TitleItemDelegate extends BaseFullSpanDelegate {

    public TitleItemDelegate(Context context) {
        super(context);
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_pro_detail_link;
    }

    @Override
    public boolean isForViewType(DelShopRcmdBean item, int position) {
        return item.getObject_type() == 1201;
    }

    @Override
    public void convert(RecyclerViewHolder holder, DelShopRcmdBean rcmdBean, int position) {
        applyFullSpan(holder.getItemView());
        // A non-String custom object fails this cast; a null one simply shows no text.
        String customObject = (String) rcmdBean.getCustomObject();
        TextView linkTextView = (TextView) holder.getView(R.id.link_template_tv);
        linkTextView.setText(customObject);
        applyPadding(holder.getView(R.id.empty_divider), rcmdBean.isBottomItem());
    }
}
