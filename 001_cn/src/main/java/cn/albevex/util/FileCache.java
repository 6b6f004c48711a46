package cn.albevex.util;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;

/**
 * Serializable values kept as files in the app's cache directory, one folder per cache name and
 * one file per key; a value saved with a lifetime reads as null once it has expired.
 */
public class FileCache {

	private static final Map<String, FileCache> caches = new HashMap<String, FileCache>();

	private final File dir;

	private FileCache(File dir) {
		this.dir = dir;
		dir.mkdirs();
	}

	public static FileCache getInstance(Context context) {
		return open(context, "FileCache");
	}

	public static synchronized FileCache open(Context context, String name) {
		FileCache cache = caches.get(name);
		if (cache == null) {
			cache = new FileCache(new File(context.getApplicationContext().getCacheDir(), name));
			caches.put(name, cache);
		}
		return cache;
	}

	private File file(String key) {
		try {
			byte[] digest = MessageDigest.getInstance("SHA-256").digest(key.getBytes("UTF-8"));
			StringBuilder name = new StringBuilder();
			for (byte b : digest) {
				name.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
			}
			return new File(dir, name.toString());
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	public void put(String key, Serializable value) {
		put(key, value, -1);
	}

	/**
	 * Keeps value for seconds seconds; a negative lifetime keeps it until it is removed.
	 */
	public void put(String key, Serializable value, int seconds) {
		long expiry = seconds < 0 ? Long.MAX_VALUE : System.currentTimeMillis() + seconds * 1000L;
		try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file(key)))) {
			out.writeLong(expiry);
			out.writeObject(value);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public Object get(String key) {
		File f = file(key);
		if (!f.exists()) {
			// a value saved before the names were digests
			f = new File(dir, String.valueOf(key.hashCode()));
		}
		if (!f.exists()) {
			return null;
		}
		try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(f))) {
			if (in.readLong() < System.currentTimeMillis()) {
				f.delete();
				return null;
			}
			return in.readObject();
		} catch (Exception e) {
			return null;
		}
	}

	@SuppressWarnings("unchecked")
	public <T> T get(String key, Class<T> type) {
		Object value = get(key);
		return type.isInstance(value) ? (T) value : null;
	}

	public String getString(String key) {
		return get(key, String.class);
	}

	public boolean remove(String key) {
		boolean removed = new File(dir, String.valueOf(key.hashCode())).delete();
		return file(key).delete() || removed;
	}

	public void clear() {
		File[] files = dir.listFiles();
		for (int i = 0; files != null && i < files.length; i++) {
			files[i].delete();
		}
	}
}
