/*
 * Supplies page-number TextViews for a Gallery and highlights the selected page in weak_green
 * while all others stay white. With more than two pages, getCount reports Integer.MAX_VALUE and
 * getView maps any position back onto 1..pageCount, so the strip wraps around. setSelectedPage and
 * setPageCount store their value and call notifyDataSetChanged to redraw.
 */
package cn.albevex.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.TextView;

import cn.albevex.activity.R;

/**
 * 页码资源适配器
 * 
 */
public class PageNumberAdapter extends BaseAdapter {

	Context context;
	Resources resources;
	int pageCount;
	/**
	 * Field initializers run before the constructor body, so pageCount is still 0 here and
	 * selectedPage starts at 1.
	 */
	int selectedPage = pageCount + 1;

	public PageNumberAdapter(Context context, int pageCount) {
		super();
		this.context = context;
		this.pageCount = pageCount;
		resources = context.getResources();
	}

	@Override
	public int getCount() {
		// With two or fewer pages the count is the page count itself, and positions never exceed
		// pageCount - 1.
		if (pageCount <= 2) {
			return pageCount;
		}
		// more than two pages scroll around endlessly
		return Integer.MAX_VALUE;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	/**
	 * Expects a 1-based page number, because getView compares it against the 1-based page it
	 * displays.
	 */
	public void setSelectedPage(int selectedPage) {
		this.selectedPage = selectedPage;
		this.notifyDataSetChanged();
	}

	public void setPageCount(int pageCount) {
		this.pageCount = pageCount;
		this.notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// convertView is ignored, so each call builds a fresh TextView.
		TextView pageNumber = new TextView(context);
		pageNumber.setLayoutParams(new Gallery.LayoutParams(
				android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
				android.view.ViewGroup.LayoutParams.WRAP_CONTENT));

		pageNumber.setTextSize(19f);
		pageNumber.setGravity(Gravity.CENTER);
		pageNumber.setPadding(5, 2, 5, 2);
		int page = 0;
		// Positions past the last page wrap around. For example, with pageCount 5, position 9
		// gives 10 % 5 = 0, which maps to page 5, and position 6 gives 7 % 5 = 2, which maps to
		// page 2.
		if (position + 1 > pageCount) {
			if ((position + 1) % pageCount == 0) {
				page = pageCount;
			} else {
				page = (position + 1) % pageCount;
			}
			pageNumber.setText(page + "");
		} else {
			page = position + 1;
			pageNumber.setText((position + 1) + "");
		}
		// Compares the 1-based page number computed above, not the raw position.
		if (selectedPage == page) {
			pageNumber.setTextColor(resources.getColor(R.color.weak_green));
		} else {
			pageNumber.setTextColor(Color.WHITE);
		}
		return pageNumber;
	}
}
