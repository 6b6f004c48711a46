/*
 * Binds local-city forum posts to postslist_lv_item2 rows. Each row shows subject, author,
 * relative time, reply count, age text and avatar, then either a grid of attached images or the
 * HTML message body. getView reuses a ViewHolder kept in the row tag and passes the post to
 * bindItemView, which decorates the subject with icon spans through decorateSubject. The view type
 * from each post's show type is passed along to createView, createHolder and bindWithType, none of
 * which branch on it.
 */
package cn.albevex.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.albevex.activity.R;
import cn.albevex.bean.SameCityPostListBean;
import cn.albevex.util.BitmapUtils;
import cn.albevex.util.DateUtil;
import cn.albevex.util.HtmlImageGetter;
import cn.albevex.util.MaTagHandler;
import cn.albevex.util.SpannableUtil;
import cn.albevex.util.StringUtils;
import cn.albevex.view.CustomGridView;

import com.rockerhieu.emojicon.EmojiconTextView;

import java.util.List;

public class SameCityPostAdapter extends BaseAvatarAdapter{

	/**
	 * Held by reference and package-visible.
	 */
	List<SameCityPostListBean> posts;

	public SameCityPostAdapter(Context context, List<SameCityPostListBean> postlist) {
		super(context);
		posts = postlist;
	}
	@Override
	public int getCount() {
		return posts.size();
	}
	@Override
	public Object getItem(int position) {
		return null;
	}
	@Override
	public long getItemId(int position) {
		return 0;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SameCityPostListBean bean = posts.get(position);
		
		int type = this.getItemViewType(position);
		
		ViewHolder holder;
		if (convertView == null) {
			convertView = createView(type);
			holder = createHolder(convertView, type);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		bindWithType(holder, bean, type);

		return convertView;
	}
	private void bindWithType(ViewHolder holder, SameCityPostListBean bean, int type){
		bindItemView(holder,bean);
	}
	Html.ImageGetter imageGetter = new ResourceImageGetter(this);
	void bindItemView(final ViewHolder holder, SameCityPostListBean bean) {

		// Cleared and then appended to, because decorateSubject reads the title back from the
		// TextView.
		holder.title.setText("");
		if(bean.getSubject() != null){
			// A subject longer than 30 characters is cut: a 40-character subject shows its first
			// 30 plus "...", 33 characters in all.
			if(bean.getSubject().length() > 30){
				holder.title.append(bean.getSubject().substring(0, 30) + "...");
			}else{
				holder.title.append(bean.getSubject());
			}
			
			// Runs only when a subject exists, and after the text is set, because it rebuilds the
			// title from holder.title's current text.
			decorateSubject(holder, bean);
		}
		
		holder.author.setText(bean.getAuthor());
		holder.time.setText(DateUtil.formatRelativeTime(bean.getLastpost()));
		holder.count.setText(bean.getReplies());
		holder.age.setText(bean.bb_birthday);
		loadAvatar(holder.avatar, bean.getPic());
		// Set on every bind so the grid itself does not respond to presses.
		holder.gridView.setClickable(false);
		holder.gridView.setPressed(false);
		holder.gridView.setEnabled(false);
		// Posts with attached images show the grid and hide the message. Otherwise the grid is
		// hidden, and the message shows only when it is non-empty.
		if(StringUtils.isNotEmpty(bean.getAttachedimages())){
			holder.gridView.setVisibility(View.VISIBLE);
			holder.message.setVisibility(View.GONE);
			holder.gridView.setNumColumns(4);
			holder.gridView.setHorizontalSpacing(BitmapUtils.dpToPx(context, 10.0F));
			// Builds a new GridImageAdapter on each bind with 4 columns, so each cell is the
			// available width / 4 - 5 pixels high. The cast requires the context to be an
			// Activity.
			final GridImageAdapter adapter = new GridImageAdapter(context,BitmapUtils.getAvailableWidth((Activity)context, 15),4, bean.getAttachedimages());
			holder.gridView.setAdapter(adapter);
		}else {
			holder.gridView.setVisibility(View.GONE);
			if(!StringUtils.isEmpty(bean.getMessage())){
				holder.message.setVisibility(View.VISIBLE);
				Html.ImageGetter imageGetter = new HtmlImageGetter(holder.message, context);
				// The message is parsed as HTML. HtmlImageGetter, tied to the message view,
				// resolves its images, and MaTagHandler with holo_blue_light handles the custom
				// tags.
				Spanned msg = Html.fromHtml(bean.getMessage(), imageGetter, new MaTagHandler(context, R.color.holo_blue_light));
				holder.message.setText(msg);
			}else{
				// Cleared so a recycled row does not keep the previous post's message.
				holder.message.setText("");
				holder.message.setVisibility(View.GONE);
			}
		}
	}	

	@Override
	public int getViewTypeCount() {
		return 1;
	}
	@Override
	public int getItemViewType(int position) {
		SameCityPostListBean post = posts.get(position);
		return posts.get(position).getShowType();
	}

	private View createView(int type) {
		return  LayoutInflater.from(context).inflate(R.layout.postslist_lv_item2, null);
		
	}
	private ViewHolder createHolder(View v, int type) {
			return new ViewHolder(v);
	}
	class ViewHolder {
		protected CustomGridView gridView;
		ImageView avatar;
		TextView author;
		TextView title;
		TextView time;
		EmojiconTextView message;
		TextView count;
		TextView age;
		ViewHolder(View v) {
			avatar = (ImageView) v.findViewById(R.id.avatar_img);
			author = (TextView) v.findViewById(R.id.author);
			title = (TextView) v.findViewById(R.id.title);
			time = (TextView) v.findViewById(R.id.time);
			message = (EmojiconTextView) v.findViewById(R.id.message);
			count = (TextView) v.findViewById(R.id.count);
			age = (TextView) v.findViewById(R.id.bb_age);
			gridView = (CustomGridView) v.findViewById(R.id.gridView);
		}
	}
	/**
	 * Rebuilds the title from the text already in holder.title, so it must run after that text is
	 * set; an empty title is left as it is.
	 */
	public void decorateSubject(ViewHolder holder, SameCityPostListBean post) {
		SpannableStringBuilder title = new SpannableStringBuilder();
		String t = holder.title.getText().toString();
		if (!StringUtils.isEmpty(t)) {
			title.append(t);
			// With 50 or more replies, tong_icon_02 is inserted at the start: "49" gets no icon,
			// "50" gets one. An attachment value of "2" then appends molistpic at the end.
			if (StringUtils.toInt(post.getReplies()) >= 50) {
				title = SpannableUtil.insertIconSpans(false, context, title, 0, R.drawable.tong_icon_02);
				

			} 
			if ("2".equals(post.getAttachment())) {
				title = SpannableUtil.insertIconSpans(false, context, title, title.length(), R.drawable.molistpic);

			} 
			if (title != null) {
				holder.title.setText(title);
			}
		}
	}
}
