package cn.albevex.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.albevex.bean.HeadLineListBean;

import java.util.List;

/**
 * 头条帖子列表：每行标题，下面作者与浏览、回复数
 */
public class HeadLineAdapter extends BaseAdapter {
	private final Context context;
	private final List<HeadLineListBean> list;

	public HeadLineAdapter(Context context, List<HeadLineListBean> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		if (convertView == null) {
			LinearLayout row = new LinearLayout(context);
			row.setOrientation(LinearLayout.VERTICAL);
			int padding = (int) (10 * context.getResources().getDisplayMetrics().density);
			row.setPadding(padding, padding, padding, padding);
			holder = new Holder();
			holder.title = new TextView(context);
			holder.title.setTextSize(16);
			holder.title.setTextColor(Color.rgb(0x33, 0x33, 0x33));
			holder.info = new TextView(context);
			holder.info.setTextSize(12);
			holder.info.setTextColor(Color.GRAY);
			row.addView(holder.title);
			row.addView(holder.info);
			row.setTag(holder);
			convertView = row;
		} else {
			holder = (Holder) convertView.getTag();
		}
		HeadLineListBean bean = list.get(position);
		holder.title.setText(bean.getTitle());
		holder.info.setText((bean.getAuthor() == null ? "" : bean.getAuthor() + "  ")
				+ "浏览：" + bean.getViews() + "  回复：" + bean.getReplies());
		return convertView;
	}

	static class Holder {
		TextView title;
		TextView info;
	}
}
