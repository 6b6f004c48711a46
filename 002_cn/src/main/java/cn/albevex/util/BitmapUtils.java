package cn.albevex.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.DisplayMetrics;
import android.view.View;

import cn.albevex.base.util.media.BaseMediaManager;
import cn.albevex.base.util.media.ImageMediaManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.FutureTarget;
import com.bumptech.glide.request.target.Target;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.UUID;

public class BitmapUtils {

	/**
	 * 将组件的屏幕快照保存到一个Bitmap中。
	 */
	public static Bitmap captureView(View view) {
		// Captures the whole root view, not only the given view. The drawing cache is left
		// enabled.
		View rootView = view.getRootView();
		rootView.setDrawingCacheEnabled(true);
		rootView.buildDrawingCache();
		Bitmap map = rootView.getDrawingCache();
		return compressToLimit(map);
	}

	/**
	 * 图片限制
	 */
	public static Bitmap compressToLimit(Bitmap bm) {
		// Re-encodes as JPEG until the size is at most 100 KB in integer KB. The first encode is
		// at quality 90, and the loop starts again at 100, stepping down by 10. If nothing fits,
		// the quality goes negative, compress throws and the original bitmap is returned.
		try {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			bm.compress(Bitmap.CompressFormat.JPEG, 90, baos);
			int options = 100;
			while ((baos.toByteArray().length / 1024) > 10 * 10) {
				baos.reset();// 重置baos即清空baos
				bm.compress(Bitmap.CompressFormat.JPEG, options, baos);// 这里压缩options%，把压缩后的数据存放到baos中
				options -= 10;
			}
			ByteArrayInputStream bais = new ByteArrayInputStream(baos
					.toByteArray());// 把压缩后的数据baos存放到ByteArrayInputStream中
			return NBSBitmapFactoryInstrumentation.decodeStream(bais, null, null);// 把ByteArrayInputStream数据生成图片
		} catch (Exception e) {
			return bm;
		}
	}

	/**
	 * Resizes a bitmap to fill the specified rectangle.
	 *
	 * @param src
	 *            The source bitmap.
	 * @param width
	 *            The width of the rectangle to fill.
	 * @param height
	 *            The height of the rectangle to fill.
	 * @return The resized bitmap
	 */
	public static Bitmap resizeTo(Bitmap src, int width, int height) {
		return resizeWithFlags(src, width, height, 0);
	}

	/**
	 * Resizes a bitmap to fill the specified rectangle, with options.
	 *
	 * @param src
	 *            The source bitmap.
	 * @param recycleAndResize
	 *            1 means scale and crop, 2 means recycle the source bitmap,
	 *            3 means both.
	 * @return The resized bitmap
	 */
	public static Bitmap resizeWithFlags(Bitmap src, int w, int h,
			int recycleAndResize) {
		// Flag 1 is always added, so resizeCore always scales to cover and crops. Only flag 2
		// (recycle) has any effect when passed in.
		if (null == src) {
			return null;
		}
		float scale = 0F;
		// 压缩策略，得到小的那边，缩放到目标尺寸，再裁剪中间部分 ，适用于宽图的剪切
		if (src.getWidth() < src.getHeight()) {
			scale = (float) w / src.getWidth();
		} else {
			scale = (float) h / src.getHeight();
		}
		Matrix matrix = new Matrix();
		matrix.setScale(scale, scale);
		return resizeCore(matrix, src, w, h, recycleAndResize | 1);
	}

