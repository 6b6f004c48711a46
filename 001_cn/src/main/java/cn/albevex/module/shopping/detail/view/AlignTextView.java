/*
 * Draws a TextView's text itself, line by line, spreading the characters of each wrapped line so
 * it fills the view width. Lines that end in a newline, and the last line, stay left-aligned.
 * onDraw walks the lines of the platform Layout and advances a shared baseline field. It hands
 * wrapped lines to drawJustifiedLine, which reads that baseline and the viewWidth field set
 * earlier in the same pass.
 */
package cn.albevex.module.shopping.detail.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 对齐textView
 */

public class AlignTextView extends TextView {
    private int viewWidth;//控件宽度
    private int baseline;//基线的位置

    public AlignTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        TextPaint paint = getPaint();
        paint.setColor(getCurrentTextColor());
        paint.drawableState = getDrawableState();
        viewWidth = getMeasuredWidth();
        String text = getText().toString();
        baseline = 0;
        baseline += getTextSize();
        Layout layout = getLayout();
        // Without a layout there are no line breaks to follow, so nothing is drawn.
        if (layout == null) return;
        Paint.FontMetrics fm = paint.getFontMetrics();
        int textHeight = (int) (Math.ceil(fm.descent - fm.ascent));
        // Line advance follows the layout's spacing: for example, a 40 px font height with
        // multiplier 1.2 and add 4 gives 52 px per line.
        textHeight = (int) (textHeight * layout.getSpacingMultiplier()
                + layout.getSpacingAdd());
        for (int i = 0; i < layout.getLineCount(); i++) {
            int lineStart = layout.getLineStart(i);
            int lineEnd = layout.getLineEnd(i);
            float width = StaticLayout.getDesiredWidth(text, lineStart, lineEnd, getPaint());
            String line = text.substring(lineStart, lineEnd);
            // Only lines wrapped by the layout are stretched; the final line is drawn at its
            // natural width.
            if (i < layout.getLineCount() - 1) {
                if (needOffset(line)) {
                    drawJustifiedLine(canvas, lineStart, line, width);
                } else {
                    canvas.drawText(line, 0, baseline, paint);
                }
            } else {
                canvas.drawText(line, 0, baseline, paint);
            }
            baseline += textHeight;
        }
    }

    private void drawJustifiedLine(Canvas canvas, int lineStart, String line, float currentLineWidth) {

        float x = 0;
        /**段头有缩进,以空格判断*/
        if (hasIndent(lineStart, line)) {
            String space_str = "  ";
            canvas.drawText(space_str, 0, baseline, getPaint());
            x += StaticLayout.getDesiredWidth(space_str, getPaint());
            // hasIndent requires more than three characters, so the remainder after substring(2)
            // is never empty.
            line = line.substring(2);
        }
        // Gaps are shared between the n-1 spaces between n characters. For a 300 px view and a 280
        // px line of 11 characters, each character is followed by 2 px, so the last one ends at
        // 300.
        int space = line.length() - 1;

        /** 段头以两个全角空格缩进时, 缩进整体绘制, 不加间隙 */
        int start = 0;
        if (line.length() > 2 && line.charAt(0) == '\u3000' && line.charAt(1) == '\u3000') {
            String space_str = line.substring(0, 2);
            float space_str_len = StaticLayout.getDesiredWidth(space_str, getPaint());
            canvas.drawText(space_str, x, baseline, getPaint());
            x += (space_str_len);
            start = 2;
        }

        //剩余宽度
        float rest_gap = viewWidth - currentLineWidth;
        //每个字加的空隙
        float every_word_gap = rest_gap / space;

        // The gap is also added after the last character, which only moves x past the end and
        // draws nothing.
        for (int i = start; i < line.length(); i++) {
            String str = String.valueOf(line.charAt(i));
            float str_width = StaticLayout.getDesiredWidth(str, getPaint());
            canvas.drawText(str, x, baseline, getPaint());
            x += (str_width + every_word_gap);
        }

    }

    private boolean hasIndent(int lineStart, String line) {
        return line.length() > 3 && line.charAt(0) == ' ' && line.charAt(1) == ' ';
    }

    /**
     * True for a non-null, non-empty line whose last character is not a newline, meaning the
     * layout broke it for width.
     */
    private boolean needOffset(String line) {
        return line != null && line.length() != 0 && line.charAt(line.length() - 1) != '\n';
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }
}
