/*
 * List adapter for collected read items, where every row uses the same read_collection_item
 * layout. Binding fills the title, source and date text and hides the divider under the last row.
 * The holder looks up its four child views once at inflation, so binding does no view lookups.
 */
package cn.albevex.read.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.albevex.activity.R;
import cn.albevex.adapter.BaseListAdapter;
import cn.albevex.adapter.BaseViewHolder;
import cn.albevex.read.bean.ReadCollectionItem;

/**
 * 爱阅收藏列表的适配器
 * 
 */
public class CollectionAdapter extends BaseListAdapter {

	@Override
	public BaseViewHolder createViewHolder(Context context, ViewGroup parent,
			int viewType) {
		// viewType is ignored because there is only one row layout.
		return createViewHolder3(context, parent, viewType);
	}

	@Override
	public void bindViewHolder(BaseViewHolder holder, Object item, int position) {
		bindItem((CollectionItemHolder) holder, (ReadCollectionItem.List) item, position);
	}

	public CollectionItemHolder createViewHolder3(Context context,
			ViewGroup parent, int viewType) {
		View v = LayoutInflater.from(context).inflate(
				R.layout.read_collection_item, parent, false);
		CollectionItemHolder h = new CollectionItemHolder(v);
		return h;
	}

	public void bindItem(CollectionItemHolder holder, ReadCollectionItem.List item,
			int position) {
		// The divider is hidden only on the final row: with 5 items, position 4 gets GONE and
		// positions 0 to 3 stay VISIBLE.
		holder.lineView.setVisibility(position == getCount() -1 ? View.GONE : View.VISIBLE);

		holder.titleView.setText(item.getTitle());
		holder.sourceView.setText(item.getSource());
		holder.timeView.setText(item.getDateline());
	}

	class CollectionItemHolder extends BaseViewHolder {
		View lineView;
		TextView titleView;
		TextView sourceView;
		TextView timeView;

		public CollectionItemHolder(View v) {
			super(v);
			titleView = (TextView) v.findViewById(R.id.tv_title);
			sourceView = (TextView) v.findViewById(R.id.tv_source);
			timeView = (TextView) v.findViewById(R.id.tv_time);
			lineView = v.findViewById(R.id.v_line);
		}
	}

}
