/*
 * Exposes stream configuration values from an object built from a fixed implementation class:
 * request info per index, a helper key, a serving frequency, position bounds and placement names.
 * Each getter invokes its reflected method directly and logs any exception. When the method is
 * unbound or the call throws, it returns a fixed fallback: null for objects, an empty string for
 * strings, and 7, 2 or 1000000 for the three int values.
 */
package com.torrobex.sdk.bridge;

import android.content.Context;

import com.torrobex.sdk.RequestInfo;
import com.torrobex.sdk.core.AdManager;
import com.torrobex.sdk.utility.Logger;

import dalvik.system.DexClassLoader;

import java.lang.reflect.Method;

public class DeferStreamConverterProxy extends BaseProxy {
    private Context context = null;
    private String className = null;

    private Method getRequestInfoMethod = null;
    private Method createHelperKeyMethod = null;
    private Method getServingFrequencyMethod = null;
    private Method getStreamMinimumServingPositionMethod = null;
    private Method getStreamMaximumServingPositionMethod = null;
    private Method getAllPlacementsMethod = null;
    private Method toStringMethod = null;

    public DeferStreamConverterProxy(AdManager adManager, Context context, String clsName) {
        this.context = context;
        this.className = clsName;
        attach(adManager);
    }

    @Override
    protected boolean tryLoad(DexClassLoader loader) {
        try {
            Class<?> c = loader.loadClass("com.in2wow.sdk.DeferStreamConverterImpl");
            // Context and className become the target's constructor arguments and are cleared only
            // after construction succeeds.
            target = c.getConstructor(new Class<?>[]{Context.class, String.class})
                    .newInstance(context, className);
            context = null;
            className = null;

            getRequestInfoMethod = c.getMethod("getRequestInfo", int.class);
            createHelperKeyMethod = c.getMethod("createHelperKey");
            getServingFrequencyMethod = c.getMethod("getServingFrequency");
            getStreamMinimumServingPositionMethod = c.getMethod("getStreamMinimumServingPosition");
            getStreamMaximumServingPositionMethod = c.getMethod("getStreamMaximumServingPosition");
            getAllPlacementsMethod = c.getMethod("getAllPlacements");
            // getMethod also finds the public toString inherited from Object, so this lookup
            // succeeds even when the target declares no toString of its own.
            toStringMethod = c.getMethod("toString");
        } catch (Exception e) {
            Logger.logError(e);
            return false;
        }
        return true;
    }

    public RequestInfo getRequestInfo(int idx) {
        try {
            if (null != getRequestInfoMethod) {
                // The index is boxed for invoke. Before loading, this returns null rather than
                // deferring.
                return (RequestInfo) getRequestInfoMethod.invoke(target, idx);
            }
        } catch (Exception e) {
            Logger.logError(e);
        }
        return null;
    }

    public String createHelperKey() {
        try {
            if (null != createHelperKeyMethod) {
                return (String) createHelperKeyMethod.invoke(target);
            }
        } catch (Exception e) {
            Logger.logError(e);
        }
        // The fallback here, as in toString, is an empty string rather than null.
        return "";
    }

    public int getServingFrequency() {
        try {
            if (null != getServingFrequencyMethod) {
                return (Integer) getServingFrequencyMethod.invoke(target);
            }
        } catch (Exception e) {
            Logger.logError(e);
        }
        // Fixed fallback used before loading or after a failed call; e.g. a caller asking before
        // onLoaded binds the method gets 7.
        return 7;
    }

    public int getStreamMinimumServingPosition() {
        try {
            if (null != getStreamMinimumServingPositionMethod) {
                return (Integer) getStreamMinimumServingPositionMethod.invoke(target);
            }
        } catch (Exception e) {
            Logger.logError(e);
        }
        // Returns 2 under the same conditions that give getServingFrequency its fallback.
        return 2;
    }

    public int getStreamMaximumServingPosition() {
        try {
            if (null != getStreamMaximumServingPositionMethod) {
                return (Integer) getStreamMaximumServingPositionMethod.invoke(target);
            }
        } catch (Exception e) {
            Logger.logError(e);
        }
        // Returns 1000000 under the same conditions as the other int fallbacks.
        return 1000000;
    }

    public String[] getAllPlacements() {
        try {
            if (null != getAllPlacementsMethod) {
                // A null result means the method is unbound, the call failed, or the target itself
                // returned null.
                return (String[]) getAllPlacementsMethod.invoke(target);
            }
        } catch (Exception e) {
            Logger.logError(e);
        }
        return null;
    }

    @Override
    public String toString() {
        try {
            if (null != toStringMethod) {
                return (String) toStringMethod.invoke(target);
            }
        } catch (Exception e) {
            Logger.logError(e);
        }
        return "";
    }
}
