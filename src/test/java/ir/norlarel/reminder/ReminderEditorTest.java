/*
 * Exercises the Reminder_create editor: opening it from the main screen's button or list row,
 * filling its fields, the arrow buttons that step each field within its bounds, and save and
 * delete. It then checks their effect on the stored row, on the one exact alarm, and on the result
 * sent back. Fields are read and written directly through the activity's members. Alarms are
 * inspected through Robolectric's AlarmManager shadow, and the first reminder saved in a test is
 * read back as row 1.
 */
package ir.norlarel.reminder;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.Intent;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import java.util.GregorianCalendar;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowToast;

public class ReminderEditorTest extends AppTest {

	Reminder_create newEditor() {
		// The str1 extra set to "callFormCreateButton" opens the editor for a new reminder without
		// going through the main screen.
		Intent intent = new Intent(context, Reminder_create.class).putExtra("str1", "callFormCreateButton");
		return Robolectric.buildActivity(Reminder_create.class, intent).setup().get();
	}

	static int number(EditText field) {
		return Integer.parseInt(field.getText().toString());
	}

	/**
	 * Passing fewer values than fields sets only the leading ones, in the order message, year,
	 * month, day, hour, minute.
	 */
	static void fill(Reminder_create editor, String... fields) {
		EditText[] all = {editor.msg, editor.year, editor.month, editor.day, editor.hour, editor.min};
		for (int i = 0; i < fields.length; i++)
			all[i].setText(fields[i]);
	}

	/**
	 * Expects exactly one exact RTC_WAKEUP alarm whose request code and "id" extra both carry the
	 * row id.
	 */
	void assertAlarm(long id, GregorianCalendar time) {
		assertEquals(1, alarms().size());
		ShadowAlarmManager.ScheduledAlarm alarm = alarms().get(0);
		assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
		assertEquals(ShadowAlarmManager.WINDOW_EXACT, alarm.getWindowLengthMs());
		assertEquals(time.getTimeInMillis(), alarm.getTriggerAtMs());
		assertEquals(id, shadowOf(alarm.operation).getRequestCode());
		Intent fire = shadowOf(alarm.operation).getSavedIntent();
		assertEquals(Reminder_AlarmReciever.class.getName(), fire.getComponent().getClassName());
		assertEquals(String.valueOf(id), fire.getStringExtra("id"));
	}

	@Test
	public void newReminderIsSavedWithItsExactAlarmAndListed() throws Exception {
		ReminderActivity main = launch();
		// before and after bracket the editor's opening, and the check below compares against
		// them.
		long before = System.currentTimeMillis();
		click(main, "یادآور جدید");
		Reminder_create editor = next(main, Reminder_create.class);
		long after = System.currentTimeMillis();

		assertEquals(View.INVISIBLE, editor.del.getVisibility());
		// It opens on this minute, in the Solar Hijri calendar.
		CalendarTool shown = new CalendarTool();
		shown.setIranianDate(number(editor.year), editor.strMah2num(editor.month.getText().toString()), number(editor.day));
		// The month is lowered by 1 because GregorianCalendar counts months from 0.
		long opened = new GregorianCalendar(shown.getGregorianYear(), shown.getGregorianMonth() - 1,
				shown.getGregorianDay(), number(editor.hour), number(editor.min)).getTimeInMillis();
		// The editor shows time only to the minute, so the lower bound is widened by 60000 ms;
		// opening at 09:05:40, for example, shows 09:05, which is 40 s before before.
		assertTrue(opened > before - 60000 && opened <= after);

		fill(editor, "Call mom", "1405", "آذر", "26", "9", "5");
		editor.save.performClick();

		// The values are stored as typed, hour "9" unpadded, and a new reminder gets the active
		// status.
		assertArrayEquals(new String[]{"1", "Call mom", "1405", "آذر", "26", "9", "5", "فعال"}, row(1));
		// 26 Azar 1405 is 17 December 2026, month index 11.
		assertAlarm(1, new GregorianCalendar(2026, 11, 17, 9, 5));
		assertEquals("با موفقیت ذخیره شد", ShadowToast.getTextOfLatestToast());
		assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
		assertTrue(editor.isFinishing());

		// Hands the editor's result to the main screen, which then lists the new row.
		shadowOf(main).receiveResult(editor.getIntent(), Activity.RESULT_OK, shadowOf(editor).getResultIntent());
		assertEquals(1, ((ListView) main.findViewById(R.id.listView1)).getAdapter().getCount());
	}

	@Test
	public void saveWithAnEmptyFieldStoresNothing() {
		Reminder_create editor = newEditor();
		editor.save.performClick();

		// A rejected save starts the error sound.
		assertTrue(editor.err.isPlaying());
		assertEquals("خطا! تمام فیلدها را چک کنید", ShadowToast.getTextOfLatestToast());
		assertNull(row(1));
		assertTrue(alarms().isEmpty());
		assertFalse(editor.isFinishing());
	}

