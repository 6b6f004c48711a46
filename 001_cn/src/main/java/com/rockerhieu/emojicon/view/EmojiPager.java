/*
 * Splits one emoji set into fixed-size pages for an emoji panel, keeping one pager per tag.
 * getInstance hands out the per-tag instance, and loadEmojis must run before pages is read.
 * loadEmojis fills the set from built-in defaults or from the downloaded cache in preferences. It
 * also records in preferences whether the built-in set was used. buildPage then slices the set,
 * pads the last slice with blank Emojicons, and ends every page with the delete entry.
 */
package com.rockerhieu.emojicon.view;

import android.content.Context;

import com.rockerhieu.emojicon.emoji.EmojiconDefaults;
import com.rockerhieu.emojicon.emoji.Emojicon;
import com.rockerhieu.emojicon.emoji.MaMaFaceEmojis;
import com.rockerhieu.emojicon.emoji.YunHeEmojis;
import com.rockerhieu.emojicon.utils.MamaPreference;
import com.rockerhieu.emojicon.utils.YunHePreference;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class EmojiPager {

    /**
     * Emojis per page, not counting the delete entry; the constructor sets 20 for "EmojiTag" and
     * 17 for any other tag.
     */
    public int pageSize = 20;
    private static EmojiPager emojiInstance;
    private static EmojiPager xiguamamaInstance;
    private static EmojiPager yunxiaoheInstance;
    private List<Emojicon> emojis = new ArrayList<>();
    /**
     * Rebuilt by loadEmojis; each inner list has pageSize + 1 entries, the last being the delete
     * entry.
     */
    public List<List<Emojicon>> pages = new ArrayList<>();
    private String tag;
    private Context context;

    private EmojiPager(Context context, String tag) {
        this.tag = tag;
        if (tag.equals("EmojiTag")) {
            pageSize = 20;
        } else {
            pageSize = 17;
        }
        this.context = context;
    }

    /**
     * With 45 emojis and pageSize 20, index 2 takes items 40 to 44 and pads 15 blanks to reach 20.
     * It then adds the delete entry, giving 21. The index must be below the page count, or subList
     * throws.
     */
    private List<Emojicon> buildPage(int index) {
        int start = index * pageSize;
        int end = start + pageSize;
        if (end > emojis.size()) {
            end = emojis.size();
        }
        List<Emojicon> page = new ArrayList<>();
        page.addAll(emojis.subList(start, end));
        if (page.size() < pageSize) { //使用空表情补足列数
            for (int i = page.size(); i < pageSize; i++) {
                page.add(new Emojicon());
            }
        }
        // Always true after the padding above, so every page ends with the delete entry.
        if (page.size() == pageSize) {
            page.add(EmojiconDefaults.deleteEmojicon);//在最后一个位置添加删除按钮
        }
        return page;
    }

    /**
     * One instance per known tag is kept; later calls ignore their context, and any other tag
     * returns null.
     */
    public static EmojiPager getInstance(Context context, String tag) {
        if (tag.equals("EmojiTag")) {
            if (emojiInstance == null) {
                emojiInstance = new EmojiPager(context, tag);
            }
            return emojiInstance;
        } else if (tag.equals("xiguamamaTag")) {
            if (xiguamamaInstance == null) {
                xiguamamaInstance = new EmojiPager(context, tag);
            }
            return xiguamamaInstance;
        } else if (tag.equals("yunxiaoheTag")) {
            if (yunxiaoheInstance == null) {
                yunxiaoheInstance = new EmojiPager(context, tag);
            }
            return yunxiaoheInstance;
        } else {
            return null;
        }

    }


    /**
     * The downloaded cache is used only when the preference reports success and the cached list is
     * non-empty. Otherwise the built-in set is used, and the use-local flag records which set was
     * chosen. Any tag other than "EmojiTag" or "xiguamamaTag" takes the YunHe branch.
     */
    public void loadEmojis() {

        try {
            pages.clear();
            emojis.clear();
            if (tag.equals("EmojiTag")) {
                emojis.addAll(Arrays.asList(EmojiconDefaults.emojis));
            } else if (tag.equals("xiguamamaTag")) {
                if (MamaPreference.getInstance(context).faceCashSuccess()) {
                    //使用缓存成功
                    List<Emojicon> mamaFaceList = MamaPreference.getInstance(context).getMaMaFaceList();
                    if (mamaFaceList != null && mamaFaceList.size() > 0) {
                        MamaPreference.getInstance(context).setUseLocalMama(false);
                        emojis.addAll(mamaFaceList);
                    } else {
                        MamaPreference.getInstance(context).setUseLocalMama(true);
                        emojis.addAll(Arrays.asList(MaMaFaceEmojis.emojis));
                    }
                } else {
                    MamaPreference.getInstance(context).setUseLocalMama(true);
                    emojis.addAll(Arrays.asList(MaMaFaceEmojis.emojis));
                }
            } else {
                if (YunHePreference.getInstance(context).faceCashSuccess()) {
                    List<Emojicon> yunHeFaceList = YunHePreference.getInstance(context).getYunHeFaceList();
                    if (yunHeFaceList != null && yunHeFaceList.size() > 0) {
                        YunHePreference.getInstance(context).setUseLocalYunhe(false);
                        emojis.addAll(yunHeFaceList);
                    } else {
                        YunHePreference.getInstance(context).setUseLocalYunhe(true);
                        emojis.addAll(Arrays.asList(YunHeEmojis.emojis));
                    }
                } else {
                    YunHePreference.getInstance(context).setUseLocalYunhe(true);
                    emojis.addAll(Arrays.asList(YunHeEmojis.emojis));
                }
            }
            // Ceiling division: 45 emojis at 17 per page gives 3 pages, and an empty set gives 0
            // pages.
            int pageCount = (int) Math.ceil(emojis.size() / (double) pageSize);
            for (int i = 0; i < pageCount; ++i) {
                pages.add(buildPage(i));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
