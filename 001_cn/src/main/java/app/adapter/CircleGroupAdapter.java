/*
 * Shows group rows from the list given at construction, each with name, description, icon, a join
 * button and optional hot and recommend markers. Row views are looked up through
 * ViewFinder.findCachedView on the inflated or recycled row. A tap on the join button calls
 * onGroupButtonClick with the row's position, an empty public method that subclasses can override.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import cn.albevex.R;
import cn.albevex.bean.CircleGroupListBean;
import cn.albevex.http.ImageLoader;
import cn.albevex.util.StringUtil;

import java.util.List;

public class CircleGroupAdapter extends UserBaseAdapter {

	private Context context;
	private List<CircleGroupListBean> groups;
	/**
	 * A viewMode of 1 hides the join button on every row; any other value shows it.
	 */
	private int viewMode;

	public CircleGroupAdapter(Context context, int viewMode,List<CircleGroupListBean> groups) {
		super(context);
		this.context = context;
		this.viewMode=viewMode;
		this.groups = groups;
	}

	@Override
	public int getCount() {
		return groups.size();
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View rowView = convertView;
		if (convertView == null) {
			rowView = LayoutInflater.from(context).inflate(R.layout.pregnancy_popular_group_item, parent, false);
		}

		final ImageView icon = ViewFinder.findCachedView(rowView, R.id.iv_icon);
		ImageView ishot = ViewFinder.findCachedView(rowView, R.id.iv_group_hot);
		TextView name = ViewFinder.findCachedView(rowView, R.id.tv_group_name);
		TextView content = ViewFinder.findCachedView(rowView, R.id.tv_group_content);
		ImageButton groupButton = ViewFinder.findCachedView(rowView, R.id.imgBtn_join_group);
		final TextView recommend = ViewFinder.findCachedView(rowView, R.id.recommend);

		// Rows are filled only when this check on the list passes; otherwise the row is returned
		// as it was inflated or recycled.
		if(StringUtil.isNotEmpty(groups)){
			final CircleGroupListBean groupListBean = groups.get(position);
			name.setText(groupListBean.name);
			groupButton.setVisibility(viewMode==1?View.GONE:View.VISIBLE);
			content.setText(groupListBean.description);
			// A new listener is set on every bind, so a recycled row reports its current position
			// rather than the one it was built for.
			groupButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					onGroupButtonClick(position);
				}
			});
			ImageLoader.loadRoundedOrNull(context, icon, groupListBean.icon, -1.0F);
			
			// The flags are strings compared with "1"; null or any other value counts as not
			// joined, not recommended or not hot.
			if ("1".equals(groupListBean.ismygroup)) {
				//已经加入
				groupButton.setBackgroundResource(R.drawable.long_button_grey);
            }else{
            	//未加入
            	groupButton.setBackgroundResource(R.drawable.long_button_blue);
            }
			if("1".equals(groupListBean.recommend)){
				recommend.setVisibility(View.VISIBLE);
			}else{
				recommend.setVisibility(View.GONE);
			}
			
			if("1".equals(groupListBean.ishot)){
				ishot.setVisibility(View.VISIBLE);
			}else{
				ishot.setVisibility(View.GONE);
			}
		}
		return rowView;
	}

	public void onGroupButtonClick(int position) {

	}


	@Override
	public Object getItem(int arg0) {
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}
}
