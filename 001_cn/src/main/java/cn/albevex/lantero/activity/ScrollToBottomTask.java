package cn.albevex.lantero.activity;

import android.widget.ListView;

/**
 * After the jump to the newest row the list goes back to normal transcript mode, so the user can
 * scroll up again without being pulled down.
 */
class ScrollToBottomTask implements Runnable {
    private final DrCDetailActivity activity;

    ScrollToBottomTask(DrCDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ListView list = activity.chatListView.getRefreshableView();
        list.setTranscriptMode(ListView.TRANSCRIPT_MODE_NORMAL);
    }
}
