/*
 * Handles the choice in the copy dialog: for item 0, the only entry the long-press dialog offers,
 * it puts the captured text on the system clipboard and shows a confirmation toast.
 */
package cn.albevex.friends.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.text.ClipboardManager;

import cn.albevex.util.ToastUtil;

class CopyDialogListener implements DialogInterface.OnClickListener {
    final CopyLongClickListener holder;
    final String s;

    CopyDialogListener(CopyLongClickListener holder, String s) {
        this.holder = holder;
        this.s = s;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == 0) {
            ClipboardManager cmb = (ClipboardManager) holder.adapter.context.getSystemService(Context.CLIPBOARD_SERVICE);
            // The legacy android.text.ClipboardManager stores the string as plain text.
            cmb.setText(s);
            ToastUtil.showToast(holder.adapter.context, "已复制");
        }
    }
}
