/*
 * Feeds a grid of ad cells from two parallel lists, with one image URL and one price per position.
 * The cell count comes from urls, so prices must hold at least as many entries. A click on a
 * cell's image goes through AdItemClickListener2 back to the listener set with
 * setOnItemClickListener.
 */
package cn.albevex.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.albevex.activity.R;
import cn.albevex.http.ImageLoader;

import java.util.List;

public class AdPhotoAdapter extends BaseAdapter {
	private Context context;
	private List<String> urls;
	private List<String> prices;
	/**
	 * Package-private so AdItemClickListener2 can read it; it stays null until
	 * setOnItemClickListener is called.
	 */
	OnItemClickListener listener;

	public void setOnItemClickListener(OnItemClickListener listener) {
		this.listener = listener;
	}

	public interface OnItemClickListener {
		void onItemClick(int i);
	}

	public AdPhotoAdapter(Context context, List<String> urls, List<String> prices) {
		this.context = context;
		this.urls = urls;
		this.prices = prices;
	}

	@Override
	public int getCount() {
		return urls.size();
	}

	@Override
	public Object getItem(int i) {
		// getItem and getItemId return fixed placeholder values, so callers work from the position
		// alone.
		return null;
	}

	@Override
	public long getItemId(int i) {
		return 0;
	}

	@Override
	public View getView(final int i, View view, ViewGroup viewGroup) {
		ViewHolder holder = null;
		if (view == null) {
			view = LayoutInflater.from(context).inflate(R.layout.tanxad_grid_item, null);
			holder = new ViewHolder(view);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();

		}
		// The placeholder is set first so that a recycled cell does not keep the previous
		// position's image while the new one loads.
		holder.image.setImageResource(R.drawable.cover);
		// The image is requested for every bound position that has a URL.
		// Otherwise the image is hidden.
		if (TextUtils.isEmpty(urls.get(i))) {
			holder.image.setVisibility(View.GONE);
		} else {
			holder.image.setVisibility(View.VISIBLE);
			ImageLoader.loadImage(context, holder.image, urls.get(i), R.drawable.cover, R.drawable.cover, true);
		}
		// A new listener is made on each bind, so a recycled cell reports its current position.
		holder.image.setOnClickListener(new AdItemClickListener2(this, i));
		String price = prices.get(i);

		// Cuts the text at its last dot, so "128.00" becomes "128". A dot at index 0, as in ".5",
		// is kept because the test is > 0.
		String substring = (price.lastIndexOf(".")) > 0 ? price.substring(0, price.lastIndexOf(".")) : price;
		holder.price.setText("￥" + substring);
		return view;
	}

	class ViewHolder {
		ImageView image;
		TextView price;

		public ViewHolder(View view) {
			image = (ImageView) view.findViewById(R.id.ad_img);
			price = (TextView) view.findViewById(R.id.ad_price);
		}
	}
}
