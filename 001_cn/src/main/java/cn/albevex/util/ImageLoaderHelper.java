package cn.albevex.util;

import android.app.Activity;
import android.content.Context;

import cn.albevex.activity.PhotoViewActivity;

import com.androidquery.AQuery;

import java.util.ArrayList;

/**
 * The pictures of an older detail screen: a tapped picture opens full screen, the large one when
 * there is one, else the thumbnail.
 */
public class ImageLoaderHelper {
	final Activity activity;
	final Context context;
	final AQuery aq;

	public ImageLoaderHelper(Activity activity, Context context, AQuery aq) {
		this.activity = activity;
		this.context = context;
		this.aq = aq;
	}

	public void openImage(String url, String thumb) {
		String shown = StringUtil.isEmpty(url) ? thumb : url;
		if (StringUtil.isEmpty(shown) || activity.isFinishing()) {
			return;
		}
		ArrayList<String> list = new ArrayList<String>();
		list.add(shown);
		PhotoViewActivity.launch(activity, list, 0);
	}
}
