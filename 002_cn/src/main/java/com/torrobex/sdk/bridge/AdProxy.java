/*
 * Abstract base for ad proxies that implements IAd by forwarding each call to a reflected method
 * on the loaded target. Subclasses resolve the methods through bindMethods and share state through
 * the protected context and className fields. Each getter falls back to 0, null or false when its
 * method is unbound or the call throws.
 */
package com.torrobex.sdk.bridge;

import android.content.Context;
import android.graphics.Rect;

import com.torrobex.sdk.IAd;
import com.torrobex.sdk.utility.Logger;

import java.lang.reflect.Method;

public abstract class AdProxy extends BaseProxy implements IAd {

    protected Context context = null;
    protected String className = null;

    protected Method getAdIdMethod = null;
    protected Method getEngageUrlMethod = null;
    protected Method hasVideoContentMethod = null;
    protected Method setSizeMethod = null;
    protected Method getSizeMethod = null;

    /**
     * Kept on the proxy itself; getActive and setActive do not reach the target.
     */
    private boolean active = false;

    public boolean getActive() {
        return active;
    }

    public void setActive(boolean value) {
        active = value;
    }

    /**
     * Uses Class.getMethod, so only public methods are found. The first missing method throws
     * NoSuchMethodException to the caller and leaves the later fields unset.
     */
    protected void bindMethods(Class<?> c) throws NoSuchMethodException {
        getAdIdMethod = c.getMethod("");
        getEngageUrlMethod = c.getMethod("getEngageUrl");
        hasVideoContentMethod = c.getMethod("hasVideoContent");
        setSizeMethod = c.getMethod("setSize", new Class[] { Rect.class });
        getSizeMethod = c.getMethod("getSize");
    }

    /**
     * Clears the context, the class name and the ad id and engage URL lookups. After this, getAdId
     * returns 0 and getEngageUrl returns null, while the target itself stays referenced.
     */
    protected void release() {
        getAdIdMethod = null;
        getEngageUrlMethod = null;
        context = null;
        className = null;
    }

    @Override
    public synchronized int getAdId() {
        try {
            if (null != getAdIdMethod) {
                // The result is unboxed from Integer. A failure inside the target reaches the
                // catch as an InvocationTargetException and yields 0.
                return (Integer) getAdIdMethod.invoke(target);
            }
        } catch (Exception e) {
            Logger.logError(e);
        }
        return 0;
    }

    @Override
    public synchronized String getEngageUrl() {
        try {
            if (null != getEngageUrlMethod) {
                return (String) getEngageUrlMethod.invoke(target);
            }
        } catch (Exception e) {
            Logger.logError(e);
        }
        return null;
    }

    @Override
    public synchronized boolean hasVideoContent() {
        try {
            if (null != hasVideoContentMethod) {
                return (Boolean) hasVideoContentMethod.invoke(target);
            }
        } catch (Exception e) {
            Logger.logError(e);
        }
        return false;
    }

    @Override
    public synchronized void setSize(Rect size) {
        try {
            if (null != setSizeMethod) {
                setSizeMethod.invoke(target, size);
            }
        } catch (Exception e) {
            Logger.logError(e);
        }
    }

    @Override
    public synchronized Rect getSize() {
        try {
            if (null != getSizeMethod) {
                return (Rect) getSizeMethod.invoke(target);
            }
        } catch (Exception e) {
            Logger.logError(e);
        }
        return null;
    }

}
