/*
 * Shared base for the reflection proxies. It registers with the loader obtained from the AdManager
 * and lets a subclass build its target once the loader supplies a class loader. It also offers
 * helpers that invoke reflected methods on that target and log failures instead of throwing.
 */
package com.torrobex.sdk.bridge;

import com.torrobex.sdk.core.AdManager;
import com.torrobex.sdk.utility.Logger;

import dalvik.system.DexClassLoader;

import java.lang.reflect.Method;

public class BaseProxy implements SdkLoader.LoaderCallback {

    private boolean loaded = false;
    private SdkLoader host = null;
    /**
     * The object built by a subclass's tryLoad; every invoke helper calls methods on it.
     */
    protected Object target = null;

    protected void attach(AdManager adManager) {
        host = adManager.getLoader();
        host.addLoadCallback(this);
    }

    @Override
    public synchronized void onLoaded(DexClassLoader loader) {
        // Guards against binding twice. When tryLoad returns false, loaded stays false and the
        // next onLoaded call tries again.
        if (!loaded) {
            try {
                if (tryLoad(loader)) {
                    loaded = true;

                    // drop the loader reference once loaded
                    host = null;
                }
            } catch (Exception e) {
                Logger.logError(e);
            }
        }
    }

    /**
     * The default reports success without binding anything; subclasses override it to build target
     * and look up their methods.
     */
    protected boolean tryLoad(DexClassLoader classLoader) {
        return true;
    }

    protected void postInvocation(SdkLoader.NamedTask task) {
        // host is cleared only after a successful load, so a task posted after that is dropped
        // with a warning instead of queued.
        if (null != host) {
            host.addTask(task);
        } else {
            Logger.logWarning("Add pending invocation after sdk unloaded");
        }
    }

    protected void invokeVoid(final Method method) {
        if (null != method) {
            try {
               method.invoke(target);
            } catch (Exception e) {
                Logger.logError(e);
            }
        }
    }

    protected void invokeVoid(final Method method, Object [] args) {
        if (null != method) {
            try {
                method.invoke(target, args);
            } catch (Exception e) {
                Logger.logError(e);
            }
        }
    }

    /**
     * Unlike the overload that takes arguments, this one also swallows Error and returns null.
     */
    protected Object invokeForResult(final Method method) {
        if (null != method) {
            try {
                return method.invoke(target);
            } catch (Exception e) {
                Logger.logError(e);
            } catch (Error e) {
                // errors are silently ignored
            }
        }

        return null;
    }

    protected Object invokeForResult(final Method method, Object [] args) {
        if (null != method) {
            try {
                return method.invoke(target, args);
            } catch (Exception e) {
                Logger.logError(e);
            }
        }

        return null;
    }
}
