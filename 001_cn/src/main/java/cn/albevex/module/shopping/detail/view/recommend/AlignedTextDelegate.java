/*
 * Binds list items whose object type is 1205 as a full-width block of aligned text. The item's
 * custom object is read as a String, converted with CommonUtil.toHalfWidth and shown in an
 * AlignTextView. Padding is then applied according to whether the item is the bottom one.
 */
package cn.albevex.module.shopping.detail.view.recommend;

import android.content.Context;
import android.view.View;

import cn.albevex.R;
import cn.albevex.module.shopping.detail.bean.DelShopRcmdBean;
import cn.albevex.module.shopping.detail.view.AlignTextView;
import cn.albevex.util.CommonUtil;
import cn.albevex.view.recycleview.base.RecyclerViewHolder;

public class AlignedTextDelegate extends BaseFullSpanDelegate {
    public AlignedTextDelegate(Context context) {
        super(context);
    }
    @Override
    public int getItemViewLayoutId() {
        return R.layout.del_recommed_aligned_text;
    }

    @Override
    public boolean isForViewType(DelShopRcmdBean item, int position) {
        return item.getObject_type() == 1205;
    }

    @Override
    public void convert(RecyclerViewHolder holder, DelShopRcmdBean item, int position) {
        applyFullSpan(holder.getItemView());

        // The custom object must be a String for this type; any other type makes the cast throw
        // before anything is shown.
        String content=(String)item.getCustomObject();
        AlignTextView alignedText = holder.getView(R.id.aligned_text);
        alignedText.setText(CommonUtil.toHalfWidth(content));
        View padBordersView = holder.getView(R.id.pad_borders_view);
        applyPadding(padBordersView,item.isBottomItem());
    }
}
