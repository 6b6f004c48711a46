/*
 * Backs a list widget with the caller's list and draws each element with an
 * ActivityStatusItemView. getView reuses a recycled row or builds a new one, and then binds the
 * element at that position.
 */
package app.activity.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.albevex.adapteritem.ActivityStatusItemView;

import java.util.List;

public class ItemListAdapter<ActivityItem> extends BaseAdapter {

    private Context context;
    /**
     * The list is kept by reference, so the caller's changes show on the next refresh.
     */
    private List<ActivityItem> items;

    public ItemListAdapter(Context context, List<ActivityItem> items){
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) { return items.get(i); }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ActivityStatusItemView iv;
        if (convertView == null){
            iv = new ActivityStatusItemView(context);
        }else{
            // This cast assumes recycled rows came from this adapter.
            iv = (ActivityStatusItemView) convertView;
        }

        iv.bind(items.get(position));

        return iv;
    }


}
