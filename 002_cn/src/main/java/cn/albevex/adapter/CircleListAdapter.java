/*
 * Lists circle groups and binds each bean's name, description, icon and two flags to a recycled
 * row. Child views are looked up through ViewCache, and the icon is loaded through the inherited
 * loadAvatar. Each add-button click comes back as onAddClicked with the row position.
 */
package cn.albevex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import cn.albevex.activity.R;
import cn.albevex.bean.CircleGroupListBean;

import java.util.List;

public class CircleListAdapter extends BaseAvatarAdapter {

	private List<CircleGroupListBean> items;
	private Context context;

	public CircleListAdapter(Context context, List<CircleGroupListBean> items) {
		super(context);
		this.context = context;
		this.items = items;
	}

	@Override
	public int getCount() {
		return this.items.size();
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		View view;
		if (convertView == null) {
			view = LayoutInflater.from(this.context).inflate(R.layout.circle_list_item, parent, false);
		} else {
			view = convertView;
		}
		// ViewCache keeps its lookup table in the row's tag, so this row's tag must not be used
		// for anything else.
		ImageView img = ViewCache.findCachedView(view, R.id.img_cover);
		TextView circleName = ViewCache.findCachedView(view, R.id.circle_name);
		TextView circleDesc = ViewCache.findCachedView(view, R.id.circle_description);
		ImageButton addBtn = ViewCache.findCachedView(view, R.id.add_circle_img);
		TextView recommendIcon = ViewCache.findCachedView(view, R.id.recommend_icon);
		CircleGroupListBean item = this.items.get(position);
		circleName.setText(item.name);
		circleDesc.setText(item.description);
		// A new listener is made on each bind, so a recycled button reports its current position
		// and not the one it had when first made.
		addBtn.setOnClickListener(new CircleJoinClickListener(this, position));
		this.loadAvatar(img, item.icon);
		// Only the exact string "1" counts as set; null or any other value gets the unselected
		// look.
		if ("1".equals(item.ismygroup)) {
			addBtn.setBackgroundResource(R.drawable.add_btn_selected);
		} else {
			addBtn.setBackgroundResource(R.drawable.add_btn);
		}
		if ("1".equals(item.recommend)) {
			recommendIcon.setVisibility(View.VISIBLE);
		} else {
			recommendIcon.setVisibility(View.GONE);
		}
		return view;
	}

	/**
	 * The body is empty, so the add button has no effect unless a subclass overrides this method.
	 */
	public void onAddClicked(int position) {

	}

}
