/*
 * Shows one row per cookbook group, with each row holding one tile per item in that group. A tile
 * has an image loaded with small rounded corners and the item's description, and tapping it opens
 * the item's URL. The ViewHolder keeps only the container lookup, while the tiles themselves are
 * rebuilt on every bind.
 */
package app.pregnancy.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.cookbook.ui.CookbookFragment.CookbookGroup;
import cn.albevex.R;
import cn.albevex.http.ImageLoader;
import cn.albevex.module.pregnancy.response.CookbookDetailModel;
import cn.albevex.util.AdClickHandler;
import cn.albevex.util.ScreenUtil;
import cn.albevex.view.AdaptiveImageView;

import java.util.ArrayList;

public class CookbookAdapter extends BaseAdapter {
	private ArrayList<CookbookGroup> groups;
	private Activity activity;

	public CookbookAdapter(Activity activity, ArrayList<CookbookGroup> groups) {
		this.activity = activity;
		this.groups = groups;
	}

	@Override
	public int getCount() {
		return groups.size();
	}

	@Override
	public Object getItem(int position) {
		return groups.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup arg2) {
		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(
					R.layout.item_cookbook, arg2, false);
			viewHolder = new ViewHolder(convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Tiles are refilled for both new and recycled rows, since the holder keeps only the
		// container.
		fillItems(position, viewHolder);
		return convertView;
	}

	private void fillItems(int position, ViewHolder viewHolder) {
		// Without clearing, a recycled row would keep the previous group's tiles in front of the
		// new ones.
		viewHolder.listContainer.removeAllViews();

		for (int i = 0; i < groups.get(position).items.size(); i++) {
			View item = LayoutInflater.from(activity).inflate(
					R.layout.item_cookbook_item, null, false);

			ImageView img = (AdaptiveImageView) item
					.findViewById(R.id.item_cookbook_item_img);

			TextView des = (TextView) item.findViewById(R.id.des);

			// Each tile is a third of the screen width minus 10 px. For a 1080 px screen that is
			// 350 px wide, so about three tiles fit per row.
			item.setLayoutParams(new LinearLayout.LayoutParams((ScreenUtil.getScreenWidth()) / 3 - 10, LinearLayout.LayoutParams.WRAP_CONTENT));

			// The image is the same width, and its height is a third of the screen minus 30. For
			// 1080 px that gives 350 by 330.
			img.setLayoutParams(new LinearLayout.LayoutParams((ScreenUtil.getScreenWidth()) / 3 - 10, (ScreenUtil.getScreenWidth()) / 3 - 30));
			
			// Final so the click listener opens this tile's own URL and not one from a later loop
			// pass.
			final CookbookDetailModel.CookbookBean bean = groups.get(position).items.get(i);

			des.setText(bean.getDesc());

			ImageLoader.loadRoundedOrNull(activity, img, bean.getImg_url(),activity.getResources().getDimension(R.dimen.small_corner));

			item.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {

					AdClickHandler.openUrl(activity, bean.getUrl());
				}
			});

			viewHolder.listContainer.addView(item);
		}

	}

	/**
	 * Holds the list container, found once per inflated row and stored as the view's tag.
	 */
	class ViewHolder {

		private LinearLayout listContainer;

		public ViewHolder(View convertView) {

			listContainer = (LinearLayout) convertView
					.findViewById(R.id.item_cookbook_list_container);

		}

	}
}
