package com.lordator.actor.common.widget.wheel;

/**
 * 滚轮的适配器<br>
 * 滚轮中的每一项均为字符串
 * <p>
 */
public interface WheelAdapter {

	/**
	 * The implementations here return null for an index out of range.
	 */
	String getItem(int index); // 获取选项字符串. 
	
	int getItemsCount(); // 表示有多少个选项.
	
	int getMaxTextLength(); // 最长选项字符串长. 
}
