/*
 * Process-wide entry point that builds the SDK's components once and routes its public calls
 * through a bridge object. getInstance is the only way to reach the private constructor. The
 * constructor wires a main-looper handler, a ConfigStore, a loader and a bridge, registers the
 * bridge as the loader's load callback and the loader as the patch updater's listener, loads the
 * jar, and then posts the updater's start to the main thread. After that, each public method
 * forwards to the bridge and falls back to a fixed value such as false, null, -1 or a numeric
 * default when the bridge is null.
 */
package com.torrobex.sdk.core;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import com.torrobex.sdk.ADEventListener;
import com.torrobex.sdk.ADHelperListener;
import com.torrobex.sdk.InstreamADView;
import com.torrobex.sdk.RequestInfo;
import com.torrobex.sdk.SplashAD;
import com.torrobex.sdk.StreamHelper;
import com.torrobex.sdk.bridge.SdkBridge;
import com.torrobex.sdk.bridge.SdkLoader;
import com.torrobex.sdk.utility.Logger;
import com.torrobex.sdk.utility.PatchUpdater;

import java.util.List;

import org.json.JSONObject;

public class AdManager {
    /**
     * Written only inside the class-level lock in getInstance.
     */
    private static volatile AdManager instance = null;

    /**
     * Assigned once in the constructor and not reassigned in this class. Every forwarding method
     * still checks it for null before use.
     */
    private SdkBridge bridge = null;

    private Handler handler = null;

    private ConfigStore configStore = null;

    private SdkLoader loader = null;

    /**
     * Package-private, unlike the other fields, so classes in this package can reach the updater
     * directly.
     */
    PatchUpdater patchUpdater = null;

    /**
     * Every call takes the class lock, so concurrent first calls create a single instance. Any
     * Context works because the constructor keeps only its application context.
     */
    public static AdManager getInstance(Context context) {
        synchronized (AdManager.class) {
            if (instance == null) {
                instance = new AdManager(context);
            }
        }

        return instance;
    }

    private AdManager(Context context) {
        // The singleton lives as long as the process, so it holds the application context instead
        // of whatever Activity the caller passed.
        context = context.getApplicationContext();

        Logger.setTag("I2WAPI");
        handler = new Handler(context.getMainLooper());
        configStore = new ConfigStore(context);

        loader = new SdkLoader(context, handler);
        bridge = new SdkBridge(this, context);
        // The bridge is registered before loadJar runs below, so the callback is in place for that
        // load.
        loader.addLoadCallback(bridge);

        patchUpdater = new PatchUpdater(context, configStore, handler);
        // Events from the updater reach the loader, which in turn has the bridge as its load
        // callback.
        patchUpdater.setListener(loader);

        // loadJar runs on the calling thread, while the updater's start is deferred to a later
        // main-looper pass. The initial load is therefore issued before any patch update begins.
        loader.loadJar();

        // invoke patch update
        handler.post(new Runnable() {

            @Override
            public void run() {
                patchUpdater.start();
            }
        });

    }

    public SdkLoader getLoader() {
        return loader;
    }

    public void init(Context context) {
        if (bridge != null) {
            bridge.initSdk(context);
        }
    }

    public void initWithFlag(Context context, boolean childSafety) {
        // The flag is written to ConfigStore's preferences before the bridge check, so it is
        // stored even when there is no bridge.
        configStore.setFlag(childSafety);

        if (bridge != null) {
            bridge.initSdkWithFlag(context, childSafety);
        }
    }

    public void setMaxBitmapCacheSize(int sizeInByte) {
        if (bridge != null) {
            bridge.setMaxBitmapCacheSize(sizeInByte);
        }
    }

    /**
     * The listener is handed to the bridge together with a context. Without a bridge the listener
     * is dropped silently.
     */
    public void setAdEventListener(Context context, ADEventListener listener) {
        if (bridge != null) {
            bridge.setAdEventListener(context, listener);
        }
    }

    public boolean isAdServing() {
        if (bridge != null) {
            return bridge.isAdServing();
        }

        return false;
    }

    /**
     * The three splash requests return null when there is no bridge. Callers must check for null
     * before showing the result.
     */
    public SplashAD requestHybridSplashAd(Context context, boolean isLandscape,
            boolean isFS) {
        if (bridge != null) {
            return bridge.requestHybridSplashAd(context, isLandscape, isFS);
        }

        return null;
    }

    public SplashAD requestSingleOfferAd(Context context, String adId,
            boolean isLandscape, boolean isFS) {
        if (bridge != null) {
            return bridge.requestSingleOfferAd(context, adId, isLandscape, isFS);
        }
        return null;
    }

    public SplashAD requestSplashAd(Context context, String placementName,
            boolean isLandscape, long timeout) {
        if (bridge != null) {
            return bridge.requestSplashAd(context, placementName, isLandscape,
                    timeout);
        }
        return null;
    }

    public int getMinStreamPos(String placement) {
        if (bridge != null) {
            return bridge.getMinStreamPos(placement);
        }

        // Fallbacks used when there is no bridge: minimum position 2 here, maximum 10000 and
        // serving frequency 7 in the next two methods.
        return 2;
    }

    public int getMaxStreamPos(String placement) {
        if (bridge != null) {
            return bridge.getMaxStreamPos(placement);
        }

        return 10000;
    }

    public int getServingFreq(String placement) {
        if (bridge != null) {
            return bridge.getServingFreq(placement);
        }

        return 7;
    }

    public void setOpenSplashLastViewTime(long time) {
        if (bridge != null) {
            bridge.setOpenSplashLastViewTime(time);
        }
    }

