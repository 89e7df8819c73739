/*
 * Shows the saved reminder sound and silent setting, lets the user change them, and plays a short
 * preview of the chosen sound. onCreate calls init, which fills in missing preference defaults and
 * then checks the radio button and checkbox that match the stored strings. Each alert handler
 * commits its value through the one shared editor and, except the silent choice, previews a sound
 * after release_all stops whatever is playing. onStop frees all four players and onRestart creates
 * them again.
 */
package ir.norlarel.reminder;

import android.app.Activity;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioButton;

/**
 * Settings screen for the reminder sound. The choice is stored as the "alert" string and the
 * "silent" checkbox as the "silentchk" string "true"/"false", both in the
 * "ir.norlarel.reminder_preferences" file.
 */
public class Reminder_alarm extends Activity {
	CheckBox silentCh;
	RadioButton radio0;
	RadioButton radio1;
	RadioButton radio2;
	RadioButton radio3;
	RadioButton radio4;
	/**
	 * One preview player per sound; release_all and onRestart replace these references, so other
	 * code must read the fields afresh rather than keep a copy.
	 */
	MediaPlayer khorus;
	MediaPlayer dong;
	MediaPlayer pian;
	MediaPlayer piant;
	SharedPreferences appPrefs;
	/**
	 * Made once in init and reused by every handler; each put is followed by commit, so the value
	 * is written at once.
	 */
	SharedPreferences.Editor prefsEditor;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.alarm);
		init();
	}

	public void init() {
		setTitle("تنظیم صدای یادآوری");
		//finding objects
		silentCh = (CheckBox)findViewById(R.id.checkBox);
		khorus=MediaPlayer.create(Reminder_alarm.this,R.raw.rooster);
		dong=MediaPlayer.create(Reminder_alarm.this,R.raw.notif);
		pian=MediaPlayer.create(Reminder_alarm.this,R.raw.piano);
		piant=MediaPlayer.create(Reminder_alarm.this,R.raw.pianotol);
		radio0 = (RadioButton)findViewById(R.id.radio0);
		radio1 = (RadioButton)findViewById(R.id.radio1);
		radio2 = (RadioButton)findViewById(R.id.radio2);
		radio3 = (RadioButton)findViewById(R.id.radio3);
		radio4 = (RadioButton)findViewById(R.id.radio4);
		//******* shared preferences *********
		appPrefs = getSharedPreferences("ir.norlarel.reminder_preferences",MODE_PRIVATE);
		prefsEditor = appPrefs.edit();
		// An empty string means the key was never written; on first launch this stores "simple",
		// so the checks below select radio1.
		if("".equalsIgnoreCase(appPrefs.getString("alert", ""))) {
			prefsEditor.putString("alert", "simple");//default : صدای ساده
			prefsEditor.commit();
		}
		if("".equalsIgnoreCase(appPrefs.getString("silentchk", ""))) {
			prefsEditor.putString("silentchk", "false");
			prefsEditor.commit();
		}
		// The five checks are independent; a stored value matching none of them leaves every radio
		// button as the layout set it.
		if("silent".equalsIgnoreCase(appPrefs.getString("alert", ""))) {
			//صدای سکوت
			radio0.setChecked(true);
			radio1.setChecked(false);
			radio2.setChecked(false);
			radio3.setChecked(false);
			radio4.setChecked(false);
		}
		if("simple".equalsIgnoreCase(appPrefs.getString("alert", ""))) {
			//صدای ساده
			radio0.setChecked(false);
			radio1.setChecked(true);
			radio2.setChecked(false);
			radio3.setChecked(false);
			radio4.setChecked(false);
		}
		if("piano".equalsIgnoreCase(appPrefs.getString("alert", ""))) {
			//صدای پیانو
			radio0.setChecked(false);
			radio1.setChecked(false);
			radio2.setChecked(true);
			radio3.setChecked(false);
			radio4.setChecked(false);
		}
		if("pianot".equalsIgnoreCase(appPrefs.getString("alert", ""))) {
			//صدای پیانو حرفه ای
			radio0.setChecked(false);
			radio1.setChecked(false);
			radio2.setChecked(false);
			radio3.setChecked(true);
			radio4.setChecked(false);
		}
		if("rooster".equalsIgnoreCase(appPrefs.getString("alert", ""))) {
			//صدای خروس
			radio0.setChecked(false);
			radio1.setChecked(false);
			radio2.setChecked(false);
			radio3.setChecked(false);
			radio4.setChecked(true);
		}
		if("false".equalsIgnoreCase(appPrefs.getString("silentchk", ""))) {
			silentCh.setChecked(false);
		}
		if("true".equalsIgnoreCase(appPrefs.getString("silentchk", ""))) {
			silentCh.setChecked(true);
		}
	}
	/**
	 * Mirrors the checkbox state into "silentchk" on each click; it plays nothing and leaves the
	 * "alert" choice alone.
	 */
	public void silent_check(View view) {
		if(silentCh.isChecked()) {
			prefsEditor.putString("silentchk", "true");
			prefsEditor.commit();
		}
		else {
			prefsEditor.putString("silentchk", "false");
			prefsEditor.commit();
		}
	}

	/**
	 * Choosing no sound only stops a running preview, so nothing new is heard.
	 */
	public void alert_no(View view) {//بدون صدای خاص
		prefsEditor.putString("alert", "silent");
		prefsEditor.commit();
		release_all();
	}
	public void alert_sade(View view) {//صدای ساده
		prefsEditor.putString("alert", "simple");
		prefsEditor.commit();
		play_dong();
	}
	public void alert_piano(View view) {//صدای پیانو
		prefsEditor.putString("alert", "piano");
		prefsEditor.commit();
		play_piano();
	}
	public void alert_pianot(View view) {//صدای پیانو
		prefsEditor.putString("alert", "pianot");
		prefsEditor.commit();
		play_pianot();
	}
	public void alert_khorus(View view) {//صدای خروس
		prefsEditor.putString("alert", "rooster");
		prefsEditor.commit();
		play_khorus();
	}	
	//Methods
	public void play_dong() {
		// Exceptions from stopping or starting a player are printed and swallowed, so a failed
		// preview still leaves the saved choice in place.
		try {
			release_all();
			dong.start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	public void play_khorus() {
		try {
			release_all();
			khorus.start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	public void play_piano() {
		try {
			release_all();
			pian.start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	public void play_pianot() {
		try {
			release_all();
			piant.start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * A MediaPlayer cannot be started again after stop without being prepared, so each playing one
	 * is stopped, released and replaced by a fresh player for the same sound; idle or finished
	 * players are kept and can still be started.
	 */
	public void release_all() { 
		if(piant.isPlaying()) {
			piant.stop();
			piant.release();
			piant = MediaPlayer.create(Reminder_alarm.this,R.raw.pianotol);
		}
		if(pian.isPlaying()) {
			pian.stop();
			pian.release();
			pian = MediaPlayer.create(Reminder_alarm.this,R.raw.piano);
		}
		if(khorus.isPlaying()) {
			khorus.stop();
			khorus.release();
			khorus = MediaPlayer.create(Reminder_alarm.this,R.raw.rooster);
		}
		if(dong.isPlaying()) {
			dong.stop();
			dong.release();
			dong = MediaPlayer.create(Reminder_alarm.this,R.raw.notif);
		}
	}
	 /**
	  * Frees the four preview players when the screen is no longer visible; onRestart makes them
	  * again when it comes back.
	  */
	 @Override
	 public void onStop() {
         super.onStop();
         // All four are released whether or not they were playing; until onRestart runs, the
         // fields point at released players.
         dong.release();
		 khorus.release();
		 piant.release();
		 pian.release();
     }
	 @Override
	 public void onRestart() {
		 super.onRestart();
		 // Recreates the players with the same resources as init, restoring what onStop tore down.
		 khorus=MediaPlayer.create(Reminder_alarm.this,R.raw.rooster);
		 dong=MediaPlayer.create(Reminder_alarm.this,R.raw.notif);
		 pian=MediaPlayer.create(Reminder_alarm.this,R.raw.piano);
		 piant=MediaPlayer.create(Reminder_alarm.this,R.raw.pianotol);
	 }
}
