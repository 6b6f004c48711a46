/*
 * A card view for one published post in a list. It inflates its row layout once in the
 * constructor, and bind fills it from a PublishPostsBean. bind sets a source label from the feed
 * type, a relative time, a title cut to 30 characters with an image icon appended when the post
 * has an attachment, and a reply count.
 */
package cn.albevex.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.albevex.bean.PublishPostsBean;
import cn.albevex.util.DateUtil;
import cn.albevex.util.SpannableUtil;

import com.alipay.sdk.R;

import app.callback.SimpleCardView;

public class PostItemView extends SimpleCardView {

    ImageView icon;
    ImageView replyIcon;
    TextView tagView;

    TextView title;
    TextView time;
    TextView replies;
    TextView groupName;
    LinearLayout container;

    public PostItemView(Context context) {
        super(context);
        initViews();
    }

    private void initViews() {
        LinearLayout.inflate(context, 2131427864, this);

        icon = (ImageView) findViewById(R.id.head_pic);
        ImageView leftBar = (ImageView) findViewById(R.id.bar_left);
        replyIcon = (ImageView) findViewById(R.id.v9_item_p_comment_img);
        tagView = (TextView) findViewById(R.id.essence_corner);

        title = (TextView) findViewById(R.id.title);
        time = (TextView) findViewById(cn.albevex.jssdk.R.id.time);
        replies = (TextView) findViewById(R.id.reply_topic);
        groupName = (TextView) findViewById(R.id.belongs_group);
        container = (LinearLayout) findViewById(R.id.item_topic_container);

    }

    @Override
    public void bind(Object o) {
        super.bind(o);
        PublishPostsBean item = (PublishPostsBean) o;
        icon.setVisibility(View.GONE);
        tagView.setVisibility(View.GONE);


        // feed_type 1 shows the group name, or an empty string when it is null. 2 shows a fixed
        // article label, and any other value clears the label.
        if (item.feed_type == 1) {
            groupName.setText(item.getGroupname() == null ? "" : item.getGroupname());
        } else if (item.feed_type == 2) {
            groupName.setText("文章");
        } else {
            groupName.setText("");
        }

        // The container is hidden only when both feed_type and open_type are 2.
        container.setVisibility(item.feed_type != 2 || item.open_type != 2 ? View.VISIBLE : View.GONE);
        time.setText(DateUtil.formatRelativeTime(item.getDateline()));
        String subject = item.getSubject();
        // A 45-character subject shows its first 30 characters plus "...". A subject of 30
        // characters or fewer is shown whole, and a null subject is passed through.
        if (subject != null && subject.length() > 30) {
            title.setText(subject.substring(0, 30) + "...");
        } else {
            title.setText(subject);
        }

        // getAttachedimage must not be null here. Any non-empty value appends the image icon after
        // the title text, including after the ellipsis.
        if (!item.getAttachedimage().equals("")) {
            SpannableUtil.insertIconsAt(context, title, title.length(), 2131233168);
        }

        // A null reply count is shown as "0".
        String replyNum = item.getReplies() == null ? "0" : item.getReplies();
        replyIcon.setVisibility(View.VISIBLE);
        replies.setVisibility(View.VISIBLE);
        replies.setText(replyNum);
    }
}
