/*
 * Binds feed entries with type "reward" and object type 0 into the item_reward row. It shows the
 * title, a reward line built from the amount and remaining count, the category name and the image,
 * and it resets every one of these views when the entry carries no reward. The arrow opens a close
 * dialog whose two choices both pass the bind-time position to the IndexListener.
 */
package cn.albevex.home.itemView;
import cn.albevex.activity.R;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.albevex.bean.Comment;
import cn.albevex.home.bean.RecommendInfoFlowBean;
import cn.albevex.home.bean.RewardBean;
import cn.albevex.http.ImageLoader;
import cn.albevex.util.StringUtil;
import cn.albevex.util.TouchAreaExpander;
import cn.albevex.view.popup.FlowListCloseDialog;
import cn.albevex.view.recycleview.base.ItemViewDelegate;
import cn.albevex.view.recycleview.base.RecyclerViewHolder;

import app.callback.IndexListener;

public class RewardItemView extends AttentionItemBase implements ItemViewDelegate<RecommendInfoFlowBean> {
    private IndexListener callback;
    public RewardItemView(Activity activity, IndexListener callback) {
        this.activity = activity;
        this.callback = callback;
    }
    public Activity activity;
    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_reward;
    }

    @Override
    public boolean isForViewType(RecommendInfoFlowBean item, int position) {
        // The type must be "reward" and the object type exactly 0, otherwise this delegate does
        // not claim the row.
        return !StringUtil.isEmpty(item.type) && "reward".equals(item.type) && item.getObject_type() == 0;
    }

    @Override
    public void convert(RecyclerViewHolder holder, RecommendInfoFlowBean t,  int position) {
        TextView title      = holder.getView(R.id.title);
        TextView desc       = holder.getView(R.id.desc);
        TextView type       = holder.getView(R.id.type);
        ImageView icon      = holder.getView(R.id.img);
        RewardBean reward = t.reward;
        if (reward != null) {
            title.setText(reward.title);
            // The amount is coloured through an HTML font tag and the remaining count follows it.
            // For money "10" and remain 3 the markup is "<font color='#6BC8AF'>10</font> ,剩3份".
            desc.setText(Html.fromHtml(String.format("<font color='#6BC8AF'>%s</font> ,剩%s份", reward.money, reward.remain)));
            // desc is only ever made visible here. A null reward hides it.
            desc.setVisibility(View.VISIBLE);
            type.setText(t.content_type_name);
            ImageLoader.loadSimple(activity, icon, reward.img);
        } else {
            title.setText("");
            desc.setText("");
            desc.setVisibility(View.GONE);
            type.setText("");
            icon.setImageDrawable(null);
        }
        bindSeparator(t.isthick, holder.getView(R.id.sep));
        View iconArrow = holder.getView(R.id.icon_arrow);
        TouchAreaExpander.INSTANCE.expandTouchArea(iconArrow);

        // The position captured here is the one the dialog hands back to the callback.
        iconArrow.setOnClickListener((v) -> showCloseDialog(v,position));
    }
    /**
     * Builds the proxied two-choice listener, then shows a new FlowListCloseDialog anchored to the
     * tapped arrow.
     */
    private void showCloseDialog(View v, int position) {
        Context context = v.getContext();
        FlowListCloseDialog.OnCommentSelectListener listener = new FlowListCloseDialog.ClickCallBackProxy(context).build(new FlowListCloseDialog.OnCommentSelectListener() {
            @Override
            public void onCommentClick(@NonNull Comment comment) {
                // Both choices report the same position, and a null callback turns either choice
                // into a no-op.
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
