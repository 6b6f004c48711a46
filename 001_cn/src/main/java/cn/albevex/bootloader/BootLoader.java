/*
 * Sets up runtime loading of extra code: it asks Workspace for the dex archive files, puts any
 * main.zip at the head of the list, and then splices one DexClassLoader per file into the app
 * class loader's parent chain. Each new loader is inserted directly above the loader returned by
 * the previous step, so the files form a chain in list order between the app loader and its
 * original parent. Workspace must supply the files and the dexopt output directory before any
 * loader is built.
 */
package cn.albevex.bootloader;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.util.Log;

import dalvik.system.DexClassLoader;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;

/**
 * 控制类，只需要在合适的地方调用其中的方法就可以启动动态加载
 */
public class BootLoader {

    private static final String TAG = "BootLoader";
    private static final String MAIN_LIB = "main.zip";
    private static final String BASE_LIB = "baselib.zip";

    public static void boot(Context context) {

        Log.i(TAG, "boot");
        // 查看Workspace以了解动态加载的工作机制
        Workspace ws = Workspace.getInstance(context);
        // 动态加载包可能之前已经安装过了，此处会进行判断（新的安装只会进行一次）
        ArrayList<File> dexs = ws.installAndRetriveDexs();
        //如果存在main.zip则必须放在最上层
        sort(dexs);
        // For [main.zip, baselib.zip] the loop yields app loader → main loader → baselib loader →
        // original parent. Under parent-first delegation, baselib is asked before main.
        ClassLoader newParentClassLoader = context.getClassLoader();
        for (File f : dexs) {
            Log.i("MyLog",f.getName()+"  "+f.getAbsolutePath());
            newParentClassLoader = setClassLoader(context, ws, f, newParentClassLoader );
        }
    }
    //如果存在main.zip则必须放在baselib.zip前面
    private static void sort(ArrayList<File> dexs){
        // 遍历副本，避免在遍历时修改列表
        for(File f:new ArrayList<File>(dexs)){
            // Each matching file is moved to index 0 in turn, so with several matches the last one
            // found ends up first.
            if(f.getName().endsWith(MAIN_LIB)){
                dexs.remove(f);
                dexs.add(0,f);
            }
        }
    }
    /**
     * Builds the new loader with the current loader's parent, then uses reflection to overwrite
     * the private "parent" field so that the current loader points at the new loader. It returns
     * the new loader so the next file is inserted beneath it.
     */
    private static ClassLoader setClassLoader(Context context, Workspace ws, File f,
                                          ClassLoader classLoader){
        File lib = ws.getDexoptDir();

        String dexpath = null;
        if(f == null){
            dexpath = "";
        }else{
            dexpath = f.getAbsolutePath();
        }

        ApplicationInfo ai = context.getApplicationInfo();
        String na;
        // Above FROYO (API 8) the platform supplies the native library path, and older releases
        // use the fixed per-package lib directory instead.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.FROYO) {
            na = ai.nativeLibraryDir;
        } else {
            na = "/data/data/" + ai.packageName + "/lib/";
        }

        DexClassLoader child = new DexClassLoader(dexpath, lib.getAbsolutePath(),
                na, classLoader.getParent());
        try {
            Field field = ClassLoader.class.getDeclaredField("parent");
            field.setAccessible(true);
            field.set(classLoader, child);

            classLoader = child;
        } catch (Exception e) {
            // Reflection failure is rethrown unchecked, so boot stops partway with part of the
            // chain already changed.
            throw new RuntimeException(e);
        }
        return classLoader;
    }
}
