/*
 * Drives picking photos and uploading them. pick registers a receiver for the "qiniuUpload"
 * broadcast and opens SelectImagesActivity; UploadResultReceiver turns the broadcast's list into
 * message 1003 for PickerHandler, which either uploads the paths or, when keyPrefix is set, starts
 * a square crop and waits for PickedPathsCallback through the static global callback. upload
 * configures a PhotoUploader from this picker's flags and reports results to the PickerListener
 * unless an upload callback was set.
 */
package cn.albevex.friends.photoupload;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Handler;

import cn.albevex.activity.LoadingDialog;
import cn.albevex.module.activityparts.bean.PhotoBean;
import cn.albevex.util.ActivityNavigator;
import cn.albevex.util.StringUtil;
import cn.albevex.util.photo.two.SelectImagesActivity;

import java.util.List;

public class PhotoPicker {
	private boolean cropEnabled;

	public PhotoPicker(Context context, int maxPhoto) {
		this.context = context;
		this.maxPhoto = maxPhoto;
		initHandler();
	}

	PickerListener listener;
	private DismissListener uploader;
	private Bitmap bitmap;

	private boolean multiple = false;
	public void setSelectionListener(PickerListener listener) {
		this.listener = listener;
	}

	public void setDismissListener(DismissListener listener) {
		this.uploader = listener;
	}

	private boolean compress = false;

	public void setCompress(boolean compress) {
		this.compress = compress;
	}

	public void setMultiple(boolean multiple) {
		this.multiple = multiple;
	}

	Context context;
	public Handler handler;

	LoadingDialog loadingDialog;

	private void registerUploadReceiver() {
		IntentFilter intentFilter = new IntentFilter("qiniuUpload");
		// On Android 13 and later the receiver is registered as not exported, so only broadcasts
		// from this app reach it.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			context.registerReceiver(uploadReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			context.registerReceiver(uploadReceiver, intentFilter);
		}
	}

	BroadcastReceiver uploadReceiver = new UploadResultReceiver(this);

	public void releaseBitmap() {
		if (this.bitmap != null) {
			this.bitmap.recycle();
			this.bitmap = null;
		}
	}

	private String uploadToken;

	/**
	 * 
	 * @param uploadToken
	 *            上传凭证
	 * @param keyPrefix
	 *            不为空时先裁剪图片，并以此作为上传路径
	 */
	public void pick(String uploadToken, String keyPrefix) {
		this.uploadToken = uploadToken;
		this.keyPrefix = keyPrefix;
		// The receiver is registered on each call; PickerHandler unregisters it only when a
		// non-empty list arrives.
		registerUploadReceiver();
		Intent intent = new Intent(context, SelectImagesActivity.class);
		if (!StringUtil.isEmpty(this.keyPrefix)) {
			// Added only when a key prefix is given, that is, when the picked image is to be
			// cropped and uploaded to that path.
			intent.putExtra("changebackground", "changebackground");
		}
		intent.putExtra("qiniuUpload", "qiniuUpload");
		intent.putExtra("maxPhoto", maxPhoto);
		ActivityNavigator.getInstance().startActivityForResultWithCode((Activity) context, intent, 200);

		// The dismiss listener is notified right after the picker activity is launched.
		if (uploader != null) {
			uploader.onDismiss();
		}
	}

	private void initHandler() {
		handler = new PickerHandler(this);
	}

	String keyPrefix;
	private int maxPhoto;

	public void setCropEnabled(boolean cropEnabled) {
		this.cropEnabled = cropEnabled;
	}

	public void setUploadToken(String token) {
		this.uploadToken = token;
	}

	private final int maxSize = 200;
	private PhotoUploader.UploadCallback uploadCallback;

	public void setUploadCallback(PhotoUploader.UploadCallback uploadCallback) {
		this.uploadCallback = uploadCallback;
	}

	public void upload(List<String> paths) {
		// A new uploader per call, so separate uploads do not share queue state.
		PhotoUploader photoUploader = new PhotoUploader(context, uploadToken, keyPrefix);
		// setCompressed(true) switches the path type to 2 and makes the uploader expect an aid in
		// the reply; the crop setting is applied after it, so path type 3 wins when both are on.
		photoUploader.setCompressed(multiple);
		if (cropEnabled) {
			photoUploader.setPathType(3);
		}
		// With compress on, the uploader passes a null key instead of a generated path.
		photoUploader.setOverwrite(compress);
		if (uploadCallback != null) {
			photoUploader.setCallback(uploadCallback);
		} else {
			photoUploader.setCallback(new PickerUploadListener(this));
		}
		photoUploader.upload(paths);
	}

	/**
	 * Static and shared by every picker; PickedPathsCallback clears it after one use.
	 */
	private static PickResultListener globalCallback;
	public interface PickResultListener {
		void onPicked(String path);
	}

	public static PickResultListener getGlobalCallback() {
		return globalCallback;
	}

	public static void setGlobalCallback(PickResultListener globalCallback) {
		PhotoPicker.globalCallback = globalCallback;
	}



	public interface DismissListener {
		void onDismiss();
	}

	public interface PickerListener {
		void onPhotoReady(PhotoBean bean);

		void onCancel();
	}
}
