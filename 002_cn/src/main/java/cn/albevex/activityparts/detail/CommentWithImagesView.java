/*
 * Comment row on the activity page with avatar, name, time, text, a reply-count label and an image
 * grid. Tapping the reply label opens CommentActivity for this comment. Tapping the avatar opens
 * the author's user info screen through ActivityNavigator.checkExpertThenStart and
 * CommentUserInfoLaunchCallback. Both actions use the comment field unguarded, so bindItem must
 * have run first.
 */
package cn.albevex.activityparts.detail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import cn.albevex.activity.R;
import cn.albevex.activity.UserInfoActivity;
import cn.albevex.activityparts.activity.CommentActivity;
import cn.albevex.module.activityparts.bean.CommentBean;
import cn.albevex.activityparts.view.ExpandableGridLayout;
import cn.albevex.base.CustomLinearLayout;
import cn.albevex.http.ImageLoader;
import cn.albevex.util.ActivityNavigator;
import cn.albevex.view.widget.ScaleImageView;

public class CommentWithImagesView extends CustomLinearLayout
{
    ScaleImageView avatarView;
    String cityId;
    TextView contentView;
    CommentBean comment;
    ExpandableGridLayout imagesLayout;
    TextView nameView;
    TextView replyView;
    TextView timeView;

    public CommentWithImagesView(Context context)
    {
        super(context);
        initViews();
    }

    public void setCityID(String id)
    {
        cityId = id;
    }

    private void initViews()
    {
        // This uses the same item layout as CommentItemView, but also looks up the expandable
        // image grid.
        inflate(context, R.layout.activity_comment_item, this);
        avatarView = (ScaleImageView)findViewById(R.id.avatar_iv);
        nameView = (TextView)findViewById(R.id.tv_name);
        timeView = (TextView)findViewById(R.id.tv_time);
        contentView = (TextView)findViewById(R.id.tv_content);
        replyView = (TextView)findViewById(R.id.tv_reply);
        imagesLayout = (ExpandableGridLayout)findViewById(R.id.expandableGridLayout);
        replyView.setOnClickListener(new CommentReplyClickListener(this));
        avatarView.setOnClickListener(new CommentAvatarClickListener(this));
    }

    @Override
    public void bindItem(Object obj)
    {
        super.bindItem(obj);
        comment = (CommentBean)obj;
        ImageLoader.loadImage(context, avatarView, comment.getUser_pic());
        timeView.setText(comment.getAdd_time());
        nameView.setText(comment.getUser_name());
        contentView.setText(comment.getContent());
        // The reply label shows the reply count as text, not a fixed caption.
        replyView.setText(comment.getReply_num());
        imagesLayout.bind(comment, true);
    }

    public void replyComment()
    {
        // The reply action goes to CommentActivity, which lists the replies, not straight to the
        // post screen. The extras use the post screen's keys, with comment_id taken from getId.
        Intent intent = new Intent(context, CommentActivity.class);
        intent.putExtra("aid", comment.getActivity_id());
        intent.putExtra("cityID", cityId);
        intent.putExtra("comment_id", comment.getId());
        intent.putExtra("reply_user_id", comment.getUser_id());
        intent.putExtra("reply_user_name", comment.getUser_name());
        ActivityNavigator.getInstance().startActivityWithIntentForResult((Activity)context, intent);
    }

    public void openUser()
    {
        Intent intent = new Intent(context, UserInfoActivity.class);
        intent.putExtra("onesuid", comment.getUser_id());
        intent.putExtra("onesname", comment.getUser_name());
        // The callback holds the intent and starts it only after onChecked is called.
        ActivityNavigator.getInstance().checkExpertThenStart((Activity)context, intent, null, new CommentUserInfoLaunchCallback(this, intent));
    }
}
