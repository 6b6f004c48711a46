/*
 * Inserts a bean into a list at a 1-based position and keeps the insertPos values of the beans
 * after it in step. insertWithFallback picks the position, insertAt places the bean and records
 * its index, and shiftInsertPositions adjusts the later entries.
 */
package app.ads;

import cn.albevex.bean.BaseSortBean;
import cn.albevex.post.postslist.bean.TopicListBean;
import cn.albevex.util.StringUtil;

import java.util.List;

public class SortBeanInserter {

    public static <T extends BaseSortBean> void insertWithFallback(List<T> list, T bean, int position, int defaultPosition) {
        if (!StringUtil.isNotEmpty(list)) {
            return;
        }
        int size = list.size();
        // A position must be positive and no greater than the size. With 5 items, position 8 and
        // default 3, the bean goes to index 2, and if neither fits nothing is inserted.
        if (size >= position && position > 0) {
            insertAt(list, bean, position);
        } else if (size >= defaultPosition && defaultPosition > 0) {
            insertAt(list, bean, defaultPosition);
        }
    }

    public static <T extends BaseSortBean> void insertAt(List<T> list, T bean, int position) {
        if (!StringUtil.isNotEmpty(list)) {
            return;
        }
        // Turns the 1-based position into an index, sending zero or negative values to the front.
        int index = position > 0 ? position - 1 : 0;
        bean.setInsertPos(index);
        list.add(index, bean);
        shiftInsertPositions(list, bean);
    }

    public static <T extends BaseSortBean> void shiftInsertPositions(List<? extends BaseSortBean> list, T target) {
        if (!StringUtil.isNotEmpty(list)) {
            return;
        }
        boolean previous = false;
        for (int i = 0; i < list.size(); i++) {
            BaseSortBean bean = list.get(i);
            if (bean == null) {
                continue;
            }
            // Only beans after the first one equal to target are shifted, and only those of object
            // type 0 or TYPE_RECOMMEND_THREAD gain one.
            if (previous) {
                if (bean instanceof TopicListBean && bean.getObject_type() == 0) {
                    bean.setInsertPos(bean.getInsertPos() + 1);
                } else if (bean.getObject_type() == 0 || bean.getObject_type() == BaseSortBean.TYPE_RECOMMEND_THREAD) {
                    bean.setInsertPos(bean.getInsertPos() + 1);
                }
            }
            if (bean.equals(target)) {
                previous = true;
            }
        }
    }
}
