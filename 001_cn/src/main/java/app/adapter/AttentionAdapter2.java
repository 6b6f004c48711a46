/*
 * Feeds a list of items to a list view, each row a FollowItemView that binds itself from the item
 * and its position; a recycled view is reused as is and rebound.
 */
package app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.albevex.adapteritem.FollowItemView;

import java.util.List;

/**
 * The type parameter named AttentionListBean is a generic placeholder, not the bean class of that
 * name, so any element type is accepted and handed unchanged to bindWithPosition.
 */
public class AttentionAdapter2<AttentionListBean> extends BaseAdapter {

    private List<AttentionListBean> items;
    private Context context;

    public AttentionAdapter2(Context context, List<AttentionListBean> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        FollowItemView itemView;

        if (convertView == null) {
            itemView = new FollowItemView(context);
        } else {
            itemView = (FollowItemView) convertView;
        }

        itemView.bindWithPosition(items.get(position), position);

        return itemView;
    }

}
