/*
 * Binds an image row for a knowledge sub-category. The bean's summary becomes the title text, its
 * mmq_icon is loaded into the image view with Glide, and tapping the row opens the expert-library
 * detail screen with the same arguments the text-only delegates pass.
 */
package app.knowledge.item;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import cn.albevex.bean.KnowledgeCategorySubBean;
import cn.albevex.jssdk.R;
import cn.albevex.module.knowledge.activity.KnowledgeExpLibDetailActivity;
import cn.albevex.util.CommonUtil;
import cn.albevex.view.recycleview.bean.RecyclerViewBean;
import cn.albevex.view.recycleview.base.ItemViewDelegate;
import cn.albevex.view.recycleview.base.RecyclerViewHolder;

import com.bumptech.glide.Glide;

public class ImageSubItemDelegate implements ItemViewDelegate<RecyclerViewBean> {

    private Context context;

    public ImageSubItemDelegate(Context context) {
        this.context = context;
        CommonUtil.getScreenWidth(context);
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_knowledge_category_image;
    }

    @Override
    public boolean isForViewType(RecyclerViewBean item, int position) {
        return item.getType() == 1;
    }

    @Override
    public void convert(RecyclerViewHolder holder, RecyclerViewBean recyclerViewBean, int position) {
        final KnowledgeCategorySubBean bean = (KnowledgeCategorySubBean) recyclerViewBean.getData();
        if (null != bean) {
            // The title view shows summary rather than name; name is used only as detail-screen
            // arguments on click.
            holder.setText(R.id.titleView, bean.summary);

            ImageView imageView = (ImageView) holder.getView(R.id.imageView);
            // Glide loads asynchronously, ties the request to the given context and fills
            // imageView when the load completes.
            Glide.with(context).load(bean.mmq_icon).into(imageView);

            View layoutView = holder.getView(R.id.layoutView);
            if (null != layoutView) {
                layoutView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        KnowledgeExpLibDetailActivity.start(context, bean.tag_id, bean.name, bean.name);
                    }
                });
            }
        }
    }

}
