/*
 * Switches the activity's pull-to-refresh list to normal transcript mode, so it auto-scrolls to
 * new items only when its last item is already visible.
 */
package cn.albevex.friends.activity;

import android.widget.ListView;

/**
 * 滚动
 */
class ListScrollRunnable implements Runnable {
    final TalkDetailActivity activity;

    ListScrollRunnable(TalkDetailActivity talkDetailActivity) {
        this.activity = talkDetailActivity;
    }

    @Override
    public void run() {
        activity.listView.getRefreshableView().setTranscriptMode(ListView.TRANSCRIPT_MODE_NORMAL);
    }
}
