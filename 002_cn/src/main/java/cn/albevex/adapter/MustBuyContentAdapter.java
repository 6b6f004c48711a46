package cn.albevex.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.albevex.activity.R;
import cn.albevex.bean.MustBuyDetailBean;

import java.util.List;

/**
 * Sections of a must-buy item's detail: a title and its text (the server sends simple html),
 * laid out no wider than the screen width handed in.
 */
public class MustBuyContentAdapter extends BaseAdapter {
	private final Context context;
	private final List<MustBuyDetailBean.Content> contents;
	private final int width;

	public MustBuyContentAdapter(Context context, List<MustBuyDetailBean.Content> contents, int width) {
		this.context = context;
		this.contents = contents;
		this.width = width;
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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.must_buy_detail_item, parent, false);
		}
		MustBuyDetailBean.Content content = contents.get(position);
		TextView title = ViewCache.findCachedView(convertView, R.id.tv_title);
		LinearLayout body = ViewCache.findCachedView(convertView, R.id.body);
		title.setText(content.getTitle());
		// A recycled row still holds the text of the section shown before.
		body.removeAllViews();
		TextView text = new TextView(context);
		if (width > 0) {
			text.setMaxWidth(width);
		}
		text.setText(content.getContent() == null ? "" : Html.fromHtml(content.getContent()));
		body.addView(text);
		return convertView;
	}
}
