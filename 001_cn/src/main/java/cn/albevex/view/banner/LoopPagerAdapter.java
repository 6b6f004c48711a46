/*
 * Adapter for a pager that seems to loop endlessly. It reports Integer.MAX_VALUE pages and maps
 * each page position onto the item list by modulo, so page 1001 with three items shows item 2.
 * Views removed in destroyItem are queued and rebound in instantiateItem before any new one is
 * made through createView. Subclasses supply createView and bindView. Clicks reach the pager's
 * OnItemClickListener with the real item index, and notifyDataSetChanged passes the pager its new
 * first position.
 */
package cn.albevex.view.banner;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 支持无限左右循环滚动控件的数据适配器
 */
public abstract class LoopPagerAdapter<T> extends PagerAdapter {
	private CarouselViewPager viewPager;

	private List<T> items;
	private LinkedList<View> recycledViews;

	public LoopPagerAdapter() {
		super();
		items = new ArrayList<>();
		recycledViews = new LinkedList<>();
	}

	class ItemClickListener implements View.OnClickListener{

		private int position;

		private android.view.View view;

		public ItemClickListener(android.view.View view, int position) {
			this.view = view;
			this.position = position;
		}

		@Override public void onClick(View v) {
			if (viewPager != null && viewPager.getOnItemClickListener() != null) {
				viewPager.getOnItemClickListener().onItemClick(view,position);
			}
		}
	}

	@Override
	public int getCount() {
		return Integer.MAX_VALUE;
	}
	
	@Override
	public boolean isViewFromObject(View view, Object o) {
		return view == o;
	}

	@Override
	public int getItemPosition(Object object) {
		// POSITION_NONE makes the pager rebuild every page on notifyDataSetChanged, so recycled
		// views get bound to the new data.
		return POSITION_NONE;
	}

	@Override
	public Object instantiateItem(ViewGroup container,int position) {
		int size = items.size();
		if (size > 0 && position >= size) {
			position = position % size;
		}
		if (position < 0) {
			position = size + position;
		}
		View view;
		if (!recycledViews.isEmpty()) {
			view = recycledViews.removeFirst();
		} else {
			view = createView(container, position);
		}
		// With no items the view is added unbound and has no click listener.
		if (size > 0) {
			bindView(view, position);
			view.setOnClickListener(new ItemClickListener(view,position));
		}
		container.addView(view);

		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		View view = (View) object;
		container.removeView(view);
		recycledViews.add(view);
	}

	public abstract android.view.View createView(ViewGroup container,int position);
	public abstract void bindView(android.view.View view,int position);

	/**
	 * 添加数据
	 */
	public boolean addItems(List<T> items) {
		return items != null && this.items.addAll(items);
	}
	
	/**
	 * 清除数据
	 */
	public void clearItems() {
		items.clear();
	}
	
	public T getItem(int position) {
		if (items.isEmpty()) {
			return null;
		}
		return items.get(getRealPosition(position));
	}

	/**
	 * 起始位置，取不超过1000的数据个数的整数倍，无数据时为1000
	 */
	int getFirstPosition() {
		int dataSize = items.size();
		// Example: 3 items give 1000 - 1000 % 3 = 999, which maps to item 0 and leaves lower
		// positions to scroll back into.
		if(dataSize == 0 ) return 1000;
		else return 1000-1000%dataSize;
	}
	
	public int getRealPosition(int position) {
		int dataSize = items.size();
		if(dataSize == 0 ) return 0;
		else return position % dataSize;
	}

	public CarouselViewPager getViewPager() {
		return viewPager;
	}

	void setViewPager(CarouselViewPager viewPager) {
		this.viewPager = viewPager;
	}
	
	public int getDataSize() {
		return items.size();
	}

	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
		if (viewPager != null) {
			viewPager.setFirst(getFirstPosition());
		}
	}

}
