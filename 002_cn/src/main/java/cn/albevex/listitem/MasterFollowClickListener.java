/*
 * Handles the follow button on a master ranking row. The uid captured at bind time decides the
 * path. An empty uid opens the login screen. A stored is_rand of "1" opens the nickname editor
 * with request code 600. Otherwise a FollowTask follows the master, and MasterFollowTaskListener
 * updates the row afterwards.
 */
package cn.albevex.listitem;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import cn.albevex.member.activity.Login;
import cn.albevex.activity.ModifyUserName;
import cn.albevex.bean.MasterBean;
import cn.albevex.task.FollowTask;
import cn.albevex.util.ActivityNavigator;
import cn.albevex.util.PrefUtil;

class MasterFollowClickListener implements View.OnClickListener {
	final MasterPlateItemView plateItem;
	/**
	 * Read from preferences when the row was bound, not at click time. A login does not change it
	 * until the row is rebound.
	 */
	final String uid;
	final MasterBean master;
	final int position;

	MasterFollowClickListener(MasterPlateItemView plateItem, String uid, MasterBean master, int position) {
		this.plateItem = plateItem;
		this.uid = uid;
		this.master = master;
		this.position = position;
	}

	@Override
	public void onClick(View v) {// 关注
		if (uid.equals("")) {
			Intent loginIntent = new Intent(this.plateItem.getContext(), Login.class);
			loginIntent.putExtra("show_type", "3");
			// This login start passes no explicit request code, unlike the follow-list rows, which
			// use 500.
			ActivityNavigator.getInstance().startActivityWithIntentForResult((Activity) this.plateItem.getContext(), loginIntent);
		} else if ("1".equals(PrefUtil.getString(plateItem.getContext(), "is_rand"))) { // 返回参数is_rand=1，需要调用修改昵称接口
			Intent randIntent = new Intent(plateItem.getContext(), ModifyUserName.class);
			randIntent.putExtra("show_type", "1");
			ActivityNavigator.getInstance().startActivityForResultWithCode((Activity) plateItem.getContext(), randIntent, 600);
		} else {
			FollowTask followTask = new FollowTask(this.plateItem.context);
			followTask.setListener(new MasterFollowTaskListener(this));
			// The master's uid and username are sent, and MasterFollowTaskListener handles
			// completion.
			followTask.follow(master.getUid(), master.getUsername());
		}
	}
}
