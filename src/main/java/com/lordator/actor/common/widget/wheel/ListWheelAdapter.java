/*
 * Feeds a wheel from a list of DateObject entries. Each item's text is that entry's list label,
 * and the count is the list's current size.
 */
package com.lordator.actor.common.widget.wheel;

import java.util.ArrayList;

/**
 * 时间滚轮的适配器<br>
 * number每一项的均为时间字符串
 * <p>
 */
public class ListWheelAdapter implements WheelAdapter {

	/**
	 * The default items length
	 */
	public static final int DEFAULT_LENGTH = -1;

	// items
	private ArrayList<DateObject> list;
	// length
	private int maxTextLength;

	/**
	 * Constructor
	 * 
	 */
	public ListWheelAdapter(ArrayList<DateObject> list,
							int length) {
		this.list = list;
		this.maxTextLength = length;
	}

	/**
	 * Constructor
	 */
	public ListWheelAdapter(ArrayList<DateObject> list) {
		// Passes DEFAULT_LENGTH, -1, as the maximum text length.
		this(list, DEFAULT_LENGTH);
	}

	@Override
	public String getItem(int index) {
		// An index outside the list gives null instead of an exception.
		if (index >= 0 && index < list.size()) {
			return list.get(index).getListItem();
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
