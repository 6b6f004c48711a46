/*
 * Renders a stream-ad row in a topic list RecyclerView. isForViewType claims items of the
 * stream-ad object type. convert first looks up the row's views into fields, then fills them from
 * the ListBean stored as the item's custom object. Layout branches on the ad's type string: info,
 * discuss and single types show one picture or a three-cell grid, while the wall type loads one
 * large image and sizes it from the bitmap at full screen width. A visibility report is sent on
 * bind and then suppressed for the same object, and the close button reports the bound position to
 * the listener.
 */
package cn.albevex.post.postslist.view;
import cn.albevex.activity.R;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.albevex.adsdk.model.ListAdsModel;
import cn.albevex.adsdk.util.AdTracker;
import cn.albevex.bean.BaseSortBean;
import cn.albevex.http.ImageLoader;
import cn.albevex.http.view.AvatarTransform;
import cn.albevex.post.postslist.bean.TopicListBean;
import cn.albevex.util.ImageSizeUtil;
import cn.albevex.util.MMApplication;
import cn.albevex.util.CommonUtil;
import cn.albevex.util.ScreenAdapter;
import cn.albevex.util.ScreenUtil;
import cn.albevex.util.StringUtil;
import cn.albevex.util.preference.UserInfoUtil;
import cn.albevex.view.recycleview.base.ItemViewDelegate;
import cn.albevex.view.recycleview.base.RecyclerViewHolder;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.zhy.autolayout.AutoRelativeLayout;

import app.callback.IndexListener;

/**
 * 话题列表中的广告商品条目
 */
public class TopicAdDelegate implements ItemViewDelegate<TopicListBean> {
	private Context context;
	/**
	 * These view fields are overwritten by bindViews on every convert, so they point at the holder
	 * currently being bound and must be filled before bindAd reads them.
	 */
	protected RelativeLayout blockLayout;
	protected TextView titleView, tagView;
	protected ImageView coverImage;
	// 卖家信息
	private ImageView brandLogo, closeButton, wallImage;
	private TextView brandName;
	protected ImageView singlePic, picOne, picTwo, picThree;
	protected AutoRelativeLayout multiPicLayout;
	/**
	 * May be null, in which case close taps do nothing.
	 */
	private IndexListener listener;

	public TopicAdDelegate(Context context, IndexListener listener) {
		this.context = context;
		this.listener = listener;

	}

	@Override
	public int getItemViewLayoutId() {
		return R.layout.item_topic_ad;
	}

	@Override
	public void convert(RecyclerViewHolder holder, TopicListBean entry, final int i) {
		bindViews(holder);
		ListAdsModel.ListBean data = (ListAdsModel.ListBean) entry.getCustomObject();
		if (data != null) {
			bindAd(data, i);
			// The pv_code URLs are sent with the current user's uid. Clearing track_type
			// afterwards makes a later rebind of the same object skip the report.
			if ("visibility".equals(data.track_type)) {
				AdTracker.trackUrlsWithType(context, data.pv_code, UserInfoUtil.getUserInfo(context).getUid());
				data.track_type = "";
			}
		}
	}

	protected void bindViews(RecyclerViewHolder holder) {
		brandLogo = holder.getView(R.id.brand_logo);
		brandName = holder.getView(R.id.brand_name);
		titleView = holder.getView(R.id.title);
		tagView = holder.getView(R.id.atv_description);
		// 话题单图
		singlePic = holder.getView(R.id.singleimg);
		wallImage = holder.getView(R.id.iv_wall);
		blockLayout = holder.getView(R.id.layout_block);
		// 多图
		multiPicLayout = holder.getView(R.id.multipic);
		coverImage = holder.getView(R.id.ablum_img);
		ImageView food_vedio = holder.getView(R.id.ablum_btn);
		picOne = holder.getView(R.id.three_iv1);
		picTwo = holder.getView(R.id.three_iv2);
		picThree = holder.getView(R.id.three_iv3);
		closeButton = holder.getView(R.id.close_button);
		ScreenAdapter.adjustHeight(context, coverImage, 345, 180);
	}

	@Override
	public boolean isForViewType(TopicListBean item, int position) {
		// Matches only TYPE_TOPIC_LIST_STREAM_AD, so other delegates handle every other object
		// type.
		return item.getObject_type() == BaseSortBean.TYPE_TOPIC_LIST_STREAM_AD;
	}

