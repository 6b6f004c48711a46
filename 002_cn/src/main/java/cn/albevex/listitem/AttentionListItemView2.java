/*
 * Renders one row of a follow list from an AttentionListBean and drives follow and unfollow for
 * that row. fillItem sets the name, intro and place, then installs a follow or a cancel click
 * listener depending on status. Those listeners call followUser or unfollowUser, which start a
 * FollowTask. The task's callback calls markFollowed or markUnfollowed, which set status and
 * rebind the same row at the same position. The constructor context must be a BaseActivity,
 * because it is kept for starting the login screen.
 */
package cn.albevex.listitem;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.albevex.activity.BaseActivity;
import cn.albevex.activity.R;
import cn.albevex.base.CustomLinearLayout;
import cn.albevex.bean.AttentionListBean;
import cn.albevex.http.ImageLoader;
import cn.albevex.task.FollowTask;
import cn.albevex.view.widget.ScaleImageView;

public class AttentionListItemView2 extends CustomLinearLayout {
	ScaleImageView avatarView;
	TextView nameView;
	TextView text1View;
	TextView text2View;
	TextView attentionButton;

	Context context;

	BaseActivity activity;

	public AttentionListItemView2(Context context) {
		super(context);
		this.context = context;
		// This cast throws ClassCastException if the row is built with a context that is not a
		// BaseActivity.
		this.activity = (BaseActivity) context;
		initViews();
	}

	public void initViews() {
		inflate(context, R.layout.attention_list_item, this);
		avatarView = (ScaleImageView) this.findViewById(R.id.user_head);
		nameView = (TextView) this.findViewById(R.id.user_name);
		text1View = (TextView) this.findViewById(R.id.user_text1);
		text2View = (TextView) this.findViewById(R.id.user_text2);
		attentionButton = (TextView) this.findViewById(R.id.tv_attention);

	}

	@Override
	public void bindItemAt(Object item, int position) {
		super.bindItem(item);
		fillItem((AttentionListBean) item, position);
	}

	private void fillItem(final AttentionListBean item, final int position) {

		// 设置后台返回的值
		if (item != null) {
			// 设置名称
			if (item.my_name == null) {
				nameView.setText(item.friend_name);
			} else {
				nameView.setText(item.my_name);
			}

			// 设置简介
			if (TextUtils.isEmpty(item.bb_status)) {
				text1View.setVisibility(View.GONE);
			} else {
				text1View.setVisibility(View.VISIBLE);
				text1View.setText(item.bb_status);
			}
			text2View.setText(item.residecity);
			// Only this setText takes effect. An empty residecity falls back to resideprovince,
			// while a null residecity is passed through unchanged.
			text2View.setText("".equals(item.residecity) ? item.resideprovince : item.residecity);

			// 是否已经关注
			// 状态[0:关注1:取消关注]
			if ("0".equals(item.status)) {
				attentionButton.setText("");
				attentionButton.setTextSize(14);
				attentionButton.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.addbg), null, null, null);
				// Each bind installs a fresh listener holding this bean and position, so a reused
				// row never acts on its previous bean.
				attentionButton.setOnClickListener(new AttentionFollowClickListener(this, item, position));
			} else {
				attentionButton.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.huaddbg), null, null, null);
				attentionButton.setOnClickListener(new AttentionCancelClickListener(this, item, position));
			}
			ImageLoader.loadImage(context, avatarView, item.icon);

		}

	}

	/**
	 * The target id is uid, or friend_id when uid is null. The name follows the same
	 * my_name/friend_name rule as the displayed name. The result arrives in
	 * AttentionFollowTaskListener, which calls markFollowed.
	 */
	void followUser(AttentionListBean item, int position) {
		FollowTask followTask = new FollowTask(context);
		followTask.setListener(new AttentionFollowTaskListener(this, item, position));
		String fuid = item.uid;
		if (item.uid == null) {
			fuid = item.friend_id;
		}
		String fname = item.my_name;
		if (item.my_name == null) {
			fname = item.friend_name;
		}

		followTask.follow(fuid, fname);

	}

	/**
	 * Setting status to "1" and rebinding switches the button to the cancel icon and the
	 * AttentionCancelClickListener.
	 */
	public void markFollowed(AttentionListBean item, int position) {
		item.status = "1";
		bindItemAt(item, position);
	}

	/**
	 * The target id follows the same uid/friend_id rule as followUser, but no name is sent.
	 * AttentionCancelTaskListener handles completion.
	 */
	void unfollowUser(AttentionListBean item, int position) {
		FollowTask followTask = new FollowTask(context);
		followTask.setListener(new AttentionCancelTaskListener(this, item, position));

		String fuid = item.uid;
		if (item.uid == null) {
			fuid = item.friend_id;
		}
		followTask.unfollow(fuid);

	}

	public void markUnfollowed(AttentionListBean item, int position) {
		// Status "0" makes the rebind show the add icon and the follow listener again.
		item.status = "0";
		bindItemAt(item, position);
	}

}
