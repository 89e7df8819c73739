package ir.norlarel.reminder;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ReminderActivity extends Activity {
	int i = 0,numOfContacts;
	String[] day, month, year, hour, min, msg, id, active;

    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView, or the platform throws when the
        // feature is requested after content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.main);
		refresh();
    }
	public void refresh() {
	  try {
	  	// refresh runs again after every successful edit, so the counter starts from zero each
	  	// time. The cursor is walked twice: this first pass only counts rows so the arrays can be
	  	// sized.
	  	numOfContacts = 0;
		DBAdapter db = new DBAdapter(this);
        //---get all contacts---
        db.open();
        Cursor c = db.getAllContacts();
        try {
        if (c.moveToFirst())
        {
            do {          
                numOfContacts++;
            } while (c.moveToNext());
        }
        // All eight arrays share one length, and index i in each describes the same row.
        // array2listview and the click listener rely on that alignment. With no rows the arrays
        // are empty and the list shows nothing.
        id = new String[numOfContacts];
        msg = new String[numOfContacts];
        year = new String[numOfContacts];
        month = new String[numOfContacts];
        day = new String[numOfContacts];
        hour = new String[numOfContacts];
        min = new String[numOfContacts];
        active = new String[numOfContacts];
        
        i = 0;
        if (c.moveToFirst())
        {
            do {          
            	id[i] = c.getString(0);
            	// The message is shortened for the list: newlines become spaces, and text over 20
            	// characters keeps its first 20 plus "...". A 25-character message, for example,
            	// becomes 23 characters.
            	String tmp = c.getString(1);
            	tmp = tmp.replaceAll("\n", " ");
        		if(tmp.length() > 20) {
        			tmp = tmp.substring(0, 20); 
        			tmp += "...";
        		}
            	msg[i] = tmp;
            	year[i] = c.getString(2);
            	month[i] = c.getString(3);
            	// Day, hour and minute are zero-padded to two digits, so "7" becomes "07". A
            	// non-numeric value throws, which skips array2listview, so the list keeps its
            	// previous adapter.
            	day[i] = String.format("%02d", Integer.parseInt(c.getString(4)));
            	hour[i] = String.format("%02d", Integer.parseInt(c.getString(5)));
            	min[i] = String.format("%02d", Integer.parseInt(c.getString(6)));
            	active[i] = c.getString(7);
            	
                i++;
            } while (c.moveToNext());
            
        }
        } finally {
        // This runs in finally so the cursor and database are closed even when parsing a row
        // fails.
        c.close();
        db.close();
        }
        array2listview();
		
	  } catch (Exception e) {
		Toast.makeText(this, "Error in refresh() in ReminderActivity.java\n\n" + e, Toast.LENGTH_LONG).show();
	  }				
	}
	public void array2listview() {
	  try {
		List<HashMap<String, String>> aList = new ArrayList<HashMap<String, String>>();		

	    // One map is built per index. Its keys must match the names in from below.
	    for(int i=0;i<id.length;i++){
	    	
	    	HashMap<String, String> hm = new HashMap<String, String>();
	    	    hm.put("id", id[i]);
	    	    hm.put("msg", msg[i]);
	    	    hm.put("year", year[i]);
	    	    hm.put("month", month[i]);
	    	    hm.put("day", day[i]);
	    	    hm.put("hour", hour[i]);
	    	    hm.put("min", min[i]);
	    	    hm.put("active", active[i]);
	    	aList.add(hm);
	    }
	    // from and to are paired by position, so "msg" fills lv_msg and so on. "id" is stored in
	    // the map but never shown.
	    String[] from = { "msg","year","month","day","hour","min","active" };
	    int[] to = { R.id.lv_msg,R.id.lv_year,R.id.lv_month,R.id.lv_day,R.id.lv_hour,R.id.lv_min,R.id.lv_active };
	    SimpleAdapter adapter = new SimpleAdapter(getBaseContext(), aList, R.layout.lv_main, from, to);
	    ListView listView = (ListView) findViewById(R.id.listView1);
	    listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {  

			public void onItemClick(AdapterView<?> parent, View view, int position,
					long rowId)
			{
				Intent intent = new Intent(getApplicationContext(), Reminder_create.class);
				intent.putExtra("str1", "callFormListView");
				// position indexes the id field, which is valid because the adapter rows follow
				// array order. The field is read at click time, so after a refresh the new arrays
				// are used.
				intent.putExtra("id", id[position]);
				// Request code 1 is the value onActivityResult checks.
				startActivityForResult(intent, 1);
			}      
			
		});
	  } catch (Exception e) {
		Toast.makeText(this, "Error in array2listview() in ReminderActivity.java\n\n" + e, Toast.LENGTH_LONG).show();
	  }
	}
	public void onActivityResult(int requestCode, int resultCode, Intent data)   
	{
		// Only a successful return reloads the list; a cancelled edit leaves it as it was.
		if (requestCode == 1 && resultCode == RESULT_OK) {
			refresh();
		}
	}
	
	/**
	 * Called through showDialog. Only id 0 builds a dialog; any other id returns null.
	 */
	protected Dialog onCreateDialog(int id) 
    {
        Dialog dialog;
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
    	switch(id) 
        {
    		case 0:
     		   //Creating Alertdialog box
    			builder.setIcon(R.drawable.icon);
    			builder.setTitle("درباره یادآور");
         	    
         	    builder.setPositiveButton("سایر برنامه ها", new DialogInterface.OnClickListener() {
         	        public void onClick(DialogInterface dialog,	int wichButton) {
         	        	try {
	         	        	// Launch Bazaar to view the author's other apps
	         	        	Intent intent = new Intent(Intent.ACTION_VIEW);
	         	        	// If the target package is missing, startActivity throws and the catch
	         	        	// shows a toast.
	         	        	intent.setData(Uri.parse("bazaar://collection?slug=by_author" + "&aid=norlarel"));
	         	        	intent.setPackage("com.farsitel.bazaar");
	         	        	startActivity(intent);
         	        	} catch (Exception e) {
					    	//Snippet to show a message to the user
					    	Toast.makeText(getBaseContext(), "You must install Bazaar\n\n" + e, Toast.LENGTH_LONG).show();
         	        	}
         	        }
         	    });
         	   // The empty listener is enough because the dialog dismisses itself when a button is
         	   // clicked.
         	   builder.setNegativeButton("خب", new DialogInterface.OnClickListener() {                 
                   public void onClick(DialogInterface dialog,	int wichButton) {
                	   //Disimissing the dialog
   			        }         
         	   });

               //Setting the Message
        	   builder.setMessage("یادآور\nVer: 1.4\n" + 
        			   		"کاری از استودیو نمونه\n" + 
        			   		"reminderstudio.example\n" +
        			   		"\n" + 
        			   		"با آلزایمر و فراموشی خداحافظی کنید!\n" +
        			   		"اپلیکیشن یادآور برای اشخاصی طراحی شده که وظایف بیشماری بر سرشان ریخته و بخاطر مشغله فکری کارهایشان را فراموش می کنند. "+
        			   		"با استفاده از این برنامه می توانید وظایف و کارها را بر اساس تاریخ و ساعت ثبت نمایید و موبایل خود را به یک دستیار دیجیتالی کوچک تبدیل کنید تا سر موعد مقرر خبرتان کند.\n" +
        			   		"notification Alarm License:\ncreativecommons.org/licenses/by/3.0/deed.fa\n" +
        			   		"freesound.org\n" +
        			   		"Credits:\n" +
        			   		"QuietOtter\nMapleBell\n"
        			   		);
        		
               dialog = builder.create();
 		    break;
    		default:
    	    	dialog = null;
    	    	break;
    	}
    	return dialog;
    }
    public void create(View v) {
		try {
			Intent intent = new Intent(this, Reminder_create.class);
			// The "str1" extra tells Reminder_create who launched it. The list path adds "id" as
			// well; this path does not.
			intent.putExtra("str1", "callFormCreateButton");
			
			startActivityForResult(intent, 1);
			
		} catch (Exception e) {
			Toast.makeText(this, "Error in create() in ReminderActivity.java\n\n" + e,
					Toast.LENGTH_LONG).show();
		}
    }
    
    public void actionbar_exit(View v) {
    	end();
    }
    public void actionbar_info(View v) {
    	showDialog(0);
    }
    public void actionbar_star(View v) {
    	try {
        	Intent intent = new Intent(Intent.ACTION_EDIT);
        	// The data URI names this app's own package.
        	intent.setData(Uri.parse("bazaar://details?id=ir.norlarel.reminder"));
        	intent.setPackage("com.farsitel.bazaar");
        	startActivity(intent);
    	} catch (Exception e) {
	    	//Snippet to show a message to the user
	    	Toast.makeText(this, "You must install Bazaar\n\n" + e, Toast.LENGTH_LONG).show();
    	}
    }
    public void actionbar_alarm(View v) {
    	// Started without a result, so the list is not refreshed when this screen returns.
    	Intent intent = new Intent(this, Reminder_alarm.class);
    	startActivity(intent);
    }

    public void end()
	{
		super.finish();
	}
}
