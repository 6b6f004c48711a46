/*
 * Card view that shows one friend's live entry as a title and routes the user when it is tapped.
 * bind stores the FriendLiveBean and sets the title. The click listener reads that stored bean, so
 * bind must run before any tap. A tap while already in a live room finishes the hosting activity.
 * Otherwise it opens the live list when both room ids are "0", or joins the room through
 * AvRoomController, asking first when the network is not Wi-Fi. The one LoadingDialog made in
 * initView is shown while joining and dismissed by each join callback.
 */
package cn.albevex.live.adapter.itemview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.albevex.activity.R;
import cn.albevex.activity.LoadingDialog;
import app.callback.SimpleCardView;
import cn.albevex.module.friends.bean.FriendLiveBean;
import cn.albevex.live.avcontrollers.AvRoomController;
import cn.albevex.live.model.EnterAvRoomInfo;
import cn.albevex.live.model.LiveStateConfig;
import cn.albevex.live.views.LiveListActivity;
import cn.albevex.live.views.LiveMainActivity;
import cn.albevex.live.views.customviews.ConfirmDialog;
import cn.albevex.util.DateFormatUtil;
import cn.albevex.util.EventTracker;
import cn.albevex.util.ToastUtil;
import cn.albevex.util.UserInfoManager;
import cn.albevex.util.ClickThrottle;

import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.Instrumented;

public class UserLiveView extends SimpleCardView {
	private TextView titleView;
	/**
	 * Set only by bind; onClick and enterRoom dereference it, so a tap before bind fails.
	 */
	FriendLiveBean liveBean;
	LoadingDialog loadingDialog;

	public UserLiveView(Context context) {
		super(context);
		initView();
	}

	public UserLiveView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public UserLiveView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView();
	}

	/**
	 * Shared by all three constructors. It inflates the layout into this view, finds the title,
	 * creates the dialog that enterRoom reuses, and makes the whole card clickable.
	 */
	private void initView() {
		LayoutInflater.from(context).inflate(R.layout.userinfo_live_view, this);
		titleView = (TextView) findViewById(R.id.tv_live_title);
		loadingDialog = new LoadingDialog(context);
		this.setOnClickListener(new ClickListener());
	}

	@Override
	public void bind(Object data) {
		liveBean = (FriendLiveBean) data;
		titleView.setText(liveBean.title);
	}

	@Instrumented
	class ClickListener implements OnClickListener {

		@Override
		public void onClick(View v) {
			CrashTrail.getInstance().onClickEventEnter(v, UserLiveView.class);
			// Fast repeat taps are dropped before anything is tracked or opened.
			if (ClickThrottle.isFastClick()) {
				return;
			}
			// Inside a live room a tap only closes the hosting activity. The cast requires the
			// view's context to be an Activity.
			if (LiveStateConfig.isInLiveRoom) {
				((Activity)context).finish();
			} else {
				EventTracker.onEvent(context, "PH_liveclick");
				// Falls back to the list only when both ids equal "0". For example, chatRoomId "0"
				// with avRoomId "128" still goes on to join.
				if (liveBean.chatRoomId.equals("0") && liveBean.avRoomId.equals("0")) {
					Intent i = new Intent(context, LiveListActivity.class);
					context.startActivity(i);
				} else {
					// Any network type other than "WIFI", including null, goes through the confirm
					// dialog. Its confirm callback joins whatever isBack holds.
					if (!"WIFI".equals(DateFormatUtil
							.getNetworkType(context))) {
						// 显示提示
						ConfirmDialog confirmDialog = new ConfirmDialog(context);
						confirmDialog.setType("10");
						confirmDialog.setOnConfirmListener(new ConfirmDialog.OnConfirmClickListener() {
							@Override
							public void onConfirmClick(boolean isBack) {
									enterRoom();
							}
						});
						confirmDialog.show();
					} else {
						enterRoom();
					}

				}
			}
		}

		/**
		 * Builds the join request as a viewer (isHost false), using the current user's uid and the
		 * host and room ids from the bound bean.
		 */
		final void enterRoom() {
			loadingDialog.show();
			EnterAvRoomInfo info = new EnterAvRoomInfo();
			info.uid = UserInfoManager.getInstance(context).getUid();
			info.hostName = liveBean.userInfo.username;
			info.hostId =liveBean.userInfo.uid;
			info.hostAvater = liveBean.userInfo.avatar;
			info.roomNum = liveBean.avRoomId;
			info.imGroupNum = liveBean.chatRoomId;
			info.isHost = false;

			AvRoomController.getInstance(context).enterAvRoom(info,
					new AvRoomController.EnterAvRoomStrategyAbs(context) {
						@Override
						public void onEnterAvRoomSuccess() {
							loadingDialog.dismiss();
							Intent i = new Intent(context, LiveMainActivity.class);
							context.startActivity(i);
							// Set after LiveMainActivity is started. isInLiveRoom makes later taps
							// on this card finish the activity instead of joining again. Clearing
							// hasPendingExit stops LiveMainActivity.onResume from running a
							// pending exit.
							LiveStateConfig.isInLiveRoom = true;
							LiveStateConfig.hasPendingExit = false;
						}

						@Override
						public void onEnterAvRoomError(String errorMsg) {
							loadingDialog.dismiss();
							ToastUtil.show(errorMsg);
						}

						@Override
						public void handleLiveError(String errorMsg,
								int errorCode) {
							// Here only the dialog is dismissed. Unlike onEnterAvRoomError, no
							// message is shown.
							loadingDialog.dismiss();
						}
					});
		}
	}
}
