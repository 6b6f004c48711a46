/*
 * Wraps a display ad class that is loaded at runtime from a DexClassLoader, and forwards each
 * public call to it by reflection. The constructor keeps the Activity and placement ID and calls
 * attach. Later, tryLoad loads the class, builds the target from those two values, resolves one
 * Method per operation, then calls bindMethods and setActive(true). Until a Method field is set,
 * the listener, place, width, autoplay and loadAd calls are wrapped in tasks handed to
 * postInvocation, and each task calls the same public method again. The other calls go straight to
 * invokeVoid or invokeForResult with whatever field is set.
 */
package com.torrobex.sdk.bridge;

import android.app.Activity;
import android.view.View;

import com.torrobex.sdk.__AdListener;
import com.torrobex.sdk.core.AdManager;
import com.torrobex.sdk.utility.Logger;

import dalvik.system.DexClassLoader;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

public class DisplayAdBridge extends AdProxy {
    /**
     * Each Method field stays null until tryLoad resolves it, and the deferring setters test for
     * null to decide whether to queue a call.
     */
    private Method setPlaceMethod = null;
    private Method setWidthMethod = null;
    private Method getViewMethod = null;
    private Method loadAdMethod = null;
    private Method setAdListenerMethod = null;
    private Method setAutoplayMethod = null;
    private Method playMethod = null;
    private Method stopMethod = null;
    private Method muteMethod = null;
    private Method unmuteMethod = null;
    private Method isMuteMethod = null;
    private Method destroyMethod = null;

    public DisplayAdBridge(AdManager adManager, Activity context, String placementID) {
        this.context = context;
        // The placement ID is kept in className, which tryLoad later passes as the String
        // constructor argument.
        this.className = placementID;
        attach(adManager);
    }

    @Override
    protected boolean tryLoad(DexClassLoader dexClassLoader) {
        boolean bReturn = true;

        // If any lookup below throws, fields resolved before it keep their values and later ones
        // stay null. bindMethods and setActive are then skipped, and false is returned after
        // logging.
        try {
            Class c = dexClassLoader.loadClass("com.in2wow.sdk.DisplayAdImpl");
            // getConstructor matches parameter types exactly, so the loaded class needs a public
            // constructor declared as (Activity, String).
            Constructor constructor = c.getConstructor(new Class[]{Activity.class, String.class});
            this.target = constructor.newInstance(new Object[]{this.context, this.className});

            this.setPlaceMethod = c.getMethod("setPlace", new Class[]{int.class});

            this.setWidthMethod = c.getMethod("setWidth", new Class[]{int.class});

            this.getViewMethod = c.getMethod("getView", new Class[]{});

            // The parameter type must be the primitive long.class; loadAd boxes its argument as
            // Long, which Method.invoke unwraps back to long.
            this.loadAdMethod = c.getMethod("loadAd", new Class[]{long.class});

            this.setAdListenerMethod = c.getMethod("setAdListener", new Class[]{__AdListener.class});

            this.setAutoplayMethod = c.getMethod("setAutoplay", new Class[]{boolean.class});

            this.playMethod = c.getMethod("play", new Class[]{});

            this.stopMethod = c.getMethod("stop", new Class[]{});

            this.muteMethod = c.getMethod("mute", new Class[]{});
            this.unmuteMethod = c.getMethod("unmute", new Class[]{});
            this.isMuteMethod = c.getMethod("isMute", new Class[]{});
            this.destroyMethod = c.getMethod("destroy", new Class[]{});

            // Reached only after every lookup above has succeeded, so bindMethods and
            // setActive(true) run against a fully built target.
            this.bindMethods(c);
            this.setActive(true);
        } catch (Exception e) {
            Logger.logError(e);
            bReturn = false;
        }

        return bReturn;
    }

    public void setAdListener(final __AdListener listener) {
        if(this.setAdListenerMethod == null) {
            // While the method is unresolved the call is queued. When the task runs it calls
            // setAdListener again, which takes the else branch if tryLoad has succeeded by then,
            // or queues once more if it has not.
            this.postInvocation(new SdkLoader.NamedTask("SET_DISPLAY_AD_LISTENER") {
                @Override
                public void run() {
                    DisplayAdBridge.this.setAdListener(listener);
                }
            });
        } else {
            this.invokeVoid(this.setAdListenerMethod, new Object[]{listener});
        }

    }

    public void setPlace(final int place) {
        if(this.setPlaceMethod == null) {
            this.postInvocation(new SdkLoader.NamedTask("SET_DISPLAY_AD_PLACE") {
                @Override
                public void run() {
                    DisplayAdBridge.this.setPlace(place);
                }
            });
        } else {
            this.invokeVoid(this.setPlaceMethod, new Object[]{Integer.valueOf(place)});
        }

    }

    public void setWidth(final int width) {
        if(this.setWidthMethod == null) {
            this.postInvocation(new SdkLoader.NamedTask("SET_DISPLAY_AD_WIDTH") {
                @Override
                public void run() {
                    DisplayAdBridge.this.setWidth(width);
                }
            });
        } else {
            this.invokeVoid(this.setWidthMethod, new Object[]{Integer.valueOf(width)});
        }

    }

    public View getView() {
        // The result is cast to View; unlike the setters, this call is not queued when
        // getViewMethod is still null.
        return (View)this.invokeForResult(this.getViewMethod);
    }

    public void loadAd(final long timeoutInMillis) {
        if(this.loadAdMethod == null) {
            // Unlike the other deferred calls, this task is built with the no-argument NamedTask
            // constructor.
            this.postInvocation(new SdkLoader.NamedTask() {
                @Override
                public void run() {
                    DisplayAdBridge.this.loadAd(timeoutInMillis);
                }
            });
        } else {
            this.invokeVoid(this.loadAdMethod, new Object[]{Long.valueOf(timeoutInMillis)});
        }

    }

    public void setAutoplay(final boolean autoplay) {
        if(this.setAutoplayMethod == null) {
            this.postInvocation(new SdkLoader.NamedTask("SET_DISPLAY_AD_AUTOPLAY") {
                @Override
                public void run() {
                    DisplayAdBridge.this.setAutoplay(autoplay);
                }
            });
        } else {
            this.invokeVoid(this.setAutoplayMethod, new Object[]{Boolean.valueOf(autoplay)});
        }

    }

    /**
     * play, stop, mute, unmute and release are never queued; they pass their Method field, even
     * while it is null, straight to invokeVoid.
     */
    public void play() {
        this.invokeVoid(this.playMethod);
    }

    public void stop() {
        this.invokeVoid(this.stopMethod);
    }

    public void mute() {
        this.invokeVoid(this.muteMethod);
    }

    public void unmute() {
        this.invokeVoid(this.unmuteMethod);
    }

    public boolean isMute() {
        // The target's isMute result is cast to Boolean and then unboxed.
        return ((Boolean)this.invokeForResult(this.isMuteMethod)).booleanValue();
    }

    @Override
    public void release() {
        // Releasing this bridge forwards to the target's destroy method.
        this.invokeVoid(this.destroyMethod);
    }
}
