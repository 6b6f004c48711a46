/*
 * Feeds a ListView with mixed rows built from CirclePostListBean items: ordinary posts, several ad
 * kinds, a star-recommendation strip, top text rows and a same-age circle header. getItemViewType
 * maps each item to a type number and can mark an item as type 3 as it does so. getView then
 * builds a custom view for types 5 and 6, or inflates a layout through createItemView, attaches a
 * holder from createViewHolder and hands both to bindViewHolder, which calls one bind method per
 * type. displayMode and keyword change titles and times, and the adTracker and adDetailHandler
 * callbacks come in through setters.
 */
package cn.albevex.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.albevex.activity.R;
import cn.albevex.ads.AdClickListener;
import cn.albevex.ads.PageListener;
import cn.albevex.bean.CirclePostListAllBean.AdEntity.DataEntity;
import cn.albevex.bean.CirclePostListAllBean.VideoADBean;
import cn.albevex.bean.CirclePostListBean;
import cn.albevex.bean.StartsBean;
import cn.albevex.bean.StartsRecommendBean;
import cn.albevex.http.ImageLoader;
import cn.albevex.util.BitmapUtils;
import cn.albevex.util.DeviceInfo;
import cn.albevex.util.DateUtil;
import cn.albevex.util.HtmlImageGetter;
import cn.albevex.util.LogUtil;
import cn.albevex.util.MaTagHandler;
import cn.albevex.util.SpannableUtil;
import cn.albevex.util.StringUtil;
import cn.albevex.view.PostListTopView;
import cn.albevex.view.RecommendListView;
import cn.albevex.view.CustomGridView;
import cn.albevex.view.widget.ScaleImageView;

import com.rockerhieu.emojicon.EmojiconTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 贴子列表
 */
public class PostsListAdapter2 extends BaseAvatarAdapter {

	/**
	 * Held as given by the caller; getItemViewType writes the type 3 marker back into these beans,
	 * so the caller's list sees it.
	 */
	private List<CirclePostListBean> postList;
	/**
	 * Target width for single ad and video images, fixed at construction.
	 */
	private int imageWidth;

	/**
	 * "1" shows the last-reply time in bindPostItem, and "2" turns on keyword highlighting in
	 * titles. Any other value gets neither, and post times then come from dateline.
	 */
	private String displayMode = "1";
	private String keyword = "";
	Context context;
	/**
	 * Package-visible so the Tanx image listeners can report taps. bindTanxAd calls it with no
	 * null check, so setAdTracker must run before any type 1 row is bound.
	 */
	PageListener adTracker; // 广告的回调接口

	public PostsListAdapter2(Context aContext,
			List<CirclePostListBean> postList) {
		super(aContext);
		context = aContext;
		this.postList = postList;
		// Screen width minus a 12dp margin in pixels; e.g. on a 1080px screen where 12dp is 36px
		// this gives 1044.
		imageWidth = DeviceInfo.screenWidth - BitmapUtils.dpToPx(context, 12);
	}

	public void setDisplayMode(String model) {
		this.displayMode = model;
	}

	@Override
	public int getCount() {
		return postList.size();
	}

