/*
 * Adapter that renders CommentBean items in the tip_list_item layout: it hides controls that
 * layout carries for other uses, loads the avatar and activity image, and turns the comment body
 * into styled HTML with every image reference replaced by a local drawable.
 */
package cn.albevex.activityparts.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.albevex.activity.R;
import cn.albevex.module.activityparts.bean.CommentBean;
import cn.albevex.http.ImageLoader;
import cn.albevex.util.HtmlImageGetter;
import cn.albevex.util.MaTagHandler;
import cn.albevex.view.XiGuaMaMaTextView;
import cn.albevex.view.widget.ScaleImageView;

import java.util.List;

public class CommentAdapter2 extends BaseAdapter {

	List<CommentBean> comments;
	Context context;

	/**
	 * Caches the row's views after the first inflation so binding a recycled row skips the view
	 * lookups.
	 */
	class CommentViewHolder {
		ScaleImageView avatar;
		ImageView picView;
		TextView nameView;
		TextView titleView;
		TextView timeView;
		TextView replyView;
	}

	public CommentAdapter2(Context context, List<CommentBean> comments) {
		this.comments = comments;
		this.context = context;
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
	public View getView(int position, View convertView, ViewGroup parent) {
		CommentViewHolder viewHolder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.tip_list_item, null);
			// These views are hidden, and the picture made visible, only when a row is first
			// inflated; recycled rows were built by this same branch, so they keep that state and
			// binding never has to reset it.
			convertView.findViewById(R.id.iv_more).setVisibility(View.GONE);
			convertView.findViewById(R.id.shield_btn).setVisibility(View.GONE);
			convertView.findViewById(R.id.tv_name_2).setVisibility(View.GONE);
			viewHolder = new CommentViewHolder();
			viewHolder.avatar = (ScaleImageView) convertView.findViewById(R.id.avatar_img);
			viewHolder.picView = (ImageView) convertView.findViewById(R.id.iv_img);
			viewHolder.picView.setVisibility(View.VISIBLE);
			viewHolder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
			viewHolder.titleView = (TextView) convertView.findViewById(R.id.tv_title);
			viewHolder.timeView = (TextView) convertView.findViewById(R.id.tv_time);
			viewHolder.replyView = (TextView) convertView.findViewById(R.id.tv_reply_info);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (CommentViewHolder) convertView.getTag();
		}
		CommentBean comment = comments.get(position);
		ImageLoader.loadImage(context, viewHolder.avatar, comment.getUser_pic());
		viewHolder.replyView.setText(comment.getTitle());
		ImageLoader.loadImageCrossFade(context, viewHolder.picView, comment.getActivity_pic());
		setHtmlContent(viewHolder.titleView, comment.getContent());
		viewHolder.timeView.setText(comment.getAdd_time());
		viewHolder.nameView.setText(comment.getUser_name());
		return convertView;
	}

	private void setHtmlContent(TextView content, String con) {
		if (con != null) {
			// Order matters: emoji codes are converted first, then escaped angle brackets are
			// unescaped so escaped img tags become real tags; [img]…[/img],
			// [attachimg]…[/attachimg] and then any img tag are replaced by an img whose src is
			// the chat_pic drawable id, e.g. "hi [img]a.png[/img]" becomes "hi <img src=\"<id>\"
			// />".
			String title = XiGuaMaMaTextView.toEmojiCodes(con).replaceAll("&lt;", "<").replaceAll("&gt;", ">").replaceAll("\\[img\\]+([^\\[]+)\\[/img\\]", "<img src=\"" + R.drawable.chat_pic + "\" />")
					.replaceAll("\\[attachimg\\]+([^\\[]+)\\[/attachimg\\]", "<img src=\"" + R.drawable.chat_pic + "\" />").replaceAll("<\\s*img\\s+([^>]*)\\s*>", "<img src=\"" + R.drawable.chat_pic + "\" />");
			// HtmlImageGetter receives each img src, and MaTagHandler is given the tags
			// Html.fromHtml does not handle itself.
			content.setText(Html.fromHtml(title, new HtmlImageGetter(content, context), new MaTagHandler(context, R.color.holo_blue_light)));
		} else {
			// A null body is passed straight to setText, which leaves the view empty.
			content.setText(con);
		}
	}
}
