/*
 * Shows a list of MessageFriendsBean as rows with an avatar, star icon, name, counts, bio, city
 * and a follow toggle. Child views are looked up through ViewFinder, which caches them in the
 * row's tag. Tapping the toggle goes through AttentionHelper. Its onRefresh callback flips the
 * bean's is_attention value and calls notifyDataSetChanged, so the row is redrawn with the other
 * icon and listener.
 */
package app.adapter;
import cn.albevex.activity.R;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.social.AttentionHelper;
import cn.albevex.bean.MessageFriendsBean;
import cn.albevex.http.ImageLoader;
import cn.albevex.member.activity.ModifyUserName;
import cn.albevex.util.ActivityStack;
import cn.albevex.util.StringUtil;
import cn.albevex.util.preference.UserInfoUtil;
import cn.albevex.view.CircleImageView;

import java.util.List;

/**
 * 我的好友适配器
 */
public class FriendsAdapter extends BaseAdapter {

	private List<MessageFriendsBean> friends;
	private Activity activity;

	public FriendsAdapter(Activity activity, List<MessageFriendsBean> friends) {
		super();
		this.activity = activity;
		this.friends = friends;
		activity.getResources();

	}

	@Override
	public int getCount() {
		return friends.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Rows are inflated without a parent and reused as they come, since all rows share one
			// layout.
			convertView = LayoutInflater.from(activity).inflate(R.layout.item_attention_fans, null);
		}

		// Lookups are cached per row view, so a recycled row does not search its view tree again.
		CircleImageView head = ViewFinder.findCachedView(convertView, R.id.head);
		ImageView iconStar = ViewFinder.findCachedView(convertView, R.id.icon_star);
		TextView nickname = ViewFinder.findCachedView(convertView, R.id.nickname);
		TextView statuses_count = ViewFinder.findCachedView(convertView, R.id.statuses_count);
		TextView fans_count = ViewFinder.findCachedView(convertView, R.id.fans_count);
		TextView attention = ViewFinder.findCachedView(convertView, R.id.attention);
		TextView bio = ViewFinder.findCachedView(convertView, R.id.bio);
		TextView resource = ViewFinder.findCachedView(convertView, R.id.resource);
		final MessageFriendsBean friend = friends.get(position);

		ImageLoader.loadCircle(activity, head, friend.getAvatar());
		ImageLoader.loadNoPlaceholder(activity, iconStar, friend.getStar_icon());
		nickname.setText(friend.getUsername());
		fans_count.setText(friend.getFans_count());

		// Bio and city collapse when their text is blank and are made visible again when a reused
		// row has text, so no old text lingers.
		if (StringUtil.isBlank(friend.getAuthorbbinfo())) {
			bio.setVisibility(View.GONE);
		} else {
			bio.setVisibility(View.VISIBLE);
			bio.setText(friend.getAuthorbbinfo());
		}
		if(StringUtil.isBlank(friend.getCity())){
			resource.setVisibility(View.GONE);
		} else {
			resource.setVisibility(View.VISIBLE);
			resource.setText(friend.getCity());
		}


		statuses_count.setText(friend.getStatuses_count());

		// An is_attention value of "0" means not followed: the row shows the add icon and a click
		// follows. Any other value shows the cancel icon and a click unfollows.
		if ("0".equals(friend.getIs_attention())) {
			attention.setCompoundDrawablesWithIntrinsicBounds(
					activity.getResources().getDrawable(R.drawable.ic_five_celve_add), null, null, null);
			attention.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// When the user info's IsRand() is "1", the follow is not sent. The
					// name-change screen opens instead, with show_type "1" and request code 600.
					if("1".equals(UserInfoUtil.getUserInfo(activity).IsRand())){
						Intent intent = new Intent(activity,ModifyUserName.class);
						intent.putExtra("show_type", "1");
						ActivityStack.getInstance().startActivityForResultWithCode(activity, intent, 600);
					}else {
						AttentionHelper helper = new AttentionHelper(activity);
						helper.setCallback(new AttentionHelper.AttentionCallback() {

							@Override
							public void onRefresh() {
								super.onRefresh();
								// The bean is changed in place only when the helper calls
								// onRefresh, and then the list redraws.
								friend.setIs_attention("1");
								notifyDataSetChanged();
							}

						});
						helper.attentionUser(friend.getUid(), friend.getUsername());
					}
				}
			});
		} else {
			attention.setCompoundDrawablesWithIntrinsicBounds(
					activity.getResources().getDrawable(R.drawable.ic_five_cancel_attention), null, null, null);
			attention.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					AttentionHelper helper = new AttentionHelper(activity);
					helper.setCallback(new AttentionHelper.AttentionCallback() {

						@Override
						public void onRefresh() {
							super.onRefresh();
							friend.setIs_attention("0");
							notifyDataSetChanged();
						}

					});
					// Unfollowing mirrors following but has no name check, and it sets
					// is_attention back to "0" in its callback.
					helper.cancelAttention(friend.getUid());
				}
			});
		}
		return convertView;
	}
}
