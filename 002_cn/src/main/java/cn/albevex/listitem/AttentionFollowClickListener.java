/*
 * Handles a tap on the follow button of a follow-list row. If no user id is stored, it opens the
 * login screen for a result with request code 500. Otherwise it asks the row to send the follow
 * request for the bean and position captured at bind time.
 */
package cn.albevex.listitem;

import android.content.Intent;
import android.view.View;

import cn.albevex.member.activity.Login;
import cn.albevex.bean.AttentionListBean;
import cn.albevex.util.ActivityNavigator;
import cn.albevex.util.PrefUtil;

class AttentionFollowClickListener implements View.OnClickListener {
	final AttentionListItemView2 listItem;
	final AttentionListBean bean;
	final int position;

	AttentionFollowClickListener(AttentionListItemView2 listItem, AttentionListBean bean, int position) {
		this.listItem = listItem;
		this.bean = bean;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		// An empty stored uid counts as logged out. The follow is not sent, and nothing here
		// retries it after login.
		if (PrefUtil.getString(listItem.context, "uid").equals("")) {
			Intent loginIntent = new Intent(listItem.context, Login.class);
			loginIntent.putExtra("show_type", "3");
			ActivityNavigator.getInstance().startActivityForResultWithCode(this.listItem.activity, loginIntent, 500);
		} else {
			this.listItem.followUser(bean, position);
		}

	}
}
