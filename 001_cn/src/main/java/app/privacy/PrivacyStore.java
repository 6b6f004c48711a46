/*
 * Keeps the user's privacy agreement and a saved Android ID in the default MMKV store, which
 * getStore opens anew on each call.
 */
package app.privacy;

import android.support.annotation.Nullable;

import com.tencent.mmkv.MMKV;

public class PrivacyStore {


    public static boolean isUserAgreed() {
        final MMKV mmkv = getStore();
        return mmkv != null && mmkv.getBoolean("UserAgree", false);
    }

    public static void setUserAgreed(boolean agreed) {
        final MMKV mmkv = getStore();
        if(mmkv != null){
            mmkv.putBoolean("UserAgree", agreed);
        }
    }

    /**
     * Unlike isUserAgreed, tells a user who never answered (no key) apart from one who stored
     * false.
     */
    public static boolean hasUserAgreeRecord() {
        final MMKV mmkv = getStore();
        return mmkv != null && mmkv.contains("UserAgree");
    }

    @Nullable
    public static String getAndroidId() {
        final MMKV mmkv = getStore();
        return mmkv != null ? mmkv.getString("AndroidId", null) : null;
    }

    public static void setAndroidId(@Nullable String androidId) {
        final MMKV mmkv = getStore();
        if (mmkv != null) {
            mmkv.putString("AndroidId", androidId);
        }
    }

    @Nullable
    private static MMKV getStore() {
        MMKV mmkv = null;
        try {
            mmkv = MMKV.defaultMMKV(2, null);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        return mmkv;
    }

}
