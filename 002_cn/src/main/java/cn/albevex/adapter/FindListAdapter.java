/*
 * Shows one FindItemListView row per group of find items; setGroups replaces the whole group list
 * and refreshes the list.
 */
package cn.albevex.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.albevex.bean.NewFindBean;
import cn.albevex.view.FindItemListView;

import java.util.ArrayList;
import java.util.List;

public class FindListAdapter extends BaseAdapter {

    private Context context;
    /**
     * Starts empty, so the count is 0 before setGroups; setGroups stores what it is given, so
     * passing null makes getCount throw.
     */
    private List<List<NewFindBean.Item>> groups = new ArrayList<List<NewFindBean.Item>>();

    public FindListAdapter(Context context) {
        this.context = context;
    }

    public void setGroups(List<List<NewFindBean.Item>> groups) {
        this.groups = groups;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return groups.size();
    }

    @Override
    public Object getItem(int position) {
        // No item object is exposed; each row is bound from groups directly.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {


        FindItemListView itemView;
        if (convertView == null) {
            itemView = new FindItemListView(context);
        } else {
            // A recycled row is cast to FindItemListView, so only views made by this adapter may
            // come back.
            itemView = (FindItemListView) convertView;
        }

        itemView.bindItem(groups.get(position));

        return itemView;
    }
}
