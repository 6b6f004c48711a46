/*
 * Shows the user's message list in a pull-to-refresh list with two header rows above it: one
 * clears all messages and one leads to new followers. loadMessages builds a MessageListRequest
 * whose callbacks feed onMessagesLoaded and updateUnreadCounts. The loadMode field decides whether
 * a loaded page replaces or extends the list. A long press records selectedPosition and
 * selectedMessage, which DeleteDialogListener, deleteMessage and onDeleteSuccess later read, so
 * both must stay in step with messages. Unread badge counts are adjusted through PushBadgeHelper
 * as rows are read or deleted.
 */
package cn.albevex.fragment;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import cn.albevex.activity.LoadingDialog;
import cn.albevex.activity.MessageInfo;
import cn.albevex.activity.R;
import cn.albevex.adapter.MessageListAdapter;
import cn.albevex.bean.MessageListBean;
import cn.albevex.bean.MessageListBeanResponse;
import cn.albevex.http.ApiRequest;
import cn.albevex.http.UrlBuilder;
import cn.albevex.receiver.push.PushBadgeHelper;
import cn.albevex.receiver.push.PushRegisterHelper;
import cn.albevex.util.ApiUrls;
import cn.albevex.util.AppInfoHelper;
import cn.albevex.util.ErrorViewHelper;
import cn.albevex.util.StringUtil;
import cn.albevex.util.ToastUtil;
import cn.albevex.util.UserSession;
import cn.albevex.view.OperationDialogHelper;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The fragment itself serves as click, item-click and long-click listener, and as a UserSession
 * reset listener so onReset can refresh the attention dot.
 */
