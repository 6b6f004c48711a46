/*
 * Supplies square image cells for a grid, one per URL. Each cell is a FrameLayout built in code
 * that holds an AdaptiveImageView, whose height is the given width divided by the column count,
 * minus 5. Cells are recycled through a ViewHolder stored in the tag. Every bind resets the cover
 * placeholder before deciding whether to load the URL.
 */
package cn.albevex.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;

import cn.albevex.activity.R;
import cn.albevex.http.ImageLoader;
import cn.albevex.view.AdaptiveImageView;

import java.util.List;

public class GridImageAdapter extends BaseAdapter {
	private List<String> urls;
	private Context context;
	private int itemHeight = 0;
	/**
	 * Defaults to 3; the four-argument constructor overrides it.
	 */
	int columns=3;
	
	public GridImageAdapter(Context context, int itemHeight, List<String> urls) {
		this.context = context;
		this.urls = urls;
		// For example, itemHeight 300 with 3 columns gives 300 / 3 - 5 = 95 pixels per cell.
		this.itemHeight = itemHeight / columns - 5;
	}

	public GridImageAdapter(Context context,int itemHeight,int numColumns, List<String> urls) {
		this(context, itemHeight,urls);
		// Recomputes with the given column count, because the delegated constructor divided by 3.
		// For example, 400 over 4 columns gives 400 / 4 - 5 = 95.
		this.itemHeight = itemHeight / numColumns - 5;
		this.columns = numColumns;
		
		
	}

	@Override
	public int getCount() {
		return urls.size();
	}

	@Override
	public Object getItem(int arg0) {
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	@Override
	public View getView(int arg0, View arg1, ViewGroup arg2) {
		ViewHolder holder;
		if (arg1 == null) {
			holder = new ViewHolder();
			FrameLayout cell = new FrameLayout(context);
			arg1 = cell;
			AdaptiveImageView imgAd = new AdaptiveImageView(context);
			imgAd.setAspectRatio(AdaptiveImageView.Type.WIDTH, 1, 1);//adapter图片适应
			imgAd.setFocusable(false);
			imgAd.setFocusableInTouchMode(false); 
			imgAd.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, itemHeight));//方形图片
			cell.addView(imgAd);
			holder.image = imgAd;
			cell.setTag(holder);
		} else {
			holder = (ViewHolder) arg1.getTag();
		}
		// Reset first because a recycled cell may have been hidden or may show another image.
		holder.image.setVisibility(View.VISIBLE);
		holder.image.setImageResource(R.drawable.cover);
		// Loads only when the position equals the grid's current child count, that is, for the
		// cell about to become the next child; any other call keeps the cover image. An empty URL
		// hides the image instead.
		if (arg2.getChildCount() == arg0) {//只处理正在添加到GridView的项
			if (TextUtils.isEmpty(urls.get(arg0))) {
				holder.image.setVisibility(View.GONE);
			} else {
				ImageLoader.loadImage(context, holder.image, urls.get(arg0), context.getResources().getDimension(R.dimen.item_content_radius));
			}
		}
		return arg1;
	}

	class ViewHolder {
		ImageView image;
	}
}
