/*
 * Wraps a dex-loaded media view, NativeAdImpl's nested MediaView, around a caller-supplied
 * RelativeLayout. tryLoad stores the constructed object in mediaViewInstance rather than the
 * inherited target and resolves each Method. The public methods then invoke those Methods on that
 * instance, each in its own try/catch that logs failures. Commands whose Method is still null are
 * posted as tasks via postInvocation and call the same method when run, so calls made before
 * loading are deferred rather than dropped. The two queries do not defer: isMute reports true and
 * isFullScreen reports false until their Method is available.
 */
package com.torrobex.sdk.bridge;

import android.view.View;
import android.widget.RelativeLayout;

import com.torrobex.sdk.NativeAd;
import com.torrobex.sdk.core.AdManager;
import com.torrobex.sdk.utility.Logger;

import dalvik.system.DexClassLoader;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

public class MediaViewBridge extends BaseProxy {

    private RelativeLayout mediaView = null;
    /**
     * Every reflected call in this class runs on this instance. It is assigned before any Method
     * field, so a resolved Method always has an instance to run on.
     */
    private Object mediaViewInstance = null;
    private Method setNativeAdMethod = null;
    private Method playMethod = null;
    private Method stopMethod = null;
    private Method muteMethod = null;
    private Method unmuteMethod = null;
    private Method isMuteMethod = null;
    private Method setAutoplayMethod = null;
    private Method setFullScreenModeMethod = null;
    private Method isFullScreenMethod = null;
    private Method setTouchListenerMethod = null;
    private Method onWindowVisibilityChangedMethod = null;
    private Method destroyMethod = null;

    public MediaViewBridge(AdManager manager, RelativeLayout mediaView) {
        this.mediaView = mediaView;
        attach(manager);
    }

    @Override
    protected boolean tryLoad(DexClassLoader dexClassLoader) {
        // The outer NativeAdImpl class is loaded only to name the parameter type of setNativeAd. A
        // failure in any load or lookup is logged and returns false, leaving the later Method
        // fields null, so their callers keep posting deferred tasks.
        boolean success = true;
        try {
            Class<?> nativeAdClass = dexClassLoader.loadClass("com.in2wow.sdk.NativeAdImpl");
            Class<?> adClass = dexClassLoader.loadClass("com.in2wow.sdk.NativeAdImpl$MediaView");
            Constructor<?> constructor = adClass.getConstructor(RelativeLayout.class);
            mediaViewInstance = constructor.newInstance(mediaView);
            // Clears the layout reference once the instance holds it.
            mediaView = null;
            // The parameter type is the dex-loaded NativeAdImpl, so the object passed to
            // setNativeAd must be an instance of that class, such as NativeAdBridge.getAdImpl's
            // target. Any other non-null object makes invoke throw IllegalArgumentException, which
            // is logged.
            setNativeAdMethod = adClass.getMethod("setNativeAd", nativeAdClass);
            playMethod = adClass.getMethod("play");
            stopMethod = adClass.getMethod("stop");
            muteMethod = adClass.getMethod("mute");
            unmuteMethod = adClass.getMethod("unmute");
            isMuteMethod = adClass.getMethod("isMute");
            setAutoplayMethod = adClass.getMethod("setAutoplay", boolean.class);
            setFullScreenModeMethod = adClass.getMethod("setFullScreenMode", NativeAd.FullScreenMode.class);
            isFullScreenMethod = adClass.getMethod("isFullScreen");
            setTouchListenerMethod = adClass.getMethod("setTouchListener", View.OnTouchListener.class);
            onWindowVisibilityChangedMethod = adClass.getMethod("onWindowVisibilityChanged",
                int.class);
            destroyMethod = adClass.getMethod("destroy");
        } catch (Exception e) {
            Logger.logError(e);
            success = false;
        }
        return success;
    }

    synchronized public void setNativeAd(final Object obj) {
        // The task captures obj and calls setNativeAd again when run. Because this method is
        // synchronized, the rerun takes the same lock as direct callers.
        if (null == setNativeAdMethod) {
            postInvocation(new InvocationQueue.NamedTask("SET_NATIVE_AD") {
                @Override
                public void run() {
                    setNativeAd(obj);
                }
            });
            return;
        }

        try {
            setNativeAdMethod.invoke(mediaViewInstance, obj);
        } catch (Exception e) {
            Logger.logError(e);
        }
    }

