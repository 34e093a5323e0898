package com.lordator.actor.common.widget.wheel;

import java.util.List;

/**
 * 滚轮的适配器<br>
 * 每一项均为列表中的字符串
 * <p>
 */
public class StringWheelAdapter implements WheelAdapter {

	/**
	 * The default items length
	 */
	public static final int DEFAULT_LENGTH = -1;

	// items
	private List<String> list;
	// length
	private int maxTextLength;

	/**
	 * Constructor
	 * 
	 * @param list
	 *            the items
	 * @param length
	 *            the max items length*/
	public StringWheelAdapter(List<String> list, int length) {
		// Keeps the caller's list itself. A null list throws on the first getItem or getItemsCount
		// call.
		this.list = list;
		this.maxTextLength = length;
	}

	/**
	 * Constructor
	 * 
	 * @param list
	 *            the items
	 */
	public StringWheelAdapter(List<String> list) {
		this(list, DEFAULT_LENGTH);
	}

	@Override
	public String getItem(int index) {
		// Indexes outside the list return null rather than throwing.
		if (index >= 0 && index < list.size()) {
			return list.get(index);
		}
		return null;
	}

	@Override
	public int getItemsCount() {
		return list.size();
	}

	@Override
	public int getMaxTextLength() {
		return maxTextLength;
	}
}
