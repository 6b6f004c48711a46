/*
 * Backs a list of comments with one FriendsCommentItemView per row, reusing recycled views and
 * rebinding each one to the comment at its position.
 */
package cn.albevex.friends.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.albevex.friends.bean.FrientsCommentItem;
import cn.albevex.listitem.FriendsCommentItemView;

import java.util.List;

/**
 * 朋友圈评论
 */
public class FriendCommentAdapter extends BaseAdapter {

    /**
     * The caller's list is stored as given, so its later changes appear after
     * notifyDataSetChanged.
     */
    private List<FrientsCommentItem> comments;
    private Context context;

    public FriendCommentAdapter(Context context, Activity activity,
                                List<FrientsCommentItem> items) {
        super();
        this.context = context;
        this.comments = items;
    }

    @Override
    public int getCount() {
        return comments.size();
    }

    @Override
    public Object getItem(int position) {
        return comments.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so they are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FriendsCommentItemView itemView;
        if (convertView == null) {
            itemView = new FriendsCommentItemView(context);
        } else {
            // Recycled views are expected to come from this adapter, which makes the cast hold.
            itemView = (FriendsCommentItemView) convertView;
        }
        itemView.bindItemAt(comments.get(position), position);
        return itemView;
    }
}
