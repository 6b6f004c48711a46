/*
 * Binds a try-center row for feed items of type "try_center" with object type 0. It shows the
 * TryCenterBean title, an HTML-formatted applicant count, the outer item's category name and an
 * image. The "more" view opens a FlowListCloseDialog whose choices report the row position to the
 * IndexListener.
 */
package cn.albevex.home.itemView;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.albevex.activity.R;
import cn.albevex.bean.Comment;
import cn.albevex.home.bean.RecommendInfoFlowBean;
import cn.albevex.home.bean.TryCenterBean;
import cn.albevex.http.ImageLoader;
import cn.albevex.util.StringUtil;
import cn.albevex.util.TouchAreaExpander;
import cn.albevex.view.popup.FlowListCloseDialog;
import cn.albevex.view.recycleview.base.ItemViewDelegate;
import cn.albevex.view.recycleview.base.RecyclerViewHolder;

import app.callback.IndexListener;

public class TryCenterDelegate extends AttentionItemBase implements ItemViewDelegate<RecommendInfoFlowBean> {

    public Activity activity;
    /**
     * Null-checked before each call, so it may be null.
     */
    private IndexListener listener;

    public TryCenterDelegate(Activity activity, IndexListener listener) {
        this.activity = activity;
        this.listener = listener;
    }


    /**
     * Both dialog choices report the same captured position and ignore the Comment argument.
     */
    private void showCloseDialog(View v, int position) {
        Context context = v.getContext();
        FlowListCloseDialog.OnCommentSelectListener dialogListener = new FlowListCloseDialog.ClickCallBackProxy(context).build(new FlowListCloseDialog.OnCommentSelectListener() {
            @Override
            public void onCommentClick(@NonNull Comment menu) {
                if (listener != null) listener.onIndexSelected(position);
            }

            @Override
            public void onReduceClick(@NonNull Comment menu) {
                if (listener != null) listener.onIndexSelected(position);
            }
        });
        FlowListCloseDialog popDialog = new FlowListCloseDialog(context);
        popDialog.setListener(dialogListener);
        popDialog.showRelativeTo(v, 4, 8);
    }

    @Override
    public void convert(RecyclerViewHolder holder, RecommendInfoFlowBean tryCenterBean, int position) {
        // The bean title goes into the R.id.edit_num view, and the applicant text goes into
        // R.id.txt_nums.
        TextView title = (TextView) holder.getView(R.id.edit_num);

        TextView txtTitle = (TextView) holder.getView(R.id.txt_nums);
        TextView move_type_name = (TextView) holder.getView(R.id.category);
        ImageView image = (ImageView) holder.getView(R.id.img_content);

        TryCenterBean article = tryCenterBean.try_center;
        // A null try_center leaves title, count, category and image as they were, but the divider
        // and dialog below are still set.
        if (article != null) {
            title.setText(article.title);
            // apply_nums is inserted with %s inside a font tag, which Html.fromHtml renders in
            // that colour. For example, 120 produces 已有<font color='#6BC8AF'>120</font>人申请.
            txtTitle.setText(Html.fromHtml(String.format("已有<font color='#6BC8AF'>%s</font>人申请",article.apply_nums)));
            txtTitle.setVisibility(View.VISIBLE);
            // The category label comes from the outer feed item, not from TryCenterBean.
            move_type_name.setText(tryCenterBean.content_type_name);
            ImageLoader.loadSimple(activity, image, article.image);
        }
        setThickDivider(tryCenterBean.isthick, holder.getView(R.id.home_nonattention_layout));

        View articleMoreTxt = holder.getView(R.id.articleMoreTxt);
        TouchAreaExpander.INSTANCE.expandTouchArea(articleMoreTxt);
        articleMoreTxt.setOnClickListener(v -> showCloseDialog(v, position));
    }

    @Override
    public boolean isForViewType(RecommendInfoFlowBean item, int position) {
        // Claims an item only when its type is exactly "try_center" and getObject_type() is 0.
        return !StringUtil.isEmpty(item.type) && "try_center".equals(item.type) && item.getObject_type() == 0;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_try_center;
    }
}
