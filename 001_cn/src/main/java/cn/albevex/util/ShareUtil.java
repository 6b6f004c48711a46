package cn.albevex.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.LruCache;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

import cn.albevex.hookapi.PrivacyApi;

import com.umeng.socialize.controller.UMSocialService;

import java.util.Map;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * The name the older screens use for CommonUtil (see DensityUtil): sharing through the app's share
 * panel, ad pv/click hits, the ad image cache and list sizing.
 */
public class ShareUtil extends DensityUtil {

	public static UMSocialService controller = socialService;
	public static UMSocialService shareService = socialService;
	public static UMSocialService shareController = socialService;
	public static UMSocialService a = socialService;

	/** Set while a share started from the circle list has not reported back. */
	public static boolean pendingShare;

	private static final LruCache<String, Bitmap> bitmaps = new LruCache<String, Bitmap>(8);

	private static final OkHttpClient client = new OkHttpClient();

	/** A share or sign-in came back with an error code: the share that waited for it is dropped. */
	public static void handleError(Activity activity) {
		pendingShare = false;
	}

	/**
	 * Opens the share panel at anchor for a page.
	 */
	public static void share(Activity activity, View anchor, String title, String content, String link) {
		share(activity, anchor, title, content, link, "", "", "");
	}

	/**
	 * Opens the share panel at anchor for thread tid of board fid on site.
	 */
	public static void share(Activity activity, View anchor, String title, String content, String link,
			String site, String tid, String fid) {
		ShareHelper helper = new ShareHelper(activity, anchor);
		helper.setShareContent(title, content, link, site, "", null);
		helper.setForumInfo(fid, tid, site);
		helper.showPopup();
	}

	/**
	 * Hits an ad's pv or click url in the background; the answer is not read.
	 */
	public static void reportPv(Context context, final String url) {
		if (StringUtil.isEmpty(url)) {
			return;
		}
		new Thread(new Runnable() {
			public void run() {
				NetworkUtil.get(url);
			}
		}).start();
	}

	/**
	 * Posts params as a form to url in the background; the answer is not read.
	 */
	public static void post(Context context, final String url, Map<String, String> params) {
		final FormBody.Builder form = new FormBody.Builder();
		for (Map.Entry<String, String> e : params.entrySet()) {
			form.add(e.getKey(), e.getValue() == null ? "" : e.getValue());
		}
		new Thread(new Runnable() {
			public void run() {
				try {
					client.newCall(new Request.Builder().url(url).post(form.build()).build()).execute().close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();
	}

	/**
	 * Keeps a downloaded ad image in memory under its url.
	 */
	public static void saveBitmap(String key, Bitmap bitmap) {
		if (key != null && bitmap != null) {
			bitmaps.put(key, bitmap);
		}
	}

	public static Bitmap getCachedBitmap(String key) {
		return key == null ? null : bitmaps.get(key);
	}

	public static Bitmap decodeBitmap(String path) {
		return StringUtil.isEmpty(path) ? null : BitmapFactory.decodeFile(path);
	}

	/**
	 * Sizes a ListView inside a scroll view to its first maxItems rows.
	 */
	public static void limitListHeight(ListView listView, int maxItems) {
		ListAdapter adapter = listView.getAdapter();
		if (adapter == null) {
			return;
		}
		int count = Math.min(adapter.getCount(), maxItems);
		int height = 0;
		for (int i = 0; i < count; i++) {
			View item = adapter.getView(i, null, listView);
			item.measure(0, 0);
			height += item.getMeasuredHeight();
		}
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		params.height = height + listView.getDividerHeight() * Math.max(count - 1, 0);
		listView.setLayoutParams(params);
	}

	public static int getVersionCode(Context context) {
		try {
			return PrivacyApi.getPackageInfo(context.getPackageManager(), context.getPackageName(), 0).versionCode;
		} catch (Exception e) {
			return 0;
		}
	}
}
