/*
 * Binds a banner ad row in the post detail list. It loads the ad's icon and watermark, and fires
 * the ad's page-view tracking URLs once per bean. It shows the tag image only for business ads.
 * Taps on the tag go to the hosting context's PostDetailItemListener as a reply click. Both
 * TYPE_POST_AD and TYPE_POST_AD_CITY items use this layout.
 */
package cn.albevex.post.detail.item;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import cn.albevex.activity.R;
import cn.albevex.adsdk.util.AdTracker;
import cn.albevex.bean.PostDetailBannerADBean;
import cn.albevex.http.ImageLoader;
import cn.albevex.post.detail.bean.NewPostDetailBean;
import cn.albevex.post.detail.callback.PostDetailItemListener;
import cn.albevex.util.preference.UserInfoUtil;
import cn.albevex.view.AdaptiveImageView;
import cn.albevex.view.recycleview.base.ItemViewDelegate;
import cn.albevex.view.recycleview.base.RecyclerViewHolder;

public class BannerAdItem implements ItemViewDelegate<NewPostDetailBean> {
	protected Context context;
	private PostDetailItemListener listener;

	public BannerAdItem(Context context) {
		this.context = context;
		// The listener is taken from the context only when it implements the interface. Otherwise
		// it stays null and tag taps do nothing.
		if (context instanceof PostDetailItemListener) {
			this.listener = (PostDetailItemListener) context;
		}
	}

	@Override
	public int getItemViewLayoutId() {
		return R.layout.item_post_detail_banner_ad;
	}

	@Override
	public void convert(RecyclerViewHolder holder, final NewPostDetailBean postDetailBean, final int position) {
		// Without a custom object, the row is left as it was, including any listener from an
		// earlier bind.
		if (postDetailBean == null || postDetailBean.getCustomObject() == null)
			return;
		AdaptiveImageView icon = (AdaptiveImageView) holder.getView(R.id.iv_post_detail_ad_icon);
		icon.setAdaptive(AdaptiveImageView.Type.WIDTH, 600, 120);

		ImageView ivLukeTag = (ImageView) holder.getView(R.id.iv_post_detail_ad_lukeTag);
		ImageView ivWatermark = (ImageView) holder.getView(R.id.iv_post_detail_ad_watermarks);

		// The custom object must be a PostDetailBannerADBean, or the cast throws.
		PostDetailBannerADBean bannerADBean = (PostDetailBannerADBean) postDetailBean.getCustomObject();
		String iconUrl = bannerADBean.getIcon();
		ImageLoader.loadWithDefault(context, icon, iconUrl);
		ImageLoader.loadThumbnail(context, ivWatermark, bannerADBean.getWatermark());

		// Tracking happens only while track_type is "visibility". It is then overwritten with a
		// space, so rebinding the same bean, for example on scroll, does not send the page-view
		// URLs again.
		if ("visibility".equals(bannerADBean.getTrack_type())) {
			AdTracker.trackUrlsWithType(context, bannerADBean.getPv(), UserInfoUtil.getUserInfo(context).getUid());
			bannerADBean.setTrack_type(" ");
		}

		String adType = bannerADBean.getAd_type();
		// Only "business" shows the tag. "operate" and every other value hide it.
		if ("business".equals(adType)) {// 商务
			ivLukeTag.setVisibility(View.VISIBLE);
		} else if ("operate".equals(adType)) {// 运营 不用显示任何文字
			ivLukeTag.setVisibility(View.GONE);
		} else {
			ivLukeTag.setVisibility(View.GONE);
		}
		// The click listener is set even when the tag is hidden, and it reports the bean and
		// bind-time position.
		ivLukeTag.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.onReplyClick(v, postDetailBean, position);
				}
			}
		});
	}

	@Override
	public boolean isForViewType(NewPostDetailBean item, int position) {
		int objectType = item.getObject_type();
		return objectType == NewPostDetailBean.TYPE_POST_AD || objectType == NewPostDetailBean.TYPE_POST_AD_CITY;
	}
}
