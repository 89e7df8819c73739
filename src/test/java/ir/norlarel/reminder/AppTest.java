package ir.norlarel.reminder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowMediaPlayer;

/** What the job tests share: the app, its database rows, its screens and its alarms. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
	Application context;
	List<ShadowMediaPlayer> players = new ArrayList<>();

	@Before
	public void setUpApp() {
		context = RuntimeEnvironment.getApplication();
		// Every sound of the app is known to Robolectric's MediaPlayer, one second long.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
	}

	/** The sounds playing now, of the players created since the list was last cleared. */
	List<Integer> playing() {
		List<Integer> sounds = new ArrayList<>();
		for (ShadowMediaPlayer player : players)
			if (player.getState() == ShadowMediaPlayer.State.STARTED)
				sounds.add(player.getSourceResId());
		return sounds;
	}

	long insert(String msg, String year, String month, String day, String hour, String min, String active) {
		DBAdapter db = new DBAdapter(context).open();
		long id = db.insertContact(msg, year, month, day, hour, min, active);
		db.close();
		return id;
	}

	/** The stored row as its eight strings, or null when there is none. */
	String[] row(long id) {
		DBAdapter db = new DBAdapter(context).open();
		Cursor c = db.getContact(id);
		String[] row = null;
		if (c.moveToFirst()) {
			row = new String[8];
			for (int i = 0; i < 8; i++)
				row[i] = c.getString(i);
		}
		c.close();
		db.close();
		return row;
	}

	/** Opens what the launcher opens: the activity of the manifest's MAIN/LAUNCHER entry. */
	ReminderActivity launch() throws Exception {
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		return (ReminderActivity) Robolectric.buildActivity(type, intent).setup().get();
	}

	/** Clicks the view that shows this text. */
	void click(Activity activity, String text) {
		ArrayList<View> found = new ArrayList<>();
		activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
		found.get(0).performClick();
	}

	/** Opens the activity that this one started last, with its intent, as the manifest declares it. */
	<T extends Activity> T next(Activity from, Class<T> type) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		assertNotNull(context.getPackageManager().resolveActivity(intent, 0));
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	List<ShadowAlarmManager.ScheduledAlarm> alarms() {
		return shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms();
	}
}
