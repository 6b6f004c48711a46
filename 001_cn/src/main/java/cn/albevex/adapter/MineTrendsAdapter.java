package cn.albevex.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.albevex.activity.R;
import cn.albevex.bean.NewsBean;

import java.util.List;

/**
 * Rows of the news ("trends") feed: subject, author, time and reply/view counts. setTheme switches
 * the text colours for the night skin.
 */
public class MineTrendsAdapter extends BaseAdapter {
	private final Activity context;
	private final LayoutInflater inflater;
	private final List<? extends NewsBean> items;
	private int theme;

	public MineTrendsAdapter(Activity context, Activity activity, List<? extends NewsBean> items) {
		this.context = context;
		this.inflater = LayoutInflater.from(activity);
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
		View view = convertView != null ? convertView : inflater.inflate(R.layout.mine_trends_item, null);
		TextView subject = ViewCache.findCachedView(view, R.id.tv_subject);
		TextView author = ViewCache.findCachedView(view, R.id.tv_author);
		TextView dateline = ViewCache.findCachedView(view, R.id.tv_dateline);
		TextView replies = ViewCache.findCachedView(view, R.id.tv_replies);
		NewsBean bean = items.get(position);
		subject.setText(bean.getSubject());
		author.setText(bean.getAuthor());
		dateline.setText(dateline(bean));
		replies.setText(bean.getReplies() + "/" + bean.getViews());
		subject.setTextColor(context.getResources().getColor(
				theme == R.style.night ? R.color.lightgray : R.color.textC));
		return view;
	}

	/** The row's time as the feed sends it. */
	protected String dateline(NewsBean bean) {
		return bean.getDateline();
	}
}
