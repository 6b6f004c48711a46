/*
 * Adapts a List to WheelAdapter, exposing its size, each item's toString text and the longest text
 * length.
 */
package cn.albevex.view;

import java.util.List;

public class ListWheelAdapter<T> implements WheelAdapter {

	List<T> items;
	
	public ListWheelAdapter(List<T> items) {
		super();
		this.items = items;
	}

	@Override
	public int getItemsCount() {
		return items.size();
	}
	@Override
	public String getItem(int index) {
		// Out-of-range indexes such as -1 or size() return null instead of throwing.
		return index >= 0 && index < items.size() ? items.get(index).toString() : null;
	}
	@Override
	public int getMaxLength() {
		int maxLength = 0;
		for (T item : items) {
			maxLength = Math.max(maxLength, String.valueOf(item).length());
		}
		return maxLength;
	}
}
