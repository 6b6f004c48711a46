/*
 * Comment input box that turns two-digit face codes in braces into image spans. init records the
 * sizes, compiles the pattern and attaches an EditTextWatcher, and replaceEmojis rebuilds every
 * face span over the whole text.
 */
package cn.albevex.view;

import android.content.Context;
import android.text.Spannable;
import android.util.AttributeSet;

import cn.albevex.activity.R;

import com.rockerhieu.emojicon.EmojiconEditText;
import com.rockerhieu.emojicon.EmojiconSpan;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 评论输入框，处理图片表情
 */
public class EmEditText extends EmojiconEditText {

	private Context  context;
    private Pattern emojiPattern;// 用于匹配的正则表达式
    private int emojiSize;//表情图片大小
    private int  textSize;//输入内容大小
	
	public EmEditText(Context context) {
		super(context);
		init(context);
	}

	
	public EmEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public EmEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	/**
	 * 初始化
	 * @param context 上下文
	 */
	private void init(Context context) {
		this.context=context;
		// The text size is read once at construction, so later size changes do not resize the face
		// images.
		textSize= (int) getTextSize();
		emojiSize= (int) context.getResources().getDimension(R.dimen.face_height);
		// Matches a fixed word in braces ending in exactly two digits, so codes with one or three
		// digits are not matched.
		emojiPattern=Pattern.compile("\\{xiguamamaquan[0-9][0-9]\\}");
		addTextChangedListener(new EditTextWatcher(EmEditText.this));
	}



    /**
     * 替换Span
     */
    final void replaceEmojis() {
        final Spannable text = getText();
		String mm=getText().toString();// 文本内容字符串
		// Removing the old spans before rescanning stops repeated runs from stacking spans and
		// drops spans whose codes were edited away.
		EmojiconSpan[] oldSpans = text.getSpans(0, text.length(), EmojiconSpan.class);//获取上一次的Span,移除以后重新设置
        for (EmojiconSpan span : oldSpans) {
            text.removeSpan(span);
        }
        Matcher matcher=emojiPattern.matcher(mm);
        while (matcher.find()){
            final String group=matcher.group();// 当前匹配组
            Integer resId=com.rockerhieu.emojicon.emoji.MaMaFaceIcons.byCode.get(group);// 取出匹配组对应的id
            // Codes missing from byCode stay as plain text, and the exclusive flags keep text
            // typed at either edge out of the span.
            if (resId!=null){
				text.setSpan(new EmojiconSpan(context, resId, emojiSize, textSize),matcher.start(),matcher.end(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
    }


}
