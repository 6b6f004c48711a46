/*
 * Runnable started on a new thread by ReadHistory.addReadTid. It joins the id list with commas and
 * stores it under "read_tid_list", which the ReadHistory constructor splits back into the list on
 * load.
 */
package cn.albevex.task;

import android.text.TextUtils;

import cn.albevex.util.MMApplication;
import cn.albevex.util.PreferenceUtils;

/**
 * 文件描述：阅读记录保存
 */
class TidListSaver implements Runnable {

    final ReadHistory history;

    TidListSaver(ReadHistory history) {
        this.history = history;
    }

    @Override
    public void run() {
        String s = TextUtils.join(",", this.history.tidList);
        PreferenceUtils.saveValue(MMApplication.getInstance(), "read_tid_list", s);
    }
}
