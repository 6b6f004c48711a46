/*
 * Shows a grid of medals from a list of MedalUserInfoBean, each cell with a circular icon and a
 * name. getView reads the bean through getItem and finds its child views through ViewFinder, which
 * caches them in the cell's tag.
 */
package app.adapter;
import cn.albevex.activity.R;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.albevex.bean.MedalUserInfoBean;
import cn.albevex.http.ImageLoader;
import cn.albevex.view.CircleImageView;

import java.util.List;

public class MedalUserAdapter extends BaseAdapter {

	private Context context;
	private List<MedalUserInfoBean> medals;

	public MedalUserAdapter(Context context, List<MedalUserInfoBean> medals,
                            int columns) {
		this.context = context;
		this.medals = medals;
		context.getResources().getDimension(R.dimen.text_size_12);
	}

	@Override
	public int getCount() {
		return medals.size();
	}

	@Override
	public Object getItem(int position) {
		return medals.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflated against the parent without attaching, so the cell keeps the layout
			// parameters the grid expects.
			convertView = LayoutInflater.from(context).inflate(
					R.layout.user_info_medal_grid_item, parent, false);
		}
		CircleImageView image = ViewFinder.findCachedView(convertView, R.id.image);
		TextView text = ViewFinder.findCachedView(convertView, R.id.text);
		// getItem returns the list entry itself, so this cast matches the list's element type.
		MedalUserInfoBean userInfoBean = (MedalUserInfoBean) getItem(position);
		text.setText(userInfoBean.getName());
		ImageLoader.loadCircle(context, image, userInfoBean.getIcon());
		return convertView;
	}

}
