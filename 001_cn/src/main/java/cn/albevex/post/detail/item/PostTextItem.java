/*
 * Reuses TextItem's binding unchanged for reply text entries, claiming only entries of type
 * TYPE_REPLY_CONTENT_TEXT and inflating the item_text layout for them.
 */
package cn.albevex.post.detail.item;

import android.content.Context;

import cn.albevex.jssdk.R;
import cn.albevex.post.detail.bean.NewPostDetailBean;
import cn.albevex.view.recycleview.base.RecyclerViewHolder;

public class PostTextItem extends TextItem{


    public PostTextItem(Context context) {
        super(context);
    }



    @Override
    public void convert(RecyclerViewHolder viewHolder, NewPostDetailBean item, int position) {
        // Delegates entirely to TextItem.
        super.convert(viewHolder, item, position);
    }



    @Override
    public boolean isForViewType(NewPostDetailBean item, int position) {
        return item.getObject_type() == NewPostDetailBean.TYPE_REPLY_CONTENT_TEXT;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_text;
    }

}
