package cn.albevex.activityparts.widget;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.albevex.activity.R;
import cn.albevex.util.EmojiRichTextBuilder;

/**
 * Header of the review list: the review body, and the no-comment row below it.
 */
public class ReviewHeaderView extends LinearLayout {

	LinearLayout bodyLayout;
	TextView commentView;

	public ReviewHeaderView(Context context) {
		super(context);
		inflate(context, R.layout.active_review_header, this);
		bodyLayout = (LinearLayout) findViewById(R.id.body);
		commentView = (TextView) findViewById(R.id.tv_comment);
	}

	public void setContent(String content) {
		new EmojiRichTextBuilder(getContext()).renderContent(bodyLayout, content, null);
	}

	/**
	 * True shows the no-comment row (the list holds no comment yet).
	 */
	public void setCommentVisible(boolean visible) {
		commentView.setVisibility(visible ? View.VISIBLE : View.GONE);
	}
}
