/*
 * Serves a fixed array to a wheel widget. It gives the item count, the text of an item through
 * toString, and a maximum length supplied by the caller. When no length is given, -1 is stored and
 * returned unchanged.
 */
package cn.albevex.view;

public class ArrayWheelAdapter<T> implements WheelAdapter {
    private T[] items;
    private int maximumLength;
    
    public ArrayWheelAdapter(T[] items) {
        this(items, -1);
    }

    
    public ArrayWheelAdapter(T[] items, int maximumLength) {
        this.items = items;
        this.maximumLength = maximumLength;
    }

    @Override
    public int getItemsCount() {
        return items.length;
    }

    public int getMaximumLength() {
        return maximumLength;
    }

    /** The same length under the name the other WheelAdapter copy uses. */
    public int getMaxLength() {
        return getMaximumLength();
    }

    @Override
    public String getItem(int index) {
        // An index below zero or past the end gives null instead of throwing, so on a three-item
        // array index 3 returns null.
        if (index >= 0 && index < items.length) {
            return items[index].toString();
        }
        return null;
    }
}
