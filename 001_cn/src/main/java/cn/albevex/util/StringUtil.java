package cn.albevex.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.widget.TextView;

import cn.albevex.module.activityparts.bean.PhotoBean;
import cn.albevex.util.preference.UserInfoUtil;

import java.net.URLDecoder;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * 字符串、列表与 URL 的常用判断和处理
 */
public class StringUtil {

	public static boolean isEmpty(String s) {
		return s == null || s.length() == 0;
	}

	public static boolean isEmpty(Collection<?> list) {
		return list == null || list.isEmpty();
	}

	public static boolean isNotEmpty(String s) {
		return !isEmpty(s);
	}

	public static boolean isNotEmpty(Collection<?> list) {
		return !isEmpty(list);
	}

	/**
	 * Null, empty or only whitespace.
	 */
	public static boolean isBlank(String s) {
		return s == null || s.trim().length() == 0;
	}

	/**
	 * Null, empty, or the text "null" that a null value turns into when it is stored as a string.
	 */
	public static boolean isNull(String s) {
		return isBlank(s) || "null".equalsIgnoreCase(s.trim());
	}

	public static boolean isListNotEmpty(Collection<?> list) {
		return isNotEmpty(list);
	}

	public static boolean hasItems(Collection<?> list) {
		return isNotEmpty(list);
	}

	public static String nullToEmpty(String s) {
		return s == null ? "" : s;
	}

	/**
	 * Whole-number text as an int; null, empty or anything else gives 0.
	 */
	public static int toInt(String s) {
		long n = toNumber(s);
		return n < Integer.MIN_VALUE || n > Integer.MAX_VALUE ? 0 : (int) n;
	}

	public static long toNumber(String s) {
		try {
			return Long.parseLong(s.trim());
		} catch (Exception e) {
			return 0;
		}
	}

	/**
	 * Pages needed for total items at pageSize per page, e.g. 41 items at 20 give 3.
	 */
	public static int getPageCount(int total, int pageSize) {
		return pageSize <= 0 ? 0 : (total + pageSize - 1) / pageSize;
	}

	/**
	 * Length with each non-ASCII character (a Chinese character, an emoji half) counted as 2.
	 */
	public static int getLength(String s) {
		if (s == null) {
			return 0;
		}
		int len = 0;
		for (int i = 0; i < s.length(); i++) {
			len += s.charAt(i) < 128 ? 1 : 2;
		}
		return len;
	}

	public static String join(Collection<String> list, String separator) {
		return list == null ? "" : TextUtils.join(separator, list);
	}

	/**
	 * Appends the params as a query string, e.g. ("http://a/b.php", {t=1}) gives
	 * "http://a/b.php?t=1". Values are URL-encoded; a url that already has a query gets "&".
	 */
	public static String buildUrl(String url, Map<String, ?> params) {
		StringBuilder sb = new StringBuilder(url == null ? "" : url);
		if (params != null) {
			char sep = sb.indexOf("?") < 0 ? '?' : '&';
			for (Map.Entry<String, ?> e : params.entrySet()) {
				sb.append(sep).append(e.getKey()).append('=')
						.append(UrlEncodeUtil.encode(e.getValue() == null ? "" : String.valueOf(e.getValue())));
				sep = '&';
			}
		}
		return sb.toString();
	}

	public static String addUrlParam(String url, String key, String value) {
		return buildUrl(url, java.util.Collections.singletonMap(key, value));
	}

	/**
	 * Adds the signed-in user's uid to a url opened from inside the app; without a user the url
	 * is returned as it is.
	 */
	public static String appendParams(Context context, String url) {
		String uid = UserInfoUtil.getUserInfo(context).getUid();
		if (isEmpty(url) || isEmpty(uid) || url.contains("uid=")) {
			return url;
		}
		return addUrlParam(url, "uid", uid);
	}

	public static String decodeUrl(String url) {
		try {
			return URLDecoder.decode(url, "UTF-8");
		} catch (Exception e) {
			return url;
		}
	}

	public static boolean isUrl(String s) {
		return s != null && (s.startsWith("http://") || s.startsWith("https://"));
	}

	/**
	 * Trims the url and gives a bare "www.x.cn/..." an http scheme.
	 */
	public static String formatUrl(String url) {
		if (isBlank(url)) {
			return url;
		}
		url = url.trim();
		return url.contains("://") ? url : "http://" + url;
	}

	public static boolean isGif(String path) {
		return path != null && path.toLowerCase().endsWith(".gif");
	}

