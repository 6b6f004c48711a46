/*
 * A lazily created singleton that records which guide screens have been shown, as booleans in the
 * private SharedPreferences file guide, keyed by the three public key names. An unset key reads as
 * false. setGuideShown saves with apply(), which writes to disk asynchronously.
 */
package cn.albevex.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 引导页是否已显示的存储类
 */
public class GuidePrefs {
    private static SharedPreferences prefs;
    private static GuidePrefs instance;
    
    public static String homeGuideKey = "homefragment_guide";
    public static String findGuideKey = "find_fragment_guide";
    public static String postsGuideKey = "posts_list_guide";

    public static GuidePrefs getInstance(Context context) {
        if (instance == null) {
            instance = new GuidePrefs(context);
        }
        return instance;
    }

    private GuidePrefs(Context context) {
        prefs = context.getSharedPreferences("guide", Context.MODE_PRIVATE);
    }

    public boolean isGuideShown(String key) {
        return prefs.getBoolean(key, false);
    }

    public void setGuideShown(String key, boolean shown) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(key, shown);
        editor.apply();
    }
}
