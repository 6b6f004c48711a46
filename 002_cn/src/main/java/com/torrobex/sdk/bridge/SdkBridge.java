/*
 * Forwards ad calls from the app to a static API class that is loaded through a DexClassLoader,
 * using reflection. tryLoad looks up each entry point once and stores it in a Method field, and
 * each wrapper checks its field before invoking it with a null receiver, passing the stored
 * context or a Context the caller supplies. Most calls that only cause side effects are handed to
 * postInvocation while their field is still null, and the posted task re-enters the same wrapper
 * later. Calls that must return a value never wait; they return a fixed default instead. Apart
 * from setAdEventListener, which goes through invokeVoid, each wrapper catches exceptions from the
 * reflective call and sends them to Logger.logError rather than throwing.
 */
package com.torrobex.sdk.bridge;

import android.app.Activity;
import android.content.Context;

import com.torrobex.sdk.ADEventListener;
import com.torrobex.sdk.ADHelperListener;
import com.torrobex.sdk.InstreamADView;
import com.torrobex.sdk.RequestInfo;
import com.torrobex.sdk.SplashAD;
import com.torrobex.sdk.StreamHelper;
import com.torrobex.sdk.core.AdManager;
import com.torrobex.sdk.utility.Logger;

import dalvik.system.DexClassLoader;

import java.lang.reflect.Method;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONObject;

/**
 * The BaseProxy subclass that supplies tryLoad. All of its state is one Context and one Method per
 * API entry point.
 */
public class SdkBridge extends BaseProxy {

    /**
     * Set once in the constructor and used by every wrapper that has no Context parameter.
     * initSdk, initSdkWithFlag, setAdEventListener and the three splash requests take their own
     * Context, which shadows this field.
     */
    private Context context = null;
    /**
     * Each Method field stays null until tryLoad resolves it. Null is the only "not available"
     * signal the wrappers check, so a field that stays null keeps its wrapper on the
     * queue-or-default path.
     */
    private Method initMethod = null;
    private Method init2Method = null;
    private Method resumeMethod = null;
    private Method pauseMethod = null;
    private Method setAudienceTagsMethod = null;
    private Method backgroundFetchMethod = null;
    private Method setEventListenerMethod = null;
    private Method isAdServingMethod = null;
    private Method hybridSplashMethod = null;
    private Method singleOfferMethod = null;
    private Method splashMethod = null;
    private Method minStreamPosMethod = null;
    private Method maxStreamPosMethod = null;
    private Method servingFreqMethod = null;
    private Method trackEventMethod = null;
    private Method openSplashGuardMethod = null;
    private Method clearAddedAdMethod = null;
    private Method requestGuardMethod = null;
    private Method trackAdRequestMethod = null;
    private Method setActivePlacementMethod = null;
    private Method setActivePlacementsMethod = null;
    private Method setActiveStreamHelperMethod = null;
    private Method registerStreamHelperMethod = null;
    private Method releaseStreamHelperMethod = null;
    private Method isStreamHelperActiveMethod = null;
    private Method stopStreamHelperMethod = null;
    private Method requestAdProfileMethod = null;
    private Method requestAdProfileSimpleMethod = null;
    private Method itemViewTypeMethod = null;
    private Method resetStreamAdMethod = null;
    private Method visibleStreamViewMethod = null;
    private Method instreamAdMethod = null;
    private Method requestInfoByTagMethod = null;
    private Method stopInvisibleStreamViewsMethod = null;
    private Method tagServingPositionRangeMethod = null;
    private Method openSplashLastViewTimeMethod = null;
    private Method sectionSplashGuardTimeMethod = null;
    private Method placementNamesByTagMethod = null;
    private Method maxBitmapCacheSizeMethod = null;

    /**
     * Only the context is kept here; adManager goes straight to attach in BaseProxy and is not
     * stored by this class.
     */
    public SdkBridge(AdManager adManager, Context context) {
        this.context = context;
        attach(adManager);
    }

