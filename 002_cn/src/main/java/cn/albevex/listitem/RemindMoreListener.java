/*
 * Opens the per-row action menu of a reminder. Rows of type "attention" get no menu; others get a
 * popup anchored under the tapped view, shifted left by popwindow_note_margin. The popup holds a
 * delete entry and a block toggle whose label and action depend on whether the bean's push value
 * is "1". Both entry listeners receive this listener, which gives them the row and position, and
 * the popup so they can close it.
 */
package cn.albevex.listitem;

import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.albevex.activity.R;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class RemindMoreListener implements android.view.View.OnClickListener {
	final RemindListItemView host;
	final int position;

	RemindMoreListener(RemindListItemView host, int position) {
		this.host = host;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		NBSEventTraceEngine.onClickEventEnter(v, this);
		if ("attention".equals(host.bean.getType())) {
			// The trace exit call is repeated before the early return so each enter call stays
			// paired with an exit.
			NBSEventTraceEngine.onClickEventExit();
			return;
		}
		boolean isBlocked = "1".equals(host.bean.getPush());
		String blockText = isBlocked ? "屏蔽提醒" : "取消屏蔽";
		View partTipView = LayoutInflater.from(host.context).inflate(R.layout.popup_tip_more, null);
		PopupWindow pop = new PopupWindow(partTipView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

		pop.setBackgroundDrawable(new BitmapDrawable());
		pop.setFocusable(true);
		pop.setOutsideTouchable(false);
		pop.showAsDropDown(v, -(int) host.context.getResources().getDimension(R.dimen.popwindow_note_margin), 0);

		TextView partTipTextView = (TextView) partTipView.findViewById(R.id.tv_part_tip);
		TextView deleteText = (TextView) partTipView.findViewById(R.id.tv_delete);
		deleteText.setOnClickListener(new DeleteClickListener(this, pop));

		partTipTextView.setText(blockText);
		partTipTextView.setOnClickListener(new PushToggleListener(this, pop, isBlocked));
		NBSEventTraceEngine.onClickEventExit();
	}
}
