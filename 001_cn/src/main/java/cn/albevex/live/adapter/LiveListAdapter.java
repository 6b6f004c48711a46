package cn.albevex.live.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.albevex.activity.R;
import cn.albevex.http.ImageLoader;
import cn.albevex.live.model.LiveListInfo;

import java.util.ArrayList;

/**
 * 直播列表：one row a room, with its cover, title, host and number of viewers.
 */
public class LiveListAdapter extends BaseAdapter {
    private final Context context;
    private final ArrayList<LiveListInfo.ListInfo> list;

    public LiveListAdapter(Context context, ArrayList<LiveListInfo.ListInfo> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public LiveListInfo.ListInfo getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_adapter_live_list, parent, false);
            holder = new ViewHolder();
            holder.cover = (ImageView) convertView.findViewById(R.id.cover_image);
            holder.title = (TextView) convertView.findViewById(R.id.title_text);
            holder.username = (TextView) convertView.findViewById(R.id.username_text);
            holder.watchCount = (TextView) convertView.findViewById(R.id.watch_count_text);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        LiveListInfo.ListInfo info = list.get(position);
        ImageLoader.loadImage(context, holder.cover, info.getCover());
        holder.title.setText(info.getTitle());
        holder.username.setText(info.getUserInfo() == null ? "" : info.getUserInfo().getUsername());
        holder.watchCount.setText(info.getWatchCount());
        return convertView;
    }

    static class ViewHolder {
        ImageView cover;
        TextView title;
        TextView username;
        TextView watchCount;
    }
}
