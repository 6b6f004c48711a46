/*
 * Backs a list with a caller-supplied list of ContentBean entries, showing each one in a
 * HappyPregnancyItemView that is filled through bindItem and reused whenever the list hands one
 * back.
 */
package cn.albevex.pregnancy.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.albevex.bean.ContentBean;
import cn.albevex.listitem.HappyPregnancyItemView;

import java.util.List;

public class ContentListAdapter extends BaseAdapter {
	private List<ContentBean> contents;
	private Context context;
	
	public ContentListAdapter(Context context, List<ContentBean> contents){
		this.context = context;
		this.contents = contents;
	}
	
	@Override
	public int getCount() {
		return contents.size();
	}

	@Override
	public Object getItem(int position) {
		return contents.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled view is cast straight to HappyPregnancyItemView, so this adapter relies on
		// the list only recycling views it created itself.
		HappyPregnancyItemView itemView = convertView == null ? new HappyPregnancyItemView(context) : (HappyPregnancyItemView)convertView;
		
		itemView.bindItem(getItem(position));
		
		return itemView;
	}

}
