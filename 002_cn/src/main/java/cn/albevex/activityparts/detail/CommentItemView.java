/*
 * Row for a reply in a comment thread: it shows author, time and avatar. Its content is prefixed
 * with a highlighted reply-target name when there is one. The reply action opens the post-comment
 * screen aimed at this row's author. The avatar action opens the author's user info screen after
 * ActivityNavigator.checkExpertThenStart. Both actions read the comment field without a null
 * check, so bindItem must run before any click.
 */
package cn.albevex.activityparts.detail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import cn.albevex.activity.R;
import cn.albevex.activity.UserInfoActivity;
import cn.albevex.activityparts.activity.PostCommentActivity;
import cn.albevex.module.activityparts.bean.CommentBean;
import cn.albevex.base.CustomLinearLayout;
import cn.albevex.http.ImageLoader;
import cn.albevex.util.ActivityNavigator;
import cn.albevex.util.StringUtil;
import cn.albevex.view.widget.ScaleImageView;

public class CommentItemView extends CustomLinearLayout
{
    ScaleImageView avatarView;
    String cityId;
    TextView contentView;
    CommentBean comment;
    View divider;
    int highlightColor;
    TextView nameView;
    TextView replyView;
    TextView timeView;

    public CommentItemView(Context context)
    {
        super(context);
        initViews();
    }

    public void setCityID(String id)
    {
        cityId = id;
    }

    @Override
    public void bindItem(Object obj)
    {
        super.bindItem(obj);
        comment = (CommentBean)obj;
        nameView.setText(comment.getUser_name());
        timeView.setText(comment.getAdd_time());
        ImageLoader.loadImage(context, avatarView, comment.getUser_pic());
        setTextViewColor(contentView);
    }

    /**
     * The constructor already runs this. Calling it again would inflate a second copy of the
     * layout into this view.
     */
    public void initViews()
    {
        inflate(context, R.layout.activity_comment_item, this);
        avatarView = (ScaleImageView)findViewById(R.id.avatar_iv);
        nameView = (TextView)findViewById(R.id.tv_name);
        timeView = (TextView)findViewById(R.id.tv_time);
        replyView = (TextView)findViewById(R.id.tv_reply);
        contentView = (TextView)findViewById(R.id.tv_content);
        // The colour is read once here and used by setTextViewColor for the reply-target span.
        highlightColor = context.getResources().getColor(R.color.green);
        divider = findViewById(R.id.view);
        divider.setVisibility(View.VISIBLE);
        replyView.setText("\u56DE\u590D");
        replyView.setOnClickListener(new ItemReplyClickListener(this));
        avatarView.setOnClickListener(new ItemAvatarClickListener(this));
    }

    /**
     * A comment with no reply target name shows plain content. Otherwise the text is a fixed prefix, the
     * replied-to name, a separator and the content, with only the name coloured.
     */
    private void setTextViewColor(TextView textview)
    {
        if (StringUtil.isEmpty(comment.getReply_user_name()))
        {
            textview.setText(comment.getContent());
            return;
        }
        // highlight the name of the user being replied to
        String replyName = comment.getReply_user_name();
        String text = (new StringBuilder()).append("\u56DE\u590D").append(replyName).append("\uFF1A").append(comment.getContent()).toString();
        // Worked example with reply name "ab": the text is the two-character prefix, "ab", the
        // separator and the content. indexOf gives 2, j is 2 and i becomes 4, so the span covers 2
        // to 4, which is exactly the name.
        int i = text.indexOf(replyName);
        int j = replyName.length();
        i = j + i;
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        // Exclusive-inclusive means text inserted right after the name would take the colour too.
        builder.setSpan(new ForegroundColorSpan(highlightColor), i - j, i, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        textview.setText(builder);
    }

    public void replyComment()
    {
        Intent intent = new Intent(context, PostCommentActivity.class);
        intent.putExtra("aid", comment.getActivity_id());
        intent.putExtra("cityID", cityId);
        // CommentHeaderView sends getId, but this row sends getComment_id. The reply target is
        // this row's author.
        intent.putExtra("comment_id", comment.getComment_id());
        intent.putExtra("reply_user_id", comment.getUser_id());
        intent.putExtra("reply_user_name", comment.getUser_name());
        ActivityNavigator.getInstance().startActivityWithIntentForResult((Activity)context, intent);
    }

    public void openUser()
    {
        Intent intent = new Intent(context, UserInfoActivity.class);
        intent.putExtra("onesuid", comment.getUser_id());
        intent.putExtra("onesname", comment.getUser_name());
        // ItemUserInfoLaunchCallback starts the user info intent once the check calls back.
        ActivityNavigator.getInstance().checkExpertThenStart((Activity)context, intent, null, new ItemUserInfoLaunchCallback(this, intent));
    }
}
