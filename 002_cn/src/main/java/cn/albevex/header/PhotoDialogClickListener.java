/*
 * Handles the profile photo dialog. Choosing the first entry (index 0) posts "加载照片" on the default
 * event bus under the "get_token" tag. Any other index does nothing.
 */
package cn.albevex.header;

import android.content.DialogInterface;

import org.simple.eventbus.EventBus;

class PhotoDialogClickListener implements DialogInterface.OnClickListener {
    final UserInfoHeaderView host;

    PhotoDialogClickListener(UserInfoHeaderView host) {
        this.host = host;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case 0:
                EventBus.getDefault().post("加载照片", "get_token");
                break;
        }
    }
}
