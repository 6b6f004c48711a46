/*
 * Downloads and checks dex patch modules in the background. startUpdate packs an update bean and a
 * channel into an intent, and onHandleIntent handles it on the IntentService worker thread. It may
 * clear the applied Tinker patch, picks the dex list for the channel and downloads each main or
 * baselib module in list order. downloadDex skips a module whose hash matches the one stored in
 * DexSettings and resumes a partial file with an HTTP range. It needs both the MD5 check and
 * DexVerifier to pass before it renames the file to module.zip and records the hash and version.
 */
package cn.albevex.hotfix;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import cn.albevex.hotfix.bean.DexBean;
import cn.albevex.hotfix.bean.NewDexBean;
import cn.albevex.hotfix.bean.NewUpdateDexBean;
import cn.albevex.hotfix.util.DexFileUtils;
import cn.albevex.hotfix.util.DexLogger;
import cn.albevex.hotfix.util.DexSettings;
import cn.albevex.hotfix.util.DexVerifier;

import com.tencent.tinker.lib.tinker.Tinker;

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

/**
 * 下载并校验dex补丁的service
 */
public class UpdateDexService extends IntentService {

    /**
     * Size of a leftover partial file, used to build the Range header. It is set only when such a
     * file exists, so the instance keeps its last value across modules.
     */
    private long downloadedBytes = 0;

    public UpdateDexService() {
        super("UpdateDexService");
    }

    /**
     * 起动服务
     */
    public static void startUpdate(Context c, NewUpdateDexBean bean, String channel) {
        // The bean and channel travel as extras under BEAN and CHANNEL, the same keys
        // onHandleIntent reads back.
        Intent i = new Intent(c, UpdateDexService.class);
        Bundle b = new Bundle();
        b.putParcelable("BEAN", bean);
        b.putString("CHANNEL", channel);
        i.putExtras(b);
        c.startService(i);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        Bundle bundle = intent.getExtras();
        NewUpdateDexBean bean = bundle.getParcelable("BEAN");
        if (bean == null) {
            return;
        }
        // A cleanPath of 1 clears the applied patch, and the service still goes on to choose and
        // download modules.
        int cleanPath=bean.cleanPath;
        if(1==cleanPath)
        {
            Tinker.with(this).cleanPatch();
        }
        int silence=bean.silence;
        // Silence is stored before the dex list is chosen, so it is recorded even when no list
        // follows and the method returns.
        DexSettings.getInstance(getApplicationContext()).putInt("silence", silence);
        //拿到需要更新的dex文件
        List<DexBean> list = getDexList(bean,bundle.getString("CHANNEL"));
        if (list == null) {
            return;
        }

        //当前机型在列表中时清除补丁
        String operaSystem=bean.operaSystem;
        // operaSystem is a comma-separated list of device models matched exactly against
        // Build.MODEL. With "A,B" on model "B", the patch is cleared and nothing is downloaded.
        // Spaces are kept, so "A, B" does not match "B".
        if(!TextUtils.isEmpty(operaSystem))
        {
            try {
                Log.e("UpdateDexService", "operaSystems:"+operaSystem);
                List<String> operaSystemList=Arrays.asList(operaSystem.split(","));
                String oos = Build.MODEL;
                Log.e("UpdateDexService", "operaSystem:"+oos);
                if(operaSystemList!=null&&operaSystemList.contains(oos))
                {
                    Tinker.with(this).cleanPatch();
                    Log.e("UpdateDexService", "clear"+oos);
                    return;
                }
            }
            catch (Exception ex1)
            {
                ex1.printStackTrace();
            }
        }
        //下载文件
        for (DexBean dex : list) {
            String module = dex.getModule_id();
            // Modules other than main and baselib are skipped without ending the loop.
            boolean emptyOrValid = "main".equals(module) || "baselib".equals(module);
            if (emptyOrValid) {
                boolean isDownload = downloadDex(dex);
                // A failed download or check ends the loop, so later modules wait for the next
                // run. An unchanged hash goes on to the next module.
                if (!isDownload) {
                    break;
                }
            }
        }
    }

    /**
     * Walks newDex in order and returns the dex list of the first entry whose channels contain the
     * channel exactly and whose list is not empty. For example, channels "a,b" with channel "b"
     * match. Each entry visited up to and including the match clears the patch when its cleanPath
     * is 1. With no match, the top-level dex list is returned, which may be null.
     */
    private List<DexBean> getDexList(NewUpdateDexBean dexBean,String channel)
    {
        // Null here makes onHandleIntent return without downloading anything.
        if(dexBean==null||TextUtils.isEmpty(channel))
        {
            return null;
        }
        List<NewDexBean> list=dexBean.newDex;
        if(list!=null)
        {
            for(NewDexBean newdex:list)
            {
                int cleanPath=newdex.cleanPath;
                if(1==cleanPath)
                {
                    Tinker.with(this).cleanPatch();
                }
                String channels=newdex.channels;
                List<DexBean> dexBeans=newdex.dex;
                if(!TextUtils.isEmpty(channels)&&!isListEmpty(dexBeans))
                {
                    List<String> channelsList=Arrays.asList(channels.split(","));
                    if(channelsList.contains(channel))
                    {
                        return dexBeans;
                    }
                }
            }
        }
        return dexBean.dex;
    }

