/*
 * Lists names with a check mark on those that appear in selectedNames. setSelectItem narrows the
 * selection to a single name, and getView marks rows by comparing each row's name against the
 * selection.
 */
package cn.albevex.activityparts.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.albevex.activity.R;

import java.util.List;

public class CrowdSuitAdapter extends BaseAdapter {

	private Context context;
	/**
	 * Held by reference, so setSelectItem also changes the list the caller passed in.
	 */
	private List<String> selectedNames;
	private TextView title;
	private List<String> names;
	
	
	public CrowdSuitAdapter(Context context, List<String> selectedNames,List<String> names,TextView title)
	{
		super();
		this.context = context;
		this.selectedNames = selectedNames;
		this.title = title;
		this.names = names;
		
	}
	
	/**
	 * Single choice: the name at position becomes the only selected one.
	 */
	public void setSelectItem(int position) {
		// Clearing first leaves exactly one selected name: with names [A, B], setSelectItem(1)
		// makes selectedNames [B]. Nothing here refreshes the list, so the marks change only when
		// it is redrawn.
		selectedNames.clear();
		selectedNames.add(names.get(position));
	}

	@Override
	public int getCount() {
		return names.size();
	}

	@Override
	public Object getItem(int position) {
		return names.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row is inflated on every call and convertView is never reused, so no row state
		// carries over between positions.
		View v = LayoutInflater.from(context).inflate(
				R.layout.part_suit_crowd_item, null);
		
		TextView name = (TextView) v.findViewById(R.id.crowd_name_tv);
		
		ImageView iv_suit = (ImageView) v.findViewById(R.id.iv_suit_one);
		
		LinearLayout ll = (LinearLayout) v.findViewById(R.id.layout_suit_one);
		
		name.setText(names.get(position));
		
		// A row is checked when its name equals any selected entry; unmatched rows keep the
		// layout's own image.
		if(selectedNames!=null && selectedNames.size() >0)
		{
			for(int i=0;i<selectedNames.size();i++)
			{
				if(selectedNames.get(i).equals(names.get(position)))
				{
					iv_suit.setImageResource(R.drawable.huo_popcheck);
				}
			}
		}
		
		return v;
	}

}
