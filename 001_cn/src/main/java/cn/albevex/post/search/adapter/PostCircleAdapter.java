/*
 * Renders each PostCircleBean in the list it was given as an item_post_circle row showing its
 * name. Rows whose fid is "-1000" or "-1001" are drawn in the hint color, and all others in the
 * normal text color.
 */
package cn.albevex.post.search.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.albevex.R;
import cn.albevex.post.bean.PostCircleBean;

import app.adapter.ViewFinder;

import java.util.List;

public class PostCircleAdapter extends BaseAdapter {
	
	private List<PostCircleBean> beans;
	Context context;
	
	
	public PostCircleAdapter(Context mContext, List<PostCircleBean> circles) {
		// Keeps the caller's list by reference, so changes made by the activity appear after
		// notifyDataSetChanged.
		this.beans = circles;
		this.context = mContext;
	}
	@Override
	public int getCount() {
		return beans.size();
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
			convertView = LayoutInflater.from(context).inflate(R.layout.item_post_circle, null);
		}
		TextView textView = (TextView) ViewFinder.findCachedView(convertView, R.id.titleTxt);
		
		PostCircleBean item = beans.get(position);
		textView.setText(item.name);
		// Both colors are set on every bind, because recycled views would otherwise keep a marker
		// row's hint color.
		if ("-1000".equals(item.fid) || "-1001".equals(item.fid)) {
			textView.setTextColor(context.getResources().getColor(R.color.text_hint));
		} else {
			textView.setTextColor(context.getResources().getColor(R.color.text_333333));
		}
		return convertView;
	}

}
