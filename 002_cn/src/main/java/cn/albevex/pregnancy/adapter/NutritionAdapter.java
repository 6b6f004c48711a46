/*
 * List adapter that shows each PregnancyItem as a radio button, with its summary as the text and
 * its checked flag as the state. One position, set through setSelectedPosition, is drawn at a
 * larger text size, and changing it notifies the adapter so visible rows redraw. Rows are
 * recycled, with a view holder stored in each row's tag.
 */
package cn.albevex.pregnancy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;

import cn.albevex.activity.R;
import cn.albevex.pregnancy.bean.PregnancyItem;

import java.util.List;

public class NutritionAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private List<PregnancyItem> items;
    /**
     * Holds the list size taken at construction, while getCount reads items.size() on every call.
     */
    int itemCount;
    /**
     * Starts at 0, so the first row is enlarged until another position is set.
     */
    int selectedPosition; //选中的位置
    
    private class ItemViewHolder {
        RadioButton radioButton;
    }
    
    public NutritionAdapter(Context context, List<PregnancyItem> items) {
        this.context = context;
        this.items = items;
        inflater = (LayoutInflater) this.context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        itemCount = items.size();
    }
    
    @Override
    public int getCount() {
        return items.size();
    }
    
    @Override
    public Object getItem(int position) {
        return items.get(position);
    }
    
    @Override
    public long getItemId(int position) {
        return position;
    }
    
    /**
     * 改变选中的位置
     */
    public void setSelectedPosition(int position) {
        selectedPosition = position;
        // 通知刷新
        super.notifyDataSetChanged();
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemViewHolder viewHolder;
        if (convertView != null) {
            // A recycled row already carries its holder in the tag, so the radio button lookup is
            // skipped.
            viewHolder = (ItemViewHolder) convertView.getTag();
        } else {
            viewHolder = new ItemViewHolder();
            convertView = inflater.inflate(
                    R.layout.partentinghome_topbar_item, parent, false);
            viewHolder.radioButton = (RadioButton) convertView
                    .findViewById(R.id.tv_date);
            convertView.setTag(viewHolder);
        }
        PregnancyItem info = items.get(position);
        viewHolder.radioButton.setText(info.getSummary());
        viewHolder.radioButton.setChecked(info.isChecked());
        // Example: with selectedPosition 2, row 2 gets text size 22 and every other row gets 14.
        // Both branches set a size, so a recycled row never keeps the size from its earlier
        // position.
        if (selectedPosition == position) {
            viewHolder.radioButton.setTextSize(22);
        } else {
            viewHolder.radioButton.setTextSize(14);
        }
        return convertView;
    }
    
}
