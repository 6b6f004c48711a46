/*
 * Feeds a fixed list of pre-built views to a ViewPager. A page's view is added to the container
 * when instantiated and removed when destroyed, and the view itself serves as the page key.
 */
package app.adapter;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

public class PagerViewAdapter extends PagerAdapter {
	List<View> views;
	
	
	public PagerViewAdapter(List<View> views) {
		super();
		this.views = views;
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView((View) object);
	}

	@Override
	public void finishUpdate(View arg0) {
	
		
	}

	@Override
	public int getCount() {
		return views.size();
	}

	@Override
	public Object instantiateItem(View container, int position) {
		((ViewPager) container).addView(views.get(position));
		return views.get(position);
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		// Pages match by identity, since instantiateItem returns the same view it added.
		return arg0==(View) arg1;
	}

	@Override
	public void restoreState(Parcelable arg0, ClassLoader arg1) {
	
		
	}

	@Override
	public Parcelable saveState() {
		return null;
	}

	@Override
	public void startUpdate(View arg0) {
		
	}

	@Override
	public int getItemPosition(Object object) {
		// POSITION_NONE makes the ViewPager treat every page as gone on notifyDataSetChanged. All
		// pages are then destroyed and re-instantiated from the list.
		return POSITION_NONE;
	}


}
