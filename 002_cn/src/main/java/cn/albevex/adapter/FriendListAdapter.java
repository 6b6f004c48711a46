package cn.albevex.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.albevex.bean.SyngeneticLotListBean;
import cn.albevex.http.ImageLoader;

import java.util.List;

/**
 * Mothers whose baby shares a birthday: avatar, name, the baby's message and the city.
 */
public class FriendListAdapter extends FollowRowAdapter<SyngeneticLotListBean> {

	public FriendListAdapter(Context context, Activity activity, List<SyngeneticLotListBean> friends,
			AttentionListener3 listener) {
		super(activity, friends, listener);
	}

	@Override
	void bindRow(SyngeneticLotListBean friend, ImageView headImage, TextView nameView, TextView text1View, TextView text2View) {
		nameView.setText(friend.getUsername());
		text1View.setVisibility(TextUtils.isEmpty(friend.getBb_message()) ? View.GONE : View.VISIBLE);
		text1View.setText(friend.getBb_message());
		text2View.setText(friend.getCity());
		ImageLoader.loadImage(activity, headImage, friend.getIcon());
	}

	@Override
	String attentionOf(SyngeneticLotListBean friend) {
		return friend.getIs_attention();
	}
}
