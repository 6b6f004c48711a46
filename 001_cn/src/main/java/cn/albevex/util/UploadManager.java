package cn.albevex.util;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.util.Map;

/**
 * 写帖页的附件上传：由 FileCacheWriter 以 multipart 提交，结果在主线程交给 UploadCallback
 */
public class UploadManager {
	public static final int UPLOAD_SUCCESS = 1;
	public static final int UPLOAD_FAILED = 0;

	private static UploadManager instance;
	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private UploadCallback uploadCallback;

	public static synchronized UploadManager getInstance() {
		if (instance == null) {
			instance = new UploadManager();
		}
		return instance;
	}

	public void setUploadCallback(UploadCallback callback) {
		this.uploadCallback = callback;
	}

	public void upload(final File file, final String fileKey, final String url, final Map<String, ?> params) {
		FileCacheWriter.getInstance().setProgressListener(new FileCacheWriter.ProgressListener() {
			@Override
			public void onResult(final int what, final String msg) {
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						if (uploadCallback != null) {
							uploadCallback.onUploadDone(what, msg);
						}
					}
				});
			}
		});
		FileCacheWriter.getInstance().upload(file, fileKey, url, params);
	}
}
