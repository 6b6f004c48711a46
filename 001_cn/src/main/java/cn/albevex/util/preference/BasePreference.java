/*
 * Base for preference classes that mirror their own declared fields in a SharedPreferences file
 * named after the concrete subclass. Construction opens that file and fills each supported field
 * (String, int, long, boolean and their wrappers) whose name matches a public getter. After that,
 * get and set read and write fields by name, ignoring case, and keep the field and the stored
 * value in step. put and getCacheData store any object as Gson JSON under a free key, and the
 * getSp and setSp methods work on the file directly. Because the loading runs inside the super
 * constructor, any subclass field with its own initializer is reset after it.
 */
package cn.albevex.util.preference;

import android.content.Context;
import android.content.SharedPreferences;

import cn.albevex.util.PreferenceUtil;
import cn.albevex.util.StringUtil;

import com.google.gson.Gson;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Type;

public class BasePreference implements Serializable {

	protected Context mContext;

	protected String mFileName;
	protected SharedPreferences mSharedPreferences;

	protected BasePreference(Context context) {
		mContext = context;
		initBasePreference();
	}

	/**
	 * The name comes from the runtime subclass, so each subclass gets its own file; it is computed
	 * once and then cached.
	 */
	private String getFileName() {
		if (mFileName == null) {
			mFileName = PreferenceUtil.toFileName(getClass().getSimpleName().toString());
		}
		return mFileName;
	}

