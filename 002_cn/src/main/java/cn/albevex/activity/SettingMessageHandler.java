/*
 * Handler that writes each message's obj, as text, into the Setting cache label; obj must be
 * non-null, and what is ignored.
 */
package cn.albevex.activity;

import android.os.Handler;
import android.os.Message;

class SettingMessageHandler extends Handler {
    final Setting setting;

    SettingMessageHandler(Setting setting) {
        this.setting = setting;
    }

    @Override
    public void handleMessage(Message message) {
        setting.cacheText.setText(message.obj.toString());
        super.handleMessage(message);
    }
}
