/*
 * Runs one private-message conversation screen: it loads pages of messages for the
 * `messageListBean` passed in the Intent, shows them in a pull-to-refresh list, and sends text and
 * single-image messages. `messages` is the working model: it holds cached and server rows, local
 * pending rows and inline error rows. `updateList` copies it into `displayMessages`, the adapter's
 * list, and slots in an optional follow card. A send first appends a pending row in the
 * `UPLOAD_SENDING` state, then `postMessage` either replaces that row with the server's copy or
 * marks it `UPLOAD_FAILURE`. Text rows are matched by `tempId` and image rows by `imagePath`.
 * Images first fetch an upload token, then upload through `PhotoUploadHelper`, and the uploaded
 * URL is sent as an `[img]` text message.
 */
package cn.albevex.activity;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.ClipboardManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Pair;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.albevex.bean.DataBean;
import cn.albevex.bean.MessageInfoBean;
import cn.albevex.bean.MessageListBean;
import cn.albevex.bean.UploadInfoBean;
import cn.albevex.http.ApiParams;
import cn.albevex.http.HttpCallback2;
import cn.albevex.http.HttpRequest;
import cn.albevex.http.Result;
import cn.albevex.http.UrlBuilder;
import cn.albevex.http.request.BaseGsonRequest;
import cn.albevex.http.request.MMResponseRequest;
import cn.albevex.http.response.ErrorMsg;
import cn.albevex.member.activity.ModifyUserName;
import cn.albevex.module.activityparts.bean.PhotoBean;
import cn.albevex.module.lantero.bean.UploadToken;
import cn.albevex.module.lantero.bean.UploadTokenResponse;
import cn.albevex.response.GetPlidResponse;
import cn.albevex.util.ActivityStack;
import cn.albevex.util.ApiUrls;
import cn.albevex.util.CacheUtil2;
import cn.albevex.util.CommonUtil;
import cn.albevex.util.EventUtil;
import cn.albevex.util.LogUtil;
import cn.albevex.util.StringUtil;
import cn.albevex.util.ToastUtil;
import cn.albevex.util.VersionHelper;
import cn.albevex.util.photo.two.PhotoLimit;
import cn.albevex.util.photo.two.SelectImagesActivity;
import cn.albevex.util.preference.MessageInfoPreference;
import cn.albevex.view.AutofitTextView;
import cn.albevex.view.DialogHelper;

import app.adapter.MessageAdapter;
import app.social.AttentionHelper;
import app.upload.PhotoUploadHelper;
import app.upload.ImageUploader.UploadListener;

import com.android.volley.VolleyError;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.rockerhieu.emojicon.view.FaceRelativeLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 私信聊天信息
 */
public class MessageInfo extends EmojiActivity implements AdapterView.OnItemLongClickListener, View.OnClickListener {

	private final String tag = MessageInfo.class.getSimpleName();
	TextView sendButton;
	// 列表标题
	TextView titleView;
	// 输入框
	EditText inputEditText;
	// 加载时中间提示信息
	LinearLayout loadingLayout;

	LinearLayout imageButtonLayout;
	PullToRefreshListView refreshListView;
	MessageAdapter adapter;
	/**
	 * Adapter-backed list; it is rebuilt from scratch by updateList, so edits made here directly
	 * are lost on the next refresh.
	 */
	List<MessageInfoBean> displayMessages = new ArrayList<MessageInfoBean>();
	/**
	 * The model list, oldest first: loadMessages reads index 0 as the paging anchor and
	 * postMessage reads the last element as the newest pmid.
	 */
	List<MessageInfoBean> messages;
	/**
	 * Only the most recent page returned by the server, replaced on every load;
	 * insertFollowMessage checks it to decide whether an unplaced follow card goes at the top.
	 */
	List<MessageInfoBean> serverMessages = new ArrayList<MessageInfoBean>();
	String uid;
	String hash;
	String username;
	// 数据缓存
	private String cacheKey;
	// 关注卡片
	private MessageInfoBean followMessage;
	// 作为标志,标识从哪里进入的
	String from;
	/**
	 * Page size and the next page to request; page starts at 1 and is incremented after each
	 * non-empty load, so the second pull fetches page 2.
	 */
	public int perPage = 10;
	public int page = 1;
	/**
	 * Index into displayMessages of the last long-pressed row, header excluded; deleteMessage and
	 * handleDeleteResult branch on whether it is 0.
	 */
	int selectedIndex = -1;
	/**
	 * Starts equal to refreshType (2), so the first load replaces `messages` and rewrites the
	 * cache rather than prepending.
	 */
	int loadMode = 2;
	int loadMoreType = 1;
	int refreshType = 2;
	/**
	 * When true, handleLoadResult passes the result to appendNewMessages and skips the paging
	 * logic.
	 */
	private boolean fetchingNewer = false;
	private String lastPmid = "0";
	/**
	 * Last local id given to a pending text message; used with tempId matching in
	 * updateTempMessage and confirmResendMessage.
	 */
	private int lastTempId = 0;
	MessageListBean messageListBean;

	RelativeLayout bottomLayout;
	ViewGroup rootLayout;
	FaceRelativeLayout faceLayout;
	
	private View createHeaderView() {
		View headerView = LayoutInflater.from(this).inflate(R.layout.header_separate_same, null);
		return headerView;
	}
	
	/**
	 * setSelection index is size-1, or 0 for an empty list, so an empty conversation does not pass
	 * -1.
	 */
	private void scrollToBottom(){
		int scrollIndex = displayMessages.size()==0?0:displayMessages.size()-1;
		scrollListTo(scrollIndex);
	}
	
	private PopupWindow popupWindow;
	/**
	 * Popup with copy, delete and report actions for one message, positioned from the pressed
	 * row's screen coordinates.
	 */
	private void showPopupMenu(View view, final MessageInfoBean bean){
		View popView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.item_popup_menu, null);
		bindPopupActions(popView, bean);
		// The transparent background with outside-touchable lets a tap outside the popup close it.
		popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		popupWindow.setContentView(popView);
		Drawable defaultDrawable = getResources().getDrawable(R.color.transparent);
		popupWindow.setBackgroundDrawable(defaultDrawable);
		popupWindow.setOutsideTouchable(true);

