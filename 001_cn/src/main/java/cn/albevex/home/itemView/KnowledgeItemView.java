/*
 * Binds feed entries with type "knowledge" and object type 0 into the item_knowledge row. It fills
 * the title, category name and icon from the attached article, draws the separator through the
 * base class and wires the arrow to a close dialog. Either option picked in that dialog reports
 * the row's position to the IndexListener given at construction, and the list owner decides what
 * follows.
 */
package cn.albevex.home.itemView;
import cn.albevex.activity.R;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.albevex.bean.Comment;
import cn.albevex.bean.KnowledgeArticleBean;
import cn.albevex.home.bean.RecommendInfoFlowBean;
import cn.albevex.http.ImageLoader;
import cn.albevex.util.StringUtil;
import cn.albevex.util.TouchAreaExpander;
import cn.albevex.view.popup.FlowListCloseDialog;
import cn.albevex.view.recycleview.base.ItemViewDelegate;
import cn.albevex.view.recycleview.base.RecyclerViewHolder;

import app.callback.IndexListener;

public class KnowledgeItemView extends AttentionItemBase implements ItemViewDelegate<RecommendInfoFlowBean> {
    private IndexListener callback;
    public KnowledgeItemView(Activity activity, IndexListener callback) {
        this.activity = activity;
        this.callback = callback;
    }
    public Activity activity;
    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_knowledge;
    }

    @Override
    public boolean isForViewType(RecommendInfoFlowBean item, int position) {
        // Both the type string and an object type of 0 must match, so a "knowledge" entry with any
        // other object type is not claimed by this delegate.
        return !StringUtil.isEmpty(item.type) && "knowledge".equals(item.type) && item.getObject_type() == 0;
    }

    @Override
    public void convert(RecyclerViewHolder holder, RecommendInfoFlowBean t, int position) {
        TextView title      = holder.getView(R.id.title);
        TextView type       = holder.getView(R.id.type);
        ImageView icon      = holder.getView(R.id.img);
        KnowledgeArticleBean knowledge = t.knowledge;
        // With a null article the title, type and icon views are left untouched, so a recycled
        // holder keeps whatever an earlier binding put there.
        if (knowledge != null) {
            title.setText(knowledge.getTitle());
            type.setText(t.content_type_name);
            ImageLoader.loadSimple(activity, icon, knowledge.getIcon());
        }
        bindSeparator(t.isthick, holder.getView(R.id.sep));

        View iconArrow = holder.getView(R.id.icon_arrow);
        TouchAreaExpander.INSTANCE.expandTouchArea(iconArrow);

        // The lambda captures the position from this bind call, and that captured value is what
        // the dialog later reports.
        iconArrow.setOnClickListener(v -> showCloseDialog(v,position));

    }

    /**
     * Wraps the two-choice listener in a ClickCallBackProxy built for the arrow's context, then
     * shows a new dialog anchored to the tapped view.
     */
    private void showCloseDialog(View v, int position) {
        Context context = v.getContext();
        FlowListCloseDialog.OnCommentSelectListener listener = new FlowListCloseDialog.ClickCallBackProxy(context).build(new FlowListCloseDialog.OnCommentSelectListener() {
            @Override
            public void onCommentClick(@NonNull Comment comment) {
                // Both choices lead to the same notification, and with a null callback a choice
                // changes nothing in the list.
                if (callback != null) callback.onIndexSelected(position);
            }

            @Override
            public void onReduceClick(@NonNull Comment comment) {
                if (callback != null) callback.onIndexSelected(position);
            }
        });
        FlowListCloseDialog fcd = new FlowListCloseDialog(context);
        fcd.setListener(listener);
        fcd.showRelativeTo(v, 4, 8);
    }
}
