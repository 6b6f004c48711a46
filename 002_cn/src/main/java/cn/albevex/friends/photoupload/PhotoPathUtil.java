/*
 * Builds storage key paths for uploaded photos from the user id, the "bb_birthday" preference and
 * a per-upload type number; PhotoUploader passes a running count as the type so keys in one
 * session differ.
 */
package cn.albevex.friends.photoupload;

import android.content.Context;

import cn.albevex.util.BitmapSampleUtil;
import cn.albevex.util.DateUtil;
import cn.albevex.util.Md5Util;
import cn.albevex.util.PrefUtil;
import cn.albevex.util.UserSession;

public class PhotoPathUtil {
	public static String buildPath(Context context, int type) {
		String uid = UserSession.getInstance(context).getUid();
		String birth = PrefUtil.getString(context, "bb_birthday");
		// parseInt throws NumberFormatException if the preference is missing or not an integer.
		String format = DateUtil.formatDateSlashSeconds(Integer.parseInt(birth));
		StringBuffer sb = new StringBuffer("");
		sb.append(uid).append(birth).append(type);
		String sha1 = Md5Util.md5(sb.toString());
		// The key is "<formatted date>/<first 13 hex chars of the MD5 of uid + preference +
		// type>".
		String phase = sha1.substring(0, 13);
		sb = new StringBuffer("");
		sb.append(format).append("/").append(phase);
		return sb.toString();
	}

	/**
	 * pathType 1 gives the short key, 2 the image key, 3 the image key under
	 * data/attachment/forum/; any other value gives an empty string.
	 */
	public static String buildPathByType(Context context, int type, int pathType) {
		String path = "";
		switch (pathType) {
		case 1:
			path = buildPath(context, type);
			break;
		case 2:
			path = buildImagePath(context, type);
			break;
		case 3:
			path = "data/attachment/forum/" + buildImagePath(context, type);
			break;
		default:
			break;
		}
		return path;
	}

	public static String buildImagePath(Context context, int type) {
		String uid = UserSession.getInstance(context).getUid();
		String birth = PrefUtil.getString(context, "bb_birthday");
		String format = DateUtil.formatDateSlashSeconds(Integer.parseInt(birth));
		StringBuffer sb = new StringBuffer("");
		sb.append(uid).append(birth).append(type);
		String sha1 = Md5Util.md5(sb.toString());
		String phase = sha1.substring(0, 20);
		sb = new StringBuffer("");
		sb.append(format).append("/").append(phase);
		sb.append("_").append(buildSizeSuffix(300)).append("_").append(buildSizeSuffix(196));
		sb.append(".").append("jpg");
		return sb.toString();
	}

	private static String buildSizeSuffix(int size) {
		StringBuffer sb = new StringBuffer("");
		sb.append("w").append(size).append("X");
		if (BitmapSampleUtil.screenWidth <= 0) {
			sb.append(200);
		} else {
			// Height for the given width at the screen's ratio, with integer division: a 1080x1920
			// screen and size 300 give 1920*300/1080 = 533, so "w300X533"; with no known width it
			// falls back to 200.
			int result = BitmapSampleUtil.screenHeight * size / BitmapSampleUtil.screenWidth;
			sb.append(result);
		}
		return sb.toString();
	}

}
