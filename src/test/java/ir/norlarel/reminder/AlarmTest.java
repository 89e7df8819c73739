/*
 * Drives the alarm receiver and the startup receiver through broadcasts, then checks what they
 * leave behind: the reminder's stored status, toasts, the posted notification, the sounds started
 * and the alarms scheduled. The sound option and the silent-mode flag are written to preferences
 * before each broadcast. Reminder rows are inserted directly through DBAdapter rather than through
 * the editor.
 */
package ir.norlarel.reminder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;

import java.util.Collections;
import java.util.GregorianCalendar;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowToast;

public class AlarmTest extends AppTest {

	/**
	 * The file name is the package name plus "_preferences", the name Android uses for an app's
	 * default preferences. Both values are stored as strings, so the flag is "true" or "false",
	 * not a boolean.
	 */
	void prefer(String alert, String silentchk) {
		context.getSharedPreferences("ir.norlarel.reminder_preferences", Context.MODE_PRIVATE).edit()
				.putString("alert", alert).putString("silentchk", silentchk).commit();
	}

	/**
	 * sendBroadcast only queues the delivery; idling the main looper runs the receiver before the
	 * assertions.
	 */
	void broadcast(Intent intent) {
		context.sendBroadcast(intent);
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void firedAlarmMarksTheReminderNotifiesAndPlaysTheChosenSound() {
		// With no such row the error toast shows, and the wake lock is let go all the same.
		broadcast(new Intent(context, Reminder_AlarmReciever.class).putExtra("id", "999"));
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Error in onReceive()"));
		assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());

		long id = insert("Take the pills\nafter lunch today", "1405", "آذر", "26", "13", "5", "فعال");
		prefer("simple", "false");
		AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		Intent fire = new Intent(context, Reminder_AlarmReciever.class).putExtra("id", String.valueOf(id));
		// The request code is the row id, matching what the editor and the boot handling schedule.
		PendingIntent operation = PendingIntent.getBroadcast(context, (int) id, fire, 0);
		// A trigger time of 0 is already past; the next lines fire it by hand instead of advancing
		// a clock.
		alarmManager.setExact(AlarmManager.RTC_WAKEUP, 0, operation);

		shadowOf(alarmManager).fireAlarm(alarms().get(0));
		shadowOf(Looper.getMainLooper()).idle();

		// Index 7 is the status column; firing the alarm rewrites it to the notified value.
		assertEquals("خبررسانی شد", row(id)[7]);
		assertEquals("Take the pills\nafter lunch today", ShadowToast.getTextOfLatestToast());
		// Firing also cancels the pending intent, so the alarm cannot repeat.
		assertTrue(shadowOf(operation).isCanceled());
		assertEquals(Collections.singletonList(R.raw.notif), playing());

		List<Notification> posted = shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
		assertEquals(1, posted.size());
		Notification notification = posted.get(0);
		// The title keeps the first 20 characters with the newline turned into a space, "Take the
		// pills after", then appends "...".
		assertEquals("Take the pills after...", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		// The text joins year, month name and day with slashes and the time after "--", all as
		// stored, so minute 5 is shown unpadded.
		assertEquals("1405/آذر/26--13:5", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		Intent open = shadowOf(notification.contentIntent).getSavedIntent();
		// Tapping the notification opens the editor on this row.
		assertEquals(Reminder_create.class.getName(), open.getComponent().getClassName());
		assertEquals("callFormListView", open.getStringExtra("str1"));
		assertEquals(String.valueOf(id), open.getStringExtra("id"));
	}

	@Test
	public void alarmSoundFollowsTheSettingAndTheRingerMode() {
		// With the flag "true", a sound plays only in normal ringer mode; vibrate and silent modes
		// play nothing.
		assertSound("piano", "true", AudioManager.RINGER_MODE_NORMAL, R.raw.piano);
		assertSound("rooster", "true", AudioManager.RINGER_MODE_VIBRATE);
		assertSound("simple", "true", AudioManager.RINGER_MODE_SILENT);
		// With the flag "false", the sound plays even in silent ringer mode, and "pianot" maps to
		// the pianotol resource.
		assertSound("pianot", "false", AudioManager.RINGER_MODE_SILENT, R.raw.pianotol);
		assertSound("rooster", "false", AudioManager.RINGER_MODE_NORMAL, R.raw.rooster);
		// The "silent" option plays nothing, whatever the ringer mode.
		assertSound("silent", "false", AudioManager.RINGER_MODE_NORMAL);
	}

	/**
	 * Each case uses a fresh row and clears the player list, so only the players started by this
	 * broadcast count.
	 */
	void assertSound(String alert, String silentchk, int ringerMode, Integer... sounds) {
		prefer(alert, silentchk);
		((AudioManager) context.getSystemService(Context.AUDIO_SERVICE)).setRingerMode(ringerMode);
		long id = insert("Call", "1405", "آذر", "26", "13", "5", "فعال");
		players.clear();
		broadcast(new Intent(context, Reminder_AlarmReciever.class).putExtra("id", String.valueOf(id)));
		// The message names the failing case, and with no sounds given, List.of yields the empty
		// list.
		assertEquals(alert + " " + silentchk + " " + ringerMode, List.of(sounds), playing());
	}

	@Test
	public void bootMarksPastRemindersAndSchedulesUpcomingOnes() {
		long past = insert("Old", "1400", "فروردین", "1", "8", "0", "فعال");
		long told = insert("Told", "1400", "فروردین", "2", "8", "0", "خبررسانی شد");
		long upcoming = insert("Nowruz", "1410", "فروردین", "1", "7", "5", "فعال");

		// A TIME_SET broadcast sent explicitly to the startup receiver changes no status and
		// schedules nothing.
		broadcast(new Intent("android.intent.action.TIME_SET").setClass(context, Reminder_startup.class));
		assertEquals("فعال", row(past)[7]);
		assertTrue(alarms().isEmpty());

		// This broadcast is implicit, so it reaches whichever receivers the manifest registers for
		// boot completion.
		broadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		// A past reminder that was still active is marked inactive, while a row already marked
		// notified keeps its status.
		assertEquals("غیر فعال", row(past)[7]);
		assertEquals("خبررسانی شد", row(told)[7]);
		assertEquals("فعال", row(upcoming)[7]);
		assertEquals(1, alarms().size());
		ShadowAlarmManager.ScheduledAlarm alarm = alarms().get(0);
		assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
		// 1 Farvardin 1410 is 21 March 2031, and month index 2 is March because GregorianCalendar
		// counts months from 0; the time is in the default zone.
		assertEquals(new GregorianCalendar(2031, 2, 21, 7, 5).getTimeInMillis(), alarm.getTriggerAtMs());
		assertEquals(upcoming, shadowOf(alarm.operation).getRequestCode());
		assertEquals(String.valueOf(upcoming), shadowOf(alarm.operation).getSavedIntent().getStringExtra("id"));
	}
}
