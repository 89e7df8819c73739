/*
 * Reads the device clock once, in the constructor, and turns the local date into Solar Hijri by
 * counting days since 1970 with CalendarTool's helpers. The getters only return those fixed fields
 * as strings, so a later time needs a new instance.
 */
package ir.norlarel.reminder;

import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * The device's current date and time, in its time zone, in the Solar Hijri calendar.
 */
public class SolarCalendar {
	static final String[] MonthName = {"","فروردین","اردیبهشت","خرداد","تیر","مرداد","شهریور","مهر","آبان","آذر","دی","بهمن","اسفند"};
	/**
	 * 1404 is only the starting point that the two loops in the constructor move from.
	 */
	int year = 1404, month, day, hour, min, second;

	public SolarCalendar() {
		GregorianCalendar now = new GregorianCalendar();
		GregorianCalendar g = CalendarTool.utc();
		// Putting the local date into a cleared UTC calendar makes the division a whole day count
		// with no zone offset.
		g.set(now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH));
		long days = g.getTimeInMillis() / CalendarTool.DAY_MILLIS;
		while (CalendarTool.farvardinFirst(year + 1) <= days)
			year++;
		// The loops leave farvardinFirst(year) <= days < farvardinFirst(year + 1).
		while (CalendarTool.farvardinFirst(year) > days)
			year--;
		int dayOfYear = (int) (days - CalendarTool.farvardinFirst(year));
		// For example, dayOfYear 185 gives month 6 and day 185 - 155 + 1 = 31, and dayOfYear 186
		// gives month 7, day 1.
		month = dayOfYear < 186 ? dayOfYear / 31 + 1 : (dayOfYear - 186) / 30 + 7;
		day = dayOfYear - CalendarTool.daysBeforeMonth(month) + 1;
		hour = now.get(Calendar.HOUR_OF_DAY);
		min = now.get(Calendar.MINUTE);
		second = now.get(Calendar.SECOND);
	}

	public String getYear() {
		return String.valueOf(year);
	}

	public String getMonthName() {
		// Indexed from 1; element 0 is a blank placeholder.
		return MonthName[month];
	}

	public String getDay() {
		return String.valueOf(day);
	}

	public String getHour() {
		return String.valueOf(hour);
	}

	public String getMin() {
		return String.valueOf(min);
	}

	/** Year, then month, day, hour, minute and second of two digits each, e.g. 14050926093000. */
	public String getDateTimeChasb() {
		return year + String.format("%02d%02d%02d%02d%02d", month, day, hour, min, second);
	}
}
