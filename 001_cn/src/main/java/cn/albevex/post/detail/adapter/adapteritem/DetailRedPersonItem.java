/*
 * Card that shows a featured author on a post detail page. bind fills the name, fan count, thread
 * count, optional description, avatar and level icon from the bean's author, and sets the follow
 * button from is_attention. updateAttentionButton rebuilds the button's label, selected state and
 * click listener whenever the follow flag changes: from bind, from setAttention, or from a
 * "detail_attention" EventBus post. The subscription lasts from window attach to window detach.
 * Follow and unfollow requests go through FollowTask, and a viewer with no uid is sent to the
 * Login screen instead.
 */
package cn.albevex.post.detail.adapter.adapteritem;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.albevex.member.activity.Login;
import cn.albevex.activity.R;
import cn.albevex.http.ImageLoader;
import cn.albevex.post.bean.PostDetailAuthor;
import cn.albevex.post.bean.PostDetailRedPersonBean;
import cn.albevex.post.detail.DetailActivity;
import cn.albevex.task.FollowTask;
import cn.albevex.util.ActivityLauncher;
import cn.albevex.util.StringUtils;
import cn.albevex.util.UserInfoManager;
import cn.albevex.view.CircleImageView;
import app.callback.SimpleCardView;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class DetailRedPersonItem extends SimpleCardView {
	private CircleImageView avatarView;
	private TextView nameText;
	private TextView fansText;
	private TextView topicText;
	private TextView infoText;
	private TextView attentionText;
	private ImageView levelIcon;
	/**
	 * Bean last passed to bind. setAttention writes the new flag back into it and does nothing
	 * while it is null.
	 */
	PostDetailRedPersonBean redPersonBean;
	PostDetailAuthor author;
	DetailActivity activity;
	/**
	 * True only when is_attention equals "1"; any other value, including null, shows the
	 * not-followed state.
	 */
	boolean isAttention;

	public DetailRedPersonItem(Context context) {
		super(context);
		initView(context);
	}

	public DetailRedPersonItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public DetailRedPersonItem(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}


	/**
	 * The context must be a DetailActivity, or the cast throws ClassCastException. The item
	 * registers on the EventBus while it is attached to a window.
	 */
	private void initView(Context context) {
		inflateViews();
		activity = (DetailActivity) context;
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Registering here and unregistering in onDetachedFromWindow ties the subscription to the
		// window lifetime, so a removed card stops getting detail_attention events.
		EventBus.getDefault().register(this);
	}

	@Override
	protected void onDetachedFromWindow() {
		EventBus.getDefault().unregister(this);
		super.onDetachedFromWindow();
	}

	private void inflateViews(){
		inflate(context, R.layout.postdetail_redperson_item, this);
		avatarView = (CircleImageView) findViewById(R.id.iv_icon);
		nameText = (TextView) findViewById(R.id.tv_name);
		fansText = (TextView) findViewById(R.id.tv_fans);
		topicText = (TextView) findViewById(R.id.tv_topic_title);
		infoText = (TextView) findViewById(R.id.tv_info);
		attentionText = (TextView) findViewById(R.id.tv_attention);
		levelIcon = (ImageView) findViewById(R.id.iv_level);
	}


	@Override
	public void bind(Object obj) {
		super.bind(obj);
		// The cast throws for any other type. A null object returns early and leaves the views
		// showing the previous bind's values.
		redPersonBean = (PostDetailRedPersonBean) obj;
		if (null == redPersonBean) {
			return;
		}
		// bind requires postDetailAuthor to be non-null, because its fields are read without a
		// check.
		author = redPersonBean.postDetailAuthor;
		nameText.setText(author.username);
		fansText.setText(author.fans);
		topicText.setText(author.threads);
		// An empty description hides the line with GONE so it takes no space. The else branch
		// resets VISIBLE because an earlier bind may have hidden it.
		if(StringUtils.isEmpty(author.desc)){
			infoText.setVisibility(View.GONE);
		}else{
			infoText.setText(author.desc);
			infoText.setVisibility(View.VISIBLE);
		}
		isAttention = "1".equals(redPersonBean.is_attention);
		updateAttentionButton();
		ImageLoader.loadCircle(getContext(), avatarView, author.figurl);
		ImageLoader.loadSimple(context, levelIcon, author.group_pic);
		avatarView.setOnClickListener(new RedPersonAvatarClickListener(this));

	}



	private void updateAttentionButton() {
		// Each call sets a new listener, replacing the old one, so the click action always matches
		// the current flag.
		attentionText.setSelected(isAttention);
		if (isAttention) {
			attentionText.setText("已关注");
			attentionText.setOnClickListener(new RedPersonAttendedClickListener(this));
		} else {
			attentionText.setText("关注Ta");
			attentionText.setOnClickListener(new RedPersonAttendClickListener(this));
		}
	}
	/**
	 * Sends an unfollow request for author.authorid; RedPersonFollowCallback receives the outcome.
	 */
	void followAuthor(){
		FollowTask mfollowtask = new FollowTask(context);
		mfollowtask.setListener(new RedPersonFollowCallback(this));
		mfollowtask.unfollow(author.authorid);
	}
	void checkLoginAndFollow(){
		// An empty uid means no logged-in user: Login is started for result with request code 500
		// and activity.type set to 2, and no follow request is sent.
		if (StringUtils.isEmpty(UserInfoManager.getInstance(context).getUid())) {
			Intent intent = new Intent(activity, Login.class);
			activity.type = 2;
			intent.putExtra("show_type", "3");
			ActivityLauncher.getInstance().startForResult(activity, intent, 500);
		} else {
			FollowTask mfollowtask = new FollowTask(context);
			mfollowtask.setListener(new RedPersonFollowWithNameCallback(this));
			mfollowtask.follow(author.authorid, author.username);
		}
	}

	/**
	 * Writing the flag into the bean means a later bind of the same bean keeps it; then the button
	 * is redrawn.
	 */
	public void setAttention(String is_attention) {
		if (null != redPersonBean) {
			redPersonBean.is_attention = is_attention;
			isAttention = "1".equals(redPersonBean.is_attention);
			updateAttentionButton();
		}
	}

	/**
	 * Both this card and DetailTopItem subscribe to this tag, so one post updates every attached
	 * follow button on the page. A null payload is ignored.
	 */
	@Subscriber(tag = "detail_attention")
	public void onAttentionChanged(String is_attention) {
		if (is_attention != null) {
			setAttention(is_attention);
		}
	}
}
