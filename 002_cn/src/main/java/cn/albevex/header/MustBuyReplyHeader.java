/*
 * Shows the comment being replied to as a header: avatar, name, time, content, and a reply-count
 * line built from the comment's total.
 */
package cn.albevex.header;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.albevex.activity.R;
import cn.albevex.base.CustomLinearLayout;
import cn.albevex.bean.MustBuyReplyCommentBean;
import cn.albevex.http.ImageLoader;

public class MustBuyReplyHeader extends CustomLinearLayout
{
    ImageView avatarImage;
    TextView nameView;
    TextView timeView;
    TextView contentView;
    TextView replyView;
    public MustBuyReplyHeader(Context context)
    {
        super(context);
        initViews();
    }

    private void initViews()
    {
        inflate(context, R.layout.must_buy_reply_header, this);
        avatarImage = (ImageView) findViewById(R.id.iv_img);
        nameView = (TextView) findViewById(R.id.tv_name);
        timeView = (TextView) findViewById(R.id.tv_time);
        contentView = (TextView) findViewById(R.id.tv_content);
        replyView = (TextView) findViewById(R.id.tv_reply);
    }

    @Override
    public void bindItem(Object obj)
    {
        MustBuyReplyCommentBean item = (MustBuyReplyCommentBean) obj;
        // total is parsed first, so a null or non-numeric value throws NumberFormatException
        // before any view is filled.
        int total = Integer.parseInt(item.getTotal());

        nameView.setText(item.getUsername());
        timeView.setText(item.getDateline());
        contentView.setText(item.getContent());
        // Formats the reply_text string with the parsed count, so total "5" is passed as the int
        // 5.
        replyView.setText(String.format(getContext().getString(R.string.reply_text), total));
        // Made visible on every bind, whatever state the layout starts in.
        replyView.setVisibility(View.VISIBLE);
        ImageLoader.loadImage(getContext(), avatarImage, item.getAvatar());
        super.bindItem(obj);
    }
}
