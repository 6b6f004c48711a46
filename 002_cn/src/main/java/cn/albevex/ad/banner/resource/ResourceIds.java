/*
 * Looks up resource ids at runtime by name in the calling app's own package, so code can reach
 * layouts and views without compile-time R constants.
 */
package cn.albevex.ad.banner.resource;

import android.content.Context;
import android.content.res.Resources;

public class ResourceIds {

	/***
	 * 根据 名字 找id
	 */
	public static int getLayoutId(Context context, String name) {
		Resources resources = context.getResources();
		String packageName = context.getPackageName();
		// getIdentifier returns 0 when no resource of that name and type exists, so callers must
		// check for 0.
		return resources.getIdentifier(name, "layout", packageName);
	}

	/***
	 * 根据 名字 找id
	 */
	public static int getViewId(Context context, String name) {
		Resources resources = context.getResources();
		String packageName = context.getPackageName();
		return resources.getIdentifier(name, "id", packageName);
	}
}
