/*
 * Long-pressing the post text opens the copy dialog of the TalkDetailView it holds, and returning
 * false leaves the long click unconsumed.
 */
package cn.albevex.header;

import android.view.View;

class ContentLongClickListener implements View.OnLongClickListener {

    final TalkDetailView talkView;

    ContentLongClickListener(TalkDetailView talkView) {
        this.talkView = talkView;
    }

    @Override
    public boolean onLongClick(View v) {
        talkView.showCopyDialog();
        return false;
    }

}
