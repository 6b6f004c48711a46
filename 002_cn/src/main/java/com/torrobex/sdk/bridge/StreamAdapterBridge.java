/*
 * Wraps a fixed-position stream adapter class loaded at runtime from a DexClassLoader, and exposes
 * its getStreamHelper and six getAD overloads as typed methods. The constructor stores the
 * Context, placement ID and listener and calls attach. tryLoad then builds the target from those
 * three values, drops its own Context and placement ID references, and resolves one Method per
 * overload. Each public getter invokes its Method on the target. It returns null when the Method
 * is unresolved or the call throws, and logs any exception.
 */
package com.torrobex.sdk.bridge;

import android.content.Context;
import android.view.View;

import com.torrobex.sdk.StreamHelper;
import com.torrobex.sdk.core.AdManager;
import com.torrobex.sdk.utility.Logger;

import dalvik.system.DexClassLoader;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

public class StreamAdapterBridge extends BaseProxy {
    private Context context = null;
    private String placementId = null;
    /**
     * Passed to the target's constructor and, unlike context and placementId, kept after loading.
     */
    private StreamHelper.StreamHelperListener listener = null;
    private Method getStreamHelperMethod = null;
    private Method getAdMethod = null;
    private Method getAdWithSizeMethod = null;
    private Method getAdWithAutoplayMethod = null;
    private Method getAdWithAutoplayAndTimeMethod = null;
    private Method getAdWithTimeMethod = null;
    private Method getAdWithSizeAndTimeMethod = null;

    public StreamAdapterBridge(AdManager adManager, Context context, String placementId, StreamHelper.StreamHelperListener listener) {
        this.context = context;
        this.placementId = placementId;
        this.listener = listener;
        this.attach(adManager);
    }

    @Override
    protected boolean tryLoad(DexClassLoader dexClassLoader) {
        boolean bReturn = true;

        try {
            // A failure anywhere in this block is logged and makes the result false. Method fields
            // after the failing lookup stay null, so their getters return null.
            Class c = dexClassLoader.loadClass("com.in2wow.sdk.FixPositionStreamAdapterImpl");
            Constructor constructor = c.getConstructor(new Class[]{Context.class, String.class, StreamHelper.StreamHelperListener.class});

            this.target = constructor.newInstance(new Object[]{this.context, this.placementId, this.listener});

            // Cleared only after the target has been built, because the constructor call above is
            // their one use; if construction throws, they stay set.
            this.context = null;
            this.placementId = null;

            this.getStreamHelperMethod = c.getMethod("getStreamHelper", new Class[]{});

            // The six getAD overloads differ only in their parameter lists, so each lookup names
            // the exact primitive types. For example, (int, long) and (int, int) resolve to
            // different Methods, and a timeout boxed as Long matches only the long variants.
            this.getAdMethod = c.getMethod("getAD", int.class);

            this.getAdWithSizeMethod = c.getMethod("getAD", int.class, int.class);

            this.getAdWithAutoplayMethod = c.getMethod("getAD", int.class, boolean.class);

            this.getAdWithAutoplayAndTimeMethod = c.getMethod("getAD", int.class, boolean.class, long.class);

            this.getAdWithTimeMethod = c.getMethod("getAD", int.class, long.class);

            this.getAdWithSizeAndTimeMethod = c.getMethod("getAD", int.class, int.class, long.class);
        } catch (Exception e) {
            Logger.logError(e);
            bReturn = false;
        }

        return bReturn;
    }

    public StreamHelper getStreamHelper() {
        // Returns null both when tryLoad has not resolved the method and when the reflective call
        // fails, so callers cannot tell these cases apart.
        if (this.getStreamHelperMethod != null) {
            try {
                return (StreamHelper)this.getStreamHelperMethod.invoke(this.target, new Object[]{});
            } catch (Exception e) {
                Logger.logError(e);
            }
        }

        return null;
    }

    public View getAd(int number) {
        if (this.getAdMethod != null) {
            try {
                // The int argument is autoboxed to Integer, which Method.invoke unwraps to the int
                // parameter. An exception thrown inside the target arrives wrapped and is caught
                // here like any other failure.
                return (View)this.getAdMethod.invoke(this.target, new Object[]{number});
            } catch (Exception e) {
                Logger.logError(e);
            }
        }

        return null;
    }

    public View getAdWithSize(int number, int size) {
        if (this.getAdWithSizeMethod != null) {
            try {
                // The argument order must match the lookup: number first, then size.
                return (View)this.getAdWithSizeMethod.invoke(this.target, new Object[]{number, size});
            } catch (Exception e) {
                Logger.logError(e);
            }
        }

        return null;
    }

    public View getAdWithAutoplay(int number, boolean bAutoPlay) {
        if (this.getAdWithAutoplayMethod != null) {
            try {
                return (View)this.getAdWithAutoplayMethod.invoke(this.target, new Object[]{number, bAutoPlay});
            } catch (Exception e) {
                Logger.logError(e);
            }
        }

        return null;
    }

    public View getAdWithAutoplayAndTime(int number, boolean bAutoPlay, long timeout) {
        if (this.getAdWithAutoplayAndTimeMethod != null) {
            try {
                // number, bAutoPlay and timeout are boxed to Integer, Boolean and Long, matching
                // the (int, boolean, long) signature resolved in tryLoad.
                return (View)this.getAdWithAutoplayAndTimeMethod.invoke(this.target, new Object[]{number, bAutoPlay, timeout});
            } catch (Exception e) {
                Logger.logError(e);
            }
        }

        return null;
    }

    public View getAdWithTime(int number, long timeout) {
        if (this.getAdWithTimeMethod != null) {
            try {
                return (View)this.getAdWithTimeMethod.invoke(this.target, new Object[]{number, timeout});
            } catch (Exception e) {
                Logger.logError(e);
            }
        }

        return null;
    }

    public View getAdWithSizeAndTime(int number, int size, long timeout) {
        if (this.getAdWithSizeAndTimeMethod != null) {
            try {
                return (View)this.getAdWithSizeAndTimeMethod.invoke(this.target, new Object[]{number, size, timeout});
            } catch (Exception e) {
                Logger.logError(e);
            }
        }

        return null;
    }
}