	@Override
	public Object getItem(int i) {
		return postList.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}
	/**
	 * Hold the view last built or rebound for types 5 and 6; each getView call for those types
	 * overwrites them.
	 */
	private RecommendListView starsView;
	private PostListTopView textDataView;

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CirclePostListBean postListBean = postList.get(position);
		int type = getItemViewType(position);
		PostViewHolder holder;
		// Types 5 and 6 use custom views that serve as their own tag, so they skip the holder
		// path. ListView only recycles a convertView of the same type, which keeps the casts below
		// valid.
		if (type == 5) {
			if (convertView == null) {
				starsView = new RecommendListView(context);
				List<StartsBean> list = ((StartsRecommendBean)postList.get(position)).getStarEntries();
				starsView.bindItem(list);
				convertView = starsView;
				convertView.setTag(starsView);
			}else{
				starsView = (RecommendListView) convertView.getTag();
				// A recycled strip is rebound with this position's star entries, just as a new one
				// is.
				starsView.bindItem(((StartsRecommendBean)postList.get(position)).getStarEntries());
			}
		}else if (type==6) {
			if (convertView == null) {
				textDataView = new PostListTopView(context);
				convertView = textDataView;
				convertView.setTag(textDataView);
			}else{
				textDataView = (PostListTopView) convertView.getTag();
			}
			// Set on both new and recycled views, so each top row shows its own subject.
			textDataView.setTextData(postList.get(position).getSubject());
		}else {
			// Only a new view gets a holder. createViewHolder picks the holder class from the same
			// type, so the cast on recycled views matches what bindViewHolder expects.
			if (convertView == null) {
				convertView = createItemView(type);
				holder = createViewHolder(convertView, type);
				convertView.setTag(holder);
			} else {
				holder = (PostViewHolder) convertView.getTag();
			}
			bindViewHolder(convertView, holder, postListBean,
					type, position);
		}

