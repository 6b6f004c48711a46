/*
 * Downloads replacement dex archives for the main and baselib modules on the IntentService worker
 * thread. start packs a NewUpdateDexBean and a channel into the intent, and onHandleIntent picks
 * the channel's list through getDexList and passes each matching module to updateDex in list
 * order. updateDex downloads into a temp file, resuming a partial one with a byte-range request,
 * and renames it to module.zip only after FileUtils.checkMd5 and DexVerifier.verify both pass. The
 * last accepted hash per module is kept in SharedPrefs, so an unchanged module is not downloaded
 * again.
 */
package cn.albevex.hotfix;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import cn.albevex.hotfix.util.DexVerifier;
import cn.albevex.hotfix.util.FileUtils;
import cn.albevex.hotfix.util.Router;
import cn.albevex.hotfix.util.SharedPrefs;
import cn.albevex.hotfix.bean.DexBean;
import cn.albevex.hotfix.bean.NewDexBean;
import cn.albevex.hotfix.bean.NewUpdateDexBean;

import com.networkbench.agent.impl.instrumentation.NBSInstrumentation;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.util.Arrays;
import java.util.List;

public class UpdateDexService extends IntentService {
    /**
     * Length of an existing temp file, set and then read only inside the resume branch of
     * updateDex.
     */
    private long downloadedBytes = 0;
    private static final String TAG = "UpdateDexService";

    public UpdateDexService() {
        super("UpdateDexService");
    }

    /**
     * The "BEAN" and "CHANNEL" keys must match the ones onHandleIntent reads; intents from
     * repeated calls are queued and handled one at a time.
     */
    public static void start(Context context, NewUpdateDexBean beans, String channel) {
        Intent intent = new Intent(context, UpdateDexService.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("BEAN", beans);
        bundle.putString("CHANNEL", channel);
        intent.putExtras(bundle);
        context.startService(intent);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            NewUpdateDexBean beans = bundle.getParcelable("BEAN");
            String channel = bundle.getString("CHANNEL");
            List<DexBean> dex = getDexList(beans, channel);
            if (dex != null) {
                for (DexBean dexBean : dex) {
                    String dexModuleId = dexBean.getModule_id();
                    // Entries with any other module id are ignored, so a list holding only other
                    // modules downloads nothing.
                    if ("main".equals(dexModuleId) || "baselib".equals(dexModuleId)) {
                        boolean result = updateDex(dexBean);
                        if (!result) {
                            return;
                        }
                    }
                }
            }
        }
    }

    // the first channel-specific dex list matching the channel wins, otherwise the default list
    private List<DexBean> getDexList(NewUpdateDexBean beans, String channel) {
        List<DexBean> dex = null;
        // An empty channel returns null even when a default list exists. Matching is exact after
        // splitting on commas, with no trimming: channels "a, b" yields " b", so channel "b" does
        // not match and the search moves on.
        if (beans != null && !TextUtils.isEmpty(channel)) {
            if (beans.newDex != null) {
                for (NewDexBean newDexBean : beans.newDex) {
                    if (TextUtils.isEmpty(newDexBean.channels) || isListEmpty(newDexBean.dex)) {
                        continue;
                    }
                    String[] channels = newDexBean.channels.split(",");
                    if (Arrays.asList(channels).contains(channel)) {
                        return newDexBean.dex;
                    }
                }
            }
            dex = beans.dex;
        }
        return dex;
    }

    private static <E> boolean isListEmpty(List<E> list) {
        return list == null || list.isEmpty();
    }

