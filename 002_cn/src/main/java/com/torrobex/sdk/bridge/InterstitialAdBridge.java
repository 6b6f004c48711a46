/*
 * Bridges an interstitial ad implemented in a dynamically loaded dex. The constructor records the
 * context and type string in inherited fields and calls attach. tryLoad builds the implementation
 * from them, resolves the reflected Methods, calls bindMethods and then setActive(true).
 * setAdListener, loadAd and setAutoCloseWhenEngaged check their Method first and, while it is
 * null, post a task that calls the same method again later. show, showWithSize, close and release
 * forward directly. The Context is kept in closeContext so close can pass it on, and release or
 * close drops it.
 */
package com.torrobex.sdk.bridge;

import android.content.Context;

import com.torrobex.sdk.InterstitialAd;
import com.torrobex.sdk.core.AdManager;
import com.torrobex.sdk.utility.Logger;

import dalvik.system.DexClassLoader;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

public class InterstitialAdBridge extends AdProxy {

    private Method loadAdMethod = null;
    private Method showMethod = null;
    private Method showWithSizeMethod = null;
    private Method setAdListenerMethod = null;
    private Method destroyMethod = null;
    private Method setAutoCloseWhenEngagedMethod = null;
    private Method closeMethod = null;
    /**
     * Keeps the construction Context after context itself is cleared, because the implementation's
     * close takes a Context argument.
     */
    private Context closeContext = null;

    public InterstitialAdBridge(AdManager manager, Context context, String type) {
        this.context = context;
        this.className = type;
        attach(manager);
    }

    @Override
    protected boolean tryLoad(DexClassLoader dexClassLoader) {
        boolean result = true;
        try {
            Class<?> adViewImpClass = dexClassLoader.loadClass("com.in2wow.sdk.InterstitialAdImpl");
            Constructor<?> constructor = adViewImpClass
                    .getConstructor(Context.class, String.class);

            // context and className are cleared right after building the target; context is kept
            // separately for close.
            target = constructor.newInstance(context, className);
            
            closeContext = context;
            context = null;
            className = null;
            
            setAdListenerMethod     = adViewImpClass.getMethod("setAdListener", InterstitialAd.__InterstitialAdListener.class);
            loadAdMethod            = adViewImpClass.getMethod("loadAd", long.class);
            showMethod              = adViewImpClass.getMethod("show");
            showWithSizeMethod      = adViewImpClass.getMethod("show", int.class, int.class);
            destroyMethod           = adViewImpClass.getMethod("destroy");
            closeMethod             = adViewImpClass.getMethod("close", Context.class);
            setAutoCloseWhenEngagedMethod = adViewImpClass.getMethod("setAutoCloseWhenEngaged", boolean.class);
            
            bindMethods(adViewImpClass);

            // Reached only if the constructor, every lookup and bindMethods all succeed. Any
            // exception skips it and makes tryLoad return false.
            setActive(true);
        } catch (Exception e) {
            Logger.logError(e);
            result = false;
        }
        return result;
    }

    synchronized public void setAdListener(final InterstitialAd.__InterstitialAdListener listener) {
        // While the Method is unresolved, the call is wrapped in a task that captures the listener
        // and calls this same method again. The null check repeats when the task runs, so the call
        // goes through once tryLoad has set the field.
        if(null == setAdListenerMethod) {
            postInvocation(new InvocationQueue.NamedTask("SET_INTERSTITIAL_AD_LISTENER") {
                @Override
                public void run() {
                    setAdListener(listener);
                }
            });
            return;
        }

        invokeVoid(setAdListenerMethod, new Object[]{listener});
    }

    synchronized public void loadAd(final long timeout) {
        if(null == loadAdMethod) {
            postInvocation(new InvocationQueue.NamedTask() {
                @Override
                public void run() {
                    loadAd(timeout);
                }
            });
            return;
        }
        invokeVoid(loadAdMethod, new Object[]{timeout});
    }

    synchronized public void setAutoCloseWhenEngaged(final boolean value) {
        if(null == setAutoCloseWhenEngagedMethod) {
            postInvocation(new InvocationQueue.NamedTask() {
                @Override public void run() {
                    setAutoCloseWhenEngaged(value);
                }
            });
            return;
        }
        invokeVoid(setAutoCloseWhenEngagedMethod, new Object[]{value});
    }


    /**
     * Not deferred: called before tryLoad, this passes a null Method to invokeVoid.
     */
    synchronized public void show() {
        invokeVoid(showMethod);
    }
    
    synchronized public void showWithSize(int width, int height) {
        invokeVoid(showWithSizeMethod, new Object[]{width, height});
    }

    /**
     * The implementation's destroy runs first, then closeContext is cleared. An exception from
     * super.release is logged, not propagated.
     */
    @Override synchronized public void release() {
        invokeVoid(destroyMethod);
        closeContext = null;
        try {
            super.release();
        } catch (Exception e) {
            Logger.logError(e);
        }
    }
    
    /**
     * Passes the saved Context and then clears both references, so a second close passes null.
     */
    synchronized public void close() {
        invokeVoid(closeMethod, new Object[]{closeContext});
        context = null;
        closeContext = null;
    }
}
