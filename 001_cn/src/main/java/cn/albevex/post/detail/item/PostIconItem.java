/*
 * Binds the hide-line row, which holds only a post type icon; the row data is never read, and
 * every bind makes the icon visible.
 */
package cn.albevex.post.detail.item;

import android.view.View;
import android.widget.ImageView;

import cn.albevex.activity.R;
import cn.albevex.post.detail.bean.NewPostDetailBean;
import cn.albevex.view.recycleview.base.ItemViewDelegate;
import cn.albevex.view.recycleview.base.RecyclerViewHolder;

public class PostIconItem implements ItemViewDelegate<NewPostDetailBean> {

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_post_icon;
    }

    @Override
    public boolean isForViewType(NewPostDetailBean item, int position) {
        // Matched by object type alone; the position is ignored.
        return item.getObject_type() == NewPostDetailBean.TYPE_POST_HIDE_LINE;
    }

    @Override
    public void convert(RecyclerViewHolder holder, NewPostDetailBean t, int position) {
        ImageView icon = (ImageView) holder.findViewById(R.id.iv_posttype_icon);

        icon.setVisibility(View.VISIBLE);
    }
}
