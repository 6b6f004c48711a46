/*
 * Renders the empty-state row of the attention list for items whose attention_type is 2505. When
 * view_type is "feed", it shows the attention_empty string resource and hides the content-empty
 * layout. Otherwise it shows a fixed message and makes that layout visible.
 */
package cn.albevex.home.itemView;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.albevex.activity.R;
import cn.albevex.bean.HomeAttentionListBean;
import cn.albevex.view.recycleview.base.ItemViewDelegate;
import cn.albevex.view.recycleview.base.RecyclerViewHolder;

public class AttentionEmptyDelegate implements ItemViewDelegate<HomeAttentionListBean> {

    private Context context;
    /**
     * Reassigned on every convert, so this field and the one below refer only to the most recently
     * bound holder.
     */
    private TextView titleView;
    private LinearLayout emptyLayout;

    public AttentionEmptyDelegate(Context context) {
        this.context = context;
    }

    @Override
    public void convert(RecyclerViewHolder holder, HomeAttentionListBean bean, int position) {

        titleView = (TextView) holder.getView(R.id.attention_empty_title);
        emptyLayout = (LinearLayout) holder.getView(R.id.layout_content_empty);

        if ("feed".equals(bean.view_type)) {
            titleView.setText(context.getResources().getString(R.string.attention_empty));
            emptyLayout.setVisibility(View.GONE);
        }else{
            titleView.setText("你还没有关注任何圈子哦~");
            emptyLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean isForViewType(HomeAttentionListBean item, int position) {
        return item.attention_type == 2505;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_tools_empty;
    }
}
