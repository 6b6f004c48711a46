/*
 * Wraps a fixed-position stream converter class loaded at runtime from a DexClassLoader. It
 * exposes the target's request info, helper key, serving frequency, serving position bounds,
 * placement list and string form. The constructor stores the Context and placement ID and calls
 * attach. tryLoad builds the target from them, clears those fields and resolves one Method per
 * operation. Each accessor invokes its Method on the target; when the Method is unresolved or the
 * call throws, it logs and returns a fixed fallback instead.
 */
package com.torrobex.sdk.bridge;

import android.content.Context;

import com.torrobex.sdk.RequestInfo;
import com.torrobex.sdk.core.AdManager;
import com.torrobex.sdk.utility.Logger;

import dalvik.system.DexClassLoader;

import java.lang.reflect.Constructor;

public class StreamConverterBridge extends BaseProxy {
    private Context context = null;
    private String placementId = null;
    private java.lang.reflect.Method getRequestInfoMethod = null;
    private java.lang.reflect.Method createHelperKeyMethod = null;
    private java.lang.reflect.Method servingFrequencyMethod = null;
    private java.lang.reflect.Method streamMinimumServingPositionMethod = null;
    private java.lang.reflect.Method streamMaximumServingPositionMethod = null;
    private java.lang.reflect.Method getAllPlacementsMethod = null;
    private java.lang.reflect.Method toStringMethod = null;

    public StreamConverterBridge(AdManager adManager, Context context, String placementId) {
        this.context = context;
        this.placementId = placementId;
        this.attach(adManager);
    }

    @Override
    protected boolean tryLoad(DexClassLoader dexClassLoader) {
        boolean bReturn = true;

        try {
            Class c = dexClassLoader.loadClass("com.in2wow.sdk.FixPositionStreamConverterImpl");
            Constructor constructor = c.getConstructor(new Class[]{Context.class, String.class});

            this.target = constructor.newInstance(new Object[]{this.context, this.placementId});

            // Both values are needed only by the constructor call above, so they are dropped once
            // the target exists; they stay set if construction fails.
            this.context = null;
            this.placementId = null;

            this.getRequestInfoMethod = c.getMethod("getRequestInfo", new Class[]{int.class});

            this.createHelperKeyMethod = c.getMethod("createHelperKey", new Class[]{});

            this.servingFrequencyMethod = c.getMethod("getServingFrequency", new Class[]{});

            this.streamMinimumServingPositionMethod = c.getMethod("getStreamMinimumServingPosition", new Class[]{});

            this.streamMaximumServingPositionMethod = c.getMethod("getStreamMaximumServingPosition", new Class[]{});

            this.getAllPlacementsMethod = c.getMethod("getAllPlacements", new Class[]{});

            // getMethod also returns inherited public methods, so this lookup succeeds through
            // Object.toString even if the loaded class declares no toString of its own.
            this.toStringMethod = c.getMethod("toString", new Class[]{});
        } catch (Exception e) {
            Logger.logError(e);
            bReturn = false;
        }

        return bReturn;
    }

    public RequestInfo getRequestInfo(int i) {
        if (this.getRequestInfoMethod != null) {
            try {
                // The argument i is passed through unchanged, boxed to Integer; null is returned
                // when the call cannot be made.
                return (RequestInfo)this.getRequestInfoMethod.invoke(this.target, new Object[]{i});
            } catch (Exception e) {
                Logger.logError(e);
            }
        }

        return null;
    }

    public String createHelperKey() {
        if (this.createHelperKeyMethod != null) {
            try {
                return (String)this.createHelperKeyMethod.invoke(this.target, new Object[0]);
            } catch (Exception e) {
                Logger.logError(e);
            }
        }

        // The fallback key is an empty string, not null.
        return "";
    }

    public int getServingFrequency() {
        if (this.servingFrequencyMethod != null) {
            try {
                // The target's Integer result is unboxed here; without a usable target the
                // fallback is 7.
                return ((Integer)this.servingFrequencyMethod.invoke(this.target, new Object[0])).intValue();
            } catch (Exception e) {
                Logger.logError(e);
            }
        }

        return 7;
    }

    public int getStreamMinimumServingPosition() {
        if (this.streamMinimumServingPositionMethod != null) {
            try {
                return ((Integer)this.streamMinimumServingPositionMethod.invoke(this.target, new Object[0])).intValue();
            } catch (Exception e) {
                Logger.logError(e);
            }
        }

        // When unavailable, the position bounds fall back to 2 here and 1000000 below.
        return 2;
    }

    public int getStreamMaximumServingPosition() {
        if (this.streamMaximumServingPositionMethod != null) {
            try {
                return ((Integer)this.streamMaximumServingPositionMethod.invoke(this.target, new Object[0])).intValue();
            } catch (Exception e) {
                Logger.logError(e);
            }
        }

        return 1000000;
    }

    public String[] getAllPlacements() {
        if (this.getAllPlacementsMethod != null) {
            try {
                return (String[])this.getAllPlacementsMethod.invoke(this.target, new Object[0]);
            } catch (Exception e) {
                Logger.logError(e);
            }
        }

        // Unlike the numeric accessors, there is no default placement list, so callers get null.
        return null;
    }

    @Override
    public String toString() {
        // Overrides Object.toString to forward to the target. Before loading, or on failure, it
        // returns an empty string rather than the default class-and-hash form.
        if (this.toStringMethod != null) {
            try {
                return (String)this.toStringMethod.invoke(this.target, new Object[0]);
            } catch (Exception e) {
                Logger.logError(e);
            }
        }

        return "";
    }
}
