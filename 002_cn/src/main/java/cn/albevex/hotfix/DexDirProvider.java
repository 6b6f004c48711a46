package cn.albevex.hotfix;

import android.content.Context;

import cn.albevex.bootloader.Workspace;
import cn.albevex.util.VersionHelper;

import java.io.File;

/**
 * Where UpdateDexService keeps the modules it downloads: the patch folder of this version's boot
 * loader workspace (Workspace), the folder main.zip and baselib.zip are taken from.
 */
public class DexDirProvider {

    private static DexDirProvider instance;
    private final File dexDir;

    private DexDirProvider(Context context) {
        File workDir = new File(context.getDir(Workspace.DIR_ROOT, Context.MODE_PRIVATE),
                VersionHelper.getInstance(context).getVersionName());
        dexDir = new File(workDir, Workspace.DIR_PATCH);
        dexDir.mkdirs();
    }

    public static synchronized DexDirProvider getInstance(Context context) {
        if (instance == null) {
            instance = new DexDirProvider(context.getApplicationContext());
        }
        return instance;
    }

    public File getDexDir() {
        return dexDir;
    }
}
