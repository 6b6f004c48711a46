/*
 * Base fragment that caches the user session and application and tags every network request it
 * adds with a per-instance tag. Requests with that tag are cancelled when the view, the fragment
 * or its attachment ends. onActivityResult forwards results to the QQ share helper and to any
 * social SSO handler for the request code. After a successful login or rand request it also
 * refreshes the cached user fields.
 */
package cn.albevex.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;

import cn.albevex.http.RequestManager2;
import cn.albevex.util.DensityUtil;
import cn.albevex.util.ErrorViewHelper;
import cn.albevex.util.MMApplication;
import cn.albevex.util.PrefUtil;
import cn.albevex.util.QqShare;
import cn.albevex.util.UserSession;
import cn.albevex.view.widget.CoreFragment;

import com.android.volley.Request;
import com.umeng.socialize.sso.UMSsoHandler;

public class BaseFragment extends CoreFragment {

	protected ErrorViewHelper dataLoader;
	protected String username;
	protected String uid;
	protected String nickname;
	protected String isRand;
	protected View emptyView;
	/**
	 * Request codes that onActivityResult compares against to decide which cached user fields to
	 * reload.
	 */
	public int requestCodeLogin = 500;
	public int requestCodeRand = 600;
	protected UserSession userManager;
	protected String requestTag;
	protected int pendingRequestCode = -1;
	protected ViewStub viewStub;
	private MMApplication app;
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Both values come from getActivity(), so this requires the fragment to already be
		// attached.
		userManager = UserSession.getInstance(getActivity());
		app = (MMApplication)getActivity().getApplication();
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == Activity.RESULT_OK) {
			if (data != null) {
				String key = data.getStringExtra("key_error_code");
				// A missing extra yields null, and "".equals(null) is false, so the helper also
				// runs when the key is absent; only an empty string skips it.
				if (!"".equals(key)) {
					QqShare.handleResult(getActivity(), requestCode, resultCode, data);
				}
			}
		}
		//友盟分享的结果接收
		UMSsoHandler ssoHandler = DensityUtil.socialService.getConfig().getSsoHandler(requestCode) ;
		if(ssoHandler != null){
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
		if (requestCode == requestCodeLogin && getActivity().RESULT_OK == resultCode) {
			uid = userManager.getUid();
			nickname = userManager.getHash();
			username = PrefUtil.getString(getActivity(), "username");
		}
		if (requestCode == requestCodeRand && getActivity().RESULT_OK == resultCode) {
			isRand = PrefUtil.getString(getActivity(), "is_rand");
			username = PrefUtil.getString(getActivity(), "username");
		}

		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public void onDestroy() {
		if (getActivity() != null) {
			// getActivity() is null once detached, hence the guard.
			RequestManager2.getInstance(getActivity()).cancelAll(getRequestTag());
		}
		super.onDestroy();
	}

	@Override
	public void onDetach() {
		super.onDetach();
		// Uses the application singleton because the activity may no longer be available after
		// detaching.
		MMApplication application = MMApplication.getInstance();
		if (application != null) {
			RequestManager2.getInstance(application).cancelAll(getRequestTag());
		}
	}

	public void addRequest(Request request) {
		RequestManager2.getInstance(getActivity()).addWithTag(request, getRequestTag());
	}

	/**
	 * The tag is built once from hashCode(), so adding and cancelling use the same value; for
	 * example, hashCode 12345 gives the tag "12345".
	 */
	public Object getRequestTag() {
		if (requestTag == null) {
			requestTag = String.valueOf(hashCode());
		}
		return requestTag;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// This cancels the same tag that onDestroy and onDetach also cancel.
		MMApplication application = MMApplication.getInstance();
		if (application != null) {
			RequestManager2.getInstance(application).cancelAll(getRequestTag());
		}
	}
}
