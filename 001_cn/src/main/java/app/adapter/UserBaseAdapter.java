/*
 * Base adapter that reads the signed-in user's avatar and uid once, when it is constructed, for
 * subclasses to use. Its default methods report an empty list, so a subclass must override the
 * count and row methods to display anything.
 */
package app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.albevex.util.preference.UserInfoUtil;

public class UserBaseAdapter extends BaseAdapter {

	public Context	context;
	/**
	 * Package-private, so adapters in this package read them directly. Both are captured at
	 * construction and do not follow later changes to the signed-in user.
	 */
	String uid, avatar;

	public UserBaseAdapter(Context context) {
		this.context = context;
		UserInfoUtil u = UserInfoUtil.getUserInfo(context);
		avatar = u.getUAvatar();
		uid = u.getUid();
	}

	@Override
	public int getCount() {
		return 0;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return null;
	}

}