	/**
	 * Post text without its markup: [img] blocks with their url, other [tag]s, html tags and
	 * entities, e.g. "a[img]x.jpg[/img]<br/>b" gives "ab".
	 */
	public static String toPlainText(String s) {
		if (s == null) {
			return "";
		}
		s = s.replaceAll("\\[img[^\\[\\]]*?\\].*?\\[/img\\]", "");
		s = s.replaceAll("\\[/?[^\\[\\]]+?\\]", "");
		s = s.replaceAll("<[^>]+>", "");
		return s.replace("&nbsp;", " ").trim();
	}

	public static CharSequence formatText(String s) {
		return s == null ? "" : Html.fromHtml(s);
	}

	/**
	 * True for the boards that take no pictures: the fids in the filter list that init delivers.
	 */
	public static boolean isImageFid(String fid) {
		return fid != null && AppConstants.actions != null && AppConstants.actions.contains(fid);
	}

	/**
	 * With strip set, [img]...[/img] blocks are removed from the message; otherwise it is kept.
	 */
	public static String filterImages(boolean strip, String message) {
		if (!strip || message == null) {
			return message;
		}
		return message.replaceAll("\\[img\\][^\\[\\]]*?\\[/img\\]", "");
	}

	/**
	 * The message followed by one [img]url[/img] per uploaded photo.
	 */
	public static String appendImages(String message, List<PhotoBean> photos) {
		StringBuilder sb = new StringBuilder(nullToEmpty(message));
		if (photos != null) {
			for (PhotoBean photo : photos) {
				if (photo != null && !isEmpty(photo.getPathUrl())) {
					sb.append("[img]").append(photo.getPathUrl()).append("[/img]");
				}
			}
		}
		return sb.toString();
	}

	/**
	 * Message text as sent: trimmed, with Windows line ends made plain.
	 */
	public static String formatMessage(String s) {
		return s == null ? "" : s.replace("\r\n", "\n").trim();
	}

	/**
	 * Escapes the html-special characters so the text is shown as typed.
	 */
	public static String encode(String s) {
		return s == null ? "" : TextUtils.htmlEncode(s);
	}

	/**
	 * A mainland mobile number: 11 digits starting with 1. An invalid number is reported with a
	 * toast.
	 */
	public static boolean isValidPhone(Context context, String phone) {
		boolean valid = phone != null && Pattern.matches("^1\\d{10}$", phone.trim());
		if (!valid && context != null) {
			ToastUtil.show(context, "请输入正确的手机号码");
		}
		return valid;
	}

	/**
	 * Gives a pinyin-like key for sorting and the section index: each Chinese character becomes
	 * its lower-case initial, other characters stay.
	 */
	public static String toPinyin(String s) {
		if (s == null) {
			return "";
		}
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			sb.append(c < 128 ? String.valueOf(c) : PinyinInitial.getInitial(String.valueOf(c), false));
		}
		return sb.toString();
	}

	public static boolean copyText(Context context, String text) {
		ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
		if (cm == null) {
			return false;
		}
		cm.setPrimaryClip(ClipData.newPlainText(null, text));
		return true;
	}

	/**
	 * Shows text with the first occurrence of key in color, scaled by scale.
	 */
	public static void setHighlightText(TextView view, String text, String key, int color, float scale) {
		SpannableString span = new SpannableString(nullToEmpty(text));
		int start = isEmpty(key) ? -1 : span.toString().indexOf(key);
		if (start >= 0) {
			span.setSpan(new ForegroundColorSpan(color), start, start + key.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			span.setSpan(new RelativeSizeSpan(scale), start, start + key.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		view.setText(span);
	}

	/**
	 * Shows text with the part between startTag and endTag scaled by scale (and in color unless
	 * color is -1); the tags themselves are dropped.
	 */
	public static void setStyledText(TextView view, String text, int color, String startTag, String endTag, float scale) {
		text = nullToEmpty(text);
		int start = text.indexOf(startTag);
		int end = start < 0 ? -1 : text.indexOf(endTag, start);
		if (end < 0) {
			view.setText(text);
			return;
		}
		String inner = text.substring(start + startTag.length(), end);
		SpannableString span = new SpannableString(text.substring(0, start) + inner + text.substring(end + endTag.length()));
		if (color != -1) {
			span.setSpan(new ForegroundColorSpan(color), start, start + inner.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		span.setSpan(new RelativeSizeSpan(scale), start, start + inner.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		view.setText(span);
	}
}
