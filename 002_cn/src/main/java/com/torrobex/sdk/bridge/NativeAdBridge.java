/*
 * Bridges a native ad implemented by a dex-loaded NativeAdImpl. The constructor keeps the Context
 * and placement id until tryLoad uses them to build target, after which both are cleared. tryLoad
 * also resolves the reflected Methods and calls bindMethods, then calls setActive(true) only if
 * all of that succeeds. Command methods defer through postInvocation while their Method is null
 * and call themselves again when the task runs; the getters forward straight to invokeForResult.
 * All instances share one static image-download Method, and getAdImpl exposes the raw
 * implementation object for MediaViewBridge.
 */
package com.torrobex.sdk.bridge;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.torrobex.sdk.NativeAd;
import com.torrobex.sdk.__AdListener;
import com.torrobex.sdk.core.AdManager;
import com.torrobex.sdk.utility.Logger;

import dalvik.system.DexClassLoader;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.List;

public class NativeAdBridge extends AdProxy {

    /**
     * Shared by every NativeAdBridge. It is set by the first tryLoad that reaches the lookup and
     * is never reset here.
     */
    private static Method downloadImageMethod = null;

    /**
     * Does nothing until some instance has resolved the Method. Passing null as the receiver works
     * because Method.invoke ignores it for static methods; for a non-static method it would throw
     * NullPointerException, which is logged.
     */
    public static void downloadAndDisplayImage(NativeAd.Image image, ImageView imageView) {
        if (null != downloadImageMethod) {
            try {
                downloadImageMethod.invoke(null, image, imageView);
            } catch (Exception e) {
                Logger.logError(e);
            }
        }
    }

    private Context appContext = null;
    private String placementId = null;
    private Method setAdListenerMethod = null;
    private Method loadAdMethod = null;
    private Method registerViewMethod = null;
    private Method registerViewWithListMethod = null;
    private Method setOnTouchListenerMethod = null;
    private Method unregisterViewMethod = null;
    private Method getAdTitleMethod = null;
    private Method getAdIconMethod = null;
    private Method getAdCallToActionMethod = null;
    private Method getAdBodyMethod = null;
    private Method setAutoControlVolumeMethod = null;

    public NativeAdBridge(AdManager manager, Context context, String placementId) {
        this.appContext = context;
        this.placementId = placementId;
        attach(manager);
    }

    @Override
    protected boolean tryLoad(DexClassLoader dexClassLoader) {
        boolean success = true;
        try {
            Class<?> nativeAdClass = dexClassLoader.loadClass("com.in2wow.sdk.NativeAdImpl");

            // Looked up before the constructor call, so it is kept even if building target or a
            // later lookup fails.
            if (null == downloadImageMethod) {
                downloadImageMethod = nativeAdClass.getMethod("downloadAndDisplayImage",
                    NativeAd.Image.class, ImageView.class);
            }

            Constructor<?> constructor = nativeAdClass.getConstructor(Context.class, String.class);
            target = constructor.newInstance(appContext, placementId);
            // Cleared once target exists, so the bridge no longer holds the Context or the id.
            appContext = null;
            placementId = null;
            setAdListenerMethod = nativeAdClass.getMethod("setAdListener", __AdListener.class);
            loadAdMethod = nativeAdClass.getMethod("loadAd", long.class);
            registerViewMethod = nativeAdClass.getMethod("registerViewForInteraction", View.class);
            // Overload of the previous lookup, told apart by its extra parameter. The raw
            // java.util.List class is used because generics are erased at runtime.
            registerViewWithListMethod = nativeAdClass.getMethod("registerViewForInteraction", View.class, List.class);
            setOnTouchListenerMethod = nativeAdClass.getMethod("setOnTouchListener", View.OnTouchListener.class);
            unregisterViewMethod = nativeAdClass.getMethod("unregisterView");
            getAdTitleMethod = nativeAdClass.getMethod("getAdTitle");
            getAdIconMethod = nativeAdClass.getMethod("getAdIcon");
            getAdCallToActionMethod = nativeAdClass.getMethod("getAdCallToAction");
            getAdBodyMethod = nativeAdClass.getMethod("getAdBody");
            setAutoControlVolumeMethod = nativeAdClass.getMethod("setIsAutoControllVolume", boolean.class);

            bindMethods(nativeAdClass);

            setActive(true);
        } catch (Exception e) {
            Logger.logError(e);
            success = false;
        }
        return success;
    }
    
    /**
     * Returns target, or null before tryLoad builds it. Its type is the NativeAdImpl class that
     * MediaViewBridge's setNativeAd expects as its argument.
     */
    public Object getAdImpl() {
         return target;
    }
    
    synchronized public void setAutoControlVolume(final boolean value) {
        if(null == setAutoControlVolumeMethod) {
            // The value is captured and the setter reruns when the task executes, repeating the
            // null check at that point.
            postInvocation(new InvocationQueue.NamedTask("SET_AUTO_CONROLL_VOLUME") {
                @Override
                public void run() {
                    setAutoControlVolume(value);
                }
            });
            return;
        }
        invokeVoid(setAutoControlVolumeMethod, new Object[]{value});
    } 

    synchronized public void setAdListener(final __AdListener listener) {
        if(null == setAdListenerMethod) {
            postInvocation(new InvocationQueue.NamedTask("SET_AD_LISTENER") {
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
            // This task has no name, unlike the other deferred tasks in this class.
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

    synchronized public void registerView(final View view) {
        if(null == registerViewMethod) {
            postInvocation(new InvocationQueue.NamedTask("REGISTER_VIEW_FOR_INTERACTION") {
                @Override public void run() {
                    registerView(view);
                }
            });
            return;
        }
        invokeVoid(registerViewMethod, new Object[]{view});
    }

    synchronized public void registerViewWithList(final View view,
            final List<View> clickableView) {
        if(null == registerViewWithListMethod) {
            // Posted under a name different from registerView's task, so the two overloads queue
            // separately named tasks.
            postInvocation(new InvocationQueue.NamedTask("REGISTER_VIEW_FOR_INTERACTION2") {
                @Override public void run() {
                    registerViewWithList(view, clickableView);
                }
            });
            return;
        }
        invokeVoid(registerViewWithListMethod, new Object[]{view, clickableView});
    }

    synchronized public void setOnTouchListener(final View.OnTouchListener listener) {
        if (null == setOnTouchListenerMethod) {
            postInvocation(new InvocationQueue.NamedTask("SET_ON_TOUCH_LISTENER") {
                @Override
                public void run() {
                    setOnTouchListener(listener);
                }
            });
            return;
        }
        invokeVoid(setOnTouchListenerMethod, new Object[]{listener});
    }

    synchronized public void unregisterView() {
        if (null == unregisterViewMethod) {
            postInvocation(new InvocationQueue.NamedTask("UNREGISTER_VIEW") {
                @Override
                public void run() {
                    unregisterView();
                }
            });
            return;
        }
        invokeVoid(unregisterViewMethod);
    }

    /**
     * The getters are not deferred: before tryLoad they pass a null Method to invokeForResult. A
     * null result cast to String stays null.
     */
    synchronized public String getAdTitle() {
        return (String) invokeForResult(getAdTitleMethod);
    }

    synchronized public NativeAd.Image getAdIcon() {
        return (NativeAd.Image) invokeForResult(getAdIconMethod);
    }

    synchronized public String getAdCallToAction() {
        return (String) invokeForResult(getAdCallToActionMethod);
    }

    synchronized public String getAdBody() {
        return (String) invokeForResult(getAdBodyMethod);
    }
}