    private static <E> boolean isListEmpty(List<E> list) {
        return (list == null) || (list.isEmpty());
    }

    /**
     * Returns true when the stored hash already equals this hash, or when the file passed both
     * checks and DexRepository returned class names. Any failed check, exception or null class
     * name list returns false, and that ends the caller's loop.
     */
    private boolean downloadDex(DexBean dexBean) {
        String url = dexBean.getUrl();
        String hash = dexBean.getHash();
        String module = dexBean.getModule_id();
        String version = dexBean.getVersion();
        DexLogger.info("UpdateDexService", "start");
        DexLogger.info("UpdateDexService", "url:" + url);
        DexLogger.info("UpdateDexService", "hash:" + hash);
        DexLogger.info("UpdateDexService", "module:" + module);
        DexLogger.info("UpdateDexService", "version:" + version);
        DexSettings settings = DexSettings.getInstance(this);
        String pref_key_md5 =
                ("main".equals(module)) ? "dex_main" : "dex_base";
        String md5 = settings.getString(pref_key_md5,"");
        //判断对比上次获取的补丁文件和这次获取的是否一致
        if (!"".equals(md5) && md5.equals(hash)) {
            return true;
        }
        FileOutputStream fileOutputStream = null;
        InputStream is = null;
        HttpURLConnection conn = null;
        boolean isNewDexAvailable = false;
        try {
            Context context = getApplicationContext();
            DexDirProvider dirProvider = DexDirProvider.getInstance(context);
            File dexDir = dirProvider.getDexDir();
            // The partial file is named hash plus module id, so a new hash starts a new file
            // instead of resuming an old one.
            File newDex = new File(dexDir, hash + module);
            //判断断点续传
            URL newUrl = new URL(url);
            conn = (HttpURLConnection) newUrl.openConnection();
            long bytesTotal = 0;
            // A leftover file at least as large as Content-Length, or any file when the length is
            // unknown (-1), is deleted and fetched again on the first connection. A smaller one is
            // resumed on a new connection. For example, 4000 of 10000 bytes sends
            // bytes=4000-10000. The identity encoding keeps the offsets in raw file bytes.
            if (newDex.exists()) {
                downloadedBytes = DexFileUtils.getFileSize(newDex);
                bytesTotal = conn.getContentLength();
                if (bytesTotal <= downloadedBytes) {
                    DexLogger.info("UpdateDexService", "restart downloading from error bytes , delete temp file");
                    newDex.delete();
                } else {
                    conn.disconnect();
                    conn = (HttpURLConnection) newUrl.openConnection();
                    conn.setRequestProperty("Accept-Encoding", "identity");
                    conn.setRequestProperty("RANGE", "bytes=" + downloadedBytes + "-" + bytesTotal);
                    DexLogger.info("UpdateDexService", "restart downloading from " + downloadedBytes + " bytes to " + bytesTotal + " bytes");
                }
            } else {
                DexFileUtils.cleanModuleDir(dexDir, module);
            }
            is = conn.getInputStream();
            // Append mode lets a resumed download add to the bytes already on disk. After a
            // delete, or with no file, it starts empty.
            fileOutputStream = new FileOutputStream(newDex, true);
            File newDexDir = new File(dexDir, module + ".zip");
            byte[] buffer = new byte[1024 * 10];
            int count;
            // read returns -1 at end of stream. A count of 0 writes nothing and reads again.
            while ((count = is.read(buffer)) >= 0) {
                fileOutputStream.write(buffer, 0, count);
            }
            //md5比较
            boolean isValid = DexFileUtils.checkMd5(newDex, hash);
            // Both the MD5 and DexVerifier must pass; otherwise the download is deleted.
            if (isValid && DexVerifier.verify(this, newDex.getAbsolutePath())) {
                // Any previous module.zip is removed first so the verified file can take its name.
                if (newDexDir.exists()) {
                    newDexDir.delete();
                }
                newDex.renameTo(newDexDir);
                DexLogger.info("UpdateDexService", "MD5 & identity check succeed:" + module + ".zip");
                // The hash, version and exit flags are saved only when the class name list is not
                // null. Otherwise the zip stays, but no hash is stored, so the next run downloads
                // it again.
                List<String> classNames = DexRepository.getInstance(this).getClassNames();
                if (classNames != null) {
                    settings.putBoolean("dex_app_exit", true);
                    settings.putBoolean("key_exit_kill", true);
                    String pref_key_md5_2 =
                            ("main".equals(module)) ? "dex_main" : "dex_base";
                    settings.putString(pref_key_md5_2, hash);
                    settings.putString("dex_version", version);
                    isNewDexAvailable = true;
                    settings.save(this);
                }
                DexLogger.info("UpdateDexService", classNames + "");
            } else {
                DexLogger.info("UpdateDexService", "MD5 | identity check failed:" + module + ".zip");
                newDex.delete();
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
            DexLogger.error("UpdateDexService", "fail download update dex");
        } catch (IOException e) {
            e.printStackTrace();
            DexLogger.error("UpdateDexService", "fail download update dex");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            DexLogger.error("UpdateDexService", "fail download update dex");
        } catch (CertificateException e) {
            e.printStackTrace();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } finally {
            // Closes the file, the stream and the connection on every path. Each close has its own
            // try, so one failure does not skip the others.
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (conn != null) {
                conn.disconnect();
            }
        }
        return isNewDexAvailable;
    }
}
