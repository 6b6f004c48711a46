/*
 * Header for one floor of a post detail page. bind fills the author row (avatar, name, time,
 * birthday and city), an optional quoted reply and the rendered message body, then hands the post
 * to a DetailHostItem along with the votes, like data, entry and strategy. Floor "1" is the
 * opening post: it hides the floor label, shows the host item and shows a follow button unless the
 * viewer is the author or the post is anonymous. setDetailEntry must run before bind, because bind
 * reads the entry's mode. The item registers on the EventBus when it is built, and release
 * unregisters it.
 */
package cn.albevex.post.detail.headerview;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.albevex.member.activity.Login;
import cn.albevex.activity.ModifyUserName;
import cn.albevex.activity.R;
import cn.albevex.bean.PostLikeBean;
import cn.albevex.bean.PostsDetaiBean;
import cn.albevex.bean.QuoteReplyBean;
import cn.albevex.bean.UserInfoBean;
import cn.albevex.bean.VoteBean;
import cn.albevex.http.ImageLoader;
import cn.albevex.post.PostsActivity;
import cn.albevex.post.PostsEntry;
import cn.albevex.post.detail.DetailActivity;
import cn.albevex.post.detail.DetailEntry;
import cn.albevex.post.detail.DetailStrategy;
import cn.albevex.post.detail.adapter.adapteritem.DetailHostItem;
import cn.albevex.post.detail.adapter.adapteritem.DetailQuoteReplyItem;
import cn.albevex.task.FollowTask;
import cn.albevex.util.ActivityLauncher;
import cn.albevex.util.DateUtil;
import cn.albevex.util.EventTracker;
import cn.albevex.util.PostContentRenderer;
import cn.albevex.util.PrefsUtils;
import cn.albevex.util.StringUtils;
import cn.albevex.util.ToastUtil;
import cn.albevex.util.UserInfoManager;
import cn.albevex.view.CircleImageView;

