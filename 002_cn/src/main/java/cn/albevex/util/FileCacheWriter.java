package cn.albevex.util;

import java.io.File;
import java.io.IOException;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Posts a file with its form fields as multipart/form-data on a worker thread. The listener hears
 * what 1 with the reply body when the server answers with success, 0 with the error otherwise.
 */
public class FileCacheWriter {

	public interface ProgressListener {
		void onResult(int what, String msg);
	}

	private static FileCacheWriter instance;

	private final OkHttpClient client = new OkHttpClient();

	private ProgressListener listener;

	public static synchronized FileCacheWriter getInstance() {
		if (instance == null) {
			instance = new FileCacheWriter();
		}
		return instance;
	}

	/** Replaces the listener, so only the one set last hears the results. */
	public void setProgressListener(ProgressListener listener) {
		this.listener = listener;
	}

	/** Sends file as the form field named field, together with params, to url. */
	public void upload(File file, String field, String url, Map params) {
		new Thread(new CacheWriteTask(this, file, field, url, params)).start();
	}

	void doWrite(File file, String field, String url, Map params) {
		ProgressListener target = listener;
		MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
		if (params != null) {
			for (Object entry : params.entrySet()) {
				Map.Entry e = (Map.Entry) entry;
				body.addFormDataPart(String.valueOf(e.getKey()), String.valueOf(e.getValue()));
			}
		}
		body.addFormDataPart(field, file.getName(), RequestBody.create(file, MediaType.parse("image/jpeg")));
		try (Response response = client.newCall(new Request.Builder().url(url).post(body.build()).build()).execute()) {
			String text = response.body() != null ? response.body().string() : "";
			if (target != null) {
				target.onResult(response.isSuccessful() ? 1 : 0, text);
			}
		} catch (IOException | IllegalArgumentException e) {
			if (target != null) {
				target.onResult(0, e.getMessage());
			}
		}
	}
}
