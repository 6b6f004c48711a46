package cn.albevex.http.passport;

import java.io.Serializable;

/**
 * Key handed out by the passport key request: the AES key for request bodies and its expiry time
 * in seconds.
 */
public class AesKeyBean implements Serializable {

	private String key;
	private long expire;

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public long getExpire() {
		return expire;
	}

	public void setExpire(long expire) {
		this.expire = expire;
	}
}
