package cn.albevex.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.albevex.bean.ActivitiesBean;

import java.util.List;

/** The rows of an event list (all events of a site, or the user's own): one title per event. */
public class ActivitiesAdapter extends BaseAdapter {
    private final Context context;
    private final List<ActivitiesBean> list;

    public ActivitiesAdapter(Context context, Activity activity, List<ActivitiesBean> list, String site) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(list.get(position).getTitle());
        return convertView;
    }
}
