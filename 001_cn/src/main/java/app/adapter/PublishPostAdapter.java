/*
 * Supplies one PostItemView row per element of the given list, reusing a recycled PostItemView
 * when offered and binding each row to the element at its position.
 */
package app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import cn.albevex.view.PostItemView;

import java.util.List;

/**
 * 我的帖子
 */
public class PublishPostAdapter<T> extends UserBaseAdapter {

    List<T> items;
    private Context context;

    public PublishPostAdapter(Context context, List<T> items) {
        super(context);
        this.items = items;
        this.context = context;
    }


    @Override
    public int getCount() {
        // The list is stored as passed in and its size read on each call, so the caller's changes
        // show once the adapter is told the data changed.
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so they do not follow an element when the list changes order.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PostItemView rowView = null;
        if (convertView == null) {
            // Can't reuse, so create a new instance.
            rowView = new PostItemView(context);
        } else {
            // Reuse the given instance.
            rowView = (PostItemView) convertView;
        }
        rowView.bind(items.get(position));
        return rowView;
    }

}
