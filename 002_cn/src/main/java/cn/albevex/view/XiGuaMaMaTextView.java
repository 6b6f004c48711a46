/*
 * Text view that turns face codes of the form {xiguamamaquan} plus two digits into image spans.
 * Every setText copies the text into a SpannableStringBuilder. Codes that have an entry in
 * MaMaFaceIcons.byCode then get an EmojiconSpan sized by faceSize. toEmojiCodes goes the other way
 * on raw markup, reducing image tags that point into xiguamama/ to brace codes.
 */
package cn.albevex.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;
import android.widget.TextView;

import cn.albevex.activity.R;

import com.rockerhieu.emojicon.EmojiconTextView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class XiGuaMaMaTextView extends EmojiconTextView {

	private int faceSize = (int) getTextSize();

	public XiGuaMaMaTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initAttributes(attrs);
	}

	public XiGuaMaMaTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		if (isInEditMode()) {
		} else {
			initAttributes(attrs);
		}
	}

	public XiGuaMaMaTextView(Context context) {
		super(context);
	}

	private void initAttributes(AttributeSet attrs) {
		if (attrs == null) {
			faceSize = (int) getTextSize();
		} else {
			TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.XiGuaMaMaTextView);
			// The first styleable attribute sets the size if present; otherwise the face_height
			// dimension is used.
			faceSize = (int) a.getDimension(0, (int) getContext().getResources().getDimension(R.dimen.face_height));
			a.recycle();
		}
		// Re-applies the current text so that spans made while the super constructor ran, before
		// faceSize was assigned, are rebuilt with the final size.
		setText(getText());
	}

	public void setFaceSize(int faceSize) {
		this.faceSize = faceSize;
	}

	@Override
	public void setText(CharSequence text, TextView.BufferType type) {
		if (text == null) {
			text = "";
		}
		SpannableStringBuilder builder = new SpannableStringBuilder(text);
		addEmojiSpans(getContext(), builder);
		super.setText(builder, type);
	}
	
	public void addEmojiSpans(final Context context, final Spannable text) {
		String txt = text.toString();
		Matcher localMatcher = Pattern
				 .compile("\\{xiguamamaquan[0-9][0-9]\\}").matcher(txt);
		int textSize = (int) getTextSize();
		while (localMatcher.find()) {
			String key = localMatcher.group();
			Integer resId = com.rockerhieu.emojicon.emoji.MaMaFaceIcons.byCode.get(key);
			// Codes with no registered drawable stay as plain text.
			if (resId!=null) {
				text.setSpan(new com.rockerhieu.emojicon.EmojiconSpan(context, resId, faceSize,
						textSize), localMatcher.start(), localMatcher.end(),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}			
		}
	}

	public static String toEmojiCodes(final String emojiString) {
		Pattern patternString =  Pattern.compile("((\\<\\w+\\s*)[^\\>]*/>)|(<img[^>]*>([^<]*)</img>)|(\\[img\\]+([^\\[]+)\\[/img\\])");
		Matcher localMatcher = patternString.matcher(emojiString);
		String orgString = emojiString;
		while (localMatcher.find()) {
			String sb = localMatcher.group(0);
			try {
				if (sb.contains("xiguamama/")) {
					int position = sb.lastIndexOf("xiguamama/");
					int last = sb.lastIndexOf(".gif");
					// Replaces every copy of the whole tag with the text between "xiguamama/" (10
					// characters) and the last ".gif", wrapped in braces. For example, an img tag
					// ending in xiguamama/xiguamamaquan05.gif becomes {xiguamamaquan05}. When no
					// ".gif" follows the path, substring throws and the tag is left as it is.
					orgString = orgString.replace(sb, "{"+sb.substring(position+10, last) +"}");
				}
			} catch (Exception e) {
				
			}
		}
		return orgString;
	}
	
}
