/*
 * Lists tool groups from ToolNewBean, each row showing the group name above a CustomGridView of
 * its tools. Every bind gives the grid a new ToolsAdapter built from the group's tool_list, this
 * adapter's title and the group name.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.albevex.bean.ToolNewBean;
import cn.albevex.view.CustomGridView;

import com.alipay.sdk.R;

import java.util.List;

public class ToolListAdapter extends BaseAdapter {
	Context context;
	public List<ToolNewBean> tools;
	protected String title;

	public ToolListAdapter(Context context, List<ToolNewBean> tools,
			String title) {
		this.context = context;
		this.tools = tools;
		this.title = title;
	}

	@Override
	public int getCount() {
		return tools.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// The holder is stored in the row's tag when the row is inflated and read back on reuse,
		// so the tag must not be used for anything else.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_tool_list, null);
			holder.titleView = (TextView) convertView.findViewById(R.id.title);
			holder.gridView = (CustomGridView) convertView
					.findViewById(R.id.gridView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		ToolNewBean toolBean = tools.get(position);
		holder.titleView.setText(toolBean.name);
		// A new inner adapter is made on each bind, so a recycled row shows the tools of its new
		// group.
		holder.gridView.setAdapter(new ToolsAdapter(context,
				toolBean.tool_list, title, toolBean.name));
		return convertView;
	}

	/**
	 * Holds the two child views of a row, so they are found only once.
	 */
	class ViewHolder {
		TextView titleView;
		CustomGridView gridView;
	}
}
