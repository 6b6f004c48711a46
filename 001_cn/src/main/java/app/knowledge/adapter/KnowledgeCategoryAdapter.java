/*
 * Fills a category column in which each row shows a name and an icon, and the row at
 * selectedPosition gets a highlight and a visible marker. Each row stores its view holder in the
 * view's tag. setSelectedPosition redraws the list so the highlight moves.
 */
package app.knowledge.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.albevex.jssdk.R;
import cn.albevex.bean.KnowledgeCategoryBean;
import cn.albevex.http.ImageLoader;

import java.util.List;

public class KnowledgeCategoryAdapter extends BaseAdapter {
    private Context context;
    private List<KnowledgeCategoryBean> categories;
    /**
     * Starts at 0, so the first row is highlighted until setSelectedPosition is called.
     */
    private int selectedPosition;

    public KnowledgeCategoryAdapter(Context context, List<KnowledgeCategoryBean> categories) {
        this.context = context;
        this.categories = categories;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return categories.size();
    }

    @Override
    public Object getItem(int position) {
        // The adapter hands back no bean and no id, so callers must look up rows in their own
        // list.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    class CategoryViewHolder {
        TextView titleView;
        ImageView iconView;
        ImageView selectedMarkView;

        public CategoryViewHolder(View view) {
            this.titleView = (TextView) view.findViewById(R.id.text);
            this.iconView = (ImageView) view.findViewById(R.id.img);
            this.selectedMarkView = (ImageView) view.findViewById(R.id.indicator);
        }
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CategoryViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_expbaike_tab, parent, false);
            holder = new CategoryViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (CategoryViewHolder) convertView.getTag();
        }
        KnowledgeCategoryBean category = categories.get(position);
        // A null category leaves the name and icon from whatever row this view showed before.
        if (category != null) {
            holder.titleView.setText(category.name);
            ImageLoader.loadRoundedOrNull(context, holder.iconView, category.mmq_icon,0.0f);
        }
        // Both branches set the background and the marker, because a recycled view still carries
        // the last row's state. INVISIBLE rather than GONE keeps the marker's layout space.
        if (selectedPosition == position) {
            convertView.setBackgroundColor(ContextCompat.getColor(context, R.color.common_white_solid));
            holder.selectedMarkView.setVisibility(View.VISIBLE);
        } else {
            convertView.setBackgroundColor(Color.WHITE);
            holder.selectedMarkView.setVisibility(View.INVISIBLE);
        }
        return convertView;
    }
}
