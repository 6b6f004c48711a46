package cn.albevex.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.albevex.bean.PregnancyBean.Relevant;

import java.util.List;

/**
 * The link grids under the growth articles: one cell with the title of each link.
 */
public class RelevantListAdapter extends BaseAdapter {
	private final Context context;
	private final List<Relevant> list;

	public RelevantListAdapter(Context context, List<Relevant> list) {
		this.context = context;
		this.list = list;
	}

	public int getCount() {
		return list.size();
	}

	public Object getItem(int position) {
		return list.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		TextView text = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
		int padding = (int) (8 * context.getResources().getDisplayMetrics().density);
		text.setPadding(padding, padding, padding, padding);
		text.setGravity(Gravity.CENTER_VERTICAL);
		text.setSingleLine(true);
		text.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		text.setText(list.get(position).getTitle());
		return text;
	}
}
