/*
 * Row view that shows one featured author under a post. bindItem fills in the name, fans, threads,
 * description, avatar and level image, then sets up the attention button from is_attention, and
 * updateAttentionButton swaps the button's listener between unfollow and login-or-follow. Follow
 * and unfollow results do not touch the row directly. Their listeners post "1" or "0" on the
 * detail_attention tag, and onAttentionChanged, registered while the view is attached, stores the
 * value and redraws the button. The constructor requires a DetailActivity context.
 */
package cn.albevex.post.detail.adapter.adapteritem;

import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import cn.albevex.member.activity.Login;
import cn.albevex.activity.R;
import cn.albevex.base.CustomLinearLayout;
import cn.albevex.http.ImageLoader;
import cn.albevex.post.bean.PostDetailAuthor;
import cn.albevex.post.bean.PostDetailRedPersonBean;
import cn.albevex.post.detail.DetailActivity;
import cn.albevex.task.FollowTask;
import cn.albevex.util.ActivityNavigator;
import cn.albevex.util.StringUtil;
import cn.albevex.util.UserSession;
import cn.albevex.view.CircleImageView;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class RedPersonItemView extends CustomLinearLayout
{
	public RedPersonItemView(Context context)
	{
		super(context);
		initViews();
		// The cast throws ClassCastException if the view is created with any context other than a
		// DetailActivity.
		activity = (DetailActivity) context;
	}

	// Registered while attached, so onAttentionChanged gets follow results posted by any
	// listener, this row's own included.
	@Override
	protected void onAttachedToWindow()
	{
		super.onAttachedToWindow();
		EventBus.getDefault().register(this);
	}

	@Override
	protected void onDetachedFromWindow()
	{
		EventBus.getDefault().unregister(this);
		super.onDetachedFromWindow();
	}

	private void initViews()
	{
		inflate(context, R.layout.postdetail_redperson_item, this);
		avatarView = (CircleImageView) findViewById(R.id.iv_icon);
		nameView = (TextView) findViewById(R.id.tv_name);
		fansView = (TextView) findViewById(R.id.tv_fans);
		topicView = (TextView) findViewById(R.id.tv_topic_title);
		infoView = (TextView) findViewById(R.id.tv_info);
		attentionButton = (TextView) findViewById(R.id.tv_attention);
		levelView = (ImageView) findViewById(R.id.iv_level);
	}

	// 视图Views
	// ==================================================
	private CircleImageView avatarView;
	private TextView nameView;
	private TextView fansView;
	private TextView topicView;
	private TextView infoView;
	private TextView attentionButton;
	private ImageView levelView;

	// 数据
	PostDetailAuthor author;
	PostDetailRedPersonBean redPerson;
	/**
	 * followed mirrors whether redPerson.is_attention equals "1", and it decides which listener
	 * the attention button carries.
	 */
	boolean followed;
	DetailActivity activity;


	@Override
	public void bindItem(Object item)
	{
		super.bindItem(item);
		redPerson = (PostDetailRedPersonBean) item;
		if (redPerson != null)
		{
			// author is used without a null check, so the bound bean must carry a
			// postDetailAuthor.
			author = redPerson.postDetailAuthor;
			nameView.setText(author.username);
			fansView.setText(author.fans);
			topicView.setText(author.threads);
			if (StringUtil.isEmpty(author.desc))
			{
				infoView.setVisibility(GONE);
			}
			else
			{
				infoView.setText(author.desc);
				infoView.setVisibility(VISIBLE);
			}
			// Only the string "1" means followed; null or any other value shows the follow prompt.
			followed = "1".equals(redPerson.is_attention);
			updateAttentionButton();
			ImageLoader.loadImage(getContext(), avatarView, author.figurl, true);
			ImageLoader.loadImageDefault(context, levelView, author.group_pic);

			// 点击头像
			avatarView.setOnClickListener(new AuthorAvatarClickListener(this));
		}
	}

	private void updateAttentionButton()
	{
		// Pre: 调用前必须知道 followed, 调用后 解决 Button 的视觉(selected), 设置点击事件
		attentionButton.setSelected(followed);
		if (followed)
		{
			attentionButton.setText("已关注");
			attentionButton.setOnClickListener(new FollowClickListener(this));
		}
		else
		{
			attentionButton.setText("关注Ta");
			attentionButton.setOnClickListener(new LoginOrFollowClickListener(this));
		}
	}

	/**
	 * Sends an unfollow for the bound author; the button changes only once
	 * RedPersonUnfollowTaskListener posts "0" on detail_attention.
	 */
	void unfollowAuthor()
	{
		FollowTask followTask = new FollowTask(context);
		followTask.setListener(new RedPersonUnfollowTaskListener(this));
		followTask.unfollow(author.authorid);
	}

	/**
	 * A signed-out user goes to login with show_type "3" and request code 500 instead of
	 * following; a signed-in user sends a follow whose result comes back as "1" on
	 * detail_attention.
	 */
	void loginThenFollow()
	{
		if (StringUtil.isEmpty(UserSession.getInstance(context).getUid()))
		{//未登录
			Intent intent = new Intent(activity, Login.class);
			activity.type = 2;
			intent.putExtra("show_type", "3");
			ActivityNavigator.getInstance().startActivityForResultWithCode(activity, intent, 500);
		}
		else
		{//已经登录
			FollowTask followTask = new FollowTask(context);
			followTask.setListener(new RedPersonFollowTaskListener(this));
			followTask.follow(author.authorid, author.username);
		}
	}

	/**
	 * Ignored until bindItem has set redPerson, so an event reaching an unbound row changes
	 * nothing.
	 */
	public void setAttention(String is_attention)
	{
		if (redPerson != null)
		{
			redPerson.is_attention = is_attention;
			followed = "1".equals(redPerson.is_attention);
			updateAttentionButton();
		}
	}

	/**
	 * The posted value carries no author id, so each registered row applies it to its own bound
	 * author.
	 */
	@Subscriber(tag = "detail_attention")
	public void onAttentionChanged(String attention)
	{
		if (attention != null)
		{
			setAttention(attention);
		}
	}
}
