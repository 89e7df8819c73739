/*
 * Checks CalendarTool's Solar Hijri to Gregorian conversion against known days, its leap years
 * against Reminder_create.isleap, and the layout of SolarCalendar's 14-digit stamp.
 */
package ir.norlarel.reminder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.robolectric.Robolectric;

public class CalendarTest extends AppTest {

	@Test
	public void solarHijriDatesTurnIntoTheirGregorianDays() {
		assertGregorian(1404, 1, 1, 2025, 3, 21);
		assertGregorian(1403, 10, 1, 2024, 12, 21);
		assertGregorian(1405, 9, 26, 2026, 12, 17);
		// 30 Esfand 1403 exists only because 1403 is a leap year, and it falls the day before 1
		// Farvardin 1404.
		assertGregorian(1403, 12, 30, 2025, 3, 20);
		// The 31st of month 6 and the 1st of month 7 are day 185 and day 186 of the year, one day
		// apart.
		assertGregorian(1404, 6, 31, 2025, 9, 22);
		assertGregorian(1404, 7, 1, 2025, 9, 23);
		assertGregorian(1410, 1, 1, 2031, 3, 21);
	}

	void assertGregorian(int year, int month, int day, int gregorianYear, int gregorianMonth, int gregorianDay) {
		CalendarTool tool = new CalendarTool();
		tool.setIranianDate(year, month, day);
		assertEquals(gregorianYear + "-" + gregorianMonth + "-" + gregorianDay,
				tool.getGregorianYear() + "-" + tool.getGregorianMonth() + "-" + tool.getGregorianDay());
	}

	@Test
	public void leapYearsHaveTheThirtiethOfEsfandThatIsleapGivesThem() {
		Reminder_create editor = Robolectric.buildActivity(Reminder_create.class).get();
		CalendarTool lastDay = new CalendarTool(), newYear = new CalendarTool();
		for (int year = 1300; year < 1500; year++) {
			lastDay.setIranianDate(year, 12, 30);
			newYear.setIranianDate(year + 1, 1, 1);
			// In a common year 30 Esfand rolls over onto the next 1 Farvardin, so both tools show
			// the same day; they differ only in a leap year.
			assertEquals(String.valueOf(year), editor.isleap(year), lastDay.getGregorianDay() != newYear.getGregorianDay());
		}
	}

	@Test
	public void dateTimeChasbIsTheCurrentDateAndTimeInFourteenDigits() {
		SolarCalendar now = new SolarCalendar();
		Reminder_create editor = Robolectric.buildActivity(Reminder_create.class).get();
		String chasb = now.getDateTimeChasb();
		// A four-digit year plus five two-digit fields makes 14 characters.
		assertEquals(14, chasb.length());
		// Only the prefix is compared, since the getters expose no seconds.
		assertTrue(chasb, chasb.startsWith(now.getYear() + String.format("%02d%02d%02d%02d", editor.strMah2num(now.getMonthName()),
				Integer.parseInt(now.getDay()), Integer.parseInt(now.getHour()), Integer.parseInt(now.getMin()))));
	}
}
