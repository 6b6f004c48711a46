package cn.albevex.view;

/**
 * The simple numeric wheel adapter
 * 
 */
public class NumericWheelAdapter implements WheelAdapter {
    
    // Values
    private int minValue;
    private int maxValue;
    
    // format
    private String format;
    
    /**
     * Constructor without format
     */
    public NumericWheelAdapter(int minValue, int maxValue) {
        // A null format prints plain integers.
        this(minValue, maxValue, null);
    }

    /**
     * Constructor
     * @param minValue the wheel min value
     * @param maxValue the wheel max value
     * @param format the format string
     */
    public NumericWheelAdapter(int minValue, int maxValue, String format) {
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.format = format;
    }

    @Override
    public String getItem(int index) {
        // An index outside the range returns null.
        if (index >= 0 && index < getItemsCount()) {
            if(format == null) {
                return Integer.toString(index + minValue);
            } else {
                // The format receives the value, not the index, e.g. "%02d" with minValue 1 and
                // index 4 gives "05".
                return String.format(format, index + minValue);
            }
        }
        return null;
    }

    @Override
    public int getItemsCount() {
        // Both ends are included, e.g. 1 to 12 gives 12 items.
        return maxValue - minValue + 1;
    }
    
    @Override
    public int getMaximumLength() {
	    // E.g. -5 to 10 gives 2 digits plus 1 for the minus sign, so 3.
	    int max = Math.max(Math.abs(maxValue), Math.abs(minValue));
	    int maxLen = Integer.toString(max).length();
	    if (minValue < 0) {
		    maxLen++;
	    }
	    return maxLen;
    }
}