    // Resolves the SDK entry points from the dynamically loaded API class.
    @Override
    protected boolean tryLoad(DexClassLoader loader) {
        // Stays false unless all of the lookups below succeed and execution reaches the assignment
        // after the last one.
        boolean ret = false;

        try {
            // The class is looked up by its fully qualified name in the given loader. A
            // ClassNotFoundException lands in the catch below, and every field then stays null.
            Class<?> apiClass = loader.loadClass("com.in2wow.sdk.I2WSDKAPI");
            initMethod = apiClass.getMethod("init", Context.class);
            // getMethod chooses between overloads by exact parameter types, so init(Context) and
            // init(Context, boolean) resolve to different fields. boolean.class and Boolean.TYPE
            // denote the same primitive type.
            init2Method = apiClass.getMethod("init", Context.class, boolean.class);
            resumeMethod = apiClass.getMethod("onActivityResume", Context.class);
            pauseMethod = apiClass.getMethod("onActivityPause", Context.class);
            setAudienceTagsMethod = apiClass.getMethod("setAudienceTargetingTags", Context.class, List.class);
            backgroundFetchMethod = apiClass.getMethod("triggerBackgroundFetch", Context.class);
            setEventListenerMethod = apiClass.getMethod("setADEventListener", Context.class, ADEventListener.class);
            isAdServingMethod = apiClass.getMethod("isAdServing", Context.class);
            // Boolean.TYPE requires a primitive boolean parameter in the loaded method. A method
            // declared with the wrapper type Boolean would not match, and getMethod would throw
            // NoSuchMethodException.
            hybridSplashMethod = apiClass.getMethod("requestHybridSplashAD", Context.class, Boolean.TYPE, Boolean.TYPE);
            singleOfferMethod = apiClass.getMethod("requesSingleOfferAD", Context.class, String.class, Boolean.TYPE, Boolean.TYPE);
            splashMethod = apiClass.getMethod("requesSplashAD", Context.class, String.class, Boolean.TYPE, Long.TYPE);
            minStreamPosMethod = apiClass.getMethod("getMinStreamPos", Context.class, String.class);
            maxStreamPosMethod = apiClass.getMethod("getMaxStreamPos", Context.class, String.class);
            servingFreqMethod = apiClass.getMethod("getServingFreq", Context.class, String.class);
            trackEventMethod = apiClass.getMethod("trackEvent", Context.class, String.class, JSONObject.class);
            openSplashGuardMethod = apiClass.getMethod("isOpenSplashInGuardTime", Context.class);
            clearAddedAdMethod = apiClass.getMethod("clearAddedAd", Context.class, String.class);
            requestGuardMethod = apiClass.getMethod("isRequestInGuardTime", Context.class, String.class);
            trackAdRequestMethod = apiClass.getMethod("trackAdRequest", Context.class, String.class, Integer.TYPE);
            setActivePlacementMethod = apiClass.getMethod("setActivePlacement", Context.class, String.class);
            // This is the String[] overload of the same name resolved on the line above, so it is
            // kept in its own field.
            setActivePlacementsMethod = apiClass.getMethod("setActivePlacement", Context.class, String[].class);
            setActiveStreamHelperMethod = apiClass.getMethod("setActiveStreamHelper", Context.class, StreamHelper.class);
            registerStreamHelperMethod = apiClass.getMethod("registerStreamHelper", Context.class, StreamHelper.class);
            releaseStreamHelperMethod = apiClass.getMethod("releaseStreamHelper", Context.class, StreamHelper.class);
            isStreamHelperActiveMethod = apiClass.getMethod("isStreamHelperActive", Context.class, StreamHelper.class);
            stopStreamHelperMethod = apiClass.getMethod("stopStreamHelper", Context.class, String.class);
            // Two requestADProfile overloads are resolved: this one takes seven parameters and
            // includes a listener, a long timeout and a RequestInfo; the next takes only the first
            // four.
            requestAdProfileMethod = apiClass.getMethod("requestADProfile", Context.class, String.class, String.class, Integer.TYPE, ADHelperListener.class, Long.TYPE, RequestInfo.class);
            requestAdProfileSimpleMethod = apiClass.getMethod("requestADProfile", Context.class, String.class, String.class, Integer.TYPE);
            itemViewTypeMethod = apiClass.getMethod("getItemViewType", Context.class, String.class, Integer.TYPE);
            resetStreamAdMethod = apiClass.getMethod("resetStreamAd", Context.class, String.class);
            visibleStreamViewMethod = apiClass.getMethod("getVisibleStreamView", Context.class, String.class, Integer.TYPE, Integer.TYPE);
            // This is the only entry point whose first parameter is Activity rather than Context,
            // which is why getInstreamAd passes its activity argument and not the field.
            instreamAdMethod = apiClass.getMethod("getInstreamAD", Activity.class, Integer.TYPE, String.class, String.class, Object.class, StreamHelper.TransientProperties.class, Integer.TYPE, Integer.TYPE, Boolean.TYPE);
            requestInfoByTagMethod = apiClass.getMethod("getRequestInfoByTagName", Context.class, String.class, Integer.TYPE);
            stopInvisibleStreamViewsMethod = apiClass.getMethod("stopInvisibleStreamViews", Context.class, String.class, Integer.TYPE, Integer.TYPE);
            tagServingPositionRangeMethod = apiClass.getMethod("getTagServingPositionRange", Context.class, String.class);
            openSplashLastViewTimeMethod = apiClass.getMethod("setOpenSplashLastViewTime", Context.class, Long.TYPE);
            sectionSplashGuardTimeMethod = apiClass.getMethod("getSectionSplashGuardTime", Context.class);
            placementNamesByTagMethod = apiClass.getMethod("getAllPlacementNamesByTagName", Context.class, String.class);
            maxBitmapCacheSizeMethod = apiClass.getMethod("setMaximumBitmapCacheSize", Context.class, Integer.TYPE);
            // Reached only after all 39 lookups have succeeded.
            ret = true;
        } catch (Exception ex) {
            // Lookups run in order, so fields assigned before a failing lookup keep their Method
            // objects. The wrappers for those entry points then work even though tryLoad returns
            // false.
            Logger.logError(ex);
        }

        return ret;
    }

