/*
 * Fills one card of the square feed from a list entry and a type code. bindItemRange clears
 * contentBound, then bindBean runs the typed binder (1 topic ad, 2 GDT ad, 3 AdEntity content),
 * then the video binder (4), and finally setDataBean as the plain thread or goods layout when no
 * binder set contentBound. Every binder re-sets the visibility of the shared views it relies on,
 * because the same view is recycled across types. Pictures go to a square AdaptiveImageView when
 * there is one and to a three-column CustomGridView otherwise.
 */
package cn.albevex.listitem;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.Html.ImageGetter;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.albevex.activity.R;
import cn.albevex.adapter.GridImageAdapter;
import cn.albevex.base.CustomLinearLayout;
import cn.albevex.bean.SquareBean;
import cn.albevex.home.bean.AdEntity;
import cn.albevex.home.bean.RecommendThreadBean;
import cn.albevex.home.bean.VideoEntity;
import cn.albevex.http.ImageLoader;
import cn.albevex.util.BitmapUtils;
import cn.albevex.util.HtmlImageGetter;
import cn.albevex.util.SpannableUtil;
import cn.albevex.util.StringUtils;
import cn.albevex.view.AdaptiveImageView;
import cn.albevex.view.CustomGridView;

import com.rockerhieu.emojicon.EmojiconTextView;

import java.util.ArrayList;
import java.util.List;

public class SquareItemView extends CustomLinearLayout {
	TextView title;

	EmojiconTextView content;

	CustomGridView gridPic;

	TextView name;

	TextView name2;

	TextView views;

	TextView author;

	RelativeLayout viewsLayout;
	RelativeLayout adVideoLayout;

	ImageView videoImage;
	ImageView videoLabel;

	AdaptiveImageView singleImage;
	/**
	 * Cell size for grid images and the video thumbnail, from BitmapUtils.getAvailableWidth with
	 * 9.
	 */
	private int imageSize;
	TextView downloadButton;
	/**
	 * The 8 is replaced in the constructor by 5 dp converted to pixels.
	 */
	private int horizontalSpacing = 8;

	public SquareItemView(Context context) {
		super(context);
		initViews();
		// The context is cast to Activity, so this view can only be created from an Activity
		// context.
		this.imageSize = BitmapUtils.getAvailableWidth((Activity) context, 9);
		this.horizontalSpacing = BitmapUtils.dpToPx(context, 5f);
		this.contentBound = false;
	}

	private void initViews() {
		inflate(context, R.layout.square_list_item, this);
		this.title = (TextView) findViewById(R.id.tv_title);
		this.content = (EmojiconTextView) findViewById(R.id.tv_content);
		this.gridPic = (CustomGridView) findViewById(R.id.grid_pic);
		this.name = (TextView) findViewById(R.id.tv_name);
		this.name2 = (TextView) findViewById(R.id.tv_name_2);
		this.views = (TextView) findViewById(R.id.tv_views);
		this.author = (TextView) findViewById(R.id.tv_author);
		this.viewsLayout = (RelativeLayout) findViewById(R.id.views_layout);
		this.adVideoLayout = (RelativeLayout) findViewById(R.id.ad_video_layout);
		this.videoImage = (ImageView) findViewById(R.id.video_img);
		this.videoLabel = (ImageView) findViewById(R.id.video_lable);

		this.singleImage = (AdaptiveImageView) findViewById(R.id.iv_single_content);
		// A width-driven 1:1 ratio keeps a lone picture square.
		singleImage.setAspectRatio(AdaptiveImageView.Type.WIDTH, 1, 1);
		this.downloadButton = (TextView) findViewById(R.id.download_btn);
		// 触摸移动到grid会显示点中特效的bug
		this.gridPic.setEnabled(false);
		this.gridPic.setPressed(false);
		this.gridPic.setClickable(false);
	}

	@Override
	public void bindItemRange(Object list, int type, int position) {
		// The whole list arrives and position picks the entry, which must be a
		// RecommendThreadBean; a null list still runs the base bind but leaves the card untouched.
		super.bindItem(list);
		if (list != null) {
			List<Object> squareList = (List<Object>) list;
			// Cleared before each bind so a flag left by the previous entry does not suppress
			// setDataBean.
			this.contentBound = false;
			bindBean((RecommendThreadBean) squareList.get(position),
					type, position);
		}

	}

