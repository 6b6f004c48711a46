/*
 * Uploads a list of local photos one at a time with the Qiniu UploadManager, behind a progress
 * dialog that can cancel or retry. startUpload copies the paths into pendingFiles and
 * uploadCurrent sends the head; UploadCompleteHandler checks the reply and posts to UploadHandler,
 * which reports the photo and calls uploadNext to drop the head and continue, or reset once the
 * queue is empty. Failures go to showRetry, which keeps the unsent files in completedFiles for the
 * retry button.
 */
package cn.albevex.friends.photoupload;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import cn.albevex.module.activityparts.bean.PhotoBean;
import cn.albevex.util.BitmapSampleUtil;
import cn.albevex.util.MMApplication;
import cn.albevex.util.NetworkUtil;
import cn.albevex.util.StringUtil;
import cn.albevex.view.UploadProgressDialog;

import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import org.json.JSONException;
import org.json.JSONObject;

public class PhotoUploader {
	private Context context;
	private List<String> photoPaths;
	Vector<String> pendingFiles;
	List<String> completedFiles;
	private boolean enabled = true;
	UploadCallback callback;
	private String token;
	private String keyPrefix;
	/**
	 * 1-based number of the file being uploaded, also used as the dialog's progress value.
	 */
	int currentIndex = 1;
	boolean cancelled = false;
	private int pathType = 1;
	UploadProgressDialog dialog;
	boolean compressed = false;
	private boolean overwrite = false;
	MMApplication app;
	/**
	 * Incremented per generated key and passed as the type to PhotoPathUtil, so each file from
	 * this uploader gets a different key.
	 */
	private int uploadCount = 0;

	public PhotoUploader(Context context) {
		this.context = context;
		pendingFiles = new Vector<String>();
		completedFiles = new ArrayList<String>();
		if (context instanceof Activity) {
			app = (MMApplication) ((Activity) context).getApplication();
		}
		initaDialog();
	}

	public PhotoUploader(Context context, String token, String keyPrefix) {
		this(context);
		this.token = token;
		this.keyPrefix = keyPrefix;
	}

	public void setPathType(int pathType) {
		this.pathType = pathType;
	}

	public boolean isOverwrite() {
		return overwrite;
	}

	public void setOverwrite(boolean overwrite) {
		this.overwrite = overwrite;
	}

	private void initaDialog() {
		dialog = new UploadProgressDialog(context);
		dialog.setTitle("上传图片");
		dialog.setMessage("");
		dialog.setOnKeyListener(new UploadCancelKeyListener(this));
	}

	/**
	 * 开始上传
	 * 
	 * @param currentIndex
	 *            从第几张上传 重试之前的 0表示所有的重新上传
	 */
	public void startUpload(int currentIndex) {
		if (photoPaths == null || photoPaths.size() <= 0)
			return;
		// pendingFiles is filled before completedFiles is cleared: on a retry photoPaths is the
		// completedFiles list itself, so clearing it first would leave nothing to upload.
		pendingFiles.clear();
		for (int i = 0; i < photoPaths.size(); i++) {
			String path = photoPaths.get(i);
			pendingFiles.add(path);
		}
		completedFiles.clear();
		// A non-zero index keeps the current position and dialog max from the earlier run.
		if (currentIndex == 0) {
			this.currentIndex = 1;
			dialog.setMax(pendingFiles.size());
		}
		dialog.show();
		dialog.getButton().setText("取消上传");
		dialog.getButton().setOnClickListener(new UploadCancelClickListener(this));
		cancelled = false;
		uploadCurrent();
	}

	/**
	 * 开始上传包含多张需要上传的文件
	 * 
	 * @param photoPaths
	 *            待上传的图片路径
	 */
	public void upload(List<String> photoPaths) {
		this.photoPaths = photoPaths;
		startUpload(0);
	}

	/**
	 * 重试
	 * 
	 * @param completedFiles
	 *            待重新上传的文件
	 * @param currentIndex
	 *            正在为第几张文件上传
	 */
	public void upload(List<String> completedFiles, int currentIndex) {
		this.photoPaths = completedFiles;
		startUpload(currentIndex);
	}

	synchronized final void uploadNext() {

		if (pendingFiles.size() > 0) {
			synchronized (pendingFiles) {
				// Removes the file just handled, then records it as progress; with three files
				// progress goes 1, 2, 3 and the third call finds the queue empty and resets.
				pendingFiles.remove(0);
				dialog.setProgress(currentIndex);
				currentIndex++;
			}
		}

		if (pendingFiles.size() > 0) {
		  uploadCurrent();
		} else {
			reset();
		}
	}

	private synchronized void uploadCurrent() {
		if (cancelled) return;
		if (!NetworkUtil.isNetworkAvailable(context)) {
			showRetry();
			return;
		}
		if (pendingFiles == null || pendingFiles.isEmpty()) {
			return;
		}
		final String realPath = pendingFiles.firstElement();
		File file = new File(pendingFiles.firstElement());
		if (!file.exists()) {
			// A missing file is skipped through uploadNext, so progress still advances.
			uploadNext();
		} else {
			File photoFile = BitmapSampleUtil.compressImage(file.getPath());
			String path = "";
			if (StringUtil.isEmpty(keyPrefix)) {
				// The count is taken before compression is checked, so a file that fails to
				// compress still uses up a number.
				path = PhotoPathUtil.buildPathByType(context, ++uploadCount, pathType);
			} else {
				path = keyPrefix;
			}
			if (photoFile != null) {
				
				UploadManager uploadManager = new UploadManager();
				uploadManager.put(photoFile, isOverwrite() ? null : path, token, new UploadCompleteHandler(this, photoFile, realPath),
						new UploadOptions(null, null, false, new UploadProgressHandler(this), new UploadCancellationSignal(this)));
			} else {
				uploadNext();
			}
		}
	}



	String parseAid(JSONObject obj) {
		String aid = null;
		try {
			// aid is returned only for status 1 with a data.aid string; otherwise, or on a JSON
			// error, the result is null.
			if (null != obj && 1 == obj.getInt("status")) {
				JSONObject data = obj.getJSONObject("data");
				aid = data.getString("aid");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return aid;
	}

	/**
	 * All of this, including the onCancelled call that also ends a successful run, happens only
	 * when a callback is set; photoPaths cleared here is the list given to upload.
	 */
	public void reset() {
		if (callback != null) {
			callback.onCancelled();
			completedFiles.clear();
			photoPaths.clear();
			currentIndex = 1;
			cancelled = false;
			if (dialog != null && dialog.isShowing()) {
				dialog.setProgress(0);
				dialog.dismiss();
			}
		}
	}

	/**
	 * Created with no Looper argument, so it runs messages on the thread that constructs the
	 * uploader, which must have a Looper.
	 */
	Handler handler = new UploadHandler(this);

	public void showRetry() {
		// Keeps every unsent file, the failed head included, for the retry button.
		for (int i = 0; i < pendingFiles.size(); i++) {
			completedFiles.add(pendingFiles.get(i));
		}
		if (callback != null) {
			dialog.setMessage("点击返回键取消上传");
			dialog.getButton().setText("继续上传");
			dialog.getButton().setOnClickListener(new RetryUploadClickListener(this));
			callback.onFinished();
		}
	}

	public void setCallback(UploadCallback callback) {
		this.callback = callback;
	}

	public interface UploadCallback {
		void onPhotoUploaded(PhotoBean bean);

		void onFinished();

		void onCancelled();
	}

	public void setCompressed(boolean compressed) {
		this.compressed = compressed;
		if (compressed) {
			pathType = 2;
		}
	}
}
