/*
 * Wraps one SQLite table of reminders. The nested helper creates the table the first time the
 * database file is opened. open() must run before any insert, update, delete or query, because
 * they all go through the db field it sets, and close() shuts the helper's database again. Writes
 * pass through values(), which lays the seven caller strings onto the columns after the row id.
 * Reads return cursors over all eight columns, row id first, and rows are picked by their row id
 * bound as a query argument.
 */
package ir.norlarel.reminder;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The reminders table in the app's SQLite database. Every column but the row id is text, so the
 * values come back as the callers stored them, in this order: row id, message, year, month name,
 * day, hour, minute, status.
 */
public class DBAdapter {
	static final String DATABASE_NAME = "reminder.db";
	static final String DATABASE_TABLE = "reminders";
	static final int DATABASE_VERSION = 1;
	/**
	 * The order must match DATABASE_CREATE and the parameter order of values(), which puts its
	 * k-th argument under COLUMNS[k + 1].
	 */
	static final String[] COLUMNS = {"_id", "msg", "year", "month", "day", "hour", "min", "active"};
	static final String DATABASE_CREATE = "create table reminders (_id integer primary key autoincrement, "
			+ "msg text, year text, month text, day text, hour text, min text, active text);";

	DatabaseHelper DBHelper;
	/**
	 * Null until open() runs; every data method dereferences it.
	 */
	SQLiteDatabase db;

	public DBAdapter(Context ctx) {
		DBHelper = new DatabaseHelper(ctx);
	}

	static class DatabaseHelper extends SQLiteOpenHelper {
		DatabaseHelper(Context context) {
			// With version 1, SQLiteOpenHelper calls onCreate only when the database file does not
			// exist yet.
			super(context, DATABASE_NAME, null, DATABASE_VERSION);
		}
		@Override
		public void onCreate(SQLiteDatabase db) {
			db.execSQL(DATABASE_CREATE);
		}
		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		}
	}

	/**
	 * Returns this so a caller can write new DBAdapter(ctx).open() in one expression, as the tests
	 * do.
	 */
	public DBAdapter open() {
		db = DBHelper.getWritableDatabase();
		return this;
	}

	public void close() {
		DBHelper.close();
	}

	/**
	 * The row id is left out, so on insert SQLite assigns the next autoincrement value; for
	 * example msg goes under "msg" and active under "active".
	 */
	ContentValues values(String msg, String year, String month, String day, String hour, String min, String active) {
		ContentValues v = new ContentValues();
		String[] all = {msg, year, month, day, hour, min, active};
		for (int i = 0; i < all.length; i++)
			v.put(COLUMNS[i + 1], all[i]);
		return v;
	}

	public long insertContact(String msg, String year, String month, String day, String hour, String min, String active) {
		// SQLiteDatabase.insert returns the new row id, or -1 when the insert fails.
		return db.insert(DATABASE_TABLE, null, values(msg, year, month, day, hour, min, active));
	}

	public boolean updateContact(long rowId, String msg, String year, String month, String day, String hour, String min, String active) {
		// Rewrites all seven text columns of the row; true only if a row with that id matched.
		return db.update(DATABASE_TABLE, values(msg, year, month, day, hour, min, active), "_id=?",
				new String[]{String.valueOf(rowId)}) > 0;
	}

	public boolean deleteContact(long rowId) {
		// False for an id that has no row.
		return db.delete(DATABASE_TABLE, "_id=?", new String[]{String.valueOf(rowId)}) > 0;
	}

	public Cursor getAllContacts() {
		// The caller owns the returned cursor and must close it.
		return db.query(DATABASE_TABLE, COLUMNS, null, null, null, null, null);
	}

	public Cursor getContact(long rowId) {
		// Yields zero or one row, since _id is the primary key.
		return db.query(DATABASE_TABLE, COLUMNS, "_id=?", new String[]{String.valueOf(rowId)}, null, null, null);
	}
}
