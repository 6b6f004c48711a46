/*
 * Wraps a helper built from a fixed implementation class in the loaded dex; it returns ad views
 * and receives page scroll events. The class name given to the constructor is not the class that
 * gets loaded; it is passed on as the target's second constructor argument. destroy and activate
 * defer through the loader when called before binding. requestAd and the start, stop and paging
 * calls do not defer, and until binding they do nothing or return null.
 */
package com.torrobex.sdk.bridge;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.torrobex.sdk.core.AdManager;
import com.torrobex.sdk.utility.Logger;

import dalvik.system.DexClassLoader;

import java.lang.reflect.Method;

public class ContentAdHelperProxy extends BaseProxy {
    private Context context = null;
    private String className = null;
    private Method destroyMethod = null;
    private Method setActiveMethod = null;
    private Method requestAdMethod = null;
    private Method requestAdWithBooleanMethod = null;
    private Method requestAdWithIntBooleanMethod = null;
    private Method startMethod = null;
    private Method stopMethod = null;
    private Method onPageScrollStateChangedMethod = null;
    private Method onPageScrolledMethod = null;
    private Method onPageSelectedMethod = null;

    public ContentAdHelperProxy(AdManager adManager, Context context, String clsName) {
        this.context = context;
        this.className = clsName;
        attach(adManager);
    }

    @Override
    protected boolean tryLoad(DexClassLoader loader) {
        boolean r = false;

        try {
            final Class<?> cls = loader.loadClass("com.in2wow.sdk.ContentADHelperImpl");

            // The context is cast to Activity here. A context that is not an Activity throws
            // ClassCastException, which the catch below logs, and tryLoad returns false.
            target = cls.getConstructor(Activity.class, String.class)
                    .newInstance((Activity) context, className);
            // Cleared only after the target exists, so a failed construction keeps both values for
            // a retry on the next onLoaded call.
            context = null;
            className = null;

            destroyMethod = cls.getMethod("destroy");
            setActiveMethod = cls.getMethod("setActive");
            // requestAD is bound under three signatures, and each requestAd overload below uses
            // the matching one; e.g. requestAd(3, true) goes through the (int, boolean) lookup.
            requestAdMethod = cls.getMethod("requestAD", int.class);
            requestAdWithBooleanMethod = cls.getMethod("requestAD", int.class, boolean.class);
            requestAdWithIntBooleanMethod = cls.getMethod("requestAD", int.class, int.class, boolean.class);
            startMethod = cls.getMethod("start");
            stopMethod = cls.getMethod("stop");
            onPageScrollStateChangedMethod = cls.getMethod("onPageScrollStateChanged", int.class);
            onPageScrolledMethod = cls.getMethod("onPageScrolled", int.class, float.class, int.class);
            onPageSelectedMethod = cls.getMethod("onPageSelected", int.class);

            r = true;
        } catch (Exception e) {
            Logger.logError(e);
        }

        return r;
    }

    public synchronized void destroy() {
        if (null == destroyMethod) {
            // The task re-calls destroy, which invokes once the method is bound and posts again
            // otherwise.
            postInvocation(new SdkLoader.NamedTask("ContentADHelperStub-destroy") {
                @Override
                public void run() {
                    destroy();
                }
            });
        } else {
            invokeVoid(destroyMethod);
        }
    }

    /**
     * Calls the target's no-argument setActive and defers the same way destroy does.
     */
    public void activate() {
        if (null == setActiveMethod) {
            postInvocation(new SdkLoader.NamedTask("ContentADHelperStub-setActive") {
                @Override
                public void run() {
                    activate();
                }
            });
        } else {
            invokeVoid(setActiveMethod);
        }
    }

    public synchronized View requestAd(int idx) {
        // The index is boxed into the argument array. Before binding, or when the call throws, the
        // result is null.
        Object r = invokeForResult(requestAdMethod, new Object[] { idx });
        return null != r ? (View) r : null;
    }

    public synchronized View requestAd(int idx, boolean bUseVideo) {
        Object r = invokeForResult(requestAdWithBooleanMethod, new Object[] { idx, bUseVideo });
        return null != r ? (View) r : null;
    }

    public synchronized View requestAd(int idx, int ipos, boolean bUseVideo) {
        Object r = invokeForResult(requestAdWithIntBooleanMethod, new Object[] { idx, ipos, bUseVideo });
        return null != r ? (View) r : null;
    }

    public void start() {
        invokeVoid(startMethod);
    }

    public void stop() {
        invokeVoid(stopMethod);
    }

    /**
     * Before binding, these forwarding methods do nothing, because invokeVoid skips a null method.
     */
    public void onPageScrollStateChanged(int state) {
        invokeVoid(onPageScrollStateChangedMethod, new Object [] { state });
    }

    public void onPageScrolled(int pos, float posOffset, int posOffsetPix) {
        invokeVoid(onPageScrolledMethod, new Object [] { pos, posOffset, posOffsetPix });
    }

    public void onPageSelected(int pos) {
        invokeVoid(onPageSelectedMethod, new Object [] { pos });
    }
}
