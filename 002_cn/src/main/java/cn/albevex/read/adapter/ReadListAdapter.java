/*
 * Adapter for the read feed list, which picks one of four row kinds from each item's hasimage
 * value. getItemViewType maps the item to a kind, and createViewHolder2 inflates the matching
 * layout and sizes its pictures. bindItem fills the text, colours titles whose id is in the
 * readIds list given to setReadIds, and loads the source icon and the picture attachments through
 * ImageLoader.
 */
package cn.albevex.read.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.albevex.activity.R;
import cn.albevex.adapter.BaseListAdapter;
import cn.albevex.adapter.BaseViewHolder;
import cn.albevex.http.ImageLoader;
import cn.albevex.module.read.bean.ReadList;
import cn.albevex.view.AdaptiveImageView;

import java.util.List;

/**
 * 爱阅列表的适配器
 */
public class ReadListAdapter extends BaseListAdapter {

	/**
	 * Row kinds returned by getItemViewType; they run from 0 to 3, so they fit within the count of
	 * 4 from getViewTypeCount.
	 */
	private static final int TYPE_NO_PIC = 0;
	private static final int TYPE_1PIC = 1;
	private static final int TYPE_3PIC = 2;
	private static final int TYPE_TOPIC = 3;

	/**
	 * Ids of items already read; null means no row gets the read colour.
	 */
	private List<String> readIds;

	@Override
	public BaseViewHolder createViewHolder(Context context, ViewGroup parent, int viewType) {
		return createViewHolder2(context, parent, viewType);
	}

	@Override
	public void bindViewHolder(BaseViewHolder holder, Object item, int position) {
		bindItem((ListItemHolder) holder, (ReadList.ReadListItem) item, position);
	}

	public void setReadIds(List<String> ids) {
		this.readIds = ids;
	}

	public ListItemHolder createViewHolder2(Context context, ViewGroup parent,
			int viewType) {
		// The no-picture kind also inflates the one-picture layout, and its picture view is hidden
		// further down.
		int layoutId = R.layout.list_item_read_1pic;
		if (viewType == ReadListAdapter.TYPE_TOPIC) {
			layoutId = R.layout.list_item_read_topic;
		} else if (viewType == ReadListAdapter.TYPE_3PIC) {
			layoutId = R.layout.list_item_read_3pic;
		}
		View v = LayoutInflater.from(context).inflate(layoutId, parent, false);
		ListItemHolder h = new ListItemHolder(v);
		if (viewType == ReadListAdapter.TYPE_TOPIC) {
			// Topic banners keep a 710:360 width-based ratio, and each of the three small pictures
			// is square.
			h.picView.setAspectRatio(AdaptiveImageView.Type.WIDTH, 710, 360);
		} else if (viewType == ReadListAdapter.TYPE_3PIC) {
			h.pic1View.setAspectRatio(AdaptiveImageView.Type.WIDTH, 1, 1);
			h.pic2View.setAspectRatio(AdaptiveImageView.Type.WIDTH, 1, 1);
			h.pic3View.setAspectRatio(AdaptiveImageView.Type.WIDTH, 1, 1);
		}  else if (viewType == ReadListAdapter.TYPE_NO_PIC) {
			h.picView.setVisibility(View.GONE);
		}

		return h;
	}

	public void bindItem(ListItemHolder holder, ReadList.ReadListItem item,
			int position) {
		Context context = holder.getContext();
		
		holder.titleView.setText(item.getTitle());
		// Source and category share one line, so "Daily" and "Tech" give "Daily | Tech".
		String sourceWithCategory = item.getSource() + " | " + item.getCategory();
		holder.sourceView.setText(sourceWithCategory);

		// Rows whose id appears in readIds get the read title colour, and all others get the
		// unread colour.
		if(readIds!=null && readIds.contains(item.getId())) {
			holder.titleView.setTextColor(context.getResources().getColor(R.color.item_subtitles2));
			holder.sourceView.setTextColor(context.getResources().getColor(R.color.item_subtitles2));
		} else {
			holder.titleView.setTextColor(context.getResources().getColor(R.color.deep_brown));
			holder.sourceView.setTextColor(context.getResources().getColor(R.color.item_subtitles2));
		}

		ImageLoader.loadImage(context, holder.sourceIcon, item.getIcon());
		int type = holder.getPosition();
		// Corner radius for the picture attachments, taken from dimension resources.
		float radius = context.getResources().getDimension(
				R.dimen.read_list_item_pic_radius);
		if (type == TYPE_3PIC) {
			List<String> attachment = item.getAttachment();
			// getAttachmentAt yields null when the list is missing or too short, so an item with
			// one attachment still binds all three views and passes null for the other two.
			ImageLoader.loadImageWithError(context, holder.pic1View,getAttachmentAt(attachment, 0), radius);
			ImageLoader.loadImageWithError(context, holder.pic2View,getAttachmentAt(attachment, 1), radius);
			ImageLoader.loadImageWithError(context, holder.pic3View,getAttachmentAt(attachment, 2), radius);
		} else if (type == TYPE_1PIC || type == TYPE_TOPIC) {
			List<String> attachment = item.getAttachment();
			ImageLoader.loadImageWithError(context, holder.picView,getAttachmentAt(attachment, 0), radius);
		} 
	}

	class ListItemHolder extends BaseViewHolder {
		TextView titleView;
		AdaptiveImageView picView;
		AdaptiveImageView pic1View;
		AdaptiveImageView pic2View;
		AdaptiveImageView pic3View;
		TextView sourceView;
		ImageView sourceIcon;

		public ListItemHolder(View v) {
			super(v);
			titleView = (TextView) v.findViewById(R.id.tv_title);
			picView = (AdaptiveImageView) v.findViewById(R.id.iv_pic);
			pic1View = (AdaptiveImageView) v.findViewById(R.id.iv_pic1);
			pic2View = (AdaptiveImageView) v.findViewById(R.id.iv_pic2);
			pic3View = (AdaptiveImageView) v.findViewById(R.id.iv_pic3);
			sourceView = (TextView) v.findViewById(R.id.tv_from);
			sourceIcon = (ImageView) v.findViewById(R.id.iv_from);
		}
	}

	/**
	 * Returns the i-th attachment, or null when the list is null or i is past its end.
	 */
	private String getAttachmentAt(List<String> list, int i) {
		return (list != null && i < list.size()) ? list.get(i) : null;
	}

	@Override
	public int getItemViewType(int position) {
		ReadList.ReadListItem item = (ReadList.ReadListItem) getItemAt(position);
		int t = 0;
		// hasimage values outside 0 to 3 leave t at 0, so those items render as the no-picture
		// kind.
		switch (item.getHasimage()) {
		case 0:
			t = TYPE_NO_PIC;
			break;
		case 1:
			t = TYPE_1PIC;
			break;
		case 2:
			t = TYPE_3PIC;
			break;
		case 3:
			t = TYPE_TOPIC;
			break;
		}
		return t;
	}

	@Override
	public int getViewTypeCount() {
		return 4;
	}
}
