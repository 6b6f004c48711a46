package cn.albevex.b;

import android.content.Context;
import android.content.SharedPreferences;

import cn.albevex.bean.ClassifyBean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * 写帖页的话题分类缓存，按版块 fid 与分站 site 分开存分类 JSON 与缓存时间
 */
public class ClassifyCache {
	private static final String PREF = "classify_cache";
	private final SharedPreferences preferences;
	private final Gson gson = new Gson();

	public ClassifyCache(Context context) {
		preferences = context.getSharedPreferences(PREF, Context.MODE_PRIVATE);
	}

	private static String key(String fid, String site) {
		return site + "_" + fid;
	}

	/** 上次缓存的时间（毫秒），未缓存时为 null */
	public String getUpdateTime(String fid, String site) {
		return preferences.getString(key(fid, site) + "_time", null);
	}

	public List<ClassifyBean> getClassifies(String fid, String site) {
		List<ClassifyBean> list = gson.fromJson(preferences.getString(key(fid, site), "[]"),
				new TypeToken<List<ClassifyBean>>() {}.getType());
		return list != null ? list : new ArrayList<ClassifyBean>();
	}

	public String toJson(List<ClassifyBean> list) {
		return gson.toJson(list);
	}

	public void save(String fid, String name, String site, String json, String updateTime) {
		preferences.edit().putString(key(fid, site), json).putString(key(fid, site) + "_time", updateTime)
				.putString(key(fid, site) + "_name", name).apply();
	}
}
