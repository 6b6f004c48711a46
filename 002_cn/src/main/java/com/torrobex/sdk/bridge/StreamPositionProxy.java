package com.torrobex.sdk.bridge;

import com.torrobex.sdk.RequestInfo;
import com.torrobex.sdk.core.AdManager;
import com.torrobex.sdk.utility.Logger;

import dalvik.system.DexClassLoader;

import java.lang.reflect.Method;

public class StreamPositionProxy extends BaseProxy {

    private Method getTargetIndexMethod = null;
    private Method isInStreamServingRangeMethod = null;
    private Method isOverLastAddPositionMethod = null;
    private Method increaseAdPlaceMethod = null;
    private Method getAdPlaceMethod = null;
    private Method resetPositionMethod = null;
    private Method setStreamMinimumServingPositionMethod = null;
    private Method setStreamMaximumServingPositionMethod = null;
    private Method setLastAddedPositionMethod = null;
    private Method setFirstVisiblePositionMethod = null;
    private Method setLastVisiblePositionMethod = null;
    private Method getLastAddedPositionMethod = null;
    private Method getFirstVisiblePositionMethod = null;
    private Method getLastVisiblePositionMethod = null;
    private Method getStreamMinimumServingPositionMethod = null;
    private Method getStreamMaximumServingPositionMethod = null;
    private Method toStringMethod = null;

    private Method isFirstRequestMethod = null;
    private Method setFirstRequestMethod = null;

    public StreamPositionProxy(AdManager manager) {
        attach(manager);
    }

    @Override
    protected boolean tryLoad(DexClassLoader loader) {
        boolean ok = true;
        try {
            Class<?> clazz = loader.loadClass("com.in2wow.sdk.StreamPositionManagerImpl");
            target = clazz.getConstructor().newInstance();
            getTargetIndexMethod = clazz.getMethod("getTargetIndex", RequestInfo.class);
            isInStreamServingRangeMethod = clazz.getMethod("isInStreamServingRange", int.class);
            isOverLastAddPositionMethod = clazz.getMethod("isOverLastAddPosition", String.class, int.class, int.class);
            increaseAdPlaceMethod = clazz.getMethod("increaseAdPlace");
            getAdPlaceMethod = clazz.getMethod("getAdPlace");
            resetPositionMethod = clazz.getMethod("resetPosition");
            setStreamMinimumServingPositionMethod = clazz.getMethod("setStreamMinimumServingPosition", int.class);
            setStreamMaximumServingPositionMethod = clazz.getMethod("setStreamMaximumServingPosition", int.class);
            setLastAddedPositionMethod = clazz.getMethod("setLastAddedPosition", String.class, int.class);
            setFirstVisiblePositionMethod = clazz.getMethod("setFirstVisiblePosition", int.class);
            setLastVisiblePositionMethod = clazz.getMethod("setLastVisiblePosition", int.class);
            getLastAddedPositionMethod = clazz.getMethod("getLastAddedPosition", String.class);
            getFirstVisiblePositionMethod = clazz.getMethod("getFirstVisiblePosition");
            getLastVisiblePositionMethod = clazz.getMethod("getLastVisiblePosition");
            getStreamMinimumServingPositionMethod = clazz.getMethod("getStreamMinimumServingPosition");
            getStreamMaximumServingPositionMethod = clazz.getMethod("getStreamMaximumServingPosition");
            toStringMethod = clazz.getMethod("toString");
            isFirstRequestMethod = clazz.getMethod("isFirstRequest", String.class);
            setFirstRequestMethod = clazz.getMethod("setFirstRequest", String.class, boolean.class);
        } catch(Exception ee) {
            Logger.logError(ee);
            ok = false;
        }

        return ok;
    }

    public int getTargetIndex(RequestInfo requestInfo) {
        if(getTargetIndexMethod != null) {
            try {
                return (int) getTargetIndexMethod.invoke(target, requestInfo);
            } catch(Exception ee) {
                Logger.logError(ee);
            }
        }
        return -1;
    }

    public boolean isInStreamServingRange(int pos) {
        if(isInStreamServingRangeMethod != null) {
            try {
                return (boolean) isInStreamServingRangeMethod.invoke(target, pos);
            } catch(Exception ee) {
                Logger.logError(ee);
            }
        }

        return false;
    }

