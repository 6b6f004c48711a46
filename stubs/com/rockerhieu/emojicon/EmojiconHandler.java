// Stand-in for the missing classes of the customised Emojicon fork (com.rockerhieu.emojicon), which no registry serves:
// puts an emoji span over every bundled face code ("{xiguamamaquan07}", "{yunhe01}") in a text, leaving
// ranges that already carry an image alone.
package com.rockerhieu.emojicon;

import android.content.Context;
import android.text.Spannable;
import android.text.style.ReplacementSpan;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class EmojiconHandler {
    private static final Pattern CODE = Pattern.compile("\\{\\w+\\}");

    private EmojiconHandler() {
    }

    static void addEmojis(Context context, Spannable text, int emojiSize, int textSize) {
        Matcher matcher = CODE.matcher(text);
        while (matcher.find()) {
            Integer icon = com.rockerhieu.emojicon.emoji.MaMaFaceIcons.byCode.get(matcher.group());
            if (icon == null) {
                icon = com.rockerhieu.emojicon.emoji.YunHeIcons.byCode.get(matcher.group());
            }
            if (icon != null && text.getSpans(matcher.start(), matcher.end(), ReplacementSpan.class).length == 0) {
                text.setSpan(new EmojiconSpan(context, icon, emojiSize, textSize), matcher.start(), matcher.end(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
    }
}
