/*
 * Adapter for a member management list: each row shows a member's name, avatar, nested base and
 * extra info lists, and two action buttons whose labels and actions depend on the audit flag.
 * Button taps go to ActionClickListener, which either opens a private message screen or sends a
 * signed audit request; on success SubmitCallback lets the listener remove the member from the
 * shared list and pass the flag to the OnActionListener.
 */
package cn.albevex.activityparts.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.albevex.activity.LoadingDialog;
import cn.albevex.activity.MessageInfo;
import cn.albevex.activity.R;
import cn.albevex.activityparts.bean.SignUpMgrMembers;
import cn.albevex.activityparts.utils.PassportUtil;
import cn.albevex.bean.MessageListBean;
import cn.albevex.http.ApiRequest;
import cn.albevex.http.ImageLoader;
import cn.albevex.http.RequestManager2;
import cn.albevex.http.UrlSigner;
import cn.albevex.util.ActivityNavigator;
import cn.albevex.util.ApiUrls;
import cn.albevex.util.AnalyticsUtil;
import cn.albevex.util.PrefUtil;
import cn.albevex.util.StringUtil;
import cn.albevex.util.ToastUtil;
import cn.albevex.view.CustomGridView;
import cn.albevex.view.ScrollowListView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SignUpMgrAdapter extends BaseAdapter {

	private BaseInfoAdapter baseAdapter;
	private MoreInfoAdapter moreAdapter;
	private List<SignUpMgrMembers> members;
	private SignUpMgrAdapter self;
	Context context;
	/**
	 * Audit flag: "U" gives approve and reject buttons, "Y" gives message and cancel, and any
	 * other value, null included, gives message and approve.
	 */
	private String auditFlag;
	private String cityId;
	private String userId;
	private String userName;
	/**
	 * Set by each submitAudit call and dismissed by SubmitCallback when the network call
	 * completes; it holds only the latest dialog.
	 */
	LoadingDialog loadingDialog;
	private OnActionListener callback;

	public void setCallback(OnActionListener callback) {
		this.callback = callback;
	}

	class SignUpMgrViewHolder {
		ImageView avatarView;
		TextView nameView;
		Button firstButton;
		Button secondButton;
		ScrollowListView moreList;
		CustomGridView baseGrid;
	}

	public interface OnActionListener {
		void onResult(String result);
	}

	public SignUpMgrAdapter(Context context, List<SignUpMgrMembers> members, String flag, String userId, String cityId) {
		this.context = context;
		this.members = members;
		this.auditFlag = flag;
		this.userId = userId;
		this.cityId = cityId;
		// The sender name for messages is read once from preferences under "username".
		this.userName = PrefUtil.getString(this.context, "username");
		self = this;
	}

	@Override
	public int getCount() {
		return members.size();
	}

	@Override
	public Object getItem(int position) {
		return members.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SignUpMgrViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new SignUpMgrViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.part_sigup_mgr_item, null);
			viewHolder.avatarView = (ImageView) convertView.findViewById(R.id.avatar_img);
			viewHolder.nameView = (TextView) convertView.findViewById(R.id.user_name_tv);
			viewHolder.firstButton = (Button) convertView.findViewById(R.id.btn_one);
			viewHolder.secondButton = (Button) convertView.findViewById(R.id.btn_two);
			viewHolder.moreList = (ScrollowListView) convertView.findViewById(R.id.sign_up_item_listView);
			viewHolder.baseGrid = (CustomGridView) convertView.findViewById(R.id.sign_up_item_gridView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (SignUpMgrViewHolder) convertView.getTag();
		}
		bindView(position, viewHolder);
		return convertView;
	}

	private void bindView(int position, SignUpMgrViewHolder viewholder) {
		viewholder.nameView.setText(members.get(position).getUser_name());
		ImageLoader.loadImage(context, viewholder.avatarView, members.get(position).getAvatar());
		if ("U".equals(auditFlag)) {
			viewholder.firstButton.setText("通过");
			viewholder.secondButton.setText("不通过");
		} else {
			if ("Y".equals(auditFlag)) {
				viewholder.firstButton.setText("发短消息");
				viewholder.secondButton.setText("取消资格");
			} else {
				viewholder.firstButton.setText("发短消息");
				viewholder.secondButton.setText("通过");
			}
		}
		// The nested adapters are created anew on each bind, only when the member's list passes
		// StringUtil.isNotEmpty; the fields keep just the most recent ones.
		if (StringUtil.isNotEmpty(members.get(position).getMore())) {
			moreAdapter = new MoreInfoAdapter(context, members.get(position).getMore());
			viewholder.moreList.setAdapter(moreAdapter);
		}
		if (StringUtil.isNotEmpty(members.get(position).getBase())) {
			baseAdapter = new BaseInfoAdapter(context, members.get(position).getBase());
			viewholder.baseGrid.setAdapter(baseAdapter);
		}

		// Each button gets a new listener capturing the flag, position and list as they are now,
		// so a tap acts on the member bound at that time.
		viewholder.firstButton.setOnClickListener(new ActionClickListener(auditFlag, position, members));
		viewholder.secondButton.setOnClickListener(new ActionClickListener(auditFlag, position, members));
	}

	/**
	 * Handles both buttons of one row, branching on the clicked view's id and the captured flag.
	 */
	class ActionClickListener implements View.OnClickListener {

		// lets the request callback reach the enclosing adapter
		final SignUpMgrAdapter owner = SignUpMgrAdapter.this;

		private List<SignUpMgrMembers> members;
		private int position;
		private String flag;

		public ActionClickListener(String flag, int position, List<SignUpMgrMembers> members) {
			this.position = position;
			this.members = members;
			this.flag = flag;
		}

		@Override
		public void onClick(View v) {
			NBSEventTraceEngine.onClickEventEnter(v, this);
			// For "U" the first button submits check y and the second check n; for "Y" the first
			// opens a message and the second submits n; otherwise the first opens a message and
			// the second submits y. Each branch logs its own analytics event first.
			switch (v.getId()) {
			case R.id.btn_one:
				if ("U".equals(flag)) {
					AnalyticsUtil.onEvent(context, "unConAllow");
					submitAudit(members, position, "y");
				} else {
					if ("Y".equals(flag)) {
						AnalyticsUtil.onEvent(context, "allowPMS");
						// The message bean names the current user as author and the row's member
						// as recipient.
						MessageListBean messageListBean = new MessageListBean();
						messageListBean.setAuthorid(userId);
						messageListBean.setAuthor(userName);
						messageListBean.setTouid(members.get(position).getUser_id());
						messageListBean.setTousername(members.get(position).getUser_name());
						messageListBean.setPmtype("2");
						openMessage(messageListBean);
					} else {
						AnalyticsUtil.onEvent(context, "refusePMS");
						MessageListBean messageListBean = new MessageListBean();
						messageListBean.setAuthorid(userId);
						messageListBean.setAuthor(userName);
						messageListBean.setTouid(members.get(position).getUser_id());
						messageListBean.setTousername(members.get(position).getUser_name());
						messageListBean.setPmtype("2");
						openMessage(messageListBean);
					}
				}
				break;
			case R.id.btn_two:
				if ("U".equals(flag)) {
					AnalyticsUtil.onEvent(context, "unConRefuse");
					submitAudit(members, position, "n");
				} else {
					if ("Y".equals(flag)) {
						AnalyticsUtil.onEvent(context, "allowCancel");
						submitAudit(members, position, "n");
					} else {
						AnalyticsUtil.onEvent(context, "refuseAllow");
						submitAudit(members, position, "y");
					}
				}
				break;
			default:
				break;
			}
			NBSEventTraceEngine.onClickEventExit();
		}

		/**
		 * Shows a loading dialog, then puts activity, current user, check value, city, target
		 * member and passport code into the parameters, signs them into the audit URL and queues
		 * the request with SubmitCallback handling the reply.
		 */
		private void submitAudit(List<SignUpMgrMembers> members, int position, String check) {
			loadingDialog = new LoadingDialog(context);
			loadingDialog.show();
			loadingDialog.hideSoftInput("请求中...");
			Map<String, String> params = new HashMap<String, String>();
			params.put("aid", members.get(position).getActivity_id());
			params.put("uid", userId);
			params.put("check", check);
			params.put("cityID", cityId);
			params.put("targetuid", members.get(position).getUser_id());
			params.put("code", PassportUtil.getPassportCode(context));

			String url = UrlSigner.signUrlWithAppParams(ApiUrls.AUDIT_URL, params);

			@SuppressWarnings("unchecked")
			ApiRequest<String> request = new ApiRequest(url, String.class, new SubmitCallback(this, context));
			RequestManager2.getInstance(context).addWithDefaultTag(request);
		}

		/**
		 * Shows a toast, removes the member at the captured position from the list shared with the
		 * adapter and passes the flag to the callback; this adapter does not call
		 * notifyDataSetChanged itself.
		 */
		void onActionSuccess(String result) {
			ToastUtil.show(context,"操作完成");
			members.remove(position);
			if (callback != null) {
				callback.onResult(flag);
			}
		}

		/**
		 * The context is cast to Activity, so the adapter must be built with an Activity context
		 * for message taps to work.
		 */
		private void openMessage(MessageListBean bean) {
			Intent intent = new Intent(context, MessageInfo.class);
			intent.putExtra("messageListBean", bean);
			ActivityNavigator.getInstance().startActivityWithIntent((Activity) context, intent);
		}
	}
}
