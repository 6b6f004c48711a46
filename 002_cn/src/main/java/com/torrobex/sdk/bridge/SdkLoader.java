package com.torrobex.sdk.bridge;

import android.content.Context;
import android.os.Handler;
import android.widget.Toast;

import com.torrobex.sdk.config.SdkConfig;
import com.torrobex.sdk.utility.Logger;
import com.torrobex.sdk.utility.PatchUpdater;

import dalvik.system.DexClassLoader;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.LinkedList;
import java.util.List;

public class SdkLoader implements PatchUpdater.UpdateListener {

    public interface LoaderCallback {
        void onLoaded(DexClassLoader loader);
    }

    public static abstract class NamedTask implements Runnable {
        public final String taskName;

        public NamedTask() {
            taskName = null;
        }

        public NamedTask(String name) {
            taskName = name;
        }
    }

    Context context = null;
    private Handler handler = null;
    private DexClassLoader loader = null;
    private List<WeakReference<LoaderCallback>> pendingCallbacks = null;
    private List<NamedTask> pendingTasks = null;

    public SdkLoader(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
        pendingCallbacks = new LinkedList<>();
        pendingTasks = new LinkedList<>();
    }

    private File getDexDir() {
        return context.getDir("dex", Context.MODE_PRIVATE);
    }

    private File getJarFile() {
        return new File(context.getDir("sdkpatch", Context.MODE_PRIVATE), "sdk.jar");
    }

    public synchronized void loadJar() {
        if(!getJarFile().exists()) {
            return;
        }

        if(loader == null) {
            try {
                loader = new DexClassLoader(getJarFile().getAbsolutePath(), getDexDir().getAbsolutePath(), null, context.getClassLoader());
                notifyLoaded();
            } catch(Exception ee) {
                Logger.logError(ee);
            }
        }
    }

    public synchronized void addLoadCallback(LoaderCallback callback) {
        if(callback != null) {
            if (loader != null) {
                callback.onLoaded(loader);
            } else {
                pendingCallbacks.add(new WeakReference<LoaderCallback>(callback));
            }
        }
    }

    private void notifyLoaded() {
        for(WeakReference<LoaderCallback> wrc : pendingCallbacks) {
            try {
                if (wrc.get() != null) {
                    wrc.get().onLoaded(loader);
                }
            } catch(Exception ee) {
                Logger.logError(ee);
            }
        }
        pendingCallbacks.clear();
        dispatchTasks();
    }

    @Override
    public void onUpdated() {
        if(SdkConfig.debugMode) {
            new Handler(context.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(context, "SDK Core updated", Toast.LENGTH_LONG).show();
                }
            });
        }
        loadJar();
    }

    public void addTask(NamedTask task) {
        if(pendingTasks != null) {
            // A named task replaces a pending one with the same name
            if(task.taskName != null) {
                for(NamedTask t : pendingTasks) {
                    if(t.taskName == task.taskName) {
                        pendingTasks.remove(t);
                        break;
                    }
                }
            }

            pendingTasks.add(task);
        }
    }

    private void dispatchTasks() {
        if(handler != null) {
            for(Runnable r : pendingTasks) {
                handler.post(r);
            }

            pendingTasks.clear();
        }
    }
}
