/*
 * Renders one ranked entry. The constructor inflates the layout and caches its child views, and
 * each bind casts the item to ActiveBean and pushes its fields into those views through setData.
 * setData is also called again after a follow succeeds: FollowTaskCallback sets the bean's
 * attention flag to "1" and calls it so the button redraws without a list refresh.
 */
package cn.albevex.listitem;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import cn.albevex.activity.R;
import cn.albevex.base.CustomLinearLayout;
import cn.albevex.bean.ActiveBean;
import cn.albevex.http.ImageLoader;
import cn.albevex.util.PrefUtil;

public class ActivePlateItemView extends CustomLinearLayout {

	ImageView avatarView;
	TextView rankView;
	TextView circleNameView;
	TextView creditView;
	TextView replyCountView;
	TextView signCountView;
	ImageView masterImage;
	TextView essenceView;
	ImageView upImage;
	TextView threadView;
	TextView focusButton;

	public ActivePlateItemView(Context context) {
		super(context);
		initViews();
	}

	private void initViews() {
		inflate(context, R.layout.active_plate_item, this);
		rankView = (TextView) findViewById(R.id.tv_num_head);
		circleNameView = (TextView) findViewById(R.id.circle_name);
		creditView = (TextView) findViewById(R.id.num);
		replyCountView = (TextView) findViewById(R.id.answer_num);
		signCountView = (TextView) findViewById(R.id.sign_num);
		essenceView = (TextView) findViewById(R.id.tv_essence);
		threadView = (TextView) findViewById(R.id.tv_thread);
		focusButton = (TextView) findViewById(R.id.tv_focus);
		avatarView = (ImageView) findViewById(R.id.iv_head);
		masterImage = (ImageView) findViewById(R.id.iv_master_img);
		upImage = (ImageView) findViewById(R.id.iv_up);
	}

	@Override
	public void bindItemAt(Object data, int position) {
		super.bindItemAt(data, position);
		setData((ActiveBean) data);
	}

	/**
	 * Each branch that sets a drawable or listener handles both cases, because list rows are
	 * reused and would otherwise keep the previous item's state. The uid is read here and captured
	 * by the listener, so a later login reaches the listener only after the next bind.
	 */
	final void setData(final ActiveBean bean) {
		final String uid = PrefUtil.getString(getContext(), "uid");
		if ("0".equals(bean.getIs_attention())) {
			focusButton.setCompoundDrawablesWithIntrinsicBounds(null, null, context.getResources().getDrawable(R.drawable.addbg), null);
			focusButton.setOnClickListener(new FollowClickListener(this, uid, bean));
		} else {
			focusButton.setCompoundDrawablesWithIntrinsicBounds(null, null, context.getResources().getDrawable(R.drawable.noaddbg), null);
			focusButton.setOnClickListener(null);
		}
		String rank = bean.getRank();
		rankView.setText(rank);
		// Ranks are compared as strings, so "1" to "3" get the highlight color while "01" or "10"
		// fall to gray.
		if ("1".equals(rank) || "2".equals(rank) || "3".equals(rank)) {
			rankView.setTextColor(getResources().getColor(R.color.item_order));
		} else {
			rankView.setTextColor(getResources().getColor(R.color.gray));
		}

		circleNameView.setText(bean.getUsername());
		creditView.setText(bean.getCredit());
		replyCountView.setText(bean.getReply());
		signCountView.setText(bean.getCheckin());
		essenceView.setText(bean.getDigest());
		threadView.setText(bean.getThread());
		ImageLoader.loadImageDefault(getContext(), masterImage, bean.getIcon());
		ImageLoader.loadImage(getContext(), avatarView, bean.getAvatar(), context.getResources().getDimension(R.dimen.item_ico_radius));
		// Only "0", "1" and "-1" pick a trend icon; any other value, null included, leaves the
		// image the view already showed.
		if ("0".equals(bean.getUp())) {
			upImage.setImageResource(R.drawable.daline);
		} else if ("1".equals(bean.getUp())) {
			upImage.setImageResource(R.drawable.daup);
		} else if ("-1".equals(bean.getUp())) {
			upImage.setImageResource(R.drawable.dadown);
		}
	}
}
