/*
 * Adapter that shows sign-up members as avatar and name cells, sizing each avatar square from the
 * avatarSize given at construction less a padding read from resources, and loading the image
 * through ImageLoader.
 */
package cn.albevex.activityparts.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.albevex.activity.R;
import cn.albevex.activityparts.bean.SignUpMembers;
import cn.albevex.http.ImageLoader;

import java.util.List;

public class SignUpMemberAdapter extends BaseAdapter {

	private List<SignUpMembers> members;
	private Context context;
	private int avatarSize;
	/**
	 * The default of 10 is always replaced in the constructor by the menu_header_padding_top
	 * dimension, cast to int so the fraction is dropped, e.g. 12.5 becomes 12.
	 */
	int padding = 10;

	class MemberViewHolder {
		ImageView avatarView;
		TextView nameView;

	}

	public SignUpMemberAdapter(Context context, List<SignUpMembers> members, int avatarSize) {
		this.context = context;
		this.members = members;
		this.avatarSize = avatarSize;
		padding = (int) this.context.getResources().getDimension(R.dimen.menu_header_padding_top);
	}

	@Override
	public int getCount() {
		return members.size();
	}

	@Override
	public Object getItem(int position) {
		return members.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MemberViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new MemberViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.part_sigup_user_pic_item, null);
			viewHolder.avatarView = (ImageView) convertView.findViewById(R.id.avatar_img);
			viewHolder.nameView = (TextView) convertView.findViewById(R.id.user_name_tv);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (MemberViewHolder) convertView.getTag();
		}
		bindView(position, viewHolder);
		return convertView;
	}

	private void bindView(int position, MemberViewHolder viewholder) {
		viewholder.nameView.setText(members.get(position).getUname());
		// Both sides become avatarSize minus padding, e.g. 120 and 20 give a 100 by 100 avatar;
		// the params are reapplied on every bind, so recycled rows get the same size.
		ViewGroup.LayoutParams lp = viewholder.avatarView.getLayoutParams();
		lp.height = avatarSize - padding;
		lp.width = avatarSize - padding;
		viewholder.avatarView.setLayoutParams(lp);
		ImageLoader.loadImage(context, viewholder.avatarView, members.get(position).getAvatar());
	}

}
