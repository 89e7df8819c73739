/*
 * Handles a scheduled broadcast for one reminder. It loads the reminder's row by the "id" extra,
 * marks it as notified in the database, and cancels its pending alarm. It then posts a
 * notification that reopens the edit screen and plays the sound chosen in shared preferences.
 * refresh fills the string fields, which feed updateContact and the notification text, so it must
 * run first. Each play_* method first calls release_all so only one player sounds, and at the end
 * the idle players are released.
 */
package ir.norlarel.reminder;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.PowerManager;
import android.support.v4.app.NotificationCompat;
import android.widget.Toast;

public class Reminder_AlarmReciever extends BroadcastReceiver {
	/**
	 * Filled by refresh from one database row and read back by onReceive.
	 */
	String id, msg, year, month, day, hour, min, active;
	SharedPreferences appPrefs;
	SharedPreferences.Editor prefsEditor;
	AudioManager am;
	MediaPlayer blip, khorus, dong, pian, piant;
    @Override
    public void onReceive(Context context, Intent intent) {
      PowerManager.WakeLock wl = null;
      try {
    	am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    	blip = MediaPlayer.create(context, R.raw.notif);
    	khorus = MediaPlayer.create(context, R.raw.rooster);
    	dong = MediaPlayer.create(context, R.raw.notif);
    	pian = MediaPlayer.create(context, R.raw.piano);
    	piant = MediaPlayer.create(context, R.raw.pianotol);
    	
    	// The keys "silentchk" and "alert" are read below. Their default "" matches no branch, so
    	// no sound plays.
    	appPrefs = context.getSharedPreferences("ir.norlarel.reminder_preferences", Context.MODE_PRIVATE);
		prefsEditor = appPrefs.edit();
				
    	PowerManager pm = (PowerManager)context.getSystemService(Context.POWER_SERVICE);
        // Partial wake lock keeps the CPU on while the database, notification and sound are
        // handled. It is released after the sound choice, or in the catch on an error.
        wl = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "");
        wl.acquire();
        // The "id" extra is a string. A missing or non-numeric value throws here, and the catch
        // shows a toast and frees the wake lock.
        refresh(context, Long.parseLong(intent.getStringExtra("id")));
        
        active = "خبررسانی شد";
        DBAdapter db = new DBAdapter(context);
    	//---UPDATE a contact---
        db.open();
        // Every column except active is written back with the values refresh read, so only the
        // status changes.
        db.updateContact(Long.parseLong(id), msg, year, month, day, hour, min,active);
        db.close();
        
        // The title uses the same 20-character shortening as the list screen. The text line has
        // the form year/month/day--hour:min.
        String tmp = msg;
		tmp = tmp.replaceAll("\n", " ");
		if(tmp.length() > 20) {
			tmp = tmp.substring(0, 20); 
			tmp += "...";
		}
        String tmpDateTime = year + "/" + month + "/" + day + "--" + hour + ":" + min;
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        // The reminder id is passed as the request code so the matching scheduled PendingIntent is
        // found.
        deleteAlarm(context, Integer.parseInt(intent.getStringExtra("id")));
        
        
        Bitmap largeIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.icon);
        Intent i = new Intent(context, Reminder_create.class);
	    i.putExtra("str1", "callFormListView");
	    i.putExtra("id", intent.getStringExtra("id"));
	    // Besides the extras the list screen sends, "stop" is set to "true".
	    i.putExtra("stop", "true");
	    
	    // The next lines provide a unique URI to each intent,
	    // so the extras don't get overwritten by new intents.
        i.setData(Uri.parse("content://" + System.currentTimeMillis()));
        
