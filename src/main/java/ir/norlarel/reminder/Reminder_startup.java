/*
 * Runs after the device finishes booting, because alarms set through AlarmManager do not survive a
 * reboot. It counts the reminder rows, copies them into parallel arrays, then compares each
 * reminder's time key with the current one from SolarCalendar: past reminders still marked active
 * are rewritten with the inactive marker, and the rest get an alarm scheduled again through
 * insertAlarm. Month names become numbers through strMah2num, and any exception is reported in a
 * toast.
 */
package ir.norlarel.reminder;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Build;
import android.widget.Toast;

import java.util.GregorianCalendar;

public class Reminder_startup extends BroadcastReceiver {
	/**
	 * Parallel arrays indexed by cursor row order; index j in every array belongs to the same
	 * reminder.
	 */
	String[] id;
	String[] msg;
    String[] year;
    String[] month;
    String[] day;
    String[] hour;
    String[] min;
    String[] day2;
    String[] hour2;
    String[] min2;
    String[] active;
    String act;
    String tmpDate;
    String nowDate;
    long LnowDate,LtmpDate;
    AlarmManager amg;
    Intent intentAlarm;
    CalendarTool cal;
    int numOfContacts,i=0;
	@Override
	public void onReceive(Context context, Intent intent) {
		try {
			if("android.intent.action.BOOT_COMPLETED".equals(intent.getAction())) {
				cal = new CalendarTool();
				amg = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
				intentAlarm= new Intent(context,Reminder_AlarmReciever.class);
				Toast.makeText(context,"شروع برنامه یادآور",Toast.LENGTH_SHORT).show();
				SolarCalendar sc = new SolarCalendar();
				nowDate = sc.getDateTimeChasb();
				LnowDate = Long.parseLong(nowDate);
				numOfContacts=0;
				DBAdapter db = new DBAdapter(context);
				db.open();
				Cursor c = db.getAllContacts();
				try {
				// The cursor is walked twice: once to count rows so the arrays can be sized, then
				// again to fill them.
				if (c.moveToFirst()) {
					do {
						numOfContacts++;
					} while (c.moveToNext());
				}
				id=new String[numOfContacts];
				msg=new String[numOfContacts];
				year=new String[numOfContacts];
				month=new String[numOfContacts];
				day=new String[numOfContacts];
				hour=new String[numOfContacts];
				min=new String[numOfContacts];
				day2=new String[numOfContacts];
				hour2=new String[numOfContacts];
				min2=new String[numOfContacts];
				active=new String[numOfContacts];
				i=0;
				if (c.moveToFirst()) {
					do {
						id[i]=c.getString(0);
						msg[i]=c.getString(1);
						year[i]=c.getString(2);
						month[i]=c.getString(3);
						// Padded copies build the comparison key and are written back on update;
						// the raw copies in day2, hour2 and min2 feed the integer arguments of
						// insertAlarm.
						day[i]=String.format("%02d", Integer.parseInt(c.getString(4)));
				        hour[i]=String.format("%02d", Integer.parseInt(c.getString(5)));
				        min[i]=String.format("%02d", Integer.parseInt(c.getString(6)));
				        day2[i]=c.getString(4);
						hour2[i]=c.getString(5);
						min2[i]=c.getString(6);
				        active[i]=c.getString(7);
						i++;
					} while (c.moveToNext());
				}
				} finally {
				c.close();
				db.close();
				}
				for(int j=0;j<id.length;j++) {
					// Joins year, two-digit month, day, hour, minute and "00"; for example month
					// 7, day 5, 09:30 gives the year followed by "0705093000". Numeric order
					// matches time order only if nowDate uses the same layout.
					tmpDate = year[j]+String.format("%02d", strMah2num(month[j],context))+day[j]+hour[j]+min[j]+"00";
					LtmpDate = Long.parseLong(tmpDate);
					// Only rows still holding the active marker are rewritten, so a past reminder
					// already inactive costs no database write.
					if(LtmpDate < LnowDate) {//past reminder: mark it inactive
						if("فعال".equalsIgnoreCase(active[j])) {
							act="غیر فعال";
							DBAdapter db1 = new DBAdapter(context);
							db1.open();
							db1.updateContact(Long.parseLong(id[j]),msg[j],year[j],month[j],day[j],hour[j],min[j],act);
							db1.close();
						}
					} else //upcoming reminder: schedule its alarm again
						insertAlarm(Integer.parseInt(id[j]),Integer.parseInt(year[j]),strMah2num(month[j],context),
								Integer.parseInt(day2[j]),Integer.parseInt(hour2[j]),Integer.parseInt(min2[j]),context);
				}
			}
		} catch (Exception e) {
			Toast.makeText(context,"Error in onReceive() in Reminder_startup.java\n\n"+e,Toast.LENGTH_LONG).show();
		}
	}
	//Methods
    public void insertAlarm(int id,int year,int month,int day,int hour,int min,Context context) {
    	try {
        	cal.setIranianDate(year,month,day);
    		int gy=cal.getGregorianYear();
    		int gm=cal.getGregorianMonth();
    		int gd=cal.getGregorianDay();
    		// GregorianCalendar months are zero-based, so the converted month is reduced by one.
    		Long time = new GregorianCalendar(gy,gm-1,gd,hour,min,0).getTimeInMillis();
    		intentAlarm.putExtra("id", String.valueOf(id));
    		// The reminder id is the request code, so each reminder gets its own pending
    		// broadcast.
    		PendingIntent pendingIntent = PendingIntent.getBroadcast(context, id, intentAlarm, 0);
    		// From KitKat on, set may deliver late, so setExact keeps the reminder on time.
    		if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.KITKAT)
				amg.setExact(AlarmManager.RTC_WAKEUP, time, pendingIntent);
			else
				amg.set(AlarmManager.RTC_WAKEUP, time, pendingIntent);
    	} catch(Exception e) {
    		Toast.makeText(context,"Error in insertAlarm() in Reminder_startup.java\n\n"+e,Toast.LENGTH_LONG).show();
    	}
	}
	/**
	 * Returns 1 to 12 for the twelve month names, checked one by one, and 0 for anything else,
	 * including null.
	 */
	public int strMah2num(String strMah, Context context) {
    	int local_i=0;
    	try {
    		if("فروردین".equalsIgnoreCase(strMah)) local_i=1;
    		if("اردیبهشت".equalsIgnoreCase(strMah)) local_i=2;
    		if("خرداد".equalsIgnoreCase(strMah)) local_i=3;
    		if("تیر".equalsIgnoreCase(strMah)) local_i=4;
    		if("مرداد".equalsIgnoreCase(strMah)) local_i=5;
    		if("شهریور".equalsIgnoreCase(strMah)) local_i=6;
    		if("مهر".equalsIgnoreCase(strMah)) local_i=7;
    		if("آبان".equalsIgnoreCase(strMah)) local_i=8;
    		if("آذر".equalsIgnoreCase(strMah)) local_i=9;
    		if("دی".equalsIgnoreCase(strMah)) local_i=10;
    		if("بهمن".equalsIgnoreCase(strMah)) local_i=11;
    		if("اسفند".equalsIgnoreCase(strMah)) local_i=12;	
    	} catch(Exception e) {
    		Toast.makeText(context,"Error in strMah2num() in Reminder_startup.java\n\n"+e,Toast.LENGTH_LONG).show();
    	}
    	return local_i;
    }
}
