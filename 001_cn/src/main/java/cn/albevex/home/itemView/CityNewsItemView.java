/*
 * Binds the feed card for city news rows: title, label, first attached picture, the divider and a
 * close icon. Tapping the close icon, whose touch area is enlarged, opens a FlowListCloseDialog
 * beside it. Either choice in that dialog reports the row's bound position to the IndexListener.
 */
package cn.albevex.home.itemView;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.albevex.activity.R;
import cn.albevex.bean.Comment;
import cn.albevex.home.bean.CityNewsBean;
import cn.albevex.home.bean.RecommendInfoFlowBean;
import cn.albevex.http.ImageLoader;
import cn.albevex.util.StringUtil;
import cn.albevex.util.TouchAreaExpander;
import cn.albevex.view.popup.FlowListCloseDialog;
import cn.albevex.view.recycleview.base.ItemViewDelegate;
import cn.albevex.view.recycleview.base.RecyclerViewHolder;

import app.callback.IndexListener;

public class CityNewsItemView extends AttentionItemBase implements ItemViewDelegate<RecommendInfoFlowBean> {

    public Activity activity;
    private IndexListener listener;


    public CityNewsItemView(Activity context, IndexListener listener) {
        this.activity = context;
        this.listener = listener;
    }
    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_city_news;
    }
    @Override
    public boolean isForViewType(RecommendInfoFlowBean o, int position) {
        // Accepts only rows with type "city_news" and an object type of 0. equals is false for a
        // null type as well.
        return StringUtil.isEmpty(o.type) == false && "city_news".equals(o.type) && o.getObject_type() == 0;
    }
    @Override
    public void convert(RecyclerViewHolder holder, RecommendInfoFlowBean o, int position) {
        TextView tv_content = holder.getView(R.id.tv_title);
        TextView tvLabel = holder.getView(R.id.tv_label);
        ImageView iv_pic = holder.getView(R.id.iv_news_pic);
        CityNewsBean newsBean = o.city_news;
        // With no city_news bean, the text and picture are not set here, but the divider and close
        // icon are still bound.
        if (newsBean != null) {
            tv_content.setText(newsBean.subject);
            tvLabel.setText(o.content_type_name);
            // Loads the first attached image, or an empty URL when the list is null or empty.
            String imgUrl = "";
            if (newsBean.attachedimages!=null&&newsBean.attachedimages.size() > 0) {
                imgUrl = newsBean.attachedimages.get(0);
            }
            ImageLoader.loadSimple(activity, iv_pic, imgUrl);
        }
        View touch_area = holder.getView(R.id.touch_area);
        bindThickDivider(o.isthick,touch_area);
        View closeIcon = holder.getView(R.id.iv_close);
        TouchAreaExpander.INSTANCE.expandTouchArea(closeIcon);
        // The lambda captures the position at bind time, and that is the value the dialog later
        // reports.
        closeIcon.setOnClickListener(v -> showCloseDialog(v, position));
    }

    private void showCloseDialog(View anchorView, final int position) {

        Context context = anchorView.getContext();
        // Wraps the callbacks in a ClickCallBackProxy built on the anchor's context before handing
        // them to the dialog.
        FlowListCloseDialog.OnCommentSelectListener listener = new FlowListCloseDialog.ClickCallBackProxy(context)
                .build(new FlowListCloseDialog.OnCommentSelectListener() {
                    @Override
                    public void onCommentClick(@NonNull Comment info) {
                        if (CityNewsItemView.this.listener != null) {
                            CityNewsItemView.this.listener.onIndexSelected(position);
                        }
                    }

                    @Override
                    public void onReduceClick(@NonNull Comment info) {
                        if (CityNewsItemView.this.listener != null) {
                            CityNewsItemView.this.listener.onIndexSelected(position);
                        }
                    }
                });

        FlowListCloseDialog dialog = new FlowListCloseDialog(context);
        dialog.setListener(listener);

        dialog.showRelativeTo(anchorView, 4, 8);

    }
}
