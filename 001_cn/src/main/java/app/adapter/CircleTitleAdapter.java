/*
 * Renders a column of circle titles in which one position is highlighted. setSelectedPosition
 * stores the index and calls notifyDataSetChanged so every visible row is redrawn in the selected
 * or normal style. Views are looked up through ViewFinder.findCachedView on a possibly recycled
 * row.
 */
package app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.albevex.bean.CircleTitleBean;

import java.util.List;

public class CircleTitleAdapter extends BaseAdapter {

	private List<CircleTitleBean> circleTitles;
	private Context context;

	/**
	 * Starts at 0, so the first title is highlighted until setSelectedPosition is called.
	 */
	private int selectedPosition;

	public void setSelectedPosition(int position) {
		selectedPosition = position;
		notifyDataSetChanged();
	}

	public CircleTitleAdapter(Context context, List<CircleTitleBean> circleTitles) {
		this.context = context;
		this.circleTitles = circleTitles;
	}

	@Override
	public int getCount() {
		return circleTitles.size();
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
			convertView = LayoutInflater.from(context).inflate(2131427483, parent, false);
		}

		LinearLayout title = (LinearLayout) ViewFinder.findCachedView(convertView, 2131297711);
		TextView tvTitle = (TextView) ViewFinder.findCachedView(convertView, 2131298073);
		ImageView ivTag = (ImageView) ViewFinder.findCachedView(convertView, 2131298074);

		tvTitle.setText(circleTitles.get(position).cname);

		// Both branches set visibility, background, text color and size, so a recycled row never
		// keeps the other style; selected text is size 17 and the rest 14, in scaled pixels as
		// setTextSize uses.
		if (selectedPosition == position) {
			ivTag.setVisibility(View.VISIBLE);
			title.setBackgroundColor(Color.parseColor("#FFFFFFFF"));
			tvTitle.setTextColor(ContextCompat.getColor(context, 2131099902));
			tvTitle.setTextSize(17);
		} else {
			ivTag.setVisibility(View.INVISIBLE);
			title.setBackgroundResource(2131233431);
			tvTitle.setTextColor(context.getResources().getColor(2131099790));
			tvTitle.setTextSize(14);
		}

		return convertView;
	}

}
