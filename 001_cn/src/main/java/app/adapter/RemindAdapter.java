/*
 * Adapts a list of reminders for a list view, each row a RemindItemView that is reused when
 * recycled and rebound from the reminder at that position.
 */
package app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.albevex.adapteritem.RemindItemView;
import cn.albevex.bean.RemindListBean;

import java.util.List;

public class RemindAdapter extends BaseAdapter{

	Context context;

	List<RemindListBean> reminders;

	public RemindAdapter(Context context, List<RemindListBean> reminders) {
		this.context = context;
		this.reminders = reminders;
	}

	@Override
	public int getCount() {
		return reminders.size();
	}

	@Override
	public Object getItem(int position) {
		return reminders.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		RemindItemView itemView;

		if (convertView == null) {
			itemView = new RemindItemView(context);
		} else {
			itemView = (RemindItemView) convertView;
		}

		// getItem returns the list element itself, so the row receives the RemindListBean typed as
		// Object, together with its position.
		itemView.bindWithPosition(getItem(position), position);

		return itemView;
	}

}
