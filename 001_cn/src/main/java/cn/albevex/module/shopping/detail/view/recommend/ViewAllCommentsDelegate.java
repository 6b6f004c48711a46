/*
 * Binds object-type 1216 items as a full-width link row. Its label embeds the comment count
 * carried in the item, and a tap calls hideFavoriteLoading on the DelShopRcmdView host.
 */
package cn.albevex.module.shopping.detail.view.recommend;

import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.albevex.R;
import cn.albevex.module.shopping.detail.bean.DelShopRcmdBean;
import cn.albevex.view.recycleview.base.ItemViewDelegate;
import cn.albevex.view.recycleview.base.RecyclerViewHolder;

import app.shopping.detail.view.DelShopRcmdView;

public class ViewAllCommentsDelegate implements ItemViewDelegate<DelShopRcmdBean> {
    private DelShopRcmdView callback;

    public ViewAllCommentsDelegate(DelShopRcmdView callback) {
        this.callback = callback;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.del_recommend_view_all_comments;
    }

    @Override
    public boolean isForViewType(DelShopRcmdBean item, int position) {
        return item.getObject_type() == 1216;
    }

    @Override
    public void convert(RecyclerViewHolder holder, DelShopRcmdBean item, int position) {
        View view = holder.getItemView();
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        StaggeredGridLayoutManager.LayoutParams lp = (StaggeredGridLayoutManager.LayoutParams) layoutParams;
        lp.setFullSpan(true);
        view.setLayoutParams(lp);

        // The custom object must be an Integer, since a null value throws on unboxing. A count of
        // 12 is placed between the two literal parts of the label.
        int count = (Integer) item.getCustomObject();

        TextView tv = holder.getView(R.id.tv_view_all_comments);
        tv.setText("查看全部" + count + "条评论");

        tv.setOnClickListener(v -> callback.hideFavoriteLoading());
    }
}
