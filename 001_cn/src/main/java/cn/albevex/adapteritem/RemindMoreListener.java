/*
 * Opens the popup menu for one notice under its more button; "attention" notices get no menu. The
 * listener reads the row's bean through the RemindItemView it was built with and labels the second
 * entry by the current reminder state. It then hands itself, the popup and that state to
 * DeleteClickListener and PushToggleListener, which read back its position and view.
 */
package cn.albevex.adapteritem;

import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.albevex.R;

class RemindMoreListener implements View.OnClickListener {
	final int position;

	RemindMoreListener(RemindItemView remindItemView, int i) {
		remindItem = remindItemView;
		position = i;
	}

	@Override
	public void onClick(View view) {
		String popStr = null;
		// attention 类型的提醒不提供屏蔽、删除操作
		if ("attention".equals(remindItem.remindBean.type)) {
			return;
		}
		// Only the exact value "1" counts as reminders on, which labels the entry as block; null
		// or any other value offers unblock.
		boolean isPush = "1".equals(remindItem.remindBean.push);
		if (isPush) {
			popStr = "屏蔽提醒";
		} else {
			popStr = "取消屏蔽";
		}

		View popupView = LayoutInflater.from(remindItem.context).inflate(R.layout.remind_pop, null);
		// A non-null background lets the focusable popup be dismissed with Back on older platform
		// versions.
		final PopupWindow popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(false);
		// The popup opens just below the button, shifted left from its left edge by the
		// popup_width dimension, truncated to whole pixels.
		popupWindow.showAsDropDown(view, -(int) remindItem.context.getResources().getDimension(R.dimen.popup_width),
				0);
		TextView btnDelete = (TextView) popupView.findViewById(R.id.delete);
		TextView btnBlock = (TextView) popupView.findViewById(R.id.block);

		btnDelete.setOnClickListener(new DeleteClickListener(this, popupWindow));

		btnBlock.setText(popStr);
		btnBlock.setOnClickListener(new PushToggleListener(this, popupWindow, isPush));
	}

	final RemindItemView remindItem;
}
