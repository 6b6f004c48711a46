/*
 * Wraps one shared FileCache behind static calls that first check the global enabled switch and
 * then whether init has stored a cache. Until init runs, every call logs an error and returns
 * false or null; turning enabled off makes calls return those values without touching the cache.
 */
package cn.albevex.util;

import android.content.Context;
import android.util.Log;

import java.io.Serializable;

public class CacheHelper
{
	public static boolean enabled = true;

	private static FileCache cache = null;

	public static void init(Context context)
	{
		cache = FileCache.getInstance(context);
	}

	public static boolean putCache(String key, Serializable value)
	{
		if (!enabled)
			return false;

		if (isInitialized())
		{
			cache.put(key, value);
			// Returned without checking put, so true only reports that the cache was enabled and
			// initialized.
			return true;
		}

		return false;
	}

	public static boolean putCacheTimed(String key, Serializable value, int time)
	{
		if (!enabled)
			return false;

		if (isInitialized())
		{
			cache.put(key, value, time);
			return true;
		}

		return false;
	}

	public static Object getCache(String key)
	{
		if (!enabled)
			return null;

		if (isInitialized())
			return cache.get(key);

		return null;
	}

	public static boolean removeCache(String key)
	{
		if (!enabled)
			return false;

		if (isInitialized())
			return cache.remove(key);

		return false;
	}

	public static boolean clearCache()
	{
		if (!enabled)
			return false;
		if (isInitialized())
		{
			cache.clear();
			return true;
		}

		return false;
	}

	public static boolean isInitialized()
	{
		if (cache != null)
			return true;

		Log.e("cache", "缓存没有初始化");
		return false;
	}

	/**
	 * Joins keys with underscores; a null entry adds nothing but keeps its separator, so
	 * joinKeys("a", null, "c") gives "a__c".
	 */
	public static String joinKeys(String... keys)
	{
		StringBuffer buf = new StringBuffer();
		for (int i = 0; i < keys.length; i++)
		{
			if (keys[i] != null)
				buf.append(keys[i]);

			if (i != keys.length - 1)
				buf.append("_");
		}

		return buf.toString();
	}
}
