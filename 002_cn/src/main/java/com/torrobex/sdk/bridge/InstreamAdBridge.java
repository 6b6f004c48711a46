/*
 * Wraps an in-stream ad view implemented in a dynamically loaded dex, so callers can drive it
 * through plain methods. The constructor stores the Context and RelativeLayout, then calls attach
 * with the AdManager. tryLoad receives a DexClassLoader, builds the implementation object as
 * target and resolves each reflected Method once. Every public method then forwards to invokeVoid
 * or invokeForResult with its Method and boxed arguments. The one exception is getLeastUsedTime,
 * which invokes its Method itself. Nothing in this class defers calls on its own.
 */
package com.torrobex.sdk.bridge;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.RelativeLayout;

import com.torrobex.sdk.StreamHelper;
import com.torrobex.sdk.core.AdManager;
import com.torrobex.sdk.utility.Logger;

import dalvik.system.DexClassLoader;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

public class InstreamAdBridge extends BaseProxy {

    /**
     * Held only until tryLoad has built the target, then set to null.
     */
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

    private RelativeLayout adLayout = null;

    public InstreamAdBridge(AdManager manager, Context context, RelativeLayout layout) {
        this.context = context;
        this.adLayout = layout;
        attach(manager);
    }

    @Override
    protected boolean tryLoad(DexClassLoader dexClassLoader) {
        boolean result = true;

        try {
            Class<?> adViewImpClass = dexClassLoader.loadClass("com.in2wow.sdk.InstreamADViewImpl");
            Constructor<?> constructor = adViewImpClass.getConstructor(Context.class, RelativeLayout.class);

            target = constructor.newInstance(context, adLayout);
            // Dropping the Context once the target holds it means this bridge no longer keeps it
            // alive. The layout field is not cleared.
            context = null;

            stopMethod = adViewImpClass.getMethod("stop");
            startMethod = adViewImpClass.getMethod("start");
            onShowMethod = adViewImpClass.getMethod("onShow");
            onHideMethod = adViewImpClass.getMethod("onHide");
            // The parameter list must match the implementation's signature exactly, including
            // primitive int and boolean rather than their wrappers. Otherwise getMethod throws
            // NoSuchMethodException and the whole load fails.
            initPropertiesMethod = adViewImpClass.getMethod(
                "initProperties", int.class, String.class, String.class, Object.class,
                StreamHelper.TransientProperties.class, int.class, boolean.class);
            getAdIdMethod = adViewImpClass.getMethod("getADID");
            getPropsMethod = adViewImpClass.getMethod("getProps");
            getLeastUsedTimeMethod = adViewImpClass.getMethod("getLeastUsedTime");
            touchMethod = adViewImpClass.getMethod("touch");
            getKeyMethod = adViewImpClass.getMethod("getKey");
            isMatchPageKeyMethod = adViewImpClass.getMethod("isMatchPageKey", String.class,
                int.class);
            isVisibleMethod = adViewImpClass.getMethod("isVisible", String.class, int.class,
                int.class);
            resetMethod = adViewImpClass.getMethod("reset");
            destroyMethod = adViewImpClass.getMethod("destroy");
            setBackgroundColorMethod = adViewImpClass.getMethod("setBackgroundColor", int.class);
            setBackgroundDrawableMethod = adViewImpClass.getMethod("setBackgroundDrawable",
                Drawable.class);
            setBackgroundResourceMethod = adViewImpClass.getMethod("setBackgroundResource", int.class);
            hasVideoContentMethod = adViewImpClass.getMethod("hasVideoContent");
        } catch (Exception e) {
            Logger.logError(e);
            result = false;
        }

        return result;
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

    public void initProperties(int adPosition, String placementId, String engagement,
        Object adDefAdjustment, StreamHelper.TransientProperties prop, int earliestImpressionTimeout,
        boolean autoResume) {
        // Arguments are autoboxed into the array in declaration order, matching the seven
        // parameter types given to getMethod.
        invokeVoid(initPropertiesMethod, new Object[] { adPosition, placementId, engagement,
                adDefAdjustment, prop, earliestImpressionTimeout, autoResume });
    }

    public int getAdId() {
        // The cast unboxes an Integer result; a null result makes the cast throw
        // NullPointerException.
        return (int) invokeForResult(getAdIdMethod);
    }

    public StreamHelper.TransientProperties getProps() {
        return (StreamHelper.TransientProperties) invokeForResult(getPropsMethod);
    }

    /**
     * Invokes the Method directly rather than through the base class helpers. An unresolved Method
     * or an invocation error leaves the result at 0.
     */
    public long getLeastUsedTime() {
        long t = 0L;

        if (null != getLeastUsedTimeMethod) {
            try {
                t = (long) getLeastUsedTimeMethod.invoke(target);
            } catch (Exception e) {
                Logger.logError(e);
            }
        }

        return t;
    }

    public void touch() {
        invokeVoid(touchMethod);
    }

    public String getKey() {
        return (String) invokeForResult(getKeyMethod);
    }

    public boolean isMatchPageKey(String key, int page) {
        // The key and page are boxed in String-then-int order to match the lookup, and the cast
        // unboxes the Boolean result.
        return (boolean) invokeForResult(isMatchPageKeyMethod, new Object[] { key, page });
    }

    public boolean isVisible(String key, int currentPage, int firstScreen) {
        return (boolean) invokeForResult(isVisibleMethod,
            new Object[] { key, currentPage, firstScreen });
    }

    public void reset() {
        invokeVoid(resetMethod);
    }

    public void destroy() {
        invokeVoid(destroyMethod);
    }

    public void setBackgroundColor(int color){
        invokeVoid(setBackgroundColorMethod, new Object[]{color});
    }


    public void setBackgroundDrawable(Drawable drawable){
        invokeVoid(setBackgroundDrawableMethod, new Object[]{drawable});
    }

    public void setBackgroundResource(int resid){
        invokeVoid(setBackgroundResourceMethod, new Object[]{resid});
    }

    public boolean hasVideoContent() {
        return (boolean) invokeForResult(hasVideoContentMethod);
    }
}
