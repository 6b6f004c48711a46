/*
 * Feeds an expandable list with month groups, each holding the list of day entries returned by
 * getReceipes; groups are only ever appended or inserted here, never removed. Group rows show the
 * month text. Child rows show a day offset, a title and a remote image, with a highlighted style
 * for the entry flagged as current. The first/last helpers and getFlatItemCount let callers reason
 * about the flattened run of group and child rows without walking it themselves.
 */
package cn.albevex.pregnancy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.albevex.activity.R;
import cn.albevex.http.RequestManager2;
import cn.albevex.http.view.HttpImageView;
import cn.albevex.pregnancy.bean.EatWhatColumnBean;
import cn.albevex.pregnancy.bean.EatWhatColumnBean.EatWhatColumnItemChild;
import cn.albevex.pregnancy.bean.EatWhatColumnBean.EatWhatColumnItemGroup;
import cn.albevex.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class EatWhatColumnAdapter extends BaseExpandableListAdapter {
	/**
	 * Caches the child row's subviews so a recycled row can be rebound without repeating the
	 * findViewById lookups.
	 */
	static class ColumnChildViewHolder extends ItemViewHolder{
		ImageView bgImage;
		ImageView dotImage;
		TextView dayText;
		TextView titleText;
		HttpImageView image;
		public ColumnChildViewHolder(View itemView) {
			super(itemView);
			bgImage = (ImageView)itemView.findViewById(R.id.iv_bg);
			dotImage = (ImageView)itemView.findViewById(R.id.iv_dot);
			dayText = (TextView)itemView.findViewById(R.id.tv_day);
			titleText = (TextView)itemView.findViewById(R.id.tv_title);
			image = (HttpImageView)itemView.findViewById(R.id.iv_img);
		}
	}

	/**
	 * Ordered month groups; getChildrenCount treats a group whose child list is null as having
	 * zero children.
	 */
	private List<EatWhatColumnItemGroup> groups;
	private Context context;
	
	public EatWhatColumnAdapter(Context context) {
		this.context = context;
		this.groups = new ArrayList<EatWhatColumnBean.EatWhatColumnItemGroup>();
	}
	
	public void addGroup(EatWhatColumnItemGroup group){
		groups.add(group);
	}
	
	/**
	 * Inserts at index and shifts the later groups; an index outside 0..size throws from the list.
	 */
	public void addGroupAt(int index, EatWhatColumnItemGroup group){
		groups.add(index, group);
	}
	
	public void addGroups(List<EatWhatColumnItemGroup> sections){
		if(sections != null)
			groups.addAll(sections);
	}
	
	/**
	 * 获取最前的一条Child记录
	 * @return 如果不为null则为Child记录，否则为null
	 */
	public EatWhatColumnItemChild getFirstChild(){
		// Returns null when there are no groups or the first group's child list is null or empty;
		// it never looks into later groups.
		EatWhatColumnItemChild result = null;
		if(!groups.isEmpty()){
			List<EatWhatColumnItemChild> list = groups.get(0).getReceipes();
			if(list != null && !list.isEmpty())
				result = list.get(0);
		}
		
		return result;
	}
	
	/**
	 * 获取最后的一条Child记录
	 * @return 如果不为null则为Child记录，否则为null
	 */
	public EatWhatColumnItemChild getLastChild(){
		EatWhatColumnItemChild result = null;
		if(!groups.isEmpty()){
			List<EatWhatColumnItemChild> list = groups.get(groups.size() - 1).getReceipes();
			if(list != null && !list.isEmpty())
				result = list.get(list.size() - 1);
		}
		
		return result;
	}
	
	/**
	 * 获取最前的一条Group记录
	 * @return 如果不为null则为Group记录，否则为null
	 */
	public EatWhatColumnItemGroup getFirstGroup(){
		return !groups.isEmpty() ? groups.get(0) : null;
	}
	
	/**
	 * 获取最后的一条Group记录 
	 * @return  如果不为null则为Group记录，否则为null
	 */
	public EatWhatColumnItemGroup getLastGroup(){
		return !groups.isEmpty() ? groups.get(groups.size() - 1) : null;
	}
	
	/**
	 * 获取展开处理中Item的总数
	 */
	public int getFlatItemCount(){
		// Counts one row per group plus its children; for example, groups with 3, 0 and 2 children
		// give (1+3)+(1+0)+(1+2) = 8.
		int result = 0;
		for (int i = 0; i < groups.size(); i++) {
			result +=1;
			result += getChildrenCount(i);
		}
		
		return result;
	}
	
	@Override
	public int getGroupCount() {
		return groups.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		int result = 0;
		List<EatWhatColumnItemChild> list = groups.get(groupPosition).getReceipes();
		if(list != null)
			result = list.size();
		
		return result;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return groups.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return groups.get(groupPosition).getReceipes().get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		// Ids are the positions themselves, so a group's id changes when addGroupAt inserts a
		// group before it.
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		TextView monthText;
		View itemView = convertView;
		if(convertView == null){
			itemView = LayoutInflater.from(context).inflate(R.layout.fragment_eat_what_column_list_item_group, parent, false);
			monthText = (TextView)itemView.findViewById(R.id.tv_month);
			itemView.setTag(monthText);
		}else{
			monthText = (TextView)convertView.getTag();
		}
		
		monthText.setText(groups.get(groupPosition).getMonth());
		
		return itemView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		ColumnChildViewHolder viewHolder;
		View itemView = convertView;
		if(convertView == null){
			itemView = LayoutInflater.from(context).inflate(R.layout.fragment_eat_what_column_list_item_child, parent, false);
			viewHolder = new ColumnChildViewHolder(itemView);
			itemView.setTag(viewHolder);
		}else{
			viewHolder = (ColumnChildViewHolder)convertView.getTag();
		}
		
		// The last child of a group gets 22dp of bottom padding instead of 12dp, which leaves
		// extra space before the next month.
		if(isLastChild)
			itemView.setPadding(0, 0, 0, DensityUtil.dip2px(context, 22.0f));
		else
			itemView.setPadding(0, 0, 0, DensityUtil.dip2px(context, 12.0f));
		
		EatWhatColumnItemChild item = groups.get(groupPosition).getReceipes().get(childPosition);
		// The current entry shows the background image, a white dot and white day text; other
		// entries hide the background and use a gray dot and green text. Both branches set every
		// styled view, so a recycled row keeps no state from its earlier entry.
		if(item.isCurrent()){
			viewHolder.bgImage.setVisibility(View.VISIBLE);
			viewHolder.dotImage.setImageResource(R.drawable.eat_what_column_dot_white);
			viewHolder.dayText.setTextColor(0xffffffff);
		}else{
			viewHolder.bgImage.setVisibility(View.GONE);
			viewHolder.dotImage.setImageResource(R.drawable.eat_what_column_dot_gray);
			viewHolder.dayText.setTextColor(context.getResources().getColor(R.color.common_green));
		}
		// The day is shown as a plus sign, the number and the 天 suffix; for example, day 5 becomes
		// +5天.
		viewHolder.dayText.setText("+" + String.valueOf(item.getDay()) + "天");
		viewHolder.titleText.setText(item.getTitle());
		viewHolder.image.setImageUrl(item.getImg_url(), RequestManager2.getInstance(context).getImageLoader());

		return itemView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

}
