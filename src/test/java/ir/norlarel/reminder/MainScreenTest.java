/*
 * Launches the main activity the way the launcher does, then checks its list of stored reminders
 * and the about, rate and exit buttons, each found by the text it shows. Intents for the store app
 * are checked for their action, data and target package. After that, checkActivities(true) makes
 * starting an intent that nothing resolves throw, so the fallback toast path runs.
 */
package ir.norlarel.reminder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class MainScreenTest extends AppTest {

	@Test
	public void launcherOpensTheListOfEveryReminder() throws Exception {
		insert("Buy bread\nand milk at the shop", "1405", "آذر", "7", "9", "5", "فعال");
		// Exactly 20 characters is shown whole, with no "..." added.
		insert("exactly twenty chars", "1406", "دی", "12", "23", "45", "غیر فعال");

		ListView list = launch().findViewById(R.id.listView1);

		assertEquals(2, list.getAdapter().getCount());
		// The longer message has its newline turned into a space and is cut to "Buy bread and milk
		// a" plus "...". Day, hour and minute are padded to two digits, while year and month are
		// shown as stored.
		assertRow(list, 0, "Buy bread and milk a...", "1405", "آذر", "07", "09", "05", "فعال");
		assertRow(list, 1, "exactly twenty chars", "1406", "دی", "12", "23", "45", "غیر فعال");
	}

	void assertRow(ListView list, int position, String... shown) {
		// Asks the adapter for the row view directly, so no layout pass is needed.
		View row = list.getAdapter().getView(position, null, list);
		// The views follow the stored column order, without the row id.
		int[] views = {R.id.lv_msg, R.id.lv_year, R.id.lv_month, R.id.lv_day, R.id.lv_hour, R.id.lv_min, R.id.lv_active};
		for (int i = 0; i < views.length; i++)
			assertEquals(shown[i], ((TextView) row.findViewById(views[i])).getText().toString());
	}

	@Test
	public void aboutDialogOffersTheOtherAppsInBazaar() throws Exception {
		ReminderActivity main = launch();
		click(main, "درباره");
		AlertDialog about = ShadowAlertDialog.getLatestAlertDialog();
		// The message starts with the app name line and then the version line.
		assertTrue(shadowOf(about).getMessage().toString().startsWith("یادآور\nVer: 1.4"));

		// The positive button opens the author's collection in the store app.
		press(about, DialogInterface.BUTTON_POSITIVE);
		Intent bazaar = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, bazaar.getAction());
		assertEquals("bazaar://collection?slug=by_author&aid=norlarel", bazaar.getDataString());
		assertEquals("com.farsitel.bazaar", bazaar.getPackage());

		// Without Bazaar nothing can take the intent.
		shadowOf(context).checkActivities(true);
		click(main, "درباره");
		press(about, DialogInterface.BUTTON_POSITIVE);
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("You must install Bazaar"));

		click(main, "درباره");
		press(about, DialogInterface.BUTTON_NEGATIVE);
		// The negative button only dismisses the dialog.
		assertFalse(about.isShowing());
	}

	static void press(AlertDialog dialog, int button) {
		// Idling afterwards runs the work the click posts, such as the dialog's dismissal.
		dialog.getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void rateOpensThisAppInBazaar() throws Exception {
		ReminderActivity main = launch();
		click(main, "امتیاز");
		Intent rate = shadowOf(main).getNextStartedActivity();
		// Rating uses ACTION_EDIT, not ACTION_VIEW like the about dialog.
		assertEquals(Intent.ACTION_EDIT, rate.getAction());
		assertEquals("bazaar://details?id=ir.norlarel.reminder", rate.getDataString());
		assertEquals("com.farsitel.bazaar", rate.getPackage());

		shadowOf(context).checkActivities(true);
		click(main, "امتیاز");
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("You must install Bazaar"));
	}

	@Test
	public void exitClosesTheMainScreen() throws Exception {
		ReminderActivity main = launch();
		click(main, "خروج");
		// Exit finishes the activity.
		assertTrue(main.isFinishing());
	}
}
