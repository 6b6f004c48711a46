/*
 * Shows a list of CommentBean entries; each row has an avatar, a badge image, a nickname, a title,
 * a time and an HTML body. getView inflates a row only once and caches its child views in a
 * ViewHolder stored as the view's tag. On every call it refills every field from the bean at that
 * position. bindContent rewrites the comment markup before handing it to Html.fromHtml.
 */
package app.activity.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.albevex.R;
import cn.albevex.http.ImageLoader;
import cn.albevex.module.activityparts.bean.CommentBean;
import cn.albevex.util.HtmlImageGetter;
import cn.albevex.util.MaTagHandler;
import cn.albevex.view.CircleImageView;
import cn.albevex.view.XiGuaMaMaTextView;

import java.util.List;

public class CommentAdapter extends BaseAdapter{

	Context context;
	List<CommentBean> comments;

	public CommentAdapter(Context context,List<CommentBean> comments) {
	
		this.comments=comments;
		this.context=context;
	
	}
	/**
	 * The face-code conversion must run before the img rules below, because those rules replace
	 * every img tag they match. The &lt; and &gt; entities are unescaped first so that escaped
	 * image tags are caught as well. Every [img]url[/img], every [attachimg]...[/attachimg] and
	 * every raw img tag becomes one img tag whose src is the integer id of post_pic_hint_b. For
	 * example, "[img]a.jpg[/img]" loses its url and becomes that tag.
	 */
	private void bindContent(final TextView contentLabel, String html) {

		if (html != null) {

			html = XiGuaMaMaTextView.convertImgTagsToFaceCodes(html);

			html = html.replaceAll("&lt;", "<");
			html = html.replaceAll("&gt;", ">");

			//处理[img]url[/img]=><img src="url">
			html = html.replaceAll("\\[img\\]+([^\\[]+)\\[/img\\]", "<img src=\"" + R.drawable.post_pic_hint_b + "\" />");

			html = html.replaceAll("\\[attachimg\\]+([^\\[]+)\\[/attachimg\\]", "<img src=\"" + R.drawable.post_pic_hint_b + "\" />");

			html = html.replaceAll("<\\s*img\\s+([^>]*)\\s*>", "<img src=\"" + R.drawable.post_pic_hint_b + "\" />");

			contentLabel.setText(Html.fromHtml(html, new HtmlImageGetter(contentLabel, context), new MaTagHandler(context, R.color.page_bg_color)));
		} else {

			// When html is null, the label gets null directly and all the rewriting is skipped.
			contentLabel.setText(html);

		}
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
		ViewHolder viewHolder;
		if (convertView == null){
			convertView = LayoutInflater.from(context).inflate(R.layout.itemview_comment,null);
			// These three views are hidden only when the row is first inflated, and they stay
			// hidden when the row is reused.
			convertView.findViewById(R.id.id_tv_activity_title).setVisibility(View.GONE);
			convertView.findViewById(R.id.id_iv_avatar_status).setVisibility(View.GONE);
			convertView.findViewById(R.id.id_tv_desc).setVisibility(View.GONE);
			viewHolder = new ViewHolder();
			viewHolder.avatar = (CircleImageView) convertView.findViewById(R.id.id_iv_avatar);
			viewHolder.badge = (ImageView) convertView.findViewById(R.id.id_iv_badge);
			viewHolder.badge.setVisibility(View.VISIBLE);
			viewHolder.nickname = (TextView) convertView.findViewById(R.id.tv_name);
			viewHolder.content = (TextView) convertView.findViewById(R.id.id_tv_content);
			viewHolder.time = (TextView) convertView.findViewById(R.id.id_tv_time);
			viewHolder.title = (TextView) convertView.findViewById(R.id.id_tv_title);
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Each field is set on every call, so a recycled row never keeps the previous comment's
		// values.
		CommentBean bean =comments.get(position);
		cn.albevex.http.ImageLoader.loadCircle(context,viewHolder.avatar,bean.getUser_pic());
		viewHolder.title.setText(bean.getTitle());
		cn.albevex.http.ImageLoader.loadCrossFade(context,viewHolder.badge,bean.getActivity_pic());
		bindContent(viewHolder.content,bean.getContent());
		viewHolder.time.setText(bean.getAdd_time());
		viewHolder.nickname.setText(bean.getUser_name());
		return convertView;
	}

	class ViewHolder{
		CircleImageView avatar;
		ImageView badge;
		TextView nickname;
		TextView time;
		TextView title;
		TextView content;
	}
}
