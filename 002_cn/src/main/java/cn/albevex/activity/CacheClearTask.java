/*
 * Runnable that closes the Setting loading dialog, resets the cache-size label to zero and shows a
 * completion toast.
 */
package cn.albevex.activity;

import cn.albevex.util.ToastUtil;

class CacheClearTask implements Runnable {
    final Setting setting;

    CacheClearTask(Setting setting) {
        this.setting = setting;
    }

    @Override
    public void run() {
        setting.loadingDialog.dismiss();
        setting.cacheText.setText("0.00M  ");
        ToastUtil.show(setting, "清除完成");
    }
}
