package cn.albevex.util;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 写帖页的附件上传：文件与参数以 multipart 提交，结果在主线程交给 UploadCallback
 */
public class UploadManager {
	public static final int UPLOAD_SUCCESS = 1;
	public static final int UPLOAD_FAILED = 0;

	private static UploadManager instance;
	private final OkHttpClient client = new OkHttpClient();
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
		new Thread(new Runnable() {
			@Override
			public void run() {
				int code = UPLOAD_FAILED;
				String body = null;
				try {
					MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
					for (Map.Entry<String, ?> entry : params.entrySet()) {
						builder.addFormDataPart(entry.getKey(), String.valueOf(entry.getValue()));
					}
					builder.addFormDataPart(fileKey, file.getName(),
							RequestBody.create(file, MediaType.parse("image/jpeg")));
					Request request = new Request.Builder().url(url).post(builder.build()).build();
					try (Response response = client.newCall(request).execute()) {
						if (response.isSuccessful() && response.body() != null) {
							body = response.body().string();
							code = UPLOAD_SUCCESS;
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				final int result = code;
				final String message = body;
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						if (uploadCallback != null) {
							uploadCallback.onUploadDone(result, message);
						}
					}
				});
			}
		}).start();
	}
}
