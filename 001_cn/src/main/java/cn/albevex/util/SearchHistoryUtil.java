/*
 * Keeps comma-joined text lists in SharedPreferences: per-type search history in "search_file",
 * and tip texts already seen in "find_tab_new_tip". saveSearchHistory reads the history through
 * getSearchHistory with the new text left out, then puts the text first, so a repeated search
 * moves to the front and the list stays at six entries or fewer. Writes go through
 * TimeUtil2.saveString, while reads open the preference files directly, so the file names must
 * match on both sides.
 */
package cn.albevex.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SearchHistoryUtil {

    public static boolean hasNewTip(Context context, String text,String searchtype) {
        // Empty text counts as already present, so addNewTipOnce never stores it.
        if (StringUtil.isEmpty(text)) {
            return true;
        }
        SharedPreferences sp = context.getSharedPreferences("find_tab_new_tip",
                Context.MODE_PRIVATE);
        String resultString = sp.getString(searchtype, "");
        // An empty stored value splits into one empty element, which matches no non-empty text.
        String[] sourceStrArray = resultString.split(",");
        if (sourceStrArray != null && sourceStrArray.length > 0) {
            for (int i = 0; i < sourceStrArray.length; i++) {
                if (sourceStrArray[i].equals(text)) {
                    return true;
                }
            }
        }
        return false;
    }
    public static void clearSearchHistory(Context context, String searchType) {
        // An empty string is what getSearchHistory treats as no history.
        TimeUtil2.saveString(context, "search_file", searchType, "");
    }

    public static void addNewTipOnce(Context context, String text) {
        // The key inside the file is always "find_tab_new_tip", the same as the file name.
        if(!hasNewTip(context, text, "find_tab_new_tip")){
            saveNewTip(context, text, "find_tab_new_tip");
        }
    }
    /**
     * Save search text.
     *
     * @param context Caller context
     * @param text    text to save
     * @param type    key of the history list
     */
    public static void saveSearchHistory(Context context, String text, String type) {
        // 文本为空时不保存
        if (StringUtil.isEmpty(text)) {
            return;
        }
        StringBuilder sb = new StringBuilder();
        // Passing text removes earlier copies of it, so the same search is not stored twice.
        List<String> list = getSearchHistory(context, text, type);
        if (StringUtil.isNotEmpty(list)) {
            sb.append(text).append(",");
            // 如果缓存已经达到6条，删除最后一条
            if (list.size() >= 6) {
                // If six older entries remain, the last one is dropped: stored a,b,c,d,e,f plus a
                // new g gives g,a,b,c,d,e. A new c gives c,a,b,d,e,f, because the old c was
                // already removed.
                list.remove(list.size() - 1);
            }
            for (String str : list) {
                sb.append(str).append(",");
            }
            // This removes the trailing comma left by the loop.
            sb.deleteCharAt(sb.lastIndexOf(","));
            TimeUtil2.saveString(context, "search_file", type, sb.toString());
        } else {
            TimeUtil2.saveString(context, "search_file", type, text);
        }
    }
    public static void saveNewTip(Context context, String text, String searchType) {
        // 文本为空时不保存
        if (StringUtil.isEmpty(text)) {
            return;
        }
        SharedPreferences sp = context.getSharedPreferences("find_tab_new_tip",
                Context.MODE_PRIVATE);
        String resultString = sp.getString(searchType, "");
        // The new text goes in front. The first save stores "text," with a trailing comma, and
        // there is no limit on the number of entries.
        String string = text + "," + resultString;
        TimeUtil2.saveString(context, "find_tab_new_tip", searchType, string);
    }

    /**
     * Get search history
     *
     * @param context Caller context
     * @param text    text to remove duplicated
     * @param type    key of the history list
     */
    public static List<String> getSearchHistory(Context context, String text, String type) {
        List<String> list = new ArrayList<String>();
        if (null == context)
            return list;

        SharedPreferences sp = context.getSharedPreferences("search_file",
                Context.MODE_PRIVATE);
        String resultString = sp.getString(type, "");

        if ("".equals(resultString)) {
            return list;
        }

        String[] sourceStrArray = resultString.split(",");
        // Empty text returns every stored entry, untrimmed and without the six-entry limit, in a
        // fixed-size list. saveSearchHistory never takes this path because it returns early on
        // empty text.
        if (StringUtil.isEmpty(text)) {
            list = Arrays.asList(sourceStrArray);
            return list;
        }
        if (sourceStrArray.length > 0) {
            for (int i = 0; i < sourceStrArray.length; i++) {
                // Positions are counted in the stored array, so a skipped duplicate still uses up
                // one of the six places.
                if (i >= 6) {// 最多读取6个搜索历史
                    break;
                }
                // 删除重复搜索内容
                if (!sourceStrArray[i].equals(text)) {
                    // Entries are trimmed only when added; the duplicate check above compares the
                    // untrimmed value.
                    list.add(sourceStrArray[i].trim());
                }
            }
        }
        return list;
    }


}
