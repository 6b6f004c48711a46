/*
 * Supplies square avatar cells for the likers of a topic. Each cell's image is sized once, on
 * inflation, to the given size minus a padding read from a dimension resource. Each bind then
 * loads the liker's avatar, using the stored picture for the current user when one exists.
 */
package cn.albevex.friends.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.albevex.activity.R;
import cn.albevex.friends.bean.TalkLike;
import cn.albevex.http.ImageLoader;
import cn.albevex.util.PreferenceUtils;
import cn.albevex.util.StringUtils;
import cn.albevex.util.UserManager;
import cn.albevex.view.widget.ScaleImageView;

import java.util.List;

/**
 * 喜欢头像
 */
public class TalkLikeAvatarAdapter extends BaseAdapter {

	private List<TalkLike> likes;
	private Context context;
	private int size;
	/**
	 * The constructor always replaces this starting value of 10 with the dimension resource.
	 */
	private int padding=10;
	private int extra;

	public TalkLikeAvatarAdapter(Context context, List<TalkLike> likes,int size,int extra) {
		super();
		this.context = context;
		this.likes = likes;
		this.size=size;
        padding = (int) context.getResources().getDimension(R.dimen.menu_header_padding_top);
		this.extra=extra;
	}

	@Override
	public int getCount() {
		return likes.size();
	}

	@Override
	public Object getItem(int position) {
		return likes.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LikeAvatarViewHolder holder;
		if (convertView == null) {
			holder = new LikeAvatarViewHolder();
			// Inflating against the parent without attaching it yields the layout's own params,
			// which are then resized.
			convertView = LayoutInflater.from(context).inflate(R.layout.talk_like_item, parent, false);

			holder.avatarView = (ScaleImageView) convertView.findViewById(R.id.iv_head);
			ViewGroup.LayoutParams params = holder.avatarView.getLayoutParams();
			// Example: a size of 120 px and a padding of 20 px give a 100 by 100 image. Sizing
			// only at inflation is enough, because every recycled cell from this adapter has the
			// same size.
			params.height = size - padding;
			params.width = size - padding;
			holder.avatarView.setLayoutParams(params);
			convertView.setTag(holder);
		} else {
			holder = (LikeAvatarViewHolder) convertView.getTag();
		}
		bindView(position, holder);

		return convertView;
	}

	private void bindView(int position, LikeAvatarViewHolder holder) {
		TalkLike like=likes.get(position);
		// the current user's own avatar comes from the locally stored picture
		if(UserManager.getInstance(context).getUid().equals(like.getUid())&& !StringUtils.isEmpty(PreferenceUtils.getString(context,"pic"))){
			ImageLoader.loadImage(context,holder.avatarView, PreferenceUtils.getString(context,"pic"));
		}else{

			ImageLoader.loadImage(context,holder.avatarView, like.getAvatar());
		}
	}

	/**
	 * Caches the avatar view, so a rebind skips the findViewById lookup.
	 */
	class LikeAvatarViewHolder {
		ScaleImageView avatarView;
	}

}
