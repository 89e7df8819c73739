/*
 * Runs a screen for creating or editing one reminder dated on the Persian solar calendar, whose
 * month names fill MonthName. The "str1" extra picks the mode: init fills the fields with today's
 * date from SolarCalendar, or with a stored row whose key comes from the "id" extra. The up/down
 * click handlers change one field at a time, keep it within range, and play a blip, or an error
 * sound at a limit. save and delete change the DBAdapter row, then set or cancel an AlarmManager
 * broadcast to Reminder_AlarmReciever whose request code is that row id. The month is stored and
 * shown by name, and strMah2num turns it into a number only when an alarm is built.
 */
package ir.norlarel.reminder;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.database.Cursor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import java.util.GregorianCalendar;

/**
 * The layout must wire its buttons to the public handlers that take a View, which is why those
 * methods have that signature.
 */
public class Reminder_create extends Activity{
	ImageView year_up, year_dn;
	EditText msg, year, month, day, hour, min;
	Button save, del;
	AudioManager am;
	MediaPlayer blip,err;
	AlarmManager amg;
	/**
	 * Turns the chosen solar date into a Gregorian date before each alarm is scheduled.
	 */
	CalendarTool cal;

	/**
	 * active is written as the status of every row this screen inserts or updates.
	 */
	String active,tmpYear;
	/**
	 * Index 0 holds the empty string so that month numbers 1 to 12 can index the array directly.
	 */
	String[] MonthName;
	
