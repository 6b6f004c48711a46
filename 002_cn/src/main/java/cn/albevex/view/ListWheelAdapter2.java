/*
 * Wheel adapter over a list of strings. A null list acts as empty, and an out-of-range index gives
 * null. The max length is either the fixed value given or, when that is -1, measured from the
 * items on each call.
 */
package cn.albevex.view;

import cn.albevex.util.StringUtils;

import java.util.List;

/**
 * List adapter
 */
public class ListWheelAdapter2 implements WheelAdapter {

	// items
	private List<String> items;
	
	// 设置固定宽度
	private int length = -1;

	/**
	 * Constructor
	 * 
	 * @param items
	 *            the items
	 */
	public ListWheelAdapter2(List<String> items) {
		// -1 means no fixed width, so getMaxLength measures the items instead.
		this(items, -1);
	}
	
	public ListWheelAdapter2(List<String> items, int length) {
		this.items = items;
		this.length = length;
	}

	@Override
	public String getItem(int index) {
		if (items != null && index >= 0 && index < items.size()) {
			return items.get(index);
		}
		return null;
	}

	@Override
	public int getItemsCount() {
		return items != null ? items.size() : 0;
	}

	@Override
	public int getMaxLength() {
		if (length != -1) {
			return length;
		}
		
		// Widest item in StringUtils.getLength units. A null or empty list gives 0.
		int length = 0;
		if (items != null) {
			for (int i = 0; i < items.size(); i++) {
				int size = StringUtils.getLength(items.get(i));
				if (length < size) {
					length = size;
				}
			}
		}
		return length;
	}
}
