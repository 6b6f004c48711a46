/*
 * Renders one row of the home attention list inside a multi-type RecyclerView adapter. The adapter
 * picks this delegate for items whose attention_type is 2502 and inflates circle_main_item.
 * convert looks up every child view from the holder, stores them in fields, and then calls
 * bindData to fill them. The layout holds three alternative content blocks (no picture, one
 * picture, three pictures), and bindData shows one of them based on the attachment count. The view
 * fields belong to the delegate, not to a row, and are overwritten on each convert, so bindData
 * has to run straight after the lookups.
 */
package cn.albevex.home.itemView;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.albevex.R;
import cn.albevex.bean.HomeAttentionListBean;
import cn.albevex.http.ImageLoader;
import cn.albevex.http.view.AvatarTransform;
import cn.albevex.util.CommonUtil;
import cn.albevex.util.MMApplication;
import cn.albevex.util.StringUtil;
import cn.albevex.view.recycleview.base.ItemViewDelegate;
import cn.albevex.view.recycleview.base.RecyclerViewHolder;

import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

public class HomeAttentionItem implements ItemViewDelegate<HomeAttentionListBean> {
	/**
	 * Used for image loading and for the screen-width lookup that sizes the three thumbnails.
	 */
	private Context context;

	public HomeAttentionItem(Context context) {
		this.context = context;
	}
	@Override
	public int getItemViewLayoutId() {
		return R.layout.circle_main_item;
	}

	@Override
	public boolean isForViewType(HomeAttentionListBean item, int position) {
		// Only attention_type 2502 matches, so any other type needs another delegate registered
		// with the same adapter.
		return item.attention_type == 2502;
	}

	@Override
	public void convert(RecyclerViewHolder holder, HomeAttentionListBean t, int position) {
		// The views are looked up again on every bind because holders are recycled and one set of
		// fields serves every row this delegate draws.
		llNoPicture = (AutoRelativeLayout) holder.getView(R.id.ll_no_picture);
		tvContent1 = (TextView) holder.getView(R.id.tvContent1);
		llOnePicture= (AutoRelativeLayout) holder.getView(R.id.ll_one_picture);
		tvContent2= (TextView) holder.getView(R.id.tvContent2);
		ivPic= (ImageView) holder.getView(R.id.ivPic);
		llThreePicture= (AutoRelativeLayout) holder.getView(R.id.ll_three_picture);
		tvContent3= (TextView) holder.getView(R.id.tvContent3);
		ivPic1= (ImageView) holder.getView(R.id.iv_pic1);
		ivPic2= (ImageView) holder.getView(R.id.iv_pic2);
		ivPic3= (ImageView) holder.getView(R.id.iv_pic3);
		ivHead= (ImageView) holder.getView(R.id.ivHead);
		tvName= (TextView) holder.getView(R.id.tvName);
		tvReplys= (TextView) holder.getView(R.id.tvReplys);
		tvTime= (TextView) holder.getView(R.id.tvTime);
		rightLogoTv= (TextView) holder.getView(R.id.right_logo_TV);
		bottomLogoTv= (TextView) holder.getView(R.id.bottom_logo_TV);
		bottomLayout= (AutoLinearLayout) holder.getView(R.id.bottom_layout);
		bindData(t);

	}
	/**
	 * Written in convert and read in bindData; there is one set per delegate, so these always
	 * point at the holder bound last.
	 */
	private TextView tvContent1;
	private AutoRelativeLayout llOnePicture;
	private AutoLinearLayout bottomLayout;
	private TextView tvContent2;
	private TextView rightLogoTv;
	private TextView bottomLogoTv;
	private ImageView ivPic;
	private AutoRelativeLayout llThreePicture;
	private TextView tvContent3;
	private ImageView ivPic1;
	private ImageView ivPic2;
	private ImageView ivPic3;
	private ImageView ivHead;
	private TextView tvName;
	private TextView tvReplys;
	private TextView tvTime;

	private AutoRelativeLayout llNoPicture;

	private void bindData(HomeAttentionListBean t) {
			// A null item returns before anything is written, so a recycled holder keeps the
			// texts, images and visibility of the row it showed before.
			if (t == null){
				return;
			}
			// The reply count and the time are each written to two views, because whether
			// bottomLayout is shown depends on the branch chosen below.
			tvReplys.setText(" · 评论 " + t.replies);
			bottomLogoTv.setText(" · 评论 " + t.replies);
			tvTime.setText(t.show_time);
			rightLogoTv.setText(t.show_time);
			tvName.setText(t.author);
			// The same drawable serves as both placeholder and error image, and the avatar is
			// passed through AvatarTransform built with the application context.
			ImageLoader.loadWithTransformation(context, ivHead, t.avatar,
					R.drawable.mini_avatar_shadow,
					R.drawable.mini_avatar_shadow, false,
					new AvatarTransform(MMApplication.getAppContext()));
			// size falls back to 0 whenever StringUtil.isNotEmpty rejects the attachment list, so
			// size() is only called after that check passes.
			int size = StringUtil.isNotEmpty(t.attachment) ? t.attachment
					.size() : 0;
			// The text goes into the block that will be made visible. For example, 5 attachments
			// use tvContent3, 2 use tvContent2 and 0 use tvContent1; counts above 3 still show
			// only the first three images.
			if (size >= 3) {
				tvContent3.setText(t.content);
			} else if (size >= 1) {
				tvContent2.setText(t.content);
			} else {
				tvContent1.setText(t.content);
			}

			// Each thumbnail height is a quarter of the screen width; for example, a 1080 px
			// screen gives 270 px.
			final int margin = CommonUtil.getScreenWidth(context) / 4;
			if (StringUtil.isNotEmpty(t.attachment)) {
				if (size >= 3) {
					llNoPicture.setVisibility(View.GONE);
					llOnePicture.setVisibility(View.GONE);
					llThreePicture.setVisibility(View.VISIBLE);
					bottomLayout.setVisibility(View.VISIBLE);
					ivPic1.getLayoutParams().height = margin;
					ivPic2.getLayoutParams().height = margin;
					ivPic3.getLayoutParams().height = margin;
					// The branch needs size >= 3, so indices 0 to 2 exist.
					ImageLoader.loadSimple(context, ivPic1, t.attachment.get(0));
					ImageLoader.loadSimple(context, ivPic2, t.attachment.get(1));
					ImageLoader.loadSimple(context, ivPic3, t.attachment.get(2));
				} else if (size >= 1) {
					llNoPicture.setVisibility(View.GONE);
					llOnePicture.setVisibility(View.VISIBLE);
					llThreePicture.setVisibility(View.GONE);
					// The bottom bar is hidden only in the one-picture layout; the other two
					// layouts show it.
					bottomLayout.setVisibility(View.GONE);
					ImageLoader.loadSimple(context, ivPic, t.attachment.get(0));
				} else {
					// Reached only if isNotEmpty accepts the list while size is still 0; it falls
					// back to the text-only layout.
					llNoPicture.setVisibility(View.VISIBLE);
					llOnePicture.setVisibility(View.GONE);
					llThreePicture.setVisibility(View.GONE);
					bottomLayout.setVisibility(View.VISIBLE);
				}
			} else {
				llNoPicture.setVisibility(View.VISIBLE);
				llOnePicture.setVisibility(View.GONE);
				llThreePicture.setVisibility(View.GONE);
				bottomLayout.setVisibility(View.VISIBLE);
			}
	}
}
