/*
 * Lists circle sort names and highlights the row at selectedIndex with a visible tick, a white
 * background and 17-size weak_green text. Every other row gets the short_list_line background,
 * 14-size deep_brown text and an invisible tick; setSelectedIndex moves the highlight and redraws.
 */
package cn.albevex.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.albevex.activity.R;
import cn.albevex.bean.CircleTitleBean;

import java.util.List;

public class CircleSortAdapter extends BaseAdapter{
	private List<CircleTitleBean> sortList;
	/**
	 * Starts at 0, so the first row is highlighted until setSelectedIndex is called; an index
	 * outside the list highlights no row.
	 */
	private int selectedIndex; //记录选中的下标
	private Context context;
	
	public CircleSortAdapter(Context context,List<CircleTitleBean> sortList){
		this.context = context;
		this.sortList = sortList;
	}
	@Override
	public int getCount() {
		return sortList.size();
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
	public View getView(int position, View view, ViewGroup parent) {		
		if(view == null){
			LayoutInflater flater = LayoutInflater.from(context);
			view = flater.inflate(R.layout.circle_sort_list_item, parent, false);
		}
		LinearLayout parentLayout = (LinearLayout) ViewCache.findCachedView(view, R.id.parent_layout);
		TextView sortName = (TextView) ViewCache.findCachedView(view,R.id.sort_name);
		ImageView sortSelected = (ImageView) ViewCache.findCachedView(view,R.id.sort_selected);
		sortName.setText(sortList.get(position).getCname());
		// Both branches set all four properties, because a recycled row may still carry the other
		// branch's styling.
		if(selectedIndex == position){
			sortSelected.setVisibility(View.VISIBLE);
			parentLayout.setBackgroundColor(Color.parseColor("#FFFFFFFF"));
			sortName.setTextColor(context.getResources().getColor(R.color.weak_green));
			sortName.setTextSize(17);
		}else{
			sortSelected.setVisibility(View.INVISIBLE);
			parentLayout.setBackgroundResource(R.drawable.short_list_line);
			sortName.setTextColor(context.getResources().getColor(R.color.deep_brown));
			sortName.setTextSize(14);
		}
		return view;
	}

	public void setSelectedIndex(int index){
		this.selectedIndex = index;
		// Redraws the visible rows, so the old highlight clears and the new one appears.
		this.notifyDataSetChanged();
	}
}
