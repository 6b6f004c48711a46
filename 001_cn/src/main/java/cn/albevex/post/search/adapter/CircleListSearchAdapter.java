package cn.albevex.post.search.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.albevex.R;
import cn.albevex.bean.CircleListSearchBeen;

import app.adapter.ViewFinder;

import java.util.List;

/**
 * Draws the circles found by the search, one name a row, from the list the activity passes in. The
 * activity changes that list and then calls notifyDataSetChanged.
 */
public class CircleListSearchAdapter extends BaseAdapter {

	private List<CircleListSearchBeen.ListBean> beans;
	Context context;

	public CircleListSearchAdapter(Context mContext, List<CircleListSearchBeen.ListBean> results) {
		this.beans = results;
		this.context = mContext;
	}

	@Override
	public int getCount() {
		return beans.size();
	}

	@Override
	public Object getItem(int position) {
		return beans.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_post_circle, null);
		}
		TextView textView = (TextView) ViewFinder.findCachedView(convertView, R.id.titleTxt);
		textView.setText(beans.get(position).name);
		return convertView;
	}
}