	public void bindBean(RecommendThreadBean squareBean, int type, int position) {

		bindTyped(squareBean, type, position);

		bindVideo(squareBean, type, position);

		// Types 1 and 2 always, and types 3 and 4 only with a non-null bean, set the flag and skip
		// this; any other type code renders as a plain thread or goods post.
		if (!this.contentBound) {
			setDataBean(squareBean);
			this.contentBound = false;
		}
	}

	private boolean contentBound;

	public void bindTyped(RecommendThreadBean bean, int type, int position) {
		dispatchType(bean, type, position);
	}

	public void bindVideo(RecommendThreadBean bean, int type, int position) {
		// Runs after dispatchType, which has no case 4, so video entries are handled only here.
		if (type == 4) {
			VideoEntity videoBean = (VideoEntity) bean;
			if (videoBean != null) {
				setAdVideo(videoBean);
			}
		}
	}

	public void dispatchType(RecommendThreadBean bean, int type, int position) {
		switch (type) {
		case 1:
			handleTopicAd(bean, position);
			this.contentBound = true;
			break;
		case 2:
			setGDTValue(bean);
			this.contentBound = true;
			break;
		case 3:
			// Type 3 sets contentBound inside setNormalContent, and only for a non-null bean.
			AdEntity adBean = (AdEntity) bean;
			setNormalContent(adBean);
			break;
		}
	}

	private void setNormalContent(AdEntity adBean) {
		if (adBean != null) {
			downloadButton.setVisibility(View.GONE);
			adVideoLayout.setVisibility(View.GONE);
			// 标题
			title.setText(adBean.getData().getSubject());
			if ("1".equals(adBean.getDigest())) {
				SpannableUtil.insertIconsAt(context, title, 0, R.drawable.tong_icon_03);
			}
			// The grid list takes getData()'s non-empty pic1 to pic3, while
			// collectAttachedImages fills the bean's own attachedimage from the bean's own pic
			// fields.
			List<String> list = new ArrayList<String>();
			collectAttachedImages(adBean);
			String brandName = adBean.getData().getBrand();
			// 浏览度
			String viewCount = adBean.getData().getHits() + "";
			views.setCompoundDrawablesWithIntrinsicBounds(null, null, null,
					null);
			views.setText(viewCount);
			// 品牌
			name.setText(brandName);

			// 内容
			if (!StringUtils.isEmpty(adBean.getMessage())) {
				ImageGetter imageGetter = new HtmlImageGetter(this.content,
						context);
				Spanned span = Html.fromHtml(adBean.getMessage(), imageGetter,
						null);
				this.content.setText(span);
			} else {
				this.content.setText("");
			}
			addImageIfPresent(list, adBean.getData().getPic1());
			addImageIfPresent(list, adBean.getData().getPic2());
			addImageIfPresent(list, adBean.getData().getPic3());
			// One picture goes to the square single view, two or three to the grid, and the body
			// text is hidden whenever a picture shows; for example pic1 and pic3 set gives a
			// two-cell grid and no text.
			if (StringUtils.isNotEmpty(list)) {
				if (list.size() == 1) {
					// 单图逻辑
					gridPic.setVisibility(View.GONE);
					singleImage.setVisibility(View.VISIBLE);
					singleImage.setLayoutParams(imageLayoutParams());
					ImageLoader.loadImage(context, singleImage, list.get(0),
							context.getResources().getDimension(
									R.dimen.item_content_radius));
				} else {
					singleImage.setVisibility(View.GONE);
					gridPic.setVisibility(View.VISIBLE);
					gridPic.setNumColumns(3);
					gridPic.setHorizontalSpacing(horizontalSpacing);
					GridImageAdapter adapter = new GridImageAdapter(context,
							imageSize, list);
					gridPic.setAdapter(adapter);
				}
				this.content.setVisibility(View.GONE);
			} else {
				gridPic.setVisibility(View.GONE);
				singleImage.setVisibility(View.GONE);
				this.content.setVisibility(View.VISIBLE);
			}
			this.contentBound = true;
		}

	}

