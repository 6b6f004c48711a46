package cn.albevex.util;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 写帖页的选图：拍照（请求码 2）、图库（请求码 1），以及上传前的压缩
 */
public class ImagePicker {
	private static final int SELECT_PICTURE = 1;
	private static final int SELECT_PHOTO = 2;
	private static final int MAX_SIDE = 800;

	/** 拍照保存的位置，拍照返回后从这里裁剪 */
	public static Uri cameraUri;

	public static void takePhoto(Activity activity) {
		File dir = activity.getExternalCacheDir() != null ? activity.getExternalCacheDir() : activity.getCacheDir();
		cameraUri = Uri.fromFile(new File(dir, "camera_" + System.currentTimeMillis() + ".jpg"));
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
		activity.startActivityForResult(intent, SELECT_PHOTO);
	}

	public static void pickFromGallery(Activity activity) {
		Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		intent.setType("image/*");
		activity.startActivityForResult(intent, SELECT_PICTURE);
	}

	/** 按最长边不超过 800 像素读入 */
	public static Bitmap loadBitmap(String path) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		int sample = 1;
		while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE) {
			sample *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sample;
		return BitmapFactory.decodeFile(path, options);
	}

	/** 压缩成 jpeg 放到同目录的 _upload 文件，失败时返回原文件 */
	public static File compressImage(String path) {
		Bitmap bitmap = loadBitmap(path);
		if (bitmap == null) {
			return new File(path);
		}
		File out = new File(path + "_upload.jpg");
		try (FileOutputStream stream = new FileOutputStream(out)) {
			bitmap.compress(Bitmap.CompressFormat.JPEG, 80, stream);
			return out;
		} catch (IOException e) {
			return new File(path);
		}
	}
}