    /**
     * Uses the Context argument, not the field. The queued task captures that argument, so a
     * replay uses the same Context that was passed at call time.
     */
    public synchronized void initSdk(Context context) {
        if (null == initMethod) {
            // Not loaded yet: queue the call so it is replayed once the SDK is available.
            postInvocation(new SdkLoader.NamedTask("INIT") {
                @Override
                public void run() {
                    // Replay re-enters initSdk, which tests initMethod again. If it is still null,
                    // a fresh task is posted rather than the call being dropped.
                    initSdk(context);
                }
            });
        } else {
            try {
                // The null receiver means the target must be static. If it were an instance
                // method, invoke would throw NullPointerException, which is caught and logged
                // here.
                initMethod.invoke(null, context);
            } catch (Exception ex) {
                Logger.logError(ex);
            }
        }
    }

    /**
     * Same queue-or-invoke pattern as initSdk, but it resolves through the two-argument init
     * overload.
     */
    public synchronized void initSdkWithFlag(Context context, boolean restart) {
        if (null == init2Method) {
            postInvocation(new SdkLoader.NamedTask("INIT2") {
                @Override
                public void run() {
                    initSdkWithFlag(context, restart);
                }
            });
        } else {
            try {
                // restart is boxed to Boolean for the varargs array, and reflection unwraps it
                // again for the primitive parameter.
                init2Method.invoke(null, context, restart);
            } catch (Exception ex) {
                Logger.logError(ex);
            }
        }
    }

    /**
     * Takes no Context, so the field context is passed. newSize is captured for the replay by
     * value.
     */
    public synchronized void setMaxBitmapCacheSize(int newSize) {
        if (null == maxBitmapCacheSizeMethod) {
            postInvocation(new SdkLoader.NamedTask("setMaximumBitmapCacheSize") {
                @Override
                public void run() {
                    setMaxBitmapCacheSize(newSize);
                }
            });
        } else {
            try {
                maxBitmapCacheSizeMethod.invoke(null, context, newSize);
            } catch (Exception ex) {
                Logger.logError(ex);
            }
        }
    }

    /**
     * Unlike the other queued wrappers, the direct path delegates to invokeVoid in BaseProxy
     * instead of its own try/catch.
     */
    public synchronized void setAdEventListener(Context context, ADEventListener listener) {
        if (null == setEventListenerMethod) {
            postInvocation(new SdkLoader.NamedTask("setADEventListener") {
                @Override
                public void run() {
                    setAdEventListener(context, listener);
                }
            });
        } else {
            invokeVoid(setEventListenerMethod, new Object[] { context, listener });
        }
    }

    /**
     * This method is neither synchronized nor queued. Before tryLoad resolves the method it
     * returns false.
     */
    public boolean isAdServing() {
        boolean ret = false;
        if (isAdServingMethod != null) {
            try {
                // The cast unboxes the Object result. A null result throws NullPointerException
                // before ret is assigned, so ret keeps false and the exception is only logged.
                ret = (boolean) isAdServingMethod.invoke(null, context);
            } catch (Exception ex) {
                Logger.logError(ex);
            }
        }
        return ret;
    }

