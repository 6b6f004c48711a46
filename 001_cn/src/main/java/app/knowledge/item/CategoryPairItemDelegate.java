/*
 * Renders one recycler row that shows up to two knowledge sub-category cards side by side, and
 * opens the expert-library detail screen for whichever card is tapped. isForViewType selects rows
 * of the two-item type. convert then fills the layout given by getItemViewLayoutId from the row's
 * data, which must be a list of KnowledgeCategorySubBean.
 */
package app.knowledge.item;

import android.content.Context;
import android.view.View;

import cn.albevex.bean.KnowledgeCategorySubBean;
import cn.albevex.jssdk.R;
import cn.albevex.module.knowledge.activity.KnowledgeExpLibDetailActivity;
import cn.albevex.view.recycleview.bean.RecyclerViewBean;
import cn.albevex.view.recycleview.base.ItemViewDelegate;
import cn.albevex.view.recycleview.base.RecyclerViewHolder;

import java.util.List;

public class CategoryPairItemDelegate implements ItemViewDelegate<RecyclerViewBean> {

    /**
     * Kept for the click handlers, which start the detail activity from it.
     */
    private Context context;

    public CategoryPairItemDelegate(Context context) {
        this.context = context;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_knowledge_category_pair;
    }

    @Override
    public boolean isForViewType(RecyclerViewBean item, int position) {
        return item.getType() == RecyclerViewBean.TYPE_CATEGORY_SUB_TWO_ITEM;
    }

    @Override
    public void convert(RecyclerViewHolder holder, RecyclerViewBean recyclerViewBean, int position) {

        // This cast checks only the List type. An element of another type fails later, when it is
        // read as KnowledgeCategorySubBean.
        List<KnowledgeCategorySubBean> dataList = (List<KnowledgeCategorySubBean>) recyclerViewBean.getData();
        // With null data nothing is set, so the row keeps whatever an earlier binding left in its
        // views.
        if (null != dataList) {

            // Each half is filled only when its index exists and its bean is non-null. The views
            // with suffix 2 are cleared first, so a one-element list leaves them empty and without
            // a click handler.
            if (dataList.size() > 0) {
                final KnowledgeCategorySubBean bean = dataList.get(0);
                if (null != bean) {

                    holder.setText(R.id.titleView1, bean.name);
                    holder.setText(R.id.descView1, bean.summary);

                    View layoutView1 = holder.getView(R.id.layoutView1);
                    if (null != layoutView1) {
                        layoutView1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Passes the bean's tag_id, then its name for both of the last two
                                // arguments.
                                KnowledgeExpLibDetailActivity.start(context, bean.tag_id, bean.name, bean.name);
                            }
                        });
                    }
                }
            }

            // Row holders are reused. Without this reset, a one-item row could still show the
            // second card and its click target from an earlier two-item row.
            holder.setText(R.id.titleView2, "");
            holder.setText(R.id.descView2, "");
            View resetLayoutView2 = holder.getView(R.id.layoutView2);
            if (null != resetLayoutView2) {
                resetLayoutView2.setOnClickListener(null);
            }

            if (dataList.size() > 1) {
                final KnowledgeCategorySubBean bean = dataList.get(1);
                if (null != bean) {

                    holder.setText(R.id.titleView2, bean.name);
                    holder.setText(R.id.descView2, bean.summary);

                    View layoutView2 = holder.getView(R.id.layoutView2);
                    if (null != layoutView2) {
                        layoutView2.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                KnowledgeExpLibDetailActivity.start(context, bean.tag_id, bean.name, bean.name);
                            }
                        });
                    }
                }
            }
        }
    }

}