	/**
	 * Resizes a bitmap to fill the specified rectangle, with options.
	 *
	 * @param matrix
	 *            A transform matrix used for scaling.
	 * @param src
	 *            The source bitmap.
	 * @param width
	 *            The width of the rectangle to fill.
	 * @param height
	 *            The height of the rectangle to fill.
	 * @param flags
	 *            1 means scale and crop, 2 means recycle the source bitmap,
	 *            3 means both.
	 * @return The resized bitmap
	 */
	private static Bitmap resizeCore(Matrix matrix, Bitmap src, int width,
			int height, int flags) {
		boolean cropToFit = (flags & 1) != 0;
		boolean recycleSrc = (flags & 2) != 0;

		Bitmap dest = null;
		int deltaX = src.getWidth() - width;
		int deltaY = src.getHeight() - height;
		// This branch runs only when not cropping and the target is larger in some dimension. The
		// centred source area is drawn into a width x height bitmap with transparent margins.
		// Example: 30x60 into 40x40 gives srcR (0,10,30,50) and dstR (5,0,35,40).
		if (!cropToFit && (deltaX < 0 || deltaY < 0)) {
			// In this case, we only crop, if needed.
			dest = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(dest);

			int srcX = Math.max(0, deltaX / 2);
			int srcY = Math.max(0, deltaY / 2);
			Rect srcR = new Rect(srcX, srcY, srcX
					+ Math.min(width, src.getWidth()), srcY
					+ Math.min(height, src.getHeight()));
			int dstX = (width - srcR.width()) / 2;
			int dstY = (height - srcR.height()) / 2;

			Rect dstR = new Rect(dstX, dstY, width - dstX, height - dstY);
			canvas.drawBitmap(src, srcR, dstR, null);
			if (recycleSrc) {
				src.recycle();
			}
		} else {
			// In this case the image is scaled to fill the destination rect,
			// then cropped to the desired aspect ratio.
			int sourWidth = src.getWidth();
			int sourHeight = src.getHeight();
			// scale only if the ratio is outside 0.9 - 1
			Matrix m = null;
			// Scales by the side that makes the image cover the target. The incoming matrix is
			// overwritten. Factors from 0.9 to 1 are skipped, and the result is then only cropped.
			if (sourWidth / (float) sourHeight > width / (float) height) {
				float s = height / (float) sourHeight;
				if (s < 0.9F || s > 1F) {
					m = matrix;
					m.setScale(s, s);
				}
			} else {
				float s = width / (float) sourWidth;
				if (s < 0.9F || s > 1F) {
					m = matrix;
					m.setScale(s, s);
				}
			}

			Bitmap d;
			if (m != null) {
				d = Bitmap.createBitmap(src, 0, 0, src.getWidth(),
						src.getHeight(), m, true);
			} else {
				d = src;
			}
			if (recycleSrc && d != src) {
				src.recycle();
			}
			// Crops the centre. Example: 200x400 scaled by 0.2 gives 40x80, and the crop starts at
			// y = 40 / 2 = 20.
			int x = Math.max(0, d.getWidth() - width);
			int y = Math.max(0, d.getHeight() - height);
			dest = Bitmap.createBitmap(d, x / 2, y / 2, width, height);
			// createBitmap can return d itself when the crop covers all of it, and then d must
			// stay alive. An intermediate d is always recycled; src only when recycling was asked
			// for.
			if (dest != d) {
				if (recycleSrc || d != src) {
					d.recycle();
				}
			}
		}
		return dest;
	}

	public static int getAvailableWidth(Activity context, int margin) {
		DisplayMetrics outMetrics = new DisplayMetrics();
		context.getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
		// margin is in dp and is converted before subtracting.
		int width = outMetrics.widthPixels - dpToPx(context, margin);
		return width;
	}

	public static int dpToPx(Context context, float dp) {
		float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 rounds to the nearest pixel: 3dp at density 1.5 gives 4.5 + 0.5 = 5.
		return (int) (dp * scale + 0.5f);
	}

	/**
	 * A BitmapDrawable returns its own bitmap, not a copy. Other drawables are drawn at their
	 * intrinsic size. Returns null for a null drawable, a non-positive intrinsic size or out of
	 * memory.
	 */
	public static Bitmap drawableToBitmap(Drawable drawable) {
		Bitmap bitmap = null;
		if (null != drawable) {
			if (drawable instanceof BitmapDrawable) {
				BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
				bitmap = bitmapDrawable.getBitmap();
			} else {
				try {
					Bitmap created = Bitmap.createBitmap(drawable.getIntrinsicWidth(),
							drawable.getIntrinsicHeight(),
							Bitmap.Config.ARGB_8888);
					Canvas canvas = new Canvas(created);
					drawable.setBounds(0, 0, canvas.getWidth(),
							canvas.getHeight());
					drawable.draw(canvas);
					bitmap = created;
				} catch (OutOfMemoryError oom) {
				} catch (Exception e) {
				}
			}
		}
		return bitmap;
	}

