/*
 * Renders one entry of a master ranking list from a MasterBean. The row shows the follow button,
 * rank number, name, digest count, position-based ranking, avatar and icon. bindMaster is also
 * called again by MasterFollowTaskListener after a follow succeeds.
 */
package cn.albevex.listitem;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import cn.albevex.activity.R;
import cn.albevex.base.CustomLinearLayout;
import cn.albevex.bean.MasterBean;
import cn.albevex.http.ImageLoader;
import cn.albevex.util.PrefUtil;

public class MasterPlateItemView extends CustomLinearLayout {
	ImageView icon;
	TextView followButton;
	TextView rankView;
	TextView rankingView;
	TextView circleNameView;
	TextView postNumView;
	ImageView coverView;

	public MasterPlateItemView(Context context) {
		super(context);
		initViews();
	}

	private void initViews() {
		inflate(context, R.layout.master_plate_item, this);
		icon = (ImageView) findViewById(R.id.iv_biaoqian);
		followButton = (TextView) findViewById(R.id.tv_focus);
		rankView = (TextView) findViewById(R.id.tv_num_head);
		rankingView = (TextView) findViewById(R.id.ranking);
		circleNameView = (TextView) findViewById(R.id.circle_name);
		postNumView = (TextView) findViewById(R.id.post_num);
		coverView = (ImageView) findViewById(R.id.img_cover);
	}

	@Override
	public void bindItemAt(Object item, int position) {
		super.bindItemAt(item, position);
		bindMaster((MasterBean) item, position);
	}

	void bindMaster(final MasterBean master, final int position) {
		// Read on every bind and handed to the click listener, which treats an empty value as
		// logged out.
		String uid = PrefUtil.getString(getContext(), "uid");
		// Only is_attention "0" installs a follow listener; other values swap the icon and clear it.
		if ("0".equals(master.getIs_attention())) {// 0为未关注
			followButton.setCompoundDrawablesWithIntrinsicBounds(null, null, context.getResources().getDrawable(R.drawable.addbg), null);
			followButton.setOnClickListener(new MasterFollowClickListener(this, uid, master, position));
		} else {
			followButton.setCompoundDrawablesWithIntrinsicBounds(null, null, context.getResources().getDrawable(R.drawable.noaddbg), null);
			followButton.setOnClickListener(null);

		}
		String rank = master.getRank();
		rankView.setText(rank);
		// Ranks "1", "2" and "3" get the highlight colour. Anything else, such as "10" or null, is
		// gray.
		if ("1".equals(rank) || "2".equals(rank) || "3".equals(rank)) {
			rankView.setTextColor(getResources().getColor(R.color.item_order));

		} else {
			rankView.setTextColor(getResources().getColor(R.color.gray));
		}
		circleNameView.setText(master.getUsername());
		// For example, a digest of "5" shows "精华帖5篇".
		postNumView.setText("精华帖" + master.getDigest() + "篇");
		// The ranking shown comes from the list position, not the rank field. Position 0 shows
		// "本圈排名:第1".
		rankingView.setText("本圈排名:第" + (position + 1));
		ImageLoader.loadImage(getContext(), coverView, master.getAvatar(), context.getResources().getDimension(R.dimen.item_ico_radius));
		ImageLoader.loadImageDefault(getContext(), icon, master.getIcon());
	}
}