    private boolean updateDex(DexBean dexBean) {
        String url = dexBean.getUrl();
        String hash = dexBean.getHash();
        String module = dexBean.getModule_id();
        Router.log(TAG, "start");
        Router.log(TAG, "url:" + url);
        Router.log(TAG, "hash:" + hash);
        Router.log(TAG, "module:" + module);
        SharedPrefs prefs = SharedPrefs.getInstance(this);
        // Any module other than main shares the "dex_base" key; the empty default means a first
        // run always downloads.
        String hashRecord = prefs.getString("main".equals(module) ? "dex_main" : "dex_base", "");
        if ("".equals(hashRecord) || !hashRecord.equals(hash)) {
            try {
                File dexDir = DexDirProvider.getInstance(getApplicationContext()).getDexDir();
                // The temp name joins hash and module, e.g. hash "abc" and module "main" give
                // "abcmain", so a partial file from an older hash is never resumed for a new one.
                File dexTempZipFile = new File(dexDir, hash + module);
                URL downloadUrl = new URL(url);
                HttpURLConnection connection = (HttpURLConnection) NBSInstrumentation.openConnection(downloadUrl.openConnection());
                if (dexTempZipFile.exists()) {
                    // resume a partial download when the temp file is shorter than the remote file
                    downloadedBytes = FileUtils.getFileSize(dexTempZipFile);
                    // getContentLength returns -1 when the server sends no length, which is never
                    // above downloadedBytes, so that case falls to the delete branch. Example: a
                    // 4096-byte temp file and a 10000-byte body request bytes=4096-10000.
                    int contentLength = connection.getContentLength();
                    if (contentLength > downloadedBytes) {
                        connection.disconnect();
                        connection = (HttpURLConnection) NBSInstrumentation.openConnection(downloadUrl.openConnection());
                        // Asks for the uncompressed body so the range offsets count the same bytes
                        // already stored in the temp file.
                        connection.setRequestProperty("Accept-Encoding", "identity");
                        connection.setRequestProperty("RANGE", "bytes=" + downloadedBytes + "-" + contentLength);

                        Router.log(TAG, "restart downloading from " + downloadedBytes + " bytes to " + contentLength + " bytes");
                    } else {
                        Router.log(TAG, "restart downloading from error bytes , delete temp file");
                        // Reached when the temp file is at least as long as the body or the length
                        // is unknown; the download then restarts on the first connection into a
                        // new file.
                        dexTempZipFile.delete();
                    }
                } else {
                    FileUtils.cleanModuleFiles(dexDir, module);
                }

                InputStream inputStream = null;
                FileOutputStream outputStream = null;
                File moduleZip = new File(dexDir, module + ".zip");
                try {
                    inputStream = connection.getInputStream();
                    // Append mode lets resumed bytes follow the stored ones; when the temp file
                    // was deleted or never existed, this creates it fresh.
                    outputStream = new FileOutputStream(dexTempZipFile, true);

                    byte[] buffer = new byte[1024 * 10];
                    int offset;
                    while ((offset = inputStream.read(buffer)) >= 0) {
                        outputStream.write(buffer, 0, offset);
                    }
                } finally {
                    if (outputStream != null) {
                        outputStream.close();
                    }
                    if (inputStream != null) {
                        inputStream.close();
                    }
                    connection.disconnect();
                }
                // The hash is recorded and "dex_app_exit" set only when both checks pass. On
                // failure the download is deleted and the remaining modules are skipped.
                if (FileUtils.checkMd5(dexTempZipFile, hash) && DexVerifier.verify(this, dexTempZipFile.getAbsolutePath())) {
                    if (moduleZip.exists()) {
                        moduleZip.delete();
                    }
                    dexTempZipFile.renameTo(moduleZip);
                    Router.log(TAG, "MD5 & identity check succeed:" + moduleZip.getName());
                    prefs.putBoolean("dex_app_exit", true);
                    prefs.putString("main".equals(module) ? "dex_main" : "dex_base", hash);
                    return true;
                } else {
                    Router.log(TAG, "MD5 | identity check failed:" + dexTempZipFile.getName());
                    dexTempZipFile.delete();
                    return false;
                }
            } catch (MalformedURLException e) {
                e.printStackTrace();
                Router.logError(TAG, "fail download update dex");
            } catch (IOException e) {
                e.printStackTrace();
                Router.logError(TAG, "fail download update dex");
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
                Router.logError(TAG, "fail download update dex");
            } catch (CertificateException e) {
                e.printStackTrace();
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            return false;
        }
        // This is reached when the recorded hash already matches, so onHandleIntent goes on
        // to check the next module.
        return true;
    }

}
