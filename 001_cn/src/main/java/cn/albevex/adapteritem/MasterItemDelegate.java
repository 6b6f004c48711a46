/*
 * Recycler delegate for the master list: it claims items whose object_type is 0 and fills the
 * holder's views with avatar, name, introduction, post and fan counts, and an optional animated
 * badge. The multi-type adapter uses getItemViewLayoutId to inflate the row and isForViewType to
 * route each item here.
 */
package cn.albevex.adapteritem;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.albevex.bean.MasterNewListBean;
import cn.albevex.http.ImageLoader;
import cn.albevex.jssdk.R;
import cn.albevex.util.StringUtil;
import cn.albevex.view.recycleview.base.ItemViewDelegate;
import cn.albevex.view.recycleview.base.RecyclerViewHolder;

public class MasterItemDelegate implements ItemViewDelegate<MasterNewListBean.CategoryItemBean> {

    private Context context;

    public MasterItemDelegate(Context context) {
        this.context = context;
    }

    @Override
    public int getItemViewLayoutId() {
        return 2131427696;
    }

    @Override
    public boolean isForViewType(MasterNewListBean.CategoryItemBean item, int position) {
        return item.getObject_type() == 0;
    }

    @Override
    public void convert(RecyclerViewHolder holder, MasterNewListBean.CategoryItemBean item, int position) {
        // A null item leaves the recycled holder showing its old content.
        if(item==null) return;

        ImageView iconView = (ImageView) holder.getView(2131296925);
        TextView name = (TextView) holder.getView(2131297545);
        TextView des = (TextView) holder.getView(2131297544);
        TextView trendNum = (TextView) holder.getView(2131298520);
        TextView powderNum = (TextView) holder.getView(2131298380);
        ImageView ivInfo = (ImageView) holder.getView(R.id.info);

        ImageLoader.loadCircle(context, iconView, item.avatar);
        name.setText(item.username);
        // A blank introduction is both cleared and hidden so recycled rows keep neither old text
        // nor its space.
        if (StringUtil.isBlank(item.introduction)) {
            des.setText("");
            des.setVisibility(View.GONE);
        } else {
            des.setText(item.introduction);
            des.setVisibility(View.VISIBLE);
        }
        // Counts are shown after their labels, e.g. statuses_count 12 shows 动态 12.
        trendNum.setText("动态 " + item.statuses_count);
        powderNum.setText("粉丝数 " + item.fans);
        // The badge view is hidden when there is no icon URL, so a recycled row loses a previous
        // badge.
        if (!StringUtil.isEmpty(item.icon)) {
            ImageLoader.loadAnimated(context, ivInfo, item.icon, true);
            ivInfo.setVisibility(View.VISIBLE);
        } else {
            ivInfo.setVisibility(View.GONE);
        }

    }


}
