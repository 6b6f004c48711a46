package com.torrobex.sdk.utility;

import android.content.Context;
import android.os.Handler;

import com.torrobex.sdk.config.SdkConfig;
import com.torrobex.sdk.core.ConfigStore;

import java.io.File;

import org.json.JSONObject;

public class PatchUpdater implements NetworkMonitor.NetworkStateListener {

    public interface UpdateListener {
        public void onUpdated();
    }

    Context context = null;
    NetworkMonitor networkMonitor = null;
    AsyncDownloader downloader = null;
    ConfigStore configStore = null;

    Handler handler = null;
    final int maxRetries = 3;
    final long retryDelayMillis = 1000 * 60;
    int retryCount = 0;

    boolean stopped = false;
    boolean downloading = false;
    boolean scheduled = false;

    UpdateListener listener = null;

    public PatchUpdater(Context context, ConfigStore configStore, Handler handler) {
        this.context = context;
        this.configStore = configStore;
        this.handler = handler;
        this.downloader = new AsyncDownloader();
        this.networkMonitor = new NetworkMonitor(this.context, this);
    }

    public void start() {
        networkMonitor.start();
    }

    public void stop() {
        cancelPendingCheck();
        handler = null;

        if (downloader != null) {
            downloader.shutdown();
            downloader = null;
        }

        stopped = true;
    }

    public void setListener(UpdateListener listener) {
        this.listener = listener;
    }

    public void cancelPendingCheck() {
        if (stopped || !scheduled) {
            return;
        }

        handler.removeCallbacks(retryRunnable);
        scheduled = false;
    }

    public void checkForUpdate() {
        // Without an update server (SdkConfig.baseUrl unset, as here) no SDK core is fetched, so
        // SdkLoader never finds a jar to load.
        if (scheduled || downloading || stopped || SdkConfig.baseUrl == null) {
            return;
        }

        // only check again once the configured interval has passed since the last check
        long now = System.currentTimeMillis();
        if (configStore.getInterval() < Math.abs(now - configStore.getTimestamp())) {
            requestDownload();
        }
    }

    Runnable retryRunnable = new Runnable() {
        @Override
        public void run() {
            scheduled = false;
            checkForUpdate();
        }
    };

    final void scheduleRetry() {
        retryCount = retryCount + 1;

        if (retryCount >= maxRetries) {
            stop();
            return;
        }

        handler.postDelayed(retryRunnable, retryDelayMillis);
        scheduled = true;
    }

    private String buildConfigUrl() {
        return String.format("%s/%s%s.json",
                SdkConfig.baseUrl,
                (configStore.getFlag() ? "TEST/" : ""),
                SdkInfoProvider.getInstance(context).getId());

    }

    final void onDownloadFinished(boolean successful) {
        downloading = false;

        if (successful) {
            configStore.setTimestamp(System.currentTimeMillis());
        }
    }

    private void requestDownload() {
        downloading = true;

        downloader.fetchJson(buildConfigUrl(), null , new AsyncDownloader.DownloadCallback() {
            @Override
            public void onSuccess(JSONObject obj) {
                long updated_time = obj.optLong("updated_time", 0);
                String url = obj.optString("url", null);
                final String signature = obj.optString("signature", null);

                if (updated_time == configStore.getUpdatedTime() || url == null) {
                    stop();
                    onDownloadFinished(true);
                    return;
                }

                Logger.logWarning("Download url : %s", url);
                downloader.downloadFile(url, getDexFile(),
                        new AsyncDownloader.DownloadCallback() {
                            @Override
                            public void onSuccess(JSONObject obj) {
                                boolean r = PatchDecryptor.decrypt(
                                        SdkInfoProvider.getInstance(context).getId(),
                                        getDexFile(),
                                        signature,
                                        getJarFile());

                                if (r) {
                                    configStore.save(obj);
                                    if (listener != null) {
                                        listener.onUpdated();
                                    }
                                    stop();
                                } else {
                                    Logger.logDebug("Failed to decrypt dex");
                                    scheduleRetry();
                                }

                                onDownloadFinished(true);
                            }
                            @Override
                            public void onFailure(int responseCode) {
                                Logger.logDebug("Failed to download dex");
                                onDownloadFinished(false);
                                scheduleRetry();
                            }
                        });
            }

            @Override
            public void onFailure(int responseCode) {
                Logger.logWarning(String.format("Download onFailure : %d", responseCode));
                onDownloadFinished(false);
                scheduleRetry();
            }
        });
    }

    final File getDexFile() {
        return context == null ? null :
                new File(context.getDir("sdkpatch", Context.MODE_PRIVATE), "encsdk");
    }

    final File getJarFile() {
        return context == null ? null :
                new File(context.getDir("sdkpatch", Context.MODE_PRIVATE), "sdk.jar");
    }

    @Override
    public void onNetworkChanged(boolean isConnected) {
        if (isConnected) {
            checkForUpdate();
        } else {
            cancelPendingCheck();
        }
    }
}
