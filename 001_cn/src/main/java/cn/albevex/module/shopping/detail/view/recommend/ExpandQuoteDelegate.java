/*
 * Binds object-type 1214 items as the expand or collapse toggle for a comment's quoted replies.
 * The label and arrow are both read from the comment bean's showAllQuote flag. A tap flips that
 * flag on the bean and calls resetList on the list view, so the list is rebuilt from the new
 * value.
 */
package cn.albevex.module.shopping.detail.view.recommend;

import android.widget.ImageView;
import android.widget.TextView;

import cn.albevex.R;
import cn.albevex.module.shopping.detail.bean.DelShopRcmdBean;
import cn.albevex.module.shopping.detail.bean.DelShopRcmdCommentBean;
import cn.albevex.view.recycleview.base.ItemViewDelegate;
import cn.albevex.view.recycleview.base.RecyclerViewHolder;

import app.shopping.detail.view.DelShopRcmdCmtListView;

public class ExpandQuoteDelegate implements ItemViewDelegate<DelShopRcmdBean>{
    private DelShopRcmdCmtListView callback;

    public ExpandQuoteDelegate(DelShopRcmdCmtListView callback) {
        this.callback = callback;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.del_recommend_expand_quote;
    }

    @Override
    public boolean isForViewType(DelShopRcmdBean item, int position) {
        return item.getObject_type() == 1214;
    }

    @Override
    public void convert(RecyclerViewHolder holder, DelShopRcmdBean item, int position) {
        TextView tv = holder.getView(R.id.tv_expand);
        ImageView arrowDown = holder.getView(R.id.iv_arrow);

        final DelShopRcmdCommentBean info = (DelShopRcmdCommentBean) item.getCustomObject();
        if (info==null) return;

        tv.setText(info.showAllQuote ? "点击收起":"展开更多");
        arrowDown.setImageResource(info.showAllQuote ? R.drawable.arrow_up:R.drawable.arrow_down);

        tv.setOnClickListener(v -> {
            // The flag lives on the bean rather than the view, so the expanded state survives
            // recycling and rebinding.
            info.showAllQuote = !info.showAllQuote;
            callback.resetList();
        });
    }
}