import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class DetailTopItem extends LinearLayout {
	Context context;
	protected CircleImageView avatarView;
	protected TextView nameText;
	protected TextView timeText;
	protected TextView cityText;
	protected TextView floorText;
	protected TextView attentionText;
	DetailActivity activity;
	protected LinearLayout bodyLayout;
	protected String accessStatus;
	protected String postTableId;
	protected boolean isAttention;
	PostsDetaiBean postBean;
	protected String defaultPic;
	protected View headLayout;
	protected View bottomLayout;
	DetailHostItem hostItem;
	DetailQuoteReplyItem quoteItem;
	DetailEntry entry;
	/**
	 * Set to true by setDetailEntry when mode is 0 and never reset to false. In updateHeader it
	 * selects figurl and cityname over pic and residecity.
	 */
	protected boolean isStandardMode = false;

	PostLikeBean likeBean;
	/**
	 * False when has_vote is "1", true for any other value including null.
	 */
	boolean canVote = false;
	private boolean voteEnabled;
	private List<VoteBean> votes;
	private DetailStrategy detailsStrategy;

	public DetailTopItem(Context context) {
		super(context);
		initView(context);
	}

	public DetailTopItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public DetailTopItem(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);

	}

	/**
	 * voteEnabled is forced true here, and has_vote is written into likeBean so both stay in step.
	 * When likeBean is null, the passed has_vote decides directly: "1" gives canVote false, and
	 * anything else gives true.
	 */
	public void updateVote(List<VoteBean> data, String has_vote) {
		votes = data;
		voteEnabled = true;
		// 同步更新PostLikeBean里的投票状态
		if (likeBean != null) {
			likeBean.setHas_vote(has_vote);
		}
		canVote = "1".equals(likeBean != null ? likeBean.getHas_vote() : has_vote) ? false : true;
		hostItem.setVoteList(votes, canVote, voteEnabled);
	}

	/**
	 * Reuses the canVote last computed by setLikeData or updateVote.
	 */
	public void setVotes(List<VoteBean> data, boolean voteEnabled) {
		this.votes = data;
		this.voteEnabled = voteEnabled;
		hostItem.setVoteList(votes, canVote, this.voteEnabled);
	}

	public void setDetailEntry(DetailEntry entry) {
		this.entry = entry;
		// A null entry or any mode other than 0 leaves isStandardMode unchanged.
		if (entry != null && entry.getMode() == 0) {
			isStandardMode = true;
		}
	}

	public void setDetailsStrategy(DetailStrategy detailsStrategy) {
		this.detailsStrategy = detailsStrategy;
	}

	public void setLikeData(PostLikeBean mLikeData) {
		this.likeBean = mLikeData;
		if (likeBean != null) {
			isAttention = "1".equals(likeBean.getIs_attention());
			if (likeBean.getThread_access() != null) {
				// Converted to strings by concatenation with an empty string. Both keep their
				// earlier values when thread_access is null.
				postTableId = "" + likeBean.getThread_access().getPosttableid();
				accessStatus = "" + likeBean.getThread_access().getAccess_status();

			}
			canVote = "1".equals(likeBean.getHas_vote()) ? false : true;
			hostItem.setLikeData(likeBean);
			updateAttentionButton();
		}

	}

	private void initView(Context context) {
		// The cast requires a DetailActivity context. Registration happens once per instance and
		// is undone only by release.
		activity = (DetailActivity) context;
		this.context = context;
		inflate(context, R.layout.postdetail_header_item, this);
		 bodyLayout = (LinearLayout) findViewById(R.id.body);
		avatarView = (CircleImageView) findViewById(R.id.avatar_img);
		nameText = (TextView) findViewById(R.id.name);
		timeText = (TextView) findViewById(R.id.time);
		cityText = (TextView) findViewById(R.id.tv_cityandbbbir);
		floorText = (TextView) findViewById(R.id.floor);
		attentionText = (TextView) findViewById(R.id.tv_attention);
		headLayout = findViewById(R.id.head_layout);
		bottomLayout = findViewById(R.id.bottom_layout);
		hostItem = (DetailHostItem) findViewById(R.id.ll_host_item);
		quoteItem=(DetailQuoteReplyItem) findViewById(R.id.ll_quote);
		EventBus.getDefault().register(this);
		defaultPic = PrefsUtils.getString(context, "pic");
	}

	public void bind(Object obj) {
		postBean = (PostsDetaiBean) obj;
		headLayout.setVisibility(GONE);
		// bottomLayout stays GONE until the message body has been rendered below.
		bottomLayout.setVisibility(GONE);
		headLayout.setVisibility(VISIBLE);
		updateHeader();
		updateFloor();
		final QuoteReplyBean quoteData=postBean.getQuote();
		if (quoteData != null && quoteData.getIs_quote() == 1) {
			quoteItem.setVisibility(View.VISIBLE);
			quoteItem.bind(quoteData);
		} else {
			quoteItem.setVisibility(View.GONE);
		}
		// Body views are cleared first so a rebind does not append a second copy of the message.
		bodyLayout.removeAllViews();
		PostContentRenderer renderer = new PostContentRenderer(context);
		// entry must already be set, since its mode is read here without a null check.
		if(entry.getMode()==0){//标准模式
			renderer.setStandardMode(true);
		}
		renderer.render(postBean.getMessage(),bodyLayout);
		bottomLayout.setVisibility(VISIBLE);
		updateHostItem();

	}

	private void updateFloor() {
		floorText.setVisibility(VISIBLE);
		// The follow button starts INVISIBLE, keeping its space, and only floor "1" may reveal it.
		attentionText.setVisibility(INVISIBLE);
		if (postBean.getPosition() != null && "1".equals(postBean.getPosition())) {
			floorText.setVisibility(GONE);
			updateAttentionButton();
		}
	}

	private void updateAttentionButton() {
		// Position is checked again because setLikeData and setAttention call this directly,
		// possibly before bind or for another floor.
		if (postBean != null && "1".equals(postBean.getPosition())) {
			attentionText.setVisibility(VISIBLE);
			if (postBean.getAuthorid() != null
					&& (postBean.getAuthorid().equals(UserInfoManager.getInstance(context).getUid()) || "1".equals(postBean
							.getAnonymous()))) {
				// The button is hidden for the viewer's own post or an anonymous post, yet its
				// selected state and listener are still set below.
				attentionText.setVisibility(GONE);// 如果楼主是自己,或是匿名不显示关注按钮
			}
			attentionText.setSelected(isAttention);
			if (isAttention) {
				attentionText.setOnClickListener(new TopAttendedClickListener(this));
			} else {
				attentionText.setOnClickListener(new TopAttendClickListener(this));
			}
		}
	}

	private void updateHostItem() {
		if (postBean != null) {
			if ("1".equals(postBean.getPosition())) {
				hostItem.setVisibility(VISIBLE);
			}
			hostItem.setDefaultPic(defaultPic);
			hostItem.setDetailEntry(entry);
			hostItem.setDetailsStrategy(detailsStrategy);
			hostItem.setDetailAdapterItem(this);
			hostItem.setVoteList(votes, canVote, voteEnabled);
			hostItem.bind(postBean);
		}
	}

	/**
	 * Three checks come before a reply. No uid opens Login with request code 500 and sets
	 * activity.r to the pid. An is_rand preference of "1" opens ModifyUserName with code 600. A
	 * closed entry only shows a toast. Otherwise a PostsEntry is built and PostsActivity is
	 * launched with request code 1.
	 */
	public void onReply() {
		EventTracker.onEvent(context, "detail_replysomebody");
		if (StringUtils.isEmpty(UserInfoManager.getInstance(context).getUid())) {
			activity.r = postBean.getPid();
			Intent intent = new Intent(context, Login.class);
			intent.putExtra("show_type", "2");
			ActivityLauncher.getInstance().startForResult(activity, intent, 500);
		} else {
			if ("1".equals(PrefsUtils.getString(context, "is_rand"))) {
				activity.r = postBean.getPid();
				Intent intent = new Intent(context, ModifyUserName.class);
				intent.putExtra("show_type", "1");
				ActivityLauncher.getInstance().startForResult(activity, intent, 600);
			} else {
				if ("1".equals(entry.getClosed())) {
					ToastUtil.show(context, "该贴已关闭回复...");
				} else {
					// The local entry shadows the field; this.entry is the detail entry whose
					// values are copied below.
					PostsEntry entry = new PostsEntry(1);
					// The new entry's mode is set to 0 only when the detail entry is not already
					// in mode 0.
					if(this.entry.getMode()!=0){
						entry.setMode(0);
					}
					entry.setFid(this.entry.getFid());// 论坛id
					entry.setTid(this.entry.getTid());// 帖子id
					entry.setReplyId(postBean.getUserinfo().getUid());// 回复id
					entry.setTitle(this.entry.getTitle());
					entry.setFidName(this.entry.getFname());
					entry.setSite(this.entry.getSite());
					// Only floors other than "1" pass their pid as reppost.
					if (!"1".equals(postBean.getPosition())) {
						entry.setReppost(postBean.getPid());// 帖子回复帖子id
					}
					entry.setAuthorid(this.entry.getAuthorid());
					entry.setAuthor(this.entry.getAuthor());
					PostsActivity.launchForResult(activity, entry, 1);
				}
			}

		}
	}

	private void updateHeader() {
		UserInfoBean userinfo = postBean.getUserinfo();
		if (userinfo != null) {
			String pic = "",residecity="";
			if (isStandardMode) {
				pic = userinfo.getFigurl();
				residecity =  userinfo.getCityname();
			} else {
				pic = userinfo.getPic();
				residecity =  userinfo.getResidecity();
			}
			timeText.setText(DateUtil.formatTime(postBean.getDateline()));
			nameText.setText(userinfo.getUsername());
			// On the viewer's own non-anonymous post, the avatar comes from the "pic" preference
			// when it is set, and from userinfo otherwise. Anonymous posts and other authors
			// always use userinfo's picture.
			if (postBean.getAuthorid() != null && postBean.getAuthorid().equals(UserInfoManager.getInstance(context).getUid())) {
				if ("1".equals(postBean.getAnonymous())) {
					ImageLoader.displayAvatar(getContext(), avatarView, pic);
				} else if (!StringUtils.isEmpty(defaultPic)) {
					ImageLoader.displayAvatar(getContext(), avatarView, defaultPic);
				} else {
					ImageLoader.displayAvatar(getContext(), avatarView, pic);
				}
			} else {
				ImageLoader.displayAvatar(getContext(), avatarView, pic);
			}
			String cityBirthPattern = context.getResources().getString(R.string.city_bbirth);
			// Without a birthday only the city is shown. With one, city_bbirth is formatted with
			// the birthday first and the city second, with nulls replaced by empty strings.
			String cityBirthValue = TextUtils.isEmpty(userinfo.getBb_birthday())
					? StringUtils.nullToEmpty(residecity) :
					String.format(cityBirthPattern, StringUtils.nullToEmpty(userinfo.getBb_birthday()), StringUtils.nullToEmpty(residecity));
			cityText.setText(cityBirthValue);
		} else {
			// With no userinfo only the city line is cleared; the name, time and avatar keep the
			// previous bind's values.
			cityText.setText("");
		}
		avatarView.setOnClickListener(new TopAvatarClickListener(this));
	}

	/**
	 * Sends an unfollow request for the post's author id; TopFollowCallback receives the outcome.
	 */
	void followAuthor(){
		FollowTask mfollowtask = new FollowTask(context);
		mfollowtask.setListener(new TopFollowCallback(this));
		mfollowtask.unfollow(postBean.getAuthorid());		
	}
	void checkLoginAndFollow(){

		// An empty uid sends the viewer to Login with request code 500 and activity.type 2 instead
		// of sending a follow request.
		if (StringUtils.isEmpty(UserInfoManager.getInstance(context).getUid())) {
			Intent intent = new Intent(activity, Login.class);
			activity.type = 2;
			intent.putExtra("show_type", "3");
			ActivityLauncher.getInstance().startForResult(activity, intent, 500);
		} else {
			FollowTask mfollowtask = new FollowTask(context);
			mfollowtask.setListener(new TopFollowWithNameCallback(this));
			mfollowtask.follow(postBean.getAuthorid(), postBean.getAuthor());
		}
	}
	public void setAttention(String is_attention) {
		// Ignored until setLikeData has supplied a bean, so events that arrive earlier are
		// dropped.
		if (null != likeBean) {
			likeBean.setIs_attention(is_attention);
			isAttention = "1".equals(likeBean.getIs_attention());
			updateAttentionButton();
		}
	}

	@Subscriber(tag = "detail_attention")
	public void onAttentionChanged(String is_attention) {
		if (is_attention != null) {
			setAttention(is_attention);
		}
	}




	/**
	 * Pairs with the registration in initView. Without it, the bus keeps delivering
	 * detail_attention events to this view.
	 */
	public void release() {
		if (hostItem != null) {
			hostItem.onDetach();
		}
		EventBus.getDefault().unregister(this);
	}

}
