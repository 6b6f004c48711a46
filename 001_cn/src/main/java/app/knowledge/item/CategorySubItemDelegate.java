/*
 * Binds a single knowledge sub-category row. The title and description come from the
 * KnowledgeCategorySubBean carried as the row data, and tapping the row opens the expert-library
 * detail screen for that bean's tag.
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

public class CategorySubItemDelegate implements ItemViewDelegate<RecyclerViewBean> {

    private Context context;

    public CategorySubItemDelegate(Context context) {
        this.context = context;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_knowledge_category_sub;
    }

    @Override
    public boolean isForViewType(RecyclerViewBean item, int position) {
        return item.getType() == RecyclerViewBean.TYPE_CATEGORY_SUB_ITEM;
    }

    @Override
    public void convert(RecyclerViewHolder holder, RecyclerViewBean recyclerViewBean, int position) {
        // A row whose data is null leaves its views untouched. Data of any other type throws
        // ClassCastException here.
        final KnowledgeCategorySubBean bean = (KnowledgeCategorySubBean) recyclerViewBean.getData();
        if (null != bean) {
            holder.setText(R.id.titleView, bean.name);
            holder.setText(R.id.descView, bean.summary);

            View layoutView = holder.getView(R.id.layoutView);
            if (null != layoutView) {
                layoutView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The listener captures this row's bean, so rebinding the holder replaces
                        // it with the new row's target. name fills both of the last two arguments.
                        KnowledgeExpLibDetailActivity.start(context, bean.tag_id, bean.name, bean.name);
                    }
                });
            }
        }
    }

}
