/*
 * Manages a per-app-version working directory that holds install, patch and dexopt subfolders, and
 * decides which dex zip files get loaded. The zips packed in assets/dexs are the master list. For
 * each name, a copy in patch is preferred, then a copy already in install, and otherwise the asset
 * is extracted into install. A single shared instance is created lazily, and its constructor
 * creates all directories up front so later listing and copying can assume they exist.
 */
package cn.albevex.bootloader;

import android.content.Context;
import android.content.res.AssetManager;

import cn.albevex.util.VersionHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class Workspace {

    // 根目录，所有程序在此目录下操作，即本程序的工作空间
    public static final String DIR_ROOT = "bootloader2";
    // 各种资源与安装有个各自的子目录

    public static final String DIR_INSTALL = "install";
    public static final String DIR_PATCH = "patch";
    // 下面的patch/install经过执行过dexopt操作后会将odex文件放在此目录下
    public static final String DIR_DEXOPT = "dexopt";
    // 程序资源中用于存放安装文件的目录
    public static final String ASSETS_DEXS_DIR = "dexs";

    /**
     * Shared singleton, and the context of the first caller is the one kept.
     */
    private static Workspace mInstance;
    private Context mAppContext;
    // 工作空间根目录
    private File mWorkDir;
    // 各种子目录
    private File mDirInstall;
    private File mDirPatch;
    private File mDirDexopt;

    private Workspace(Context context) {
        mAppContext = context;
        String v = VersionHelper.getInstance(context).getVersionName();
        // 不同版本的工作空间放在以版本号命名的目录下，且不会删除
        mWorkDir = new File(mAppContext.getDir(DIR_ROOT, Context.MODE_PRIVATE), v);
        if (!mWorkDir.exists()) {
            mWorkDir.mkdirs();
        }

        mDirInstall = new File(mWorkDir, DIR_INSTALL);
        if (!mDirInstall.exists()) {
            mDirInstall.mkdirs();
        }

        mDirPatch = new File(mWorkDir, DIR_PATCH);
        if (!mDirPatch.exists()) {
            mDirPatch.mkdirs();
        }

        mDirDexopt = new File(mWorkDir, DIR_DEXOPT);
        if (!mDirDexopt.exists()) {
            mDirDexopt.mkdirs();
        }
    }

    /**
     * Synchronized so concurrent first calls build only one instance. The context passed on later
     * calls is ignored.
     */
    public synchronized static Workspace getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new Workspace(context);
        }
        return mInstance;
    }

    public File getDexoptDir() {
        return mDirDexopt;
    }

    /**
     * 使用了4个目录（asset/dexs、patch、install、dexopt），分别用来存储所有可能的源文件和dex文件。
     * 存储的规则为：
     *  1、如果patch存在某个文件，则同时不需要install中的对应文件了；
     *  2、如果patch和install中都不存在，只要asset/dexs存在，则将asset中的相应文件copy到install目录；
     *  3、对于patch和install中相同文件名的文件will not be installed
     * 方法返回链接器需要的闭包
     *
     * @return 返回链接器需要的dex文件列表
     */
    public ArrayList<File> installAndRetriveDexs() {

        ArrayList<File> ret = new ArrayList<File>();

        ArrayList<String> alldexs = findAllPrepackedDexNames();//asset
        ArrayList<String> allpatches = findAllPatchDexsNames();//patch
        ArrayList<String> allinstalls = findAllInstalledDexsNames();// 历史已安装的

        // A null asset list (listing failed) returns an empty list. Zips present only in patch or
        // install, and not in assets, are never returned.
        if (alldexs != null) {
            for (String s : alldexs) {
                if (allpatches != null && allpatches.contains(s)) {
                    ret.add(new File(mDirPatch, s));
                } else if (allinstalls != null && allinstalls.contains(s)) {
                    ret.add(new File(mDirInstall, s));
                } else {
                    File f = releaseInstallFile(s);
                    if (f != null) {
                        ret.add(f);
                    } else {
                        // A single failed extraction drops every file collected so far, so the
                        // caller loads none of them and not just a partial set.
                        ret.clear();
                        return ret;
                    }
                }
            }
        }
        return ret;
    }

    private ArrayList<String> findAllPrepackedDexNames() {
        AssetManager am = mAppContext.getAssets();
        ArrayList<String> ret = null;
        try {
            // An IOException leaves ret null, which the caller treats the same as no packed dexs.
            ret = filterZipFiles(am.list(ASSETS_DEXS_DIR));
        } catch (IOException e) {
            e.printStackTrace();
        }
        return ret;
    }

    private ArrayList<String> findAllInstalledDexsNames() {
        String[] ss = mDirInstall.list();
        return ss == null ? null : filterZipFiles(ss);
    }

    private ArrayList<String> findAllPatchDexsNames() {
        String[] ss = mDirPatch.list();
        return ss == null ? null : filterZipFiles(ss);
    }

    /**
     * Keeps only names ending in ".zip". A null input gives null, while an empty array gives an
     * empty list.
     */
    private ArrayList<String> filterZipFiles(String[] ss) {
        ArrayList<String> des;
        if (ss == null) {
            des = null;
        } else {
            des = new ArrayList<String>();
            for (String s : ss) {
                if (s.endsWith(".zip")) {
                    des.add(s);
                }
            }
        }
        return des;
    }

    public File releaseInstallFile(String name) {
        File ret = new File(mDirInstall, name);
        boolean succ = false;
        InputStream is = null;
        FileOutputStream fous = null;
        try {
            is = mAppContext.getAssets().open(
                    ASSETS_DEXS_DIR + "/" + name);

            // The copy is written to a fixed "temp" name and renamed only after the whole stream
            // is read, so an interrupted copy never appears under the real name and the file is
            // extracted again next time.
            File tmp = new File(mDirInstall, "temp");
            fous = new FileOutputStream(tmp);
            int len;
            byte[] buf = new byte[100 * 1024];
            // read returns -1 at end of stream. A zero-length read writes nothing and the loop
            // continues.
            while ((len = is.read(buf)) >= 0) {
                fous.write(buf, 0, len);
            }
            tmp.renameTo(ret);
            succ = true;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (is != null) {
                    is.close();
                }
                if (fous != null) {
                    fous.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Any IOException during the copy leaves succ false, so null is returned and
        // installAndRetriveDexs abandons the whole list.
        if (!succ) {
            ret = null;
        }
        return ret;
    }
}
