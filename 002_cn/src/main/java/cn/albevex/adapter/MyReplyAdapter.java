package cn.albevex.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import cn.albevex.bean.MyReplyListBean;
import cn.albevex.listitem.MyReplyItemView;

import java.util.List;

/**
 * The rows of "my replies": one MyReplyItemView per MyReplyListBean.
 */
public class MyReplyAdapter extends BaseAvatarAdapter {

    private List<MyReplyListBean> items;
    private Context context;

    public MyReplyAdapter(Context context, List<MyReplyListBean> items) {
        super(context);
        this.items = items;
        this.context = context;
    }

    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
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
        MyReplyItemView itemView;
        if (convertView == null) {
            itemView = new MyReplyItemView(context);
        } else {
            itemView = (MyReplyItemView) convertView;
        }
        itemView.bindItem(items.get(position));
        return itemView;
    }
}
