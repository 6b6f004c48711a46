package cn.albevex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.albevex.bean.WelroMexBean;

import java.util.ArrayList;
import java.util.List;

/** The reading history of the chosen day: one title per record. */
public class WelroMexAdapter extends BaseAdapter {
    private final Context context;
    private final List<WelroMexBean> records = new ArrayList<WelroMexBean>();

    public WelroMexAdapter(Context context, List<WelroMexBean> records) {
        this.context = context;
        this.records.addAll(records);
    }

    /** Shows these records in place of the ones shown. */
    public void updateData(List<WelroMexBean> data) {
        records.clear();
        records.addAll(data);
        notifyDataSetChanged();
    }

    public void remove(int position) {
        records.remove(position);
    }

    @Override
    public int getCount() {
        return records.size();
    }

    @Override
    public WelroMexBean getItem(int position) {
        return records.get(position);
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
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(records.get(position).getTitle());
        return convertView;
    }
}