	@Test
	public void arrowsStepWithinTheirBounds() {
		Reminder_create editor = newEditor();
		// Odd-numbered arrows step up and even-numbered ones step down. The year stays within 0 to
		// 9999, and an empty field is left unchanged with the error sound.
		step(editor, editor.year, "1404", R.id.imageView1, "1405", false);
		assertTrue(editor.blip.isPlaying());
		step(editor, editor.year, "9999", R.id.imageView1, "9999", true);
		step(editor, editor.year, "0", R.id.imageView2, "0", true);
		step(editor, editor.year, "", R.id.imageView1, "", true);

		// Months step by name through the twelve names, stopping at the first and the last.
		step(editor, editor.month, "آذر", R.id.imageView3, "دی", false);
		step(editor, editor.month, "اسفند", R.id.imageView3, "اسفند", true);
		step(editor, editor.month, "اردیبهشت", R.id.imageView4, "فروردین", false);
		step(editor, editor.month, "فروردین", R.id.imageView4, "فروردین", true);

		// Months 1-6 have 31 days, 7-11 have 30, and the last month 29, or 30 in a leap year.
		step(editor, editor.day, "31", R.id.imageView5, "31", true);
		// 1403 is a leap year, and month 7 caps the day at 30.
		fill(editor, "", "1403", "مهر");
		step(editor, editor.day, "29", R.id.imageView5, "30", false);
		step(editor, editor.day, "30", R.id.imageView5, "30", true);
		editor.month.setText("اسفند");
		// In a leap year the last month reaches 30.
		step(editor, editor.day, "29", R.id.imageView5, "30", false);
		editor.year.setText("1404");
		// 1404 is a common year, so the last month stops at 29.
		step(editor, editor.day, "29", R.id.imageView5, "29", true);
		step(editor, editor.day, "2", R.id.imageView6, "1", false);
		step(editor, editor.day, "1", R.id.imageView6, "1", true);

		// Hours stay within 0 to 23 and minutes within 0 to 59.
		step(editor, editor.hour, "22", R.id.imageView7, "23", false);
		step(editor, editor.hour, "23", R.id.imageView7, "23", true);
		step(editor, editor.hour, "0", R.id.imageView8, "0", true);
		step(editor, editor.min, "58", R.id.imageView9, "59", false);
		step(editor, editor.min, "59", R.id.imageView9, "59", true);
		step(editor, editor.min, "0", R.id.imageView10, "0", true);
	}

	/** Taps the arrow on the field with this value, and checks the new value and the error sound. */
	void step(Reminder_create editor, EditText field, String value, int arrow, String expected, boolean error) {
		field.setText(value);
		// A fresh error player for each tap, so isPlaying reflects only this tap; a started player
		// keeps reporting playing because no clock is advanced.
		editor.err = MediaPlayer.create(editor, R.raw.err);
		editor.findViewById(arrow).performClick();
		assertEquals(expected, field.getText().toString());
		assertEquals(error, editor.err.isPlaying());
	}

	@Test
	public void listRowOpensTheReminderAndSaveUpdatesItAndItsAlarm() throws Exception {
		// The row starts out notified, and saving sets it back to active.
		long id = insert("Dentist", "1405", "دی", "1", "8", "30", "خبررسانی شد");
		ReminderActivity main = launch();
		shadowOf((ListView) main.findViewById(R.id.listView1)).performItemClick(0);
		Reminder_create editor = next(main, Reminder_create.class);
		assertEquals(View.VISIBLE, editor.del.getVisibility());
		EditText[] fields = {editor.msg, editor.year, editor.month, editor.day, editor.hour, editor.min};
		String[] stored = row(id);
		for (int i = 0; i < fields.length; i++)
			assertEquals(stored[i + 1], fields[i].getText().toString());

		// Registers an alarm for the row first, so a save must replace it rather than add a second
		// one; month 10 is the month stored as "دی".
		editor.insertAlarm((int) id, 1405, 10, 1, 8, 30);
		fill(editor, "Dentist at 8:45", "1405", "دی", "1", "8", "45");
		editor.save.performClick();

		assertArrayEquals(new String[]{"1", "Dentist at 8:45", "1405", "دی", "1", "8", "45", "فعال"}, row(id));
		// 1 Dey 1405 is 22 December 2026, now at 8:45.
		assertAlarm(id, new GregorianCalendar(2026, 11, 22, 8, 45));
		assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
	}

	@Test
	public void deleteRemovesTheReminderAndItsAlarm() throws Exception {
		long id = insert("Dentist", "1405", "دی", "1", "8", "30", "فعال");
		ReminderActivity main = launch();
		shadowOf((ListView) main.findViewById(R.id.listView1)).performItemClick(0);
		Reminder_create editor = next(main, Reminder_create.class);
		// The alarm is registered first so that deleting must cancel it.
		editor.insertAlarm((int) id, 1405, 10, 1, 8, 30);

		editor.del.performClick();

		assertNull(row(id));
		assertTrue(alarms().isEmpty());
		assertEquals("با موفقیت حذف شد", ShadowToast.getTextOfLatestToast());
		assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
		assertTrue(editor.isFinishing());
	}
}
