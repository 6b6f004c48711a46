/*
 * Handles the copy dialog built by TalkDetailView.showCopyDialog. Choosing item 0, its only entry,
 * puts the post's text on the clipboard and shows a short toast.
 */
package cn.albevex.header;

import android.content.Context;
import android.content.DialogInterface;
import android.text.ClipboardManager;

import cn.albevex.util.ToastUtil;

class CopyDialogListener implements DialogInterface.OnClickListener {

    final TalkDetailView talkView;

    CopyDialogListener(TalkDetailView talkView) {
        this.talkView = talkView;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == 0) {
            // Uses the older android.text ClipboardManager, whose setText stores the text as plain
            // text.
            ClipboardManager cmb = (ClipboardManager) talkView.getContext()
                    .getSystemService(Context.CLIPBOARD_SERVICE);
            cmb.setText(talkView.contentView.getText().toString());
            ToastUtil.show(talkView.getContext(), "已复制");
        }
    }
}
