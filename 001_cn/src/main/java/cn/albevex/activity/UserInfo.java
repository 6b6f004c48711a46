/*
 * Shows another user's profile: a header with cover and user info, a paged list of that user's
 * feed posts, and a popup menu to recommend, blacklist or ban the user. onCreate wires the views
 * and list in initViews and initData, then loadOnesInfo fetches the profile, which bindOnesInfo
 * pushes into the header, title and live view. Pull-to-refresh reloads the profile and restarts
 * the post list at page 1, while load-more asks for the next page; appendDynamics advances the
 * shared page counter. EventBus events and activity results update the post list or start the
 * cover-upload chain (token, photo picker, handlePhoto, applyCover). Back can hand the latest
 * profile to the caller as result code 200.
 */
package cn.albevex.activity;

import cn.albevex.home.activity.MMHomeActivity;
import android.animation.ArgbEvaluator;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.albevex.module.activityparts.bean.PhotoBean;
import cn.albevex.bean.Errmsg;
import cn.albevex.bean.MessageListBean;
import cn.albevex.bean.OnesInfoBean;
import cn.albevex.fragment.MasterListFragment;
import cn.albevex.activityparts.activity.CommentActivity;
import cn.albevex.fragment.SyngeneticFragment;
import cn.albevex.fragment.NearlyMamaFragment;
import cn.albevex.fragment.NearbyMamaFragment;
import cn.albevex.module.friends.activity.PhotoPickActivity;
import app.friends.adapter.FriendDynamicAdapter;
import app.friends.callback.IndexCallback;
import cn.albevex.module.friends.bean.Cover;
import cn.albevex.module.friends.bean.FriendDynamic;
import cn.albevex.module.friends.bean.QiNiuToken;
import cn.albevex.friends.fragment.FriendFragment;
import cn.albevex.friends.view.ParallaxScollListView;
import cn.albevex.http.JsonRequest;
import cn.albevex.http.HttpCallback2;
import cn.albevex.http.RequestManager2;
import cn.albevex.http.UrlBuilder;
import cn.albevex.http.request.PostRequest;
import cn.albevex.http.response.MMResponse;
import cn.albevex.live.adapter.itemview.UserLiveView;
import cn.albevex.util.ActivityLauncher;
import cn.albevex.util.ApiUrls;
import cn.albevex.util.VersionHelper;
import cn.albevex.util.DateFormatUtil;
import cn.albevex.util.EventTracker;
import cn.albevex.util.ListScrollHelper;
import cn.albevex.util.JsonUtil;
import cn.albevex.util.MMApplication;
import cn.albevex.util.StringUtils;
import cn.albevex.util.ToastUtil;
import cn.albevex.widget.CoverHeaderView;

import com.bonree.agent.android.harvest.ActivityInfo;
import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

@Instrumented
public class UserInfo extends PhotoPickActivity implements OnClickListener, IndexCallback {

	/**
	 * Parallax list carrying the header view, pull-to-refresh and load-more; both listeners feed
	 * loadFriendDynamics.
	 */
	ParallaxScollListView listView; // 自定义listview
	Context context;
	LoadingDialog loadingDialog;
	/**
	 * Profile owner's uid from the "onesuid" extra; compared with the viewer's uid to hide the
	 * recommend button and block recommending oneself.
	 */
	String onesUid;
	String onesName;
	int pageSize = 20;
	/**
	 * Next page to request: reset to 1 on refresh and advanced by appendDynamics after each
	 * non-empty page, so after two full pages of 20 it is 3.
	 */
	int page = 1;
	/**
	 * Backing list handed to the adapter in initData; it is changed in place and followed by
	 * notifyDataSetChanged, so it must not be replaced.
	 */
	List<FriendDynamic> dynamics;
	CoverHeaderView header; // 用户信息头部
	/**
	 * Index into dynamics that the result of request 100 updates in onActivityResult.
	 */
	int clickedPosition;
	String addBlacklistText;
	int grayColor, whiteColor;
	private LinearLayout popupView;
	private LinearLayout recommendItem; // 推荐这条动态
	private LinearLayout blackItem; // 加入黑名单
	private LinearLayout noTalkItem; // 禁言
	protected PopupWindow popupWindow;
	TextView titleView;
	ImageView backView;
	RelativeLayout topBarLayout; // 顶部要渐变的布局
	OnesInfoBean onesInfo;
	FriendDynamicAdapter adapter;
	/**
	 * Last cover URL handed to Glide; applyCover skips a reload when asked for the same URL again.
	 */
	private String cachedAvatarUrl = "";
	private int dataType = 0; // 动态列表还是个人信息类型
	/**
	 * Only 2 is set here, by refresh; the posts callback reads it to shrink the view bounds to 0.8
	 * and then resets it to 0.
	 */
	int loadState = 0; // 0为全部刷新，1为刷新个人信息，2为刷新动态
	private float maxRatio = 0.8f;
	private int footerHeight;
	/**
	 * Header scroll progress from 0 to 1, set in updateHeaderAlpha.
	 */
	float scrollRatio = 0.0f;

