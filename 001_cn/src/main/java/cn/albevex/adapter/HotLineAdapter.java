package cn.albevex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.albevex.activity.R;
import cn.albevex.bean.HotLineListBean;
import cn.albevex.util.DateUtil;

import java.util.List;

/**
 * Rows of the hot posts list: subject, author, time and reply/view counts. setTheme switches the
 * text colours for the night skin.
 */
public class HotLineAdapter extends BaseAdapter {
	private final Context context;
	private final List<HotLineListBean> items;
	private int theme;

	public HotLineAdapter(Context context, List<HotLineListBean> items) {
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
				: LayoutInflater.from(context).inflate(R.layout.mine_trends_item, null);
		TextView subject = ViewCache.findCachedView(view, R.id.tv_subject);
		TextView author = ViewCache.findCachedView(view, R.id.tv_author);
		TextView dateline = ViewCache.findCachedView(view, R.id.tv_dateline);
		TextView replies = ViewCache.findCachedView(view, R.id.tv_replies);
		HotLineListBean bean = items.get(position);
		subject.setText(bean.getSubject());
		author.setText(bean.getAuthor());
		dateline.setText(DateUtil.formatRelativeTime(bean.getDateline()));
		replies.setText(bean.getReplies() + "/" + bean.getViews());
		subject.setTextColor(context.getResources().getColor(
				theme == R.style.night ? R.color.lightgray : R.color.textC));
		return view;
	}
}
