/*
 * Decodes, shrinks and saves Android bitmaps. Each loader first reads only the image bounds, picks
 * an inSampleSize from them, and decodes again at that size. scaleBitmap and loadCompressedBitmap
 * then pass the result through compressBitmapToSizeLimit, which re-encodes it as JPEG until it is
 * near 100 KB and decodes it back. loadBitmap chooses between the sampled and compressed paths by
 * file size, saveBitmap writes PNG files, and the Base64 methods turn encoded strings into
 * bitmaps.
 */
package app.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.util.Log;

import cn.albevex.jssdk.util.IOUtils;
import cn.albevex.util.BitmapSampleUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

public class ImageUtils {

	/**
	 * Round-trips the bitmap through JPEG so it can be decoded with sampling; if it is over 1024
	 * KB at quality 100, it is re-encoded at 50. Only the longer side is compared, against
	 * reqWidth for landscape and reqHeight for portrait, with 0 meaning 480 or 800. For example,
	 * 2000x1000 with reqWidth 0 gives ratio (int)(2000/480) = 4, while square images keep ratio 1.
	 */
	public static Bitmap scaleBitmap(Bitmap bitmap, int reqWidth, int reqHeight) { // PX
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
		if ((baos.toByteArray().length / 1024) > 1024) {
			baos.reset();
			bitmap.compress(Bitmap.CompressFormat.JPEG, 50, baos);
		}
		ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());

