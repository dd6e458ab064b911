/*
 * Keeps a history of scans in one local SQLite table and offers raw queries, inserts and deletes
 * over it. The inner SQLiteOpenHelper subclass creates the table on first open. When the stored
 * version is lower than VERSION, it drops the table and recreates it, discarding every saved row.
 * Every data method uses the database field directly, so after close() they need openDatabase() to
 * run again first.
 */
package com.allevan.dbcon;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

/**
 * Owns the scan log database and opens it writable in the constructor, so every query and update
 * below assumes database is already set.
 */
public class ScanLogDBHelper {
	private final int VERSION = 2;

	private final String DB_DBNAME = "scanlog.db3";

	private final String TB_DBNAME = "scan_log";

	private Context context;

	private MyDBHelper myDBHelper;

	public SQLiteDatabase database;
	
	public ScanLogDBHelper(Context context){
		this.context = context;
		openDatabase();
	}

	public void openDatabase() {
		// The null check makes repeated calls do nothing. close() sets database back to null so
		// that this method can reopen it.
		if (database == null) {
			myDBHelper = new MyDBHelper(context, DB_DBNAME, VERSION);
			database = myDBHelper.getWritableDatabase();
		}
	}

	public void close() {
		myDBHelper.close();
		database = null;
	}

	class MyDBHelper extends SQLiteOpenHelper {

		public MyDBHelper(Context context, String name, int version) {
			super(context, name, null, version);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			// _id is an INTEGER primary key, so SQLite assigns it when insertScanLog leaves it
			// out. That is why the queries sorted by _id descending normally list the newest scans
			// first.
			String createSql = "CREATE TABLE " + TB_DBNAME
					+ "("
					+ "_id INTEGER,type char(1),title char(100),content char(300),logo char(100),message char(500)"
					+ ",PRIMARY KEY(_id))";
			db.execSQL(createSql);
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			// 升级时删除旧表并重建
			String oldSql = "drop table if exists " + TB_DBNAME;
			db.execSQL(oldSql);
			// After the old table is dropped, recreating it reuses the same schema as a fresh
			// install.
			onCreate(db);
		}

	}

	public int delScanLogById(String id) {
		database.delete(TB_DBNAME, "_id = ?", new String[] { id });
		return 0;
	}

	public Cursor queryScanLog() {
		return query("select * from " + TB_DBNAME + " order by _id desc");
	}
	
	public Cursor queryScanLog(int begin,int pageNumber) {
		Log.i("queryScanLog", "runing begin "+begin);
		// begin is the zero-based row offset and pageNumber the row count, as in SQLite's LIMIT
		// offset,count. For example, begin 20 with pageNumber 10 returns the 21st to 30th rows,
		// newest first.
		return query("select * from " + TB_DBNAME + " order by _id desc limit "+begin+","+pageNumber);
	}
	
	public Cursor queryScanLogZq() {
		// type is a one-character column. This query and queryScanLogOther split the rows by the
		// values '0' and '1'.
		return query("select * from " + TB_DBNAME + " where type='0'");
	}
	
	public Cursor queryScanLogOther() {
		return query("select * from " + TB_DBNAME + " where type='1'");
	}

	public void insertScanLog(String[] value) {
		// value needs at least five elements, in the order type, title, content, logo, message.
		// Any further elements are ignored.
		insert(TB_DBNAME, new String[] { "type", "title", "content", "logo", "message" }, new String[] { value[0],
				value[1], value[2], value[3], value[4] });
	}

	public void delLogByType(String[] type) {
		del(TB_DBNAME, "type=?", type);
	}
	
	public void delScanLog() {
		// A null where clause deletes every row in the table.
		del(TB_DBNAME, null, null);
	}

	public Cursor query(String sql) {
		return database.rawQuery(sql,null);
	}
	
	public void insert(String table, String keys, String values) {
		ContentValues cv = new ContentValues();
		cv.put(keys, values);
		database.insert(table, null, cv);
	}

	public void insert(String table, String[] keys, String[] values) {
		ContentValues cv = new ContentValues();
		// Keys and values are paired by index, so values must have at least as many entries as
		// keys.
		for (int i = 0; i < keys.length; i++)
			cv.put(keys[i], values[i]);
		database.insert(table, null, cv);
	}

	public void update(String table, String keys, String values,
			String whereClause, String[] whereArgs) {
		ContentValues cv = new ContentValues();
		cv.put(keys, values);
		database.update(table, cv, whereClause, whereArgs);
	}

	public int del(String table, String where, String[] value) {
		return database.delete(table, where, value);
	}

}
