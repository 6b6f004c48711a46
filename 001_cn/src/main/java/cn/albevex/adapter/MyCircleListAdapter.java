package cn.albevex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.albevex.activity.R;
import cn.albevex.bean.CricleBean;

import com.bumptech.glide.Glide;

import java.util.List;

/**
 * Rows of the circles the user has joined (the circle tab of the old home): icon, name and the
 * posts of today. setTheme switches the text colours for the night skin.
 */
public class MyCircleListAdapter extends BaseAdapter {
	private final Context context;
	private final List<CricleBean> items;
	private int theme;

	public MyCircleListAdapter(Context context, List<CricleBean> items) {
		this.context = context;
		this.items = items;
	}

	public void setTheme(int theme) {
		this.theme = theme;
	}

	public int getCount() {
		return items.size();
	}

	public Object getItem(int position) {
		return items.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView != null ? convertView
				: LayoutInflater.from(context).inflate(R.layout.circle_listsearch_item, parent, false);
		TextView title = ViewCache.findCachedView(view, R.id.circle_title);
		TextView desc = ViewCache.findCachedView(view, R.id.circle_desc);
		ImageView icon = ViewCache.findCachedView(view, R.id.img_thread);
		CricleBean bean = items.get(position);
		title.setText(bean.getName());
		desc.setText(bean.getTodayposts() == null ? "" : "今日 " + bean.getTodayposts());
		ViewCache.findCachedView(view, R.id.circle_status).setVisibility(View.GONE);
		ViewCache.findCachedView(view, R.id.quitButton).setVisibility(View.GONE);
		Glide.with(context).load(bean.getIcon()).into(icon);
		title.setTextColor(context.getResources().getColor(
				theme == R.style.night ? R.color.lightgray : R.color.textC));
		return view;
	}
}
