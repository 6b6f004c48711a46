/*
 * Grid adapter over a list of PhotoBean that shows each photo's local file as a cell imageSize
 * pixels high. Each getView inflates a new view and ignores convertView. Photos with an empty
 * local path get no Glide load, so the inflated layout is shown unchanged.
 */
package cn.albevex.friends.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.albevex.activity.R;
import cn.albevex.module.activityparts.bean.PhotoBean;
import cn.albevex.util.StringUtil;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.List;

public class PhotoGridAdapter extends BaseAdapter {
	private Context context;
	private List<PhotoBean> photos;
	/**
	 * Pixel height of each cell, also used for both dimensions of the decoded bitmap.
	 */
	private int imageSize ;
	public PhotoGridAdapter(Context context, List<PhotoBean> photos, int imageSize) {
		super();
		this.context = context;
		this.photos = photos;
		this.imageSize = imageSize;
	}
	
	@Override
	public int getCount() {
		// The photos list must not be null; an empty list shows no cells.
		return photos.size();
	}

	@Override
	public Object getItem(int position) {
		return photos.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids are not stable if the list changes.
		return position;
	}
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
        View v=LayoutInflater.from(context).inflate(R.layout.talk_pic_item, null);
        ImageView iv = (ImageView) v.findViewById(R.id.talk_pic_iv);
        // The width fills the parent, while the height is fixed to imageSize.
        iv.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, imageSize));
        if(!StringUtil.isEmpty(photos.get(position).getLocalPath())){

        	// Decodes the file to imageSize by imageSize, center-cropped, with a placeholder while
        	// it loads; for example, imageSize 200 yields a 200x200 bitmap.
        	Glide.with(context).load(new File(photos.get(position).getLocalPath())).asBitmap()
			.override(imageSize, imageSize)
			.centerCrop()
			.placeholder(R.drawable.add_part_pic)
			.into(iv);
        }
        return v;
	}
}