		return convertView;
	}
	/**
	 * 按类型绑定每项item的数据
	 *
	 * @param view
	 * @param holder
	 * @param postListBean
	 * @param type
	 * @param i
	 */
	private void bindViewHolder(View view, PostViewHolder holder,
			CirclePostListBean postListBean, int type, int i) {
		// Each case casts holder, and for 4 and 8 also the bean, to the class its type implies.
		// getItemViewType returns 4 for DataEntity and 8 for VideoADBean items, and
		// createViewHolder builds the holder that matches each type.
		switch (type) {
		case 1: // Tanx广告的
			bindTanxAd(holder, postListBean, i);
			break;
		case 2: // 详情页展示的老接口的广告
			bindAdItem(holder, postListBean);
			break;
		case 3: // 帖子列表其中一个类型
			bindPostItem(holder, postListBean);
			break;
		case 4: // 帖子列表的广告类型
			bindAdEntity(holder, (DataEntity) postListBean);
			break;
		case 8:
			VideoADBean videoADBean = (VideoADBean) postListBean;
			bindVideoAd(holder, videoADBean);
			break;
		case 7:
			HeadViewHolder headViewHolder = (HeadViewHolder)holder;
			bindHeadItem(headViewHolder, postListBean);
			break;
		default: // 其他的跟3的类型差不多
			bindSimpleItem(holder, postListBean);
			break;
		}
	}
	/**
	 * 老广告的
	 * @param holder
	 * @param bean
	 */
	private void bindAdItem(PostViewHolder holder, CirclePostListBean bean) {
		// The cast holds only for holders that createViewHolder made for type 2.
		AdDetailViewHolder adHolder = (AdDetailViewHolder) holder;
		adHolder.titleView.setText(bean.getAdtitle());
		loadAvatar(adHolder.avatar, bean.getAdicon());
		adHolder.content.setText(bean.getAddescription());
		ImageLoader.loadImageWithError(context, adHolder.pic, bean.getAdimg(),
				imageWidth);
		// A new listener on each bind ties the close action to this holder's row view even after
		// the view is recycled.
		adHolder.downloadButton
				.setOnClickListener(new AdItemClickListener3(this, adHolder));

	}
	/**
	 * 绑定同龄圈的头
	 * @param holder
	 * @param bean
	 */
	private void bindHeadItem(HeadViewHolder holder, CirclePostListBean bean) {
		if (bean!=null) {
			// Type 7 is assigned when displayorder is "100" or "101". Those two values pick the
			// image and prompt; any other value leaves the recycled view's previous ones.
			String type = bean.getDisplayorder();
			if (type.equals("100")) {
				holder.headImage.setBackgroundResource(R.drawable.tonglingg_04);
				holder.headText.setText("快与预产期相同的妈妈们一起交流");
			}else if (type.equals("101")) {
				holder.headImage.setBackgroundResource(R.drawable.tonglingg_03);
				holder.headText.setText("快与宝宝同月的妈妈们一起交流");
				
			}
			// The click goes to SameAgeClickListener, which picks a destination from stored
			// preferences.
			holder.headContent.setOnClickListener(new SameAgeClickListener(this));
		}
	}
	/**
	 * 视频广告
	 * @param holder
	 * @param bean
	 */
	private void bindVideoAd(PostViewHolder holder, VideoADBean bean) {
		if (bean!=null) {
			VideoAdViewHolder vadholder = (VideoAdViewHolder)holder;
			vadholder.videoTitle.setText(bean.getSubject());
			ImageLoader.loadImageWithError(context, vadholder.videoImage, bean.thumbnail, imageWidth);
			vadholder.videoName.setText(bean.brand);
			vadholder.videoTime.setText(bean.getDateline());
		}
	}
	/**
	 * 帖子列表的广告
	 * 
	 * @param viewHolder
	 * @param dataEntity
	 */
	private void bindAdEntity(PostViewHolder viewHolder,
			DataEntity dataEntity) {
		// The brand is written when present; otherwise the author view is cleared.
		TagViewHolder holder = (TagViewHolder) viewHolder;
		if (dataEntity.getBrand() != null) {
			holder.author.setText(dataEntity.getBrand());
		} else {
			holder.author.setText("");
		}
		holder.titleView.setText(dataEntity.getSubject());
		// In search mode the subject just set is passed to StringUtil.setHighlightText with
		// keyword and the keyword_tv_color colour.
		if ("2".equals(displayMode)) {
			StringUtil.setHighlightText(holder.titleView, holder.titleView
					.getText().toString(), keyword, context.getResources()
					.getColor(R.color.keyword_tv_color), 1f);
		}
		holder.typeTag.setText(dataEntity.getTag());
		holder.subTitle.setText(dataEntity.getSubheading());
		loadAvatar(holder.avatar, dataEntity.getIcon());
		holder.imageGrid.setClickable(false);
		holder.imageGrid.setPressed(false);
		holder.imageGrid.setEnabled(false);
		// Collects up to three picture URLs in pic1, pic2, pic3 order and skips empty ones; e.g.
		// with only pic1 and pic3 set the list has two items.
		List<String> list = new ArrayList<String>();
		if (!StringUtil.isEmpty(dataEntity.getPic1())) {
			list.add(dataEntity.getPic1());
		}
		if (!StringUtil.isEmpty(dataEntity.getPic2())) {
			list.add(dataEntity.getPic2());
		}
		if (!StringUtil.isEmpty(dataEntity.getPic3())) {
			list.add(dataEntity.getPic3());
		}
		// With no pictures the grid is set GONE, so a recycled row doesn't show an earlier grid.
		if (StringUtil.isNotEmpty(list)) {
			holder.imageGrid.setVisibility(View.VISIBLE);
			holder.imageGrid.setNumColumns(4);
			holder.imageGrid.setHorizontalSpacing(BitmapUtils.dpToPx(
					context, 10));
			// The cast needs the adapter's Context to be an Activity; any other Context throws
			// ClassCastException here, and again in bindPostItem.
			int availableWidth = BitmapUtils
					.getAvailableWidth((Activity) context, 15);
			GridImageAdapter gridAdapter = new GridImageAdapter(context,
					availableWidth, 4, list);
			holder.imageGrid.setAdapter(gridAdapter);
		} else {
			holder.imageGrid.setVisibility(View.GONE);
		}

	}

	/**
	 * 其他类型
	 * 
	 * @param holder
	 * @param bean
	 */
	private void bindSimpleItem(PostViewHolder holder, CirclePostListBean bean) {
		// The title is cleared first because the append calls below would otherwise add to text
		// left from a recycled row.
		holder.titleView.setText("");
		holder.author.setText(bean.getAuthor());
		if (bean.getSubject() != null) {
			// Subjects longer than 30 characters are cut to 30 plus "...", so a 45-character
			// subject shows as 33 characters. A null subject leaves the title empty.
			if (bean.getSubject().length() > 30) {
				holder.titleView.append(bean.getSubject().substring(0, 30)
						+ "...");
			} else {
				holder.titleView.append(bean.getSubject());
			}
		}

		// Runs after the title text is set, because applyTitleIcons reads the text back and
		// returns early when it is empty.
		applyTitleIcons(holder, bean);//给标题加图标显示
		// The group icon shows only when group_pic is non-empty and is hidden otherwise, so a
		// recycled row doesn't keep an old icon.
		if (!StringUtil.isEmpty(bean.getGroup_pic())) {
			ImageLoader.loadImage(context, holder.info, bean.getGroup_pic(),
					true);
			holder.info.setVisibility(View.VISIBLE);
		} else {
			holder.info.setVisibility(View.GONE);
		}
		loadAvatar(holder.avatar, bean.getPic());
	}

	/**
	 * 帖子类型
	 * 
	 * @param holder
	 * @param bean
	 */
	private void bindPostItem(PostViewHolder holder, CirclePostListBean bean) {
		// Cleared before the null check, so a null subject doesn't inherit a recycled row's title.
		holder.titleView.setText("");
		if (bean.getSubject() != null) {
			holder.titleView.setText(bean.getSubject());
		}
		applyTitleIcons(holder, bean);
		holder.author.setText(bean.getAuthor());
		// Mode "1" shows the last-reply time and every other mode the posting time, both through
		// DateUtil.formatRelativeTime.
		if ("1".equals(displayMode)) {
			holder.time.setText(DateUtil.formatRelativeTime(bean.getLastpost()));
		} else {
			holder.time.setText(DateUtil.formatRelativeTime(bean.getDateline()));
		}
		holder.count.setText(bean.getReplies());
		holder.bbAge.setText(bean.getAuthorbbinfo());
		loadAvatar(holder.avatar, bean.getPic());

		// 设置消息区域或者图片区域内容
		holder.imageGrid.setClickable(false);
		holder.imageGrid.setPressed(false);
		holder.imageGrid.setEnabled(false);
		if (StringUtil.isNotEmpty(bean.getAttachedimages())) {// 如果有图片附件显示图片附件列表
			holder.imageGrid.setVisibility(View.VISIBLE);
			holder.message.setVisibility(View.GONE);
			// Attached images take the message's place; the grid uses four columns, 10dp spacing
			// and the Activity-derived width, as in bindAdEntity.
			holder.imageGrid.setNumColumns(4);
			holder.imageGrid.setHorizontalSpacing(BitmapUtils.dpToPx(
					context, 10));
			int availableWidth = BitmapUtils
					.getAvailableWidth((Activity) context, 15);
			GridImageAdapter gridAdapter = new GridImageAdapter(context,
					availableWidth, 4, bean.getAttachedimages());
			holder.imageGrid.setAdapter(gridAdapter);
		} else { // 显示消息区域
			holder.imageGrid.setVisibility(View.GONE);
			if (!StringUtil.isEmpty(bean.getMessage())) {// 如果没有图片附件显示
				holder.message.setVisibility(View.VISIBLE);
				// The message is parsed as HTML, with HtmlImageGetter for embedded images and
				// MaTagHandler using holo_blue_light for the tags it handles.
				HtmlImageGetter imgGetter = new HtmlImageGetter(
						holder.message, context);
				Spanned htmlMessage = Html.fromHtml(bean.getMessage(),
						imgGetter, new MaTagHandler(context,
								R.color.holo_blue_light));
				holder.message.setText(htmlMessage);
				holder.message.setPadding(0, 5, 0, 5);
			} else {
				// Empty text plus GONE keeps a recycled row's message from showing.
				holder.message.setText("");
				holder.message.setVisibility(View.GONE);
			}
		}
		// A displayorder above 0 hides both the grid and the message and overrides the choices
		// above; e.g. "2" hides them while "0" keeps them.
		if (StringUtil.toInt(bean.getDisplayorder()) > 0) {
			holder.imageGrid.setVisibility(View.GONE);
			holder.message.setVisibility(View.GONE);
		}
		// 设置右侧群图标信息
		if (!StringUtil.isEmpty(bean.getGroup_pic())) {
			ImageLoader.loadImage(context, holder.info, bean.getGroup_pic(),
					true);
			holder.info.setVisibility(View.VISIBLE);
		} else {
			holder.info.setVisibility(View.GONE);
		}

	}

	/**
	 * 给标题加入图标 精华 热 帮帮忙 活动
	 * 
	 * @param holder
	 * @param bean
	 */
	private void applyTitleIcons(PostViewHolder holder, CirclePostListBean bean) {
		// Rebuilds the title as a span with up to three icon spans and optional keyword colouring.
		// The title is read from the view, so callers must set it first.
		boolean reward = false;
		//添加活动图标
		boolean avtivity = false;
		SpannableStringBuilder spanStr = new SpannableStringBuilder();
		int resource = 0;
		String txt = holder.titleView.getText().toString();
		if (StringUtil.isEmpty(txt)) {
			return;
		} else {
			spanStr.append(txt);
		}
		// A null digest is treated as "0".
		String digest = bean.getDigest() == null ? "0" : bean.getDigest();
		// Digest "1" picks tong_icon_03; otherwise 50 or more replies pick tong_icon_02, e.g. a
		// null digest with replies "72" gives tong_icon_02. resource stays 0 when neither holds.
		if ("1".equals(digest)
				|| StringUtil.toInt(bean.getReplies()) >= 50) {
			if ("1".equals(digest)) {
				resource = R.drawable.tong_icon_03;
			} else {
				resource = R.drawable.tong_icon_02;
			}
		}
		// ishelp "1" sets avtivity, which adds helpbg, and thread_type "2" sets reward, which adds
		// vote_tip; both can hold at once.
		if ("1".equals(bean.getIshelp())
				&& "2".equals(bean.getThread_type())) {
			avtivity = true;
			reward = true;
		} else if ("1".equals(bean.getIshelp())) { // 判断是否是悬赏
			avtivity = true;
		} else if ("2".equals(bean.getThread_type())) { // 判断是否是活动
			reward = true;
		}
		// A resource id of 0 is passed for each icon not chosen.
		spanStr = SpannableUtil.insertIconSpans(false, context, spanStr, 0,
				avtivity ? R.drawable.helpbg : 0,
				reward ? R.drawable.vote_tip : 0, resource);
		if ("2".equals(displayMode)) {
			spanStr = SpannableUtil.colorMatchingChars(spanStr, keyword, context
					.getResources().getColor(R.color.keyword_tv_color));
		}
		// If either SpannableUtil call returns null, the title keeps its plain text.
		if (spanStr != null)
			holder.titleView.setText(spanStr);
	}

	/**
	 * Covers type numbers 0 to 8; ListView requires every value from getItemViewType to fall in
	 * that range.
	 */
	@Override
	public int getViewTypeCount() {
		return 9;
	}

	/*
	 * 0x1 Tanx广告 0x2 展示详情页的老接口返回的广告 0x3 帖子列表的对象 0x4 帖子列表上的广告 0x8 视频广告
	 */
	@Override
	public int getItemViewType(int position) {
		// The checks run in a fixed order and the first match wins, with StartsRecommendBean
		// giving 5 before any other test. Worked case: a plain post with displayorder "0", a
		// non-empty authorid and isWhatAD 1 is rewritten to 3 and returns 3.
		CirclePostListBean postListBean = postList.get(position);
		if (postList.get(position) instanceof StartsRecommendBean) {// 如果是推荐数据
			return 5;
		}
		// isAd is true when displayorder converts to 0 or less; a positive displayorder such as
		// "3" makes it false.
		boolean isAd = (StringUtil.toInt(postListBean.getDisplayorder()) > 0) ? false : true;
		if (postListBean.getIsWhatAD() != 3
				&& !StringUtil.isEmpty(postListBean.getAuthorid())
				&& isAd) {
			// Writes into the shared bean, so the type 3 marker stays for later calls.
			postList.get(position).setIsWhatAD(3);
		}
		// Checked after the marker is written, so a DataEntity may be stored as 3 yet still return
		// 4.
		if (postList.get(position) instanceof DataEntity) {// 发现列表接口的返回广告类型
			return 4;
		}
		
		/*帖子列表顶部显示的三个类型*/
		String displayorder = postListBean.getDisplayorder();
		// "1", "3" and "5" become top text rows (6), and "100" and "101" the same-age header (7);
		// both tests come before the VideoADBean check and the stored ad type.
		if(displayorder!=null&&(displayorder.equals("1")||displayorder.equals("3")||displayorder.equals("5"))){
			return 6;
		}
		if (displayorder!=null&&(displayorder.equals("100")|| displayorder.equals("101"))) {
			return 7;
		}
		if (postList.get(position) instanceof VideoADBean) {// 视频广告
			return 8;
		}
		// Falls back to the stored ad type, which the code above may have just set to 3.
		return postList.get(position).getIsWhatAD();
	}

	/**
	 * Inflates with a null parent, so layout params on each XML root are not applied.
	 */
	private View createItemView(int type) {
		View result;
		switch (type) {
		case 1:
			result = LayoutInflater.from(context).inflate(
					R.layout.tanx_ad_item_layout, null);
			break;
		case 2:
			result = LayoutInflater.from(context).inflate(
					R.layout.layout_ads_postdetail, null);
			// onAdClick runs once for each inflated type 2 view, not on each bind, and only if
			// setAdDetailHandler ran before the view was created.
			if (adDetailHandler != null) {
				adDetailHandler.onAdClick(result);
			}
			break;
		case 3:
			result = LayoutInflater.from(context).inflate(
					R.layout.postslist_lv_item2, null);
			LogUtil.d("error", "进去拉阿萨阿萨");
	
			break;
		case 4:
			result = LayoutInflater.from(context).inflate(
					R.layout.postslist_ad_item, null);
			break;
		case 8:
			result = LayoutInflater.from(context).inflate(
					R.layout.postslist_video_ad_item, null);
			break;
		case 7:
			result = LayoutInflater.from(context).inflate(
					R.layout.post_list_head_go, null);
			break;
		default:
			result = LayoutInflater.from(context).inflate(
					R.layout.postslist_lv_item, null);
			break;
		}
		return result;
	}

	/**
	 * Type 3, 0 and any other unlisted value share the base PostViewHolder; type 3 and the default
	 * use different layouts but the same id lookups.
	 */
	private PostViewHolder createViewHolder(View itemView, int type) {
		PostViewHolder holder;
		switch (type) {
		case 1:
			holder = new TanxAdViewHolder(itemView);
			break;
		case 2:
			holder = new AdDetailViewHolder(itemView);
			break;
		case 7:
			holder = new HeadViewHolder(itemView);
			break;
		case 4:
			holder = new TagViewHolder(itemView);
			break;
		case 8:
			holder = new VideoAdViewHolder(itemView);
			break;
		default:
			holder = new PostViewHolder(itemView);
			break;
		}
		return holder;
	}

	/**
	 * Each shared field is looked up by id, and an id missing from the inflated layout leaves its
	 * field null. Each bind method may therefore use only the fields its layout defines.
	 */
	private class PostViewHolder {

		protected TextView author;
		protected TextView titleView;
		EmojiconTextView message;
		protected TextView time;
		protected TextView count;
		protected TextView bbAge;
		protected ScaleImageView avatar;
		protected CustomGridView imageGrid;
		protected ImageView hotIcon;
		protected ImageView info;

		public PostViewHolder(View convertView) {
			avatar = (ScaleImageView) convertView.findViewById(R.id.avatar_img);
			hotIcon = (ImageView) convertView.findViewById(R.id.iv_is_hot);
			info = (ImageView) convertView.findViewById(R.id.info);
			author = (TextView) convertView.findViewById(R.id.author);
			titleView = (TextView) convertView.findViewById(R.id.title);
			message = (EmojiconTextView) convertView.findViewById(R.id.message);
			time = (TextView) convertView.findViewById(R.id.time);

			count = (TextView) convertView.findViewById(R.id.count);
			bbAge = (TextView) convertView.findViewById(R.id.bb_age);
			imageGrid = (CustomGridView) convertView
					.findViewById(R.id.gridView);
		}

	}

	private class TagViewHolder extends PostViewHolder {
		TextView typeTag;
		TextView subTitle;

		public TagViewHolder(View convertView) {
			super(convertView);
			typeTag = (TextView) convertView.findViewById(R.id.type_tag);
			subTitle = (TextView) convertView.findViewById(R.id.sub_title);
		}

	}

	private class VideoAdViewHolder extends PostViewHolder {
		TextView videoTitle;
		TextView videoViews;
		TextView videoTime;
		TextView videoName;
		ImageView videoImage;
		
		public VideoAdViewHolder(View convertView) {
			super(convertView);
			videoTitle = (TextView) convertView.findViewById(R.id.tv_title);
			videoViews = (TextView) convertView.findViewById(R.id.tv_views);
			videoTime = (TextView) convertView.findViewById(R.id.tv_time);
			videoName = (TextView) convertView.findViewById(R.id.tv_name);
			videoImage= (ImageView) convertView.findViewById(R.id.video_img);
		}
	}
	private class HeadViewHolder extends PostViewHolder {
		RelativeLayout headContent;
		ImageView headImage;
		TextView headText;
		
		public HeadViewHolder(View convertView) {
			super(convertView);
			headContent = (RelativeLayout) convertView.findViewById(R.id.head_content);
			headImage = (ImageView) convertView.findViewById(R.id.head_img);
			headText = (TextView) convertView.findViewById(R.id.tv_content);
		}
	}
	/******************************
	 * 广告 接入第三方广告后的类型
	 *********************************/

	/**
	 * 广告详情页的出现的广告
	 */
	class AdDetailViewHolder extends PostViewHolder {

		TextView content;
		ImageView pic;
		TextView downloadButton;
		/**
		 * The root view, kept so that AdItemClickListener3 can hand it to onAdClose.
		 */
		View itemView;

		public AdDetailViewHolder(View convertView) {
			super(convertView);
			itemView = convertView;
			// Replaces the base title and avatar with the ad layout's name and icon views, so the
			// titleView and loadAvatar calls in bindAdItem reach them.
			titleView = (EmojiconTextView) convertView.findViewById(R.id.name);
			content = (TextView) convertView.findViewById(R.id.content);
			avatar = (ScaleImageView) convertView.findViewById(R.id.icon);
			pic = (ImageView) convertView.findViewById(R.id.pic);
			downloadButton = (TextView) convertView
					.findViewById(R.id.download_btn);
		}

	}

	/**
	 * Read by createItemView, which skips it when null, and by AdItemClickListener3 on each
	 * download-button click.
	 */
	AdClickListener adDetailHandler;

	public void setAdDetailHandler(AdClickListener adDetailHandler) {
		this.adDetailHandler = adDetailHandler;
	}

	/*********************************
	 * Tanx广告的 以下
	 *************************************/
	public void setAdTracker(PageListener adTracker) {
		// Applies to all later binds and clicks, since the listeners read owner.adTracker when
		// they fire.
		this.adTracker = adTracker;
	}

	/**
	 * 绑定Tanx广告
	 * 
	 * @param holder
	 * @param bean
	 */
	private void bindTanxAd(PostViewHolder holder, CirclePostListBean bean,
			final int index) {
		// An ad with an adimgs list shows a three-column AdPhotoAdapter grid of images and prices;
		// otherwise a single adimg is shown and the grid hidden.
		TanxAdViewHolder tanxAdHolder = (TanxAdViewHolder) holder;
		tanxAdHolder.tanxTitle.setText(bean.getAdtitle());
		loadAvatar(tanxAdHolder.tanxIcon, bean.getAdicon());
		tanxAdHolder.tanxDescription.setText(bean.getAddescription());
		if (bean.getAdimgs() != null) {
			tanxAdHolder.tanxImage.setVisibility(View.GONE);
			tanxAdHolder.tanxGridView.setVisibility(View.VISIBLE);
			tanxAdHolder.tanxGridView.setNumColumns(3);
			tanxAdHolder.tanxGridView
					.setHorizontalSpacing(BitmapUtils.dpToPx(context, 10));
			AdPhotoAdapter adAdapter = new AdPhotoAdapter(context,
					bean.getAdimgs(), bean.getAdprices());
			// Each image tap reports this row position together with the image index.
			adAdapter.setOnItemClickListener(new AdImageSelectListener(this,
					index));
			tanxAdHolder.tanxGridView.setAdapter(adAdapter);
		} else {
			tanxAdHolder.tanxImage.setVisibility(View.VISIBLE);
			tanxAdHolder.tanxGridView.setVisibility(View.GONE);
			ImageLoader.loadImage(context, tanxAdHolder.tanxImage,
					bean.getAdimg(), true);
			// The single image reports this row position with -1 as the index.
			tanxAdHolder.tanxImage
					.setOnClickListener(new AdImageClickListener2(this, index));
		}
		// Called on every bind, so a Tanx row scrolled out and back is reported again.
		adTracker.onPageSelected(index); // 广告被展示
	}

	private class TanxAdViewHolder extends PostViewHolder {
		ImageView tanxIcon;
		TextView tanxTitle;
		TextView tanxTitle2;
		TextView tanxDescription;
		ImageView tanxImage;
		CustomGridView tanxGridView;

		public TanxAdViewHolder(View convertView) {
			super(convertView);
			tanxIcon = (ImageView) convertView.findViewById(R.id.tanx_ad_icon);
			tanxTitle = (TextView) convertView
					.findViewById(R.id.tanx_ad_title);
			tanxTitle2 = (TextView) convertView
					.findViewById(R.id.tanx_ad_title2);
			tanxDescription = (TextView) convertView
					.findViewById(R.id.tanx_ad_description);
			tanxImage = (ImageView) convertView.findViewById(R.id.tanx_ad_image);
			tanxGridView = (CustomGridView) convertView
					.findViewById(R.id.tanx_ad_gridview);
		}
	}

	/**
	 * 设置搜索关键字
	 * 
	 * @param keyword
	 */
	public void setKeyword(String keyword) {
		// Only read when displayMode is "2"; a new keyword takes effect on the next bind, as
		// nothing here refreshes the list.
		this.keyword = keyword;
	}

	/**
	 * Stage "2" appends 预产圈 and stage "3" appends 宝宝圈 to the DateUtil.formatYearMonth text, and
	 * the result drops its first two characters. stagetips must be non-null.
	 */
	public String buildSameAgeTitle(String stagetips, String date) {
		String titleName = "";
		if (stagetips.equals("2")) {
			titleName = DateUtil.formatYearMonth(date) + "预产圈";
		} else if (stagetips.equals("3")) {
			titleName = DateUtil.formatYearMonth(date) + "宝宝圈";
		}
		return titleName.substring(2, titleName.length());
	}
}
