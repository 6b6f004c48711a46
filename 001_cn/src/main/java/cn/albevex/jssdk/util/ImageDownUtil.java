/*
 * Saves images requested by a page and reports back. saveImage parses JSON into ImageDownBean:
 * type "1" means data is an image URL that ImageUtil downloads and saves, and any other type means
 * data is a base64 data URI decoded here. Both paths end in downSuccess. On success it asks the
 * media scanner to index the saved file and calls the page callback with 1; on failure it shows a
 * toast and calls it with 0. The static saveImageToSD saves a URL and reports with toasts only.
 */
package cn.albevex.jssdk.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Base64;
import android.view.View;
import android.widget.Toast;

import cn.albevex.jssdk.bean.ImageDownBean;

import com.google.gson.Gson;

import java.io.File;
import java.util.regex.Pattern;

public class ImageDownUtil {
	private static final Pattern FUNCTION_NAME = Pattern.compile("[A-Za-z_$][\\w$]*(\\.[A-Za-z_$][\\w$]*)*");

	private View mWebView;
	private Context context;

	private static boolean isFunctionName(String name) {
		return name != null && FUNCTION_NAME.matcher(name).matches();
	}

	public ImageDownUtil(Context context, View webView) {
		mWebView = webView;
		this.context = context;
	}

	private void downSuccess(boolean success, String callback, String path) {
		if (success) {
			// A null path skips the media scan, yet the page still gets its success call.
			if (path != null) {
				context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(path))));
			}
			// The callback is called only when it is a plain or dotted identifier, with the same
			// pattern as AppInstalledUtil.
			if (isFunctionName(callback)) {
				WebUtil.load(mWebView, callback + "(1)");
			}
		} else {
			Toast.makeText(context, "保存失败", Toast.LENGTH_SHORT).show();
			if (isFunctionName(callback)) {
				WebUtil.load(mWebView, callback + "(0)");
			}
		}

	}

	/**
	 * 保存图片相册
	 * 
	 * @param url
	 */
	public static void saveImageToSD(final Context context, String url) {

		ImageUtil.loadImageAndSaveToSD(context, url, new ImageUtil.LoadImageAndSaveInterface() {
			@Override
			public void success(boolean success, String path) {
				if (success) {
					Toast.makeText(context, "已保存至相册", Toast.LENGTH_LONG).show();
					context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(path))));
				} else {
					Toast.makeText(context, "保存失败", Toast.LENGTH_SHORT).show();
				}
			}

		});

	}

	/**
	 * 图片下载
	 *
	 * @param str
	 */
	public void saveImage(String str) {
		if (StringUtil.isNull(str))
			return;
		Gson gson = new Gson();
		// Gson parse errors are not caught here and reach the caller.
		ImageDownBean downBean = gson.fromJson(str, ImageDownBean.class);
		if (downBean == null || downBean.getData() == null) {
			return;
		}

		ImageDownBean.DataBean dataBean = downBean.getData();

		if ("1".equals(dataBean.getType())) {
			saveImgToSD(dataBean);
		} else {
			saveImageByBase64(dataBean);
		}

	}

	/**
	 * 保存base64图片保存到相册
	 * 
	 */
	public void saveImageByBase64(ImageDownBean.DataBean dataBean) {
		final String callback = dataBean.getCallback();
		byte[] bytes = null;
		boolean isGif = false;
		try {
			String base64String = dataBean.getData();
			// A header is expected before the comma, such as data:image/gif;base64. Without a
			// comma, bytes stays null and is still handed to ImageUtil.
			String[] split = base64String.split(",");
			if (split.length > 1) {
				// 将base64编码转为字节
				bytes = Base64.decode(split[1], Base64.DEFAULT);
				// GIF is detected by a case-insensitive match in that header only.
				if (split[0] != null && split[0].toLowerCase().contains("gif")) {
					isGif = true;
				}
			}

		} catch (Exception e) {

			e.printStackTrace();
		}

		ImageUtil.savePhotoToSDCardByte(bytes, isGif, new ImageUtil.LoadImageAndSaveInterface() {
			@Override
			public void success(boolean success, String path) {
				downSuccess(success, callback, path);
			}
		});
	}

	public void saveImgToSD(ImageDownBean.DataBean dataBean) {
		final String callback = dataBean.getCallback();

		ImageUtil.loadImageAndSaveToSD(context, dataBean.getData(), new ImageUtil.LoadImageAndSaveInterface() {
			@Override
			public void success(boolean success, String path) {
				downSuccess(success, callback, path);
			}
		});

	}

}
