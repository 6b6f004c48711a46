/*
 * Fragment that shows the signed-in user's friend feed under a parallax cover header, with follow,
 * like, delete and publish actions on the items. Android runs onCreate, then onCreateView (views,
 * header, listeners), then onActivityCreated, which builds the adapter and calls refreshContent.
 * Without a profile, refreshContent shows the stored cover and the local cache and then requests
 * the profile. With a profile and no cached list, it requests the first feed page.
 * onDynamicsLoaded appends each page, advances page, and uses needRefresh to decide when to
 * replace the list instead. The dynamics list, page counter and cover URL are shared by every
 * handler and callback, and item actions edit entries in place before they notify the adapter.
 */
package cn.albevex.friends.fragment;

import android.animation.ArgbEvaluator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.albevex.module.friends.activity.ChoiceInterest;
import cn.albevex.activity.LoadingDialog;
import cn.albevex.member.activity.Login;
import cn.albevex.activity.ModifyUserName;
import cn.albevex.activity.MotherOfInterestActivity;
import cn.albevex.activity.R;
import cn.albevex.module.activityparts.bean.PhotoBean;
import cn.albevex.bean.OnesInfoBean;
import cn.albevex.bean.PraiseUtilsBean;
import cn.albevex.bean.RecommendFriendBean;
import cn.albevex.db2.PraiseDao;
import cn.albevex.friends.adapter.FriendDynamicAdapter;
import cn.albevex.friends.activity.PublishTalkActivity;
import cn.albevex.module.friends.bean.Cover;
import cn.albevex.module.friends.bean.FriendDynamic;
import cn.albevex.module.friends.bean.QiNiuToken;
import cn.albevex.friends.view.ParallaxScollListView;
import cn.albevex.header.FriendHomeHeaderView;
import cn.albevex.http.ApiRequest;
import cn.albevex.http.UrlSigner;
import cn.albevex.receiver.push.PushBadgeHelper;
import cn.albevex.service.PraiseUtilsService;
import cn.albevex.task.FollowTask;
import cn.albevex.util.ActivityNavigator;
import cn.albevex.util.AnalyticsUtil;
import cn.albevex.util.ApiUrls;
import cn.albevex.util.CacheHelper;
import cn.albevex.util.DensityUtil;
import cn.albevex.util.ErrorViewHelper;
import cn.albevex.util.ListScrollHelper;
import cn.albevex.util.PrefUtil;
import cn.albevex.util.StringUtil;
import cn.albevex.util.ToastUtil;
import cn.albevex.util.UserSession;

