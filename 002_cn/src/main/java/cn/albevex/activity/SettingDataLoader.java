/*
 * Runnable that computes the app cache-size string and sends it to the Setting screen's handler,
 * where SettingMessageHandler writes it into the cache label.
 */
package cn.albevex.activity;

import android.os.Message;

import cn.albevex.util.AppConstants2;

class SettingDataLoader implements Runnable {
    final Setting setting;

    SettingDataLoader(Setting setting) {
        this.setting = setting;
    }

    @Override
    public void run() {
        String cacheSize = AppConstants2.getCacheSize(setting);
        Message msg = new Message();
        msg.obj = cacheSize;
        setting.handler.sendMessage(msg);
    }
}
