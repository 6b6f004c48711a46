/*
 * Uploads image files one at a time behind a progress dialog, keeping the queue in pendingPaths,
 * whose head is the file being sent. startUpload copies the list into the queue and calls
 * uploadNext, which compresses the head file, builds a thumbnail, signs the params and passes the
 * file to FileCacheWriter. Results return through UploadMessageForwarder to UploadHandler, which
 * calls onFileDone on success. onFileDone drops the head and then either uploads the next file or
 * finishes. A failure copies the queue into failedPaths and turns the dialog button into a retry.
 */
package cn.albevex.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Handler;

import cn.albevex.activity.R;
import cn.albevex.http.UrlSigner;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Vector;

public class ImageUploader {

	Context context;

	UploadListener listener;

	private String uploadUrl;

	private Map<String, Object> params;

	private String uploadField;

	String userKey;

	Vector<String> pendingPaths;

	List<String> failedPaths;

	private List<String> imagePaths;

	Bitmap thumbnail;

	private boolean active = true;

	Handler handler;
	/**
	 * Success responses are reported to the listener only while this stays empty.
	 */
	String tag = "";

	/**
	 * Holds the next value shown on the bar, starting at 1; a retry passes it as the mode so the
	 * count carries over.
	 */
	int progress = 1;

	boolean cancelled = false;

	ProgressDialog progressDialog;

	MMApplication app;

	private int thumbnailSize = 40;

	public ImageUploader(Context context, Map<String, Object> params,
			String uploadUrl, String uploadField, String userKey) {
		this(context);
		this.params = params;
		this.uploadUrl = uploadUrl;
		this.uploadField = uploadField;
		this.userKey = userKey;
		this.thumbnailSize = (int) context.getResources().getDimension(
				R.dimen.img_height);
	}

	public ImageUploader(Context context) {
		this.context = context;
		handler = new UploadHandler(this);

		pendingPaths = new Vector<String>();
		failedPaths = new ArrayList<String>();

		if (context instanceof Activity) {
			app = (MMApplication) ((Activity) context).getApplication();
		}
		initDialog();
	}

	private void initDialog() {
		progressDialog = new ProgressDialog(context);
		progressDialog.setTitle("上传图片");
		progressDialog.setMessage("");
		progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		progressDialog.setIndeterminate(false);
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.setOnKeyListener(new CancelKeyListener(this));
	}

	/**
	 * 
	 * @param mode
	 *            0:表示全部上传；非0:表示从上次失败的那个再重新上传
	 */
	public void startUpload(int mode) {
		if (imagePaths == null || imagePaths.size() <= 0) {
			// no images to upload
			return;
		}
		// The queue is filled before failedPaths is cleared because on a retry imagePaths is the
		// failedPaths list itself; clearing it first would leave nothing to send.
		pendingPaths.clear();
		for (int i = 0; i < imagePaths.size(); i++) {
			String path = imagePaths.get(i);
			pendingPaths.add(path);
		}
		failedPaths.clear();
		// Any non-zero mode resumes instead: progress and the bar maximum keep their old values,
		// so after 1 of 3 files succeeded the bar goes on from 2 of 3.
		if (mode == 0) {
			progress = 1;
			progressDialog.setMax(pendingPaths.size());
		}
		progressDialog.setButton(DialogInterface.BUTTON_POSITIVE, "取消上传",
				new CancelDialogListener(this));
		progressDialog.show();
		progressDialog.getButton(DialogInterface.BUTTON_POSITIVE).setText(
				"取消上传");
		progressDialog.getButton(DialogInterface.BUTTON_POSITIVE)
				.setOnClickListener(new CancelButtonListener(this));
		cancelled = false;
		uploadNext();
	}

	/**
	 * 上传所有的图片
	 */
	public void upload(List<String> images) {
		this.imagePaths = images;
		startUpload(0);
	}

	/**
	 * 按指定模式上传图片
	 */
	public void uploadFrom(List<String> images, int mode) {
		this.imagePaths = images;
		startUpload(mode);
	}

	final synchronized void onFileDone() {
		if (pendingPaths.size() > 0) {
			synchronized (pendingPaths) {
				pendingPaths.remove(0);
				// setProgress receives the value before the increment: with progress at 1 the bar
				// shows 1 and progress becomes 2.
				progressDialog.setProgress(progress++);
			}
		}
		if (pendingPaths.size() > 0) {
			uploadNext();
			return;
		}
		finishUpload();
	}

	private synchronized void uploadNext() {
		if (cancelled)
			return;
		if (!NetworkUtil.isNetworkAvailable(context))
			handleFailure();
		else
			try {
				File file = new File(pendingPaths.firstElement());
				if (!file.exists()) {
					onFileDone();
					return;
				}
				File cameraFile = BitmapSampleUtil.compressImage(file.getPath());
				if (cameraFile != null) {
					thumbnail = BitmapSampleUtil.decodeSampled(cameraFile.getPath());
					thumbnail = BitmapUtils.resizeTo(thumbnail, thumbnailSize,
							thumbnailSize);

					FileCacheWriter.getInstance().setProgressListener(
							new UploadMessageForwarder(this));

					// The old token is removed first so that it is not part of the params given to
					// buildTokenMode2; the new token is then put back.
					params.put("width", BitmapSampleUtil.screenWidth + "");
					params.put("hight", BitmapSampleUtil.screenHeight + "");
					params.remove("token");
					String token = UrlSigner.buildTokenMode2(params);
					params.put("token", token);
					FileCacheWriter.getInstance().upload(cameraFile,
							uploadField, uploadUrl, params);
				} else {
					onFileDone();
				}
			} catch (Exception e) {
				e.printStackTrace();
				handleFailure();
			}
	}

	/**
	 * Notifies the listener, clears the lists, resets the counters and closes the dialog, but only
	 * when a listener is set; without one it does nothing.
	 */
	public void finishUpload() {
		if (listener != null) {
			listener.onFinished();
			failedPaths.clear();
			imagePaths.clear();
			progress = 1;
			cancelled = false;
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.setProgress(0);
				progressDialog.dismiss();// 上传完成，关闭进度窗口。
			}
		}
	}

	/**
	 * Adds every queued path to failedPaths. If a listener is set, it also relabels the button to
	 * continue and routes its clicks to RetryClickListener.
	 */
	public void handleFailure() {
		for (int i = 0; i < pendingPaths.size(); i++) {
			failedPaths.add(pendingPaths.get(i));
		}
		if (listener != null) {
			progressDialog.setMessage("点击返回键取消上传");
			progressDialog.getButton(DialogInterface.BUTTON_POSITIVE).setText(
					"继续上传");
			progressDialog.getButton(DialogInterface.BUTTON_POSITIVE)
					.setOnClickListener(new RetryClickListener(this));
			listener.onPaused();
		}
	}

	public void setListener(UploadListener listener) {
		this.listener = listener;
	}

	public interface UploadListener {

		void onPaused();

		void onImageUploaded(Bitmap thumbnail, String imageId, String filePath);

		void onFinished();
	}
}
