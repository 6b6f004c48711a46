/*
 * Shows recommended tags as a grid of names; tapping a name opens that tag's detail screen through
 * RecommendItemClickListener, which reads the forum values stored by setForumInfo at click time. A
 * null list counts as empty.
 */
package cn.albevex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.albevex.activity.R;
import cn.albevex.bean.RecommendMessageBean;

import java.util.List;

public class RecommendAdapter extends BaseAdapter {

    Context context;
    List<RecommendMessageBean> recommendations;
    String fid;
    String uid;
    String forumName;
    String isDigest;
    String dateline;

    public RecommendAdapter(Context context, List<RecommendMessageBean> recommendations) {
        this.context = context;
        this.recommendations = recommendations;
    }

    /**
     * The values are read when a name is clicked, so they may be set after the rows are bound but
     * must be set before any click.
     */
    public void setForumInfo(String fid, String forumName, String isDigest, String uid, String dateline) {
        this.fid = fid;
        this.uid = uid;
        this.forumName = forumName;
        this.isDigest = isDigest;
        this.dateline = dateline;
    }

    @Override
    public int getCount() {
        return recommendations != null ? recommendations.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        OptionViewHolder holder;
        if (convertView == null) {
            holder = new OptionViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.other_option_gridview_item, null);
            holder.nameView = (TextView) view.findViewById(R.id.option);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (OptionViewHolder) view.getTag();
        }
        holder.nameView.setText(recommendations.get(position).getName());
        // A new listener is made on each bind so that a recycled view carries the position it now
        // shows.
        holder.nameView.setOnClickListener(new RecommendItemClickListener(this, position));
        return view;
    }


    class OptionViewHolder {
        TextView nameView;
    }

}