    public boolean isOverLastAddPosition(String tag, int position, int count) {
        if(isOverLastAddPositionMethod != null) {
            try {
                return (boolean) isOverLastAddPositionMethod.invoke(target, tag, position, count);
            } catch (Exception ee) {
                Logger.logError(ee);
            }
        }

        return true;
    }

    public void increaseAdPlace() {
        if(increaseAdPlaceMethod != null) {
            try {
                increaseAdPlaceMethod.invoke(target);
            } catch(Exception ee) {
                Logger.logError(ee);
            }
        }
    }

    public int getAdPlace() {
        if(getAdPlaceMethod != null) {
            try {
                return (int) getAdPlaceMethod.invoke(target);
            } catch (Exception ee) {
                Logger.logError(ee);
            }
        }

        return 1;
    }

    public void resetPosition() {
        if(resetPositionMethod != null) {
            try {
                resetPositionMethod.invoke(target);
            } catch(Exception ee) {
                Logger.logError(ee);
            }
        }

    }

    public void setStreamMinimumServingPosition(int pos) {
        if(setStreamMinimumServingPositionMethod != null) {
            try {
                setStreamMinimumServingPositionMethod.invoke(target, pos);
            } catch (Exception ee) {
                Logger.logError(ee);
            }
        }
    }

    public void setStreamMaximumServingPosition(int pos) {
        if(setStreamMaximumServingPositionMethod != null) {
            try {
                setStreamMaximumServingPositionMethod.invoke(target, pos);
            } catch(Exception ee) {
                Logger.logError(ee);
            }
        }
    }

    public void setLastAddedPosition(String tag, int pos) {
        if(setLastAddedPositionMethod != null) {
            try {
                setLastAddedPositionMethod.invoke(target, tag, pos);
            } catch(Exception ee) {
                Logger.logError(ee);
            }
        }
    }

    public void setFirstVisiblePosition(int pos) {
        if(setFirstVisiblePositionMethod != null) {
            try {
                setFirstVisiblePositionMethod.invoke(target, pos);
            } catch(Exception ee) {
                Logger.logError(ee);
            }
        }
    }

    public void setLastVisiblePosition(int pos) {
        if(setLastVisiblePositionMethod != null) {
            try {
                setLastVisiblePositionMethod.invoke(target, pos);
            } catch(Exception ee) {
                Logger.logError(ee);
            }
        }
    }

    public int getLastAddedPosition(String tag) {
        if(getLastAddedPositionMethod != null) {
            try {
                return (int) getLastAddedPositionMethod.invoke(target, tag);
            } catch(Exception ee) {
                Logger.logError(ee);
            }
        }

        return -1;
    }

    public int getFirstVisiblePosition() {
        if(getFirstVisiblePositionMethod != null) {
            try {
                return (int) getFirstVisiblePositionMethod.invoke(target);
            } catch(Exception ee) {
                Logger.logError(ee);
            }
        }

        return -1;
    }

    public int getLastVisiblePosition() {
        if(getLastVisiblePositionMethod != null) {
            try {
                return (int) getLastVisiblePositionMethod.invoke(target);
            } catch(Exception ee) {
                Logger.logError(ee);
            }
        }

        return -1;
    }

    public int getStreamMinimumServingPosition() {
        if(getStreamMinimumServingPositionMethod != null) {
            try {
                return (int) getStreamMinimumServingPositionMethod.invoke(target);
            } catch (Exception ee) {
                Logger.logError(ee);
            }
        }

        return 999;
    }

    public int getStreamMaximumServingPosition() {
        if(getStreamMaximumServingPositionMethod != null) {
            try {
                return (int) getStreamMaximumServingPositionMethod.invoke(target);
            } catch (Exception ee) {
                Logger.logError(ee);
            }
        }

        return -1;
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

    public boolean isFirstRequest(String key) {
        if(isFirstRequestMethod != null) {
            try {
                return (boolean) isFirstRequestMethod.invoke(target, key);
            } catch (Exception ee) {
                Logger.logError(ee);
            }
        }

        return true;
    }

    public void setFirstRequest(String key, boolean firstRequest) {
        if(setFirstRequestMethod != null) {
            try {
                setFirstRequestMethod.invoke(target, key, firstRequest);
            } catch (Exception ee) {
                Logger.logError(ee);
            }
        }
    }
}
