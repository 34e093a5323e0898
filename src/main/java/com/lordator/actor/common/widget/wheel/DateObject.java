/*
 * Builds one wheel entry and its text label. The date constructor normalizes day, month and week,
 * then labels the entry today, tomorrow or month-day-weekday. The hour/minute constructor labels
 * an hour or a minute instead. Only setListItem changes the label later.
 */
package com.lordator.actor.common.widget.wheel;

import java.util.Calendar;

public class DateObject{
	private int year;
	private int month;
	private int day;
	private int week;
	private int hour;
	private int minute;
	private String listItem;

	public DateObject(int year, int month, int day, int week) {
		this.year = year;
		final Calendar calendar = Calendar.getInstance();
		// The bound is the length of the current month, not of the month argument. With 30 days
		// now, day 32 in month 4 gives month 5, day 2, and month 12 gives month 1 of year + 1.
		int maxDayMonth = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);//当月天数
		if(day > maxDayMonth){
			// December runs on into January of the next year.
			this.month = month % 12 + 1;
			this.year = month == 12 ? year + 1 : year;
			this.day = day % maxDayMonth;
		}else{
			this.month = month;
			this.day = day;
		}
		//周显示问题
		this.week = week % 7 == 0 ? 7 : week % 7;
		//天显示问题
		calendar.add(Calendar.DAY_OF_MONTH, 1);
		// Only the day of month is compared, first with today's and then with tomorrow's.
		// Otherwise month 3, day 5, week 2 gives "03月05日 周一".
		if (this.day == Calendar.getInstance().get(Calendar.DAY_OF_MONTH)) {//今天显示今天
			listItem = "今天";
		} else if (this.day == calendar.get(Calendar.DAY_OF_MONTH)) {//明天显示明天
			listItem = "明天";
		}else{//今天明天之外的天显示月日星期
			listItem = String.format("%02d", this.month) + "月"+ String.format("%02d", this.day)+ "日 "+ getDayOfWeekCN(this.week);
		}
	}

	/**
	 * In hour mode, minute -1 gives the "立即用车" entry with hour + 1. An hour below 24 gets "N时",
	 * and 24 or more leaves the label null. Minute mode sets only minute and "N分".
	 */
	public DateObject(int hour, int minute, boolean isHourType) {
		if (isHourType) {

			if (minute == -1) {//点了今天的时间区域显示的内容
				listItem = "立即用车";
				//最小用车时间为当前时间加1
				this.hour = hour + 1;
			} else {
				if (hour < 24) {
					this.hour = hour;
					listItem = this.hour + "时";
				}

			}
		}

		if(!isHourType){//选择分时
			this.minute = minute;
			listItem = this.minute + "分";
		}
	}

	public int getHour() {
		return hour;
	}

	public void setHour(int hour) {
		this.hour = hour;
	}

	public int getMinute() {
		return minute;
	}

	public void setMinute(int minute) {
		this.minute = minute;
	}

	public int getWeek() {
		return week;
	}

	public void setWeek(int week) {
		this.week = week;
	}

	public int getYear() {
		return year;
	}

	public void setYear(int year) {
		this.year = year;
	}

	public int getMonth() {
		return month;
	}

	public void setMonth(int month) {
		this.month = month;
	}

	public int getDay() {
		return day;
	}

	public void setDay(int day) {
		this.day = day;
	}

	public String getListItem() {
		return listItem;
	}

	public void setListItem(String listItem) {
		this.listItem = listItem;
	}

	/**
	 * Maps Calendar.SUNDAY (1) through SATURDAY (7) to labels. The constructor folds week into
	 * 1..7, so 8 gives 1 and 14 gives 7. Any other value returns null.
	 */
	public static String getDayOfWeekCN(int dayOfWeek) {
		String weekDay = null;
		switch (dayOfWeek) {
			case Calendar.SUNDAY:
				weekDay = "周日";
				break;
			case Calendar.MONDAY:
				weekDay = "周一";
				break;
			case Calendar.TUESDAY:
				weekDay = "周二";
				break;
			case Calendar.WEDNESDAY:
				weekDay = "周三";
				break;
			case Calendar.THURSDAY:
				weekDay = "周四";
				break;
			case Calendar.FRIDAY:
				weekDay = "周五";
				break;
			case Calendar.SATURDAY:
				weekDay = "周六";
				break;
		}
		return weekDay;
	}
}
