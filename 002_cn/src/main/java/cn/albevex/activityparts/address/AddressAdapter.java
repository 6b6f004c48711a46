/*
 * Binds a list of AddressItem objects to list rows, each showing a name, an address and a
 * selection icon. The adapter keeps the caller's list itself, so selectItem changes the flags on
 * those same items and then asks the list to redraw. getView shows the icon only for items whose
 * flag is non-zero. Rows are reused through a ViewHolder stored as the row view's tag.
 */
package cn.albevex.activityparts.address;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.albevex.activity.R;

import java.util.List;

/**
 * 地址数据适配器 使用viewholder模式
 * 
 * 
 */
public class AddressAdapter extends BaseAdapter {
	/**
	 * Caches the three child views of a row so that a reused row skips the findViewById lookups.
	 */
	public class ViewHolder {
		public TextView nameView;
		public TextView addressView;
		public ImageView selectIcon;
	}

	private Context context;

	private List<AddressItem> items;

	/**
	 * 构造器
	 * 
	 * @param context
	 * @param items
	 */
	public AddressAdapter(Context context, List<AddressItem> items) {
		this.context = context;
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so ids cannot tell rows apart.
		return 0;
	}

	/**
	 * 选择事件
	 * 
	 * @param position
	 */
	public void selectItem(int position) {
		// Keeps a single selection: the item at position gets 1 and all others get 0. For example,
		// selecting 2 in a list of four leaves flags 0,0,1,0. A position outside the list clears
		// every flag.
		for (int i = 0; i < items.size(); i++) {
			if (position == i) {
				items.get(i).setSelected(1);
			} else {
				items.get(i).setSelected(0);
			}
		}
		// Needed so that visible rows rebind and the icon moves to the newly selected item.
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		// A null convertView means there is no row to reuse, so a new row is inflated and its
		// holder is attached as the tag. Otherwise the holder is read back from the tag.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			LayoutInflater layoutInflater = LayoutInflater.from(context);
			convertView = layoutInflater.inflate(R.layout.search_address_list_item, null);
			viewHolder.nameView = (TextView) convertView.findViewById(R.id.name_tv);
			viewHolder.addressView = (TextView) convertView.findViewById(R.id.address_tv);
			viewHolder.selectIcon = (ImageView) convertView.findViewById(R.id.select_iv);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		AddressItem item = items.get(position);
		viewHolder.nameView.setText(item.getName());
		viewHolder.addressView.setText(item.getAddress());
		// INVISIBLE rather than GONE keeps the icon's space, so the row layout does not shift when
		// the selection changes.
		viewHolder.selectIcon.setVisibility(item.getSelected() == 0 ? View.INVISIBLE : View.VISIBLE);
		return convertView;
	}
}
