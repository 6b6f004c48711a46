/*
 * An emoji-aware edit field that turns brace codes in its text into image spans after every text
 * change. init records the sizes and the regex before it adds the watcher, so the watcher always
 * finds them set. For each match, updateEmojiSpans uses a remote URL map from a preference
 * singleton when that cache is ready and local mode is off; otherwise it uses a bundled resource
 * table.
 */
package cn.albevex.view;

import android.content.Context;
import android.text.Editable;
import android.text.Spannable;
import android.text.TextWatcher;
import android.util.AttributeSet;

import cn.albevex.util.StringUtil;

import com.rockerhieu.emojicon.EmojiconEditText;
import com.rockerhieu.emojicon.EmojiconFileSpan;
import com.rockerhieu.emojicon.emoji.MaMaFaceIcons;
import com.rockerhieu.emojicon.emoji.YunHeIcons;
import com.rockerhieu.emojicon.utils.MamaPreference;
import com.rockerhieu.emojicon.utils.YunHePreference;

import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EmEditText extends EmojiconEditText {

    private Context context;
    /**
     * The text size in pixels, truncated to an int; each span gets it together with emojiSize.
     */
    private int textSize;
    private int emojiSize;

    private Pattern emojiPattern;

    public EmEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        textSize = (int) getTextSize();
        emojiSize = (int) context.getResources().getDimension(2131165385);
        // Matches braces around word characters that end in two digits. Example: "{x12}" matches,
        // with "x" before "12". "{12}" does not, because at least one character must come before
        // the two digits. Since \w also matches digits and underscores, "{a_b12}" matches as well.
        emojiPattern = Pattern.compile("\\{\\w+[0-9][0-9]\\}");

        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateEmojiSpans();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * This runs on every text change. All EmojiconFileSpan spans are removed first, so edited or
     * deleted codes keep no stale image, then every match gets a new span.
     */
    private void updateEmojiSpans() {
        Spannable editableText = getText();
        String text = getText().toString();

        // The whole text is rescanned on every change, not only the edited range, so the work
        // grows with the length of the text.
        EmojiconFileSpan[] spans = editableText.getSpans(0, editableText.length(), EmojiconFileSpan.class);
        for (EmojiconFileSpan span : spans) {
            editableText.removeSpan(span);
        }

        Matcher matcher = emojiPattern.matcher(text);
        while (matcher.find()) {
            String group = matcher.group();
            // Codes containing "xiguamama" use MamaPreference and MaMaFaceIcons.byCode. All other
            // codes use YunHePreference and YunHeIcons.byCode.
            if (group.contains("xiguamama")) {
                // xiguamama 表情
                Map<String, String> faceMap = MamaPreference.getInstance(context).getMaMaFaceMap();
                boolean isCashSuccess = MamaPreference.getInstance(context).faceCashSuccess();
                boolean isLocal = MamaPreference.getInstance(context).isLocalMama();
                // When the remote cache is usable, a code missing from the URL map gets no span,
                // and the continue means the bundled table is never tried for it.
                if (isCashSuccess && !isLocal && faceMap != null && faceMap.size() > 0) {
                    String url = faceMap.get(group);
                    if (!StringUtil.isEmpty(url)) {
                        // SPAN_EXCLUSIVE_EXCLUSIVE keeps text typed at either edge of a code out
                        // of the image span. URL spans pass true as the last flag, and resource
                        // spans pass false.
                        editableText.setSpan(new EmojiconFileSpan(context, url, emojiSize, textSize, true), matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    continue;
                }

                // A code not found in MaMaFaceIcons.byCode stays plain text.
                Integer sourceId = MaMaFaceIcons.byCode.get(group);
                if (sourceId != null) {
                    editableText.setSpan(new EmojiconFileSpan(context, sourceId.intValue(), emojiSize, textSize, false), matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                continue;
            }

            // yunhe 表情
            Map<String, String> faceMap = YunHePreference.getInstance(context).getYunHeFaceMap();
            boolean isCashSuccess = YunHePreference.getInstance(context).faceCashSuccess();
            boolean isLocal = YunHePreference.getInstance(context).isLocalYunhe();
            if (isCashSuccess && !isLocal && faceMap != null && faceMap.size() > 0) {
                String url = faceMap.get(group);
                if (!StringUtil.isEmpty(url)) {
                    editableText.setSpan(new EmojiconFileSpan(context, url, emojiSize, textSize, true), matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                continue;
            }

            Integer sourceId = YunHeIcons.byCode.get(group);
            if (sourceId != null) {
                editableText.setSpan(new EmojiconFileSpan(context, sourceId.intValue(), emojiSize, textSize, false), matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
    }
}
