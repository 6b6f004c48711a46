package cn.albevex.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import cn.albevex.view.MyTopicListItem;

import java.util.List;

/**
 * The rows of "my topics": one MyTopicListItem per PublishPostsBean.
 */
public class PublishPostsAdapter<PublishPostsBean> extends BaseAvatarAdapter {

    private List<PublishPostsBean> items;
    private Context context;

    public PublishPostsAdapter(Context context, List<PublishPostsBean> items) {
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
        MyTopicListItem itemView;
        if (convertView == null) {
            itemView = new MyTopicListItem(context);
        } else {
            itemView = (MyTopicListItem) convertView;
        }
        itemView.bindItem(items.get(position));
        return itemView;
    }
}
