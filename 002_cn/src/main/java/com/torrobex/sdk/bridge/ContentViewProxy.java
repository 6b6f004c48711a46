/*
 * Forwards content-view calls to an object built from a fixed implementation class, constructed
 * with the given context and RelativeLayout. Unlike the activity and helper proxies, nothing here
 * is deferred. Each call goes straight to invokeVoid, invokeForResult or a direct invoke, so
 * before the loader binds the methods, void calls are skipped and the invoke helpers return null.
 * Failures are logged rather than thrown.
 */
package com.torrobex.sdk.bridge;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.RelativeLayout;

import com.torrobex.sdk.StreamHelper;
import com.torrobex.sdk.core.AdManager;
import com.torrobex.sdk.utility.Logger;

import dalvik.system.DexClassLoader;

import java.lang.reflect.Method;

public class ContentViewProxy extends BaseProxy {
    private Context context = null;
    private Method stopMethod = null;
    private Method startMethod = null;
    private Method onShowMethod = null;
    private Method onHideMethod = null;
    private Method initPropertiesMethod = null;
    private Method getAdIdMethod = null;
    private Method getPropsMethod = null;
    private Method getLeastUsedTimeMethod = null;
    private Method touchMethod = null;
    private Method getKeyMethod = null;
    private Method isMatchPageKeyMethod = null;
    private Method isVisibleMethod = null;
    private Method resetMethod = null;
    private Method destroyMethod = null;
    private Method setBackgroundColorMethod = null;
    private Method setBackgroundDrawableMethod = null;
    private Method setBackgroundResourceMethod = null;
    private Method hasVideoContentMethod = null;

    /**
     * Handed to the target's constructor; unlike context, it stays referenced after loading.
     */
    private RelativeLayout layout = null;

    public ContentViewProxy(AdManager adManager, Context context, RelativeLayout layout) {
        this.context = context;
        this.layout = layout;
        attach(adManager);
    }

    @Override
    protected boolean tryLoad(DexClassLoader loader) {
        // Starts true and turns false only in the catch, so a failed lookup fails the whole load.
        boolean r = true;
        try {
            final Class<?> cls = loader.loadClass("com.in2wow.sdk.ContentViewImpl");

            // The target needs a public constructor taking (Context, RelativeLayout); context is
            // dropped as soon as that constructor succeeds.
            target = cls.getConstructor(Context.class, RelativeLayout.class).newInstance(context, layout);
            context = null;

            stopMethod = cls.getMethod("stop");
            startMethod = cls.getMethod("start");
            onShowMethod = cls.getMethod("onShow");
            onHideMethod = cls.getMethod("onHide");
            // The six parameter types must match the target's declaration exactly, including the
            // primitive int and boolean. initProperties below passes its arguments in the same
            // order.
            initPropertiesMethod = cls.getMethod("initProperties", new Class<?>[] {
                    String.class, String.class, Object.class,
                    StreamHelper.TransientProperties.class,
                    int.class, boolean.class
            });
            getAdIdMethod = cls.getMethod("getADID");
            getPropsMethod = cls.getMethod("getProps");
            getLeastUsedTimeMethod = cls.getMethod("getLeastUsedTime");
            touchMethod = cls.getMethod("touch");
            getKeyMethod = cls.getMethod("getKey");
            // Parameter lists are given here as Class arrays; because getMethod is varargs, this
            // matches the inline form used for the other lookups.
            isMatchPageKeyMethod = cls.getMethod("isMatchPageKey", new Class<?>[] { String.class, int.class });
            isVisibleMethod = cls.getMethod("isVisible", new Class<?>[] { String.class, int.class, int.class });
            resetMethod = cls.getMethod("reset");
            destroyMethod = cls.getMethod("destroy");
            setBackgroundColorMethod = cls.getMethod("setBackgroundColor", int.class);
            setBackgroundDrawableMethod = cls.getMethod("setBackgroundDrawable", Drawable.class);
            setBackgroundResourceMethod = cls.getMethod("setBackgroundResource", int.class);
            hasVideoContentMethod = cls.getMethod("hasVideoContent");
        } catch (Exception e) {
            Logger.logError(e);
            r = false;
        }
        return r;
    }

    public void stop() {
        invokeVoid(stopMethod);
    }

    public void start() {
        invokeVoid(startMethod);
    }

    public void onShow() {
        invokeVoid(onShowMethod);
    }

    public void onHide() {
        invokeVoid(onHideMethod);
    }

    /**
     * The int and boolean arguments are boxed into the Object array, and Method.invoke unboxes
     * them to match the primitive parameters bound in tryLoad.
     */
    public void initProperties(
            String pageKey, String currentKey, Object listView, StreamHelper.TransientProperties parentProps,
            int parentKey, boolean bDebug) {
        invokeVoid(initPropertiesMethod, new Object[] { pageKey, currentKey, listView, parentProps, parentKey, bDebug });
    }

    public int getAdId() {
        // Casts the helper's result to Integer and unboxes it. Compare getLeastUsedTime, which
        // returns 0 when its method is unbound or throws.
        return (Integer) invokeForResult(getAdIdMethod);
    }

    public StreamHelper.TransientProperties getProps() {
        Object r = invokeForResult(getPropsMethod);
        return null != r ? (StreamHelper.TransientProperties) r : null;
    }

    /**
     * Invokes directly rather than through invokeForResult. Any Exception from the call, including
     * a failure inside the target, is logged and 0 is returned.
     */
    public long getLeastUsedTime() {
        try {
            if (null != getLeastUsedTimeMethod) {
                return  (Long) getLeastUsedTimeMethod.invoke(target);
            }
        } catch (Exception e) {
            Logger.logError(e);
        }
        return 0;
    }

    public void touch() {
        invokeVoid(touchMethod);
    }

    public String getKey() {
        Object r = invokeForResult(getKeyMethod);
        return null != r ? (String) r : null;
    }

    public boolean isMatchPageKey(String pageKey, int streamKey) {
        // streamKey is boxed alongside pageKey, and the Boolean result is unboxed on return.
        return (Boolean) invokeForResult(isMatchPageKeyMethod, new Object [] { pageKey, streamKey });
    }

    public boolean isVisible(String pageKey, int top, int bottom) {
        return (Boolean) invokeForResult(isVisibleMethod, new Object [] { pageKey, top, bottom });
    }

    public void destroy() {
        invokeVoid(destroyMethod);
    }

    public void setBackgroundColor(int color) {
        invokeVoid(setBackgroundColorMethod, new Object[] { color });
    }

    /**
     * The Drawable goes into the array as given, so a null drawable reaches the target's
     * setBackgroundDrawable(Drawable) as null.
     */
    public void setBackgroundDrawable(Drawable drawable) {
        invokeVoid(setBackgroundDrawableMethod, new Object[] { drawable });
    }

    public void setBackgroundResource(int res) {
        invokeVoid(setBackgroundResourceMethod, new Object[] { res });
    }

    public boolean hasVideoContent() {
        return (Boolean) invokeForResult(hasVideoContentMethod);
    }
}
