package cn.albevex.util;

/**
 * UploadManager 上传结束的回调：responseCode 1 为成功，message 为服务端返回
 */
public interface UploadCallback {
	void onUploadDone(int responseCode, String message);
}
