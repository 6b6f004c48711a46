/*
 * Shows chosen photos as thumbnails of a fixed height, loading each photo's local file through
 * Glide.
 */
package cn.albevex.activityparts.adapter;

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

public class PhotoAddAdapter extends BaseAdapter{
	
	private Context context;
	private List<PhotoBean> photos;
	private int imageSize;
	
	public PhotoAddAdapter(Context context,List<PhotoBean> photos,int imageSize)
	{
		super();
		this.context = context;
		this.photos = photos;
		this.imageSize = imageSize;
	}
	@Override
	public int getCount() {
		return photos.size();
	}

	@Override
	public Object getItem(int position) {
		return photos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		// Inflates a fresh row on every call and ignores convertView.
		View v = LayoutInflater.from(context).inflate(R.layout.post_part_addpic_item, null);
		
		ImageView pic = (ImageView) v.findViewById(R.id.add_pic_iv);
		
		// The width fills the cell and the height is fixed at imageSize.
		pic.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, imageSize));
		
		// With an empty local path, the layout's own image stays in place.
		if(!StringUtil.isEmpty(photos.get(position).getLocalPath()))
		{
			// 使用Glide加载本地图片的缩略图
			Glide.with(context)
			.load(new File(photos.get(position).getLocalPath()))
			.asBitmap()
			.override(imageSize, imageSize)
			.centerCrop()
			.placeholder(R.drawable.add_part_pic)
			.into(pic);
		}
		
		// Glide decodes the file at imageSize by imageSize, center-cropped, and shows the
		// placeholder while it loads.
		return v;
	}

}
