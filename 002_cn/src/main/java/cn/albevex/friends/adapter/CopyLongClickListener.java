/*
 * Long-press handler for a dynamic's text. It reads the content at press time and shows a one-item
 * dialog, then hands the choice and that text to CopyDialogListener for copying.
 */
package cn.albevex.friends.adapter;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;

import cn.albevex.module.friends.bean.FriendDynamic;

class CopyLongClickListener implements View.OnLongClickListener {
    final FriendDynamicAdapter adapter;
    final FriendDynamic dynamic;

    CopyLongClickListener(FriendDynamicAdapter adapter, FriendDynamic dynamic) {
        this.adapter = adapter;
        this.dynamic = dynamic;
    }

    @Override
    public boolean onLongClick(View v) {
        final String s = dynamic.getContent();
        String strItems[] = {"复制"};
        Dialog alertDialog = new AlertDialog.Builder(adapter.context).setItems(strItems, new CopyDialogListener(this, s)).create();
        // Touching outside the dialog dismisses it without copying anything.
        alertDialog.setCanceledOnTouchOutside(true);
        alertDialog.show();
        return false;
    }
}
