/*
 * Supplies a list view with one FollowerItemView row per element of the list given to the
 * constructor, reusing a recycled row when the list view offers one and handing each row its
 * element and position.
 */
package app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.albevex.adapteritem.FollowerItemView;

import java.util.List;

/**
 * 关注ListView适配
 */
public class AttentionListAdapter<AttentionListBean> extends BaseAdapter {
    private Context context;
    /**
     * Stored as passed in, not copied, and its size is read on every getCount call, so changes to
     * the caller's list show after the adapter is told its data changed.
     */
    private List<AttentionListBean> items;

    public AttentionListAdapter(Context context, List<AttentionListBean> items) {
        super();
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
        // Row ids are plain positions, so they do not stay with an element when the list is
        // reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FollowerItemView rowView = null;
        if (convertView == null) {
            // Can't reuse, so create a new instance.
            rowView = new FollowerItemView(context);
        } else {
            // Reuse the given instance.
            rowView = (FollowerItemView) convertView;
        }

        rowView.bindWithPosition(items.get(position), position);
        return rowView;
    }

}
