/*
 * Renders each MessageFriendsBean as a row with an avatar, a badge icon, the name, the fans count,
 * optional age info and city, and a follow toggle. The list is kept by reference, so the caller's
 * changes show only after notifyDataSetChanged. Follow state drives the toggle. When is_attention
 * is "0" the row shows the add icon with a follow listener; any other value shows the other icon
 * with an unfollow listener. Those listeners' callbacks flip the bean's state and call
 * notifyDataSetChanged, which runs getView again.
 */
package cn.albevex.adapter;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.albevex.activity.R;
import cn.albevex.bean.MessageFriendsBean;
import cn.albevex.http.ImageLoader;
import cn.albevex.util.StringUtil;

import java.util.List;

public class MasterListAdapter extends BaseAdapter {

    private List<MessageFriendsBean> messages;
    /**
     * Package-private so the follow listeners in this package can use it as the context for
     * FollowTask, preferences and navigation.
     */
    Activity activity;
    private Resources resources;

    public MasterListAdapter(Activity context,
                             List<MessageFriendsBean> messages) {
        this.activity = context;
        this.messages = messages;
        resources = context.getResources();
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public Object getItem(int arg0) {
        return null;
    }

    @Override
    public long getItemId(int arg0) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup arg2) {
        if (convertView == null) {
            // Recycled rows are reused as they are, so every field set below must be reset for
            // each position.
            convertView = LayoutInflater.from(activity).inflate(R.layout.master_list_item, null);
        }
        ImageView ivUserHead = ViewCache.findCachedView(convertView, R.id.user_head);
        ImageView ivMasterSign = ViewCache.findCachedView(convertView, R.id.master_sign);
        TextView username = ViewCache.findCachedView(convertView, R.id.user_name);
        TextView dynamicCount = ViewCache.findCachedView(convertView, R.id.dynamic_num);
        TextView fansCount = ViewCache.findCachedView(convertView, R.id.fans_num);
        TextView ivAttention = ViewCache.findCachedView(convertView, R.id.tv_attention);

        TextView tv_bb_age = ViewCache.findCachedView(convertView, R.id.tv_bb_age);
        TextView tv_city_master = ViewCache.findCachedView(convertView, R.id.tv_city_master);

        MessageFriendsBean messageFriends = messages.get(position);
        ImageLoader.loadImage(activity, ivUserHead, messageFriends.getAvatar());
        ImageLoader.loadImageDefault(activity, ivMasterSign, messageFriends.getStar_icon());
        username.setText(messageFriends.getUsername());
        fansCount.setText(messageFriends.getFans_count());

        // Visibility is set in both branches so a recycled row never keeps the previous user's age
        // text or hidden state.
        if (StringUtil.isEmpty(messageFriends.getAuthorbbinfo())) {
            tv_bb_age.setVisibility(View.GONE);
        } else {
            tv_bb_age.setVisibility(View.VISIBLE);
            tv_bb_age.setText(messageFriends.getAuthorbbinfo());
        }

        if (StringUtil.isEmpty(messageFriends.getCity())) {
            tv_city_master.setVisibility(View.GONE);
        } else {
            tv_city_master.setVisibility(View.VISIBLE);
            tv_city_master.setText(messageFriends.getCity());
        }
        // Any value other than "0", including null, counts as followed. A new listener is attached
        // on every bind, replacing the one left from the row's earlier item.
        if ("0".equals(messageFriends.getIs_attention())) {
            Drawable drawable = activity.getResources().getDrawable(
                    R.drawable.addbg);
            ivAttention.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            ivAttention.setOnClickListener(new FriendFollowClickListener(this, messageFriends));
        } else {
            Drawable drawable = activity.getResources().getDrawable(
                    R.drawable.noaddbg);
            ivAttention.setCompoundDrawablesWithIntrinsicBounds(drawable, null,
                    null, null);
            ivAttention.setOnClickListener(new FriendUnfollowClickListener(this, messageFriends));
        }
        return convertView;
    }

}
