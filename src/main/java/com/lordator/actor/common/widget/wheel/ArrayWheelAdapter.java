package com.lordator.actor.common.widget.wheel;

/**
 * 滚轮的适配器<br>
 * 每一项显示为数组元素的字符串
 * <p>
 */
public class ArrayWheelAdapter<T> implements WheelAdapter {

	/**
	 * The default items length
	 */
	public static final int DEFAULT_LENGTH = -1;

	// items
	private T items[];
	// length
	private int maxTextLength;

	/**
	 * Constructor
	 * 
	 * @param items
	 *            the items
	 * @param length
	 *            the max items length*/
	public ArrayWheelAdapter(T[] items, int length) {
		// Keeps the caller's array itself, so later changes to its elements show in the wheel.
		this.items = items;
		this.maxTextLength = length;
	}

	/**
	 * Constructor
	 * 
	 * @param items
	 *            the items
	 */
	public ArrayWheelAdapter(T[] items) {
		// With no length given, getMaxTextLength returns -1.
		this(items, DEFAULT_LENGTH);
	}

	@Override
	public String getItem(int index) {
		if (index >= 0 && index < items.length) {
			// A null element throws here. Indexes outside the array return null instead of
			// throwing.
			return items[index].toString();
		}
		return null;
	}

	@Override
	public int getItemsCount() {
		return items.length;
	}

	@Override
	public int getMaxTextLength() {
		return maxTextLength;
	}
}