	    // Using the reminder id as the request code gives each reminder its own PendingIntent.
	    // FLAG_UPDATE_CURRENT replaces the extras of an existing one.
	    int myID = Integer.parseInt(intent.getStringExtra("id"));
        PendingIntent pd = PendingIntent.getActivity(context, myID, i, PendingIntent.FLAG_UPDATE_CURRENT);
		NotificationManager notificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
		NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context)
		.setWhen(System.currentTimeMillis())
		.setSmallIcon(R.drawable.icon)
		.setLargeIcon(largeIcon)
		.setAutoCancel(true)
		.setContentIntent(pd)
		.setDefaults(Notification.DEFAULT_LIGHTS | Notification.DEFAULT_VIBRATE | Notification.DEFAULT_SOUND)
		.setTicker(msg)
		.setContentTitle(tmp)
		.setContentText(tmpDateTime);
		
		Notification notification = notificationBuilder.build();
	    // The notification id comes from the current time, so each alarm adds a new notification
	    // instead of replacing an earlier one.
	    notificationManager.notify((int) System.currentTimeMillis(), notification);
	    
    	// When "silentchk" is "true", a sound plays only in normal ringer mode. Otherwise the
    	// ringer mode is ignored.
    	if ("true".equalsIgnoreCase(appPrefs.getString("silentchk","")))
 	    {
 	    	//Checks if the profile is set to silent
 	    	switch(am.getRingerMode()){
 	    		case AudioManager.RINGER_MODE_SILENT:
 	    			// stay quiet
 					break;
 	    		case AudioManager.RINGER_MODE_VIBRATE:
 	    			// stay quiet
 	    			break;
 	    		case AudioManager.RINGER_MODE_NORMAL:
 	    			// play the chosen alert sound
 	    			if ("silent".equalsIgnoreCase(appPrefs.getString("alert","")))
 	 	    		{
 	 	    			// no alert sound
 	 	    		}
 	    			// These are separate ifs on one preference value, so at most one of them
 	    			// matches.
 	    			if ("simple".equalsIgnoreCase(appPrefs.getString("alert","")))
 	 	    		{
 	 	    			play_dong(context);
 	 	    		}
 	    			if ("piano".equalsIgnoreCase(appPrefs.getString("alert","")))
 	 	    		{
 	 	    			play_piano(context);
 	 	    		}
 	    			if ("pianot".equalsIgnoreCase(appPrefs.getString("alert","")))
 	 	    		{
 	 	    			play_pianot(context);
 	 	    		}
 	    			if ("rooster".equalsIgnoreCase(appPrefs.getString("alert","")))
 	 	    		{
 	 	    			play_khorus(context);
 	 	    		}
 					break;
 	    	}
 	    }
 	    else
 	    {
 	    	if ("silent".equalsIgnoreCase(appPrefs.getString("alert","")))
    		{
 	    		// no alert sound
    		}
 	    	if ("simple".equalsIgnoreCase(appPrefs.getString("alert","")))
    		{
 	    		play_dong(context);
    		}
 	    	if ("piano".equalsIgnoreCase(appPrefs.getString("alert","")))
    		{
 	    		play_piano(context);
    		}
 	    	if ("pianot".equalsIgnoreCase(appPrefs.getString("alert","")))
    		{
 	    		play_pianot(context);
    		}
 	    	if ("rooster".equalsIgnoreCase(appPrefs.getString("alert",""))) {
 	    		play_khorus(context);
 	    	}
 	    }
    		
        // Players left silent are freed now; the one sounding frees itself when it ends.
        for (MediaPlayer p : new MediaPlayer[] {blip, khorus, dong, pian, piant})
            if (p.isPlaying()) p.setOnCompletionListener(MediaPlayer::release); else p.release();
        wl.release();
      } catch (Exception e) {
    	Toast.makeText(context, "Error in onReceive() in Reminder_AlarmReceiver.java\n\n" + e, Toast.LENGTH_LONG).show();
    	// The lock may never have been created, or may already be released, if the error came
    	// late.
    	if (wl != null && wl.isHeld()) wl.release();
    }
    }
    
    public void deleteAlarm(Context context, int id){
        try {

            AlarmManager amg = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            Intent intentAlarm = new Intent(context, Reminder_AlarmReciever.class);
            // PendingIntent matching ignores extras, so this finds the scheduled broadcast by
            // component and request code. Cancelling both the alarm and the PendingIntent removes
            // it fully.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(context,id,intentAlarm, 0);
            amg.cancel(pendingIntent);
            pendingIntent.cancel();
        }
         catch (Exception e)
         {
        	 Toast.makeText(context, "Error in deleteAlarm() in Reminder_AlarmReceiver.java\n\n" + e,Toast.LENGTH_LONG).show();
         }
        
    }
    
    public void refresh(Context context, long contactId) {
		try {
			
			DBAdapter db = new DBAdapter(context);
    		//---get one contact---
	        db.open();
	        Cursor c = db.getContact(contactId);
	        // If several rows come back the fields keep the last one. If none come back they are
	        // left unchanged.
	        if (c.moveToFirst())
	        {
	            do {          
	            	id = c.getString(0);
	            	msg = c.getString(1);
	            	year = c.getString(2);
	            	month = c.getString(3);
	            	day = c.getString(4);
	            	hour = c.getString(5);
	            	min = c.getString(6);
	            	active = c.getString(7);
	            } while (c.moveToNext());
	            
	        }
	        c.close();
	        db.close();
			
		} catch (Exception e) {
			Toast.makeText(context, "Error in refresh() in Reminder_AlarmReceiver.java\n\n" + e,
					Toast.LENGTH_LONG).show();
		}
	}
    
    public void play_dong(Context context)
	{
		try {
			// Stopping any sounding player first keeps two alert sounds from overlapping.
			release_all(context);
			dong.start();
		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}
    public void play_khorus(Context context)
	{
		try {
			release_all(context);
			khorus.start();
		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}
    public void play_piano(Context context)
	{
		try {
			release_all(context);
			pian.start();
		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}
    public void play_pianot(Context context)
	{
		try {
			release_all(context);
			piant.start();
		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}
   
    public void release_all(Context context) {
		//we need to release all media to ensure multiple calls on play_* functions
		if(piant.isPlaying()) {
			// A stopped player cannot start again without being prepared, so it is released and
			// recreated from its resource, leaving the field ready to start.
			piant.stop();
			piant.release();
			piant = MediaPlayer.create(context, R.raw.pianotol);
		}
		if(pian.isPlaying()) {
			pian.stop();
			pian.release();
			pian = MediaPlayer.create(context, R.raw.piano);
		}
		if(khorus.isPlaying()){
			khorus.stop();
			khorus.release();
			khorus = MediaPlayer.create(context, R.raw.rooster);
		}
		if(dong.isPlaying()) {
			dong.stop();
			dong.release();
			dong = MediaPlayer.create(context, R.raw.notif);
		}
	}

}