    /**
     * Returns null both when the method is not loaded and when invoke fails, so callers must
     * null-check the SplashAD.
     */
    public SplashAD requestHybridSplashAd(Context context, boolean playAudio, boolean returnAd) {
        SplashAD ret = null;

        if (hybridSplashMethod != null) {
            try {
                ret = (SplashAD) hybridSplashMethod.invoke(null, context, playAudio, returnAd);
            } catch (Exception ex) {
                Logger.logError(ex);
            }
        }

        return ret;
    }

    /**
     * Same null-on-failure contract as requestHybridSplashAd, with offerId passed through
     * unchanged.
     */
    public SplashAD requestSingleOfferAd(Context context, String offerId, boolean playAudio, boolean returnAd) {
        SplashAD ret = null;

        if (singleOfferMethod != null) {
            try {
                ret = (SplashAD) singleOfferMethod.invoke(null, context, offerId, playAudio, returnAd);
            } catch (Exception ex) {
                Logger.logError(ex);
            }
        }

        return ret;
    }

    /**
     * durationMs is boxed to Long and unwrapped to the primitive long parameter declared in
     * tryLoad.
     */
    public SplashAD requestSplashAd(Context context, String offerId, boolean playAudio, long durationMs) {
        SplashAD ret = null;

        if (splashMethod != null) {
            try {
                ret = (SplashAD) splashMethod.invoke(null, context, offerId, playAudio, durationMs);
            } catch (Exception ex) {
                Logger.logError(ex);
            }
        }

        return ret;
    }

    /**
     * Default 2 when the method is missing or fails. For example, before tryLoad,
     * getMinStreamPos("x") returns 2. A null or non-Integer result is caught and logged, and 2 is
     * returned.
     */
    public int getMinStreamPos(String placementTag) {
        int ret = 2;

        if (minStreamPosMethod != null) {
            try {
                ret = (Integer) minStreamPosMethod.invoke(null, context, placementTag);
            } catch (Exception ex) {
                Logger.logError(ex);
            }
        }

        return ret;
    }

    /**
     * Default 1000000 when the SDK value is unavailable, under the same failure rules as
     * getMinStreamPos.
     */
    public int getMaxStreamPos(String placementTag) {
        int ret = 1000000;

        if (maxStreamPosMethod != null) {
            try {
                ret = (Integer) maxStreamPosMethod.invoke(null, context, placementTag);
            } catch (Exception ex) {
                Logger.logError(ex);
            }
        }

        return ret;
    }

    /**
     * Default 7 when the SDK value is unavailable.
     */
    public int getServingFreq(String placementTag) {
        int ret = 7;

        if (servingFreqMethod != null) {
            try {
                ret = (Integer) servingFreqMethod.invoke(null, context, placementTag);
            } catch (Exception ex) {
                Logger.logError(ex);
            }
        }

        return ret;
    }

    /**
     * This method is synchronized but does not queue: a call made before loading is dropped
     * without any log entry.
     */
    public synchronized void setOpenSplashLastViewTime(long lastViewTime) {
        if (openSplashLastViewTimeMethod != null) {
            try {
                openSplashLastViewTimeMethod.invoke(null, context, lastViewTime);
            } catch (Exception ex) {
                Logger.logError(ex);
            }
        }
    }

    public long getSectionSplashGuardTime() {
        // 300 * 1000L is computed in long arithmetic and gives 300000. That value is returned
        // whenever the SDK method is missing, returns null, or throws.
        long ret = 300 * 1000L;

        if (sectionSplashGuardTimeMethod != null) {
            try {
                ret = (Long) sectionSplashGuardTimeMethod.invoke(null, context);
            } catch (Exception ex) {
                Logger.logError(ex);
            }
        }

        return ret;
    }

    /**
     * The queued task holds the same JSONObject reference the caller passed. Any changes the
     * caller makes before the replay reach the SDK.
     */
    public synchronized void trackCustomEvent(String key, JSONObject value) {
        if (null == trackEventMethod) {
            postInvocation(new SdkLoader.NamedTask("trackCustomEvent") {
                @Override
                public void run() {
                    trackCustomEvent(key, value);
                }
            });
        } else {
            try {
                trackEventMethod.invoke(null, context, key, value);
            } catch (Exception ex) {
                Logger.logError(ex);
            }
        }
    }

