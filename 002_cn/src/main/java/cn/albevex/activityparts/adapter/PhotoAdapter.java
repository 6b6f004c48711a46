/*
 * Adapter backing a grid of picked photos: it owns a mutable list of PhotoBean, sizes each cell to
 * an itemSize square when inflated, and shows either the local file with a delete button or a
 * placeholder. Delete taps go through PhotoClickListener to the registered OnItemDeleteListener
 * with the row's position, and joinKeys merges the photos' keys into one comma-separated string.
 */
package cn.albevex.activityparts.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import cn.albevex.activity.R;
import cn.albevex.module.activityparts.bean.PhotoBean;
import cn.albevex.util.StringUtil;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PhotoAdapter extends BaseAdapter {

	/**
	 * None of the list mutators below notify observers, so callers must call notifyDataSetChanged
	 * after changing the list.
	 */
	private ArrayList<PhotoBean> photos = new ArrayList<PhotoBean>();
	private int itemSize;
	OnItemDeleteListener listener;

	public interface OnItemDeleteListener {
		void onItemDelete(int position);
	}

	@Override
	public Object getItem(int position) {
		return getPhoto(position);
	}

	class PhotoViewHolder {
		ImageView picView;
		ImageView deleteView;

		public PhotoViewHolder(View view) {
			picView = (ImageView) view.findViewById(R.id.iv_pic);
			deleteView = (ImageView) view.findViewById(R.id.iv_delete);
		}
	}

	/**
	 * Cell size is applied only when a row is first inflated, so rows built before this call keep
	 * the earlier size.
	 */
	public void setItemSize(int size) {
		this.itemSize = size;
	}

	public void setListener(OnItemDeleteListener onItemDeleteListener) {
		this.listener = onItemDeleteListener;
	}

	public PhotoAdapter() {
	}

	public void clear() {
		photos.clear();
	}

	public void addPhoto(PhotoBean photoBean) {
		photos.add(photoBean);
	}

	public void addPhotos(List<PhotoBean> photos) {
		if (photos != null) {
			this.photos.addAll(photos);
		}

	}

	public void removePhoto(int position) {
		photos.remove(position);
	}

	/**
	 * Returns the adapter's own list, not a copy, so changes made through it alter what the grid
	 * shows.
	 */
	public ArrayList<PhotoBean> getPhotos() {
		return photos;
	}

	/**
	 * Keys that StringUtil.isEmpty rejects are skipped and the trailing comma is dropped, e.g.
	 * keys "a", "", "b" give "a,b"; no usable key gives "".
	 */
	public String joinKeys() {
		StringBuilder sb = new StringBuilder();
		for (PhotoBean p : photos) {
			if (!StringUtil.isEmpty(p.getKey())) {
				sb.append(p.getKey());
				sb.append(",");
			}
		}
		if (sb.length() > 0) {
			sb.deleteCharAt(sb.length() - 1);
		}
		return sb.toString();

	}

	@Override
	public int getCount() {
		return photos.size();
	}

	public PhotoBean getPhoto(int position) {
		return photos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		PhotoViewHolder holder;
		if (null == convertView) {
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.new_add_pic, parent, false);
			ViewGroup.LayoutParams params = convertView.getLayoutParams();
			params.width = itemSize;
			params.height = itemSize;
			convertView.setLayoutParams(params);
			holder = new PhotoViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (PhotoViewHolder) convertView.getTag();
		}

		PhotoBean photo = photos.get(position);
		// Only photos with a local path get a delete button and a Glide load cropped to itemSize;
		// the rest show the placeholder with the button hidden, so a recycled cell never keeps
		// another photo's button.
		if (!StringUtil.isEmpty(photo.getLocalPath())) {
			holder.deleteView.setVisibility(View.VISIBLE);
			holder.deleteView.setOnClickListener(new PhotoClickListener(this, position));
			Glide.with(parent.getContext()).load(new File(photo.getLocalPath())).asBitmap().override(itemSize, itemSize).centerCrop().placeholder(R.drawable.add_part_pic).into(holder.picView);
		} else {
			holder.deleteView.setVisibility(View.GONE);
			holder.picView.setImageResource(R.drawable.add_part_pic);
		}

		return convertView;
	}

}
