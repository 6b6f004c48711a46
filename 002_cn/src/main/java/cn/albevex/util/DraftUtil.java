package cn.albevex.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.widget.EditText;

import cn.albevex.bean.DraftBean;

import java.io.File;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Drafts with images: the text keeps each image as an [attachimg]key[/attachimg] tag, and the
 * image itself is cached under its key so a restored draft shows it again.
 */
public class DraftUtil {

	private static final Pattern IMAGE_TAG = Pattern.compile("\\[attachimg\\](.+?)\\[/attachimg\\]");

	/**
	 * Keeps the bitmap of an image inserted into the text under its key.
	 */
	public static void cacheImage(Context context, Bitmap bitmap, String key) {
		BitmapUtils.saveJpeg(bitmap, imagePath(context, key));
	}

	/**
	 * Puts the draft's text into the edit box, each image tag shown as the image cached under its
	 * key. Returns the number of image tags, 0 with no draft.
	 */
	public static int restoreDraft(Context context, DraftBean draft, EditText edit) {
		if (draft == null || StringUtil.isEmpty(draft.getContent())) {
			return 0;
		}
		SpannableString text = new SpannableString(draft.getContent());
		int count = 0;
		Matcher m = IMAGE_TAG.matcher(text);
		while (m.find()) {
			count++;
			Bitmap bitmap = BitmapUtils.loadBitmapFile(imagePath(context, m.group(1)));
			if (bitmap != null) {
				text.setSpan(new ImageSpan(context, bitmap), m.start(), m.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		}
		edit.setText(text);
		edit.setSelection(text.length());
		return count;
	}

	/**
	 * Keeps the draft under its key (the writer's forum and site) until it is cleared.
	 */
	public static void save(Context context, String key, DraftBean draft) {
		CacheUtil.put(key, draft, 0);
	}

	/**
	 * Drops the draft of a post that was sent.
	 */
	public static void clear(String key) {
		CacheUtil.remove(key);
	}

	static String imagePath(Context context, String key) {
		return new File(context.getCacheDir(), "draft_" + key + ".jpg").getAbsolutePath();
	}
}
