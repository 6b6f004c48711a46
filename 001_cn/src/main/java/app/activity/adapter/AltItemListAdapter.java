/*
 * Backs a list widget with the caller's list and draws each element with an ActivityTitleIconView.
 * getView reuses a recycled row when one is given, otherwise it creates one, and then binds the
 * element at that position.
 */
package app.activity.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.albevex.adapteritem.ActivityTitleIconView;

import java.util.List;

public class AltItemListAdapter<ActivityItem> extends BaseAdapter {

    private Context context;
    /**
     * The list is kept by reference, so the caller's later edits show on the next refresh.
     */
    private List<ActivityItem> items;

    public AltItemListAdapter(Context context, List<ActivityItem> items){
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

        ActivityTitleIconView iv;
        if (convertView == null){
            iv = new ActivityTitleIconView(context);
        }else{
            // This cast assumes every recycled row came from this adapter.
            iv = (ActivityTitleIconView) convertView;
        }

        iv.bind(items.get(position));

        return iv;
    }
}