    public long getSectionSplashGuardTime() {
        if (bridge != null) {
            return bridge.getSectionSplashGuardTime();
        }
        // 5 * 60 * 1000 = 300000, which is five minutes if the value is read as milliseconds.
        return 5 * 60 * 1000;
    }

    public void trackCustomEvent(String event, JSONObject values) {
        if (bridge != null) {
            bridge.trackCustomEvent(event, values);
        }
    }

    /**
     * Without a bridge neither guard-time check reports an active guard, so both return false.
     */
    public boolean isOpenSplashInGuardTime() {
        if (bridge != null) {
            return bridge.isOpenSplashInGuardTime();
        }
        return false;
    }

    public void clearAddedAd(String placement) {
        if (bridge != null) {
            bridge.clearAddedAd(placement);
        }
    }

    public boolean isRequestInGuardTime(String placementName) {
        if (bridge != null) {
            return bridge.isRequestInGuardTime(placementName);
        }
        return false;
    }

    /**
     * Returns the bridge's string for the tracked request, or null when there is no bridge.
     */
    public String trackAdRequest(String placementName, int reason) {
        if (bridge != null) {
            return bridge.trackAdRequest(placementName, reason);
        }
        return null;
    }

    public void setActivePlacement(String placementName) {
        if (bridge != null) {
            bridge.setActivePlacement(placementName);
        }
    }

    public void setActivePlacements(String[] placementNames) {
        if (bridge != null) {
            bridge.setActivePlacements(placementNames);
        }
    }

    public void setActiveStreamHelper(StreamHelper helper) {
        if (bridge != null) {
            bridge.setActiveStreamHelper(helper);
        }
    }

    public void registerStreamHelper(StreamHelper helper) {
        if (bridge != null) {
            bridge.registerStreamHelper(helper);
        }
    }

    public void releaseStreamHelper(StreamHelper helper) {
        if (bridge != null) {
            bridge.releaseStreamHelper(helper);
        }
    }

    public boolean isStreamHelperActive(StreamHelper helper) {
        if (bridge != null) {
            return bridge.isStreamHelperActive(helper);
        }
        return false;
    }

    /**
     * This variant hands its result to the listener and returns nothing. requestAdProfileSimple
     * below returns its result directly as an Object, or null.
     */
    public void requestAdProfile(String placement, String tag, int position,
            ADHelperListener listener, long timeOut, RequestInfo ri) {
        if (bridge != null) {
            bridge.requestAdProfile(placement, tag, position, listener,
                    timeOut, ri);
        }
    }

    public Object requestAdProfileSimple(String tag, String placement,
            int position) {
        if (bridge != null) {
            return bridge.requestAdProfileSimple(tag, placement, position);
        }
        return null;
    }

    public int getItemViewType(String viewTag, int position) {
        if (bridge != null) {
            return bridge.getItemViewType(viewTag, position);
        }
        // Without a bridge the caller gets -1 instead of a view type from the bridge.
        return -1;
    }

    public void resetStreamAd(String placement) {
        if (bridge != null) {
            bridge.resetStreamAd(placement);
        }
    }

    public List<InstreamADView> getVisibleStreamView(String tag,
            int firstVisiblePos, int lastVisiblePos) {
        if (bridge != null) {
            return bridge.getVisibleStreamView(tag, firstVisiblePos,
                    lastVisiblePos);
        }
        // Null, not an empty list, comes back when there is no bridge, so callers must check
        // before iterating.
        return null;
    }

    public void stopInvisibleStreamViews(String tag, int firstVisiblePos,
            int lastVisiblePos) {
        if (bridge != null) {
            bridge.stopInvisibleStreamViews(tag, firstVisiblePos,
                    lastVisiblePos);
        }
    }

    public InstreamADView getInstreamAd(Activity activity, int viewType,
            String placement, String tag, Object ad,
            StreamHelper.TransientProperties mAdProperties, int requestW, int requestH,
            boolean view) {
        if (bridge != null) {
            return bridge.getInstreamAd(activity, viewType, placement, tag, ad,
                    mAdProperties, requestW, requestH, view);
        }
        return null;
    }

    public RequestInfo getRequestInfoByTag(String tag, int position) {
        if (bridge != null) {
            return bridge.getRequestInfoByTag(tag, position);
        }
        return null;
    }

    public void stopStreamHelper(String tag) {
        if (bridge != null) {
            bridge.stopStreamHelper(tag);
        }
    }

    /**
     * Both tag lookups return null arrays when there is no bridge.
     */
    public String[] getAllPlacementNamesByTagName(String tagName) {
        if (bridge != null) {
            return bridge.getAllPlacementNamesByTagName(tagName);
        }
        return null;
    }

    public int[] getTagServingPositionRange(String tagName) {
        if (bridge != null) {
            return bridge.getTagServingPositionRange(tagName);
        }
        return null;
    }

    /**
     * Activity resume and pause are passed straight through. Callers must invoke them from their
     * own lifecycle callbacks for the bridge to see them.
     */
    public void onActivityResume(){
        if( bridge!=null ){
            bridge.onActivityResume();
        }
    }

    public void onActivityPause(){
        if( bridge!=null ){
            bridge.onActivityPause();
        }
    }

    public void setAudienceTargetingTags(List<String> tags) {
        if (bridge != null) {
            bridge.setAudienceTargetingTags(tags);
        }
    }

    public void triggerBackgroundFetch() {
        if (bridge != null) {
            bridge.triggerBackgroundFetch();
        }
    }
}
