/*
 * Lists collected items in MyTopicItemView rows and reuses a row when the list passes one back. It
 * extends BaseAvatarAdapter, so the context constructor also reads the user's id and picture key.
 */
package cn.albevex.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import cn.albevex.listitem.MyTopicItemView;

import java.util.List;

/**
 * MyCollectListBean is a type parameter here, not a class, so the adapter accepts items of any
 * type.
 */
public class MyCollectAdapter<MyCollectListBean> extends BaseAvatarAdapter {

    private List<MyCollectListBean> items;
    private Context context;

    public MyCollectAdapter(Context context,
            List<MyCollectListBean> items) {
        super(context);
        this.items = items;
        this.context = context;
    }

    public MyCollectAdapter() {

    }

    @Override
    public int getCount() {

        // Null and empty lists both count as zero rows.
        return (items != null && items.size() > 0 ? items.size() : 0);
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
    public View getView(int position, View convertView,
            ViewGroup parent) {
        MyTopicItemView collectViewHolder = null;
        if (convertView == null) {
            collectViewHolder = new MyTopicItemView(context);
            // The view is stored as its own tag, so recycled rows are recovered through getTag.
            collectViewHolder.setTag(collectViewHolder);
        } else {
            collectViewHolder = (MyTopicItemView) convertView.getTag();
        }
        collectViewHolder.bindItem(items.get(position));

        return collectViewHolder;
    }

}
