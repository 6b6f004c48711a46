/*
 * Grid adapter for the picker. Position 0 is always a camera tile; every other position shows a
 * thumbnail loaded by Glide from its file path, with a checkbox and a dark badge marking
 * selection. Recycled cells keep their holder in the view tag, so each branch must reset
 * everything the other branch sets. Checkbox clicks go to the OnItemActionListener passed in, and
 * the adapter only displays each PhotoItem's selected flag.
 */
package cn.albevex.util.photo.two;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.albevex.activity.R;
import cn.albevex.view.AdaptiveImageView;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.List;

public class ImageGridAdapter extends ArrayAdapter {

	private Context context;
	private List<PhotoItem> photos;

	/**
	 * Package-visible so GridItemClickListener can forward checkbox clicks to it.
	 */
	OnItemActionListener listener = null;

	public interface OnItemActionListener {
		void onSelectClick(TextView textview, int position);
	}

	@Override
	public Object getItem(int i) {
		return getPhoto(i);
	}

	public ImageGridAdapter(Context paramContext, int paramInt,
			List<PhotoItem> paramList, OnItemActionListener listener) {
		super(paramContext, paramInt, paramList);
		// Holds the caller's own list, so getCount and getView read its current contents.
		this.photos = paramList;
		this.context = paramContext;
		this.listener = listener;
	}

	@Override
	public int getCount() {
		return this.photos.size();
	}

	public PhotoItem getPhoto(int i) {
		return this.photos.get(i);
	}

	@Override
	public long getItemId(int paramInt) {
		// The item id is simply the position.
		return paramInt;
	}

	@Override
	public View getView(int paramInt, View paramView, ViewGroup paramViewGroup) {
		View localView = paramView;
		final ViewHolder vh;
		if (localView == null) {
			localView = LayoutInflater.from(getContext()).inflate(
					R.layout.view_grid_item_media_chooser, paramViewGroup,
					false);
			vh = new ViewHolder();
			vh.checkBox = (CheckedTextView) localView
					.findViewById(R.id.checkTextViewFromMediaChooserGridItemRowView);
			vh.imageView = (AdaptiveImageView) localView
					.findViewById(R.id.imageViewFromMediaChooserGridItemRowView);
			vh.imageView
					.setAspectRatio(AdaptiveImageView.Type.WIDTH, 1, 1);
			vh.badge = (TextView) localView.findViewById(R.id.select_image_bg);
			localView.setTag(vh);
		} else {
			vh = (ViewHolder) localView.getTag();
		}
		if (paramInt == 0) {
			// Clearing any pending Glide request on a recycled cell stops a late photo from
			// replacing the camera icon.
			Glide.clear(vh.imageView);
			vh.imageView.setImageResource(R.drawable.pic_camera);
			vh.imageView.setScaleType(ImageView.ScaleType.CENTER);
			vh.imageView
					.setBackgroundResource(R.color.select_image_photo_bg);
			vh.checkBox.setVisibility(View.GONE);
			vh.badge.setVisibility(View.GONE);
		} else {
			// These calls undo the camera tile's centred icon, background and hidden views for a
			// cell last used at position 0.
			vh.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			vh.imageView.setBackgroundResource(0);
			vh.checkBox.setVisibility(View.VISIBLE);
			vh.badge.setVisibility(View.VISIBLE);
			// Thumbnails are requested at 100x100 px and centre-cropped, with the cover drawable
			// shown while loading.
			Glide.with(this.context).load(new File(photos.get(paramInt).path)).override(100,100).
			centerCrop().placeholder(R.drawable.cover).into(vh.imageView);
			vh.checkBox.setChecked(photos.get(paramInt).selected);
			// Selected photos get a translucent black badge (0xB0 alpha); unselected ones clear
			// it, so a recycled cell does not keep the old overlay.
			if (photos.get(paramInt).selected)
				vh.badge.setBackgroundColor(0xB0000000);
			else {
				vh.badge.setBackgroundResource(0);
			}
			// A new listener is created on each bind to capture this position, replacing the one
			// from the cell's earlier use.
			vh.checkBox.setOnClickListener(new GridItemClickListener(this,vh,paramInt));
		}
		return localView;
	}
	
	/**
	 * Caches one cell's views in its tag so rebinding skips the findViewById lookups.
	 */
	class ViewHolder {
		AdaptiveImageView imageView;
		CheckedTextView checkBox;
		TextView badge;
	}
}
