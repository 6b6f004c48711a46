package cn.albevex.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.TextView;

/**
 * 帖子详情底部的翻页条：每页一格页码，当前页高亮
 */
public class PageGalleryAdapter extends BaseAdapter {
	private final Context context;
	private final int pageTotal;
	private int currentPage = 1;

	public PageGalleryAdapter(Context context, int pageTotal) {
		this.context = context;
		this.pageTotal = pageTotal;
	}

	/** 当前页（从 1 开始） */
	public void setPage(int page) {
		this.currentPage = page;
	}

	public void setCurrentPage(int page) {
		setPage(page);
	}

	@Override
	public int getCount() {
		return pageTotal;
	}

	@Override
	public Object getItem(int position) {
		return position + 1;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView text = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
		int padding = (int) (10 * context.getResources().getDisplayMetrics().density);
		text.setPadding(padding, padding / 2, padding, padding / 2);
		text.setGravity(Gravity.CENTER);
		text.setLayoutParams(new Gallery.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		text.setText(String.valueOf(position + 1));
		text.setTextColor(position + 1 == currentPage ? Color.rgb(0xff, 0x66, 0x99) : Color.GRAY);
		return text;
	}
}
