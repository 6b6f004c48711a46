/*
 * Header for a comment thread: it shows the parent comment's author, time, text and images, plus a
 * reply count set from outside. Tapping reply opens the post-comment screen aimed at this comment.
 * Tapping the avatar opens the author's user info screen once
 * ActivityNavigator.checkExpertThenStart calls back. Both actions are ignored until bindItem has
 * stored a comment.
 */
package cn.albevex.activityparts.detail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import cn.albevex.activity.R;
import cn.albevex.activity.UserInfoActivity;
import cn.albevex.activityparts.activity.PostCommentActivity;
import cn.albevex.module.activityparts.bean.CommentBean;
import cn.albevex.activityparts.view.ExpandableGridLayout;
import cn.albevex.base.CustomLinearLayout;
import cn.albevex.http.ImageLoader;
import cn.albevex.util.ActivityNavigator;
import cn.albevex.view.widget.ScaleImageView;

public class CommentHeaderView extends CustomLinearLayout
{
    ScaleImageView avatarView;
    String cityId;
    TextView contentView;
    CommentBean comment;
    ExpandableGridLayout imagesLayout;
    TextView nameView;
    TextView numberView;
    TextView replyView;
    TextView timeView;

    public CommentHeaderView(Context context)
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
        inflate(context, R.layout.active_comment_header, this);
        avatarView = (ScaleImageView)findViewById(R.id.avatar_iv);
        nameView = (TextView)findViewById(R.id.tv_name);
        timeView = (TextView)findViewById(R.id.tv_time);
        replyView = (TextView)findViewById(R.id.tv_reply);
        numberView = (TextView)findViewById(R.id.tv_number);
        imagesLayout = (ExpandableGridLayout)findViewById(R.id.expandableGridLayout);
        contentView = (TextView)findViewById(R.id.tv_content);
        // Listeners are attached once at construction and read the comment field at click time, so
        // they act on the most recently bound comment.
        replyView.setOnClickListener(new HeaderReplyClickListener(this));
        avatarView.setOnClickListener(new HeaderAvatarClickListener(this));
    }

    @Override
    public void bindItem(Object obj)
    {
        super.bindItem(obj);
        comment = (CommentBean)obj;
        ImageLoader.loadImage(context, avatarView, comment.getUser_pic());
        nameView.setText(comment.getUser_name());
        timeView.setText(comment.getAdd_time());
        contentView.setText(comment.getContent());
        replyView.setText("\u56DE\u590D");
        // The images are bound with false, whereas CommentWithImagesView passes true.
        imagesLayout.bind(comment, false);
    }

    public void replyComment()
    {
        if (comment != null)
        {
            Intent intent = new Intent(context, PostCommentActivity.class);
            intent.putExtra("aid", comment.getActivity_id());
            intent.putExtra("cityID", cityId);
            // comment_id is this comment's own id from getId, and the reply target is the
            // comment's author.
            intent.putExtra("comment_id", comment.getId());
            intent.putExtra("reply_user_id", comment.getUser_id());
            intent.putExtra("reply_user_name", comment.getUser_name());
            ActivityNavigator.getInstance().startActivityWithIntentForResult((Activity)context, intent);
        }
    }

    public void openUser()
    {
        if (comment != null)
        {
            Intent intent = new Intent(context, UserInfoActivity.class);
            intent.putExtra("onesuid", comment.getUser_id());
            intent.putExtra("onesname", comment.getUser_name());
            // The intent is not started here: HeaderUserInfoLaunchCallback starts it when
            // onChecked is called. context must be an Activity for the casts.
            ActivityNavigator.getInstance().checkExpertThenStart((Activity)context, intent, null, new HeaderUserInfoLaunchCallback(this, intent));
        }
    }

    public void setNumber(int i)
    {
        // Called with the loaded reply count. For 12 replies, the text is the fixed prefix, a
        // space and "12".
        numberView.setText((new StringBuilder()).append("\u56DE\u590D ").append(i).toString());
    }
}
