/*
 * Feeds a list of CircleBean to a list view using two row kinds. Type 1 is for entries that are
 * AttentionListBean and is shown as a FansGridItemView carrying the attention count. Type 0 is for
 * the rest and is shown as a CircleListItemView bound to the whole list and the row position. An
 * empty list still yields one type-0 row. The stop-carousel flag goes to every type-0 row, and the
 * ad bean only to the row chosen by isAdPosition.
 */
package app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.albevex.adapteritem.CircleListItemView;
import cn.albevex.adapteritem.FansGridItemView;
import cn.albevex.bean.AttentionListBean;
import cn.albevex.bean.CircleBean;
import cn.albevex.bean.CirecleAdBean;
import cn.albevex.util.StringUtil;

import java.util.List;

public class CircleListAdapter extends BaseAdapter {
    private List<CircleBean> circles;
    private Context context;
    /**
     * Cached by getCount. isAdPosition reads it, so it is only current after the list has asked
     * for the count.
     */
    private int count;
    private CirecleAdBean adBean;
    private boolean stopShow;// 是否停止轮播
    private int attentionCount;

    public CircleListAdapter(Context context, List<CircleBean> circles) {
        this.context = context;
        this.circles = circles;
    }

    public boolean isAdPosition(int position) {
        // The ad row is the third row, or the last row when there are two or fewer: count 5 gives
        // 2, count 2 gives 1, count 1 gives 0.
        boolean i = position == (count <= 2 ? count - 1 : 2) ? true : false;
        return i;
    }

    public void setAttentionCount(int attentionCount) {
        this.attentionCount = attentionCount;
    }

    public void setAdBean(CirecleAdBean adBean) {
        this.adBean = adBean;
        // Redraws so the new ad reaches the ad row at once.
        notifyDataSetChanged();
    }

    public void setStopShow(boolean stopShow) {
        this.stopShow = stopShow;
    }

    @Override public int getCount() {
        // Reports one row when the list has no items, so a single placeholder row can still be
        // drawn.
        count = !StringUtil.hasItems(circles) ? 1 : circles.size();
        return count;
    }

    @Override public Object getItem(int position) {
        return null;
    }

    @Override public long getItemId(int position) {
        return position;
    }

    @Override public int getViewTypeCount() {
        return 2;
    }

    @Override public int getItemViewType(int position) {
        if (StringUtil.hasItems(circles)) {
            // Guarded by hasItems, because with an empty list the single row at position 0 has no
            // entry.
            CircleBean bean = circles.get(position);
            if (bean instanceof AttentionListBean) {
                return 1;
            }
        }
        return 0;
    }

    @Override public View getView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        if (type == 0) {
            CircleListItemView itemView = null;
            // A recycled view is reused only when it is of the matching item view class; otherwise
            // a new one is created.
            if (convertView != null && convertView instanceof CircleListItemView) {
                itemView = (CircleListItemView) convertView;
            } else {
                itemView = new CircleListItemView(context);
                convertView = itemView;
            }
            if (isAdPosition(position)) {
                itemView.setCirecleAdBean(adBean);
            }
            // Every type-0 row gets the carousel flag, while only the ad row gets the ad bean.
            itemView.setStopShow(stopShow);
            itemView.bindWithPosition(circles, position);
        } else if (type == 1) {
            FansGridItemView itemView = null;
            if (convertView != null && convertView instanceof FansGridItemView) {
                itemView = (FansGridItemView) convertView;
            } else {
                itemView = new FansGridItemView(context);
                convertView = itemView;
            }
            itemView.setAttentionCount(attentionCount);
            itemView.bindWithPosition(circles.get(position), position);
        }
        return convertView;
    }

}
