/*
 * Binds one entry of the user's reply list: the reply message goes into the title view, and a line
 * built from two string resources around the author and the subject goes into the content view,
 * plus the reply time and group name. Both text views are parsed with Html.fromHtml, using an
 * HtmlImageGetter as the image getter and an MaTagHandler given holo_blue_light.
 */
package cn.albevex.listitem;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.widget.TextView;

import cn.albevex.activity.R;
import cn.albevex.base.CustomLinearLayout;
import cn.albevex.bean.MyReplyListBean;
import cn.albevex.util.DateUtil;
import cn.albevex.util.HtmlImageGetter;
import cn.albevex.util.MaTagHandler;

/**
 * 我的回复
 * 
 * 
 */

public class MyReplyItemView extends CustomLinearLayout {
	TextView title;

	TextView content;

	TextView time;

	TextView groupName;

	public MyReplyItemView(Context context) {
		super(context);
		initViews();
	}

	private void initViews() {
		inflate(context, R.layout.my_reply_list_item, this);
		this.title = (TextView) findViewById(R.id.title);
		this.content = (TextView) findViewById(R.id.content);
		this.time = (TextView) findViewById(R.id.time);
		this.groupName = (TextView) findViewById(R.id.groupname);
	}

	@Override
	public void bindItem(Object itemData) {
		super.bindItem(itemData);
		MyReplyListBean itemBean = (MyReplyListBean) itemData;
		// setContent writes the message into the title view, turning each [img]…[/img] block into
		// an img tag whose src is the numeric chat_pic resource id, so every picture in a message
		// shows that same image.
		setContent(itemBean, title);
		setReplyText(itemBean, content);
		this.time.setText(DateUtil.formatRelativeTime(itemBean.getReplytime()));
		this.groupName.setText(itemBean.getGroupname());
	}

	/**
	 * 设置回复内容
	 * 
	 * @param bean
	 */
	@SuppressWarnings("deprecation")
	private void setContent(MyReplyListBean bean, TextView title) {

		// 替换图片标签
		String content = bean.getMessage().replaceAll(
				"\\[img\\]+([^\\[]+)\\[/img\\]",
				"<img src=\"" + R.drawable.chat_pic + "\" />");
		// 替换html标签
		content = content.replaceAll("&lt;", "<").replaceAll("&gt;", ">");

		// The escaped angle brackets are restored before parsing, so markup sent as &lt;…&gt;
		// renders as real tags. HtmlImageGetter resolves images against the title view.
		final Spanned span = Html.fromHtml(content, new HtmlImageGetter(title,
				context), new MaTagHandler(context, R.color.holo_blue_light));
		title.setText(span);
	}

	/**
	 * 回复话题内容
	 * 
	 * @param bean
	 */
	private void setReplyText(MyReplyListBean bean, TextView content) {
		// The line reads prefix string, author in a grey font tag, suffix string, then subject;
		// author and subject go in as raw HTML, so any tags they hold are interpreted by fromHtml.
		StringBuffer replyText = new StringBuffer();
		replyText.append(context.getString(R.string.mytopic_reply));
		replyText.append("<font color='#A7A09D'>" + bean.getAuthor() + "</font>");
		replyText.append(context.getString(R.string.mytopic_reply_suffix));
		replyText.append(bean.getSubject());
		final Spanned span = Html.fromHtml(replyText.toString(),
				new HtmlImageGetter(content, context), new MaTagHandler(
						context, R.color.holo_blue_light));
		content.setText(span);
	}
}