import com.bumptech.glide.Glide;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class FriendFragment extends BasePhotoFragment implements View.OnClickListener, FriendDynamicAdapter.ActionListener, UserSession.ResetListener, UserSession.UidListener {
	ParallaxScollListView listView;
	ImageView  postButton;
	ImageView addFriendButton;
	ImageView backButton;
	TextView titleView;//标题
	FriendHomeHeaderView headerView;
	
	List<FriendDynamic> dynamics;
	/**
	 * Profile's is_show_interest value; 0 and -1 select the interest-prompt cases in
	 * updateFollowState.
	 */
	private int isShowInterest;
	/**
	 * List from the last successful page load; refreshContent shows it instead of fetching again,
	 * and onReset or onUidChanged set it to null to force a reload.
	 */
	List<FriendDynamic> cachedDynamics;
	FriendDynamicAdapter adapter;
	
	/**
	 * Profile of the current user; null until onOnesInfoLoaded receives one, and reset to null by
	 * onUidChanged.
	 */
	OnesInfoBean onesInfo;
	
	Context context;
	private int followCount;//关注人数 <50 展示选择兴趣列表
	private PraiseDao praiseHelper;
	
	
	RelativeLayout		titleBarLayout;
	
	
	/**
	 * page is the 1-based number of the next page to request; onDynamicsLoaded increments it after
	 * each non-empty result.
	 */
	public int pageSize = 20;
	public int page = 1;
	
	/**
	 * When true, the next non-empty page replaces the list instead of being appended to it.
	 */
	boolean needRefresh = false;
	/**
	 * Gate for onReset; set true in setupAdapter and false in onDestroyView.
	 */
	boolean visible = false;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_friend, container, false);
		// initPhotoPicker must follow initViews, because setupHeader attaches the header to
		// listView.
		initViews(view);
		initPhotoPicker();
		return view;
	}
	
	private void initViews(View view) {		
		listView = (ParallaxScollListView) view.findViewById(R.id.listView);
		titleView = (TextView) view.findViewById(R.id.tv_title);
		viewStub = (ViewStub) view.findViewById(R.id.vs_error);
		postButton = (ImageView) view.findViewById(R.id.iv_post);
		postButton.setOnClickListener(this);
		addFriendButton = (ImageView) view.findViewById(R.id.iv_add_friend);
		addFriendButton.setOnClickListener(this);
		backButton = (ImageView) view.findViewById(R.id.iv_back);
		backButton.setOnClickListener(this);
		titleBarLayout = (RelativeLayout) view.findViewById(R.id.title_bar_layout);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		dynamics = new ArrayList<FriendDynamic>();
		userManager.addUidListener(this);
		userManager.addResetListener(this);
		// Key for the disk cache of the feed, built from a fixed prefix and the uid held at this
		// point.
		cacheKey = CacheHelper.joinKeys("cache_friend", uid);
		context = getActivity();
		// Registers this fragment for its @Subscriber methods, the choice_interest and
		// get_friend_token tags.
		EventBus.getDefault().register(this);
	}
	
	public void initPhotoPicker(){			
		headerView = new FriendHomeHeaderView(getActivity());
		
		setupHeader();
		// bindListeners must follow setupHeader, because it sets a callback on the dataLoader that
		// setupHeader creates.
		bindListeners();
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		visible = false;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		uid = userManager.getUid();
		setupAdapter();
	}
	
	private void bindListeners() {
		dataLoader.setResultCallback(new RefreshCallback(this));
		listView.setOnItemLongClickListener(new DynamicLongClickListener(this));
		listView.setOnItemClickListener(new DynamicItemClickListener(this));
		listView.setOnRefreshListener(new RefreshListener(this));
		listView.setOnLoadMoreListener(new LoadMoreListener(this));
		listView.setListViewScrollListener(new ScrollListener(this));
	}
			
	private void setupAdapter() {
		// Clearing the last URL makes loadCover fetch the cover again even if the URL has not
		// changed since an earlier view.
		lastCoverUrl = "";
		adapter = new FriendDynamicAdapter(context, getActivity(), dynamics, DensityUtil.dip2px(getActivity(), 40), this);
		listView.setAdapter(adapter);
		needRefresh = true;
		// visible is set before onReset, which does nothing while it is false.
		visible = true;
		listView.setViewsBounds(1.0);
		onReset();
		refreshContent();
	}
	
	/**
	 * An empty list keeps the current items but still turns load-more off. A list shorter than
	 * pageSize, for example 15 items against 20, means there is no further page, so load-more is
	 * also disabled.
	 */
	private void showDynamics(List<FriendDynamic> newDynamics) {
		if (newDynamics.size()!= 0) {
			dynamics = newDynamics;
			needRefresh = false;
			listView.setLoadMoreable(true);
		}
		if(newDynamics.size()<pageSize){
			listView.setLoadMoreable(false);
		}
		adapter.notifyDataSetChanged();
	}
	
	/**
	 * With a profile, this reuses cachedDynamics or starts a fresh fetch of the local cache plus
	 * the feed. Without one, it shows the cover saved in preferences and the local cache while the
	 * profile is requested.
	 */
	private void refreshContent() {
		if (onesInfo != null) {
			loadCover(onesInfo.getCover());
			if(cachedDynamics != null){
				listView.finishLoadMore();
				needRefresh = true;
				showDynamics(cachedDynamics);
			}else{
				needRefresh = true;
				listView.startCircleRefresh();
				loadLocalCache();
				requestDynamics();
			}
			updateFollowState();
		}else{
			AnalyticsUtil.onEvent(getActivity(),"GF_refresh");
			loadCover(PrefUtil.getString(context, "fri_background"));
			loadLocalCache();
			listView.startCircleRefresh();
			requestOnesInfo();
		}
		// bindItem is called even when onesInfo is still null.
		headerView.bindItem(onesInfo);
	}
		
	/**
	 * Set when the interest chooser completes; keeps the interest panel hidden until onUidChanged
	 * clears it.
	 */
	private boolean interestSkipped = false;
	private float scrollFraction = 0;
	/**
	 * Requests the user's own profile, with uid sent as both uid and friend_uid; response caching
	 * is disabled for this request.
	 */
	final void requestOnesInfo() {
		// 个人资料
		Map<String, String> map = new HashMap<String, String>();
		map.put("uid", uid);
		map.put("friend_uid", uid);
		String url = UrlSigner.signUrlMode10(ApiUrls.ONES_INFO, map);
		addRequest(new ApiRequest(url, OnesInfoBean.class, new OnesInfoCallback(this, context)).setCacheEnabled(false));
	}
	

    public void onOnesInfoLoaded(OnesInfoBean onesInfo) {
        if (onesInfo == null) {
            return;
        }

        this.onesInfo = onesInfo;

        updateFollowState();

        loadCover(this.onesInfo.getCover());
        // The cover URL is saved so that a later start without a profile can show it at once from
        // preferences.
        PrefUtil.put(context, "fri_background", this.onesInfo.getCover());
        headerView.bindItem(this.onesInfo);
    }

	/**
	 * 刷新关注人数显示 <50 展示选择兴趣列表 = -1为跳转点击完成未保存新选择兴趣 跳转选择列表
	 * 
	 */
	public void updateFollowState() {
		if(onesInfo != null) {
            // follow_count must parse as an integer or valueOf throws. For example, with 12
            // follows, is_show_interest 0 shows the interest panel and -1 opens the chooser;
            // interestSkipped hides the panel whatever the counts are.
            followCount = Integer.valueOf(onesInfo.getFollow_count());
            isShowInterest =  onesInfo.getIs_show_interest();
            if(interestSkipped == true){
                headerView.addInterestLayout.setVisibility(View.GONE);
            }else if(followCount<50 && isShowInterest==0){
                headerView.addInterestLayout.setVisibility(View.VISIBLE);
            }else if(followCount<50 && isShowInterest == -1){
                openChoiceInterest();
            }else{
                headerView.addInterestLayout.setVisibility(View.GONE);
            }
        }
	}
	
	/**
	 * Requests page number page with pageSize items, using the session's uid rather than the uid
	 * field.
	 */
	final void requestDynamics() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("is_comment", "0");
		map.put("page", page+"");
		map.put("perpage", pageSize+"");
		map.put("uid", UserSession.getInstance(context).getUid());
		map.put("app_id", "1");
		String url = UrlSigner.signUrlMode10(ApiUrls.FRIEND_DYNAMIC_LIST, map);
		addRequest(new ApiRequest(url, FriendDynamic.class, new FriendDynamicListCallback(this,getActivity())));
	}
	
	/**
	 * Example: page 1 returns 20 items, so the list is cleared, the unread badge under key "7" is
	 * cleared, the items are added and saved to disk, and page becomes 2. An empty result on page
	 * 3 shows the no-more-pages toast and disables load-more; on page 1 it does so silently.
	 */
	public void onDynamicsLoaded(List<FriendDynamic> list) {
		if (StringUtil.isNotEmpty(list)) {
			if (needRefresh || page == 1) {
				dynamics.clear();
				PushBadgeHelper.clearUnread(context, "7");
				userManager.notifyReset();
				needRefresh = false;
			}
			dynamics.addAll(list);
			if (page == 1) saveLocalCache();
			// cachedDynamics refers to the live list itself, so later edits to dynamics show
			// through it.
			cachedDynamics = dynamics;
			page++;
			listView.setLoadMoreable(true);
			adapter.notifyDataSetChanged();
		} else {
			if (page != 1)
				ToastUtil.show(R.string.no_more_page);
			listView.setLoadMoreable(false);
		}
	}
    

	LoadingDialog loadingDialog;
	/**
	 * Connects the header's progress view, cover image and mask to the list's parallax effect, and
	 * creates dataLoader, which bindListeners needs.
	 */
	private void setupHeader() {	
		loadingDialog = new LoadingDialog(context);
		listView.setCircleProgress(headerView.getProgress());
		listView.setParallaxImageView(headerView.getCoverPagerHelper().getMainImage());
		listView.setParallaxMaskView(headerView.getCoverPagerHelper().getBgView());
		listView.addHeaderView(headerView);
		listView.setPreLoadMore(true);
		dataLoader = new ErrorViewHelper(context);
	}
	
	
	@Override
	public void onClick(View v) {
		// The enter and exit trace calls wrap the whole click handling for the event trace engine.
		NBSEventTraceEngine.onClickEventEnter(v, this);
		super.onClick(v);
		switch(v.getId()){
		 case  R.id.iv_back:
			 getActivity().onBackPressed();
			 break;
		case R.id.iv_post:
			onPublishClicked();
			break;
		case R.id.iv_add_friend:
			onAddFriendClicked();
			break;
		
	   }
		NBSEventTraceEngine.onClickEventExit();
	}
	
	
	public void onPublishClicked() {
		AnalyticsUtil.onEvent(context, "GF_publishbutton");
		requestUploadToken();
	}
	
	public void onAddFriendClicked() {
		AnalyticsUtil.onEvent(context, "GF_addfriend");
		//进入新增关注人
		Intent intent = new Intent(getActivity(),MotherOfInterestActivity.class);
		ActivityNavigator.getInstance().startActivityWithIntent(getActivity(), intent);
	}
    /**
     * 跳转到兴趣选择页面
     */
    public void openChoiceInterest() {

        Intent intent = new Intent(getActivity(), ChoiceInterest.class);
        // Uses request code 300; onActivityResult handles both the cancel and the completion
        // result of this screen.
        ActivityNavigator.getInstance().startFragmentActivityForResult(this, getActivity(), intent, 300, 1);
    }

    @Subscriber(tag = "choice_interest")
    public void runInterestActivity(String from_clt){
        openChoiceInterest();
    }

	private String cacheKey;

	/**
	 * Posts the uploaded photo's key to the set-cover endpoint, with CoverCallback receiving the
	 * reply while the loading dialog is shown.
	 */
	@Override
	protected void onPhotoSelected(PhotoBean bean) {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("uid", uid);
		map.put("key",bean.getKey());
		
		loadingDialog.show();
		loadingDialog.hideSoftInput("正在应用背景...");
		addRequest(new ApiRequest(true, ApiUrls.SET_COVER, Cover.class, new CoverCallback(
				this, getActivity())).setSource(10)
				.addParams(map));
	}
	/**
	 * Last URL passed to Glide; loadCover uses it to skip repeated loads.
	 */
	private String lastCoverUrl = "";
	/**
	 * A repeated URL only dismisses the dialog. Any other URL is loaded into a CoverImageTarget
	 * sized screen width by 265, and that target dismisses the dialog when it finishes.
	 */
	void loadCover(String url) {
		if(lastCoverUrl.equals(url)){
			loadingDialog.dismiss();
		}else{
			lastCoverUrl = url;
		    Glide.with(context)			    
		    	 .load(url)
		    	 .into(new CoverImageTarget(this, DensityUtil.getScreenWidth(context), 265));
		}	
	}
	
	/**
	 * Example: a header height of 300 and a scroll offset of 150 give scrollFraction 0.5. The
	 * title bar background is then halfway from transparent to white, and the title colour is
	 * halfway between its two values. The icons switch to the other selector set once the offset
	 * reaches 200, two thirds of the header. A zero header height returns early, before any
	 * division.
	 */
	void updateParallax(AbsListView view) {
		float headerHeight = headerView.getHeight();
        float offset = Math.min(ListScrollHelper.computeScrollOffset(view), headerHeight);
        if(headerHeight ==0 || offset > headerHeight)return;
        scrollFraction =  offset / headerHeight;
        ArgbEvaluator evaluator= new ArgbEvaluator();
        ArgbEvaluator titleEvaluator= new ArgbEvaluator();
        int color = (Integer) evaluator.evaluate(scrollFraction,0x00000000, 0xffffffff);
        titleBarLayout.setBackgroundColor(color);
        int titleColor = (Integer) titleEvaluator.evaluate(scrollFraction,0xffffffff, 0xff675037);
        titleView.setTextColor(titleColor);
        if(offset >= 2* headerHeight / 3){
        	backButton.setImageResource(R.drawable.btn_back_selector);
        	addFriendButton.setImageResource(R.drawable.btn_py_concern_off_selector);
        	postButton.setImageResource(R.drawable.btn_py_white_off_selector);
        }else{
        	backButton.setImageResource(R.drawable.btn_white_back_selector);
        	addFriendButton.setImageResource(R.drawable.btn_py_concern_on_selector);
        	postButton.setImageResource(R.drawable.btn_py_white_on_selector);
        }
	}
	
	private void requestUploadToken() {
		// A new dialog replaces the field, so later dismiss calls, including the one in
		// TokenCallback, act on this instance.
		loadingDialog = new LoadingDialog(getActivity());
		loadingDialog.show();
		loadingDialog.hideSoftInput("请求中...");
		Map<String, String> map = new HashMap<String, String>();
		String url = UrlSigner.signUrlMode10(ApiUrls.QINIU_TOKEN, map);
		addRequest(new ApiRequest(url, QiNiuToken.class, new TokenCallback(this, getActivity()))); //获取七牛token
	}
	/**
	 * Same token request, marked as type cover for this uid; from is passed to QiniuTokenCallback.
	 */
	private void requestCoverToken(int from) {
		loadingDialog = new LoadingDialog(getActivity());
		loadingDialog.show();
		loadingDialog.hideSoftInput("请求中...");
		Map<String, String> map = new HashMap<String, String>();
		map.put("type", "cover");
		map.put("uid", uid);
		String url = UrlSigner.signUrlMode10(ApiUrls.QINIU_TOKEN, map);
		addRequest(new ApiRequest(url, QiNiuToken.class, new QiniuTokenCallback(this, getActivity(), from)));	//获取七牛token	
	}
	
	/**
	 * A null or empty token shows a failure toast. from 0 opens the photo picker with the token
	 * and cover key. Any other value opens the publish screen under request code 1008, whose 1009
	 * result reloads the feed.
	 */
	void handleToken(QiNiuToken token,int from){
		if(token == null || StringUtil.isEmpty(token.getToken())){
			ToastUtil.show(R.string.network_return_fail);
		}else{
			if(from==0){
				photoPicker.pick(token.getToken(), token.getCover_key());
			}else{
				Intent intent = new Intent(getActivity(), PublishTalkActivity.class);
				intent.putExtra("qiniuToken", token.getToken());
				startActivityForResult(intent, 1008);
			}
		}
	}
	
	
	
	/**
	 * Toggles the like locally and records it first, then starts PraiseUtilsService.
	 */
	@Override
	public void onLikeClicked(int itemId) {
		toggleLike(itemId);
		Intent intent = new Intent(getActivity(), PraiseUtilsService.class);
		getActivity().startService(intent);
	}
	
	/**
	 * Sends a delete request for the item at itemId after showing a deleting dialog; BgUrlCallback
	 * receives the result along with the index.
	 */
	@Override
	public void onCommentClicked(int itemId) {
		AnalyticsUtil.onEvent(context, "GF_delbutton");
		final FriendDynamic dynamic = dynamics.get(itemId);
		loadingDialog = new LoadingDialog(context);
		loadingDialog.show();
		loadingDialog.hideSoftInput("删除中..");
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("feed_id", dynamic.getFeed_id());
		map.put("uid", uid);
		map.put("object_type", dynamic.getObject_type());
		map.put("app_id", "1");
		addRequest(new ApiRequest(true, ApiUrls.DELETE_DYNAMIC, String.class, new BgUrlCallback(this, context, itemId))
				.setSource(10)
				.addParams(map));
	}
	
	@Override
	public void onAttentionClicked(int itemId) {
		handleAttentionClick(itemId,3);
	}
    int pendingPosition,pendingType;
    private int pendingSubPosition;
    @Override
    public void onItemAction(int position, int type,int subPosition) {
        // Remembers the touched item and action; onActivityResult reads these when a result with
        // request code 500 returns.
        pendingPosition = position;
        pendingType = type;
        pendingSubPosition = subPosition;
    }

    @Override
	public void onMoreClicked(int itemId) {
		handleAttentionClick(itemId, 1);
	}
    /**
     * 关注,取消
     * @param itemId
     * @param type
     */
	public void handleAttentionClick(int itemId,int type) {
		// Without a uid, the user is sent to Login (code 500); when isRand is "1", to
		// ModifyUserName (code 600). Otherwise type 1 acts on the item's linked user and type 3 on
		// its author. An existing follow (is_attention 1) calls followById, which unfollows; any
		// other value follows by id and name. Other types do nothing.
		FriendDynamic dynamic = dynamics.get(itemId);
		if (StringUtil.isEmpty(userManager.getUid())) {
			
			Intent intent = new Intent(context, Login.class);
			intent.putExtra("show_type", "3");
			ActivityNavigator.getInstance().startActivityForResultWithCode(getActivity(), intent, 500);
		} else if("1".equals(isRand)){
			Intent intent = new Intent(context, ModifyUserName.class);
			intent.putExtra("show_type", "1");
			ActivityNavigator.getInstance().startActivityForResultWithCode(getActivity(), intent, 600);						
		} else {
			if(type == 1){//更多链接关注
				if (1 == dynamic.getExt().getIs_attention()) {
					followById(dynamic.getObject_id(),itemId,type,-1);
				} else {
					followByName(dynamic.getObject_id(), dynamic.getExt().getTo_uname(),itemId,type,-1);
				}
			}else if(type == 3){//点击作者
				if (1 == dynamic.getIs_attention()) {
					followById(dynamic.getAuthor_id(),itemId,type,-1);
				} else {
					followByName(dynamic.getAuthor_id(), dynamic.getAuthor(),itemId,type,-1);
				}
			}
		}
	}
	
	void followByName(String uid, String uname, final int itemId, final int type, final int subPosition) {
		FollowTask followTask = new FollowTask(getActivity());
		followTask.setListener(new FriendLoadTask(this,itemId,type,subPosition));
		followTask.follow(uid,uname);
	}
	/**
	 * Sets is_attention to 1 on the target chosen by type: 1 the linked user in ext, 3 the author,
	 * 6 the subPosition entry of ext's list.
	 */
	public void markFollowed(int itemId,int type,int subPosition) {
		ToastUtil.show(context, "关注成功");
		FriendDynamic dynamic = dynamics.get(itemId);
        if(type == 1){
            dynamic.getExt().setIs_attention(1);
        }else if(type == 3){
            dynamic.setIs_attention(1);
        }else if(type == 6){
            dynamic.getExt().getList().get(subPosition).setIs_attention(1);
        }
		adapter.notifyDataSetChanged();
	}	
	
	void followById(String uid,final int itemId,int type,int subPosition) {
		FollowTask followTask = new FollowTask(getActivity());
		followTask.setListener(new FriendRefreshTask(this,itemId,type,subPosition));
		followTask.unfollow(uid);
	}	
	/**
	 * Mirror of markFollowed that sets is_attention to 0 on the same targets.
	 */
	public void markUnfollowed(int itemId,int type,int subPosition) {
		FriendDynamic dynamic = dynamics.get(itemId);
        if(type == 1){
            dynamic.getExt().setIs_attention(0);
        }else if(type == 3){
            dynamic.setIs_attention(0);
        }else if(type == 6){
            dynamic.getExt().getList().get(subPosition).setIs_attention(0);
        }
		adapter.notifyDataSetChanged();
	}
	
	/**
	 * itemId must still point to the same entry; removing it shifts every later item down by one.
	 */
	void onDeleted(String responseText, int itemId) {
		ToastUtil.show(R.string.delete_success);
		dynamics.remove(itemId);
		adapter.notifyDataSetChanged();
	}	
	

	/**
	 * sendPraise runs before the flip, so it records type 2 when the item was liked and 1 when it
	 * was not. The count then moves by one; for example, a liked item at 7 becomes unliked at 6.
	 */
	private void toggleLike(int itemId) {
		FriendDynamic dynamic = dynamics.get(itemId);
		sendPraise(dynamic);
		if (dynamic.getExt().getIs_like() == 1) {
			AnalyticsUtil.onEvent(context, "GF_favour_cancel");
			dynamic.getExt().setIs_like(0);
			dynamic.getExt().setLike_count(dynamic.getExt().getLike_count()-1);
		} else {
			AnalyticsUtil.onEvent(context, "GF_favour_success");
			dynamic.getExt().setIs_like(1);
			dynamic.getExt().setLike_count(dynamic.getExt().getLike_count()+1);
		}
		adapter.notifyDataSetChanged();
	}

	public void sendPraise(FriendDynamic dynamic) {
		if(dynamic!= null){
			// A new PraiseDao is created on every call and stored in praiseHelper.
			praiseHelper = new PraiseDao(getActivity());
			final PraiseUtilsBean bean = new PraiseUtilsBean();
			bean.setFeed_id(dynamic.getFeed_id());
			bean.setUid(uid);
			bean.setUname(userManager.getUsername());
			bean.setType(dynamic.getExt().getIs_like() == 1 ? "2" : "1");
			praiseHelper.save(bean, null);
		}	
	}
	
	
	/**
	 * Acts only while visible. Unread items under badge key "7" clear the cached list and reset to
	 * page 1, so the next refreshContent fetches the feed again.
	 */
	@Override
	public void onReset() {
		if(visible){
			if(PushBadgeHelper.getUnreadCount(getActivity(), "7") > 0){
				cachedDynamics = null;
				page = 1;
			}
			headerView.refreshMessageCount();
		}
	}
	/**
	 * Drops the cached list, disk cache, profile, page and interest flag, so the next refresh
	 * starts again from the first page.
	 */
	@Override
	public void onUidChanged(String uid){
		cachedDynamics = null;
		clearLocalCache();
		this.uid = uid;
		page = 1;
		onesInfo = null;
		interestSkipped = false;
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Result 1009 for request 1008 comes back from the publish screen and reloads the feed
		// from page 1 in replace mode.
		if (resultCode == 1009) { // addTopic
			if(requestCode == 1008){
				needRefresh = true;
				page = 1;
				listView.startCircleRefresh();
				requestDynamics();
			}
		}else if(resultCode == 1011){
			// Result 1011 updates one item's like count, comment count and liked state. Each extra
			// falls back to the current value, and indexes outside the list are ignored.
			if (requestCode == 1007 && data != null) {
				int itemId = data.getIntExtra("itemId", -1);
				if(itemId<0)return;
				if(itemId >= dynamics.size())return;
				FriendDynamic dynamic = dynamics.get(itemId);
				dynamic.getExt().setLike_count(data.getIntExtra("likeNum", dynamic.getExt().getLike_count()));
				dynamic.getExt().setComment_count(data.getIntExtra("commentNum", dynamic.getExt().getComment_count()));
				dynamic.getExt().setIs_like(data.getIntExtra("isLike", dynamic.getExt().getIs_like()));
				adapter.notifyDataSetChanged();
			}
		}else if(resultCode == 1012){
			// Result 1012 removes the returned index, with the same bounds checks.
			if (requestCode == 1007 && data != null) {
				int itemId = data.getIntExtra("itemId", -1);
				if(itemId<0)return;
				if(itemId >= dynamics.size())return;
				dynamics.remove(itemId);
				adapter.notifyDataSetChanged();
			}
		}else if(requestCode == 500 && resultCode == 200){ //登录或者完善资料成功后回调这里
            // After a login, the returned is_attention is compared with the remembered item. Only
            // when they differ, pendingType 1 toggles the linked user, 2 the author, and 3 the
            // pendingSubPosition entry.
            if(data == null) return;

            OnesInfoBean  responseBean = (OnesInfoBean)data.getSerializableExtra("return");
            if(responseBean == null) return;
            int responseType = Integer.valueOf( responseBean.getIs_attention() );
            FriendDynamic dynamic = dynamics.get(pendingPosition);
            if(pendingType==1 && dynamic.getExt().getIs_attention() != responseType){
                dynamic.getExt().setIs_attention(dynamic.getExt().getIs_attention()==1?0:1);//如果为1置为0，否则为1
                dynamics.set(pendingPosition, dynamic);
                adapter.notifyDataSetChanged();
            }else if(pendingType==2 && dynamic.getIs_attention() != responseType){//点击作者
                dynamic.setIs_attention(dynamic.getIs_attention()!=1?1:0);//如果为1置为0，否则为1
                dynamics.set(pendingPosition, dynamic);
                adapter.notifyDataSetChanged();
            }else if(pendingType == 3 && dynamic.getExt().getList().get(pendingSubPosition).getIs_attention() != responseType){
                dynamic.getExt().getList().get(pendingSubPosition).setIs_attention(dynamic.getExt().getList().get(pendingSubPosition).getIs_attention()!=1?1:0);
                dynamics.set(pendingPosition, dynamic);
                adapter.notifyDataSetChanged();
            }


        }else if(requestCode == 300 && resultCode == Activity.RESULT_CANCELED){  //兴趣取消

            // Cancelling the interest chooser shows the interest panel again.
            if(headerView != null && headerView.addInterestLayout != null)
                headerView.addInterestLayout.setVisibility(View.VISIBLE);
        }else if(requestCode == 300 && resultCode == 200) {  //兴趣完成
            // Completing the chooser hides the panel and sets interestSkipped so updateFollowState
            // keeps it hidden. It then requests the profile again starting from page 1.
            page = 1;
            if(headerView != null && headerView.addInterestLayout != null)
               headerView.addInterestLayout.setVisibility(View.GONE);
            interestSkipped = true;
            requestOnesInfo();
        }
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	
	/**
	 * Clears the list first, so a missing or unreadable cache leaves it empty; the adapter is
	 * notified on both the normal and the exception path.
	 */
	@SuppressWarnings("unchecked")
	private void loadLocalCache() {
		try{
			dynamics.clear();
			List<FriendDynamic> cahce = (List<FriendDynamic>) CacheHelper.getCache(cacheKey);
			if(StringUtil.isNotEmpty(cahce)){
				dynamics.clear();
				dynamics.addAll(cahce);
			}
			adapter.notifyDataSetChanged();
		}catch(Exception e){
			adapter.notifyDataSetChanged();
		}
	}

	private void saveLocalCache() {
		// Writes the live list to disk; the cast requires the list to be Serializable.
		CacheHelper.putCache(cacheKey, (Serializable) dynamics);
	}

	private void clearLocalCache() {
		CacheHelper.removeCache(cacheKey);
	}

    /**
     * get_friend_token events pass their from value straight to requestCoverToken.
     */
    @Subscriber(tag = "get_friend_token")
    public void getToken(int from){
        requestCoverToken(from);
    }
}
