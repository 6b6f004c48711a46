package cn.albevex.util;

import java.io.Serializable;

/**
 * The name part of the code uses for CacheHelper: objects kept in the file cache under a key.
 */
public class CacheUtil2 extends CacheHelper {

	/**
	 * value must be Serializable (or null); lists are passed as the List they are declared as.
	 */
	public static boolean save(String key, Object value) {
		return putCache(key, (Serializable) value);
	}

	public static Object get(String key) {
		return getCache(key);
	}

	public static boolean remove(String key) {
		return removeCache(key);
	}

	/**
	 * The parts joined with "_", e.g. ("cache_friend", uid).
	 */
	public static String buildKey(String... parts) {
		return joinKeys(parts);
	}
}
