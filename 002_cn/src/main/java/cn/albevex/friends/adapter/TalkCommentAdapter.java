/*
 * Builds rows for a topic's comment list from the talk_comment_item layout and caches each row's
 * child views in a CommentViewHolder tag, so recycled rows skip the lookups. bindView fills a row
 * with the commenter's name, a reply marker and target name when the comment answers someone, the
 * content, a day label for the time, and the avatar. The activity is kept for
 * UserAvatarClickListener, which opens the commenter's profile.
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
import cn.albevex.friends.bean.TalkComment;
import cn.albevex.http.ImageLoader;
import cn.albevex.util.DateUtil;
import cn.albevex.util.PreferenceUtils;
import cn.albevex.util.StringUtils;
import cn.albevex.util.UserManager;
import cn.albevex.view.widget.ScaleImageView;

import com.rockerhieu.emojicon.EmojiconTextView;

import java.util.List;

/**
 * 话题评论adapter
 */
public class TalkCommentAdapter extends BaseAdapter {

    private List<TalkComment> comments;
    /**
     * These fields are package-visible so that UserAvatarClickListener can read the context and
     * the activity.
     */
    Context context;
    Activity activity;

    public TalkCommentAdapter(Context context,
                              List<TalkComment> items,Activity activity) {
        super();
        this.context = context;
        this.comments = items;
        this.activity=activity;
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
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        CommentViewHolder commentViewHolder;
        if(convertView==null){
            commentViewHolder = new CommentViewHolder();
            // Inflating without a parent means the layout root's own layout parameters are not
            // applied.
            convertView = LayoutInflater.from(context).inflate(R.layout.talk_comment_item,null);
            commentViewHolder.avatarView = (ScaleImageView) convertView.findViewById(R.id.avatar_iv);
            commentViewHolder.nameView=(TextView)convertView.findViewById(R.id.name_tv);
            commentViewHolder.contentView = (EmojiconTextView) convertView.findViewById(R.id.comment_tv);
            commentViewHolder.timeView=(TextView)convertView.findViewById(R.id.talk_time_tv);
            commentViewHolder.lineView=(ImageView)convertView.findViewById(R.id.iv_line);
            commentViewHolder.replyView=(TextView)convertView.findViewById(R.id.reply_tv);
            commentViewHolder.objectView=(TextView)convertView.findViewById(R.id.object_tv);
            // The else branch reads this tag back, so every recycled row must first have been
            // built here.
            convertView.setTag(commentViewHolder);
        }else{
            commentViewHolder = (CommentViewHolder) convertView.getTag();
        }
        bindView(position,commentViewHolder);
        return convertView;
    }

    private void bindView(int position,CommentViewHolder holder) {
        TalkComment comment = comments.get(position);

        // An empty target name marks a plain comment. Otherwise the reply and target views appear;
        // for example, a reply to user B shows the commenter's name, the reply text and B. Both
        // branches set visibility because a recycled row keeps its earlier state.
        if(StringUtils.isEmpty(comment.getTo_uname())){
            holder.nameView.setText(comment.getUname());
            holder.replyView.setVisibility(View.GONE);
            holder.objectView.setVisibility(View.GONE);
        }else{
            holder.nameView.setText(comment.getUname());
            holder.replyView.setVisibility(View.VISIBLE);
            holder.objectView.setVisibility(View.VISIBLE);
            holder.objectView.setText(comment.getTo_uname());
        }

       // The divider is hidden only on the last row. INVISIBLE keeps its space, so that row's
       // height matches the others.
       if(position==comments.size()-1){
           holder.lineView.setVisibility(View.INVISIBLE);
       }else{
           holder.lineView.setVisibility(View.VISIBLE);
       }
        holder.contentView.setText(comment.getContent());
        holder.timeView.setText(DateUtil.dayLabel(comment.getAdd_time()));
        // the current user's own comments show the locally stored avatar
        if(UserManager.getInstance(context).getUid().equals(comment.getUid())&& !StringUtils.isEmpty(PreferenceUtils.getString(context,"pic"))){
            ImageLoader.loadImage(context,holder.avatarView, PreferenceUtils.getString(context,"pic"));
        }else{

            // This path covers other users, and the current user when no picture is stored.
            ImageLoader.loadImage(context,holder.avatarView, comment.getAvatar());
        }
        // A new listener is set on every bind, so a recycled avatar opens the profile of the
        // comment now shown.
        holder.avatarView.setOnClickListener(new UserAvatarClickListener(this, comment));
    }

    /**
     * Holds a row's child views, which are found once when the row is inflated.
     */
    class CommentViewHolder{
        ScaleImageView avatarView;
        TextView nameView;
        EmojiconTextView contentView;
        TextView timeView;
        ImageView lineView;
        TextView replyView;
        TextView objectView;
    }
}