    /**
     * Returns false when not loaded or when the result is null or not a Boolean.
     */
    public boolean isOpenSplashInGuardTime() {
        boolean ret = false;
        if (openSplashGuardMethod != null) {
            try {
                ret = (boolean) openSplashGuardMethod.invoke(null, context);
            } catch (Exception ex) {
                Logger.logError(ex);
            }
        }

        return ret;
    }

    /**
     * Does nothing when not loaded; no task is posted, so the clear is lost.
     */
    public void clearAddedAd(String placementTag) {
        if (clearAddedAdMethod != null) {
            try {
                clearAddedAdMethod.invoke(null, context, placementTag);
            } catch (Exception ex) {
                Logger.logError(ex);
            }
        }
    }

    /**
     * Returns false by default, the same result as when the guard is not active.
     */
    public boolean isRequestInGuardTime(String listenerTag) {
        boolean ret = false;
        if (requestGuardMethod != null) {
            try {
                ret = (boolean) requestGuardMethod.invoke(null, context, listenerTag);
            } catch (Exception ex) {
                Logger.logError(ex);
            }
        }

        return ret;
    }

    /**
     * Returns null when not loaded or on failure. The returned String is whatever the SDK
     * produces, cast without further checks.
     */
    public String trackAdRequest(String listenerTag, int adType) {
        String adTrackCode = null;
        if (trackAdRequestMethod != null) {
            try {
                adTrackCode = (String) trackAdRequestMethod.invoke(null, context, listenerTag, adType);
            } catch (Exception ex) {
                Logger.logError(ex);
            }
        }

        return adTrackCode;
    }

    public synchronized void setActivePlacement(String placementTag) {
        if (null == setActivePlacementMethod) {
            // The task name includes the tag, so calls for different tags get distinct names.
            postInvocation(new SdkLoader.NamedTask("setActivePlacement" + placementTag) {
                @Override
                public void run() {
                    setActivePlacement(placementTag);
                }
            });
        } else {
            try {
                setActivePlacementMethod.invoke(null, context, placementTag);
            } catch (Exception ex) {
                Logger.logError(ex);
            }
        }
    }

    public synchronized void setActivePlacements(String[] placementTags) {
        if (null == setActivePlacementsMethod) {
            // The name includes currentTimeMillis, so two calls within the same millisecond
            // produce identical names.
            postInvocation(new SdkLoader.NamedTask("setActivePlacement" + System.currentTimeMillis()) {
                @Override
                public void run() {
                    setActivePlacements(placementTags);
                }
            });
        } else {
            try {
                setActivePlacementsMethod.invoke(null, context, placementTags);
            } catch (Exception ex) {
                Logger.logError(ex);
            }
        }
    }

    /**
     * The queued task keeps a reference to streamHelper until it is replayed.
     */
    public synchronized void setActiveStreamHelper(StreamHelper streamHelper) {
        if (null == setActiveStreamHelperMethod) {
            postInvocation(new SdkLoader.NamedTask("setActiveStreamHelper" + System.currentTimeMillis()) {
                @Override
                public void run() {
                    setActiveStreamHelper(streamHelper);
                }
            });
        } else {
            try {
                setActiveStreamHelperMethod.invoke(null, context, streamHelper);
            } catch (Exception ex) {
                Logger.logError(ex);
            }
        }
    }

    /**
     * Queued like setActiveStreamHelper, with a name built from the current time.
     */
    public synchronized void registerStreamHelper(StreamHelper streamHelper) {
        if (null == registerStreamHelperMethod) {
            postInvocation(new SdkLoader.NamedTask("registerStreamHelper" + System.currentTimeMillis()) {
                @Override
                public void run() {
                    registerStreamHelper(streamHelper);
                }
            });
        } else {
            try {
                registerStreamHelperMethod.invoke(null, context, streamHelper);
            } catch (Exception ex) {
                Logger.logError(ex);
            }
        }
    }

