package com.torrobex.sdk.bridge;

import android.content.Context;
import android.view.View;
import android.widget.AbsListView;

import com.torrobex.sdk.RequestInfo;
import com.torrobex.sdk.StreamHelper;
import com.torrobex.sdk.core.AdManager;
import com.torrobex.sdk.utility.Logger;

import dalvik.system.DexClassLoader;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class StreamHelperProxy extends BaseProxy {

    private Context context = null;
    private String key = null;
    private String placement = null;
    private StreamHelper streamHelper = null;

    private Method releaseMethod = null;
    private Method getKeyMethod = null;
    private Method getAddedPositionMethod = null;
    private Method onPauseMethod = null;
    private Method onResumeMethod = null;
    private Method isAdIntMethod = null;
    private Method isAdViewMethod = null;
    private Method getAdBoolMethod = null;
    private Method getAdBoolLongMethod = null;
    private Method getAdMethod = null;
    private Method getAdLongMethod = null;
    private Method getAdPlaceMethod = null;
    private Method getAdPlaceLongMethod = null;
    private Method onAdLoadedMethod = null;
    private Method onFailedMethod = null;
    private Method getItemViewTypeMethod = null;
    private Method setActiveMethod = null;
    private Method setAdListenerMethod = null;
    private Method setStreamHelperListenerMethod = null;
    private Method checkIdleMethod = null;
    private Method onScrollMethod = null;
    private Method onScrollStateChangedMethod = null;
    private Method onRecreateMethod = null;
    private Method clearAddedAdMethod = null;
    private Method resetMethod = null;
    private Method toStringMethod = null;

    public StreamHelperProxy(AdManager manager, StreamHelper helper, Context context, String key, String placement) {
        this.context = context;
        this.key = key;
        this.placement = placement;
        streamHelper = helper;
        attach(manager);
    }

    @Override
    protected boolean tryLoad(DexClassLoader loader) {
        boolean ok = true;
        try {
            Class<?> clazz = loader.loadClass("com.in2wow.sdk.StreamHelperImpl");
            target = clazz.getConstructor(StreamHelper.class, Context.class, String.class, String.class)
                    .newInstance(streamHelper, context, key, placement);
            context = null;
            placement = null;
            key = null;
            streamHelper = null;
            releaseMethod = clazz.getMethod("release");
            getKeyMethod = clazz.getMethod("getKey");
            getAddedPositionMethod = clazz.getMethod("getAddedPosition");
            onPauseMethod = clazz.getMethod("onPause");
            onResumeMethod = clazz.getMethod("onResume");
            isAdIntMethod = clazz.getMethod("isAd", int.class);
            isAdViewMethod = clazz.getMethod("isAd", View.class);
            getAdBoolMethod = clazz.getMethod("getAD", int.class, boolean.class);
            getAdBoolLongMethod = clazz.getMethod("getAD", int.class, boolean.class, long.class);
            getAdMethod = clazz.getMethod("getAD", int.class);
            getAdLongMethod = clazz.getMethod("getAD", int.class, long.class);
            getAdPlaceMethod = clazz.getMethod("getAD", int.class, int.class);
            getAdPlaceLongMethod = clazz.getMethod("getAD", int.class, int.class, long.class);
            onAdLoadedMethod = clazz.getMethod("onADLoaded", String.class, Object.class, RequestInfo.class);
            onFailedMethod = clazz.getMethod("onFailed", Object.class, int.class);
            getItemViewTypeMethod = clazz.getMethod("getItemViewType", int.class);
            setActiveMethod = clazz.getMethod("setActive");
            setAdListenerMethod = clazz.getMethod("setListener", StreamHelper.ADListener.class);
            setStreamHelperListenerMethod = clazz.getMethod("setListener", StreamHelper.StreamHelperListener.class);
            checkIdleMethod = clazz.getMethod("checkIdle");
            onScrollMethod = clazz.getMethod("onScroll", AbsListView.class, int.class, int.class, int.class);
            onScrollStateChangedMethod = clazz.getMethod("onScrollStateChanged", AbsListView.class, int.class);
            onRecreateMethod = clazz.getMethod("onRecreate");
            clearAddedAdMethod = clazz.getMethod("clearAddedAd");
            resetMethod = clazz.getMethod("reset");
            toStringMethod = clazz.getMethod("toString");
        } catch(Exception ee) {
            Logger.logError(ee);
            ok = false;
        }

        return ok;
    }

    public void release() {
        if(releaseMethod != null) {
            try {
                releaseMethod.invoke(target);
            } catch(Exception ee) {
                Logger.logError(ee);
            }
        }
    }

    public String getKey() {
        if(getKeyMethod != null) {
            try {
                return (String) getKeyMethod.invoke(target);
            } catch(Exception ee) {
                Logger.logError(ee);
            }
        }

        return "";
    }

    public List<Integer> getAddedPositions() {
        if(getAddedPositionMethod != null) {
            try {
                return (List<Integer>) getAddedPositionMethod.invoke(target);
            } catch(Exception ee) {
                Logger.logError(ee);
            }
        }

        return new ArrayList<>();
    }

    public void onPause() {
        if(onPauseMethod != null) {
            try {
                onPauseMethod.invoke(target);
            } catch(Exception ee) {
                Logger.logError(ee);
            }
        }
    }

    public void onResume() {
        if(onResumeMethod != null) {
            try {
                onResumeMethod.invoke(target);
            } catch(Exception ee) {
                Logger.logError(ee);
            }
        }
    }

    public boolean isAdAt(int position) {
        if(isAdIntMethod != null) {
            try {
                return (boolean) isAdIntMethod.invoke(target, position);
            } catch(Exception ee) {
                Logger.logError(ee);
            }
        }

        return false;
    }

    public boolean isAdView(View view) {
        if(isAdViewMethod != null) {
            try {
                return (boolean) isAdViewMethod.invoke(target, view);
            } catch(Exception ee) {
                Logger.logError(ee);
            }
        }

        return false;
    }

    public View getAdAt(int position, boolean direction) {
        if(getAdBoolMethod != null) {
            try {
                return (View) getAdBoolMethod.invoke(target, position, direction);
            } catch(Exception ee) {
                Logger.logError(ee);
            }
        }

        return null;
    }

    public View getAdAtWithTimeout(int position, boolean direction, long timeout) {
        if(getAdBoolLongMethod != null) {
            try {
                return (View) getAdBoolLongMethod.invoke(target, position, direction, timeout);
            } catch(Exception ee) {
                Logger.logError(ee);
            }
        }

        return null;
    }

    public View getAdAtIndex(int position) {
        if(getAdMethod != null) {
            try {
                return (View) getAdMethod.invoke(target, position);
            } catch(Exception ee) {
                Logger.logError(ee);
            }
        }

        return null;
    }

    public View getAdAtWithDelay(int position, long delay) {
        if(getAdLongMethod != null) {
            try {
                return (View) getAdLongMethod.invoke(target, position, delay);
            } catch(Exception ee) {
                Logger.logError(ee);
            }
        }

        return null;
    }

    public View getAdAtPlace(int position, int adplace) {
        if(getAdPlaceMethod != null) {
            try {
                return (View) getAdPlaceMethod.invoke(target, position, adplace);
            } catch(Exception ee) {
                Logger.logError(ee);
            }
        }

        return null;
    }

    public View getAdAtPlaceWithTimeout(int position, int adplace, long timeout) {
        if(getAdPlaceLongMethod != null) {
            try {
                return (View) getAdPlaceLongMethod.invoke(target, position, adplace, timeout);
            } catch(Exception ee) {
                Logger.logError(ee);
            }
        }

        return null;
    }

    public void onAdLoaded(String gid, Object adObject, RequestInfo requestInfo) {
        if(onAdLoadedMethod != null) {
            try {
                onAdLoadedMethod.invoke(target, gid, adObject, requestInfo);
            } catch(Exception ee) {
                Logger.logError(ee);
            }
        }
    }

    public void onFailed(Object obj, int errorCode) {
        if(onFailedMethod != null) {
            try {
                onFailedMethod.invoke(target, obj, errorCode);
            } catch(Exception ee) {
                Logger.logError(ee);
            }
        }
    }

    public int getItemViewType(int streamPosition) {
        if(getItemViewTypeMethod != null) {
            try {
                return (int) getItemViewTypeMethod.invoke(target, streamPosition);
            } catch(Exception ee) {
                Logger.logError(ee);
            }
        }

        return -1;
    }

    public void setActive() {
        if(setActiveMethod != null) {
            try {
                setActiveMethod.invoke(target);
            } catch(Exception ee) {
                Logger.logError(ee);
            }
        }
    }

    public void setAdListener(StreamHelper.ADListener listener) {
        if(setAdListenerMethod == null) {
            // Not loaded yet: retry once the SDK core is available
            postInvocation(new SdkLoader.NamedTask("SET_STREAMHELPER_AD_LISTENER") {
                @Override
                public void run() {
                    setAdListener(listener);
                }
            });
        } else {
            try {
                setAdListenerMethod.invoke(target, listener);
            } catch (Exception ee) {
                Logger.logError(ee);
            }
        }
    }

    public void setStreamHelperListener(StreamHelper.StreamHelperListener listener) {
        if(setStreamHelperListenerMethod == null) {
            postInvocation(new SdkLoader.NamedTask("SET_STREAMHELPER_AD_LISTENER2") {
                @Override
                public void run() {
                    setStreamHelperListener(listener);
                }
            });
        } else {
            try {
                setStreamHelperListenerMethod.invoke(target, listener);
            } catch (Exception ee) {
                Logger.logError(ee);
            }
        }
    }

    public void checkIdle() {
        if(checkIdleMethod != null) {
            try {
                checkIdleMethod.invoke(target);
            } catch(Exception ee) {
                Logger.logError(ee);
            }
        }
    }

    public void onScroll(AbsListView listView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if(onScrollMethod != null) {
            try {
                onScrollMethod.invoke(target, listView, firstVisibleItem, visibleItemCount, totalItemCount);
            } catch(Exception ee) {
                Logger.logError(ee);
            }
        }
    }

    public void onScrollStateChanged(AbsListView listView, int scrollState) {
        if(onScrollStateChangedMethod != null) {
            try {
                onScrollStateChangedMethod.invoke(target, listView, scrollState);
            } catch(Exception ee) {
                Logger.logError(ee);
            }
        }
    }

    public void onRecreate() {
        if(onRecreateMethod != null) {
            try {
                onRecreateMethod.invoke(target);
            } catch(Exception ee) {
                Logger.logError(ee);
            }
        }
    }

    public void clearAddedAd() {
        if(clearAddedAdMethod != null) {
            try {
                clearAddedAdMethod.invoke(target);
            } catch(Exception ee) {
                Logger.logError(ee);
            }
        }
    }

    public void reset() {
        if(resetMethod != null) {
            try {
                resetMethod.invoke(target);
            } catch(Exception ee) {
                Logger.logError(ee);
            }
        }
    }

    @Override
    public String toString() {
        if(toStringMethod != null) {
            try {
                return (String) toStringMethod.invoke(target);
            } catch(Exception ee) {
                Logger.logError(ee);
            }
        }

        return "";
    }
}