	private String fromSource = ""; // 用于标识页面的来源页面
	private boolean blackAdded; // 标识是否已经加入黑名单

	/**
	 * Shown with the profile's live data when bindOnesInfo finds a non-null live field, hidden
	 * otherwise.
	 */
	UserLiveView liveView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Start and end trace calls bracket the whole creation.
		ActivityInfo.startTraceActivity(getClass().getName());
		super.onCreate(savedInstanceState);
		setContentView(R.layout.userinfo);
		// initViews must run first because initData uses titleView, listView and recommendView;
		// context must be set before initData builds the header with it.
		initViews();
		context = this;
		edgeOnly = false;
		EventTracker.onEvent(this, "user_intouser");
		// Registered before any request so the subscriber methods below can receive events;
		// onDestroy unregisters.
		EventBus.getDefault().register(this);
		initData();

		loadOnesInfo(); // 加载用户个人信息

		ActivityInfo.endTraceActivity(getClass().getName());
	}

	public void initViews() {
		listView = (ParallaxScollListView) this.findViewById(R.id.listView);
		recommendView = (TextView) this.findViewById(R.id.tv_recommend);
		backView = (ImageView) this.findViewById(R.id.iv_back);
		titleView = (TextView) this.findViewById(R.id.tv_title);
		titleView.setVisibility(View.GONE);
		topBarLayout = (RelativeLayout) this.findViewById(R.id.top_bar_rl);
		grayColor = getResources().getColor(R.color.gray1);
		whiteColor = getResources().getColor(R.color.white);
		addBlacklistText = getResources().getString(R.string.add_blacklist);

		liveView = (UserLiveView) findViewById(R.id.userlive);
		bindClickListeners();
	}

	/** 绑定点击方法 */
	private void bindClickListeners() {
		backView.setOnClickListener(this);
		recommendView.setOnClickListener(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// On back, only callers named in this list get the current onesInfo back under "return"
		// with code 200; any other source just falls through to the default key handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && !StringUtils.isEmpty(fromSource)) {
			// 判断是否是从入口页面<用户聊天页面>或<朋友圈>或<帖子详情>或<图片啊浏览页面>中跳到此页面的，如果是需要将最新获取到的onesInfo返回以便共享给上一个页面使用
			if (fromSource.equals(MasterListFragment.class.getSimpleName()) || fromSource.equals(SyngeneticFragment.class.getSimpleName())
					|| fromSource.equals(NearbyMamaFragment.class.getSimpleName()) || fromSource.equals(NearlyMamaFragment.class.getSimpleName())
					|| fromSource.equals(FriendFragment.class.getSimpleName()) || fromSource.equals(UserInfo.class.getSimpleName())
					|| fromSource.equals(CommentActivity.class.getSimpleName()) || fromSource.equals("ShareActivity")
					|| fromSource.equals(MMHomeActivity.class.getSimpleName())) {
				Intent intent = new Intent();
				intent.putExtra("return", onesInfo);
				
				setResult(200, intent);
				finish();
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Balances the register call in onCreate.
		EventBus.getDefault().unregister(this);
	}

	/**
	 * 加载用户个人信息
	 */
	void loadOnesInfo() {
		// uid is the profile owner and friend_uid the viewer; caching is turned off so every call,
		// including each refresh, goes to the network.
		Map<String, String> params = new HashMap<String, String>();
		params.put("uid", onesUid);
		params.put("friend_uid", mUserInfoUtil.getUid());
		params.put("app", "mmq");
		params.put("ver", VersionHelper.getInstance(MMApplication.getAppContext()).getVersionName());
		String url = UrlBuilder.buildUrl(ApiUrls.USER_INFO, params);
		JsonRequest<OnesInfoBean> request = new JsonRequest<OnesInfoBean>(url, OnesInfoBean.class, new HttpCallback2<OnesInfoBean>(this) {

			@Override
			public void onPtSucc(String tag, OnesInfoBean result) {
				bindOnesInfo(result);
			}
		});
		addQueue(request.setCacheable(false));

	}
	
	public void bindOnesInfo(OnesInfoBean result) {
		// onesInfo is replaced before the null check, so a null response clears it while the views
		// keep their old content.
		onesInfo = result;
		if (onesInfo != null) {
			if (StringUtils.isEmpty(onesName)) {
				onesName = onesInfo.getUsername();
			}
			// Reloads the cover only if its URL changed, see applyCover.
			applyCover(onesInfo.getCover());
			titleView.setText(onesInfo.getUsername());
			onesName = onesInfo.getUsername();
			header.setOnesname(onesName);
			adapter.notifyDataSetChanged();
			header.bindInfo(onesInfo);
			// 直播显示
			if (onesInfo.live != null) {
				liveView.setVisibility(View.VISIBLE);
				liveView.bind(onesInfo.live);
			} else {
				liveView.setVisibility(View.GONE);
			}
		}
	}

	void loadFriendDynamics() {
		Map<String, String> params = new HashMap<String, String>();
		// Requests page number page with perpage 20 for the profile owner.
		params.put("uid", onesUid);
		// 初始化page为1刷新数据，否则由上拉刷新方法修改page继续加载数据
		params.put("page", "" + page);
		params.put("perpage", "" + pageSize);
		params.put("friend_uid", mUserInfoUtil.getUid());
		params.put("app_id", "1");
		String url = UrlBuilder.buildUrl(ApiUrls.USER_DYNAMICS, params);

		JsonRequest<List<FriendDynamic>> request = new JsonRequest<List<FriendDynamic>>(url, FriendDynamic.class,
				new HttpCallback2<List<FriendDynamic>>(this) {
					@Override
					public void onPtSucc(String tag, List<FriendDynamic> results) {
						// Posts are not appended when the viewer's uid is the string "0", but
						// loadState is still reset.
						if (!"0".equals(mUserInfoUtil.getUid()))
							appendDynamics(results);
						if (loadState == 2) {
							listView.setViewsBounds(0.8);
						}
						loadState = 0;

					}
				});
		addQueue(request);
	}

	public void appendDynamics(List<FriendDynamic> results) {
		// With 20 items on page 1 the list is cleared, filled, page becomes 2 and load-more stays
		// on. An empty page 1 empties the list and leaves load-more as it was; an empty later page
		// turns load-more off and keeps the list. The end is detected only by an empty page, since
		// page grows even after a short one.
		boolean moreable;
		if (StringUtils.hasItems(results)) {
			// 请求获取成功，将结果添加到朋友动态队列的列表中
			if (page == 1) {
				dynamics.clear();
			}
			dynamics.addAll(results);
			page++;
			moreable = true;
			listView.setLoadMoreable(moreable);
			adapter.notifyDataSetChanged();
		} else {
			// 1条数据都没有
			moreable = false;
			if (page != 1)
				listView.setLoadMoreable(moreable);
			else {
				dynamics.clear();
				adapter.notifyDataSetChanged();
			}
		}
	}

	@Override
	public void onClick(View v) {
		CrashTrail.getInstance().onClickEventEnter(v, this);
		// The parent activity handles the click first; only the back and recommend ids are handled
		// here.
		super.onClick(v);

		switch (v.getId()) {
			case R.id.iv_back:
				onBackClicked();
				break;
			case R.id.tv_recommend:
				// 推荐
				onRecommendClicked();
				break;
			default:
				break;
		}
	}

	public void onBackClicked() {
		// 判断是否是从入口页面<用户聊天页面>或<朋友圈>或<帖子详情>或<图片啊浏览页面>中跳到此页面的，如果是需要将最新获取到的onesInfo返回以便共享给上一个页面使用
		if (!StringUtils.isEmpty(fromSource)
				&& (fromSource.equals(MasterListFragment.class.getSimpleName()) || fromSource.equals(SyngeneticFragment.class.getSimpleName())
						|| fromSource.equals(NearbyMamaFragment.class.getSimpleName()) || fromSource.equals(NearlyMamaFragment.class.getSimpleName())
						|| fromSource.equals(FriendFragment.class.getSimpleName()) || fromSource.equals(UserInfo.class.getSimpleName())
						|| fromSource.equals(CommentActivity.class.getSimpleName()) || fromSource.equals("ShareActivity")
						|| fromSource.equals(MMHomeActivity.class.getSimpleName()))) {
			Intent intent = new Intent();
			intent.putExtra("return", onesInfo);
			setResult(200, intent);
		}
		finish();

	}

	public void onRecommendClicked() {
		showPopupWindow(recommendView);
	}

	@Override
	protected void handlePhoto(PhotoBean photoBean) {
		// Called by the parent photo picker once a photo has been uploaded; the dialog stays up
		// until applyCover shows the new cover or the link is empty.
		loadingDialog.show();
		loadingDialog.setMessage("正在应用背景...");

		Map<String, Object> map = new HashMap<String, Object>();
		// Sets the cover of the profile owner, identified by onesUid, to the uploaded key.
		map.put("uid", onesUid);
		map.put("key", photoBean.getKey());

		addQueue(new JsonRequest<Cover>(true, ApiUrls.UPDATE_COVER, Cover.class, new HttpCallback2<Cover>(context) {

			@Override
			public void onPtSucc(String tag, Cover result) {
				if (result != null) {
					if (result != null) {
						ToastUtil.show(UserInfo.this, "修改成功");
						if (!StringUtils.isEmpty(result.getLink())) {
							applyCover(result.getLink());
						} else {
							loadingDialog.dismiss();
						}
					}
				} else {
					loadingDialog.dismiss();
					ToastUtil.show(UserInfo.this, "网络错误，请稍后再试");
				}
			}
		}).setToken(10).setParams(map));
	}

	void applyCover(String coverUrl) {
		// When the URL matches the cached one the dialog is dismissed at once, since no Glide
		// callback will come.
		if (cachedAvatarUrl.equals(coverUrl)) {
			loadingDialog.dismiss();
		} else {
			cachedAvatarUrl = coverUrl;
			// Decodes the image at screen width by 225 pixels and hands it to the header; the
			// dialog closes only when the image is ready.
			Glide.with(context).load(coverUrl).into(new SimpleTarget<GlideDrawable>(DateFormatUtil.getScreenWidth(context), 225) {

				@Override
				public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
					header.setCover(resource);
					loadingDialog.dismiss();
				}
			});

		}
	}

	private void openMessage() {
		// Both the author and the recipient fields carry the profile owner, with pmtype "2", and
		// the bean is passed to MessageInfo.
		MessageListBean messageListBean = new MessageListBean();

		messageListBean.setAuthorid(onesUid);
		messageListBean.setAuthor(onesName);

		messageListBean.setTouid(onesUid);
		messageListBean.setTousername(onesName);
		messageListBean.setPmtype("2");

		Intent messageIntent = new Intent(UserInfo.this, MessageInfo.class);
		messageIntent.putExtra("messageListBean", messageListBean);
		ActivityLauncher.getInstance().startActivity(this, messageIntent);
	};

	void initData() {
		// Must run first so onesUid and onesName are set before the header is built; onesName may
		// still be null here.
		readIntent();
		loadingDialog = new LoadingDialog(this);
		header = new CoverHeaderView(context);
		header.setOnesuid(onesUid);
		header.setOnesname(onesName);
		if (onesName != null) {
			titleView.setText(onesName);
			header.setOnesname(onesName);
		}
		dynamics = new ArrayList<FriendDynamic>();
		listView.setCircleProgress(header.getProgress());
		listView.setParallaxImageView(header.getCoverPagerHelper().getMainImage());
		listView.setParallaxMaskView(header.getCoverPagerHelper().getBgView());
		// The header is added before setAdapter, the order ListView expects for header views.
		listView.addHeaderView(header);
		listView.setPreLoadMore(true);

		adapter = new FriendDynamicAdapter(this, dynamics, this, "from_user");
		footerHeight = getResources().getDimensionPixelSize(R.dimen.footer_height);

		listView.setOnRefreshListener(new ParallaxScollListView.RefreshListener() {

			@Override
			public void onRefresh() {
				/**
				 * 0为全部刷新，1为刷新个人信息，2为刷新动态
				 */
				loadState = 2;
				loadOnesInfo();
				page = 1;
				loadFriendDynamics();
				dataType = 1;
			}
		});
		// 加载更多
		listView.setOnLoadMoreListener(new ParallaxScollListView.LoadMoreListener() {

			@Override
			public void onLoadMore() {
				// A uid equal to the string "null" stops the load-more spinner without a request.
				if ("null".equals(onesUid))
					listView.finishLoadMore();
				else {
					loadFriendDynamics();
					dataType = 1;
				}
			}
		});
		listView.setAdapter(adapter);
		header.init();

		String currentUid = mUserInfoUtil.getUid();
		// When viewers open their own profile the recommend button is made invisible but keeps its
		// space.
		if (currentUid != null) {
			if (currentUid.equals(onesUid)) {
				recommendView.setVisibility(View.INVISIBLE);
			}
		}

		listView.setListViewScrollListener(new ParallaxScollListView.ScrollListener() {

			@Override
			public void onScrollStateChanged2(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll2(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// Scroll offset is capped at the header height, so the ratio passed on never
				// exceeds 1.
				updateHeaderAlpha(header.getHeight(), Math.min(ListScrollHelper.computeScrollOffset(view), header.getHeight()));

			}
		});

		listView.setOnItemClickListener(new DynamicItemClickListener(this));
	}

	/**
	 * 更新标题部分 alpha
	 */
	private void updateHeaderAlpha(float total, float offset) {
		//防止未知因素出现的crash
		if (total != 0 && offset <= total) {
			// With a 600 px header and 300 px scrolled the ratio is 0.5: the bar is halfway from
			// transparent to opaque white and the text halfway from white to the dark brown.
			scrollRatio = offset / total;
			ArgbEvaluator evaluator = new ArgbEvaluator();
			ArgbEvaluator textEvaluator = new ArgbEvaluator();
			int evaluate = (Integer) evaluator.evaluate(scrollRatio, 0, 0xffffffff);
			int textColor = (Integer) textEvaluator.evaluate(scrollRatio, 0xffffffff, 0xff503c28);
			topBarLayout.setBackgroundColor(evaluate);
			titleView.setTextColor(textColor);
			recommendView.setTextColor(textColor);
			// The back icon switches to the dark selector once two thirds of the header has
			// scrolled, 400 px of 600.
			if (offset >= 2 * total / 3) {
				backView.setImageResource(R.drawable.btn_back_selector);
			}else{
				backView.setImageResource(R.drawable.btn_white_back_selector);
			}
		}
	}

	/** 读取页面参数 */
	public void readIntent() {
		// Each extra left out yields null, so fromSource and onesName can be null afterwards.
		if (getIntent() != null) {
			fromSource = getIntent().getStringExtra("from");
			onesUid = getIntent().getStringExtra("onesuid");
			onesName = getIntent().getStringExtra("onesname");
		}
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Each time the window gains focus the bounds go back to 1.0, undoing the 0.8 set after a
		// refresh.
		if (hasFocus) {
			listView.setViewsBounds(1.0);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// For requests 500 and 600 a successful result opens messaging only while the inherited
		// type is 2.
		if (resultCode == RESULT_OK) {
			if (requestCode == 500) {
				switch (type) {
					case 2:
						openMessage();
						break;

				}
			} else if (requestCode == 600) {
				switch (type) {
					case 2:
						openMessage();
						break;
				}

			}
		} else if (resultCode == 200 && requestCode == 100) {
			if (data != null) {
				Serializable onesBean = data.getSerializableExtra("return"); // 返回的用户信息
				if (onesBean != null) {
					OnesInfoBean returnOnesBean = (OnesInfoBean) onesBean;
					// The returned follow state is parsed to an int; if it differs from the
					// clicked item's flag, that flag is flipped, so an item at 1 with "0" returned
					// becomes 0.
					int is_role = Integer.valueOf(returnOnesBean.getIs_attention());
					FriendDynamic dynamic = dynamics.get(clickedPosition);
					if (dynamic.getExt().getIs_attention() != is_role) {
						dynamic.getExt().setIs_attention(dynamic.getExt().getIs_attention() == 1 ? 0 : 1);
						dynamics.set(clickedPosition, dynamic);
						adapter.notifyDataSetChanged();
					}
				}
			}
		} else if (resultCode == 4005 && requestCode == 4001) {
			if (data != null) {
				int pos = data.getIntExtra("itemId", -1);
				// The returned item index is bounds-checked, and each count keeps its current
				// value when its extra is missing.
				if (pos >= 0 && pos < dynamics.size()) {
					FriendDynamic dynamic = dynamics.get(pos);
					dynamic.getExt().setLike_count(data.getIntExtra("likeNum", dynamic.getExt().getLike_count()));
					dynamic.getExt().setComment_count(data.getIntExtra("commentNum", dynamic.getExt().getComment_count()));
					dynamic.getExt().setIs_like(data.getIntExtra("isLike", dynamic.getExt().getIs_like()));
					adapter.notifyDataSetChanged();
				}
			}
		}

	}

	@Override
	public void onRangeChanged(int extraList, int position, int action) {
	}

	/**
	 * Bound in initViews; its click opens the popup menu.
	 */
	TextView recommendView;

	/** 开始调用相机和相册的第一步，首先去申请七牛的token */
	private void requestCoverToken() {
		// Started by the "get_token" event; the token is requested for type "cover" under the
		// viewer's uid.
		Map<String, String> map = new HashMap<String, String>();
		map.put("type", "cover");
		map.put("uid", mUserInfoUtil.getUid());
		String url = UrlBuilder.buildUrl(ApiUrls.QINIU_TOKEN, map);
		JsonRequest<QiNiuToken> request = new JsonRequest<QiNiuToken>(url, QiNiuToken.class, new HttpCallback2<QiNiuToken>(this) {

			@Override
			public void onPtSucc(String tag, QiNiuToken token) {
				uploadCover(token);

			}
		});
		addQueue(request);
	}

	void uploadCover(QiNiuToken qiNiuToken) {
		// Opens the photo selector only with a non-empty token; the chosen photo comes back
		// through handlePhoto.
		if (qiNiuToken != null && !StringUtils.isEmpty(qiNiuToken.getToken())) {
			// 选择封面的逻辑,有拍照和从本地选取。
			photoPicker.openSelector(qiNiuToken.getToken(), qiNiuToken.getCover_key());
		} else {
			ToastUtil.show(UserInfo.this, "网络错误，请稍后再试");
		}
	}

	/**
	 * 删除一条朋友动态
	 */
	@Override
	public void onIndexChanged(final int position) {
		// The item is read before the request, and onDeleteSuccess removes by the same index, so
		// the list must not shift while the delete is in flight.
		final FriendDynamic dynamic = dynamics.get(position);
		// A fresh dialog replaces the field; this request's callback dismisses that new one.
		loadingDialog = new LoadingDialog(context);
		loadingDialog.show();
		loadingDialog.setMessage(R.string.deleteing);

		Map<String, Object> map = new HashMap<String, Object>();
		map.put("feed_id", dynamic.getFeed_id());
		map.put("uid", mUserInfoUtil.getUid());
		map.put("object_type", dynamic.getObject_type());
		map.put("app_id", "1");

		addQueue(new JsonRequest<String>(true, ApiUrls.DELETE_DYNAMIC, String.class, new HttpCallback2<String>(context) {

			@Override
			public void onPtSucc(String tag, String result) {
				onDeleteSuccess(result, position);

			}
		}).setToken(10).setParams(map));

	}

	/** 删除一条朋友动态 */
	private void onDeleteSuccess(String response, int position) {
		loadingDialog.dismiss();
		ToastUtil.show(R.string.delete_success);
		// Removal is by position, not by object.
		dynamics.remove(position);
		adapter.notifyDataSetChanged();
	}

	/**
	 * 显示popupwindow
	 *
	 * @param v
	 */
	public void showPopupWindow(View v) {
		// The menu is inflated again on every call, so the click handlers below are bound to the
		// new views.
		popupView = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.user_pop_menu, null);

		recommendItem = (LinearLayout) popupView.findViewById(R.id.dialog_recommend);
		blackItem = (LinearLayout) popupView.findViewById(R.id.dialog_addblack);
		TextView recommendLabel = (TextView) popupView.findViewById(R.id.tv_recommend);
		TextView blacklistLabel = (TextView) popupView.findViewById(R.id.tv_addblack);
		// The ban entry appears only when the profile reports is_banned "true" and no blacklist or
		// ban has succeeded yet in this activity.
		if (onesInfo != null && !StringUtils.isEmpty(onesInfo.getIs_banned()) && onesInfo.getIs_banned().equals("true") && !blackAdded) {
			noTalkItem = (LinearLayout) popupView.findViewById(R.id.dialog_noTalk);
			noTalkItem.setVisibility(View.VISIBLE);
			((TextView) popupView.findViewById(R.id.tv_noTalk)).setText(R.string.no_talk);
		}

		recommendLabel.setText(getString(R.string.recommend_dynamic));
		blacklistLabel.setText(addBlacklistText);

		WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		popupWindow = new PopupWindow(popupView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// Focusable with a background drawable lets the popup close on an outside touch or back
		// press.
		popupWindow.setFocusable(true);
		BitmapDrawable bitdraw = new BitmapDrawable(null, "");
		popupWindow.setBackgroundDrawable(bitdraw);
		popupWindow.showAsDropDown(v);

		recommendItem.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				popupWindow.dismiss();
				// Recommending is refused with a toast when viewers open their own profile.
				if (!onesUid.equals(mUserInfoUtil.getUid())) {
					requestJoin();
				} else {
					ToastUtil.show(R.string.no_recommend_shelf);
				}
			}
		});
		blackItem.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// The popup stays open here; submitBlacklist closes it only after the server
				// confirms.
				submitBlacklist();
			}
		});

		if (noTalkItem != null) {
			noTalkItem.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					popupWindow.dismiss();
					forbidTalk();
				}
			});
		}
	}

	final void submitBlacklist() {
		loadingDialog = new LoadingDialog(context);
		loadingDialog.show();
		loadingDialog.setMessage(R.string.requesting);
		Map<String, Object> params = new HashMap<String, Object>();
		// Posts the viewer's uid and name with the target's uid and name; it goes straight to
		// RequestManager2 instead of addQueue.
		params.put("uid", mUserInfoUtil.getUid());
		params.put("uname", mUserInfoUtil.getUname());
		params.put("black_uid", onesUid);
		params.put("black_uname", onesName);

		PostRequest<MMResponse> request = new PostRequest<MMResponse>(true, ApiUrls.ADD_BLACKLIST, MMResponse.class) {
			public void onResponse(MMResponse mmResponse) {
				loadingDialog.dismiss();
				if (mmResponse.status == MMResponse.STATUS_OK) {
					popupWindow.dismiss();
					// Setting blackAdded hides the ban entry the next time the popup opens.
					blackAdded = true;
					ToastUtil.show(R.string.black_success);
				} else {
					// Any status other than OK shows the server's error message.
					ToastUtil.show(mmResponse.errmsg.msg);
				}
			}
		};
		request.setToken(10).setPostParams(params);
		RequestManager2.getInstance(context).addRequest(request);
	}

	public void requestJoin() {
		// Flag 0 selects the success toast in handleJoinResult.
		requestAboutUser(ApiUrls.RECOMMEND_USER, 0);
	}

	/** 禁言 */
	public void forbidTalk() {
		// Flag 1 marks the user as handled in handleJoinResult.
		requestAboutUser(ApiUrls.managerBannedUrl, 1);
	}

	/** Sends this user's uid to the address; its answer goes to handleJoinResult with the flag. */
	private void requestAboutUser(String address, final int flag) {
		loadingDialog = new LoadingDialog(context);
		loadingDialog.show();
		loadingDialog.setMessage(R.string.requesting);
		Map<String, String> params = new HashMap<String, String>();
		// The viewer's uid and hash go with the target in uids, all as query parameters.
		params.put("uid", mUserInfoUtil.getUid());
		params.put("hash", mUserInfoUtil.getHash());
		params.put("uids", onesUid);

		String url = UrlBuilder.buildUrl(address, params);
		JsonRequest<String> request = new JsonRequest<String>(url, String.class, new HttpCallback2<String>(context) {
			@Override
			public void onPtSucc(String tag, String response) {
				loadingDialog.dismiss();
				handleJoinResult(response, flag);
			}
		});
		RequestManager2.getInstance(context).addRequest(request);
	}

	final void handleJoinResult(String response, int flag) {
		if (!StringUtils.isEmpty(response)) {
			// The JSON object under "errmsg" provides both the error number and the message shown.
			Errmsg errmsg = new JsonUtil<Errmsg>(Errmsg.class).parseBean(response, "errmsg");

			String string = errmsg.getMsg();
			// flag 1 (a ban) sets blackAdded, which hides the no-talk entry the next time the
			// popup opens. requestJoin always passes 0, forbidTalk 1.
			if (flag == 1) {
				blackAdded = true;
			}
			// "加入成功" is shown only for a recommend with error number 0; every other case shows the
			// server message.
			if (errmsg.getErron() == 0 && flag == 0) {
				ToastUtil.show("加入成功");
			} else {
				ToastUtil.show(string);
			}
		}
	}

	/** 关注的被点击 */
	@Subscriber(mode = ThreadMode.ASYNC, tag = "attentionClick")
	private void attentionClick(String s) {
		// Runs off the main thread; setting type to 1 stops the type-2 message branches in
		// onActivityResult from opening messaging.
		type = 1;
	}

	@Subscriber(tag = "get_token")
	private void requestTokenWithTag(String s) {
		// Entry point of the cover chain: token, photo selector, handlePhoto, applyCover.
		requestCoverToken();
	}

	@Subscriber(tag = "delete_talk")
	private void deleteTalkWithTag(int position) {
		// The posted position is treated as one past the dynamics index: 3 removes dynamics[2],
		// and 0 or below is ignored.
		if (position >= 1) {
			dynamics.remove(position - 1);
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void finish() {
		super.finish();
		// The tracing call runs after the activity is finishing.
		ActivityInfo.finishActivity(getClass().getName());
	}

    @Override
    public void onPause() {
        // Each lifecycle override below pairs the platform call with the matching tracing calls.
        ActivityInfo.pauseActivity(getClass().getName());
		super.onPause();
	}

    @Override
    public void onResume() {
        ActivityInfo.resumeActivity(getClass().getName(), getClass().getName());

        super.onResume();

        // Closes the resume trace after super.onResume has run.
        ActivityInfo.endResumeTrace(getClass().getName());
    }

	@Override
	public void onStart() {
		ActivityInfo.onStartTrace(getClass().getSimpleName());
		super.onStart();

		// Closes the start trace after super.onStart has run.
		ActivityInfo.endStartTrace(getClass().getSimpleName());
	}

    @Override
    public void onStop() {
        super.onStop();

		// Stops tracing after the platform stop has run.
		ActivityInfo.stopActivity();
	}

}
