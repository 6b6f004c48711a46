/*
 * Shows one blacklist entry and lets the user add or remove that user. bindItem keeps the
 * BlackList bean and sets the name, avatar and button label from the bean's blacklist flag. A tap
 * on the button first checks whether a nickname change is required; if it is not, the row posts an
 * add or a delete request. BlackListRequestListener calls toggleBlacklist on success and dismisses
 * the loading dialog when the network call ends. A tap on the avatar opens the profile only after
 * ActivityNavigator's expert check calls back.
 */
package cn.albevex.listitem;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import cn.albevex.activity.ModifyUserName;
import cn.albevex.activity.LoadingDialog;
import cn.albevex.activity.R;
import cn.albevex.activity.UserInfoActivity;
import cn.albevex.base.CustomLinearLayout;
import cn.albevex.friends.bean.BlackList;
import cn.albevex.http.ApiRequest;
import cn.albevex.http.ImageLoader;
import cn.albevex.http.RequestManager2;
import cn.albevex.util.ActivityNavigator;
import cn.albevex.util.ApiUrls;
import cn.albevex.util.PrefUtil;
import cn.albevex.util.UserSession;
import cn.albevex.view.widget.ScaleImageView;

import java.util.HashMap;
import java.util.Map;

/**
 * 黑名单条目
 * 
 */
public class BlackListItemView extends CustomLinearLayout {
	ScaleImageView avatarView;
	TextView userNameView;
	TextView operView;
	/**
	 * Created anew for each submit. BlackListRequestListener reads it to dismiss it, so it is set
	 * before the request is queued.
	 */
	LoadingDialog loginDialog;
	BlackList blackList;
	/**
	 * Both labels are read once at init and reused on every bind.
	 */
	String addBlacklistText, deleteBlacklistText;

	public BlackListItemView(Context context) {
		super(context);
		initViews();
	}

	private void initViews() {
		inflate(context, R.layout.black_list_item, this);
		avatarView = (ScaleImageView) findViewById(R.id.avatar_iv);
		userNameView = (TextView) findViewById(R.id.user_name_tv);
		operView = (TextView) findViewById(R.id.blacklist_oper_tv);

		addBlacklistText = context.getResources().getString(R.string.add_blacklist);
		deleteBlacklistText = context.getResources().getString(R.string.delete_blacklist);

		avatarView.setOnClickListener(new BlackListAvatarClickListener(this));
		operView.setOnClickListener(new BlackListOperClickListener(this));
	}

	@Override
	public void bindItem(Object itemData) {
		// openUserInfo, submitBlacklistRequest and toggleBlacklist all read this field, so
		// bindItem must run before any click can be handled.
		blackList = (BlackList) itemData;
		userNameView.setText(blackList.getBlack_uname());
		// For example, a blacklisted entry shows the delete label, and a tap then sends the delete
		// request.
		if (blackList.isBlacklist()) {
			operView.setText(deleteBlacklistText);
		} else {
			operView.setText(addBlacklistText);
		}
		ImageLoader.loadImage(getContext(), avatarView, blackList.getAvatar());
		super.bindItem(itemData);
	}

	public void openUserInfo() {
		Intent it = new Intent(getContext(), UserInfoActivity.class);
		it.putExtra("onesuid", blackList.getBlack_uid());
		// The intent is only prepared here. UserInfoOpenCallback starts it once the expert check
		// reports back.
		ActivityNavigator.getInstance().checkExpertThenStart((Activity) getContext(), it, null, new UserInfoOpenCallback(this, it));
	}

	public void onOperClick() {
		// When a nickname change is required, no request is sent. Nothing here resends it after
		// the user returns.
		if (!checkRandNameRequired()) {
			submitBlacklistRequest();
		}
	}

	public boolean checkRandNameRequired() {
		boolean isRandNeed = false;
		if ("1".equals(PrefUtil.getString(getContext(), "is_rand"))) { // 返回参数is_rand=1，需要调用修改昵称接口
			Intent randIntent = new Intent(getContext(), ModifyUserName.class);
			randIntent.putExtra("show_type", "1");
			// The nickname screen opens for a result with request code 600, the same code the
			// master follow button uses.
			ActivityNavigator.getInstance().startActivityForResultWithCode((Activity) getContext(), randIntent, 600);
			isRandNeed = true;
		}
		return isRandNeed;
	}

	/**
	 * The endpoint follows the current flag: a blacklisted entry is deleted, any other entry is
	 * added. The flag itself changes only after success, in toggleBlacklist.
	 */
	private void submitBlacklistRequest() {
		loginDialog = new LoadingDialog(getContext());
		loginDialog.show();
		loginDialog.hideSoftInputById(R.string.requesting);
		Map<String, Object> params = new HashMap<String, Object>();
		String submitUrl;
		if(blackList.isBlacklist()){
			submitUrl = ApiUrls.DELETE_BLACKLIST_URL;
		}else{
			submitUrl = ApiUrls.ADD_BLACKLIST_URL;
		}
		// The request carries both the current user's id and name and the target user's id and
		// name.
		params.put("uid", UserSession.getInstance(getContext()).getUid());
		params.put("uname", UserSession.getInstance(getContext()).getUsername());
		params.put("black_uid", blackList.getBlack_uid());
		params.put("black_uname", blackList.getBlack_uname());
		ApiRequest<String> request = new ApiRequest<String>(true, submitUrl, String.class, new BlackListRequestListener(this, getContext())).setSource(10).addParams(params);
		// The request is queued under the default tag, and its response arrives in
		// BlackListRequestListener.
		RequestManager2.getInstance(getContext()).addWithDefaultTag(request);
	}

	/**
	 * Flips the local flag to match the request that just succeeded, then rebinds so the button
	 * label switches.
	 */
	void toggleBlacklist(String succesInfo){
		if(blackList.isBlacklist()){
			blackList.setBlacklist(false);
		}else{
			blackList.setBlacklist(true);
		}
		bindItem(blackList);
	}
}
