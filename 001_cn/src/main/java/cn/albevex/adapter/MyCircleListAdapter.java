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
 * Rows of circles (the circle tab of the old home, the more-circles list): icon, name and the
 * posts of today; with an AttentionListener a button joins or quits the circle. setTheme switches
 * the text colours for the night skin.
 */
public class MyCircleListAdapter extends BaseAdapter {
	private final Context context;
	private final List<CricleBean> items;
	private int theme;
	private AttentionListener attentionListener;

	public MyCircleListAdapter(Context context, List<CricleBean> items) {
		this.context = context;
		this.items = items;
	}

	public MyCircleListAdapter(Context context, Context activity, List<CricleBean> items,
			AttentionListener attentionListener) {
		this(activity, items);
		this.attentionListener = attentionListener;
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
		TextView join = ViewCache.findCachedView(view, R.id.circle_status);
		View quit = ViewCache.findCachedView(view, R.id.quitButton);
		quit.setVisibility(View.GONE);
		if (attentionListener != null) {
			final int index = position;
			final CricleBean circle = bean;
			final boolean joined = "1".equals(bean.getIsmygroup());
			View button = joined ? quit : join;
			join.setText("加入");
			button.setVisibility(View.VISIBLE);
			button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					attentionListener.doByAtteition(index, circle, joined);
				}
			});
		}
		Glide.with(context).load(bean.getIcon()).into(icon);
		title.setTextColor(context.getResources().getColor(
				theme == R.style.night ? R.color.lightgray : R.color.textC));
		return view;
	}
}
