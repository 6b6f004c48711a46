/*
 * Adapts a list of BlackList entries for an AdapterView. Each row is a BlacklistItemView, reused
 * when the list passes one back and bound to the entry at its position. The adapter keeps a
 * reference to the caller's list, so changes to that list show after the next refresh.
 */
package app.friends.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.albevex.adapteritem.BlacklistItemView;
import cn.albevex.module.friends.bean.BlackList;

import java.util.List;

public class BlackListAdapter extends BaseAdapter {

    private Context context;
    private List<BlackList> blackList;

    public BlackListAdapter(Context context, List<BlackList> blackList) {
        this.context = context;
        this.blackList = blackList;
    }

    @Override
    public int getCount() {
        return blackList.size();
    }

    @Override
    public Object getItem(int position) {
        return blackList.get(position);
    }


    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled convertView is cast straight to BlacklistItemView. That holds because this
        // adapter declares the single default view type and only ever creates this kind of row.
        BlacklistItemView blacklistItemView = convertView != null ? (BlacklistItemView) convertView : new BlacklistItemView(context);
        blacklistItemView.bind(getItem(position));
        return blacklistItemView;
    }
}
