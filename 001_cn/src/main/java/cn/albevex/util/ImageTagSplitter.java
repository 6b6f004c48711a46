/*
 * Splits post text into an ordered list of text pieces and [img]...[/img] tags, and also collects
 * the tags on their own. Text segments come from String.split on the tag pattern, and the tags
 * come from a Matcher over the same pattern. The two are interleaved so that the output keeps the
 * original order.
 */
package cn.albevex.util;

import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ImageTagSplitter {

    /**
     * The non-greedy body may not contain "[" or "]", so a tag never spans nested brackets.
     */
    private static String imgTagRegex = "\\[img\\]([^\\[\\]]+?)\\[\\/img\\]";

    static {
        new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        new HashMap<>();
    }

    public static void splitImageTags(String contents, ArrayList<String> mTempList, ArrayList<String> mPicList) {
        if (contents == null)
            return ;
        // Removes the two-character sequence backslash followed by n, not real newline characters.
        contents = contents.replace("\\n", "");
        if (!contents.contains("[img]")) {
            mTempList.add(contents);
            return;
        }
        final String[] split = contents.split(imgTagRegex);
        final ArrayList<String> textTagSplit = new ArrayList<>();
        for (int i = 0; i < split.length; i++) {
            textTagSplit.add(split[i]);
        }
        final Pattern pat = Pattern.compile(imgTagRegex);
        final Matcher matcher = pat.matcher(contents);
        int k = 0;
        // mPicList is indexed from 0 below, so it must start empty for the tags to line up with
        // the text segments.
        while (matcher.find()) {
            mPicList.add(matcher.group());
        }
        // Each text segment is followed by the next tag. Empty segments, from a leading tag or
        // adjacent tags, are dropped, but their tag is still emitted. Example: "a[img]u[/img]b"
        // gives a, [img]u[/img], b.
        for (int j = 0; j < textTagSplit.size(); j++) {
            String textTag = textTagSplit.get(j);
            if (!"".equals(textTag)) {
                mTempList.add(textTag);
            }
            if (k < mPicList.size()) {
                String imgTag = mPicList.get(k);
                mTempList.add(imgTag);
                k++;
            }
        }
        // split drops trailing empty strings, so tags at the very end have no segment of their own
        // and are appended here.
        for (;k < mPicList.size(); k ++) {
            String imgTag = mPicList.get(k);
            mTempList.add(imgTag);
        }
    }
}
