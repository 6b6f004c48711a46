/*
 * Persists article list state under the cache name "Read" in two forms. For each channel it keeps
 * the list of read article ids as JSON. For each combination of channel, order and page it keeps a
 * Serializable snapshot holding the items, the page and ord numbers, and a save time. isExpired
 * judges a saved time against the start of the current day.
 */
package cn.albevex.module.read.bean;

import android.content.Context;

import cn.albevex.util.FileCache;
import cn.albevex.util.TimeUtil2;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 悦读文章缓存
 */
public class ReadListCache implements Serializable {

    private static final String CACHE_NAME = "Read";
    private static final String KEY_LIST = "list";
    private static final String KEY_ID_LIST = "id_list";

    private int mNewPage;//新文章页码
    private int mOrd;//排序

    /**
     * Starts as an empty list, but setList can replace it with null.
     */
    private List<ReadList.ReadListItem> list = new ArrayList<>();

    private long time;

    public static List<String> getReadIdList(Context context, String channelId) {
        FileCache cache = FileCache.open(context, CACHE_NAME);

        // If getString yields null, Gson.fromJson returns null for that input, so callers must
        // handle a null id list.
        String json = cache.getString(KEY_ID_LIST + "_" + channelId);
        Gson gson = new Gson();
        return gson.fromJson(json, new TypeToken<List<String>>() {
        }.getType());
    }

    public static ReadListCache getReadListCache(Context context, String channelId, String order, String newPage) {
        FileCache cache = FileCache.open(context, CACHE_NAME);
        // Order and page are part of the key, so each channel, order and page combination gets its
        // own entry. For example, channel 5, order 1, page 2 uses the key list_5_1_2.
        String key = KEY_LIST + "_" + channelId + "_" + order + "_" + newPage;
        return (ReadListCache) cache.get(key);
    }

    /**
     * Returns true when time falls before midnight at the start of the date given by
     * TimeUtil2.currentTime(), in the default time zone. For example, any time yesterday is
     * expired, and any time since 00:00 today is not. getYear returns the year minus 1900, which
     * is the form this Date constructor expects, so the offsets cancel.
     */
    public static boolean isExpired(long time) {
        Date currentTime = new Date(TimeUtil2.currentTime());
        Date cacheTime = new Date(time);
        Date today = new Date(currentTime.getYear(), currentTime.getMonth(), currentTime.getDate(), 0, 0, 0);
        return cacheTime.before(today);
    }

    public static void save(Context context, String channelId, List<String> list) {
        FileCache cache = FileCache.open(context, CACHE_NAME);
        String key = KEY_ID_LIST + "_" + channelId;
        Gson gson = new Gson();
        String json = gson.toJson(list);
        // The id list is stored as a JSON string, not as a Serializable object, and it replaces
        // any earlier list for the channel.
        cache.put(key, json);
    }

    public static void save(Context context, String channelId, String order, String newPage, ReadListCache cache) {
        // Stamps the passed snapshot in place with System.currentTimeMillis() before storing it,
        // overwriting any time it already held.
        cache.setTime(System.currentTimeMillis());
        FileCache cacheManager = FileCache.open(context, CACHE_NAME);
        cacheManager.put(KEY_LIST + "_" + channelId + "_" + order + "_" + newPage, cache);
    }

    public List<ReadList.ReadListItem> getList() {
        return list;
    }

    public int getNewPage() {
        return mNewPage;
    }

    public int getOrd() {
        return mOrd;
    }

    public long getTime() {
        return time;
    }

    public void setList(List<ReadList.ReadListItem> list) {
        this.list = list;
    }

    public void setNewPage(int newPage) {
        this.mNewPage = newPage;
    }

    public void setOrd(int ord) {
        this.mOrd = ord;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
