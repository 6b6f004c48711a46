/*
 * Renders a special-subject card for items of type TYPE_SUBJECT. When the custom object is a
 * SpecialSubjectBean, it sets the subject and hots texts and loads the bean's image into
 * ivAdvertising. Before loading, it passes the view to ScreenAdapter.adjustHeight with 345 and
 * 140.
 */
package cn.albevex.home.itemView;

import android.content.Context;
import android.widget.ImageView;

import cn.albevex.R;
import cn.albevex.bean.BaseSortBean;
import cn.albevex.home.bean.RecommendThreadBean;
import cn.albevex.home.bean.SpecialSubjectBean;
import cn.albevex.http.ImageLoader;
import cn.albevex.util.MMApplication;
import cn.albevex.util.ScreenAdapter;
import cn.albevex.view.recycleview.base.ItemViewDelegate;
import cn.albevex.view.recycleview.base.RecyclerViewHolder;

public class SpecialSubjectItem2 implements ItemViewDelegate<RecommendThreadBean> {
	private Context context;

	public SpecialSubjectItem2(Context context) {
		this.context = context;

	}

	@Override
	public int getItemViewLayoutId() {
		return R.layout.main_speicalsubject_item;
	}

	@Override
	public boolean isForViewType(RecommendThreadBean item, int position) {
		return item.getObject_type() == BaseSortBean.TYPE_SUBJECT ;
	}

	@Override
	public void convert(RecyclerViewHolder holder, RecommendThreadBean t, int position) {
		if(t==null)return;
		Object customObject=t.getCustomObject();
		// Any other custom object, or a null one, leaves the recycled row showing the texts and
		// image of its previous item.
		if(customObject!=null && customObject instanceof SpecialSubjectBean) {
			SpecialSubjectBean bean = (SpecialSubjectBean) customObject;
			holder.setText(R.id.tv_aso_name, bean.subject);
			holder.setText(R.id.tv_aso_name1, bean.hots);

			ImageView imageView = holder.getView(R.id.ivAdvertising);
			ScreenAdapter.adjustHeight(context, imageView, 345, 140);
			// The image is loaded with the application context rather than the context given to
			// the constructor.
			ImageLoader.loadSimple(MMApplication.getAppContext(), imageView, bean.image);
		}
	}
}
