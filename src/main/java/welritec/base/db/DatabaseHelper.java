/*
 * Keeps entries in one SQLite table whose autoincrement _id records write order: insert appends a
 * row, query() reads the oldest row's data, query(data) finds that row's guid, and delete(guid)
 * removes it, so entries can be handled oldest first.
 */
package welritec.base.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import welritec.base.model.GDCommonPrame;

/**
 * GDLog 的日志队列：每行一条日志，guid 为键，data 为日志内容，按写入顺序取出。
 */
public class DatabaseHelper extends SQLiteOpenHelper {
	private static final String DB_NAME = "gdlog.db";
	private static final String TABLE = "log";

	public DatabaseHelper(Context context) {
		super(context, DB_NAME, null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
				+ GDCommonPrame.DB_KEY_GUID + " TEXT, " + GDCommonPrame.DB_KEY_DATA + " TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	public void insert(String guid, String data) {
		ContentValues values = new ContentValues();
		values.put(GDCommonPrame.DB_KEY_GUID, guid);
		values.put(GDCommonPrame.DB_KEY_DATA, data);
		getWritableDatabase().insert(TABLE, null, values);
	}

	/** 最早的一条日志内容，队列为空时返回 null */
	public String query() {
		// Orders by _id with limit "1", so only the oldest row comes back.
		return first(getReadableDatabase().query(TABLE, new String[] { GDCommonPrame.DB_KEY_DATA },
				null, null, null, null, "_id", "1"));
	}

	/** 该日志内容对应的 guid */
	public String query(String data) {
		// If the same data was inserted more than once, the guid of the oldest matching row is
		// returned.
		return first(getReadableDatabase().query(TABLE, new String[] { GDCommonPrame.DB_KEY_GUID },
				GDCommonPrame.DB_KEY_DATA + "=?", new String[] { data }, null, null, "_id", "1"));
	}

	public void delete(String guid) {
		// Removes every row carrying this guid, not just the first.
		getWritableDatabase().delete(TABLE, GDCommonPrame.DB_KEY_GUID + "=?", new String[] { guid });
	}

	public void delete() {
		getWritableDatabase().delete(TABLE, null, null);
	}

	private static String first(Cursor cursor) {
		try {
			// The finally closes the cursor even when no row exists or getString throws.
			return cursor.moveToFirst() ? cursor.getString(0) : null;
		} finally {
			cursor.close();
		}
	}
}
