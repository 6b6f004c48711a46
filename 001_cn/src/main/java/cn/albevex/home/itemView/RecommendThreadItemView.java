/*
 * Delegate for feed rows of type TYPE_USER_NEW_MESSAGE. It shows a pushed message as a circular
 * avatar and a text line, both taken from the extra of a PushDataBean carried as the item's custom
 * object.
 */
package cn.albevex.home.itemView;

import android.app.Activity;
import android.widget.ImageView;
import android.widget.TextView;

import cn.albevex.R;
import cn.albevex.bean.BaseSortBean;
import cn.albevex.bean.PushDataBean;
import cn.albevex.home.bean.RecommendThreadBean;
import cn.albevex.http.ImageLoader;
import cn.albevex.view.recycleview.base.ItemTypeDelegate;
import cn.albevex.view.recycleview.base.RecyclerViewHolder;

public class RecommendThreadItemView implements ItemTypeDelegate<RecommendThreadBean> {
	private Activity activity;

	public RecommendThreadItemView(Activity activity) {
		this.activity = activity;
	}

	@Override
	public int getLayoutId() {
		return R.layout.item_home_recommend_thread;
	}

	@Override
	public boolean isForViewType(RecommendThreadBean item, int position) {
		return item.getObject_type() == BaseSortBean.TYPE_USER_NEW_MESSAGE;
	}

	@Override
	public void convert(RecyclerViewHolder holder, RecommendThreadBean s, int position) {

		if (s != null) {
			// Rows whose custom object is null or of another type are left unbound, keeping
			// whatever the recycled holder showed before.
			Object customObject = s.getCustomObject();
			if (customObject != null && customObject instanceof PushDataBean) {
				PushDataBean pushDataBean = (PushDataBean) customObject;
				bindPushData(pushDataBean, holder);
			}
		}

	}

	public void bindPushData(PushDataBean data, RecyclerViewHolder mHolder) {

		ImageLoader.loadCircle(activity, (ImageView) mHolder.getView(R.id.avatar_img), data.extra.pic);
		((TextView)mHolder.getView(R.id.nick_txt)).setText(data.extra.msg);
	}

}
