/*
 * Displays one reminder and runs the operations offered for it. Each bind keeps the bean in a
 * field that the popup listeners and DeleteRemindCallback read later. It then fills the name,
 * time, unread count and shield state, and renders the note and quote as HTML. Menu entries call
 * performAction, which shows a loading dialog and posts the operation; DeleteRemindCallback
 * updates the row or list and closes the dialog.
 */
package cn.albevex.listitem;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.albevex.activity.LoadingDialog;
import cn.albevex.activity.R;
import cn.albevex.base.CustomLinearLayout;
import cn.albevex.bean.RemindListBean;
import cn.albevex.http.ApiRequest;
import cn.albevex.http.ImageLoader;
import cn.albevex.http.RequestManager2;
import cn.albevex.util.ApiUrls;
import cn.albevex.util.HtmlImageGetter;
import cn.albevex.util.LogUtil;
import cn.albevex.util.MaTagHandler;
import cn.albevex.util.StringUtil;
import cn.albevex.util.UserSession;
import cn.albevex.view.XiGuaMaMaTextView;
import cn.albevex.view.widget.ScaleImageView;

import java.util.HashMap;
import java.util.Map;

/**
 * 消息列表子项视图
 */
public class RemindListItemView extends CustomLinearLayout {

	ScaleImageView avatarView;
	TextView nameView;
	XiGuaMaMaTextView titleView;
	TextView timeView;
	TextView countView;
	TextView replyView;
	TextView hiddenNameView;
	ImageView shieldButton;
	ImageView moreButton;
	ImageView contentImage;
	RemindListBean bean;
	/**
	 * Created anew by each performAction call and dismissed by DeleteRemindCallback when that
	 * request completes.
	 */
	LoadingDialog loadingDialog;

	/**
	 * These codes are sent as the request's "operation" parameter and written back as the bean's
	 * push value after a block or unblock.
	 */
	int ACTION_BLOCK = 0;
	int ACTION_UNBLOCK = 1;
	int ACTION_DELETE = 2;

	public RemindListItemView(Context context) {
		super(context);
		initViews();
	}

	private void initViews() {
		inflate(context, R.layout.tip_list_item, this);
		avatarView = (ScaleImageView) findViewById(R.id.avatar_img);
		nameView = (TextView) findViewById(R.id.tv_name);
		titleView = (XiGuaMaMaTextView) findViewById(R.id.tv_title);
		timeView = (TextView) findViewById(R.id.tv_time);
		countView = (TextView) findViewById(R.id.tv_count);
		replyView = (TextView) findViewById(R.id.tv_reply_info);
		shieldButton = (ImageView) findViewById(R.id.shield_btn);
		moreButton = (ImageView) findViewById(R.id.iv_more);
		contentImage = (ImageView) findViewById(R.id.iv_img);
		hiddenNameView = (TextView) findViewById(R.id.tv_name_2);
	}

	@Override
	public void bindItemAt(Object data, int position) {
		super.bindItemAt(data, position);
		this.bean = (RemindListBean) data;
		ImageLoader.loadImage(context, avatarView, bean.getPic(), 12.5f);
		nameView.setText(bean.getAuthor());
		hiddenNameView.setVisibility(View.GONE);
		bindTitle();
		bindQuote();
		updatePushState();
		timeView.setText(bean.getDateline());
		// The badge appears for any non-null count except "0".
		if (!"0".equals(bean.getUnread()) && bean.getUnread() != null) {
			countView.setVisibility(View.VISIBLE);
			countView.setText(bean.getUnread());
		} else {
			countView.setVisibility(View.GONE);
		}
		moreButton.setOnClickListener(new RemindMoreListener(this, position));
	}

