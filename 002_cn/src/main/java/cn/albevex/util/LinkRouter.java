/*
 * Turns a link URL into a map of its query parameters and opens the screen they name. With a
 * context, links containing the app-link id string get applink=1 and a NASLib start call; openLink
 * then sends siteflag links to a posts list or a post detail, and type=wap links carrying a url to
 * an in-app web page.
 */
package cn.albevex.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import cn.albevex.activity.PostsListActivity;
import cn.albevex.activity.R;
import cn.albevex.activity.web.WebViewDetail;
import cn.albevex.post.detail.DetailActivity;
import cn.albevex.post.detail.bean.DetailEntry;
import cn.albevex.post.postslist.PostsListEntry;

import com.baidu.appsearchlib.NASLib;

import java.net.URLDecoder;
import java.util.HashMap;

public class LinkRouter {
	public static HashMap<String, String> parseUrl(String url) {
		// Without a context the app-link check is skipped.
		return parseUrlInContext(null, url);
	}

	public static HashMap<String, String> parseUrlInContext(Context context,
			String url) {
		HashMap<String, String> params = new HashMap<String, String>();
		if (context != null) {
			String appLinkUrl = context.getResources().getString(R.string.applink_id);
			if (url.contains(appLinkUrl)) {
				params.put("applink", "1");
				NASLib.onAppStart(context.getApplicationContext()); 
			}
		}
		// Only text after the first "?" is split; a URL without "?" yields null rather than a map,
		// dropping an applink flag already set.
		if (url.contains("?")) {
			String paramString = url.substring(url.indexOf("?") + 1,
					url.length());

			String[] allParams = paramString.split("&");

			for (String p : allParams) {
				// A pair needs a non-empty value: "a=" and "a" are dropped, "a=b=c" keeps "b=c", a
				// value that does not decode is dropped, and a repeated key keeps its last value.
				String[] kv = p.split("=", 2);
				if (kv != null && kv.length > 1 && kv[1].length() > 0) {
					try {
						params.put(kv[0], URLDecoder.decode(kv[1]));
					} catch (IllegalArgumentException e) {
						e.printStackTrace();
					}
				}
			}
		} else {
			params = null;
		}

		return params;
	}
	private static String getParam(HashMap<String, String> params,String key){
		if(params.containsKey(key)){
			return params.get(key);
		}else{
			return null;
		}
	}
	/**
	 * A null map, as from a URL without "?", opens nothing.
	 */
	public static void openLink(Activity context,HashMap<String, String> params) {

		if (params != null) {
			if (params.containsKey("siteflag")) {
				if (params.containsKey("applink")) {
					// An app link without tid opens the circle-mode posts list instead of a detail
					// page and returns early.
					if(!params.containsKey("tid")){
						PostsListEntry third = new PostsListEntry(PostsListEntry.MODE_MMQ_CIRCLE);
						third.setFid(getParam(params,"fid"));
						third.setFidName(getParam(params,"tid"));
						third.setApplink(getParam(params, "applink"));
						third.setSite(getParam(params, "siteflag"));
						PostsListActivity.launch(context, third);
						return;
					}
				}
				// Every other siteflag link opens the post detail; an absent tid or fid is passed
				// as null.
				DetailEntry first = new DetailEntry(params
						.get("siteflag"));
				if (params.containsKey("applink")) {
					first.setApplink(params.get("applink"));
				}
				first.setTid(params.get("tid"));
				first.setFid(params.get("fid"));
				DetailActivity.start(context, first);
			} else {
				// Without siteflag only type=wap with a url acts; any other map is ignored.
				if (params.containsKey("type")) {
					if ("wap".equals(params.get("type"))) {
						if (params.containsKey("url")) {
							Intent intent = new Intent(context,
									WebViewDetail.class);
							intent.putExtra("urlpath", params.get("url"));
							ActivityNavigator.getInstance().openWebPage(
									context, intent);
						}
					}
				}
			}
		}
	}

}
