/*
 * Renders one entry of a comments-and-mentions list from a FrientsCommentItem. Each entry shows
 * the avatar, name and date. It shows either a like icon or the comment text, and either an image
 * or talk text. bindItemAt casts the item and fills the views, but skips everything after the
 * parent bind when the item is null.
 */
package cn.albevex.listitem;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.albevex.activity.R;
import cn.albevex.base.CustomLinearLayout;
import cn.albevex.friends.bean.FrientsCommentItem;
import cn.albevex.http.ImageLoader;
import cn.albevex.util.DateUtil;
import cn.albevex.util.StringUtil;
import cn.albevex.view.widget.ScaleImageView;

import com.rockerhieu.emojicon.EmojiconTextView;

/**
 * 评论和提到我
 * 
 */
public class FriendsCommentItemView extends CustomLinearLayout {
	TextView nameView;
	TextView dataView;
	TextView timeView;
	ScaleImageView avatarView;
	ImageView imageView, loveIcon;
	EmojiconTextView talkView, contentView;

	public FriendsCommentItemView(Context context) {
		super(context);
		initViews();
	}

	private void initViews() {
		inflate(context, R.layout.friends_comment_item, this);
		nameView = (TextView) findViewById(R.id.user_name);
		dataView = (TextView) findViewById(R.id.tv_data);
		timeView = (TextView) findViewById(R.id.tv_time);
		avatarView = (ScaleImageView) findViewById(R.id.user_head);
		imageView = (ImageView) findViewById(R.id.iv_img);
		loveIcon = (ImageView) findViewById(R.id.comment_love);
		talkView = (EmojiconTextView) findViewById(R.id.tv_img);
		contentView = (EmojiconTextView) findViewById(R.id.comment_content);

	}

	@Override
	public void bindItemAt(Object item, int position) {
		// The parent bind runs even for a null item, before the null check returns.
		super.bindItem(item);
		FrientsCommentItem bean;
		if (item == null) {
			// A null item leaves the views showing whatever the previous bind set.
			return;
		} else {
			bean = (FrientsCommentItem) item;
		}
		setContent(bean);
	}

	private void setContent(FrientsCommentItem item) {
		ImageLoader.loadImage(context, avatarView, item.getAvatar(), 12.5f);
		nameView.setText(item.getUname());
		contentView.setText(item.getContent());

		dataView.setText(DateUtil.formatTodayYesterday(item.getAdd_time()));
		// Any comment_id other than "0", including null, shows the comment text and hides the
		// heart.
		if ("0".equals(item.getComment_id())) {// ｌｉｋｅ
			loveIcon.setVisibility(View.VISIBLE);
			contentView.setVisibility(View.GONE);
		} else {
			contentView.setVisibility(View.VISIBLE);
			loveIcon.setVisibility(View.GONE);

		}
		// The image appears only when talk is empty and an image exists. If both are empty, the
		// talk view is shown, blank. If both are present, the talk text wins.
		if (StringUtil.isEmpty(item.getTalk()) && !StringUtil.isEmpty(item.getImage())) {
			imageView.setVisibility(View.VISIBLE);
			talkView.setVisibility(View.GONE);
			ImageLoader.loadImage(context, imageView, item.getImage(), 5f);
		} else {
			imageView.setVisibility(View.GONE);
			talkView.setVisibility(View.VISIBLE);
			talkView.setText(item.getTalk());

		}

	}
}
