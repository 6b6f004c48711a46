/*
 * Feeds a grid of topic pictures. Each cell's image view is sized once, at inflation, to the given
 * size minus a padding from a dimension resource. Each bind loads the picture URL at that position
 * and passes the cover drawable for both of the loader's drawable arguments.
 */
package cn.albevex.friends.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import cn.albevex.activity.R;
import cn.albevex.http.ImageLoader;

import java.util.List;

/**
 * 话题配图adapter
 */
public class TalkPicAdapter extends BaseAdapter {

	private Context context;
	/**
	 * The list is public, so callers reach it directly, and their changes appear after
	 * notifyDataSetChanged.
	 */
	public List<String> pics;
	private int gap = 0;
	int columns = 3;
	int size;
	int padding;

	public TalkPicAdapter(Context context, List<String> pics,int size) {
		super();
		this.context = context;
		this.pics = pics;
		this.size=size;
		padding = (int) context.getResources().getDimension(R.dimen.menu_header_padding_top);
		gap /= columns;
	}

	@Override
	public int getCount() {
		return pics.size();
	}

	@Override
	public Object getItem(int position) {
		return pics.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PicViewHolder holder;
		if (convertView == null) {
			holder = new PicViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.talk_pic_item, parent, false);

			holder.picView = (ImageView) convertView.findViewById(R.id.talk_pic_iv);
			ViewGroup.LayoutParams params = holder.picView.getLayoutParams();
			// Example: a size of 150 and a padding of 20 give a 130 px square image.
			params.height = size - padding;
			params.width = size - padding;
			holder.picView.setLayoutParams(params);
			convertView.setTag(holder);
		} else {
			holder = (PicViewHolder) convertView.getTag();
		}
		bindView(position, holder);

		return convertView;
	}

	private void bindView(int position, PicViewHolder holder) {
		ImageLoader.loadImage(context,holder.picView, pics.get(position),R.drawable.cover,R.drawable.cover);
	}

	/**
	 * Caches a cell's image view, so recycled cells skip the lookup.
	 */
	class PicViewHolder {
		ImageView picView;
	}

}