		int[] location = new int[2];
		view.getLocationOnScreen(location);
		boolean flag = uid.equals(bean.getAuthorid());
		// Rows whose author is the current user open at the row's x; others open 100 pixels
		// further left, and every popup sits 53 pixels above the row's top.
		int offsetX = flag ? location[0] : location[0] - 100;
		popupWindow.showAtLocation(view, Gravity.NO_GRAVITY, offsetX, location[1] - 53);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_message_info);
		Intent intent = getIntent();
		messageListBean = (MessageListBean) intent.getSerializableExtra("messageListBean");
		from = intent.getStringExtra("from");
		// 这里缓存数据
		cacheKey = "cahe_message_detail__" + mUserInfoUtil.getUid() + "_" + messageListBean.getTouid();
		EventUtil.onEvent(this, "my_messagedetail");
		// Order matters: initView binds the views init uses, and init must build `messages` and
		// the adapter before loadData's callbacks call updateList.
		preference = MessageInfoPreference.getInstance();
		initView();
		registerReceiver();
		init();
		loadData();
		// The uploader is created after loadData; its callbacks read pendingImagePath and
		// uploadToken, which uploadImage sets.
		uploader = new PhotoUploadHelper(this, 1);
		uploader.setShowDialog(false);
		uploader.setUploadListener(new UploadListener() {

			@Override
			public void onFailed() {

			}

			// The helper's onComplete is treated as the failure path here: it adds an inline error
			// row and marks the pending image row as failed.
			@Override
			public void onComplete() {
				// 上传图片失败
				addErrorMessage("上传图片失败,请重试");
				updateImageMessage(pendingImagePath, null, 0);
			}

			// Success is sent to the server as a normal text message wrapping the token's URL in
			// img tags; postMessage then replaces the pending row that matches pendingImagePath.
			@Override
			public void onItemUploaded(PhotoBean bean) {
				// 上传图片成功
				LogUtil.debug(tag, "发送图片-图片上传成功RealPath:" + bean.getRealPath());
				// 通知服务器发送成功
				String imPath = "[img]" + uploadToken.url + "[/img]";
				LogUtil.debug(tag, "发送图片-图片上传成功TokenPath:" + imPath);
				postMessage(imPath, pendingImagePath, null);
			}
		});
		// 来源是PostDetail,直接发送
		if ("PostDetail".equals(from)) {
			// When opened from a post detail screen, the Intent's message text is sent right away
			// as the first outgoing message.
			if (messageListBean != null) {
				sendTextMessage(messageListBean.getMessage());
			}
		}
	}
	
	
	/**
	 * Reads the session identity, restores the saved follow card for this partner, wires the emoji
	 * panel, and shows cached messages before any network reply arrives.
	 */
	private void init() {
		setGesture(false);
		uid = mUserInfoUtil.getUid();
		hash = mUserInfoUtil.getHash();
		username = mUserInfoUtil.getUname();
		followMessage = preference.getMsgFollow(messageListBean.getTouid());
		Pair<EditText, Integer> pair = new Pair<EditText, Integer>(inputEditText, 10000);
		View parent = findViewById(R.id.activity_root_layout);
		showEmojiPanel(rootLayout, faceLayout, parent, pair, false);
		// 获取缓存
		List<MessageInfoBean> tempMessages = (List<MessageInfoBean>) CacheUtil2.getCache(cacheKey);
		// With a cache hit, the loading overlay is hidden at once and the list shows the cached
		// rows; loadData later replaces or extends them.
		if (null == tempMessages) {
			messages = new ArrayList<MessageInfoBean>();
		}else{
			messages = tempMessages;
			loadingLayout.setVisibility(View.GONE);
		}
		// For pmtype "3" conversations whose original author is the current user, the input bar is
		// hidden, so no messages can be typed.
		if ("3".equals(messageListBean.getPmtype()) && messageListBean.getOriginal_authorid().equals(uid)) {
			bottomLayout.setVisibility(View.GONE);
		}
		// ///////////// 界面相关的 /////////////////////
		titleView.setText(messageListBean.getTousername());
		// Adapter actions: retry buttons open confirm dialogs, and the follow button calls
		// AttentionHelper, then hides the card and switches the label.
		adapter = new MessageAdapter(this, MessageInfo.this, displayMessages, new MessageAdapter.MessageActionListener() {
			@Override
			public void onRetryMessage(MessageInfoBean bean) {
				confirmResendMessage(bean);
			}

			@Override
			public void onFollowClick(final View v, final MessageInfoBean bean) {
				EventUtil.onEvent(MessageInfo.this, "message_follow");
				AttentionHelper helper = new AttentionHelper(MessageInfo.this);
				helper.setCallback(new AttentionHelper.AttentionCallback() {
					@Override
					public void onRefresh() {
						updateFollowState(2);
						MessageAdapter.showFollowedLabel(MessageInfo.this,(AutofitTextView)v);
					}

					@Override
					public int onError(int errno, String errstr) {
						// Error code -4 is handled the same as a successful follow: the card state
						// is set to 2 and the label is switched.
						if (errno == -4) {
							updateFollowState(2);
							MessageAdapter.showFollowedLabel(MessageInfo.this,(AutofitTextView)v);
						}
						return -1;
					}
				});
				helper.attentionUser(bean.getAuthorid(), bean.getAuthor());
			}

			@Override
			public void onRetryImage(final String imagePath) {
				confirmResendImage(imagePath);
			}
		});
		// BOTH mode enables both gestures: pulling up reloads page 1 in refresh mode, and pulling
		// down loads the next older page in load-more mode.
		refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				loadMode = refreshType;
				page = 1;
				loadData();
			}

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				loadMode = loadMoreType;
				loadData();
			}
		});
		// 在setAdapter之前添加Header或者Footer.
		refreshListView.getRefreshableView().addHeaderView(createHeaderView());
		refreshListView.setAdapter(adapter);
		refreshListView.getRefreshableView().setOnItemLongClickListener(this);
		updateList();
		scrollToBottom();
	}

	/**
	 * Flattens date groups into one list, copying each group's dateline_dp onto only its first
	 * bean. For example, groups [A,B] and [C] become A(dp1), B, C(dp2).
	 */
	public List<MessageInfoBean> flattenMessages(List<DataBean> backMessages) {
		List<MessageInfoBean> flatMessages = new ArrayList<MessageInfoBean>();
		for (DataBean data : backMessages) {
			String dateline_dp = data.getDateline_dp();
			List<MessageInfoBean> infoList = data.getInfo();
			for (int i = 0; i < infoList.size(); i++) {
				if (i == 0) {
					MessageInfoBean bean = infoList.get(i);
					bean.setDateline_dp(dateline_dp);
					flatMessages.add(bean);
				} else {
					flatMessages.add(infoList.get(i));
				}
			}
		}
		return flatMessages;
	}

	/**
	 * Positions are ListView positions, which count the header view added in init.
	 */
	private void scrollListTo(final int scrollIndex) {
		refreshListView.getRefreshableView().setSelection(scrollIndex);
	}

	/**
	 * The 50 ms delay lets the list lay out the new adapter data before the selection is applied.
	 */
	public void scrollListDelayed(final int scrollIndex) {
		// 延迟滚动
		new android.os.Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				scrollListTo(scrollIndex);
			}
		}, 50);
	}

	/** 按时间插入关注卡片 */
	private void insertFollowMessage() {
		// Scans from the newest row backwards and inserts the card after the first row whose
		// numeric dateline is not later than the card's. For example, datelines 100, 200, 300 with
		// card 250 put the card after 200. Error rows store text in dateline, so they fail to
		// parse and are skipped.
		if (followMessage == null) {
			return;
		} else {
			int size = displayMessages.size();
			long lastDp = 0l;
			boolean flag = false;
			for (int i = size - 1; i >= 0; i--) {
				MessageInfoBean nowCompare = displayMessages.get(i);
				if (nowCompare == null) {
					continue;
				} else {
					try {
						lastDp = Long.valueOf(nowCompare.getDateline());
					} catch (Exception e) {
						// 当前item不是具体的消息
						continue;
					}
					long followDp = 0l;
					try {
						// If the card's dateline is not a number, the card is appended at the end
						// as soon as any numeric row is found.
						followDp = Long.valueOf(followMessage.getDateline());
					} catch (Exception e) {
						// 关注卡片没有时间,直接插到最后
						displayMessages.add(followMessage);
						flag = true;
						break;
					}
					if (lastDp <= followDp) {
						// 插入到下标i的后面,
						displayMessages.add(i + 1, followMessage);
						flag = true;
						break;
					}
				}
			}
			// 没有找到插入位置且服务器没有返回数据时,插到最前
			if (!flag) {
				// If no row qualifies and the last server page was empty, the card goes first;
				// otherwise it is left out of this rebuild.
				if (serverMessages == null || serverMessages.size() == 0) {
					displayMessages.add(0, followMessage);
				}
			}
		}
	}

	/** 完全刷新列表 */
	private void updateList() {
		// Full rebuild of the adapter list from `messages`, plus the follow card; every change to
		// `messages` must be followed by this to appear on screen.
		displayMessages.clear();
		displayMessages.addAll(messages);
		insertFollowMessage();
		adapter.notifyDataSetChanged();
	}

	public void loadData() {
		// With no plid yet, fetchPlid resolves it first and then calls loadMessages itself.
		if (messageListBean.getPlid() == null) {
			fetchPlid();
		} else {
			loadMessages();
		}
	}

			/**
			 * Requests one page of the conversation. Page 1 sends pmid "0"; later pages send the
			 * pmid of the oldest held message, or "" when none are held.
			 */
			public void loadMessages() {
				Map<String, Object> params = new HashMap<String, Object>();
				params.put("uid", uid);
				params.put("hash", hash);
				params.put("page", page + "");
				params.put("pmtype", messageListBean.getPmtype());
				params.put("perpage", perPage + "");
				params.put("plid", messageListBean.getPlid());
				params.put("touid", messageListBean.getTouid());
				params.put("tousername", messageListBean.getTousername());
				params.put("app", "mmq");
				params.put("ver", VersionHelper.getInstance(this).getVersionName());
				if (page == 1) {
					params.put("pmid", "0");
				} else {
					params.put("pmid", messages.size()>0?messages.get(0).getPmid():"");
				}
		String url = UrlBuilder.buildUrl(ApiUrls.pmsDetailUrl, params);
		// Results go to handleLoadResult; onNetworkComplete hides the loader and ends the pull
		// gesture whether the request succeeded or failed.
		addQueue(new HttpRequest<List<DataBean>>(url, DataBean.class, new HttpCallback2<List<DataBean>>(this) {
			public void onPtSucc(String urlFlag, List<DataBean> t) {
				handleLoadResult(t);
				super.onPtSucc(urlFlag, t);
			}

			public void onFail(int errno, String errStr) {
				super.onFail(errno, errStr);
			}

			public void onNetworkComplete() {
				loadingLayout.setVisibility(View.GONE);
				refreshListView.onRefreshComplete();
				super.onNetworkComplete();
			}

			public void onPtError(String urlFlag, Result.ErrorMsg description) {
				super.onPtError(urlFlag, description);
			}
		}));
	}

	/**
	 * Switches the list to always scroll to the bottom for 100 ms, then back to normal, so rows
	 * added or resized in that window stay in view.
	 */
	public void refreshTranscript() {
		 refreshListView.getRefreshableView().setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
         new Handler().postDelayed(new Runnable() {
             @Override
             public void run() {
                 refreshListView.getRefreshableView().setTranscriptMode(ListView.TRANSCRIPT_MODE_NORMAL);
             }
         }, 100);
	}

	/**
	 * Asks the server for the conversation id with this partner. A non-empty, non-"0" plid is
	 * stored on messageListBean and triggers loadMessages; a "0" plid only hides the loader.
	 */
	public void fetchPlid() {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("friend_uid", messageListBean.getTouid());
		String url = UrlBuilder.buildUrl(ApiUrls.pmsPlidUrl, params, true);
		BaseGsonRequest<GetPlidResponse> plidRequest = new MMResponseRequest<GetPlidResponse>(url, GetPlidResponse.class) {
			@Override
			protected void onError(@Nullable ErrorMsg error, @NonNull GetPlidResponse result) {
				super.onError(error, result);
				loadingLayout.setVisibility(View.GONE);
			}

			@Override
			protected void onSuccess(@NonNull GetPlidResponse response) {
				super.onSuccess(response);
				if(response != null){
					if(response.data != null && ! StringUtil.isEmpty(response.data.plid)){
						String plid = response.data.plid;
						messageListBean.setPlid(plid);
						if (!"0".equals(plid)) {
							loadMessages();
						} else {
							// 隐藏加载对话框,默认也是可见
							loadingLayout.setVisibility(View.GONE);
						}
					}
				}
			}

			@Override
			protected void onFailure(VolleyError error) {
				super.onFailure(error);
				loadingLayout.setVisibility(View.GONE);
			}

			@Override
			protected void onFinish() {
				super.onFinish();
			}
		};
		plidRequest.setShowToastOnUnexpected(true);
		addQueue(plidRequest);
	}

	public void sendMessage() {
		// Sending is refused with a shake when the trimmed input is empty; on success the field is
		// cleared, which the TextWatcher uses to swap back to the image button.
		if (checkInputNotEmpty()) {
			sendTextMessage(inputEditText.getText().toString());
			inputEditText.setText("");
		}
	}

	/**
	 * Adds a local row in the sending state, then posts it; the same bean is passed along so the
	 * reply can find and replace it by tempId.
	 */
	private void sendTextMessage(String content) {
		List<MessageInfoBean> displayMessages = new ArrayList<MessageInfoBean>();
		MessageInfoBean pendingMessage = new MessageInfoBean();
		pendingMessage.setAuthorid(uid);
		// Gives each pending message a distinct, increasing id based on seconds. For example, two
		// sends in second 1000 get 1000 and 1001, because the second send takes last+1.
		lastTempId = Math.max(lastTempId + 1, (int) (System.currentTimeMillis() / 1000));
		pendingMessage.setTempId(lastTempId);
		pendingMessage.setMessage(content);
		pendingMessage.setUploadStatus(MessageInfoBean.UPLOAD_SENDING);
		displayMessages.add(pendingMessage);
		addPendingMessages(displayMessages);
		postMessage(content, null, pendingMessage);
	}

			/**
			 * Posts a message. Exactly one of imagePath and beanOfTemp identifies the pending row
			 * to update: beanOfTemp for text, imagePath for images.
			 */
			public void postMessage(String content, final String imagePath, final MessageInfoBean beanOfTemp) {
				content = StringUtil.formatMessage(content);
				HashMap<String, Object> params = new HashMap<String, Object>();
				params.put("uid", uid);
				params.put("touid", messageListBean.getTouid());
				params.put("username", username);
				params.put("hash", hash);
				String pmidStr = "";
				// pmid carries the newest pmid held locally, or "" when `messages` is empty.
				if (messages.size() > 0) {
					pmidStr = messages.get(messages.size() - 1).getPmid();
				}
				params.put("pmid", pmidStr);
				params.put("message", content);
				params.put("app", "mmq");
				params.put("ver", VersionHelper.getInstance(this).getVersionName());
				HttpRequest<List<MessageInfoBean>> request = new HttpRequest<List<MessageInfoBean>>(true, ApiUrls.pmsSendUrl,
						MessageInfoBean.class, new HttpCallback2<List<MessageInfoBean>>(this) {

							@Override
							public void onPtError(String urlFlag, Result.ErrorMsg description) {
								// A server error code not handled by ApiParams is shown as an
								// inline error row, and the pending row is then marked failed.
								if (!ApiParams.handleErrorCode(HttpCallback2.mActivity, description.getErrno())) {
									String content = description.getMsg();
									addErrorMessage(content);
								}
								if (beanOfTemp != null) {
									updateTempMessage(beanOfTemp, null, 0);
								} else {
									updateImageMessage(imagePath, null, 0);
								}
							}

							// handleSendResult runs before super, so the list is updated before
							// the base callback's own handling.
							public void onPtSucc(String urlFlag, List<MessageInfoBean> messageBeans) {
								handleSendResult(messageBeans, imagePath, beanOfTemp);
								super.onPtSucc(urlFlag, messageBeans);
							}

							@Override
							public void onNetworkComplete() {
								super.onNetworkComplete();
							}

							// On transport failure the pending row is marked failed, so its retry
							// control becomes available.
							@Override
							public void onFail(int errno, String errStr) {
								super.onFail(errno, errStr);
								if (beanOfTemp != null) {
									updateTempMessage(beanOfTemp, null, 0);
								} else {
									updateImageMessage(imagePath, null, 0);
								}
							}

						});
				request.setToken(12);
				request.setParams(params);
				addQueue(request);
	}

	/** 删除私信 */
	public void deleteMessage(final MessageInfoBean message) {
		// pmtype "3" or "4" is sent only when this conversation is pmtype "3" and the first row
		// was pressed: "3" if the current user wrote it, "4" otherwise. Every other case sends
		// "2".
		String pmtype = ((messageListBean.getPmtype().equals("3") && (selectedIndex == 0)) ? (message.getAuthorid().equals(uid) ? "3" : "4") : "2");
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("uid", uid);
		params.put("hash", hash);
		params.put("pmtype", pmtype);
		params.put("plid", message.getPlid());
		params.put("pmid", message.getPmid());
		params.put("app", "mmq");
		// 将版本号传给服务器端
		params.put("ver", VersionHelper.getInstance(this).getVersionName());
		HttpRequest<String> request = new HttpRequest<String>(true, ApiUrls.pmsDelUrl, String.class, new HttpCallback2<String>(
				this) {

			// The delete progress bar is hidden on completion whether or not the delete succeeded.
			public void onNetworkComplete() {
				progressBar.setVisibility(View.GONE);
				super.onNetworkComplete();
			}

			public void onPtSucc(String urlFlag, String string) {
				handleDeleteResult(message, string);
				super.onPtSucc(urlFlag, string);
			}
		});
		request.setToken(12);
		request.setParams(params);
		addQueue(request);
	}

	/** 处理删除结果 */
	public void handleDeleteResult(MessageInfoBean bean, String string) {
		// A null response body means no change.
		if (string != null) {
			if (messageListBean.getPmtype().equals("3")) {
				// Deleting the first row of a pmtype "3" conversation removes the whole
				// conversation: the list is cleared and the screen finishes with result code 1 and
				// extra edit=yes.
				if (selectedIndex == 0) {
					if (messages.get(0).getAuthorid().equals(uid)) {
						ToastUtil.showToast(MessageInfo.this, "删除成功");
						messages.clear();
						updateList();
					} else {
						ToastUtil.showToast(MessageInfo.this, "退出成功");
						messages.clear();
						updateList();
					}
					setResult(1, new Intent().putExtra("edit", "yes"));
					finish();
				} else {
					ToastUtil.showToast(MessageInfo.this, "删除成功");
                    // Removes by object identity/equality from `messages`, rewrites the cache with
                    // the remaining list, and re-scrolls.
                    if(messages.size() != 0) {
                        messages.remove(bean);
                    }
					updateList();
					// 更新缓存
					CacheUtil2.putCache(cacheKey, (Serializable)messages);
					scrollToBottom();
				}
			} else {
				ToastUtil.showToast(MessageInfo.this, "删除成功");
                if(messages.size() != 0) {
                    messages.remove(bean);
                }
				updateList();
				// 更新缓存
				CacheUtil2.putCache(cacheKey, (Serializable)messages);
				scrollListDelayed(selectedIndex);
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Handles request code 100 from pickImage; only the first returned path is used, because
		// the picker is limited to one photo.
		if (resultCode == RESULT_OK && requestCode == 100) {
			List<String> list = data.getStringArrayListExtra("RESULT_LIST");
			if (list != null && list.size() > 0) {
				LogUtil.debug(tag, "imagePath :--------- " + list);
				String imagePath = list.get(0);
				List<MessageInfoBean> displayMessages = new ArrayList<MessageInfoBean>();
				MessageInfoBean pendingMessage = new MessageInfoBean();
				pendingMessage.setAuthorid(uid);
				pendingMessage.setImagePath(imagePath);
				pendingMessage.setUploadStatus(MessageInfoBean.UPLOAD_SENDING);
				displayMessages.add(pendingMessage);
				addPendingMessages(displayMessages);
				pendingImagePath = imagePath;
				uploadImage();
			}
		}
	}

	@Override
	protected void onDestroy() {
		// The receiver registered in onCreate is unregistered here, and the uploader's bitmap is
		// released.
		unregisterReceiver(imageReceiver);
		if(uploader != null){
			uploader.recycleBitmap();
		}
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.tv_send:
			sendMessage();// 发送文字信息
			break;
		case R.id.iv_back:
			finish();
			break;
		case R.id.et_sendmessage:
			showInputPanel();
			break;
		case R.id.ll_imagebutton:
			pickImage();
			break;
		}
	}
	
	/**
	 * Users flagged with IsRand "1" are sent to ModifyUserName (request code 600) instead of the
	 * image picker.
	 */
	public void pickImage(){
		String num = mUserInfoUtil.IsRand();
		// 被限制
		if ("1".equals(num)) {
			Intent intent = new Intent(MessageInfo.this, ModifyUserName.class);
			intent.putExtra("show_type", "1");
			ActivityStack.getInstance().startActivityForResultWithCode(MessageInfo.this, intent, 600);
			return;
		}
		// 设置最多选择1张照片
		PhotoLimit.setMaxCount(1);
		// The picker is launched with a one-photo limit, both through PhotoLimit and the maxPhoto
		// extra; its result returns in onActivityResult under code 100.
		Intent intent = new Intent(MessageInfo.this, SelectImagesActivity.class);
		intent.putExtra("from_live", true);
		intent.putExtra("select_more_images_tip", true);
		// 最多照片
		intent.putExtra("maxPhoto", 1);
		ActivityStack.getInstance().startActivityForResultWithCode(MessageInfo.this,intent, 100);
	}

	/**
	 * Binds views and click handlers; progressBar is bound here and shown by the delete and report
	 * actions.
	 */
	public void initView() {
		sendButton = (TextView) findViewById(R.id.tv_send);
		titleView = (TextView) findViewById(R.id.tv_title);
		inputEditText = (EditText) findViewById(R.id.et_sendmessage);
		loadingLayout = (LinearLayout) findViewById(R.id.ll_loading);
		imageButtonLayout = (LinearLayout) findViewById(R.id.ll_imagebutton);
		refreshListView = (PullToRefreshListView) findViewById(R.id.lv_list);
		rootLayout = (ViewGroup) findViewById(R.id.rl_content);
		faceLayout = (FaceRelativeLayout) findViewById(R.id.faceRelativeLayout);
		bottomLayout = (RelativeLayout) findViewById(R.id.ll_input);
		progressBar = (ProgressBar) findViewById(R.id.pb_delete);

		sendButton.setOnClickListener(this);
		findViewById(R.id.iv_back).setOnClickListener(this);
		imageButtonLayout.setOnClickListener(this);
		inputEditText.setOnClickListener(this);
		// Shows the send button only when the trimmed text is non-empty; otherwise the image
		// button replaces it.
		inputEditText.addTextChangedListener(new TextWatcher() {
			@Override
			public void afterTextChanged(Editable s) {
				String message = inputEditText.getText().toString();
				if (message == null || message.trim().length() == 0) {
					sendButton.setVisibility(View.GONE);
					imageButtonLayout.setVisibility(View.VISIBLE);
				} else {
					sendButton.setVisibility(View.VISIBLE);
					imageButtonLayout.setVisibility(View.GONE);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
		});
	}

	/**
	 * Closes the emoji panel and briefly forces bottom scrolling while the keyboard changes the
	 * layout.
	 */
	public void showInputPanel() {
		dismissEmojiPanel();
		refreshTranscript();
	}

	/**
	 * 长按弹出操作菜单
	 */
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, final View view, int position, long id) {
		// Subtracting the header count makes the index match displayMessages; the header itself
		// gives -1 and is consumed without a menu.
		int tempIndex= position - refreshListView.getRefreshableView().getHeaderViewsCount();
		selectedIndex = tempIndex;
		if (tempIndex < 0) {
			return true;
		}

		final MessageInfoBean message = displayMessages.get(tempIndex);
		String formUid = message.getAuthorid();
		// The menu opens only for rows with an author id whose upload status is UPLOAD_CLOSE,
		// which excludes error rows and rows still sending or failed.
		if (formUid != null && formUid.trim().length() != 0) {
			if (message.getUploadStatus() == MessageInfoBean.UPLOAD_CLOSE) {
				showPopupMenu(view, message);
			}
		}
		return true;
	}

	private MessageInfoPreference preference;

	/**
	 * Always sets result 1 for the caller, then replaces serverMessages with this page.
	 */
	public void handleLoadResult(List<DataBean> result) {
		setResult(1);
		serverMessages.clear();
		if (StringUtil.isNotEmpty(result)) {
			List<MessageInfoBean> flatResult = flattenMessages(result);
			serverMessages.addAll(flatResult);
			if (fetchingNewer) {
				appendNewMessages(flatResult);
				return;
			}
			// A non-empty page advances `page`. In load-more mode the page is prepended and the
			// list is kept near the join; in refresh mode it replaces `messages` and the cache.
			if (StringUtil.isNotEmpty(flatResult)) {
				lastPmid = flatResult.get(0).getPmid();
				page++;
				if (loadMode == loadMoreType) {
					messages.addAll(0, flatResult);
					updateList();
					scrollListTo(flatResult.size());
				} else if (loadMode == refreshType) {
					//缓存刷新后的数据
					CacheUtil2.putCache(cacheKey, (Serializable)flatResult);
					// A refresh discards everything held locally, including pending and error
					// rows, and keeps only the returned page.
					messages.clear();
					messages.addAll(flatResult);
					// The follow card is re-read from storage, so a card saved by setFollowMessage
					// survives the refresh.
					followMessage = preference.getMsgFollow(messageListBean.getTouid());
				}
			}
		}
		// Runs in every case except fetchingNewer, including an empty result, so the list always
		// reflects the current model.
		updateList();
	}

	/** 处理从服务端拿到以后,插入并显示 */
	private void appendNewMessages(List<MessageInfoBean> newData) {
		// Requires a non-empty `messages` whose last pmid parses as a long. Only rows with larger
		// pmids are kept; for example, last 120 and new 118, 121, 125 keeps 121 and 125.
		fetchingNewer = false;
		
		List<MessageInfoBean> newMessages = new ArrayList<MessageInfoBean>();
		MessageInfoBean lastOlderBean = messages.get(messages.size() - 1);
		Long lastOlderPmid = Long.parseLong(lastOlderBean.getPmid());
		for (MessageInfoBean bean : newData) {
			String string = bean.getPmid();
			Long newPmid = Long.parseLong(string);
			if (newPmid > lastOlderPmid) {
				newMessages.add(bean);
			}
		}
		appendMessages(newMessages);
	}

	/** 重发图片 */
	private void confirmResendImage(final String imagePath) {
		// Confirms, then restarts the whole upload for the first row with this path: a new token
		// is requested and pendingImagePath is pointed at it.
		DialogHelper dialogHelper = new DialogHelper(this, new DialogHelper.DialogCallback() {

			@Override
			public void onConfirm() {
				for (int i = 0; i < messages.size(); i++) {
					MessageInfoBean bean = messages.get(i);
					if (imagePath.equals(bean.getImagePath())) {
						bean.setUploadStatus(MessageInfoBean.UPLOAD_SENDING);
						adapter.notifyDataSetChanged();
						pendingImagePath = imagePath;
						uploadImage();
						return;
					}
				}
			}

			@Override
			public void onCancel() {}
		});
		dialogHelper.createMessageDialog("", "确认重发该图片？", null, null, false, true);

	}
	
	/** 重发逻辑 */
	private void confirmResendMessage(final MessageInfoBean bean){
		// Confirms, then reposts the row with the same tempId, passing the original bean so the
		// reply replaces that row.
		DialogHelper dialogHelper = new DialogHelper(this, new DialogHelper.DialogCallback() {
			
			@Override
			public void onConfirm() {
				for (int i = 0; i < messages.size(); i++) {
					MessageInfoBean temp = messages.get(i);
					if(bean.getTempId() == temp.getTempId()){
						temp.setUploadStatus(MessageInfoBean.UPLOAD_SENDING);
						adapter.notifyDataSetChanged();
						postMessage(bean.getMessage(), null, bean);
						return;
					}
				}
			}
			
			@Override
			public void onCancel() {
				
			}
		});
		dialogHelper.createMessageDialog("", "确认重发该内容？", null, null, false, true);
	}

	/** 处理发送结果 */
	public void handleSendResult(List<MessageInfoBean> messageList, String imagePath, MessageInfoBean beanOfTemp) {
		// Uses the first returned bean to adopt a plid when none is held, and to set the follow
		// card from its relation: "0" or "2" shows the card, "1" or "3" hides it.
		if (StringUtil.isNotEmpty(messageList)) {
			// 添加关注卡片
			MessageInfoBean followInfo = messageList.get(0);
			if (followInfo != null) {
				String tempPlid = messageListBean.getPlid();
				if (StringUtil.isEmpty(tempPlid) || "0".equals(tempPlid)) {
					messageListBean.setPlid(followInfo.getPlid());
				}
				String relation = followInfo.getRelation();
				if ("0".equals(relation) || "2".equals(relation)) {
					setFollowMessage(1, relation, followInfo.getDateline());
				} else if ("1".equals(relation) || "3".equals(relation)) {
					updateFollowState(2);
				}
			}
			if (imagePath != null) {
				updateImageMessage(imagePath, messageList, 1);
			} else {
				// Text sends replace the row matched by tempId; an empty reply shows a toast and
				// leaves the pending row in the sending state.
				updateTempMessage(beanOfTemp, messageList, 1);
			}
		} else {
			ToastUtil.show(this);
		}
	}

	/**
	 * Status 2 clears the stored card; the in-memory card, if any, keeps local_type 2.
	 */
	public void updateFollowState(int status) {
		setFollowMessage(status, null, null);
	}

	/**
	 * Builds or updates the follow card for this partner. A card's dateline is set only once, so
	 * its list position stays fixed. Only status 1 is persisted; any other status stores null.
	 */
	public void setFollowMessage(int status, String relation, String dateline) {
		// Hiding a card that was never created is a no-op.
		if (followMessage == null && status == 2) {
			return;
		}
		if (followMessage == null) {
			followMessage = new MessageInfoBean();
		}
		if (dateline != null && StringUtil.isEmpty(followMessage.getDateline())) {
			followMessage.setDateline(dateline);
		}
		followMessage.setLocal_type(status);
		followMessage.setAuthor(messageListBean.getTousername());
		followMessage.setAuthorid(messageListBean.getTouid());
		if (relation != null)
			followMessage.setRelation(relation);
		MessageInfoBean temp = null;
		if (status == 1)
			temp = followMessage;
		// 数据存储
		preference.setMsgFollow(messageListBean.getTouid(), temp);
	}

	/**
	 * Type 1 replaces the row with the first server bean; any other type marks it failed. A null
	 * tempMessage appends the given list instead; when that list is also null, the view is only
	 * refreshed.
	 */
	void updateTempMessage(MessageInfoBean tempMessage, List<MessageInfoBean> pendingMessages, int type) {
		if (tempMessage == null) {
			addPendingMessages(pendingMessages);
			return;
		}
		for (int i = 0; i < messages.size(); i++) {
			MessageInfoBean temp = messages.get(i);
			if (tempMessage.getTempId() == temp.getTempId()) {
				if (type == 1) {
					messages.remove(i);
					messages.add(i, pendingMessages.get(0));
					updateList();
					// 滚动底部
					scrollToBottom();
				} else {
					messages.get(i).setUploadStatus(MessageInfoBean.UPLOAD_FAILURE);
					updateList();
					// 滚动底部
					scrollToBottom();
				}
				return;
			}
		}
	}

	/**
	 * Same replace-or-fail logic keyed on image path. Success also clears pendingImagePath;
	 * failure does not scroll the list.
	 */
	void updateImageMessage(String imagePath, List<MessageInfoBean> pendingMessages, int type) {
		if (imagePath == null) {
			addPendingMessages(pendingMessages);
			return;
		}
		for (int i = 0; i < messages.size(); i++) {
			MessageInfoBean temp = messages.get(i);
			if (imagePath.equals(temp.getImagePath())) {
				if (type == 1) {
					messages.remove(i);
					messages.add(i, pendingMessages.get(0));
					updateList();
					// 滚动底部
					scrollToBottom();
					pendingImagePath = null;
				} else {
					messages.get(i).setUploadStatus(MessageInfoBean.UPLOAD_FAILURE);
					// 完成
					updateList();
				}
				return;
			}
		}
	}

	/**
	 * Null input still triggers a refresh and a scroll to the bottom.
	 */
	public void addPendingMessages(List<MessageInfoBean> newMessages) {
		if (newMessages != null) {
			messages.addAll(newMessages);
		}
		updateList();
		// 滚动底部
		scrollToBottom();
		refreshTranscript();
	}

	/**
	 * Appends without the null check, so newMessages must be non-null.
	 */
	private void appendMessages(List<MessageInfoBean> newMessages) {
		 messages.addAll(newMessages);
		updateList();
		// 滚动底部
		scrollToBottom();
	}

	/**
	 * 在列表中插入一条提示信息
	 * 
	 * @param errorMessage
	 */
	void addErrorMessage(String errorMessage) {
		// Blank messages are ignored.
		if (errorMessage == null || errorMessage.trim().length() == 0) {
			return;
		}
		// The error text is stored in the dateline field and the row has no author, so long-press
		// ignores it and insertFollowMessage skips it.
		MessageInfoBean error = new MessageInfoBean();

		error.setDateline(errorMessage);
		messages.add(error);
		updateList();
		// 滚动底部
		scrollToBottom();
	}

	// 判断是否输入为空
	boolean checkInputNotEmpty() {
		String string = inputEditText.getText().toString();
		string = string.trim();
		// On empty input the field shakes and takes focus, and the caller skips the send.
		Animation shake = AnimationUtils.loadAnimation(this,R.anim.shake);
		if (string.length() < 1) {
			inputEditText.startAnimation(shake);
			inputEditText.requestFocus();
			return false;
		}
		return true;
	}

	private PhotoUploadHelper uploader;
	/**
	 * Latest token from uploadImage; onItemUploaded builds the message URL from it.
	 * pendingImagePath below is the single image currently uploading, and each new pick or resend
	 * overwrites it.
	 */
	private UploadToken uploadToken;
	ProgressBar progressBar;

	// 图片上传
	String pendingImagePath = null;

	/**
	 * Listens for image selections broadcast inside the app; from Android 13 the receiver is
	 * registered not-exported, so other apps cannot deliver to it.
	 */
	private void registerReceiver() {
		IntentFilter iFilter = new IntentFilter();
		iFilter.addAction("lNc_imageSelectedAction");
		iFilter.setPriority(5);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			registerReceiver(imageReceiver, iFilter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(imageReceiver, iFilter);
		}
	}

	/**
	 * Mirrors onActivityResult: adds a sending image row for the first path in the "list" extra
	 * and starts the upload.
	 */
	BroadcastReceiver imageReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			if ("lNc_imageSelectedAction".equals(intent.getAction())) {
				if (intent.hasExtra("list")) {
					List<String> list = intent.getStringArrayListExtra("list");
					if (list != null && list.size() > 0) {
						String imagePath = list.get(0);
						List<MessageInfoBean> displayMessages = new ArrayList<MessageInfoBean>();
						MessageInfoBean pendingMessage = new MessageInfoBean();
						pendingMessage.setAuthorid(uid);
						pendingMessage.setImagePath(imagePath);
						pendingMessage.setUploadStatus(MessageInfoBean.UPLOAD_SENDING);
						displayMessages.add(pendingMessage);
						addPendingMessages(displayMessages);
						pendingImagePath = imagePath;
						uploadImage();
					}
				}
			}
		}
	};

	/**
	 * 获取上传凭证后上传图片
	 */
	private void uploadImage() {
		/*
		 * 获取宽高
		 */
		BitmapFactory.Options options = new BitmapFactory.Options();
		// inJustDecodeBounds fills only outWidth and outHeight without decoding pixels; an
		// unreadable file leaves them at -1.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(pendingImagePath, options);

        // The token request carries the image size; its reply supplies the key, token and upload
        // endpoint.
        Map<String, Object> paramsMap = new HashMap<String, Object>();
        paramsMap.put("app_name", "pms");
        paramsMap.put("width", options.outWidth);
        paramsMap.put("height", options.outHeight);
        String url = UrlBuilder.buildUrl(ApiUrls.uploadTokenUrl, paramsMap, true);
        BaseGsonRequest<UploadTokenResponse> request = new MMResponseRequest<UploadTokenResponse>(url, UploadTokenResponse.class) {

            @Override
            protected void onError(@Nullable ErrorMsg error, @NonNull UploadTokenResponse result) {
                super.onError(error, result);
                // A rejected token request shows the server's msg inline and marks the pending
                // image failed.
                String desc = result.msg;
                addErrorMessage(desc);
				updateImageMessage(pendingImagePath, null, 0);
            }

            @Override
            protected void onSuccess(@NonNull UploadTokenResponse result) {
                super.onSuccess(result);
                if (result.data != null) {

                    // The key, token and local path go to the uploader, whose listener in onCreate
                    // posts the message or records the failure.
                    uploadToken = result.data;
                    UploadInfoBean uploadInfo = new UploadInfoBean();
                    uploadInfo.key = uploadToken.args.key;
                    uploadInfo.token = uploadToken.args.token;
                    uploadInfo.path = pendingImagePath;
                    // The uploader is configured from the returned upload_api URL before the
                    // upload starts.
                    uploader.setFixedZone(CommonUtil.isQiniuUploadUrl(uploadToken.upload_api));
                    uploader.uploadOne(uploadInfo);
                }
            }

            @Override
            protected void onFailure(VolleyError error) {
                super.onFailure(error);
				// A network failure marks the row failed and also shows a toast.
				updateImageMessage(pendingImagePath, null, 0);
                ToastUtil.showToast(MessageInfo.this, getResources().getString(R.string.toast_upload_file_failure));
            }
        };
        request.setShowToastOnUnexpected(false);
        addQueue(request);
	}
	
	/** 将图片标签替换为表情占位 */
	public String formatImageTags(String message) {
		// Replaces each img tag with braces around the text between the last "xiguamama/" and the
		// last ".gif" in that tag. For example, <img src="a/xiguamama/smile.gif">x</img> becomes
		// {smile}.
		String UBB_IMG_EXPRESSION = "<img[^>]*>([^<]*)</img>";
		Pattern pattern = Pattern.compile(UBB_IMG_EXPRESSION);
		Matcher matcher = pattern.matcher(message);
		while (matcher.find()) {
			String group = matcher.group(0);
			int start = group.lastIndexOf("xiguamama/") + "xiguamama/".length();
			int end = group.lastIndexOf(".gif");
			// When "xiguamama/" is absent, lastIndexOf returns -1 and start becomes 9, which is
			// less than 10, so the tag is left unchanged.
			if (start < "xiguamama/".length() || end < start) {
				continue;
			}
			String target = group.substring(start, end);
			group = "{" + target + "}";
			// String.replace swaps every identical copy of the tag at once, so later duplicates
			// are already converted.
			message = message.replace(matcher.group(0), group);
		}
		return message;
	}

	/**
	 * Reports one message by author id and pmid. Completion hides all loading indicators and ends
	 * any pull gesture.
	 */
	public void reportMessage(MessageInfoBean bean) {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("uid", uid);
		params.put("hash", hash);
		params.put("rduid", bean.getAuthorid());
		params.put("rpid", bean.getPmid());
		params.put("reason", "Android");
		params.put("type", "1");
		params.put("app", "mmq");
		// 将版本号传给服务器端
		params.put("ver", VersionHelper.getInstance(this).getVersionName());
		HttpRequest<String> request = new HttpRequest<String>(true, ApiUrls.pmsReportUrl, String.class, new HttpCallback2<String>(
				this) {

			public void onNetworkComplete() {
				progressBar.setVisibility(View.GONE);
				loadingLayout.setVisibility(View.GONE);
				refreshListView.onRefreshComplete();
				super.onNetworkComplete();
			}

			public void onPtSucc(String urlFlag, String string) {
				ToastUtil.showToast(MessageInfo.this, "举报成功！");
				super.onPtSucc(urlFlag, string);
			}
		});
		request.setToken(12);
		request.setParams(params);
		addQueue(request);
	}

	public void showReportDialog(final MessageInfoBean bean) {
		// The negative button (确定) performs the report and closes the popup; the positive button
		// (取消) only dismisses.
		AlertDialog.Builder b = new AlertDialog.Builder(this).setTitle("确定举报吗？").setCancelable(true)
				.setNegativeButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						progressBar.setVisibility(View.VISIBLE);
						reportMessage(bean);
						dismissPopup();
					}
				}).setPositiveButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		b.show();
	}
	/**
	 * Wires the popup's copy, delete and report actions; copy and delete close the popup at once,
	 * while report closes it only after the dialog is confirmed.
	 */
	private void bindPopupActions(View popupView,final MessageInfoBean bean){
		TextView copyView = (TextView)popupView.findViewById(R.id.tv_copy);
		TextView deleteView = (TextView)popupView.findViewById(R.id.tv_delete);
		TextView reportView = (TextView)popupView.findViewById(R.id.tv_report);
		copyView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String message = bean.getMessage();
				// Copied text has img tags turned into brace placeholders before it reaches the
				// clipboard.
				String formated = formatImageTags(message);
				ClipboardManager clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
				clipboardManager.setText(formated);
				ToastUtil.showToast(MessageInfo.this, "已复制到剪贴板");
				dismissPopup();
			}
		});

		deleteView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The progress bar stays visible until deleteMessage's network callback completes.
				progressBar.setVisibility(View.VISIBLE);
				deleteMessage(bean);
				dismissPopup();
			}
		});

		reportView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showReportDialog(bean);
			}
		});
	}
	/**
	 * Safe to call when no popup has been created or it is already closed.
	 */
	void dismissPopup(){
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
		}
	}
}
