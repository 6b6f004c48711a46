package cn.albevex.util;

import cn.albevex.bean.SquareBean;
import cn.albevex.home.bean.AdEntity;
import cn.albevex.home.bean.VideoEntity;

import java.util.List;

/**
 * Places the square's operated ad and video among its rows. The video goes to its position1 slot
 * (counted from 1), or to the SDK ad slot when it has none; the adapter then shows it there in place
 * of the SDK ad. The ad goes to its insertPos slot. Both calls (first page or not) place them alike.
 */
public class SquareListArranger<T> {

    /**
     * Takes the previous page's video (type 0) or ad (type 1) out of the list, so that a new page's
     * one does not stand beside it.
     */
    public void removeSquareItem(SquareBean previous, List<T> list, int type) {
        if (previous == null || list == null) {
            return;
        }
        Object item = type == 0 ? previous.getVideo() : previous.getAd();
        if (item != null) {
            list.remove(item);
        }
    }

    /**
     * A first page has just replaced the rows, so the ad and video are put back; a later page moves
     * them from the end, where they were added, to their slots.
     */
    @SuppressWarnings("unchecked")
    public void arrangeSquareList(AdEntity ad, VideoEntity video, List<T> list, SquareBean bean, boolean isFirst, int sdkAdPosition) {
        if (list == null) {
            return;
        }
        if (video != null) {
            list.remove(video);
            int slot = video.getPosition1() > 0 ? video.getPosition1() - 1 : sdkAdPosition;
            list.add(clamp(slot, list.size()), (T) video);
        }
        if (ad != null) {
            list.remove(ad);
            list.add(clamp(ad.getInsertPos(), list.size()), (T) ad);
        }
    }

    private static int clamp(int slot, int size) {
        // A place the page does not give leaves the item at the end.
        return slot < 0 ? size : Math.min(slot, size);
    }
}