    /**
     * While queued, the task keeps a reference to the helper being released.
     */
    public synchronized void releaseStreamHelper(StreamHelper streamHelper) {
        if (null == releaseStreamHelperMethod) {
            postInvocation(new SdkLoader.NamedTask("releaseStreamHelper" + System.currentTimeMillis()) {
                @Override
                public void run() {
                    releaseStreamHelper(streamHelper);
                }
            });
        } else {
            try {
                releaseStreamHelperMethod.invoke(null, context, streamHelper);
            } catch (Exception ex) {
                Logger.logError(ex);
            }
        }
    }

    /**
     * Returns false while not loaded, so a helper reports inactive until the SDK answers.
     */
    public boolean isStreamHelperActive(StreamHelper streamHelper) {
        boolean ret = false;

        if (isStreamHelperActiveMethod != null) {
            try {
                ret = (boolean) isStreamHelperActiveMethod.invoke(null, context, streamHelper);
            } catch (Exception ex) {
                Logger.logError(ex);
            }
        }

        return ret;
    }

    /**
     * Queues by section name. As with the other queued wrappers, replay re-checks the field.
     */
    public synchronized void stopStreamHelper(String sectionName) {
        if (null == stopStreamHelperMethod) {
            postInvocation(new SdkLoader.NamedTask("stopStreamHelper" + System.currentTimeMillis()) {
                @Override
                public void run() {
                    stopStreamHelper(sectionName);
                }
            });
        } else {
            try {
                stopStreamHelperMethod.invoke(null, context, sectionName);
            } catch (Exception ex) {
                Logger.logError(ex);
            }
        }
    }

    /**
     * This wrapper queues but is not synchronized. Its null check and postInvocation call
     * therefore do not run under the object lock, unlike the other queued wrappers.
     */
    public void requestAdProfile(String sectionName, String placementName, int adType, ADHelperListener listener, long timeout, RequestInfo info) {
        if (null == requestAdProfileMethod) {
            postInvocation(new SdkLoader.NamedTask("requestADProfile" + System.currentTimeMillis()) {
                @Override
                public void run() {
                    requestAdProfile(sectionName, placementName, adType, listener, timeout, info);
                }
            });
        } else {
            try {
                // The seven arguments match the seven-parameter overload; timeout is boxed and
                // unwrapped to primitive long.
                requestAdProfileMethod.invoke(null, context, sectionName, placementName, adType, listener, timeout, info);
            } catch (Exception ex) {
                Logger.logError(ex);
            }
        }
    }

    /**
     * Uses the four-parameter overload and never queues. It returns the raw Object result, or null
     * when not loaded or on failure.
     */
    public Object requestAdProfileSimple(String sectionName, String placementName, int adType) {
        Object ret = null;
        if (requestAdProfileSimpleMethod != null) {
            try {
                ret = requestAdProfileSimpleMethod.invoke(null, context, sectionName, placementName, adType);
            } catch (Exception ex) {
                Logger.logError(ex);
            }
        }

        return ret;
    }

    /**
     * Default -1 when unavailable; also the result when the SDK returns null or another type.
     */
    public int getItemViewType(String tagName, int serverResult) {
        int ret = -1;

        if (itemViewTypeMethod != null) {
            try {
                ret = (Integer) itemViewTypeMethod.invoke(null, context, tagName, serverResult);
            } catch (Exception ex) {
                Logger.logError(ex);
            }
        }

        return ret;
    }

    /**
     * No-op before loading; the reset is not retried later.
     */
    public void resetStreamAd(String tagName) {
        if (resetStreamAdMethod != null) {
            try {
                resetStreamAdMethod.invoke(null, context, tagName);
            } catch (Exception ex) {
                Logger.logError(ex);
            }
        }
    }

    /**
     * The unchecked cast only checks that the result is a List, not its element types. A wrong
     * element type would fail later, when an element is read, outside this try block.
     */
    public List<InstreamADView> getVisibleStreamView(String tagName, int from, int to) {
        List<InstreamADView> ret = null;

        if (visibleStreamViewMethod != null) {
            try {
                ret = (List<InstreamADView>) visibleStreamViewMethod.invoke(null, context, tagName, from, to);
            } catch (Exception ex) {
                Logger.logError(ex);
            }
        }

        return ret;
    }

    /**
     * firstVisible and lastVisible are passed through unchanged. The call is skipped without
     * logging when not loaded.
     */
    public void stopInvisibleStreamViews(String tagName, int firstVisible, int lastVisible) {
        if (stopInvisibleStreamViewsMethod != null) {
            try {
                stopInvisibleStreamViewsMethod.invoke(null, context, tagName, firstVisible, lastVisible);
            } catch (Exception ex) {
                Logger.logError(ex);
            }
        }
    }

