/*
 * Handles a choice in the long-press dialog built by DynamicLongClickListener. Choosing item 0,
 * the dialog's only item, copies the talk content through the framework clipboard service obtained
 * from the fragment's context. It then shows a confirmation toast.
 */
package cn.albevex.friends.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.text.ClipboardManager;

import cn.albevex.util.ToastUtil;

class CopyClickListener implements DialogInterface.OnClickListener {

	final DynamicLongClickListener parent;
	final String content;

	CopyClickListener(DynamicLongClickListener parent, String data) {
		this.parent = parent;
		this.content = data;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (which == 0) {
			ClipboardManager copy = (ClipboardManager) parent.fragment.context
					.getSystemService(Context.CLIPBOARD_SERVICE);
			copy.setText(content);
			ToastUtil.showToast(parent.fragment.context, "已复制");
		}
	}
}