		BitmapFactory.Options newOpts = new BitmapFactory.Options();
		newOpts.inJustDecodeBounds = true;
		Bitmap bm = BitmapFactory.decodeStream(isBm, null, newOpts);
		newOpts.inJustDecodeBounds = false;
		int w = newOpts.outWidth;
		int h = newOpts.outHeight;
		float widthR = reqWidth != 0 ? reqWidth : 480;
		float heightR = reqHeight != 0 ? reqHeight : 800;
		int ratio = 1;
		if ((w > h) && (w > widthR))
			ratio = (int) (newOpts.outWidth / widthR);
		else if ((w < h) && (h > heightR))
			ratio = (int) (newOpts.outHeight / heightR);
		if (ratio <= 0)
			ratio = 1;
		newOpts.inSampleSize = ratio;
		// A fresh stream is needed because the bounds pass already read the first one.
		isBm = new ByteArrayInputStream(baos.toByteArray());
		bm = BitmapFactory.decodeStream(isBm, null, newOpts);
		return compressBitmap(bm);
	}


	public static Bitmap compressBitmap(Bitmap image) {
		return compressBitmapToSizeLimit(image, 100);
	}

	/**
	 * The loop's first pass re-encodes at the starting quality, then drops it by 10 each pass.
	 * From 100, the last quality tried is 10, and the result is returned even if still over the
	 * limit. The integer division lets up to 103423 bytes pass as 100 KB.
	 */
	public static Bitmap compressBitmapToSizeLimit(Bitmap image,
			int quality) {
		Bitmap bitmap = image;
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		int options = quality;
		image.compress(Bitmap.CompressFormat.JPEG, options, baos);
		// lower the JPEG quality until the data is at most 100 KB
		while (baos.toByteArray().length / 1024 > 100
				&& (options > 0)) {
			baos.reset();
			image.compress(Bitmap.CompressFormat.JPEG, options, baos);
			options -= 10;
			if (options < 0)
				break;
		}
		ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());
		bitmap = BitmapFactory.decodeStream(isBm, null, null);
		return bitmap;
	}

	/**
	 * Same sampling as scaleBitmap, but read straight from the file with fixed bounds of 480 by
	 * 800 before the JPEG size limit is applied.
	 */
	public static Bitmap loadCompressedBitmap(String path) {
		BitmapFactory.Options newOpts = new BitmapFactory.Options();
		newOpts.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, newOpts);
		newOpts.inJustDecodeBounds = false;
		int w = newOpts.outWidth;
		int h = newOpts.outHeight;
		float widthR = 480f;
		float heightR = 800f;
		int ratio = 1;
		if ((w > h) && (w > widthR))
			ratio = (int) (newOpts.outWidth / widthR);
		else if ((w < h) && (h > heightR))
			ratio = (int) (newOpts.outHeight / heightR);
		if (ratio <= 0)
			ratio = 1;
		newOpts.inSampleSize = ratio;
		Bitmap bm = BitmapFactory.decodeFile(path, newOpts);
		Bitmap resultBitmap = compressBitmap(bm);
		return resultBitmap;
	}

	/**
	 * create a subsampled bitmap with appropriate size according to the
	 * requested width and height. would not exactly equal to the requested
	 * width and height, especially the exact calucated sampling size is 1.X,
	 * e.g. ~ 1.33333 (1024/768).
	 */
	public static Bitmap decodeSampledBitmap(String filePath, int reqWidth,
			int reqHeight) {

		// First decode with inJustDecodeBounds=true to check dimensions
		final BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(filePath, options);

		// Calculate inSampleSize
		// Raw height and width of image
		final int height = options.outHeight;
		final int width = options.outWidth;
		int inSampleSize = 1;

		// Sampling follows the shorter side, rounded to the nearest integer: a 1024x768 file asked
		// for 480x360 gives floor(768/360 + 0.5) = 2.
		if (height > reqHeight || width > reqWidth) {
			if (width > height) {
				final int sc = (int) Math.floor(((float) height) / reqHeight
						+ 0.5f);
				inSampleSize = sc;
			} else {
				final int sc = (int) Math.floor(((float) width) / reqWidth
						+ 0.5f);
				inSampleSize = sc;
			}
		}
		options.inSampleSize = inSampleSize;

		// Decode bitmap with inSampleSize set
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(filePath, options);
	}

	public static Bitmap loadBitmap(String filePath, int reqWidth, int reqHeight) {
		final File file = new File(filePath);
		final Bitmap bitmap;
		// Files under 524288 bytes honour reqWidth and reqHeight; larger ones ignore them and get
		// the fixed 480x800 bound plus JPEG compression.
		if (file.length() < 512 * 1024) { // < 512k
			bitmap = decodeSampledBitmap(filePath, reqWidth, reqHeight);
		} else {
			bitmap = loadCompressedBitmap(filePath);
		}
		return bitmap;
	}

	public static void saveBitmap(Bitmap bitmap, String path) {

		// This creates BitmapSampleUtil.directory, not the parent of path, so path must lie in a
		// folder that already exists.
		File dir = new File(BitmapSampleUtil.directory);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		File file = new File(path);
		if (file.exists()) {
			file.delete();
		}
		FileOutputStream fos = null;
		// Failures are only logged; the caller gets no sign that the file was not written.
		try {
			fos = new FileOutputStream(file);
			bitmap.compress(Bitmap.CompressFormat.PNG, 90, fos);
			fos.flush();
			fos.close();
		} catch (Exception e) {
			Log.e("TAG", "save fail,path=" + path);
			e.printStackTrace();
		} finally {
			IOUtils.closeQuietly(fos);
		}
	}

	/**
	 * decode bitmap from the provided base64 string with default flags
	 * {@code Base64.DEFAULT}
	 *
	 * @param base64
	 *            base64 string
	 */
	public static Bitmap decodeBase64(final String base64) {
		return decodeBase64WithFlags(base64, Base64.DEFAULT);
	}

	/**
	 * Returns null if the string is not valid Base64 for these flags, which throws inside the try,
	 * or if the bytes do not decode to an image.
	 */
	public static Bitmap decodeBase64WithFlags(final String base64, final int flags) {
		Bitmap bitmap = null;
		try {
			byte[] imageBytes = Base64.decode(base64, flags);
			bitmap = BitmapFactory.decodeByteArray(imageBytes, 0,
					imageBytes.length);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bitmap;
	}

}
