package com.torrobex.sdk.bridge;

import android.content.Context;

import com.torrobex.sdk.ActivityType;
import com.torrobex.sdk.SplashAD;
import com.torrobex.sdk.core.AdManager;
import com.torrobex.sdk.utility.Logger;

import dalvik.system.DexClassLoader;

import java.lang.reflect.Method;
import java.util.ArrayList;

public class SplashProxy extends BaseProxy {

    private Context context = null;
    private ActivityType activityType = null;

    private Method setListenerMethod = null;
    private Method releaseMethod = null;
    private Method setLoadFailedMethod = null;
    private Method setupListMethod = null;
    private Method setupOptionsMethod = null;
    private Method showMethod = null;
    private Method showSizedMethod = null;
    private Method closeMethod = null;

    public SplashProxy(AdManager manager, Context context, ActivityType type) {
        this.context = context;
        activityType = type;
        attach(manager);
    }

    @Override
    protected boolean tryLoad(DexClassLoader loader) {
        boolean ok = true;
        try {
            Class<?> clazz = loader.loadClass("com.in2wow.sdk.SplashImpl");
            target = clazz.getConstructor(Context.class, ActivityType.class).newInstance(context, activityType);
            context = null;
            activityType = null;
            releaseMethod = clazz.getMethod("release");
            setListenerMethod = clazz.getMethod("setListener", SplashAD.SplashAdListener.class);
            setLoadFailedMethod = clazz.getMethod("setLoadFailed");
            setupListMethod = clazz.getMethod("setup", ArrayList.class, String.class, String[].class);
            setupOptionsMethod = clazz.getMethod("setup", Object.class, String.class, String.class, boolean.class);
            showMethod = clazz.getMethod("show");
            showSizedMethod = clazz.getMethod("show", int.class, int.class);
            closeMethod = clazz.getMethod("close", Context.class);
        } catch(Exception ee) {
            Logger.logError(ee);
            ok = false;
        }

        return ok;
    }

    public synchronized void release() {
        if(releaseMethod != null) {
            try {
                releaseMethod.invoke(target);
            } catch (Exception ee) {
                Logger.logError(ee);
            }
        }
    }

    public synchronized void setListener(SplashAD.SplashAdListener listener) {
        if(setListenerMethod != null) {
            try {
                setListenerMethod.invoke(target, listener);
            } catch (Exception ee) {
                Logger.logError(ee);
            }
        }
    }

    public synchronized void setLoadFailed() {
        if(setLoadFailedMethod != null) {
            try {
                setLoadFailedMethod.invoke(target);
            } catch (Exception ee) {
                Logger.logError(ee);
            }
        }
    }

    public synchronized void setupFromList(ArrayList<Object> adList, String gid, String[] adData) {
        if(setupListMethod != null) {
            try {
                setupListMethod.invoke(target, adList, gid, adData);
            } catch (Exception ee) {
                Logger.logError(ee);
            }
        }
    }

    public synchronized void setupWithOptions(Object adObject, String adFormat, String jsonData, boolean isMock) {
        if(setupOptionsMethod != null) {
            try {
                setupOptionsMethod.invoke(target, adObject, adFormat, jsonData, isMock);
            } catch (Exception ee) {
                Logger.logError(ee);
            }
        }
    }

    public void show() {
        if(showMethod != null) {
            try {
                showMethod.invoke(target);
            } catch (Exception ee) {
                Logger.logError(ee);
            }
        }
    }

    public void showSized(int width, int height) {
        if(showSizedMethod != null) {
            try {
                showSizedMethod.invoke(target, width, height);
            } catch (Exception ee) {
                Logger.logError(ee);
            }
        }
    }

    public void close(Context context) {
        if(closeMethod != null) {
            try {
                closeMethod.invoke(target, context);
            } catch (Exception ee) {
                Logger.logError(ee);
            }
        }
    }
}
