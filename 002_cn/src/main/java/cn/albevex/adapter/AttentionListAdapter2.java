/*
 * Feeds a list of beans into a ListView with one AttentionListItemView2 row per element, reusing
 * recycled rows and letting each row bind its own element and position.
 */
package cn.albevex.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.albevex.base.CustomLinearLayout;
import cn.albevex.listitem.AttentionListItemView2;

import java.util.List;

/**
 * AttentionListBean here is a type variable, not a bean class, so it hides any class of that name
 * and the adapter treats elements as plain objects.
 */
public class AttentionListAdapter2<AttentionListBean> extends BaseAdapter {

    private Context context;
    private List<AttentionListBean> items;

    public AttentionListAdapter2(Context context, List<AttentionListBean> items) {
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

        CustomLinearLayout itemView;
        if (convertView == null) {

            itemView = new AttentionListItemView2(context);
        } else {
            // A recycled row is cast straight to AttentionListItemView2, so every view handed back
            // must have been made by this adapter or the cast throws ClassCastException.
            itemView = (AttentionListItemView2) convertView;
        }
        // Binding goes through the CustomLinearLayout type, passing both the element and its index
        // so the row can vary with position.
        itemView.bindItemAt(items.get(position), position);

        return itemView;
    }
}
