package ir.norlarel.reminder;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;

/**
 * Turns a Solar Hijri date into its Gregorian one. Dates are counted in days from 1 January 1970;
 * leap years follow the 33-year rule of Reminder_create.isleap, from 1 Farvardin 1404, which was
 * 21 March 2025.
 */
public class CalendarTool {
	static final long FARVARDIN_1404 = 20168;
	static final long DAY_MILLIS = 24L * 60 * 60 * 1000;
	static final int[] LEAP_REMAINDERS = {1, 5, 9, 13, 17, 22, 26, 30};
	GregorianCalendar gregorian = utc();

	/** A cleared calendar in UTC with Gregorian rules for every year, to count whole days. */
	static GregorianCalendar utc() {
		GregorianCalendar g = new GregorianCalendar(TimeZone.getTimeZone("UTC"));
		g.setGregorianChange(new Date(Long.MIN_VALUE));
		g.clear();
		return g;
	}

	/** The day of 1 Farvardin of the year. */
	static long farvardinFirst(int year) {
		return FARVARDIN_1404 + 365L * (year - 1404) + leapsBefore(year) - leapsBefore(1404);
	}

	/** How many leap years there are from year 0 to the year before this one. */
	static int leapsBefore(int year) {
		int leaps = 8 * Math.floorDiv(year, 33);
		for (int r : LEAP_REMAINDERS)
			if (r < Math.floorMod(year, 33))
				leaps++;
		return leaps;
	}

	/** Days before the month: six months of 31 days, then months of 30. */
	static int daysBeforeMonth(int month) {
		return month <= 6 ? (month - 1) * 31 : 186 + (month - 7) * 30;
	}

	public void setIranianDate(int year, int month, int day) {
		gregorian.setTimeInMillis((farvardinFirst(year) + daysBeforeMonth(month) + day - 1) * DAY_MILLIS);
	}

	public int getGregorianYear() {
		return gregorian.get(Calendar.YEAR);
	}

	/** 1 to 12. */
	public int getGregorianMonth() {
		return gregorian.get(Calendar.MONTH) + 1;
	}

	public int getGregorianDay() {
		return gregorian.get(Calendar.DAY_OF_MONTH);
	}
}