    /**
     * Passes activity as the first argument, matching the Activity parameter resolved in tryLoad.
     * Returns null when not loaded or on failure.
     */
    public InstreamADView getInstreamAd(Activity activity, int adType, String sectionName, String placementTag,
            Object data, StreamHelper.TransientProperties tProp, int size, int serverResult, boolean isPortrait) {
        InstreamADView ret = null;

        if (instreamAdMethod != null) {
            try {
                ret = (InstreamADView) instreamAdMethod.invoke(null, activity, adType, sectionName, placementTag,
                        data, tProp, size, serverResult, isPortrait);
            } catch (Exception ex) {
                Logger.logError(ex);
            }
        }

        return ret;
    }

    /**
     * Null when unavailable, so callers must handle a missing RequestInfo.
     */
    public RequestInfo getRequestInfoByTag(String tagName, int serverResult) {
        RequestInfo ret = null;

        if (requestInfoByTagMethod != null) {
            try {
                ret = (RequestInfo) requestInfoByTagMethod.invoke(null, context, tagName, serverResult);
            } catch (Exception ex) {
                Logger.logError(ex);
            }
        }

        return ret;
    }

    /**
     * Null rather than an empty array when unavailable.
     */
    public String[] getAllPlacementNamesByTagName(String tagName) {
        String[] ret = null;

        if (placementNamesByTagMethod != null) {
            try {
                ret = (String[]) placementNamesByTagMethod.invoke(null, context, tagName);
            } catch (Exception ex) {
                Logger.logError(ex);
            }
        }

        return ret;
    }

    /**
     * Null when unavailable. The array's length and layout come entirely from the SDK; nothing
     * here checks them.
     */
    public int[] getTagServingPositionRange(String tagName) {
        int[] ret = null;

        if (tagServingPositionRangeMethod != null) {
            try {
                ret = (int[]) tagServingPositionRangeMethod.invoke(null, context, tagName);
            } catch (Exception ex) {
                Logger.logError(ex);
            }
        }

        return ret;
    }

    public synchronized void onActivityResume() {
        if (null == resumeMethod) {
            // Uses the no-argument NamedTask constructor, unlike every other queued call here,
            // which passes a name.
            postInvocation(new SdkLoader.NamedTask() {
                @Override
                public void run() {
                    onActivityResume();
                }
            });
        } else {
            try {
                resumeMethod.invoke(null, context);
            } catch (Exception ex) {
                Logger.logError(ex);
            }
        }
    }

    public synchronized void onActivityPause() {
        if (null == pauseMethod) {
            // Queued in the same way as onActivityResume, so pause and resume calls made before
            // loading are each replayed through their own wrapper.
            postInvocation(new SdkLoader.NamedTask() {
                @Override
                public void run() {
                    onActivityPause();
                }
            });
        } else {
            try {
                pauseMethod.invoke(null, context);
            } catch (Exception ex) {
                Logger.logError(ex);
            }
        }
    }

    public synchronized void setAudienceTargetingTags(List<String> tags) {
        if (null == setAudienceTagsMethod) {
            // Takes a snapshot so that later changes to the caller's list do not reach the replay.
            // A null tags list becomes an empty list on replay, whereas the direct path passes
            // null through as given.
            final List copy = new LinkedList<>();
            if (tags != null) {
                copy.addAll(tags);
            }
            postInvocation(new SdkLoader.NamedTask("SET_AUDIENCE_TARGETING_TAGS") {
                @Override
                public void run() {
                    setAudienceTargetingTags(copy);
                }
            });
        } else {
            try {
                setAudienceTagsMethod.invoke(null, context, tags);
            } catch (Exception ex) {
                Logger.logError(ex);
            }
        }
    }

    /**
     * Queued under a fixed name, with field context passed on the direct path.
     */
    public synchronized void triggerBackgroundFetch() {
        if (null == backgroundFetchMethod) {
            postInvocation(new SdkLoader.NamedTask("BACKGROUND_FETCH") {
                @Override
                public void run() {
                    triggerBackgroundFetch();
                }
            });
        } else {
            try {
                backgroundFetchMethod.invoke(null, context);
            } catch (Exception ex) {
                Logger.logError(ex);
            }
        }
    }}
