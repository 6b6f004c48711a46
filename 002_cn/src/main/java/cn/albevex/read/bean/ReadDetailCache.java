/*
 * Stores one timestamp record per user id in the shared "Read" file cache under "score_" plus the
 * uid, and reads it back with the same key.
 */
package cn.albevex.read.bean;

import android.content.Context;

import cn.albevex.util.FileCache;
import cn.albevex.util.PreferenceUtils;

import java.io.Serializable;

/**
 * 记录“积分”节点的缓存
 *
 */
public class ReadDetailCache implements Serializable {

	private static final String CACHE_NAME = "Read";
	private static final String KEY_SCORE = "score";
	public String uid;
	public long time;


	public static void save(Context context, String uid) {
		// Without an explicit time, the record uses PreferenceUtils.currentTime().
		save(context, uid, PreferenceUtils.currentTime());
	}


	public static void save(Context context, String uid, long time) {
		FileCache cache = FileCache.open(context, CACHE_NAME);
		// For uid "42" the key is "score_42"; this prefix keeps these records apart from the list
		// entries in the same cache.
		String key = KEY_SCORE + "_" + uid;
		ReadDetailCache readDetailCache = new ReadDetailCache();
		readDetailCache.uid = uid;
		readDetailCache.time = time;
		cache.put(key, readDetailCache);
	}

	public static ReadDetailCache get(Context context, String uid){
		FileCache cache = FileCache.open(context, CACHE_NAME);
		String key = KEY_SCORE + "_" + uid;
		return  (ReadDetailCache) cache.get(key);

	}

}
