/*
 * Forwards an activity's lifecycle callbacks to an object built from a dynamically loaded class
 * whose name is passed in. The constructor registers with the loader through attach. When the
 * loader calls back, tryLoad builds the target from the host activity and looks up its lifecycle
 * methods by reflection. A dispatch that arrives while its method is still unbound is wrapped in a
 * named task and posted to the loader, and that task re-enters the same dispatch method when it
 * runs. The dispatch methods and the inherited onLoaded all synchronize on this proxy, so a
 * dispatch cannot run while tryLoad is still binding.
 */
package com.torrobex.sdk.bridge;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.torrobex.sdk.I2WAdEventDelegate;
import com.torrobex.sdk.core.AdManager;
import com.torrobex.sdk.utility.Logger;

import dalvik.system.DexClassLoader;

import java.lang.reflect.Method;

public class ActivityProxy extends BaseProxy {

    /**
     * Held only until the target is constructed, then cleared so the proxy no longer references
     * the host activity.
     */
    private Activity activity = null;
    /**
     * Names the class loaded in tryLoad and also prefixes deferred task names with no separator,
     * e.g. a class name "a.B" gives the task name "a.BON_RESUME".
     */
    private String className = null;

    /**
     * Each lifecycle field stays null until tryLoad binds it, and a null field is what makes the
     * matching dispatch method defer instead of invoke.
     */
    private Method onCreateMethod = null;
    private Method onResumeMethod = null;
    private Method onPauseMethod = null;
    private Method onStopMethod = null;
    private Method onDestroyMethod = null;
    private Method onSaveInstanceStateMethod = null;
    private Method onConfigurationChangedMethod = null;
    private Method onBackPressedMethod = null;
    private Method onNewIntentMethod = null;

    /**
     * Optional: it stays null when the loaded class lacks the method, and getMultiOfferDelegate
     * then returns null.
     */
    private Method getMultiOfferDelegateMethod = null;

    public ActivityProxy(AdManager adManager, Activity activity, String clsName) {
        this.activity = activity;
        this.className = clsName;
        attach(adManager);
    }

    @Override
    protected boolean tryLoad(DexClassLoader loader) {
        try {
            Class<?> c = loader.loadClass(className);
            // The loaded class needs a public constructor taking an Activity. Otherwise
            // getConstructor throws, the outer catch returns false, and loaded stays false, so a
            // later onLoaded call runs tryLoad again.
            target = c.getConstructor(Activity.class).newInstance(activity);
            activity = null;

            // All nine lifecycle lookups are required; any missing one throws and makes tryLoad
            // return false.
            onCreateMethod = c.getMethod("onCreate", Bundle.class);
            onResumeMethod = c.getMethod("onResume");
            onPauseMethod = c.getMethod("onPause");
            onStopMethod = c.getMethod("onStop");
            onDestroyMethod = c.getMethod("onDestroy");
            onSaveInstanceStateMethod = c.getMethod("onSaveInstanceState", Bundle.class);
            onConfigurationChangedMethod = c.getMethod("onConfigurationChanged", Configuration.class);
            onBackPressedMethod = c.getMethod("onBackPressed");
            onNewIntentMethod = c.getMethod("onNewIntent", Intent.class);

            try {
                // Looked up in its own try so that its absence does not fail the load. Error is
                // caught too, because a lookup can fail with a linkage error rather than an
                // exception.
                getMultiOfferDelegateMethod = c.getMethod("getMultiOfferDelegate");
            } catch (NoSuchMethodException ex) {
                // optional method, may be missing
            } catch (Error ex) {
                // optional method, may be missing
            }
        } catch (Exception e) {
            Logger.logError(e);
            return false;
        }
        return true;
    }

    public synchronized void dispatchCreate(final Bundle savedInstanceState) {
        // Null means the target is not bound yet. The task re-calls this method with the same
        // bundle, so it invokes once loading has completed and posts itself again otherwise.
        if (null == onCreateMethod) {
            postInvocation(new SdkLoader.NamedTask(className + "ON_CREATE") {
                @Override
                public void run() {
                    dispatchCreate(savedInstanceState);
                }
            });
        } else {
            // The bundle is wrapped in an array to match the single Bundle parameter looked up in
            // tryLoad. invokeVoid logs invocation failures rather than throwing them.
            invokeVoid(onCreateMethod, new Object [] { savedInstanceState });
        }
    }

    public synchronized void dispatchResume() {
        if (null == onResumeMethod) {
            postInvocation(new SdkLoader.NamedTask(className + "ON_RESUME") {
                @Override
                public void run() {
                    dispatchResume();
                }
            });
        } else {
            invokeVoid(onResumeMethod);
        }
    }

    public synchronized void dispatchPause() {
        if (null == onPauseMethod) {
            postInvocation(new SdkLoader.NamedTask(className + "ON_PAUSE") {
                @Override
                public void run() {
                    dispatchPause();
                }
            });
        } else {
            invokeVoid(onPauseMethod);
        }
    }

    public synchronized void dispatchStop() {
        if (null == onStopMethod) {
            postInvocation(new SdkLoader.NamedTask(className + "ON_STOP") {
                @Override
                public void run() {
                    dispatchStop();
                }
            });
        } else {
            invokeVoid(onStopMethod);
        }
    }

    public synchronized void dispatchDestroy() {
        if (null == onDestroyMethod) {
            postInvocation(new SdkLoader.NamedTask(className + "ON_DESTROY") {
                @Override
                public void run() {
                    dispatchDestroy();
                }
            });
        } else {
            invokeVoid(onDestroyMethod);
        }
    }

    public synchronized void dispatchSaveInstanceState(final Bundle outState) {
        if (null == onSaveInstanceStateMethod) {
            postInvocation(new SdkLoader.NamedTask(className + "ON_SAVE") {
                @Override
                public void run() {
                    dispatchSaveInstanceState(outState);
                }
            });
        } else {
            invokeVoid(onSaveInstanceStateMethod, new Object[] { outState });
        }
    }

    public synchronized void dispatchConfigurationChanged(final Configuration newConfig) {
        if (null == onConfigurationChangedMethod) {
            postInvocation(new SdkLoader.NamedTask(className + "ON_CONFIGURATION_CHANGED") {
                @Override
                public void run() {
                    dispatchConfigurationChanged(newConfig);
                }
            });
        } else {
            invokeVoid(onConfigurationChangedMethod, new Object[] { newConfig });
        }
    }

    public synchronized void dispatchBackPressed() {
        if (null == onBackPressedMethod) {
            postInvocation(new SdkLoader.NamedTask(className + "ON_BACK_PRESSED") {
                @Override
                public void run() {
                    dispatchBackPressed();
                }
            });
        } else {
            invokeVoid(onBackPressedMethod);
        }
    }

    public synchronized void dispatchNewIntent(final Intent intent) {
        if (null == onNewIntentMethod) {
            postInvocation(new SdkLoader.NamedTask(className + "ON_NEW_INTENT") {
                @Override
                public void run() {
                    dispatchNewIntent(intent);
                }
            });
        } else {
            invokeVoid(onNewIntentMethod, new Object[] { intent });
        }
    }

    public I2WAdEventDelegate getMultiOfferDelegate() {
        // This call is not deferred. Before loading, or when the optional method is absent,
        // invokeForResult gets a null method and this returns null. A non-null result must be an
        // I2WAdEventDelegate, or the cast throws ClassCastException.
        Object r = invokeForResult(getMultiOfferDelegateMethod);
        return null != r ? (I2WAdEventDelegate) r : null;
    }
}
