/*
 * Binds one row of the personal page from a MineBean and the row position: an icon, a title, an
 * optional value text, divider lines and a new-points badge. Every layout choice is keyed on
 * position numbers, so the list order fed to bindItemAt must match them. Badge state comes from
 * two PreferenceUtils keys, "points" for row 1 and "myWalletpoints" for row 2, and the badge shows
 * until the stored value is "true".
 */
package cn.albevex.listitem;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.albevex.activity.R;
import cn.albevex.base.CustomLinearLayout;
import cn.albevex.bean.MineBean;
import cn.albevex.util.PreferenceUtils;

/**
 * @Description:我的页面item view
 * 
 */

public class MineItemView extends CustomLinearLayout {
	TextView value;

	ImageView icon;

	TextView title;

	ImageView arrow;

	public MineItemView(Context context) {
		super(context);
		initViews();
	}

	private void initViews() {
		inflate(context, R.layout.fragment_my_layout_item, this);
		itemLayout = (RelativeLayout) findViewById(R.id.fragment_my_layout_item);
		icon = (ImageView) findViewById(R.id.my_item_icon);
		title = (TextView) findViewById(R.id.my_item_title);
		value = (TextView) findViewById(R.id.my_item_value);
		arrow = (ImageView) findViewById(R.id.my_item_arrow);
		bottomLine = (ImageView) findViewById(R.id.bottpmline);
		pointsNew = (ImageView) findViewById(R.id.points_new);
		topLine = (ImageView) findViewById(R.id.topline);
	}

	RelativeLayout itemLayout;

	public ImageView bottomLine;

	ImageView topLine;

	public ImageView pointsNew;

	@Override
	public void bindItemAt(Object itemData, int position) {
		// The base bind runs even for null data; a null item then returns before any child view is
		// touched, leaving the row as it was last bound.
		super.bindItem(itemData);
		if (itemData == null)
			return;
		MineBean item = (MineBean) itemData;
		bindMineItem(item, position);
	}

	public void bindMineItem(MineBean item, int position) {
		// Only position 0 shows the top divider, and only positions 1, 3, 4 and 5 show the bottom
		// one. Every other position hides the line.
		if (position == 0) {
			topLine.setVisibility(View.VISIBLE);
		} else {
			topLine.setVisibility(View.GONE);
		}
		if (position == 1 || position == 3 || position == 4 || position == 5) {
			bottomLine.setVisibility(View.VISIBLE);
		} else {
			bottomLine.setVisibility(View.GONE);
		}
		// Rows 1, 3 and 7 start a group and get the mine_margin_top gap; for example row 3 shows
		// only the bottom divider and gets the gap, while row 2 gets neither divider nor gap.
		if (position == 1 || position == 3 || position == 7) {
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) itemLayout
					.getLayoutParams();
			if (params != null) {
				params.topMargin = (int) context.getResources().getDimension(
						R.dimen.mine_margin_top);
				itemLayout.setLayoutParams(params);
			} else {
				// Without existing params a new fill-parent pair is created so the gap still
				// applies.
				LinearLayout.LayoutParams newParams = new LinearLayout.LayoutParams(
						ViewGroup.LayoutParams.FILL_PARENT,
						ViewGroup.LayoutParams.FILL_PARENT);
				newParams.topMargin = (int) context.getResources()
						.getDimension(R.dimen.mine_margin_top);
				itemLayout.setLayoutParams(newParams);
			}
		} else {
			// Other rows reset the margin to zero because a recycled view may still carry the gap
			// from a grouped row; a view without params is left alone.
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) itemLayout
					.getLayoutParams();
			if (params != null) {
				params.topMargin = 0;
				itemLayout.setLayoutParams(params);
			}
		}
		title.setText(item.getMyTitles());
		// The value text is shown only for a non-null, non-empty value. Otherwise the view is
		// hidden.
		if (item.getMyValue() != null && !item.getMyValue().equals("")) {
			value.setText(item.getMyValue());
			value.setVisibility(View.VISIBLE);
		} else {
			value.setVisibility(View.GONE);
		}
		// Row 1 overwrites whatever value was set above with the score and a gold icon on its
		// left, and stays visible even when the score is empty.
		if (position == 1) {
			value.setText(item.getScroe());
			Drawable drawable = context.getResources().getDrawable(
					R.drawable.gold_icon);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(),
					drawable.getMinimumHeight());
			value.setCompoundDrawables(drawable, null, null, null);
			value.setVisibility(View.VISIBLE);
			if (!PreferenceUtils.getString(context, "points").equals("true")) {
				pointsNew.setVisibility(View.VISIBLE);
			} else {
				pointsNew.setVisibility(View.GONE);
			}
		} else {
			// Every other row drops the icon and the badge, so the row 2 check below must come
			// after this branch to be able to show its own badge.
			value.setCompoundDrawables(null, null, null, null);
			pointsNew.setVisibility(View.GONE);
		}
		if (position == 2) {
			if (!PreferenceUtils.getString(context, "myWalletpoints").equals("true")) {
				pointsNew.setVisibility(View.VISIBLE);
			} else {
				pointsNew.setVisibility(View.GONE);
			}
		}
		icon.setImageResource(item.getMyIcos());
	}
}
