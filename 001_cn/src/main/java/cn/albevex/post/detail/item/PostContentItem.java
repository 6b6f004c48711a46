/*
 * Puts an entry's content text into the item_content layout for entries of type
 * TYPE_REPLY_TITLE_BAR; a null entry returns before any view is touched.
 */
package cn.albevex.post.detail.item;

import android.widget.TextView;

import cn.albevex.jssdk.R;
import cn.albevex.post.detail.bean.NewPostDetailBean;
import cn.albevex.view.recycleview.base.ItemViewDelegate;
import cn.albevex.view.recycleview.base.RecyclerViewHolder;

/**
 * 回帖正文
 */
public class PostContentItem implements ItemViewDelegate<NewPostDetailBean> {

    @Override
    public void convert(RecyclerViewHolder viewHolder, NewPostDetailBean item, int position) {
        TextView subject;
        if(item == null){
            return;
        }
        subject = viewHolder.getView(R.id.subject);
        // Joining with an empty string turns any content value into text, so a null content shows
        // as the word null instead of throwing.
        subject.setText("" + item.getContent());
    }


    @Override
    public boolean isForViewType(NewPostDetailBean item, int position) {
        return item.getObject_type() == NewPostDetailBean.TYPE_REPLY_TITLE_BAR;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_content;
    }
}
