/*
 * Builds styled text. colorMatchingChars colors every character of a builder that equals any
 * character of a key. insertIconsAt and insertIconSpans insert one placeholder character per
 * drawable at a position and attach an image span to it, so the icons appear inline in the order
 * given. insertIconsAt writes its result straight into a TextView, while insertIconSpans changes
 * and returns the builder it was passed.
 */
package cn.albevex.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.widget.TextView;

import cn.albevex.post.postslist.view.VerticalCenterImageSpan;

public class SpannableUtil {

    /**
     * 将 SpannableStringBuilder 中与 key 任一字符相同的字符着色
     *
     * @param obj   要着色的内容
     * @param key   要匹配的字符
     * @param color 要选中的颜色
     */
    public static SpannableStringBuilder colorMatchingChars(
            SpannableStringBuilder obj, String key, int color) {

        // Null or empty text returns null rather than the builder; key is read without a null
        // check, so it must not be null.
        if (obj == null || StringUtil.isEmpty(obj.toString())) {
            return null;
        }
        // Compares one character at a time. With obj "abca" and key "a", one-character spans go on
        // indexes 0 and 3. A character repeated in key adds a second span over the same positions.
        for (int j = 0; j < key.length(); j++) {
            String k = String.valueOf(key.charAt(j));
            for (int i = 0; i < obj.length(); i++) {
                String temp = String.valueOf(obj.charAt(i));
                if (k.equals(temp)) {
                    int end_index = i + temp.length();
                    obj.setSpan(new ForegroundColorSpan(color), i, end_index,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }

        return obj;
    }

    /**
     * 在指定位置插入图标
     *
     * @param textView
     * @param position
     * @param resIds
     */
    public static void insertIconsAt(Context mcontext,
                                     TextView textView, int position, int... resIds) {
        String content = "";
        // Nothing changes when textView is null, no ids are given, position is -1, the text is
        // empty, or position is past the end. A position equal to the text length appends the
        // icons at the end.
        if (textView != null && resIds.length > 0
                && position != -1) {
            content = textView.getText().toString();
            if (StringUtil.isEmpty(content)) {
                return;
            }
            SpannableStringBuilder spannableString = new SpannableStringBuilder(
                    content);
            if (position > content.length()) {
                return;
            }
            int comment_1_start = position;
            // The start moves forward one place per icon. For example, "hello" with position 2 and
            // ids A and B becomes "he", A, B, "llo".
            for (int i = 0; i < resIds.length; i++) {
                spannableString.insert(comment_1_start, "1");// 在开始的位置插入个占位字符，要不然会导致后面的span.setSpan起不了作用
                Drawable cross = mcontext.getResources().getDrawable(
                        resIds[i]);
                // Bounds are set to the drawable's intrinsic size, so each icon draws at its
                // natural size.
                cross.setBounds(0, 0, cross.getIntrinsicWidth(),
                        cross.getIntrinsicHeight()); // 设置图片的大小
                ImageSpan span = new ImageSpan(cross);
                int comment_1_end = comment_1_start + 1;
                spannableString.setSpan(span, comment_1_start, comment_1_end,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                comment_1_start = comment_1_end;
            }
            textView.setText(spannableString);
        }
    }

    public static SpannableStringBuilder insertIconSpans(boolean isVerticalCenter, Context mcontext,
                                                         SpannableStringBuilder content, int position, int... resIds) {
        // Returns null for null or empty content. It returns the content unchanged when no ids are
        // given or position lies outside 0..length.
        if (content == null || StringUtil.isEmpty(content.toString())) {
            return null;
        }
        if (resIds.length > 0 && position >= 0
                && position <= content.length()) {
            for (int i = 0; i < resIds.length; i++) {
                // A zero id is skipped before any placeholder is inserted, so it neither shows nor
                // shifts the later icons.
                if (resIds[i] == 0) {
                    continue;
                }
                content.insert(position, "1");// 在开始的位置插入个占位字符，要不然会导致后面的span.setSpan起不了作用
                Drawable cross = mcontext.getResources().getDrawable(
                        resIds[i]);
                cross.setBounds(0, 0, cross.getIntrinsicWidth(),
                        cross.getIntrinsicHeight()); // 设置图片的大小
                // isVerticalCenter chooses VerticalCenterImageSpan over a plain ImageSpan for
                // every icon in the call.
                Object span = isVerticalCenter ? new VerticalCenterImageSpan(cross) : new ImageSpan(cross);
                int spanTextEnd = position + 1;
                content.setSpan(span, position, spanTextEnd, 1);
                // Moving past each placeholder keeps the icons in the same order as resIds.
                position = spanTextEnd;
            }
        }
        return content;
    }

}
