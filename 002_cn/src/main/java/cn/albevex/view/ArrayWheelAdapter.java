package cn.albevex.view;

public class ArrayWheelAdapter<T> implements WheelAdapter {

    // items
    private T[] items;
    // max items length
    private int fixedWidth = -1;

    /**
     * Constructor
     * 
     * @param items
     *            the items
     * @param fixedWidth
     *            the max items length
     */
    public ArrayWheelAdapter(T[] items, int fixedWidth) {
        this.items = items;
        this.fixedWidth = fixedWidth;
    }

    /**
     * Constructor
     * 
     * @param items
     *            the items
     */
    public ArrayWheelAdapter(T[] items) {
        this(items, -1);
    }

    @Override
    public String getItem(int index) {
        // An out-of-range index returns null. Items are shown through toString.
        if (index >= 0 && index < items.length) {
            return items[index].toString();
        }
        return null;
    }

    @Override
    public int getItemsCount() {
        // items must not be null.
        return items.length;
    }

    @Override
    public int getMaxLength() {
        // Never measured. This is -1 unless a fixed width was given.
        return fixedWidth;
    }

}
