/*
 * Covers the sound settings screen and the background music service. The screen writes the chosen
 * option and the silent checkbox to the default preferences as strings, and previews each option
 * through a MediaPlayer. Reopening the screen must show the stored choice again. The service is
 * driven by calling onStartCommand directly with a "music" extra and checking which players are in
 * the started state.
 */
package ir.norlarel.reminder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.CheckBox;
import android.widget.RadioButton;

import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

public class SoundTest extends AppTest {

	@Test
	public void soundSettingsStoreTheChoiceAndShowItAgain() throws Exception {
		ReminderActivity main = launch();
		click(main, "صدا");
		Reminder_alarm settings = next(main, Reminder_alarm.class);
		SharedPreferences prefs = context.getSharedPreferences("ir.norlarel.reminder_preferences", Context.MODE_PRIVATE);
		// The defaults "simple" and "false" are already stored once the screen has opened, before
		// any click.
		assertEquals("simple", prefs.getString("alert", ""));
		assertEquals("false", prefs.getString("silentchk", ""));
		assertTrue(((RadioButton) settings.findViewById(R.id.radio1)).isChecked());

		int[] radios = {R.id.radio0, R.id.radio1, R.id.radio2, R.id.radio3, R.id.radio4};
		String[] stored = {"silent", "simple", "piano", "pianot", "rooster"};
		// Aligned with radios and stored; the silent option previews nothing.
		Integer[] previews = {null, R.raw.notif, R.raw.piano, R.raw.pianotol, R.raw.rooster};
		for (int i = 0; i < radios.length; i++) {
			settings.findViewById(radios[i]).performClick();
			assertEquals(stored[i], prefs.getString("alert", ""));
			// Only one preview plays at a time: choosing an option stops the one before it.
			assertEquals(previews[i] == null ? List.of() : List.of(previews[i]), playing());
		}
		settings.findViewById(R.id.checkBox).performClick();
		assertEquals("true", prefs.getString("silentchk", ""));

		// A new instance reads the preferences back, showing the last radio and the checked box.
		ActivityController<Reminder_alarm> reopened = Robolectric.buildActivity(Reminder_alarm.class).setup();
		Reminder_alarm again = reopened.get();
		assertTrue(((RadioButton) again.findViewById(R.id.radio4)).isChecked());
		assertTrue(((CheckBox) again.findViewById(R.id.checkBox)).isChecked());
		// A second click turns the flag back to "false".
		again.findViewById(R.id.checkBox).performClick();
		assertEquals("false", prefs.getString("silentchk", ""));

		// Back on the screen after leaving it, the options still preview and stop.
		players.clear();
		// Takes the screen fully out of view and back through the whole lifecycle.
		reopened.pause().stop().restart().start().resume();
		again.findViewById(R.id.radio2).performClick();
		assertEquals(List.of(R.raw.piano), playing());
		again.findViewById(R.id.radio0).performClick();
		assertEquals(List.of(), playing());
	}

	@Test
	public void soundServicePlaysSimpleAndPianoAndStaysSticky() {
		// "rooster" is not handled by the service, so nothing plays for it.
		Intent start = new Intent(context, Reminder_bgMusicService.class).putExtra("music", "rooster");
		// Fails unless the manifest declares the service.
		assertNotNull(context.getPackageManager().resolveService(start, 0));
		ServiceController<Reminder_bgMusicService> controller = Robolectric.buildService(Reminder_bgMusicService.class, start).create();
		Reminder_bgMusicService service = controller.get();

		assertEquals(Service.START_STICKY, service.onStartCommand(start, 0, 1));
		assertEquals(List.of(), playing());
		service.onStartCommand(new Intent().putExtra("music", "simple"), 0, 2);
		assertEquals(Collections.singletonList(R.raw.notif), playing());
		service.onStartCommand(new Intent().putExtra("music", "piano"), 0, 3);
		// Starting piano does not stop the earlier sound; both play.
		assertEquals(List.of(R.raw.notif, R.raw.piano), playing());
		// A null intent, as the system passes when restarting a sticky service, still returns
		// START_STICKY.
		assertEquals(Service.START_STICKY, service.onStartCommand(null, 0, 4));

		// Destroying the service stops every player it started.
		controller.destroy();
		assertEquals(List.of(), playing());
	}
}
