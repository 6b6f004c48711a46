package cn.albevex.util;

import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the server's {"status":"1","data":...,"errmsg":{"msg":...}} answers: single fields, and
 * beans of type T through Gson.
 */
public class JsonParser<T> extends JsonUtil<T> {

	private final Class<T> clazz;

	public JsonParser(Class<T> clazz) {
		super(clazz);
		this.clazz = clazz;
	}

	/**
	 * The field key of the "data" object, or of the top level when data does not have it; "" when
	 * neither has it or the text is no JSON object.
	 */
	public static String getString(String json, String key) {
		try {
			JSONObject obj = new JSONObject(json);
			JSONObject data = obj.optJSONObject("data");
			if (data != null && data.has(key)) {
				return data.optString(key);
			}
			return obj.optString(key);
		} catch (Exception e) {
			return "";
		}
	}

	public static String getValue(String json, String key) {
		return getString(json, key);
	}

	/**
	 * The top-level "status", "1" when the request succeeded.
	 */
	public static String getStatus(String json) {
		return getStringOrEmpty(json, "status");
	}

	/**
	 * The beans of the "data" array (or of data's "list" array, or of a bare top-level array).
	 */
	public ArrayList<T> parseList(String json) {
		return parseList(json, "list");
	}

	/**
	 * The beans of the array under data's key, falling back to the "data" array itself.
	 */
	public ArrayList<T> parseList(String json, String key) {
		ArrayList<T> list = new ArrayList<T>();
		try {
			String text = json == null ? "" : json.trim();
			JSONArray array;
			if (text.startsWith("[")) {
				array = new JSONArray(text);
			} else {
				JSONObject obj = new JSONObject(text);
				JSONObject data = obj.optJSONObject("data");
				array = data != null ? data.optJSONArray(key) : obj.optJSONArray("data");
				if (array == null) {
					array = obj.optJSONArray(key);
				}
			}
			Gson gson = new Gson();
			for (int i = 0; array != null && i < array.length(); i++) {
				list.add(gson.fromJson(array.get(i).toString(), clazz));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

	/** The group names that the last parseChildren read, in the order of its lists. */
	private final ArrayList<String> groups = new ArrayList<String>();

	/**
	 * Beans in groups: the "data" array holds {"name": group name, "list": [beans]}; one list of
	 * beans for each group, whose names getGroups then returns.
	 */
	public ArrayList<List<T>> parseChildren(String json) {
		ArrayList<List<T>> children = new ArrayList<List<T>>();
		groups.clear();
		try {
			JSONArray array = new JSONObject(json).optJSONArray("data");
			Gson gson = new Gson();
			for (int i = 0; array != null && i < array.length(); i++) {
				JSONObject group = array.getJSONObject(i);
				JSONArray items = group.optJSONArray("list");
				List<T> list = new ArrayList<T>();
				for (int j = 0; items != null && j < items.length(); j++) {
					list.add(gson.fromJson(items.get(j).toString(), clazz));
				}
				groups.add(group.optString("name"));
				children.add(list);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return children;
	}

	public ArrayList<String> getGroups() {
		return groups;
	}

	public ArrayList<T> parse(String json) {
		return parseList(json);
	}

	/**
	 * The bean under key (usually "data"); null when it is missing or does not parse.
	 */
	public T parse(String json, String key) {
		return parseBean(json, key);
	}

	public T getObject(String json, String key) {
		return parseBean(json, key);
	}

	public T parseObject(String json, String key) {
		return parseBean(json, key);
	}

	/**
	 * Pages of a thread: its replies plus the opening post, pageSize to a page.
	 */
	public int getPageTotal(String json, int pageSize) {
		return StringUtil.getPageCount(StringUtil.toInt(getString(json, "replies")) + 1, pageSize);
	}
}
