/*
 * Handles the server reply to a birthday save. It stores the fragment's mamaBirth in preferences
 * and in the local user record, then reloads the nearby list.
 */
package cn.albevex.fragment;

import android.content.Context;

import cn.albevex.db2.LoginUserDao;
import cn.albevex.http.HttpCallback;
import cn.albevex.util.PrefUtil;
import cn.albevex.util.UserSession;

class BirthdaySaveCallback extends HttpCallback {
	final SyngeneticFragment.BirthdayConfirmListener owner;
 
	BirthdaySaveCallback(SyngeneticFragment.BirthdayConfirmListener owner, Context context) {
		 super(context);
		 this.owner = owner;
	 }
 
	@Override
	protected void onPtSucc(String url, Object result) {
		onBirthdaySaved(url, (String) result);

	}
 
	protected void onBirthdaySaved(String url, String result) {
		LoginUserDao userDao = new LoginUserDao(owner.fragment.getActivity());
		// The "mama_birth" preference is what SyngeneticFragment.onActivityCreated reads back, so
		// later screens start from the saved date.
		PrefUtil.put(owner.fragment.getActivity(),"mama_birth", owner.fragment.mamaBirth);
		userDao.updateMamaBirth(UserSession
				.getInstance(owner.fragment.getActivity()).getUid(),owner.fragment.mamaBirth);
		// Passing true shows the body container again; the request uses whatever page the fragment
		// holds at this point.
		owner.fragment.loadNearbyList(true);
		super.onPtSucc(url, result);
	}

}