	private void handleTopicAd(RecommendThreadBean adBean, int position) {
		if (adBean == null) {
			return;
		}
		// Topic ads reuse the video layout for the ad image but hide its play label, the views row
		// and all post pictures.
		author.setVisibility(View.GONE);
		singleImage.setVisibility(View.GONE);
		gridPic.setVisibility(View.GONE);
		adVideoLayout.setVisibility(View.VISIBLE);
		videoLabel.setVisibility(View.GONE);
		viewsLayout.setVisibility(View.GONE);
		downloadButton.setVisibility(View.GONE);

		// 标题
		title.setText(adBean.getAdtitle());
		// An empty description hides the body so the card shows only title and image.
		if (TextUtils.isEmpty(adBean.getAddescription())) {
			content.setVisibility(View.GONE);
		} else {
			content.setVisibility(View.VISIBLE);
			content.setText(adBean.getAddescription());
		}
		ImageLoader.loadImage(context, videoImage, adBean.getAdimg(), context
				.getResources().getDimension(R.dimen.item_content_radius));
		name.setText("超值精品抢先购");
		name2.setText("推广");
	}

	private void setGDTValue(RecommendThreadBean item) {
		if (item == null) {
			return;
		}
		// GDT ads show the description as the title and the ad title in the name slot.
		author.setVisibility(View.GONE);
		adVideoLayout.setVisibility(View.VISIBLE);
		videoLabel.setVisibility(View.GONE);
		content.setVisibility(View.GONE);
		singleImage.setVisibility(View.GONE);
		gridPic.setVisibility(View.GONE);
		viewsLayout.setVisibility(View.GONE);
		downloadButton.setVisibility(View.GONE);

		// 标题
		title.setText(item.getAddescription());
		ImageLoader.loadImage(context, videoImage, item.getAdimg(), context
				.getResources().getDimension(R.dimen.item_content_radius));
		name.setText(item.getAdtitle());
		name2.setText("推广");
		// The download button is hidden with the rest above and then shown here; its click posts a
		// download event through GdtDownloadClickListener.
		downloadButton.setVisibility(View.VISIBLE);
		downloadButton.setOnClickListener(new GdtDownloadClickListener(this));
	}

