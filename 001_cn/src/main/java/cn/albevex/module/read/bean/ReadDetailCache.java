/*
 * Stores and fetches, per uid, a small Serializable record of the uid and a timestamp under the
 * key "score_" plus uid, using the file cache name "Read". ReadListCache uses the same name with
 * the different prefixes "list" and "id_list".
 */
package cn.albevex.module.read.bean;

import android.content.Context;

import cn.albevex.util.FileCache;
import cn.albevex.util.TimeUtil2;

import java.io.Serializable;

/**
 * 悦读详情缓存
 */
public class ReadDetailCache implements Serializable {

    private static final String CACHE_NAME = "Read";
    private static final String KEY_SCORE = "score";

    public long time;
    public String uid;

    public static ReadDetailCache get(Context context, String uid) {
        FileCache cacheManager = FileCache.open(context, CACHE_NAME);
        String key = KEY_SCORE + "_" + uid;
        // The cast throws ClassCastException if another type sits under the key, while a null
        // passes through unchanged.
        return (ReadDetailCache) cacheManager.get(key);
    }

    public static void save(Context context,String uid){
        // Stamps the record with the time from TimeUtil2.currentTime().
        save(context,uid, TimeUtil2.currentTime());
    }

    public static void save(Context context,String uid,long time){
        FileCache cacheManager = FileCache.open(context, CACHE_NAME);
        String key = KEY_SCORE + "_" + uid;
        ReadDetailCache score = new ReadDetailCache();
        score.uid = uid;
        score.time = time;
        // Overwrites any earlier record for the same uid.
        cacheManager.put(key, score);
    }
}
