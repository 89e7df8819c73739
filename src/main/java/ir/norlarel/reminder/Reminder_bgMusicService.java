package ir.norlarel.reminder;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.IBinder;

/**
 * Plays a sound chosen by the "music" extra. Only "simple" and "piano" produce sound; any other
 * value plays nothing.
 */
public class Reminder_bgMusicService extends Service {
	MediaPlayer dong,khorus,pian,piant;
	
	@Override
    public IBinder onBind(Intent intent) {
		return null; 
	}
	 @Override
	 public void onCreate() {
      super.onCreate();
     // Here Service is Created
      khorus = MediaPlayer.create(this,R.raw.rooster);
		dong=MediaPlayer.create(this,R.raw.notif);
		pian=MediaPlayer.create(this,R.raw.piano);
		piant=MediaPlayer.create(this,R.raw.pianotol);
    }
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// a sticky restart delivers a null intent
		if(intent != null) {
			if("simple".equalsIgnoreCase(intent.getStringExtra("music")))
				dong.start();
			if("piano".equalsIgnoreCase(intent.getStringExtra("music")))
				pian.start();
		}
	    // START_STICKY lets the system recreate the service, which then gets the null intent
	    // handled above.
	    return START_STICKY; //if something happen it will stay open
	}
    @Override
    public void onStart(Intent intent,int startid) {
    }
    public IBinder onUnBind(Intent arg0) {
        return null;
    }
    public void onStop() {
    }
    public void onPause() {
    }
    @Override
    public void onDestroy() {
        // Stops and frees the notification player, and frees the other three, which stops the
        // piano if it is still playing.
        dong.stop();
		dong.release();
		khorus.release();
		pian.release();
		piant.release();
    }
    @Override
    public void onLowMemory() {
    }
}
