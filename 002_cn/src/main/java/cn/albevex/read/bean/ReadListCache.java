/*
 * Persists read-feed state in the "Read" file cache. Whole list pages are stored with their paging
 * values, keyed by ids, ord and category, and a JSON list of read item ids is stored per ord. save
 * stamps each page entry with the current time, and isExpired tells callers whether a timestamp
 * falls before today's local midnight.
 */
package cn.albevex.read.bean;

import android.content.Context;

import cn.albevex.module.read.bean.ReadList;
import cn.albevex.util.FileCache;
import cn.albevex.util.PreferenceUtils;

import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 爱阅列表的缓存
 *
 */
public class ReadListCache implements Serializable {

    /**
     * Starts as an empty list, so a new cache object returns an empty list from getList until
     * setList replaces it.
     */
    private List<ReadList.ReadListItem> list = new ArrayList<ReadList.ReadListItem>();
    private int mNewPage;
    private int mOrd;
    private long time;//缓存时间
    
    private static final String CACHE_NAME = "Read";
    private static final String KEY_LIST = "list";
    private static final String KEY_ID_LIST = "id_list";
    
    public long getTime() {
		return time;
	}

	public void setTime(long time) {
		this.time = time;
	}

	public List<ReadList.ReadListItem> getList() {
        return list;
    }

    public void setList(List<ReadList.ReadListItem> list) {
        this.list = list;
    }

    public int getNewPage() {
        return mNewPage;
    }

    public void setNewPage(int mNewPage) {
        this.mNewPage = mNewPage;
    }

    public int getOrd() {
        return mOrd;
    }

    public void setOrd(int mOrd) {
        this.mOrd = mOrd;
    }

    public static ReadListCache getReadListCache(Context context, String ids, String ord, String category){
    	FileCache cache = FileCache.open(context, CACHE_NAME);
    	// The key joins all three arguments: ids "a", ord "1" and category "b" give "list_a_1_b",
    	// and getReadListCache and save must build it the same way.
    	String key = KEY_LIST + "_" + ids + "_" + ord + "_" + category;
    	return (ReadListCache) cache.get(key);
    }
    
    public static void save(Context context, String ids, String ord, String category, ReadListCache readListCache){
    	// The stamp uses System.currentTimeMillis() and overwrites any time already set on the
    	// object.
    	readListCache.setTime(System.currentTimeMillis());
    	FileCache cache = FileCache.open(context, CACHE_NAME);
    	String key = KEY_LIST + "_" + ids + "_" + ord + "_" + category;
    	cache.put(key, readListCache);
    }
    
    public static List<String> getReadIdList(Context context, String ord){
    	FileCache cache = FileCache.open(context, CACHE_NAME);
    	String key = KEY_ID_LIST + "_" + ord;
    	String stringCache = cache.getString(key);
    	Gson gson = new Gson();
    	Type type = new StringListToken().getType();
		// The stored string is decoded as JSON into a List<String> through the StringListToken
		// type.
		return (List<String>) NBSGsonInstrumentation.fromJson(gson, stringCache, type);
    }
    
    public static void save(Context context, String ord, List<String> list){
    	FileCache cache = FileCache.open(context, CACHE_NAME);
    	String key = KEY_ID_LIST + "_" + ord;
    	Gson gson = new Gson();
    	// The ids are stored as a JSON string rather than as a Serializable object.
    	cache.put(key, NBSGsonInstrumentation.toJson(gson, list));
    }
    
    public static boolean isExpired(long theDate){
    	Date currentTime = new Date(PreferenceUtils.currentTime());
    	Date beforeTime = new Date(theDate);
    	// The cut-off is local midnight of the current day. With the current time at 10:00 today,
    	// a timestamp from 23:59 yesterday is expired and one from 00:01 today is not.
    	if(beforeTime.before(new Date(currentTime.getYear(), currentTime.getMonth(), currentTime.getDate(), 0, 0, 0))){
    		return true;
    	}
    	return false;
    }
}
