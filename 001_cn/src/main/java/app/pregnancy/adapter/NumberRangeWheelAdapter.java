/*
 * Supplies a wheel with the consecutive integers from start to end inclusive. Each value is
 * formatted with the given format string, or written as plain decimal when the format is null.
 */
package app.pregnancy.adapter;

import android.content.Context;

import cn.albevex.view.WheelAdapter;

public class NumberRangeWheelAdapter implements WheelAdapter {

    private int start;
    private int end;
    private String format;

    public NumberRangeWheelAdapter(Context context, int start, int end, String format) {
        this.start = start;
        this.end = end;
        this.format = format;
    }

    @Override
    public int getItemsCount() {
        // Inclusive count, so start 1 and end 10 give 10 items. When end is below start the count
        // is zero or negative.
        return end - start + 1;
    }

    /**
     * Returns the item count, not the length of any formatted string.
     */
    public int getMaximumLength() {
        return end - start + 1;
    }

    /** The same length under the name the other WheelAdapter copy uses. */
    public int getMaxLength() {
        return getMaximumLength();
    }

    @Override
    public String getItem(int index) {

        // An index outside 0..count-1 returns an empty string. With start 20 an index of 5 gives
        // 25, and format "%02d" with start 0 and index 5 gives "05".
        if (index >= 0 && index < getItemsCount()) {
            int value = start + index;

            return format != null ? String.format(format, value) : Integer.toString(value);
        }
        return "";
    }
}