	/**************************************************************************/	
	
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.create);
		// init calls findViewById, so it has to run after setContentView.
		init();
	}
	
	/**************************************************************************/
	
	@Override
	public void onDestroy()
	{
		super.onDestroy();
		// A sound still playing frees its player when it ends.
		for (MediaPlayer p : new MediaPlayer[] {blip, err})
			if (p.isPlaying()) p.setOnCompletionListener(MediaPlayer::release); else p.release();
	}
	
	/**************************************************************************/
	
	public void init()
	{
		try
		{
			// am is read on every sound, because a sound plays only in normal ringer mode.
			am  = (AudioManager)this.getSystemService(AUDIO_SERVICE);
			amg = (AlarmManager)getSystemService(ALARM_SERVICE);
			cal = new CalendarTool();
			// This constant status value goes with every insert and update in save.
			active = "فعال";
			
			//Set Sound
			blip = MediaPlayer.create(this, R.raw.blip);
			// Each sound has one player, which blip() and err() replace when it is pressed again
			// while still playing.
			err = MediaPlayer.create(this, R.raw.err);
			
			MonthName = new String[]{"","فروردین","اردیبهشت","خرداد","تیر","مرداد","شهریور","مهر","آبان","آذر","دی","بهمن","اسفند"};
			
			year_up = (ImageView)findViewById(R.id.imageView1);
			year_dn = (ImageView)findViewById(R.id.imageView2);
					
			msg = (EditText)findViewById(R.id.editText2);
			
			year = (EditText) findViewById(R.id.editText3);
			// The year box is widened to fit four measured digits plus its left and right padding.
			float yearWidth = year.getPaint().measureText("0000");
			year.setWidth((int) (year.getPaddingLeft() + year.getPaddingRight() + yearWidth));
			
			month = (EditText) findViewById(R.id.editText4);
			float monWidth = month.getPaint().measureText("اردیبهشت");
			month.setWidth((int) (month.getPaddingLeft() + month.getPaddingRight() + monWidth));
			// The month box is disabled, so the month changes only through the arrow handlers and
			// always stays one of the twelve names.
			month.setEnabled(false);
			
			day = (EditText) findViewById(R.id.editText5);
			float dayWidth = day.getPaint().measureText("00");
			day.setWidth((int) (day.getPaddingLeft() + day.getPaddingRight() + dayWidth));
			
			hour = (EditText) findViewById(R.id.editText6);
			float hourWidth = hour.getPaint().measureText("00");
			hour.setWidth((int) (hour.getPaddingLeft() + hour.getPaddingRight() + hourWidth));
			
			min = (EditText) findViewById(R.id.editText7);
			float minWidth = min.getPaint().measureText("00");
			min.setWidth((int) (min.getPaddingLeft() + min.getPaddingRight() + minWidth));
			
			save = (Button) findViewById(R.id.button_save);	
			del = (Button) findViewById(R.id.button_del);
			
			//Check who create me?
			if ("callFormCreateButton".equalsIgnoreCase(getIntent().getStringExtra("str1")))
			{
				// Create mode. String.equalsIgnoreCase returns false for null, so with no "str1"
				// extra neither branch runs and the layout's fields stay as they are.
				comeFromCreate();
			}
			if ("callFormListView".equalsIgnoreCase(getIntent().getStringExtra("str1")))
			{
				// Edit mode. This needs an "id" extra that parses as a long.
				comeFromListView();
			}
		} catch (Exception e) {Toast.makeText(this,"Error in init() in Reminder_create.java\n\n"+e,Toast.LENGTH_LONG).show();}
	}
	
	/**************************************************************************/	
	
	public void comeFromCreate()
	{
		
		try
		{
			setTitle("ایجاد یادآوری جدید");
			// In create mode no row exists yet, so there is nothing to delete.
			del.setVisibility(View.INVISIBLE);
			
			//set tarikh emrooz
			SolarCalendar sc = new SolarCalendar();
		    // The SolarCalendar getters return strings here, and the box shows them unchanged.
		    year.setText(sc.getYear());
		    tmpYear = sc.getYear();
		    month.setText(sc.getMonthName());
		    day.setText(sc.getDay());
			hour.setText(sc.getHour());
			min.setText(sc.getMin());
		} catch (Exception e) {Toast.makeText(this,"Error in comeFromCreate() in Reminder_create.java\n\n"+e,Toast.LENGTH_LONG).show();}

	}
	
	/**************************************************************************/	
	
	public void comeFromListView()
	{
		
		try
		{
			SolarCalendar sc = new SolarCalendar();
		    tmpYear = sc.getYear();
			setTitle("مشاهده و ویرایش یادآور");
			save.setText("ویرایش");
			DBAdapter db = new DBAdapter(this);
			db.open();	        
	        // A missing or non-numeric "id" makes parseLong throw, and the catch shows a toast
	        // while the fields stay as init left them.
	        Cursor c = db.getContact(Long.parseLong(getIntent().getStringExtra("id")));
	        if (c.moveToFirst()){
	            do {
	            	// Columns 1 to 6 hold message, year, month name, day, hour and minute. If more
	            	// than one row comes back, the last one fills the fields.
	            	msg.setText(c.getString(1));
	            	year.setText(c.getString(2));
	            	month.setText(c.getString(3));
	            	day.setText(c.getString(4));
	            	hour.setText(c.getString(5));
	            	min.setText(c.getString(6));
	            } while (c.moveToNext());
	        }
	        // The cursor is closed before the adapter that made it.
	        c.close();
	        db.close();
		} catch (Exception e) {Toast.makeText(this,"Error in comeFromListView() in Reminder_create.java\n\n"+e,Toast.LENGTH_LONG).show();}

	}
	
	/**************************************************************************/
	
	public void year_up_clk(View V)
	{
		
		try
		{
			int x;
			// Every press blips first, so a refused change plays both blip and err.
			blip();
			if (!"".equalsIgnoreCase(year.getText().toString()))
			{
				x = Integer.parseInt(year.getText().toString());
				// The year stays between 0 and 9999. At 9999 it plays err and writes back 9999,
				// and text that is not a number throws in parseInt and ends in the toast.
				if(x<9999)
					x++;
				else
					err();
				year.setText(String.valueOf(x));
			}
			else
			{
				err();
			}
		} catch (Exception e) {Toast.makeText(this,"Error in year_up_clk() in Reminder_create.java\n\n"+e,Toast.LENGTH_LONG).show();}
	}
	
	/**************************************************************************/	
	
	public void year_dn_clk(View V)
	{
		
		try
		{
			int x;
			blip();
			if (!"".equalsIgnoreCase(year.getText().toString()))
			{
				x = Integer.parseInt(year.getText().toString());
				// The lower bound is 0, so pressing down at 0 plays err and leaves 0.
				if(x>0)
					x--;
				else
					err();
				year.setText(String.valueOf(x));
			}
			else
			{
				err();
			}
		} catch (Exception e) {Toast.makeText(this,"Error in year_dn_clk() in Reminder_create.java\n\n"+e,Toast.LENGTH_LONG).show();}
	}
	
	/**************************************************************************/	
	
	public void month_up_clk(View V)
	{
		
		try
		{
			int x=0;
			blip();
			
			// All twelve checks run. A month text that matches no name leaves x at 0.
			if ("فروردین".equalsIgnoreCase(month.getText().toString())) {x = 1;}
			if ("اردیبهشت".equalsIgnoreCase(month.getText().toString())) {x = 2;}
			if ("خرداد".equalsIgnoreCase(month.getText().toString())) {x = 3;}
			if ("تیر".equalsIgnoreCase(month.getText().toString())) {x = 4;}
			if ("مرداد".equalsIgnoreCase(month.getText().toString())) {x = 5;}
			if ("شهریور".equalsIgnoreCase(month.getText().toString())) {x = 6;}
			if ("مهر".equalsIgnoreCase(month.getText().toString())) {x = 7;}
			if ("آبان".equalsIgnoreCase(month.getText().toString())) {x = 8;}
			if ("آذر".equalsIgnoreCase(month.getText().toString())) {x = 9;}
			if ("دی".equalsIgnoreCase(month.getText().toString())) {x = 10;}
			if ("بهمن".equalsIgnoreCase(month.getText().toString())) {x = 11;}
			if ("اسفند".equalsIgnoreCase(month.getText().toString())) {x = 12;}
			
			// At the last month, 12, this plays err and keeps 12. Unknown text (x = 0) goes to 1,
			// the first month.
			if(x<12)
				x++;
			else
				err();
			
			month.setText(MonthName[x]);
		}
		catch (Exception e) {Toast.makeText(this,"Error in month_up_clk() in Reminder_create.java\n\n"+e,Toast.LENGTH_LONG).show();}
	}
	
	/**************************************************************************/	
	
	public void month_dn_clk(View V)
	{

		try
		{
			int x=0;
			blip();
			if ("فروردین".equalsIgnoreCase(month.getText().toString())) {x = 1;}
			if ("اردیبهشت".equalsIgnoreCase(month.getText().toString())) {x = 2;}
			if ("خرداد".equalsIgnoreCase(month.getText().toString())) {x = 3;}
			if ("تیر".equalsIgnoreCase(month.getText().toString())) {x = 4;}
			if ("مرداد".equalsIgnoreCase(month.getText().toString())) {x = 5;}
			if ("شهریور".equalsIgnoreCase(month.getText().toString())) {x = 6;}
			if ("مهر".equalsIgnoreCase(month.getText().toString())) {x = 7;}
			if ("آبان".equalsIgnoreCase(month.getText().toString())) {x = 8;}
			if ("آذر".equalsIgnoreCase(month.getText().toString())) {x = 9;}
			if ("دی".equalsIgnoreCase(month.getText().toString())) {x = 10;}
			if ("بهمن".equalsIgnoreCase(month.getText().toString())) {x = 11;}
			if ("اسفند".equalsIgnoreCase(month.getText().toString())) {x = 12;}
			// At month 1, or with unknown text (x = 0), this plays err. For 0 the field is set to
			// MonthName[0], the empty string.
			if(x>1)
				x--;
			else
				err();
			
			month.setText(MonthName[x]);
		}
		catch (Exception e) {Toast.makeText(this,"Error in month_dn_clk() in Reminder_create.java\n\n"+e,Toast.LENGTH_LONG).show();}
	}
	
	/**************************************************************************/	
	
	public void day_up_clk(View V)
	{

		try
		{
			int MaxDay=0,x;
			blip();
			// If the month text matches no name, fasl() returns "" and MaxDay stays 0, so every
			// increment is refused. The year is parsed only for months 7 to 12. An empty or
			// non-numeric year there throws and ends in the catch toast. Months 7 to 11 have 30
			// days; the last month has 29, or 30 in a leap year.
			if ("شش ماه اول سال".equalsIgnoreCase(fasl())) {MaxDay=31;}
			if ("شش ماه دوم سال".equalsIgnoreCase(fasl()))
			{
				// Example: year 1403 gives 1403 % 33 = 17, a leap year, so the last month allows
				// day 30. Year 1404 gives 18, which is not leap, so the limit is 29 and pressing
				// up at 29 plays err.
				if (isleap(Integer.parseInt(year.getText().toString())) || !"اسفند".equalsIgnoreCase(month.getText().toString()))
					MaxDay=30;
				else
					MaxDay=29;
			}
			if (!"".equalsIgnoreCase(day.getText().toString()))
			{
				x = Integer.parseInt(day.getText().toString());
				if(x<MaxDay)
					x++;
				else
					err();
				
				day.setText(String.valueOf(x));
			}
			else
			{
				err();
			}
		} catch (Exception e) {Toast.makeText(this,"Error in day_up_clk() in Reminder_create.java\n\n"+e,Toast.LENGTH_LONG).show();}
	}
	
	/**************************************************************************/	
	
	public void day_dn_clk(View V)
	{

		try
		{
			int x;
			blip();
			
			if (!"".equalsIgnoreCase(day.getText().toString()))
			{
				x = Integer.parseInt(day.getText().toString());
				// Only the lower bound of 1 is checked here. The length of the month is not
				// consulted, so a day above it stays until it is lowered.
				if(x>1)
					x--;
				else
					err();
				day.setText(String.valueOf(x));
			}else
			{
				err();
			}
		} catch (Exception e) {Toast.makeText(this,"Error in day_dn_clk() in Reminder_create.java\n\n"+e,Toast.LENGTH_LONG).show();}
	}
		
	/**************************************************************************/	
	
	public boolean isleap(int Yr)
	{
		// A 33-year cycle with 8 leap remainders. Example: 1403 % 33 = 17 is leap and 1404 % 33 =
		// 18 is not. A negative year gives a zero or negative remainder, so it is never leap.
		int Mod = Yr%33;
		boolean ret = false;
		if ((Mod==1) || (Mod==5) || (Mod==9) || (Mod==13) || (Mod==17) || (Mod==22) || (Mod==26) || (Mod==30))
		{
			ret =  true;
		}
		return ret;
	}
	
	/**************************************************************************/	
	
	public String fasl()
	{
		// Gives the first-half label for months 1 to 6, the second-half label for 7 to 12, or ""
		// when the text matches no month name. day_up_clk compares the result against those two
		// labels.
		String fasl = "";
		int x=0;
		try
		{
			if ("فروردین".equalsIgnoreCase(month.getText().toString())) {x = 1;}
			if ("اردیبهشت".equalsIgnoreCase(month.getText().toString())) {x = 2;}
			if ("خرداد".equalsIgnoreCase(month.getText().toString())) {x = 3;}
			if ("تیر".equalsIgnoreCase(month.getText().toString())) {x = 4;}
			if ("مرداد".equalsIgnoreCase(month.getText().toString())) {x = 5;}
			if ("شهریور".equalsIgnoreCase(month.getText().toString())) {x = 6;}
			if ("مهر".equalsIgnoreCase(month.getText().toString())) {x = 7;}
			if ("آبان".equalsIgnoreCase(month.getText().toString())) {x = 8;}
			if ("آذر".equalsIgnoreCase(month.getText().toString())) {x = 9;}
			if ("دی".equalsIgnoreCase(month.getText().toString())) {x = 10;}
			if ("بهمن".equalsIgnoreCase(month.getText().toString())) {x = 11;}
			if ("اسفند".equalsIgnoreCase(month.getText().toString())) {x = 12;}
			
			if (x >= 1 && x <= 6) {fasl = "شش ماه اول سال";}
			if (x >= 7 && x <= 12) {fasl = "شش ماه دوم سال";}
		} catch (Exception e) {Toast.makeText(this,"Error in fasl() in Reminder_create.java\n\n"+e,Toast.LENGTH_LONG).show();}
		return fasl;
	}
	
	/**************************************************************************/	
	
	public void hour_up_clk(View V)
	{

		try
		{
			int y;
			blip();
			if (!"".equalsIgnoreCase(hour.getText().toString()))
			{
				y = Integer.parseInt(hour.getText().toString());
				// The hour stays between 0 and 23. At 23 it plays err and writes back 23.
				if(y<23)
					y++;
				else
					err();
				hour.setText(String.valueOf(y));
			}
			else
			{
				err();
			}
		} catch (Exception e) {Toast.makeText(this,"Error in hour_up_clk() in Reminder_create.java\n\n"+e,Toast.LENGTH_LONG).show();}
	}
	
	/**************************************************************************/	
	
	public void hour_dn_clk(View V)
	{

		try
		{
			int y;
			blip();
			if (!"".equalsIgnoreCase(hour.getText().toString()))
			{
				y = Integer.parseInt(hour.getText().toString());
				// At hour 0 this plays err and leaves 0.
				if(y>0)
					y--;
				else
					err();
				hour.setText(String.valueOf(y));
			}
			else
			{
				err();
			}
		} catch (Exception e) {Toast.makeText(this,"Error in hour_dn_clk() in Reminder_create.java\n\n"+e,Toast.LENGTH_LONG).show();}
	}
	
	/**************************************************************************/	
	
	public void min_up_clk(View V)
	{
	
		try
		{
			int y;
			blip();
			if (!"".equalsIgnoreCase(min.getText().toString()))
			{
				y = Integer.parseInt(min.getText().toString());
				// The minute stays between 0 and 59. At 59 it plays err and writes back 59.
				if(y<59)
					y++;
				else
					err();
				min.setText(String.valueOf(y));
			}
			else
			{
				err();
			}
		} catch (Exception e) {Toast.makeText(this,"Error in min_up_clk() in Reminder_create.java\n\n"+e,Toast.LENGTH_LONG).show();}
	}
	
	/**************************************************************************/	
	
	public void min_dn_clk(View V)
	{

		try
		{
			int y;
			blip();
			if (!"".equalsIgnoreCase(min.getText().toString()))
			{
				y = Integer.parseInt(min.getText().toString());
				// At minute 0 this plays err and leaves 0.
				if(y>0)
					y--;
				else
					err();
				min.setText(String.valueOf(y));
			}
			else
			{
				err();
			}
		} catch (Exception e) {Toast.makeText(this,"Error in min_dn_clk() in Reminder_create.java\n\n"+e,Toast.LENGTH_LONG).show();}
	}
	
	/**************************************************************************/	
	
	public void save(View V)
	{
		
		try
		{
			blip();
			boolean all_ok = true;
			long id ;
			
			// Only emptiness is checked. Text that is not a number gets through here and fails
			// later in parseInt.
			if ("".equalsIgnoreCase(msg.getText().toString())) {all_ok = false;}
			if ("".equalsIgnoreCase(year.getText().toString())) {all_ok = false;}
			if ("".equalsIgnoreCase(month.getText().toString())){all_ok = false;}
			if ("".equalsIgnoreCase(day.getText().toString())) {all_ok = false;}
			if ("".equalsIgnoreCase(hour.getText().toString())) {all_ok = false;}
			if ("".equalsIgnoreCase(min.getText().toString())) {all_ok = false;}
			
			if (all_ok==true)
			{
				//Save To Database
				DBAdapter db = new DBAdapter(this);
				// The message is read once and used for both insert and update.
				String tmp;
				tmp = msg.getText().toString();
				db.open();
				// If a parse below throws after the row is written, the row stays written, finally
				// still closes db, and the outer catch shows a toast without calling back().
				try {
				
				//Check who create me?
				if ("callFormCreateButton".equalsIgnoreCase(getIntent().getStringExtra("str1")))
				{
					// The new row id returned here is cast to int and becomes the alarm's request
					// code, which ties the alarm to the row.
					id = db.insertContact(tmp, year.getText().toString(), month.getText().toString(), day.getText().toString(), hour.getText().toString(), min.getText().toString(), active);
					
					//Set Alarm
					insertAlarm((int) id,
							Integer.parseInt(year.getText().toString()),
							strMah2num(month.getText().toString()),
							Integer.parseInt(day.getText().toString()),
							Integer.parseInt(hour.getText().toString()),
							Integer.parseInt(min.getText().toString())
					);
				}
				
				//Check who create me?
				if ("callFormListView".equalsIgnoreCase(getIntent().getStringExtra("str1")))
				{
					// In edit mode the "id" extra keys both the row update (as a long) and the
					// alarm (as an int).
					db.updateContact(Long.parseLong(getIntent().getStringExtra("id")),
					tmp, year.getText().toString(), month.getText().toString(), day.getText().toString(), hour.getText().toString(), min.getText().toString(), active
					);
					
					//Update Alarm
					updateAlarm( Integer.parseInt( getIntent().getStringExtra("id")) ,
							Integer.parseInt(year.getText().toString()),
							strMah2num(month.getText().toString()),
							Integer.parseInt(day.getText().toString()),
							Integer.parseInt(hour.getText().toString()),
							Integer.parseInt(min.getText().toString())
					);
				}
				} finally {
				// Closing in finally frees the adapter even when the insert, update or alarm call
				// throws.
				db.close();
				}
				Toast.makeText(this, "با موفقیت ذخیره شد",Toast.LENGTH_SHORT).show();
				Log.d("ZAKI","saved!");

				//And go back
				back();
			}
			else
			{
				// Missing fields keep the screen open with an error sound and a toast. Nothing is
				// written.
				err();
				Toast.makeText(this, "خطا! تمام فیلدها را چک کنید",Toast.LENGTH_SHORT).show();
			}
		} catch (Exception e) {Toast.makeText(this,"Error in save() in Reminder_create.java\n\n"+e,Toast.LENGTH_LONG).show();}

	} 

	/**************************************************************************/	
	
	public void delete(View V)
	{
		
		try
		{
			blip();
            //delete from DataBase
			DBAdapter db = new DBAdapter(this);
			db.open();	        
            // The row is removed first. The alarm with the same id is cancelled afterwards, before
            // the screen closes.
            db.deleteContact(Long.parseLong(getIntent().getStringExtra("id")));
			db.close();
			Toast.makeText(this,"با موفقیت حذف شد",Toast.LENGTH_SHORT).show();
			
			//delete Alarm
			deleteAlarm(Integer.parseInt(getIntent().getStringExtra("id")));
			
			//And go back
			back();
		} catch (Exception e) {Toast.makeText(this,"Error in delete() in Reminder_create.java\n\n"+e,Toast.LENGTH_LONG).show();}
	}
	
	/**************************************************************************/	
	
	void back()
	{
		
		try
		{
			// The caller receives RESULT_OK with a data Uri of "OK", then this activity finishes.
			Intent data=new Intent();
			data.setData(Uri.parse("OK"));
			setResult(RESULT_OK, data);
			finish();
		} catch (Exception e) {Toast.makeText(this,"Error in back() in Reminder_create.java\n\n"+e,Toast.LENGTH_LONG).show();}
	}
	
	/**************************************************************************/	
	
	public void blip()
	{

		// Only normal ringer mode plays a sound. Silent and vibrate do nothing.
		switch(am.getRingerMode())
    	{
    		case AudioManager.RINGER_MODE_NORMAL:
    			try
    			{
    				// A stopped MediaPlayer cannot start again until it is prepared again. So a
    				// press during playback releases the player and builds a new one, and the
    				// sound restarts from the beginning.
    				if(blip.isPlaying())
    				{
    					blip.stop();
    					blip.release();
    					blip = MediaPlayer.create(this, R.raw.blip);
    				}
    				blip.start();
    			} catch (Exception e) {Toast.makeText(this,"Error in blip() in Reminder_create.java\n\n"+e,Toast.LENGTH_LONG).show();}
    		break;
    		case AudioManager.RINGER_MODE_SILENT:
    		break;
    		case AudioManager.RINGER_MODE_VIBRATE:
    		break;  		
    	}
	}
	
	/**************************************************************************/	
	
	public void err()
	{

		switch(am.getRingerMode())
    	{
    		case AudioManager.RINGER_MODE_NORMAL:
    			try
    			{
    				// The same restart rule as blip(), applied to the error sound.
    				if(err.isPlaying())
    				{
    					err.stop();
    					err.release();
    					err = MediaPlayer.create(this, R.raw.err);
    				}
    				err.start();
    			} catch (Exception e) {Toast.makeText(this,"Error in err() in Reminder_create.java\n\n"+e,Toast.LENGTH_LONG).show();}
    		break;
    		case AudioManager.RINGER_MODE_SILENT:
    		break;
    		case AudioManager.RINGER_MODE_VIBRATE:
    		break;
    	}	
	}
	
	/**************************************************************************/	
	
	public void insertAlarm(int id ,int year, int month, int day, int hour, int min)
	{
		
		try
		{
			// The solar date is turned into Gregorian parts before the alarm time is built.
			cal.setIranianDate(year, month, day);
			int y = cal.getGregorianYear();
			int m = cal.getGregorianMonth();
			int d = cal.getGregorianDay();
			// GregorianCalendar counts months from 0, hence m - 1. This constructor uses the
			// device's default time zone, and seconds are fixed at 0.
			Long time = new GregorianCalendar(y, m - 1, d, hour, min, 0).getTimeInMillis();

			Intent intentAlarm = new Intent(this, Reminder_AlarmReciever.class);
			
			// The row id goes in as a String, and updateAlarm repeats this when it rebuilds the
			// alarm.
			intentAlarm.putExtra("id", String.valueOf(id));
			
			// Using the row id as the request code gives each reminder its own PendingIntent,
			// which updateAlarm and deleteAlarm look up again by the same id.
			PendingIntent pendingIntent = PendingIntent.getBroadcast(this, id, intentAlarm, 0);
			
			try
			{
				//add alarm
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
					// From KitKat on, AlarmManager.set may be delivered late, so setExact is used
					// there. RTC_WAKEUP fires at that wall-clock time even while the device
					// sleeps, and a time already past fires at once.
					amg.setExact(AlarmManager.RTC_WAKEUP, time,pendingIntent);
				}
				else
				{
					amg.set(AlarmManager.RTC_WAKEUP, time,pendingIntent);
				}
			} catch (Exception e) {Toast.makeText(this,"Error1 in insertAlarm() in Reminder_create.java\n\n"+e,Toast.LENGTH_LONG).show();Log.d("ZAKI",""+e);}
		} catch (Exception e) {Toast.makeText(this,"Error in insertAlarm() in Reminder_create.java\n\n"+e,Toast.LENGTH_LONG).show();}
	}
	
	/**************************************************************************/	
	
	public void updateAlarm(int id,int year,int month,int day,int hour,int min)
	{

		try
		{
			// The date conversion matches insertAlarm, so an edited reminder is scheduled the same
			// way as a new one.
			cal.setIranianDate(year, month, day);
			int y = cal.getGregorianYear();
			int m = cal.getGregorianMonth();
			int d = cal.getGregorianDay();
			Long time = new GregorianCalendar(y,m-1,d,hour,min,0).getTimeInMillis();

			Intent intentAlarm = new Intent(this, Reminder_AlarmReciever.class);
			
			//Cancel Alarm
			PendingIntent pendingIntent = PendingIntent.getBroadcast(this, id, intentAlarm, 0);
			// PendingIntent matching ignores extras. This bare intent with the same request code
			// therefore finds the alarm that insertAlarm set up with its "id" extra.
			amg.cancel(pendingIntent);  
			// Cancelling the PendingIntent itself is needed because getBroadcast with flags 0
			// would otherwise return the existing one with its old extras, not one built from
			// intentAlarm.
			pendingIntent.cancel();
			
			//Update Alarm
			intentAlarm.putExtra("id", String.valueOf(id));
			// The same request code rebuilds the alarm with the "id" extra, now at the new time.
			pendingIntent = PendingIntent.getBroadcast(this, id, intentAlarm, 0);
			
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
				amg.setExact(AlarmManager.RTC_WAKEUP, time,pendingIntent);
			}
			else
			{
				amg.set(AlarmManager.RTC_WAKEUP, time,pendingIntent);
			}
		} catch (Exception e) {Toast.makeText(this,"Error in updateAlarm() in Reminder_create.java\n\n"+e,Toast.LENGTH_LONG).show();}
	}
	
	/**************************************************************************/	
	
	public void deleteAlarm(int id)
	{
		
		try
		{
			Intent intentAlarm = new Intent(this, Reminder_AlarmReciever.class);
			
			// This is matched by component and request code alone, as in updateAlarm. Cancelling
			// it clears both the scheduled alarm and the PendingIntent.
			PendingIntent pendingIntent = PendingIntent.getBroadcast(this, id, intentAlarm, 0);
			amg.cancel(pendingIntent);  
			pendingIntent.cancel();
		} catch (Exception e) {Toast.makeText(this,"Error in deleteAlarm() in Reminder_create.java\n\n"+e,Toast.LENGTH_LONG).show();}
	}
	
	/**************************************************************************/	
	
	public int strMah2num(String strMah)
	{
	
		int x=0;
		try
		{
			// Maps a month name to 1 to 12. A name that matches none returns 0, and insertAlarm
			// and updateAlarm receive that 0 unchanged.
			if ("فروردین".equalsIgnoreCase(strMah)) {x = 1;}
			if ("اردیبهشت".equalsIgnoreCase(strMah)) {x = 2;}
			if ("خرداد".equalsIgnoreCase(strMah)) {x = 3;}
			if ("تیر".equalsIgnoreCase(strMah)) {x = 4;}
			if ("مرداد".equalsIgnoreCase(strMah)) {x = 5;}
			if ("شهریور".equalsIgnoreCase(strMah)) {x = 6;}
			if ("مهر".equalsIgnoreCase(strMah)) {x = 7;}
			if ("آبان".equalsIgnoreCase(strMah)) {x = 8;}
			if ("آذر".equalsIgnoreCase(strMah)) {x = 9;}
			if ("دی".equalsIgnoreCase(strMah)) {x = 10;}
			if ("بهمن".equalsIgnoreCase(strMah)) {x = 11;}
			if ("اسفند".equalsIgnoreCase(strMah)) {x = 12;}
			
		} catch (Exception e) {Toast.makeText(this,"Error in strMah2num() in Reminder_create.java\n\n"+e,Toast.LENGTH_LONG).show();}
		return x;
	
	}
	
}
