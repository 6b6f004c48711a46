/*
 * Handles the header's background-change dialog. Choosing the first entry (index 0) posts 0 on the
 * default event bus under the "get_friend_token" tag. Any other index does nothing.
 */
package cn.albevex.header;

import android.content.DialogInterface;

import org.simple.eventbus.EventBus;

class BackgroundDialogClickListener implements DialogInterface.OnClickListener {
    final FriendHomeHeaderView host;

    BackgroundDialogClickListener(FriendHomeHeaderView host) {
        this.host = host;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case 0:
                EventBus.getDefault().post(0, "get_friend_token");
                break;
        }
    }
}
