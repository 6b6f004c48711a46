/*
 * Builds the rows of a topic's likes list, each showing the liker's name, the avatar and a follow
 * toggle. The toggle is hidden on the current user's row, and its icon and click handler depend on
 * whether the liker is already followed. Child views are looked up through ViewCache on the
 * possibly recycled row.
 */
package cn.albevex.friends.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.albevex.activity.R;
import cn.albevex.adapter.ViewCache;
import cn.albevex.friends.bean.TalkLike;
import cn.albevex.http.ImageLoader;
import cn.albevex.util.PreferenceUtils;
import cn.albevex.util.StringUtils;
import cn.albevex.util.UserManager;

import java.util.List;

/**
 * 喜欢
 */
public class TalkLikeAdapter extends BaseAdapter {

	private List<TalkLike> likes;
	Context context;
	private String myUid;
	Activity activity;

	public TalkLikeAdapter(Context context, List<TalkLike> likes) {
		super();
		this.context = context;
		this.likes = likes;
		// The uid is read once here, so the toggle check compares against the user active when the
		// adapter was made, while the avatar check reads it again for each row.
		myUid = UserManager.getInstance(context).getUid();
		// The context must be an Activity, or this cast throws.
		activity = (Activity) context;
	}

	@Override
	public int getCount() {
		return likes.size();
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
			convertView = LayoutInflater.from(context).inflate(R.layout.talklike_list_item, null);
		}

		TalkLike talkLike = likes.get(position);
		ImageView iv_avatar = ViewCache.findCachedView(convertView, R.id.user_head);
		TextView tv_name = ViewCache.findCachedView(convertView, R.id.user_name);
		TextView tv_attention = ViewCache.findCachedView(convertView, R.id.tv_attention);

		tv_name.setText(talkLike.getUname());
		// the current user's own avatar comes from the locally stored picture
		if(UserManager.getInstance(context).getUid().equals(talkLike.getUid())&& !StringUtils.isEmpty(PreferenceUtils.getString(context,"pic"))){
			ImageLoader.loadImage(context,iv_avatar, PreferenceUtils.getString(context,"pic"));
		}else{

			ImageLoader.loadImage(context,iv_avatar, talkLike.getAvatar());
		}
		// INVISIBLE rather than GONE keeps the row layout the same for every liker.
		if (talkLike.getUid().equals(myUid)) {
			tv_attention.setVisibility(View.INVISIBLE);
		} else {
			tv_attention.setVisibility(View.VISIBLE);
		}
		// A missing or "0" flag means the liker is not followed, which shows the add icon and
		// FollowClickListener. Any other value shows the other icon and UnfollowClickListener.
		// Both the icon and the listener are replaced on each bind because rows are recycled.
		if (talkLike.getIs_attention()==null ||"0".equals(talkLike.getIs_attention())) {
			tv_attention.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.addbg), null, null, null);
			tv_attention.setOnClickListener(new FollowClickListener(this, talkLike));
		} else {
			tv_attention.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.noaddbg), null, null, null);
			tv_attention.setOnClickListener(new UnfollowClickListener(this, talkLike));
		}
		iv_avatar.setOnClickListener(new ProfileClickListener(this, talkLike));
		return convertView;
	}

}
