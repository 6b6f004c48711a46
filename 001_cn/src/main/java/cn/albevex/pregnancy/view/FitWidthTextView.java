package cn.albevex.pregnancy.view;

import android.content.Context;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Description: 在文字长度大于width的时候自动截断末尾的TextView <br/>
 * 需要注意:使用此类 须在xml布局中指定宽度 <br/>
 */
public class FitWidthTextView extends TextView {

    public FitWidthTextView(Context context) {
        this(context, null);
    }

    public FitWidthTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FitWidthTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        setSingleLine(); // make sure text is single line
        // Built-in ellipsizing is off, so the text is cut hard with no "…".
        setEllipsize(null);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // this will make sure this widget is already measured for the assigned space
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // cut the content if it is wider than the allocated width
        CharSequence text = getText();
        // setText runs during measuring only when the text is cut, so repeated passes stay stable.
        String ellipsize = truncateToFit(text.toString());
        if (ellipsize.length() < text.length()) {
            setText(text.subSequence(0, ellipsize.length()));
        }
    }

    private String truncateToFit(String text) {
        // truncate text to the available width
        int width = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();

        String ellipsize = text;
        TextPaint textPaint = getPaint();
        float contentWidth = textPaint.measureText(ellipsize);
        if (contentWidth <= width) {
            return ellipsize;
        }

        int end = text.length();
        float ellipsisWidth;
        // Keeps the longest prefix that fits. With width 100 and 30px characters, four characters
        // (120) overflow at i=3, so three are kept (90). The first character is always kept.
        for (int i = 1; i < end; i++) {
            ellipsisWidth = textPaint.measureText(text, 0, i + 1);
            if (ellipsisWidth > width) {
                ellipsize = text.substring(0, i);
                break;
            }
        }

        return ellipsize;
    }

}
