/*
 * Softens a bitmap with one pass of a 3x3 weighted average over the red, green and blue channels,
 * and writes the output into a new opaque ARGB_8888 bitmap without changing the source.
 */
package cn.albevex.util;

import android.graphics.Bitmap;
import android.graphics.Color;

public class ImageBlur {

	private static int passes = 7;

	private static float blurRadius = 10;

	private static float blurSigma = blurRadius;

	public static Bitmap blur(Bitmap src) {
		System.currentTimeMillis();

		// 高斯卷积核 d=1
		int[] mBlurKernel = new int[] { 1, 2, 1, 2, 4, 2, 1, 2, 1 };

		int width = src.getWidth();
		int height = src.getHeight();

		Bitmap result = Bitmap.createBitmap(width, height,
				Bitmap.Config.ARGB_8888);

		int[] inPixels = new int[width * height];
		src.getPixels(inPixels, 0, width, 0, 0, width, height);
		int[] srcPixels = inPixels.clone();
		int sumR, sumG, sumB;
		sumR = sumG = sumB = 0;
		int a = 0xFF000000;
		// Rows and columns start at 1 and stop one short of the edge, so the outer ring of pixels
		// is copied unchanged, alpha included, from the source.
		for (int row = 1, height1_1 = height - 1; row < height1_1; row++) {

			for (int col = 1, width1_1 = width - 1; col < width1_1; col++) {
				// 遍历卷积核，对中心像素进行卷积计算
				int k = 0;
				for (int subCol = -1; subCol <= 1; subCol++) {
					for (int subRow = -1; subRow <= 1; subRow++) {
						int rgb = srcPixels[(row + subCol) * width + col
								+ subRow];
						int r = Color.red(rgb);
						int g = Color.green(rgb);
						int b = Color.blue(rgb);
						sumR += r * mBlurKernel[k];
						sumG += g * mBlurKernel[k];
						sumB += b * mBlurKernel[k];
						k++;
					}
				}
				// The kernel weights add up to 16, so dividing by 16 keeps brightness: a flat red
				// of 100 gives 1600/16 = 100. The clamps below keep each channel within 0..255.
				int r1 = sumR / 16;
				int g1 = sumG / 16;
				int b1 = sumB / 16;
				r1 = Math.min(255, Math.max(0, r1));
				g1 = Math.min(255, Math.max(0, g1));
				b1 = Math.min(255, Math.max(0, b1));
				// Output goes into inPixels while neighbours are read from the unmodified copy in
				// srcPixels. Alpha is always set to opaque.
				inPixels[row * width + col] = a | (r1 << 16) | (g1 << 8) | b1;
				// The sums are shared across pixels, so they must be zeroed before the next pixel
				// starts.
				sumR = sumG = sumB = 0;
			}
		}
		result.setPixels(inPixels, 0, width, 0, 0, width, height);
		System.currentTimeMillis();
		return result;
	}
}