	/**
	 * 将图片保存到本地
	 * 
	 * @return 是否保存成功
	 */
	public static boolean saveJpeg(Bitmap b, String filename) {
		// True means no exception was thrown. The return value of compress only decides whether to
		// flush.
		boolean bo = false;
		if (b != null) {
			File newFile = new File(filename);
			FileOutputStream fout = null;
			try {
				fout = new FileOutputStream(newFile);
				if (b.compress(Bitmap.CompressFormat.JPEG, 100, fout)) {
					fout.flush();
				}
				bo = true;
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (fout != null) {
					try {
						fout.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
		return bo;
	}

	/** 获取本地图片 */
	public static Bitmap loadBitmapFile(String filePath) {
		Bitmap bitmap = null;
		if (filePath != null) {
			File file = new File(filePath);
			if (file != null && file.exists()) {
				bitmap = NBSBitmapFactoryInstrumentation.decodeFile(file.getAbsolutePath());
			}
		}
		return bitmap;
	}

	/**
	 * bitmap 转化为byte[]
	 */
	public static byte[] bitmapToBytes(Bitmap bitmap, boolean isRecycle) {
		// Encoded as PNG first. Above 32000 bytes (500 * 64) it is re-encoded as JPEG from quality
		// 100 in steps of 10, stopping after quality 0.
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
		int options = 100;
		int size = 500 * 64;
		while (baos.toByteArray().length > size && options >= 0) {
			baos.reset();// 重置baos即清空baos
			bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);// 这里压缩options%，把压缩后的数据存放到baos中
			options -= 10;
		}
		// Recycled only after encoding; the bitmap is unusable afterwards.
		if (isRecycle) {
			bitmap.recycle();
		}
		byte[] contentByte = baos.toByteArray();
		try {
			baos.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return contentByte;
	}
	
	/**
	 * 将图片保存到相册目录，并通知媒体扫描
	 * 
	 * @return 是否保存成功
	 */
	public static boolean saveToGallery(Context context, Bitmap b, String filename) {
		boolean ret = false;
		try {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			b.compress(Bitmap.CompressFormat.JPEG, 100, baos);

			File file = new File(BitmapSampleUtil.directory);
			if (!file.exists())
				file.mkdirs();

			// Saved as photoDir/filename.jpg, and the directory is created if missing. Any
			// exception gives false.
			String fName = BitmapSampleUtil.directory + "/" + filename + ".jpg";

			System.out.println("fName : " + fName);

			// write the bytes in file
			FileOutputStream fos = new FileOutputStream(fName);
			try {
				fos.write(baos.toByteArray());
			} finally {
				fos.close();
			}

			Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
			Uri uri = Uri.fromFile(new File(fName));
			intent.setData(uri);
			context.sendBroadcast(intent);
			ret = true;
		} catch (Exception e) {
			ret = false;
		}
		return ret;
	}

	/**
	 * 获取照片 EXIF 里保存的方向信息
	 * 
	 * @param path
	 * @return degree
	 */
	public static int readExifRotation(String path) {
		// Only the 90, 180 and 270 orientations map to degrees. Mirrored, normal or unreadable
		// EXIF gives 0.
		ExifInterface exif;
		int degree = 0;
		try {
			exif = new ExifInterface(path);
			int ori = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
					ExifInterface.ORIENTATION_NORMAL);
			switch (ori) {
			case ExifInterface.ORIENTATION_ROTATE_90:
				degree = 90;
				break;
			case ExifInterface.ORIENTATION_ROTATE_180:
				degree = 180;
				break;
			case ExifInterface.ORIENTATION_ROTATE_270:
				degree = 270;
				break;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return degree;
	}

	/**
	 * 根据所需角度，旋转图片
	 */
	public static Bitmap rotate(Bitmap bitmap, int degrees) {
		// On out of memory the input is returned unchanged. Otherwise the input is recycled, so
		// callers must use only the returned bitmap.
		Matrix matrix = new Matrix();
		matrix.postRotate(degrees);
		Bitmap result = null;
		try {
			result = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
					bitmap.getHeight(), matrix, true);
		} catch (OutOfMemoryError ex) {
			/*
			 * We have no memory to rotate. Return the original bitmap.
			 */
		}
		if (result == null) {
			result = bitmap;
		}
		if (bitmap != result) {
			bitmap.recycle();
		}
		return result;
	}

	public static void downloadImage(String imageUrl, PathCallback callback) {
		ImageDownloadTask task = new ImageDownloadTask(callback);
		task.execute(imageUrl);
	}

	public interface PathCallback {
		void onPathReady(String path);
	}

	/**
	 * Downloads through Glide off the main thread, then copies the file under a random UUID name.
	 * An empty path means failure. ".gif" anywhere in the URL selects the gif extension.
	 */
	public static class ImageDownloadTask extends AsyncTask<String, Void, File> {

		private String url;
		private PathCallback callback;

		public ImageDownloadTask(PathCallback callback) {
			this.callback = callback;
		}

		@Override
		protected File doInBackground(String... params) {
			url = params[0];
			try {
				FutureTarget<File> futureTarget = Glide.with(MMApplication.getAppContext()).load(url)
						.downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL);
				return futureTarget.get();
			} catch (Exception e) {
				return null;
			}
		}

		@Override
		protected void onPostExecute(File file) {
			if (callback == null) {
				return;
			}
			if (file == null) {
				callback.onPathReady("");
				return;
			}
			try {
				String name = UUID.randomUUID().toString() + (url.contains(".gif") ? ".gif" : ".jpg");
				BaseMediaManager imageMediaManager = new ImageMediaManager(MMApplication.getAppContext());
				if (imageMediaManager.saveFile(new FileInputStream(file), name) != null) {
					callback.onPathReady(imageMediaManager.getFile(name).getPath());
				} else {
					callback.onPathReady("");
				}
			} catch (Exception e) {
				callback.onPathReady("");
			}
		}
	}
}