	private void setAdVideo(VideoEntity adBean) {
		singleImage.setVisibility(View.GONE);
		author.setVisibility(View.GONE);
		gridPic.setVisibility(View.GONE);
		this.content.setVisibility(View.GONE);
		adVideoLayout.setVisibility(View.VISIBLE);
		videoLabel.setVisibility(View.VISIBLE);
		downloadButton.setVisibility(View.GONE);
		// The thumbnail uses the error-image loader sized by imageSize rather than the corner
		// radius used elsewhere.
		ImageLoader.loadImageWithError(context, videoImage, adBean.getData()
				.getThumb(), imageSize);
		// 标题
		if (!StringUtils.isEmpty(adBean.getData().getTitle())) {
			// The pattern is a character class, so it removes every '{', '*' and '}' wherever it
			// occurs; for example "{tip*}" becomes "tip".
			title.setText(adBean.getData().getTitle().replaceAll("[{*}]", ""));
		} else {
			title.setText("");
		}
		// 吧名
		if (!StringUtils.isEmpty(adBean.getData().getTag())) {
			name.setText(adBean.getData().getTag().replaceAll("[{*}]", ""));
		} else {
			name.setText("");
		}
		// 查看量
		Drawable drawable = context.getResources().getDrawable(
				R.drawable.browse);
		views.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null,
				null);
		// Concatenating with "" turns the count into text; the empty branch applies only when
		// getView itself returns an empty string.
		String rp = adBean.getData().getView() + "";
		if (StringUtils.isEmpty(rp)) {
			views.setText("");
		} else {
			views.setText(rp);
		}
		this.contentBound = true;
	}

	private void setDataBean(RecommendThreadBean bean) {
		// The plain layout first resets everything the ad and video binders may have shown on this
		// recycled view.
		downloadButton.setVisibility(View.GONE);
		adVideoLayout.setVisibility(View.GONE);
		viewsLayout.setVisibility(View.VISIBLE);
		videoLabel.setVisibility(View.GONE);
		name2.setText("");
		// 标题
		title.setText(bean.getSubject());
		if ("1".equals(bean.getDigest())) {
			SpannableUtil.insertIconsAt(context, title, 0, R.drawable.tong_icon_03);
		}
		String brandName = "";
		String viewCount = "";
		String price = "";
		// For goods posts, viewCount takes getPrice and price takes getDiscount, so the discount
		// fills the views text without an icon and the price goes to the author slot; other posts
		// show replies with the review icon and the forum name.
		if ("goods".equals(bean.getSiteflag())) {
			collectAttachedImages(bean);
			brandName = bean.getName();
			price = bean.getDiscount();
			viewCount = bean.getPrice();
			views.setCompoundDrawablesWithIntrinsicBounds(null, null, null,
					null);
		} else {
			brandName = bean.getForumname();
			price = bean.getReplies();
			Drawable drawable = context.getResources().getDrawable(
					R.drawable.review);
			views.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null,
					null);
		}

		// A non-empty viewCount, which only goods posts can have, takes the author slot; otherwise
		// the author name shows, or the slot hides when there is none.
		if (!StringUtils.isEmpty(viewCount)) {
			// 价格
			this.author.setVisibility(View.VISIBLE);
			this.author.setText(viewCount);
		} else if (TextUtils.isEmpty(bean.getAuthor())) {
			this.author.setVisibility(View.GONE);
		} else {
			this.author.setVisibility(View.VISIBLE);
			this.author.setText(bean.getAuthor());
		}
		// 回复
		views.setText(price);
		// 吧名
		name.setText(brandName);
		// 内容
		if (!StringUtils.isEmpty(bean.getMessage())) {
			ImageGetter imageGetter = new HtmlImageGetter(this.content, context);
			Spanned span = Html.fromHtml(bean.getMessage(), imageGetter, null);
			this.content.setText(span);
		} else {
			this.content.setText("");
		}
		if (StringUtils.isNotEmpty(bean.getAttachedimage())) {
			// Unlike setNormalContent, a single picture keeps the body text visible along with it;
			// two or more pictures hide the text and use the grid.
			if ((bean.getAttachedimage().size() == 1)) {
				// 单图逻辑
				content.setVisibility(View.VISIBLE);
				gridPic.setVisibility(View.GONE);
				singleImage.setVisibility(View.VISIBLE);
				singleImage.setLayoutParams(imageLayoutParams());
				ImageLoader.loadImage(context, singleImage, bean
						.getAttachedimage().get(0), context.getResources()
						.getDimension(R.dimen.item_content_radius));
			} else {
				singleImage.setVisibility(View.GONE);
				gridPic.setVisibility(View.VISIBLE);
				gridPic.setNumColumns(3);
				gridPic.setHorizontalSpacing(horizontalSpacing);
				GridImageAdapter adapter = new GridImageAdapter(context,
						imageSize, bean.getAttachedimage());
				gridPic.setAdapter(adapter);
				content.setVisibility(View.GONE);
			}
		} else {
			gridPic.setVisibility(View.GONE);
			singleImage.setVisibility(View.GONE);
			content.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Replaces the bean's attachedimage with its non-empty pic1, pic2 and pic3 in that order,
	 * changing the bean itself so later getAttachedimage calls see this list.
	 */
	private void collectAttachedImages(RecommendThreadBean contentBeanEntity) {
		ArrayList<String> list = new ArrayList<String>();
		addImageIfPresent(list, contentBeanEntity.getPic1());
		addImageIfPresent(list, contentBeanEntity.getPic2());
		addImageIfPresent(list, contentBeanEntity.getPic3());
		contentBeanEntity.setAttachedimage(list);
	}

	/**
	 * URLs that StringUtils.isEmpty treats as empty are skipped, so the list length counts only
	 * real pictures.
	 */
	private void addImageIfPresent(List<String> list, String imageUrl) {
		if (StringUtils.isEmpty(imageUrl)) {
			return;
		}
		list.add(imageUrl);
	}

	private RelativeLayout.LayoutParams imageLayoutParams() {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		// Side length is a third of the screen width minus 30 pixels; on a 1080-pixel screen that
		// is 1080/3 - 30 = 330.
		int param = dm.widthPixels / 3 - 30;
		// The existing params object is changed in place and returned, and the cast requires the
		// parent to supply RelativeLayout params.
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) singleImage.getLayoutParams();
		if (params == null) {
			params = new RelativeLayout.LayoutParams(param, param);
		}
		params.width = param;
		params.height = param;

		return params;
	}

}
