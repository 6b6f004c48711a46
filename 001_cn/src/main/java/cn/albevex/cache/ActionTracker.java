package cn.albevex.cache;

import android.content.Context;
import android.content.SharedPreferences;

import cn.albevex.bean.CricleBean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * 写帖页的圈子分类缓存：圈子列表的 JSON 与缓存时间
 */
public class ActionTracker {
	private static final String PREF = "circle_type_cache";
	private static final String KEY_JSON = "circles";
	private static final String KEY_TIME = "update_time";
	private final SharedPreferences preferences;
	private final Gson gson = new Gson();

	public ActionTracker(Context context) {
		preferences = context.getSharedPreferences(PREF, Context.MODE_PRIVATE);
	}

	public String toJson(List<CricleBean> circles) {
		return gson.toJson(circles);
	}

	public void save(String json, String updateTime) {
		preferences.edit().putString(KEY_JSON, json).putString(KEY_TIME, updateTime).apply();
	}

	/** 上次缓存的时间（毫秒），未缓存时为 null */
	public String getUpdateTime() {
		return preferences.getString(KEY_TIME, null);
	}

	public List<CricleBean> getCircles() {
		List<CricleBean> circles = gson.fromJson(preferences.getString(KEY_JSON, "[]"),
				new TypeToken<List<CricleBean>>() {}.getType());
		return circles != null ? circles : new ArrayList<CricleBean>();
	}
}
