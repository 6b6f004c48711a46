/*
 * List row for one AttentionListBean whose status button follows or unfollows the user directly
 * through AttentionHelper. bindItem picks the click action from status: "0" wires requestFollow
 * and any other value wires requestUnfollow. Both actions first send a user with no uid to Login
 * with request code 500. On success, the callback sets the new status, rebinds the same row
 * through bindWithPosition and posts the bean on the EventBus under a follow or unfollow tag.
 */
package cn.albevex.adapteritem;
import cn.albevex.activity.R;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.callback.SimpleCardView;
import app.social.AttentionHelper;
import cn.albevex.activity.BaseActivity;
import cn.albevex.bean.AttentionListBean;
import cn.albevex.http.ImageLoader;
import cn.albevex.member.activity.Login;
import cn.albevex.util.ActivityStack;
import cn.albevex.util.preference.UserInfoUtil;
import cn.albevex.view.CircleImageView;

import org.simple.eventbus.EventBus;

public class FollowItemView extends SimpleCardView {
	private Context context;
	private BaseActivity activity;
	CircleImageView avatarView;
	TextView nameView;
	TextView cityView;
	TextView statusView;

	public FollowItemView(Context context) {
		super(context);
		this.context = context;
		// The context must be a BaseActivity, or this cast throws when the row is created.
		this.activity = (BaseActivity) context;
		initViews();
	}

	private void bindItem(final AttentionListBean data,final int position) {
		if (data == null){
			return;
		}
		// The name order is the reverse of the other follow rows: my_name first, and friend_name
		// when my_name is null.
		String my_name = data.my_name;
		if (my_name == null){
			nameView.setText(data.friend_name);
		}else {
			nameView.setText(my_name);
		}
		cityView.setText(data.residecity);
		final String city = data.residecity;
		// Only an exactly empty city falls back to the province.
		cityView.setText("".equals(city) ? data.resideprovince : city);

		final UserInfoUtil userInfo = UserInfoUtil.getUserInfo(context);
		if("0".equals(data.status)){
			statusView.setText("");
			// Only the not-followed branch clears the text and sets this size; the followed branch
			// leaves both as they were.
			statusView.setTextSize(14);
			statusView.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.attention_bj),null,null,null);
			statusView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if ("".equals(userInfo.getUid())) {
						Intent i = new Intent(context, Login.class);
						i.putExtra("show_type", "3");
						ActivityStack.getInstance().startActivityForResultWithCode(activity, i, 500);
					} else {
						requestFollow(data,position);
					}
				}
			});
		}else {
			statusView.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.attention_me),null,null,null);
			statusView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if ("".equals(userInfo.getUid())) {
						Intent i = new Intent(context, Login.class);
						i.putExtra("show_type", "3");
						ActivityStack.getInstance().startActivityForResultWithCode(activity, i, 500);
					} else {
						requestUnfollow(data,position);
					}
				}
			});
		}
		ImageLoader.loadCircle(context, avatarView, data.icon);
	}

	@Override
	public void bindWithPosition(Object item, int position) {
		super.bind(item);
		final AttentionListBean data = (AttentionListBean) item;
		bindItem(data,position);
	}
	/**
	 * Changes the given bean in place, then redraws this row with the same position, which wires
	 * the unfollow action.
	 */
	public void markFollowed(AttentionListBean reporter,int position) {
		reporter.status = "1";
		this.bindWithPosition(reporter,position);
	}

	void requestFollow(final AttentionListBean reporter,final int position) {
		AttentionHelper helper = new AttentionHelper(context);
		helper.setCallback(new AttentionHelper.AttentionCallback() {
			@Override
			public void onRefresh() {
				super.onRefresh();
				markFollowed(reporter,position);
				EventBus.getDefault().post(reporter, "followers_synchronize");
			}
		});
		// The id falls back to friend_id when uid is null, and the name falls back to friend_name
		// when my_name is null.
		String id = reporter.uid == null ? reporter.friend_id:reporter.uid;
		String name = reporter.my_name == null ? reporter.friend_name:reporter.my_name;
		helper.attentionUser(id, name);
	}


	public void markUnfollowed(AttentionListBean reporter,int position) {
		reporter.status = "0";
		this.bindWithPosition(reporter,position);
	}

	void requestUnfollow(final AttentionListBean reporter,final int position) {
		AttentionHelper helper = new AttentionHelper(context);
		helper.setCallback(new AttentionHelper.AttentionCallback() {
			@Override
			public void onRefresh() {
				super.onRefresh();
				// Redraws the row as not followed, then posts the bean under a tag separate from
				// the follow case.
				markUnfollowed(reporter,position);
				if ("0".equals(reporter.status)){
					EventBus.getDefault().post(reporter, "followers_synchronize_cancel");
				}
			}
		});
		String id = reporter.uid == null ? reporter.friend_id:reporter.uid;
		// An unfollow sends only the id, with the same uid-then-friend_id fallback as a follow.
		helper.cancelAttention(id);
	}
	public void initViews() {
		// Uses the same layout as FollowerItemView.
		LinearLayout.inflate(context, R.layout.adapteritem_follow_view, this);
		avatarView = (CircleImageView) findViewById(R.id.iv_avatar);
		nameView = (TextView) findViewById(R.id.tv_nickname);
		cityView = (TextView) findViewById(R.id.tv_city);
		statusView = (TextView) findViewById(R.id.tv_status);

	}
}
