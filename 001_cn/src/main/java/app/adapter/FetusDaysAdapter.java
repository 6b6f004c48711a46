/*
 * Lists day entries for a view chosen by the type string passed at construction. Each row shows a
 * title, a "today" mark when the item's days equals currentDays, an icon and divider colored by
 * type, and a content text picked by type. setShowDays switches the title between a day or week
 * label and the item's status. Both setters only set flags, so the caller must refresh the list
 * for a change to appear.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.aldabex.util.WeekUtil;
import cn.albevex.bean.FetusDaysChangeBean;

import java.util.List;

public class FetusDaysAdapter extends BaseAdapter {

    private List<FetusDaysChangeBean.FetusDaysChangeItemBean> items;
    private Context context;
    private String type;
    private boolean showDays;
    /**
     * Kept in a field rather than a local, so it always refers to the row most recently bound.
     */
    private DayViewHolder holder;
    private int currentDays;

    public FetusDaysAdapter(Context context, List<FetusDaysChangeBean.FetusDaysChangeItemBean> list, String whichFragment,
                            int currentDays) {
        this.context = context;
        this.items = list;
        this.type = whichFragment;
        this.currentDays = currentDays;
    }

    public void setShowDays(boolean showDays) {
        this.showDays = showDays;
    }

    /**
     * Marks the rows as the cached copy shown until the server answers; like setShowDays it
     * does not notify.
     */
    public void setFromCache(boolean fromCache) {
        this.fromCache = fromCache;
    }

    private boolean fromCache;

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            holder = new DayViewHolder();
            convertView = LayoutInflater.from(context).inflate(2131427562, null);
            holder.title = (TextView) ViewFinder.findCachedView(convertView, 2131298311);
            holder.todayMark = (TextView) ViewFinder.findCachedView(convertView, 2131298312);
            holder.content = (TextView) ViewFinder.findCachedView(convertView, 2131298349);
            holder.icon = (ImageView) ViewFinder.findCachedView(convertView, 2131296904);
            holder.divider = ViewFinder.findCachedView(convertView, 2131298597);
            convertView.setTag(holder);
        } else {
            holder = (DayViewHolder) convertView.getTag();
        }

        // A null item leaves the recycled row showing whatever it held before.
        if (items.get(position) != null) {
            // Exceptions thrown while binding are caught and dropped, leaving the row bound only
            // up to the failing step.
            try {
                int days = items.get(position).getDays();

                if (currentDays == days) {
                    holder.todayMark.setVisibility(View.VISIBLE);
                } else {
                    holder.todayMark.setVisibility(View.GONE);
                }

                //判断是孕期还是育儿
                if ("pregnant".equals(type)) {
                    holder.icon.setImageResource(2131233003);
                    holder.title.setTextColor(context.getResources().getColor(2131099902));
                    holder.todayMark.setTextColor(context.getResources().getColor(2131099902));
                    holder.divider.setBackgroundColor(context.getResources().getColor(2131099902));
                } else {
                    holder.icon.setImageResource(2131233004);
                    holder.title.setTextColor(context.getResources().getColor(2131099741));
                    holder.todayMark.setTextColor(context.getResources().getColor(2131099741));
                    holder.divider.setBackgroundColor(context.getResources().getColor(2131099741));
                }

                //是否显示几天，否则显示标题
                if (showDays) {
                    // Only the pregnant type rewrites the title when days are shown; for other
                    // types the title keeps the text from the row's previous binding.
                    if ("pregnant".equals(type)) {

                        if (days < 7) {//怀孕7天内
                            holder.title.setText("孕" + days + "天");
                        } else {
                            // Days is lowered by one before formatting, so day 7 is passed as 6
                            // and day 14 as 13; the formatted result is appended after the 孕
                            // prefix.
                            --days;
                            String weekDays = WeekUtil.formatWeekDay(days);
                            holder.title.setText("孕" + weekDays);
                        }

                    }
                } else {
                    holder.title.setText(items.get(position).status);
                }

                //内容
                if ("pregnant".equals(type)) {
                    // A type matching none of the three strings sets no content, leaving the
                    // recycled text in place.
                    holder.content.setText(items.get(position).getBb_desc());
                } else if ("attention".equals(type)) {
                    holder.content.setText(items.get(position).getContent());
                } else if ("parenting".equals(type)) {
                    holder.content.setText(items.get(position).getIntro());
                }
            } catch (Exception e) {
            }
        }
        return convertView;
    }

    /**
     * Holds the five views looked up once per inflated row and stored as the row's tag.
     */
    private class DayViewHolder {
        TextView title;
        TextView todayMark;
        TextView content;
        ImageView icon;
        View divider;
    }
}
