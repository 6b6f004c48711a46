package cn.albevex.util;

import android.view.View;

/**
 * A tap on a detail screen's picture opens it full screen through the screen's ImageLoaderHelper.
 */
public class ImageClickListener implements View.OnClickListener {
	final ImageLoaderHelper helper;
	final String url;
	final String thumb;

	public ImageClickListener(ImageLoaderHelper helper, String url, String thumb) {
		this.helper = helper;
		this.url = url;
		this.thumb = thumb;
	}

	@Override
	public void onClick(View v) {
		helper.openImage(url, thumb);
	}
}
