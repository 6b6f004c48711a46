/*
 * Binds one ShareBean to a share cell in a recycler list. The cell is forced to the width the
 * caller gives and shows the bean's name and icon. isForViewType accepts every item and position,
 * so this delegate handles every item it is offered.
 */
package cn.albevex.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.albevex.activity.R;
import cn.albevex.view.recycleview.base.ItemViewDelegate;
import cn.albevex.view.recycleview.base.RecyclerViewHolder;

public class ShareItemDelegate implements ItemViewDelegate<ShareRecycleViewPopupWindow.ShareBean> {

    private int itemWidth;

    public ShareItemDelegate(Context context, int itemWidth) {
        this.itemWidth = itemWidth;
    }


    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_share;
    }

    @Override
    public boolean isForViewType(ShareRecycleViewPopupWindow.ShareBean item, int position) {
        return true;
    }

    @Override
    public void convert(RecyclerViewHolder holder, ShareRecycleViewPopupWindow.ShareBean bean, int position) {
        View layout = holder.getView(R.id.ll_share);
        // Set on every bind so a recycled cell gets the width too; the change takes effect at the
        // next layout pass.
        layout.getLayoutParams().width = itemWidth;
        TextView wechatView = (TextView) holder.getView(R.id.tv_name);
        ImageView imageView = (ImageView) holder.getView(R.id.iv_logo);

        wechatView.setText(bean.name);
        imageView.setImageResource(bean.resId);
    }
}
