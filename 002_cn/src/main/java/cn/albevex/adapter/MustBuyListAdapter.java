/*
 * Lists MustBuyListBean items, drawing each with a MustBuyItemView that is reused when passed
 * back, then bound with the item and its position.
 */
package cn.albevex.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.albevex.bean.MustBuyListBean;
import cn.albevex.listitem.MustBuyItemView;

import java.util.List;

public class MustBuyListAdapter extends BaseAdapter {

    private List<MustBuyListBean> items;
    private Context context;

    public MustBuyListAdapter(Context context,
            List<MustBuyListBean> items) {
        this.items = items;
        this.context = context;
    }

    @Override
    public int getCount() {
        // The list must be non-null; it is held by reference, not copied.
        return items.size();
    }

    @Override
    public Object getItem(int index) {
        return items.get(index);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MustBuyItemView itemView;
        if (convertView == null) {
            itemView = new MustBuyItemView(context);
        } else {
            // Recycled views are cast back to MustBuyItemView, the only view type created here.
            itemView = (MustBuyItemView) convertView;
        }

        itemView.bindItemAt(getItem(position), position);

        return itemView;
    }

}
