/*
 * Forwards requests for ad views in a stream to an object built from a fixed implementation class.
 * That object receives the context, the given class name and the listener as constructor
 * arguments. Once loaded, the proxy exposes the target's stream helper and six getAD overloads.
 * Each method invokes its reflected counterpart directly and returns null when that method is
 * unbound or the call throws, logging the failure. No call is deferred, so every result before
 * loading is null.
 */
package com.torrobex.sdk.bridge;

import android.content.Context;
import android.view.View;

import com.torrobex.sdk.StreamHelper;
import com.torrobex.sdk.core.AdManager;
import com.torrobex.sdk.utility.Logger;

import dalvik.system.DexClassLoader;

import java.lang.reflect.Method;

public class DeferStreamAdapterProxy extends BaseProxy {
    private Context context = null;
    private String className = null;
    /**
     * Passed to the target's constructor; it stays referenced here after loading, while context
     * and className are cleared.
     */
    private StreamHelper.StreamHelperListener listener = null;

    private Method getStreamHelperMethod = null;
    private Method getAdMethod = null;
    private Method getAdWithIntMethod = null;
    private Method getAdWithBooleanMethod = null;
    private Method getAdWithBooleanLongMethod = null;
    private Method getAdWithLongMethod = null;
    private Method getAdWithIntLongMethod = null;

    public DeferStreamAdapterProxy(AdManager adManager,
                                   Context context, String clsName, StreamHelper.StreamHelperListener listener) {
        this.context = context;
        this.className = clsName;
        this.listener = listener;
        attach(adManager);
    }

    @Override
    protected boolean tryLoad(DexClassLoader loader) {
        try {
            Class<?> c = loader.loadClass("com.in2wow.sdk.DeferStreamAdapterImpl");
            // The constructor signature must be exactly (Context, String, StreamHelperListener). A
            // mismatch throws before context and className are cleared, so a retry on a later
            // onLoaded call can reuse them.
            target = c.getConstructor(new Class<?>[] { Context.class, String.class, StreamHelper.StreamHelperListener.class })
                    .newInstance(context, className, listener);
            context = null;
            className = null;

            getStreamHelperMethod = c.getMethod("getStreamHelper");
            // Each overload is bound to its own field, and one missing overload fails the whole
            // load.
            getAdMethod = c.getMethod("getAD", int.class);
            getAdWithIntMethod = c.getMethod("getAD", int.class, int.class);
            getAdWithBooleanMethod = c.getMethod("getAD", int.class, boolean.class);
            getAdWithBooleanLongMethod = c.getMethod("getAD", int.class, boolean.class, long.class);
            getAdWithLongMethod = c.getMethod("getAD", int.class, long.class);
            getAdWithIntLongMethod = c.getMethod("getAD", int.class, int.class, long.class);
        } catch (Exception e) {
            Logger.logError(e);
            return false;
        }
        return true;
    }

    public StreamHelper getStreamHelper() {
        try {
            if (null != getStreamHelperMethod) {
                // A target result that is not a StreamHelper throws ClassCastException, which the
                // catch logs before null is returned.
                return (StreamHelper) getStreamHelperMethod.invoke(target);
            }
        } catch (Exception e) {
            Logger.logError(e);
        }
        return null;
    }

    public View getAd(int offset) {
        try {
            if (null != getAdMethod) {
                return (View) getAdMethod.invoke(target, offset);
            }
        } catch (Exception e) {
            Logger.logError(e);
        }
        return null;
    }

    /**
     * Java overload resolution picks among the getAd methods: getAd(3, 5) lands here as (int,
     * int), while getAd(3, 5L) goes to the (int, long) variant.
     */
    public View getAd(int offset, int nPos) {
        try {
            if (null != getAdWithIntMethod) {
                return (View) getAdWithIntMethod.invoke(target, offset, nPos);
            }
        } catch (Exception e) {
            Logger.logError(e);
        }
        return null;
    }

    public View getAd(int offset, boolean bWait) {
        try {
            if (null != getAdWithBooleanMethod) {
                return (View) getAdWithBooleanMethod.invoke(target, offset, bWait);
            }
        } catch (Exception e) {
            Logger.logError(e);
        }
        return null;
    }

    /**
     * The varargs invoke call boxes the arguments, and they are unboxed to int, boolean and long
     * for the target.
     */
    public View getAd(int offset, boolean bWait, long timeout) {
        try {
            if (null != getAdWithBooleanLongMethod) {
                return (View) getAdWithBooleanLongMethod.invoke(target, offset, bWait, timeout);
            }
        } catch (Exception e) {
            Logger.logError(e);
        }
        return null;
    }

    public View getAd(int offset, long timeout) {
        try {
            if (null != getAdWithLongMethod) {
                return (View) getAdWithLongMethod.invoke(target, offset, timeout);
            }
        } catch (Exception e) {
            Logger.logError(e);
        }
        return null;
    }

    public View getAd(int offset, int nPos, long timeout) {
        try {
            if (null != getAdWithIntLongMethod) {
                return (View) getAdWithIntLongMethod.invoke(target, offset, nPos, timeout);
            }
        } catch (Exception e) {
            Logger.logError(e);
        }
        return null;
    }
}
