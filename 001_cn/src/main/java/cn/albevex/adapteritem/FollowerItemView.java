/*
 * Row for one AttentionListBean that shows avatar, name, city and a follow-state icon. It makes no
 * server call itself. A tap on the status icon sends a user with no uid to Login with request code
 * 500; otherwise it posts the row position on the EventBus under the "cancel" tag. Its binding
 * matches FansGridItemView except that it has no badge.
 */
package cn.albevex.adapteritem;
import cn.albevex.activity.R;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.callback.SimpleCardView;
import cn.albevex.activity.BaseActivity;
import cn.albevex.bean.AttentionListBean;
import cn.albevex.http.ImageLoader;
import cn.albevex.member.activity.Login;
import cn.albevex.util.ActivityStack;
import cn.albevex.util.preference.UserInfoUtil;
import cn.albevex.view.CircleImageView;

import org.simple.eventbus.EventBus;

public class FollowerItemView extends SimpleCardView {
	private Context context;
	private BaseActivity activity;
	CircleImageView avatarView;
	TextView nameView;
	TextView cityView;
	TextView statusView;

	public FollowerItemView(Context context) {
		super(context);
		this.context = context;
		// The context must be a BaseActivity, or this cast throws when the row is created.
		this.activity = (BaseActivity) context;
		initViews();
	}

	private void bindFollower(final AttentionListBean data,final int position) {
		if (data == null){
			return;
		}
		// friend_name is shown first, with my_name as the fallback when it is null.
		String name = data.friend_name;
		if (name == null){
			nameView.setText(data.my_name);
		}else {
			nameView.setText(name);
		}
		String city = data.residecity;
		// Only an exactly empty city falls back to the province; a null city is set as it is.
		cityView.setText("".equals(city) ? data.resideprovince : city);
		if("0".equals(data.status)){
			statusView.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.active_alerady_attentin),null,null,null);
		}else {
			statusView.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.attention_me),null,null,null);
		}
		// The same listener is set for every status, unlike FollowItemView, where the action
		// depends on status.
		statusView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String uid = UserInfoUtil.getUserInfo(context).getUid();
				if (uid.equals("")) {
					Intent intent = new Intent(context, Login.class);
					intent.putExtra("show_type","3");
					ActivityStack.getInstance().startActivityForResultWithCode(activity, intent, 500);
				} else {
					// Only the position is posted, so a subscriber must map it back to its own
					// list.
					EventBus.getDefault().post(position,"cancel");
				}
			}
		});
		ImageLoader.loadCircle(context, avatarView, data.icon);
	}


	@Override
	public void bindWithPosition(Object item, int position) {
		// Calls super.bind, not super.bindWithPosition, so the base class gets no position.
		super.bind(item);
		final AttentionListBean data = (AttentionListBean) item;
		bindFollower(data,position);
	}

	public void initViews() {
		LinearLayout.inflate(context, R.layout.adapteritem_follow_view, this);
		avatarView = (CircleImageView) findViewById(R.id.iv_avatar);
		nameView = (TextView) findViewById(R.id.tv_nickname);
		cityView = (TextView) findViewById(R.id.tv_city);
		statusView = (TextView) findViewById(R.id.tv_status);
	}
}
