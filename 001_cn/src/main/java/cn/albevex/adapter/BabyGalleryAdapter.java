package cn.albevex.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.TextView;

import cn.albevex.util.PregnancyWeekInfo;

import java.util.List;

/**
 * 宝宝成长的周画廊：循环显示每一周，选中的一周高亮
 */
public class BabyGalleryAdapter extends BaseAdapter {
	private final Context context;
	private final List<PregnancyWeekInfo> weeks;
	private int selectedPosition;

	public BabyGalleryAdapter(Context context, List<PregnancyWeekInfo> weeks) {
		this.context = context;
		this.weeks = weeks;
	}

	public void setSelectedPosition(int position) {
		this.selectedPosition = position;
		notifyDataSetChanged();
	}

	/** 循环显示：位置超过周数时取余 */
	@Override
	public int getCount() {
		return weeks.isEmpty() ? 0 : Integer.MAX_VALUE;
	}

	@Override
	public Object getItem(int position) {
		return weeks.get(position % weeks.size());
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView text = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
		int padding = (int) (10 * context.getResources().getDisplayMetrics().density);
		text.setPadding(padding, padding / 2, padding, padding / 2);
		text.setGravity(Gravity.CENTER);
		text.setLayoutParams(new Gallery.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		PregnancyWeekInfo info = (PregnancyWeekInfo) getItem(position);
		text.setText(info.getWeek() + info.getWeekSuffix());
		text.setTextColor(position % weeks.size() == selectedPosition ? Color.rgb(0xff, 0x66, 0x99) : Color.GRAY);
		return text;
	}
}