	// 用已保存的值填充有对应getter的字段
	private void initBasePreference() {
		mSharedPreferences = mContext.getSharedPreferences(getFileName(),
				Context.MODE_PRIVATE);
		Class<? extends BasePreference> cls = getClass();
		Field[] fields = cls.getDeclaredFields();
		for (int i = 0; i < fields.length; i++) {
			fields[i].setAccessible(true);
			String name = fields[i].getName();
			try {
				Method[] m = cls.getMethods();
				for (int j = 0; j < m.length; j++) {
					String mname = m[j].getName();
					// A method matches when its name contains "get" and the text after its first
					// three characters equals the field name, ignoring case, once both pass
					// through PreferenceUtil.formatName. For example, field viewType and
					// getViewType leave "ViewType" and "viewType". Only the first matching method
					// counts, and a matched field of any other type is left untouched.
					if (mname.contains("get") && PreferenceUtil.formatName(mname.substring(3)).equalsIgnoreCase(PreferenceUtil.formatName(name))) {
						String type = fields[i].getType().getName();
						if (type.equals(String.class.getName())) {
							fields[i].set(this, getSpString(name));
						} else if (type.equals(Integer.class.getName())
								|| type.equals("int")) {
							fields[i].set(this, getSpInt(name));
						} else if (type.equals(Long.class.getName())
								|| type.equals("long")) {
							fields[i].set(this, getSpLong(name));
						} else if (type.equals(Boolean.class.getName())
								|| type.equals("boolean")) {
							fields[i].set(this, getSpBoolean(name));
						}
						break;
					}
				}
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Returns the field's in-memory value and reads storage only when that value is null: a null
	 * String field is loaded with getSpString and the result is cached in the field. Primitive
	 * fields come back boxed, never null, so they are returned as held. The result is null when
	 * key is null, when no field matches, or when a null field has an unsupported type.
	 */
	public Object get(String key) {
		if (key == null) {
			return null;
		}
		Object o = null;
		Field[] fields = getClass().getDeclaredFields();
		for (int i = 0; i < fields.length; i++) {
			fields[i].setAccessible(true);
			String name = fields[i].getName();
			if (key.equalsIgnoreCase(name)) {
				try {
					o = fields[i].get(this);
					if (o != null) {
						return o;
					}
					String type = fields[i].getType().getName();
					if (type.equals(String.class.getName())) {
						o = getSpString(name);
						fields[i].set(this, o);
						return o;
					} else if (type.equals(Integer.class.getName())
							|| type.equals("int")) {
						o = getSpInt(name);
						fields[i].set(this, o);
						return o;
					} else if (type.equals(Long.class.getName())
							|| type.equals("long")) {
						o = getSpLong(name);
						fields[i].set(this, o);
						return o;
					} else if (type.equals(Boolean.class.getName())
							|| type.equals("boolean")) {
						o = getSpBoolean(name);
						fields[i].set(this, o);
						return o;
					}
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				}
				break;
			}
		}
		return o;
	}

	public boolean getBoolean(String key) {
		Object o = get(key);
		if (o == null) {
			return false;
		}

		boolean tag =false;
		try {
			// Boolean.valueOf yields true only for "true" in any letter case; any other text gives
			// false.
			tag = Boolean.valueOf(o.toString());
		} catch (Exception e) {
			tag =false;
		}
		return tag ;
	}

	/**
	 * Reads JSON stored by put. It returns null for a missing or empty value, and also, after
	 * printing the stack trace, for text Gson cannot parse into classOfT.
	 */
	public <T> T getCacheData(String key, Class<T> classOfT) {
		Gson gson = new Gson();
		String json = getSpString(key);
		if (StringUtil.isEmpty(json)) {
			return null;
		}
		try {
			return gson.fromJson(json, classOfT);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Works like the Class overload but takes a generic type, such as one built from a TypeToken.
	 */
	public <T> T getCacheData(String key, Type typeOfT) {
		Gson gson = new Gson();
		String json = getSpString(key);
		if (StringUtil.isEmpty(json)) {
			return null;
		}
		try {
			return gson.fromJson(json, typeOfT);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * -1 means no field matched. Otherwise the field must be an int or an Integer, since the value
	 * is cast.
	 */
	public int getInt(String key) {
		Object o = get(key);
		if (o == null) {
			return -1;
		}
		return (Integer) o;
	}

	public long getLong(String key) {
		Object o = get(key);
		if (o == null) {
			return -1;
		}
		return (Long) o;
	}

	/**
	 * Defaults for an absent key: false here, 0 for int and long, null for String.
	 */
	public boolean getSpBoolean(String key) {
		return mSharedPreferences.getBoolean(key, false);
	}

	public int getSpInt(String key) {
		return mSharedPreferences.getInt(key, 0);
	}

	public long getSpLong(String key) {
		return mSharedPreferences.getLong(key, 0);
	}

	public String getSpString(String key) {
		return mSharedPreferences.getString(key, null);
	}

	public String getString(String key) {
		Object o = get(key);
		if (o == null) {
			return null;
		}
		return (String) o;
	}

	/**
	 * Any object, null included, is turned into JSON and committed as a string; if serialization
	 * fails, the error is printed and nothing is written.
	 */
	public synchronized void put(String key, Object data) {
		Gson gson = new Gson();
		try {
			String json = gson.toJson(data);
			setSpString(key, json);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The value is written under the field's declared name, not the key's casing: set("VIEWTYPE",
	 * "a") stores "a" under viewType. The field is updated only when the commit reports success. A
	 * null o becomes null, 0, 0 or false according to the field's type; a non-null o must match
	 * that type for the cast to work.
	 */
	public void set(String key, Object o) {
		if (key == null) {
			return;
		}
		Field[] fields = getClass().getDeclaredFields();
		for (int i = 0; i < fields.length; i++) {
			fields[i].setAccessible(true);
			if (key.equalsIgnoreCase(fields[i].getName())) {
				String type;
				try {
					type = fields[i].getType().getName();
					if (type.equals(String.class.getName())) {
						String value = o == null ? null : (String) o;
						if (setSpString(fields[i].getName(), value)) {
							fields[i].set(this, value);
						}
					} else if (type.equals(Integer.class.getName())
							|| type.equals("int")) {
						int value = o == null ? 0 : (Integer) o;
						if (setSpInt(fields[i].getName(), value)) {
							fields[i].set(this, value);
						}
					} else if (type.equals(Long.class.getName())
							|| type.equals("long")) {
						long value = o == null ? 0 : (Long) o;
						if (setSpLong(fields[i].getName(), value)) {
							fields[i].set(this, value);
						}
					} else if (type.equals(Boolean.class.getName())
							|| type.equals("boolean")) {
						boolean value = o == null ? false : (Boolean) o;
						if (setSpBoolean(fields[i].getName(), value)) {
							fields[i].set(this, value);
						}
					}
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				}
				break;
			}
		}
	}

	public void setCacheData(String key, Object data) {
		put(key, data);
	}

	/**
	 * commit writes synchronously and returns whether the write succeeded, and set relies on that
	 * result.
	 */
	public boolean setSpBoolean(String key, boolean value) {
		return mSharedPreferences.edit().putBoolean(key, value).commit();
	}

	public boolean setSpInt(String key, int value) {
		return mSharedPreferences.edit().putInt(key, value).commit();
	}

	public boolean setSpLong(String key, long value) {
		return mSharedPreferences.edit().putLong(key, value).commit();
	}

	public boolean setSpString(String key, String value) {
		return mSharedPreferences.edit().putString(key, value).commit();
	}
}
