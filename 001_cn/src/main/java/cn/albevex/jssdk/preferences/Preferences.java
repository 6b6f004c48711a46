/*
 * Thin wrapper over one SharedPreferences file, named "jssdk" unless setName switches it. Getters
 * return false, 0 or an empty string for missing keys, so a stored default can't be told apart
 * from an absent key. Every write uses commit, which writes synchronously before returning.
 * getInstance hands out one shared object, though the public constructor can still create separate
 * ones.
 */
package cn.albevex.jssdk.preferences;

import android.content.Context;
import android.content.SharedPreferences;

public class Preferences {
    public Context mAppContext;
    public SharedPreferences mSharePreferences;
    protected String name = "jssdk";
    /**
     * Shared by every getInstance caller and created on first use.
     */
    protected static Preferences mInstance;

    public Preferences(Context context) {
        // Only the application context is kept, so the instance does not hold on to an activity
        // passed in.
        mAppContext = context.getApplicationContext();
        mSharePreferences = mAppContext.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static synchronized Preferences getInstance(Context context) {
        if (mInstance == null) {
            // Only the first caller's context is used; later contexts are ignored.
            mInstance = new Preferences(context);
        }
        return mInstance;
    }

    /**
     * 当前时间（秒）
     *
     * @param context
     * @return
     */
    public static long getNowTime(Context context) {
        long timeMillis;
        // Integer division truncates to whole seconds, e.g. 1999 ms gives 1.
        timeMillis = System.currentTimeMillis() / 1000;
        return timeMillis;

    }

    public void clearAll() {
        mSharePreferences.edit().clear().commit();
    }

    public Boolean getBooleanValue(String key) {
        Boolean value = mSharePreferences.getBoolean(key, false);
        return value;
    }

    public int getIntValue(String key) {
        int value = mSharePreferences.getInt(key, 0);
        return value;
    }

    /**
     * 获取Long的值，时间一般保存为Long的时间戳
     */
    public long getLongValue(String key) {
        long value = mSharePreferences.getLong(key, 0);
        return value;
    }

    public String getValue(String key) {
        String value = mSharePreferences.getString(key, "");
        return value;
    }

    public void remove(String key) {
        mSharePreferences.edit().remove(key).commit();
    }

    public void setBooleanValue(String key, Boolean value) {
        SharedPreferences.Editor editor = mSharePreferences.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    public void setIntValue(String key, int value) {
        SharedPreferences.Editor editor = mSharePreferences.edit();
        editor.putInt(key, value);
        editor.commit();
    }

    /**
     * 保存Long的值，时间一般保存为Long的时间戳
     * 以unixtime保存
     */
    public void setLongValue(String key, long value) {
        SharedPreferences.Editor editor = mSharePreferences.edit();
        editor.putLong(key, value);
        editor.commit();
    }

    public void setName(String name) {
        this.name = name;
        // Later reads and writes go to the new file; values in the old file are neither copied nor
        // removed.
        mSharePreferences = mAppContext.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public void setValue(String key, String value) {
        SharedPreferences.Editor editor = mSharePreferences.edit();
        editor.putString(key, value);
        editor.commit();
    }

    /**
     * Primitive overload: a call with a boolean literal resolves here, a Boolean object to the
     * other method, and both store the value the same way.
     */
    public void setBooleanValue(String MODER, boolean isNight) {
        SharedPreferences.Editor editor = mSharePreferences.edit();
        editor.putBoolean(MODER, isNight);
        editor.commit();

    }
}
