package cn.albevex.util;

/**
 * QQ 授权结果回调，result 为授权返回的 JSON 文本
 */
public interface QqAuthCallback {
	void onResult(String result);
}
