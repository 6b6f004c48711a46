/*
 * Renders video-ad rows of the topic list. It claims TYPE_TOPIC_LIST_VIDEO_AD items and reads a
 * TopicListAdVideo from the item's custom object. The row is filled with the ad's subject, brand
 * and date, and its thumbnail is loaded at BitmapSampleUtil.THUMB_SIZE.
 */
package cn.albevex.post.postslist.view;
import cn.albevex.activity.R;
import cn.albevex.bean.BaseSortBean;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import cn.albevex.http.ImageLoader;
import cn.albevex.post.postslist.bean.NewTopicListBean;
import cn.albevex.post.postslist.bean.TopicListBean;
import cn.albevex.util.BitmapSampleUtil;
import cn.albevex.view.recycleview.base.ItemViewDelegate;
import cn.albevex.view.recycleview.base.RecyclerViewHolder;

public class TopicVideoAdDelegate implements ItemViewDelegate<TopicListBean> {
	private Context context;

	public TopicVideoAdDelegate(Context context) {
		this.context = context;
	}

	@Override
	public int getItemViewLayoutId() {
		return R.layout.item_topic_video_ad;
	}

	@Override
	public void convert(RecyclerViewHolder holder, TopicListBean bean, int i) {
		TextView tv_title = holder.getView(R.id.title);
		TextView tv_quan = holder.getView(R.id.tv_quan_name);
		TextView time = holder.getView(R.id.date);
		TextView atv_description = holder.getView(R.id.atv_description);
		ImageView imageView = holder.getView(R.id.ablum_img);
		// The cast assumes every item of this view type carries a TopicListAdVideo. When the
		// object is null, the recycled views keep their previous content.
		NewTopicListBean.TopicListAdVideo topic = ((NewTopicListBean.TopicListAdVideo) bean.getCustomObject());
		if (topic != null) {
			tv_title.setText(topic.getSubject());
			ImageLoader.loadWithSize(context, imageView, topic.getThumbnail(), BitmapSampleUtil.THUMB_SIZE);
			atv_description.setText(topic.getBrand());
			time.setText(topic.getDateline());
		}

	}

	@Override
	public boolean isForViewType(TopicListBean item, int position) {
		// Matches only TYPE_TOPIC_LIST_VIDEO_AD items.
		return item.getObject_type() == BaseSortBean.TYPE_TOPIC_LIST_VIDEO_AD;
	}

}