	private void bindTitle() {
		String text = bean.getNote();
		if (text != null) {
			// Entities are unescaped before the tag patterns run, so an escaped img tag becomes a
			// real one and is caught by the last pattern. The [img] and [attachimg] forms and raw
			// img tags all become an img whose src is the integer resource id of chat_pic.
			text = XiGuaMaMaTextView.toEmojiCodes(text).replaceAll("&lt;", "<").replaceAll("&gt;", ">").replaceAll("\\[img\\]+([^\\[]+)\\[/img\\]", "<img src=\"" + R.drawable.chat_pic + "\" />")
					.replaceAll("\\[attachimg\\]+([^\\[]+)\\[/attachimg\\]", "<img src=\"" + R.drawable.chat_pic + "\" />")
					.replaceAll("<\\s*img\\s+([^>]*)\\s*>", "<img src=\"" + R.drawable.chat_pic + "\" />");
			HtmlImageGetter imgGetter = new HtmlImageGetter(titleView, context);
			titleView.setText(Html.fromHtml(text, imgGetter, new MaTagHandler(context, R.color.holo_blue_light)));
		} else {
			titleView.setText("");
		}
	}

	private void bindQuote() {
		// Activity comments and replies go to bindImageQuote. Every other type gets a "回复:" prefix
		// unless the quote already starts with "引用回复", and a null quote renders as empty text.
		if (!("activitycomment".equals(bean.getType()) || "activityreply".equals(bean.getType()))) {
			String text = bean.getQuote();
			if (text != null && !text.startsWith("引用回复")) {
				text = "回复:" + text;
			}
			if (text != null) {
				text = XiGuaMaMaTextView.toEmojiCodes(text).replaceAll("\\[img\\]+([^\\[]+)\\[/img\\]", "<img src=\"" + R.drawable.chat_pic + "\" />");
				LogUtil.log("Http", text);
			}
			contentImage.setVisibility(View.GONE);
			HtmlImageGetter imgGetter = new HtmlImageGetter(replyView, context);
			replyView.setText(Html.fromHtml(text == null ? "" : text, imgGetter, new MaTagHandler(context, R.color.holo_blue_light)));
		} else {
			bindImageQuote();
		}
	}

	/**
	 * Takes the text between the first "[img]" and the last "[/img]" as the image URL and the text
	 * after "[/img]" as the reply. For example, "[img]a.png[/img]ok" gives the URL "a.png"
	 * (indices 5 to 10) and the reply "ok". An empty URL leaves the image view's visibility
	 * unchanged.
	 */
	private void bindImageQuote() {
		String text = bean.getQuote();
		int imgBegin = text.indexOf("[img]");
		int imgEnd = text.lastIndexOf("[/img]");
		if (imgBegin != -1 && imgEnd != -1) {
			String imgUrl = text.substring(imgBegin + "[img]".length(), imgEnd);
			String content = text.substring(imgEnd + "[/img]".length(), text.length());
			if (!StringUtil.isEmpty(imgUrl)) {
				contentImage.setVisibility(View.VISIBLE);
				ImageLoader.loadImageCrossFade(context, contentImage, imgUrl);
			}
			replyView.setText(content);
		} else {
			contentImage.setVisibility(View.GONE);
			replyView.setText(text);
		}
	}

	/**
	 * Push "1" hides the shield with INVISIBLE, which keeps its layout space; any other value
	 * shows it.
	 */
	final void updatePushState() {
		if ("1".equals(bean.getPush())) {
			shieldButton.setVisibility(View.INVISIBLE);
		} else {
			shieldButton.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Does nothing when the bean has no nmnid. The uid and hash come from the current session, and
	 * the reply goes to DeleteRemindCallback with the same action and position.
	 */
	public void performAction(final int position, final int action) {
		String id = bean.getNmnid();
		if (id != null) {
			loadingDialog = new LoadingDialog(context);
			loadingDialog.show();
			if (action == ACTION_DELETE) {
				loadingDialog.hideSoftInput("正在删除...");
			} else {
				loadingDialog.hideSoftInput("");
			}
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("uid", UserSession.getInstance(context).getUid());
			params.put("hash", UserSession.getInstance(context).getHash());
			params.put("nmnid", id);
			params.put("operation", "" + action);
			ApiRequest<String> postApi = new ApiRequest<String>(true, ApiUrls.remindOperationUrl, String.class, new DeleteRemindCallback(this, context, action, position)).addParams(params);
			RequestManager2.getInstance(context).addWithDefaultTag(postApi);
		}
	}
}
