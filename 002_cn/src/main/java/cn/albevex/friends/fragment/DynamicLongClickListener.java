/*
 * On a long press of a talk entry (object type 10) in FriendFragment's list, shows a one-item
 * dialog. CopyClickListener handles the copy choice using the entry's content.
 */
package cn.albevex.friends.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

import cn.albevex.module.friends.bean.FriendDynamic;

class DynamicLongClickListener implements android.widget.AdapterView.OnItemLongClickListener {

	final FriendFragment fragment;

	DynamicLongClickListener(FriendFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		// Assumes one header row: position 0 is skipped, and position n maps to dynamics index
		// n-1, so position 1 reads index 0.
		if (position > 0) {
			FriendDynamic dynamic = fragment.dynamics.get(position - 1);
			if (dynamic.getObject_type() == 10) {
				final String data = dynamic.getContent();
				String[] items = { "复制" };
				Dialog dialog = new AlertDialog.Builder(fragment.context).setItems(items, new CopyClickListener(this, data)).create();
				dialog.setCanceledOnTouchOutside(true);
				dialog.show();
			}
		}
		// Returns false for every press, so the long press is never reported as consumed.
		return false;
	}

}