public class MessageListFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener,
	AdapterView.OnItemLongClickListener,	UserSession.ResetListener{
	/**弹出dialog主体*/
	LinearLayout dialogBody;
	
	/** PullToRefreshListView */
	PullToRefreshListView listView;
	/**列表Adapter*/
	MessageListAdapter adapter;
    /**
     * Created anew by deleteMessage and clearAllMessages; the matching HTTP callbacks dismiss it
     * when their requests complete.
     */
    LoadingDialog loadingDialog;
	
    /** 一页显示数量 */
    private int perPage = 0;
	 /** 页码 */
    private int page = 0;
    
    /**
     * Shared by reference with the adapter, so it is cleared and refilled in place and never
     * replaced; a new list would leave the adapter showing the old one.
     */
    List<MessageListBean> messages;

	//删除部分的Header
	View clearHeader;
	//关注部分的Header
	View attentionHeader;
	
	//关注Header上的红点
	private View attentionDot;
	
	// 用户信息
    private String uid;

    /**
     * Read once in initViews along with uid and sent with every list, delete and clear request.
     */
    private String hash;

    //提示
	ErrorViewHelper stateHelper;
	 //错误View
    private ViewStub errorStub;
    /**
     * Inflated from errorStub the first time the list shows empty, then reused.
     */
    private View emptyView;

	//刷新数据模式
	int loadMode= 1;

	/** 主体 */
	private View rootView;
	
	BroadcastReceiver receiver=new MessageBroadcastReceiver(this);
	
	/**
	 * Set on long press and read by onDeleteSuccess to pick its toast; selectedPosition, starting
	 * at -1, is the matching index into messages without the header offset.
	 */
	MessageListBean selectedMessage;
	
	//选中项
	int selectedPosition= -1;

	/**
	 * onCreateView
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The view is inflated and the first load started only once per fragment instance; later
		// calls reuse rootView.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.fragment_base_list, null);
			initViews();
			reload();
		}
		// A reused rootView can still be attached to the container from an earlier onCreateView,
		// and a view cannot have two parents, so it is detached before being returned.
		ViewGroup parent = (ViewGroup) rootView.getParent();
		 if (parent != null) {
        		parent.removeView(rootView);
       	     }
		
		registerReceiver2();
		return rootView;
	}

	/**
	 * Order matters here: both headers must exist before they are wrapped, and initAttentionHeader
	 * must find attentionDot before updateAttentionDot uses it.
	 */
	private void initViews() {
		// 初始化头部
		initClearHeader();// 删除
		initAttentionHeader();// 关注

		// uid and hash are captured once; every later request keeps these values.
		uid = userManager.getUid();
		hash = userManager.getHash();

		
		//定义list Adapter
		this.messages = new ArrayList<MessageListBean>();
		// The adapter receives the same list object that loads and deletes change.
		adapter = new MessageListAdapter(getActivity(), this.messages);
		listView = (PullToRefreshListView) rootView.findViewById(R.id.listView);

		// Only pull-down refresh is enabled; pulling up does nothing.
		listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		listView.setOnRefreshListener(new PullRefreshListener2(this));

		
		//add Header not added again!!
		LinearLayout linHead = new LinearLayout(getContext());
		linHead.setOrientation(LinearLayout.VERTICAL);
		linHead.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,AbsListView.LayoutParams.MATCH_PARENT));
		linHead.setGravity(Gravity.CENTER);
		// Both headers go into one wrapper view added as a single list header; item positions are
		// shifted by the header count, which onItemClick and onItemLongClick subtract.
		linHead.addView(clearHeader);
		linHead.addView(attentionHeader);
		// The header is added before setAdapter, which ListView requires on Android versions
		// before 4.4.
		listView.getRefreshableView().addHeaderView(linHead);
		
		//加Adapter
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		
		//提示
		dialogBody=(LinearLayout) rootView.findViewById(R.id.dialogbody);
		//添加长按监听
		listView.getRefreshableView().setOnItemLongClickListener(this);
		
		 //错误View
        errorStub=(ViewStub) rootView.findViewById(R.id.vs_error);
        stateHelper=new ErrorViewHelper(getActivity());
        // The error view's retry action reloads the list with the loading panel shown.
        stateHelper.setResultCallback(new LoadResultCallback(this));
        
       //关注部分
        updateAttentionDot();
        
        // Paired with removeResetListener in onDestroy.
        UserSession.getInstance(getActivity()).addResetListener(this);
	}
	
	/**
	 * 注册接收广播
	 */
	private void registerReceiver2() {
		IntentFilter intentFilter=new IntentFilter();
		intentFilter.addAction("cn.albevex.mqtt.broadcast.message");
		// Registered on the hosting activity; onDestroy unregisters from the same activity.
		getActivity().registerReceiver(receiver, intentFilter);
	}

	/**
	 * 重新请求网络
	 */
	private void reload(){
		// Shows the refresh indicator, scrolls to the top and sets replace mode, so the first page
		// replaces whatever the list holds.
		listView.setRefreshing();
		listView.getRefreshableView().setSelection(0);
		loadMode = 2;
		loadMessages(false);
	}

	/**
	 * onClick
	 */
	@Override
	public void onClick(View v) {
		NBSEventTraceEngine.onClickEventEnter(v, this);
		// Only iv_back is handled, and it finishes the host activity.
		switch (v.getId()) {
		case R.id.iv_back:
			getActivity().finish();
			break;
		}
		NBSEventTraceEngine.onClickEventExit();
	}

	/**
	 * onItemClick
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		 NBSEventTraceEngine.onItemClickEnter(view, position, this);
		// Header views shift adapter positions; with a header count of 1, position 1 maps to
		// messages index 0.
		MessageListBean list = messages.get(position - listView.getRefreshableView().getHeaderViewsCount());
		//-1去掉系统
		if(!"-1".equals(list.getPmtype())){
			// 跳转至详情页面
			final Intent intent = new Intent(getActivity(), MessageInfo.class);
			intent.putExtra("messageListBean", list);
			selectedPosition = position-1;
			// Opens the detail screen with request code 1.
			startActivityForResult(intent,1);
		}
		// pmtype "-1" rows are neither opened nor marked read on tap.
		if(!"-1".equals(list.getPmtype())){
			markAsRead(list);
		}
		NBSEventTraceEngine.onItemClickExit();
	}

	
	/**更新未读计数，并清除该条消息的未读标记 */
	public void markAsRead(MessageListBean list) {
		try {
			// A null or non-numeric newnum makes parseInt throw; the catch below then leaves badge
			// counts unchanged, but the row is still cleared.
			int newCount = Integer.parseInt(list.getNewnum());
			if ("-1".equals(list.getPmtype())) {
				// Subtracts this row's unread count from the badge key matching its pmtype,
				// clamped at zero: a stored 3 minus newnum 5 gives -2, saved as 0.
				int total = PushBadgeHelper.getUnreadCount(getActivity(), "100") - newCount;
				total = total >= 0 ? total :0 ;
				PushBadgeHelper.setUnreadCount(getActivity(), "100", total + "");
			} else {
				int total = PushBadgeHelper.getUnreadCount(getActivity(), "1") - newCount;
				total = total >= 0 ? total :0 ;
				PushBadgeHelper.setUnreadCount(getActivity(), "1", total + "");
				//发送通知汇报红点!
				PushRegisterHelper.syncPointStats(getActivity(), "1", total + "");
				PushBadgeHelper.notifyBadgeChanged(getActivity());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Runs whether or not the count update failed, so the row always loses its unread marker
		// and redraws.
		list.setNewnum(null);
		list.setNewpm("0");
		adapter.notifyDataSetChanged();
	}
	
	/**
     * 加载消息列表
     *
     * @param isUI2loadMore 是否显示加载提示
     */
    public void loadMessages(boolean isUI2loadMore)
    {

		// The loading panel appears only when requested; MessageListRequest.onFinish hides it
		// again.
		showList(isUI2loadMore);



		Map<String, String> params = new HashMap<String, String>();
		params.put("uid", uid);
		// page and perPage keep their initial 0 in this class and are sent as strings.
		params.put("page", page+"");
		params.put("perpage", perPage+"");
		params.put("hash", hash);
		params.put("app", "mmq");
		params.put("ver",AppInfoHelper.getInstance(getActivity()).getVersionName());
		String url = UrlBuilder.buildUrl(ApiUrls.MESSAGE_LIST_URL, params);
		// Its callbacks call onMessagesLoaded, updateUnreadCounts and showEmptyState, and onFinish
		// ends the refresh animation.
		MessageListRequest msgHisRequest = new MessageListRequest(this, url, MessageListBeanResponse.class);
		addRequest(msgHisRequest);
    }

	private void showList(boolean isUI2loadMore) {
		listView.setVisibility(View.VISIBLE);
		if (isUI2loadMore) {
			dialogBody.setVisibility(View.VISIBLE);
		}
	}

	public void onMessagesLoaded(MessageListBeanResponse list)
	{
		// list.data must be non-null, since size() is called on it directly.
		List<MessageListBean> pushList = list.data;
		// For an empty page, replace mode empties the list; any other mode keeps the rows and
		// shows a no-more-data toast.
		if (pushList.size() == 0){
			if (loadMode == 2) {
				messages.clear();
			} else {
				ToastUtil.show(getActivity(), "没有数据了");
			}
		} else {
			// A non-empty page replaces the rows in mode 2 and is appended otherwise: with 20 rows
			// held and 10 arriving, mode 2 leaves 10 and mode 1 leaves 30.
			if (loadMode == 2) {
				this.messages.clear();
			}
			this.messages.addAll(pushList);
		}
		
    	adapter.notifyDataSetChanged();
		// The follower header is shown after any loaded response; MessageListRequest.onFailure
		// hides it.
		attentionHeader.setVisibility(View.VISIBLE);
		showEmptyState(0);
	}

	/**
	 * type is passed through to ErrorViewHelper; load and delete paths pass 0 and network failure
	 * passes 1.
	 */
	void showEmptyState(int type) {

		attentionHeader.setVisibility(View.VISIBLE);
		// 有数据时隐藏错误页
		if (StringUtil.isNotEmpty(messages)) {
			// A non-empty list hides any error view that is showing.
			if(emptyView!=null){
				emptyView.setVisibility(View.GONE);
			}
		} else {
			// A ViewStub can be inflated only once, so the result is kept in emptyView and the
			// stub is not inflated again.
			if(errorStub!=null&&emptyView==null){
				emptyView=errorStub.inflate();
			}
			if(emptyView!=null){
				// Nothing is shown when no error view could be inflated.
				stateHelper.showErrorView(listView, dialogBody, emptyView, type);
			}
		}
	}


	/**
	 * onActivityResult
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * onItemLongClick
	 */
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		
		//需要 pos-Header位置
		selectedPosition = position- listView.getRefreshableView().getHeaderViewsCount();
		// Both selection fields are set here for DeleteDialogListener and the delete methods to
		// use later.
		selectedMessage = messages.get(selectedPosition);
		
		String tip = "";
		
		// Picks the dialog text: a pmtype "3" message gets delete wording when the user is its
		// original author and exit wording otherwise; pmtype "-1" asks about clearing all chat
		// records; any other type gets plain delete wording.
		if(selectedMessage.getPmtype().equals("3")){
			if(selectedMessage.getOriginal_authorid().equals(this.uid)){
				tip = "删除消息";
			}else{
				tip = "退出消息";
			}
		}else if ("-1".equals(selectedMessage.getPmtype())) {
			tip = "是否清空所有聊天记录";
		}else {
			tip = "删除信息";
		}
		
		// DeleteDialogListener.onCancel is what carries out the deletion.
		new OperationDialogHelper(getActivity(), new DeleteDialogListener(this)).showOperationDialog("", tip, null, null, false, true);
		// Returning true consumes the long press, so onItemClick does not also fire.
		return true;
	}
	
	/**
	 * 删除信息
	 */
	public void deleteMessage(MessageListBean list){
		//pmtype 为 -1 时清除所有聊天记录
		if ("-1".equals(list.getPmtype())) {
			// pmtype "-1" rows are removed locally with no server request, after their unread
			// count leaves the badge.
			markAsRead(list);
            ToastUtil.show(getActivity(), "聊天记录已清空");
			// Removes by selectedPosition, so that index must still point at list.
			messages.remove(selectedPosition);
			adapter.notifyDataSetChanged();
			showEmptyState(0);
		} else {
            // DeleteMessageCallback.onNetworkComplete dismisses this dialog.
            loadingDialog = new LoadingDialog(getActivity());
            loadingDialog.show();
            loadingDialog.hideSoftInput("正在删除...");

            // The pmtype sent is "3" for a type "3" message the user authored, "4" for a type "3"
            // message by someone else, and "1" for every other type.
            String pmtype = "1";
            if(list.getPmtype().equals("3")){
            	if(list.getOriginal_authorid().equals(this.uid)){
            		pmtype = "3";
            	}else{
            		pmtype = "4";
            	}
            }
            
            HashMap<String, Object> params = new HashMap<String, Object>();
            params.put("uid", uid);
            params.put("hash", hash);
            params.put("pmtype", pmtype);
            params.put("plid", list.getPlid());
            params.put("app", "mmq");
            params.put("ver", AppInfoHelper.getInstance(getActivity()).getVersionName());

            // The String.class response type matches the cast in DeleteMessageCallback.
            addRequest(new ApiRequest(true, ApiUrls.DELETE_MESSAGE_URL, String.class,new DeleteMessageCallback(this, getActivity(),list)).setSource(12).addParams(params));
		}

	}

	public void onDeleteSuccess(){


		// The toast mirrors the long-press wording: exit success for another author's type "3"
		// message, and delete success otherwise.
		String tmp = "删除成功";
		if(selectedMessage.getPmtype().equals("3")){
			if(selectedMessage.getOriginal_authorid().equals(this.uid)){
				tmp = "删除成功";
			}else{
				tmp = "退出成功";
			}
		}

		ToastUtil.show(getActivity(),tmp);
		// Relies on selectedPosition still pointing at the deleted row when the response arrives.
		messages.remove(selectedPosition);
		adapter.notifyDataSetChanged();
		showEmptyState(0);
	}


	// 更新未读数量
	void updateUnreadCounts(MessageListBeanResponse response) {

		// response.total becomes the unread count under badge key "1" and is reported out, while
		// key "100" is reset to 0.
		int total = response.total;
		try {
			PushBadgeHelper.setUnreadCount(getActivity(), "100", 0 + "");
			// The clear header is shown at 10 or more; below 10 it keeps whatever visibility it
			// had.
			if (total >= 10) {
				clearHeader.setVisibility(View.VISIBLE);
			}
		} catch (Exception e) {
		}

		//发送通知汇报红点!
		PushRegisterHelper.syncPointStats(getActivity(), "1", total + "");
		//消息类：
        PushBadgeHelper.setUnreadCount(getActivity(), "1", total + "");

		//总消息
		PushBadgeHelper.notifyBadgeChanged(getActivity());
		
	}
	
	@Override
	public void onDestroy() {
		if(receiver!=null){
			getActivity().unregisterReceiver(receiver);
		}
		// Paired with addResetListener in initViews.
		UserSession.getInstance(getActivity()).removeResetListener(this);
		super.onDestroy();
	}

    private void initClearHeader() {
		// Inflated without a parent because initViews adds it to the header wrapper.
		clearHeader = LayoutInflater.from(getActivity()).inflate(R.layout.message_head_clear, null);
		
		// Stays hidden until updateUnreadCounts sees a total of at least 10.
		clearHeader.setVisibility(View.GONE);
		clearHeader.setOnClickListener(new ClearClickListener(this));
	}

	
	/**
	 * 初始化关注头部
	 */
	private void initAttentionHeader() {
		attentionHeader = LayoutInflater.from(getActivity()).inflate(R.layout.message_head_attention, null);

		// Looked up here so updateAttentionDot can toggle it.
		attentionDot = attentionHeader.findViewById(R.id.iv_attention_dot);
		attentionHeader.setOnClickListener(new NewFollowersClickListener(this));
	}

	/**
	 * Starts the server-side clear; ClearMessagesCallback reloads on success and shows the clear
	 * header again on failure.
	 */
	final void clearAllMessages(){
		loadingDialog = new LoadingDialog(getActivity());
		loadingDialog.show();
		loadingDialog.hideSoftInput("清除中");
		
		HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("uid", uid);
        params.put("hash", hash);
        params.put("app", "mmq");
        params.put("ver", AppInfoHelper.getInstance(getActivity()).getVersionName());
		addRequest(new ApiRequest(true, ApiUrls.CLEAR_MESSAGE_URL, String.class, new ClearMessagesCallback(this, getActivity())).setSource(12).addParams(params));
	}
	
	void onClearComplete(String response){
		// Reloads with the loading panel shown, then hides the clear header.
		loadMessages(true);
		clearHeader.setVisibility(View.GONE);
	}

	@Override
	public void onReset() {
		
		// Rechecks the attention dot when the user session resets.
		updateAttentionDot();
	}
	
	private void updateAttentionDot(){
		// The dot shows only while the unread count under badge key "8" is above zero.
		if(PushBadgeHelper.getUnreadCount(getActivity(),"8")>0){
			attentionDot.setVisibility(View.VISIBLE);
		}else{
			attentionDot.setVisibility(View.GONE);
		}
	}
}
