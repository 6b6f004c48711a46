/*
 * Background thread that clears the app cache for the owning service, so the clearing does not run
 * on the caller's thread. It must be started with start(); calling run() directly would do the
 * work on the current thread.
 */
package cn.albevex.service;

import android.util.Log;

import cn.albevex.util.AppConstants2;

class CacheCleanupThread extends Thread {

    final AdLoadService service;

    CacheCleanupThread(AdLoadService service) {
        super();
        this.service = service;
    }

    public void run() {
        super.run();
        Log.e("mama", "清理");
        AppConstants2.clearCache(service);
    }
}
