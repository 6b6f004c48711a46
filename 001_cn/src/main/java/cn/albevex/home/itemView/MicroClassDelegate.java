/*
 * Binds a micro-class row for feed items of type "micro_class" with object type 0. convert caches
 * the row views in fields, wires the "all" link to open the class home page in MMWebActivity, and
 * fills title, expert name, expert title and thumbnail through bindMicroClass. The "more" view
 * opens a FlowListCloseDialog whose choices report the row position to the IndexListener.
 */
package cn.albevex.home.itemView;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.albevex.activity.R;
import cn.albevex.activity.web.MMWebActivity;
import cn.albevex.bean.Comment;
import cn.albevex.home.bean.HomeMicroClassBean;
import cn.albevex.home.bean.RecommendInfoFlowBean;
import cn.albevex.http.ImageLoader;
import cn.albevex.util.StringUtil;
import cn.albevex.util.TouchAreaExpander;
import cn.albevex.view.popup.FlowListCloseDialog;
import cn.albevex.view.recycleview.base.ItemViewDelegate;
import cn.albevex.view.recycleview.base.RecyclerViewHolder;

import app.callback.IndexListener;

public class MicroClassDelegate extends AttentionItemBase implements ItemViewDelegate<RecommendInfoFlowBean> {

    private Context context;
    /**
     * These view fields are reassigned on every convert and hold only the most recently bound
     * holder's views.
     */
    private TextView moreView;
    private TextView titleView;
    private ImageView thumbView;
    private TextView nameView;
    private TextView expertTitleView;
    private IndexListener listener;

    public MicroClassDelegate(Context context, IndexListener listener) {
        this.context = context;
        this.listener = listener;
    }


    /**
     * Expert name and title are written only when an expert is present. Otherwise those views keep
     * their previous text. Depends on convert having assigned the view fields beforehand.
     */
    private void bindMicroClass(HomeMicroClassBean microClassBean) {
        if (microClassBean == null)
            return;
        HomeMicroClassBean.ExpertBean expertBean = microClassBean.expert;
        if (expertBean != null) {
            nameView.setText(expertBean.name);
            expertTitleView.setText(microClassBean.expert.user_title);
        }
        titleView.setText(microClassBean.title);
        ImageLoader.loadSimple(context, thumbView, microClassBean.thumbnail);
    }

    /**
     * Both dialog choices report the same captured position and ignore the Comment argument. A
     * null listener turns them into no-ops.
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
    public void convert(RecyclerViewHolder holder, RecommendInfoFlowBean dataBean, int position) {

        // The views must be cached into fields before bindMicroClass runs, because it reads them
        // from the fields rather than from the holder.
        moreView = (TextView) holder.getView(R.id.txt_all);
        titleView = (TextView) holder.getView(R.id.txt_title_one_img);
        thumbView = (ImageView) holder.getView(R.id.img_one_img);
        nameView = (TextView) holder.getView(R.id.name_tv);
        expertTitleView = (TextView) holder.getView(R.id.user_title_tv);
        moreView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // micro_class is read when the click happens, not at bind time, and a null value
                // makes the click do nothing. The context is cast to Activity, and an empty string
                // is passed along with bxk_home_url.
                if (dataBean.micro_class == null)
                    return;
                MMWebActivity.toStartActivity((Activity) context, "", dataBean.micro_class.bxk_home_url);
            }
        });

        if (dataBean.micro_class != null) {
            bindMicroClass(dataBean.micro_class);
        }
        setThickDivider(dataBean.isthick, holder.getView(R.id.home_nonattention_layout));
        View articleMoreTxt = holder.getView(R.id.articleMoreTxt);
        TouchAreaExpander.INSTANCE.expandTouchArea(articleMoreTxt);
        // The lambda captures the position passed to this bind.
        articleMoreTxt.setOnClickListener(v -> showCloseDialog(v, position));
    }

    @Override
    public boolean isForViewType(RecommendInfoFlowBean item, int position) {
        // Claims an item only when its type is exactly "micro_class" and getObject_type() is 0.
        return !StringUtil.isEmpty(item.type) && "micro_class".equals(item.type) && item.getObject_type() == 0;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_micro_class;
    }
}
