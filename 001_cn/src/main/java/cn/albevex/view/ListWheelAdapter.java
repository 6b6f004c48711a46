/*
 * Serves a list to a wheel widget. The count and the item text come straight from the list, and
 * the maximum length is recomputed on each call by scanning every item.
 */
package cn.albevex.view;

import java.util.List;

public class ListWheelAdapter<T> implements WheelAdapter {
    List<T> items;
    
    public ListWheelAdapter(List<T> items) {
        this.items = items;
    }
    
    @Override
    public int getItemsCount() {
        return items.size();
    }

    @Override
    public int getMaxLength() {
        // Reports the length of the longest item text.
        int maxLength = 0;
        for (T item : items) {
            // String.valueOf turns a null item into "null" of length 4 instead of throwing; items
            // "a" and "abc" give 3.
            maxLength = Math.max(maxLength, String.valueOf(item).length());
        }
        return maxLength;
    }

    @Override
    public String getItem(int index) {
        if (index >= 0 && index < items.size()) {
            return items.get(index).toString();
        }
        return null;
    }
}
