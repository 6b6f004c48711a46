/*
 * A single-line TextView without ellipsis that, after each measure, cuts its text down to the
 * characters that fit in the measured width minus horizontal padding. onMeasure lets the base
 * class measure first, then fitText walks longer and longer prefixes until one is too wide. The
 * shortened text replaces the view's text, so characters that were cut are not restored if the
 * view later gets wider.
 */
package cn.albevex.pregnant.view;

import android.content.Context;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 自动适合宽度的TextView
 *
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
        // Single line with no ellipsis, so overflow is handled only by the truncation in
        // onMeasure.
        setSingleLine();
        setEllipsize(null);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        CharSequence text = getText();
        String fitted = fitText(text.toString());
        // setText is called only when something was cut, so text that already fits is left alone.
        if (fitted.length() < text.length()) {
            setText(text.subSequence(0, fitted.length()));
        }
    }

    private String fitText(String text) {
        // The available width depends on getMeasuredWidth, so this is valid only after
        // super.onMeasure has run.
        int textWidth = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        TextPaint textPaint = getPaint();
        float measureText = textPaint.measureText(text);
        if (measureText <= textWidth) {
            return text; // 如果宽度足够，则返回原文本
        }

        int end = text.length();
        // Finds the first prefix wider than the space and keeps one character less. With width 100
        // and "abcdef" at 30 px per character, the prefix of 4 measures 120 at i=3, giving "abc".
        for (int i = 1; i < end; i++) {
            measureText = textPaint.measureText(text, 0, i + 1);
            if (measureText > textWidth) {
                text = text.substring(0, i);
                break;
            }
        }

        return text;
    }

}