    synchronized public void play() {
        if (null == playMethod) {
            // play and stop post tasks under the same name "PLAYBACK_CONTROL", and mute and unmute
            // share "VOLUME_CONTROL". Any handling of matching names belongs to InvocationQueue.
            postInvocation(new InvocationQueue.NamedTask("PLAYBACK_CONTROL") {
                @Override
                public void run() {
                    play();
                }
            });
            return;
        }

        try {
            playMethod.invoke(mediaViewInstance);
        } catch (Exception e) {
            Logger.logError(e);
        }
    }

    synchronized public void stop() {
        if (null == stopMethod) {
            postInvocation(new InvocationQueue.NamedTask("PLAYBACK_CONTROL") {
                @Override
                public void run() {
                    stop();
                }
            });
            return;
        }

        try {
            stopMethod.invoke(mediaViewInstance);
        } catch (Exception e) {
            Logger.logError(e);
        }
    }

    synchronized public void mute() {
        if (null == muteMethod) {
            postInvocation(new InvocationQueue.NamedTask("VOLUME_CONTROL") {
                @Override
                public void run() {
                    mute();
                }
            });
            return;
        }

        try {
            muteMethod.invoke(mediaViewInstance);
        } catch (Exception e) {
            Logger.logError(e);
        }
    }

    synchronized public void unmute() {
        if (null == unmuteMethod) {
            postInvocation(new InvocationQueue.NamedTask("VOLUME_CONTROL") {
                @Override
                public void run() {
                    unmute();
                }
            });
            return;
        }

        try {
            unmuteMethod.invoke(mediaViewInstance);
        } catch (Exception e) {
            Logger.logError(e);
        }
    }

    /**
     * Returns true both when the Method is unresolved and when the call throws, so callers see a
     * view that is not loaded as muted.
     */
    synchronized public boolean isMute() {
        try {
            if (null != isMuteMethod) {
                return (boolean) isMuteMethod.invoke(mediaViewInstance);
            }
        } catch (Exception e) {
            Logger.logError(e);
        }
        return true;
    }

    synchronized public void destroy() {
        if (null == destroyMethod) {
            // Unlike the other deferred commands here, this task is created without a name.
            postInvocation(new InvocationQueue.NamedTask() {
                @Override
                public void run() {
                    destroy();
                }
            });
            return;
        }

        try {
            destroyMethod.invoke(mediaViewInstance);
        } catch (Exception e) {
            Logger.logError(e);
        }
    }

    synchronized public void setTouchListener(final View.OnTouchListener listener) {
        if (null == setTouchListenerMethod) {
            postInvocation(new InvocationQueue.NamedTask("SET_TOUCH_LISTENER") {
                @Override
                public void run() {
                    setTouchListener(listener);
                }
            });
            return;
        }

        try {
            setTouchListenerMethod.invoke(mediaViewInstance, listener);
        } catch (Exception e) {
            Logger.logError(e);
        }
    }

    synchronized public void setAutoplay(final boolean autoplay) {
        if (null == setAutoplayMethod) {
            postInvocation(new InvocationQueue.NamedTask("SET_AUTOPLAY") {
                @Override
                public void run() {
                    setAutoplay(autoplay);
                }
            });
            return;
        }

        try {
            setAutoplayMethod.invoke(mediaViewInstance, autoplay);
        } catch (Exception e) {
            Logger.logError(e);
        }
    }

    synchronized public void setFullScreenMode(final NativeAd.FullScreenMode mode) {
        if (null == setFullScreenModeMethod) {
            postInvocation(new InvocationQueue.NamedTask("SET_FULLSCREEN_MODE") {
                @Override
                public void run() {
                    setFullScreenMode(mode);
                }
            });
            return;
        }

        try {
            setFullScreenModeMethod.invoke(mediaViewInstance, mode);
        } catch (Exception e) {
            Logger.logError(e);
        }
    }

    /**
     * Defaults to false in the same two cases as isMute, but here the exception is dropped without
     * being logged.
     */
    synchronized public boolean isFullScreen() {
        try {
            if (null != isFullScreenMethod) {
                return (boolean) isFullScreenMethod.invoke(mediaViewInstance);
            }
        } catch (Exception e) {
            // failures are treated as not full screen
        }
        return false;
    }

    synchronized public void onWindowVisibilityChanged(final int visibility) {
        if (null == onWindowVisibilityChangedMethod) {
            postInvocation(new InvocationQueue.NamedTask("ON_WINDOW_VISIBILITY_CHANGED") {
                @Override
                public void run() {
                    onWindowVisibilityChanged(visibility);
                }
            });
            return;
        }

        try {
            // The int is boxed into an Integer, which invoke unboxes again for the int parameter.
            onWindowVisibilityChangedMethod.invoke(mediaViewInstance, visibility);
        } catch (Exception e) {
            Logger.logError(e);
        }
    }
}