	/**
	 * Changes nothing when content is null. Otherwise the block layout is always hidden and the
	 * brand logo is always shown, with the small default avatar as both placeholder and error
	 * image.
	 */
	protected void bindAd(ListAdsModel.ListBean data, final int i) {
		if (data != null && data.content != null) {
			blockLayout.setVisibility(View.GONE);
			titleView.setText(data.content.title);
			tagView.setText(data.luke_tag);
			brandLogo.setVisibility(View.VISIBLE);

			brandName.setText(data.content.brand_name);
			ImageLoader.loadWithTransformation(context, brandLogo, data.content.img,
					R.mipmap.default_avatar_small, R.mipmap.default_avatar_small, false,
					new AvatarTransform(MMApplication.getAppContext()));
			// The listener captures i, the position passed to convert, and is replaced on each
			// bind, so it reports the position of the latest bind.
			closeButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (listener != null) {
						listener.onIndexSelected(i);
					}
				}
			});

			// All three flow types share a cell height of a quarter of the screen width, so a 1080
			// px wide screen gives 270 px per grid cell.
			if ("flow_info".equals(data.type) || "flow_discuss".equals(data.type) || "flow_single".equals(data.type)) {
					wallImage.setVisibility(View.GONE);
					int default_pic_height = CommonUtil.getScreenWidth(context) / 4;
					// The first cell always takes pic_big. Cells two and three take pic_list
					// entries 0 and 1 only when the list holds at least two entries.
					if ("flow_discuss".equals(data.type)) {
						singlePic.setVisibility(View.GONE);
						multiPicLayout.setVisibility(View.VISIBLE);
						picOne.getLayoutParams().height = default_pic_height;
						picTwo.getLayoutParams().height = default_pic_height;
						picThree.getLayoutParams().height = default_pic_height;
						ImageLoader.loadWithDefault(context, picOne, data.content.pic_big);
						if (data.content.pic_list.size() > 1) {
							ImageLoader.loadWithDefault(context, picTwo, data.content.pic_list.get(0));
							ImageLoader.loadWithDefault(context, picThree, data.content.pic_list.get(1));
						}
						((AutoRelativeLayout.LayoutParams) (titleView.getLayoutParams())).addRule(RelativeLayout.CENTER_VERTICAL,0);

					} else if ("flow_info".equals(data.type)) {
						// Three or more pictures use the grid, and only the first three are shown;
						// a shorter list falls back to the single picture, and an empty one shows none.
						if (StringUtil.isNotEmpty(data.content.pic_list)&& data.content.pic_list.size() >= 3) {
							singlePic.setVisibility(View.GONE);
							multiPicLayout.setVisibility(View.VISIBLE);
							picOne.getLayoutParams().height = default_pic_height;
							picTwo.getLayoutParams().height = default_pic_height;
							picThree.getLayoutParams().height = default_pic_height;
							ImageLoader.loadWithDefault(context, picOne, data.content.pic_list.get(0));
							ImageLoader.loadWithDefault(context, picTwo, data.content.pic_list.get(1));
							ImageLoader.loadWithDefault(context, picThree, data.content.pic_list.get(2));
							((AutoRelativeLayout.LayoutParams) (titleView.getLayoutParams())).addRule(
									RelativeLayout.CENTER_VERTICAL, 0);
						} else {
							singlePic.setVisibility(StringUtil.isNotEmpty(data.content.pic_list) ? View.VISIBLE : View.GONE);
							multiPicLayout.setVisibility(View.GONE);
							if (StringUtil.isNotEmpty(data.content.pic_list)) {
								ImageLoader.loadWithDefault(context, singlePic, data.content.pic_list.get(0));
							}
						}

					} else if ("flow_single".equals(data.type)) {
						// Single-picture ads use pic_small rather than the big picture.
						singlePic.setVisibility(View.VISIBLE);
						multiPicLayout.setVisibility(View.GONE);
						ImageLoader.loadWithDefault(context, singlePic, data.content.pic_small);
					} else {
						singlePic.setVisibility(View.GONE);
						multiPicLayout.setVisibility(View.GONE);
					}
			} else if ("flow_wall".equals(data.type)) {
				// The wall layout hides both the single picture and the grid and uses the separate
				// wall image view instead.
				singlePic.setVisibility(View.GONE);
				multiPicLayout.setVisibility(View.GONE);
				((AutoRelativeLayout.LayoutParams) (titleView.getLayoutParams())).addRule(
						RelativeLayout.CENTER_VERTICAL, 0);
				wallImage.setVisibility(View.VISIBLE);
				// The same request object is used twice: first decoded as a bitmap to learn its
				// dimensions, then loaded with a listener into the view.
				final DrawableTypeRequest request = (DrawableTypeRequest) Glide.with(context).load(data.content.pic_big).diskCacheStrategy(DiskCacheStrategy.SOURCE);
				request.placeholder(R.mipmap.default_pic);
				request.dontAnimate();
				// A final local copy keeps the callbacks tied to this row's view, since the
				// wallImage field is reassigned when another holder is bound.
				final ImageView wall = wallImage;
				// 先取得位图尺寸，再按屏幕宽度缩放墙图
				request.asBitmap().into(new SimpleTarget<Bitmap>() {
					@Override public void onResourceReady(final Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
						// Returning false from both callbacks lets Glide still apply its default
						// handling to the target. A failed load sets full screen width and zero
						// height.
						request.listener(new RequestListener<String, GlideDrawable>() {
							@Override public boolean onException(Exception e, String s, Target<GlideDrawable> target, boolean b) {
								setViewSize(wall, ScreenUtil.getScreenWidth(), 0);
								return false;
							}

							@Override public boolean onResourceReady(GlideDrawable glideDrawable, String s, Target<GlideDrawable> target, boolean b, boolean b2) {
								// Size is computed from the bitmap delivered by the first load,
								// scaled to the screen width.
								FrameLayout.LayoutParams layoutParams = ImageSizeUtil.getBitmapLayoutParams(wall.getContext(), bitmap, ScreenUtil.getScreenWidth(), false);
								setViewSize(wall, layoutParams.width, layoutParams.height);
								return false;
							}
						}).into(wall);
					}
				});
			}
		}
	}

	/**
	 * The modified params are set back on the view so the new size takes effect on the next
	 * layout.
	 */
	private static void setViewSize(ImageView image, int width, int height) {
		ViewGroup.LayoutParams params = image.getLayoutParams();
		params.width = width;
		params.height = height;
		image.setLayoutParams(params);
	}

}
