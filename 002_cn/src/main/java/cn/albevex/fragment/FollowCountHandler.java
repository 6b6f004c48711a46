/*
 * Applies follow count changes for AttentionListFragment on the looper of the thread that created
 * it. Message 0 adds one and message 1 subtracts one, and the new value goes to countListener when
 * one is set. followCount is parsed with Integer.valueOf, so it must hold a number; other what
 * values do nothing.
 */
package cn.albevex.fragment;

import android.os.Handler;
import android.os.Message;

class FollowCountHandler extends Handler {
    final AttentionListFragment fragment;

    FollowCountHandler(AttentionListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 0:
                // increase follow count
                fragment.followCount = "" + (Integer.valueOf(fragment.followCount) + 1);
                if (fragment.countListener != null) {
                    fragment.countListener.onCountChanged(fragment.followCount);
                }
                break;
            case 1:
                // decrease follow count
                fragment.followCount = "" + (Integer.valueOf(fragment.followCount) - 1);
                if (fragment.countListener != null) {
                    fragment.countListener.onCountChanged(fragment.followCount);
                }
                break;
        }
    }
}
